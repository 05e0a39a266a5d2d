/* Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), which no registry serves: only the members the app calls; no media. */
package im.zego.zegoexpress.constants;

public enum ZegoDeviceExceptionType {
    UNKNOWN, GENERIC, INVALID_ID, PERMISSION_NOT_GRANTED, ZERO_CAPTURE_FPS, DEVICE_OCCUPIED, DEVICE_UNPLUGGED, REBOOT_REQUIRED, MEDIA_SERVICES_WERE_LOST, SIRI_IS_RECORDING, SOUND_LEVEL_TOO_LOW, MAGNIFICATION_IS_ON, AUDIO_ROUTE_NOT_SUPPORTED
}
