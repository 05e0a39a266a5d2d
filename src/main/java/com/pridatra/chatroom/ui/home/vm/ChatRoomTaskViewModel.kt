/*
 * Exposes chat-room task data to the UI. Each request method calls ChatRoomTaskRepository inside
 * launchRequest and pushes the result into its own MutableSharedFlow, which the screen collects.
 * These flows are built with no replay, so a collector must already be active when a request
 * finishes or that value is lost.
 */
package com.pridatra.chatroom.ui.home.vm

import android.app.Application
import com.hb.lib.base.extension.launchBlock
import com.hb.lib.base.extension.launchRequest
import com.pridatra.chatroom.api.bean.ChatRoomNewStarTaskBean
import com.pridatra.chatroom.api.bean.ChatRoomNewStarTaskFirstBean
import com.pridatra.chatroom.api.bean.ChatRoomTaskFloatBean
import com.pridatra.chatroom.api.bean.ChatRoomTaskProgressBean
import com.pridatra.chatroom.api.bean.NewStarTaskReward
import com.pridatra.chatroom.repository.ChatRoomTaskRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

class ChatRoomTaskViewModel(app: Application) : BaseViewModel(app) {
    /**
     * Created lazily on the first request and then shared by every request method below.
     */
    private val repository: ChatRoomTaskRepository by lazy { ChatRoomTaskRepository() }

    // 新手首个任务
    val newStarFirstFlow: MutableSharedFlow<ChatRoomNewStarTaskFirstBean> by lazy { MutableSharedFlow() }

    // 任务浮窗
    val taskFloatFlow: MutableSharedFlow<ChatRoomTaskFloatBean> by lazy { MutableSharedFlow() }

    // 新手任务列表
    val newStarTaskFlow: MutableSharedFlow<List<ChatRoomNewStarTaskBean>> by lazy { MutableSharedFlow() }

    // 奖励列表
    val rewardFlow: MutableSharedFlow<List<NewStarTaskReward>> by lazy { MutableSharedFlow() }

    // 任务进度
    val taskProgressFlow: MutableSharedFlow<ChatRoomTaskProgressBean> by lazy { MutableSharedFlow() }

    /**
     * 请求新手首个任务
     * @return Unit
     */
    fun requestNewStarFirst() {
        // Failures here return true from the error lambda, while requestNewStarTask and
        // requestReceiveReward return false; launchRequest decides what that flag means.
        launchRequest(
            block = {
                newStarFirstFlow.emit(repository.requestNewStarFirst())
            },
            error = {
                true
            }
        )
    }

    /**
     * 请求新手任务
     * @return Unit
     */
    fun requestNewStarTask(): Unit {
        // Loading is shown before launching and hidden on both the success and error paths. On
        // success, hideLoading runs only after emit returns, and a SharedFlow with no buffer makes
        // emit wait for its current collectors.
        showLoading()
        launchRequest(
            block = {
                val value = repository.requestNewStarTask()
                newStarTaskFlow.emit(value)
                hideLoading()
            },
            error = {
                hideLoading()
                false
            }
        )
    }


    /**
     * 请求新手任务浮窗
     * @return Unit
     */
    fun requestNewStarTaskFloat() {
        // Same pattern as requestNewStarFirst: the result goes to taskFloatFlow, and errors return
        // true.
        launchRequest(
            block = {
                val value = repository.requestNewStarTaskFloat()
                taskFloatFlow.emit(value)
            },
            error = {
               true
            }
        )
    }

    /**
     * 请求领取奖励
     * @param recordId String
     * @param taskType String
     * @return Unit
     */
    fun requestReceiveReward(recordId: String, taskType: String) {
        // On failure an empty list is emitted from a separate launchBlock coroutine, so reward
        // collectors still get a reply. An empty list can therefore mean either no reward or a
        // failed request.
        launchRequest(
            block = {
                val reward = repository.requestReceiveReward(recordId, taskType)
                rewardFlow.emit(reward)
            },
            error = {
                launchBlock(
                    block = {
                        rewardFlow.emit(arrayListOf())
                    }
                )
                false
            }
        )
    }

    /**
     * 查询任务进度
     * @return Unit
     */
    fun requestTaskProcess() {
        // The progress result goes to taskProgressFlow. Failures emit nothing, so collectors keep
        // the last progress value they saw.
        launchRequest(
            block = {
                val value = repository.requestTaskProcess()
                taskProgressFlow.emit(value)
            },
            error = {
                true
            }
        )
    }
}
