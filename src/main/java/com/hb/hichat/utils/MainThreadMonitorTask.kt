package com.hb.hichat.utils

import android.os.Message
import android.os.MessageQueue
import java.lang.reflect.Field
import java.util.TimerTask

/**
 * Each run reads the message at the head of the main queue (MessageQueue.mMessages, through the
 * given field) and hands it to the provider, which works out where it came from.
 */
class MainThreadMonitorTask(
    private val messagesField: Field,
    private val mainQueue: MessageQueue,
    private val provider: HbStartupTimeProvider
) : TimerTask() {
    override fun run() {
        try {
            provider.logMessageOrigin(messagesField.get(mainQueue) as? Message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
