/*
 * Queues the room recommendation dialog on the main-page dialog queue, then asks the call-module
 * router to show from the queue. The dialog's dismissal check is canShowOnMainChatTab. It is true
 * only when the top activity is a visible MainActivity whose navigation currently sits on the chat
 * room tab.
 */
package com.pridatra.chatroom.utils

import com.hb.lib.base.extension.isActivityVisible
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.utils.poplayer.OnPopLayerListener
import com.hb.lib.base.utils.poplayer.PopLayerConfig
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.call.api.utils.MainPageDialogQueue
import com.pridatra.chatroom.api.bean.ChatRoomRecommendBean
import com.pridatra.chatroom.view.recommend.ChatRoomRoomRecommendDialog
import hb.utils.ActivityUtils

object ChatRoomRecommendShowUtils {

    const val TAG = "ChatRoomRecommendShowUtils"

    /**
     * 显示房间推荐弹框
     */
    fun show(chatRoomRecommendBean: ChatRoomRecommendBean?) {
        // A null bean enqueues nothing and also skips the show trigger below.
        if (chatRoomRecommendBean == null) return

        val queue = MainPageDialogQueue.getQueue()
        queue.enqueue(
            PopLayerConfig(
                queue,
                ChatRoomRoomRecommendDialog(chatRoomRecommendBean),
                9,
                object : OnPopLayerListener {
                    override fun shouldShow(): Boolean {
                        return true
                    }

                    override fun shouldDismiss(): Boolean {
                        return canShowOnMainChatTab()
                    }
                }
            )
        )

        CallPinsRouter.isMatchGuideShown().showDialogFromQueue()
    }

    /**
     * 栈顶为可见的主页且当前位于聊天室 tab 时返回 true
     */
    fun canShowOnMainChatTab(): Boolean {
        // A failure to read the top activity counts as not showable.
        val topActivity = runCatching { ActivityUtils.getTopActivity() }.getOrNull() ?: return false
        // The match is on the fully qualified class name string, so renaming that activity class
        // makes this check always false.
        if (topActivity.javaClass.name != "com.hb.hichat.app.MainActivity") return false
        if (!isActivityVisible(topActivity)) return false
        return ARouterManager.getInstance().isNavToTopTabChatRoom()
    }
}
