package hb.message.ui

import hb.message.db.entity.HBMessageContentDO

/** Told when the user taps a message of a chat list that failed to send: the list sends it again. */
fun interface OnMessageResendListener {
    fun onMessageResend(message: HBMessageContentDO?)
}
