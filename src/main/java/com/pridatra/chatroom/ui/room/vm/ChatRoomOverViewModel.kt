/*
 * Loads end-of-room summary data for a party and pushes it to observers through a shared flow, and
 * sends tribe invites. Hosts get the party-over data and tribe invite info, requested together,
 * with the invite list attached to the result before it is emitted. Audiences get a single
 * request. Each request shows loading first and hides it on both the success path and the error
 * path.
 */
package com.pridatra.chatroom.ui.room.vm

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.extension.asyncTask
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.api.bean.ChatRoomPartyOverBean
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.tribe.api.repository.TribePinsRepository
import com.pridatra.tribe.api.router.TribePinsRouter
import hb.hwsj.module_str.R
import hb.kotlin_extension.lazyInit
import hb.xrequest.launchRequest
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 房间结束 ViewModel
 */
class ChatRoomOverViewModel(app: Application) : XBaseViewModel(app) {

    val chatRoomRepository by lazy { ChatRoomRepository() }

    private val tribePinsRepository by lazy { TribePinsRepository() }

    /**
     * 结束数据 [ChatRoomPartyOverBean] 的异步更新流
     */
    private val mutablePartyOverFlow: MutableSharedFlow<ChatRoomPartyOverBean?> by lazyInit {
        // Created with default arguments, so there is no replay: a result emitted while nothing is
        // collecting is dropped, and emit suspends until current collectors take the value.
        MutableSharedFlow()
    }

    /**
     * 结束数据 [ChatRoomPartyOverBean] 的异步只读流
     */
    val partyOverFlow: SharedFlow<ChatRoomPartyOverBean?> = mutablePartyOverFlow.asSharedFlow()

    //region Function

    /**
     * 更新房间结束数据 [ChatRoomPartyOverBean]
     */
    fun requestPartyOver(partyId: Long, serialId: Long) {
        showLoading()
        viewModelScope.launchRequest({
            // Both requests are started before either is awaited, so the two fetches can overlap
            // instead of running one after the other.
            val resultDeferred = async {
                chatRoomRepository.fetchPartyOver(
                    partyId = partyId,
                    serialId = serialId,
                )
            }
            val tribeResultDeferred = asyncTask {
                chatRoomRepository.fetchTribeInviteInfo(
                    partyId = partyId,
                    serialId = serialId,
                )
            }
            val result = resultDeferred.await()
            val tribeResult = tribeResultDeferred.await()
            // If the main result is null, the safe call skips attaching the invite list and null
            // is still emitted.
            result?.partyOverInviteTribeList = tribeResult
            mutablePartyOverFlow.emit(result)
            // Loading is hidden only after emit returns, which waits for current collectors.
            hideLoading()
        }, {
            hideLoading()
            false
        })
    }

    /**
     * 更新房间观众结束数据 [ChatRoomPartyOverBean]
     */
    fun requestPartyOverAudience(partyId: Long, serialId: Long) {
        showLoading()
        viewModelScope.launchRequest({
            val result = chatRoomRepository.fetchPartyOverAudience(
                partyId = partyId,
                serialId = serialId,
            )
            mutablePartyOverFlow.emit(result)
            hideLoading()
        }, {
            hideLoading()
            false
        })
    }

    /**
     * 邀请加入部族
     */
    fun requestTribeInviteVerify(tribeUuid: Long?, targetUuid: String) {
        // A null tribeUuid does nothing at all, not even showing loading.
        tribeUuid?.let {
            // The steps run in order: if the invite verification throws, the message is not sent
            // and the toast is not shown, and control goes to the error block.
            launchSafely({
                showLoading()
                //邀请请求
                tribePinsRepository.verifyTribeInvite(
                    tribeUuid = tribeUuid.toString(),
                    targetUuid = targetUuid,
                )
                //消息串
                val messageJson =
                    TribePinsRouter.buildShareContentJson(tribeUuid.toString())
                // 消息发送
                MessagePinsRouter.getMessageService()
                    .sendTribeInviteUMsgSuspend(targetUuid, messageJson)
                //文案
                TimoToast.show(R.string.Iu)
                hideLoading()
            }, {
                hideLoading()
                // Only the status "B27028" closes the stranger-message config and returns true.
                // Every other error returns false.
                if (TextUtils.equals("B27028", it.responseStatus)) {
                    MinePinsRouter.getStrangerMsgConfigService().closeStrangerMsgConfig()
                    true
                } else {
                    false
                }
            })
        }
    }

    //endregion

}
