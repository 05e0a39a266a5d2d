/*
 * Shows queued text notices one at a time as a view laid over the top activity's content, with
 * each notice replaced or removed 3 seconds after it appears. addMessage appends to the queue.
 * refreshNotice either removes the head message and shows it, or tears down the current view and
 * ends the sequence. dismissTask calls refreshNotice after each delay, so the queue drains in
 * insertion order. The view is held weakly, and noticeRunning marks a sequence in progress.
 */
package com.hb.lib.base.helper

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.hb.lib.base.dialog.ActivityNoticeView
import com.hb.lib.base.extension.isAlive
import com.hb.lib.base.shushutrack.helper.BaseThinkDataHelper

import hb.utils.ActivityUtils

import java.lang.ref.WeakReference

class ActivityNoticeHelper {
    /**
     * A weak reference keeps the helper from holding an activity's view after that activity is
     * gone.
     */
    var noticeViewRef: WeakReference<ActivityNoticeView?>? = null
    internal val messages by lazy { createMessageList() }
    /**
     * Set at the start of refreshNotice and cleared only when the queue is empty or the top
     * activity is not alive.
     */
    var noticeRunning = false  // 是否正在展示
    /**
     * Passed to bindData for every new notice view.
     */
    var yOffset: Int = 0
    /**
     * Posted on each shown view; when it fires it shows the next message or hides the view.
     */
    private val dismissTask = Runnable { refreshNotice() }

    /**
     * 添加消息
     */
    fun addMessage(data: String) {
        messages.add(data)
    }

    fun hasNoMessages(): Boolean = messages.size == 0
    fun isNoticeVisible(): Boolean {
        val current = noticeViewRef?.get()
        // Reports true while a sequence is running even if no view is currently attached.
        return (current != null && current.visibility == View.VISIBLE) || noticeRunning
    }

    fun showMessage(data: String?) {
        if (data.isNullOrEmpty()) {
            return
        }
        // With no top activity, the message is dropped.
        val activity = ActivityUtils.getTopActivity() ?: return
        activity.runOnUiThread {
            showNoticeView(activity, this, data)
        }
    }

    /**
     * 有待展示的消息且当前页面可用时展示下一条，否则直接隐藏
     */
    fun refreshNotice() {
        noticeRunning = true
        val current = ActivityUtils.getTopActivity()
        // With the queue [a, b], a is shown; 3 s later b is shown; 3 s after that the empty queue
        // hides the view and clears the flag. If the activity is not alive, queued messages stay
        // in the list.
        if (messages.isNotEmpty() && current.isAlive()) {
            showMessage(messages.removeAt(0))
        } else {
            noticeViewRef?.get()?.let {
                // Cancels a pending dismiss so it cannot fire again on the removed view.
                it.removeCallbacks(dismissTask)
                it.visibility = View.GONE
                if (it.parent != null && it.parent is ViewGroup) {
                    (it.parent as ViewGroup).removeView(it)
                }
            }
            noticeRunning = false
        }
    }

    companion object {
        private fun showNoticeView(
            activity: Activity,
            helper: ActivityNoticeHelper, msg: String
        ) {
            try {
                BaseThinkDataHelper.trackNoticeShow()
                val contentView = activity.findViewById<ViewGroup>(android.R.id.content)!!
                // Removes any visible earlier notice in this content view so only the new one
                // remains.
                for (i in 0 until contentView.childCount) {
                    val child = contentView.getChildAt(i)
                    if (child is ActivityNoticeView && child.visibility == View.VISIBLE) {
                        child.removeCallbacks(helper.dismissTask)
                        child.visibility = View.INVISIBLE
                        contentView.removeView(child)
                    }
                }

                // A fresh view is created for every message.
                helper.noticeViewRef = WeakReference(ActivityNoticeView(activity))
                helper.noticeViewRef?.get()?.let {
                    it.bindData(msg, helper.yOffset)
                    if (it.parent != null && it.parent is ViewGroup) {
                        (it.parent as ViewGroup).removeView(it)
                    }
                    contentView.addView(it)
                    it.postDelayed(helper.dismissTask, 3000L)
                }
            } catch (e: Exception) {
                // Exceptions are printed, not rethrown, and noticeRunning is left unchanged.
                e.printStackTrace()
            }
        }

        private fun createMessageList(): MutableList<String> = ArrayList()
    }
}
