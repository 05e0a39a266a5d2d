/*
 * Starts a recall countdown per message on the shared app view model scope and keeps each job, so
 * cancelAll can stop every pending countdown and forget it.
 */
package com.pridatra.message.helper

import androidx.lifecycle.viewModelScope
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.extension.countDown
import kotlinx.coroutines.Job

class ChatGroupRecallHelp {

    private val jobs = mutableListOf<Job>()

    fun scheduleRecall(msgId: String, seconds: Int, finish: (id: String) -> Unit) {
        val job = countDown(seconds, scope = ShareAppViewModel.getInstance().viewModelScope) {
            finish.invoke(msgId)
        }
        //开始计时 消息的倒计时 撤回
        jobs.add(job)
    }

    fun cancelAll() {
        jobs.forEach { it.cancel() }
        jobs.clear()
    }
}
