package com.pridatra.message.bean

/**
 * The state of the hold-to-record voice button: idle, recording, finger moved out to cancel
 * (CANCEL), released there (RELEASE_CANCEL), or released to send (PUBLISH).
 */
enum class MessageVoiceRecordStateEnum {
    IDLE,
    RECORD,
    CANCEL,
    RELEASE_CANCEL,
    PUBLISH
}
