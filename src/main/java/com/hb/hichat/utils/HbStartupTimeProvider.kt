/*
 * Provides a content provider whose only live work is initializing Firebase in onCreate, which
 * Android runs at process start before Application.onCreate. Every data operation returns null or
 * -1. It also holds reflection-based helpers for the main thread's message queue:
 * setupMainThreadMonitor polls the queue on a timer, and the describe helpers turn a Message's
 * callback or handler into a list of method names.
 */
package com.hb.hichat.utils

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import android.util.Log
import com.google.firebase.FirebaseApp
import java.util.Timer

class HbStartupTimeProvider : ContentProvider() {
    private val logTag = HbStartupTimeProvider::class.java.simpleName

    override fun onCreate(): Boolean {
        // initializeApp returns null when it finds no Firebase options, and context is null before
        // the provider is attached; either case is logged as unsuccessful.
        val firebaseApp = context?.let { FirebaseApp.initializeApp(it) }
        if (firebaseApp == null) {
            Log.i(logTag, "FirebaseApp initialization unsuccessful")
        } else {
            Log.i(logTag, "FirebaseApp initialization successful")
        }
        // Returns true regardless, so a failed Firebase setup doesn't stop the provider from
        // loading.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        // Returns -1 rather than a row count, since nothing is stored here.
        return -1
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return -1
    }

    private fun setupMainThreadMonitor() {
        try {
            // Reads the main Looper's private queue and that queue's head-message field by
            // reflection; if either lookup fails, the exception is printed and no timer starts.
            val queueField = Looper::class.java.getDeclaredField("mQueue")
            queueField.isAccessible = true
            val mainQueue = queueField.get(Looper.getMainLooper()) as MessageQueue

            val messagesField = MessageQueue::class.java.getDeclaredField("mMessages")
            messagesField.isAccessible = true

            // The Timer runs the task on its own background thread, starting immediately.
            val timer = Timer()
            val monitorTask = MainThreadMonitorTask(messagesField, mainQueue, this)
            timer.schedule(monitorTask, 0, 100) // 每100ms检查一次
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun logMessageOrigin(msg: Message?) {
        val (className, methodDetails) = when {
            // A posted Runnable takes precedence over the target handler; with neither, both parts
            // are "Unknown".
            msg?.callback != null -> msg.callback.javaClass.name to describeRunnable(msg.callback)
            msg?.target != null -> msg.target.javaClass.name to describeHandlerCallbacks(
                msg.target,
                msg.what
            )

            else -> "Unknown" to "Unknown"
        }
        if (className == "Unknown") {
        }
    }

    fun describeRunnable(runnable: Runnable?): String {
        // javaClass.methods lists public methods including inherited ones, so Object's methods
        // appear as well.
        return runnable?.javaClass?.methods?.joinToString { it.name } ?: ""
    }

    fun describeHandlerCallbacks(handler: Handler?, what: Int): String {
        return handler?.javaClass?.declaredMethods
            ?.filter { it.parameterTypes.size == 1 && it.parameterTypes[0] == Message::class.java }
            ?.joinToString { it.name } ?: ""
    }
}
