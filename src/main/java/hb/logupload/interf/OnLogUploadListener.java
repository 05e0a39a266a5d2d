package hb.logupload.interf;

/**
 * What the log uploader asks the app for: the account, device, place and time sent with every
 * record, and the address of the log service's token.
 */
public interface OnLogUploadListener {
    String getAccountUuid();

    boolean isForeground();

    String getLanguage();

    String getTokenUrl();

    boolean mustTryAgain();

    String getDeviceId();

    String getDeviceFingerprint();

    long currentTimeMillis();

    String getLatitude();

    String getLongitude();
}
