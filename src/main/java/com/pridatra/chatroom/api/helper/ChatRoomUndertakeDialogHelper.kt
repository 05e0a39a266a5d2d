/*
 * Shows chat room follow-up popups after a configured delay. requestFemaleSession starts a
 * countdown in the caller's scope, using the stay time from the app config, and keeps its Job in
 * countdownJob. When the countdown reports a result that is not a CancellationException,
 * onRequestFailed fetches a bean list from the lazily created ChatRoomPinsRepository. The first
 * entry of bridge type 1 with popData goes to the caller's callback, and the first entry of bridge
 * type 2 with popData is queued as a card dialog on MainPageDialogQueue. cancelCountdown, or its
 * alias cancel, cancels the pending countdown job and forgets it.
 */
package com.pridatra.chatroom.api.helper

import android.app.Activity
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.startCountdown
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.utils.poplayer.OnPopLayerListener
import com.hb.lib.base.utils.poplayer.PopLayerConfig
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.call.api.utils.MainPageDialogQueue
import com.pridatra.chatroom.api.bean.ChatRoomFemaleSessionBean
import com.pridatra.chatroom.api.repository.ChatRoomPinsRepository
import com.pridatra.chatroom.api.ui.ChatRoomThemeRecommendCardDialog
import hb.utils.ActivityUtils
import hb.xrequest.RequestException
import hb.xrequest.launchRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

/**
 * 聊天室托管对话框助手类
 * 提供聊天室托管对话框的请求和显示功能
 */
object ChatRoomUndertakeDialogHelper {

    /**
     * Public tab ids, numbered 1 to 4 in the order forum, chat room, mine, call.
     */
    const val TAB_FORUM = 1

    const val TAB_CHAT_ROOM = 2

    const val TAB_MINE = 3

    const val TAB_CALL = 4

    /**
     * Values matched against each fetched bean's popBridgeType: 1 sends popData to the caller's
     * callback, and 2 sends it to the card dialog.
     */
    private const val BRIDGE_TYPE_POPUP = 1
    private const val BRIDGE_TYPE_CARD = 2
    /**
     * Priority given to PopLayerConfig when the card dialog is queued.
     */
    private const val DIALOG_QUEUE_PRIORITY = 10

    /**
     * Job of the most recent countdown, written by requestFemaleSession and cleared by
     * cancelCountdown. Being a field of a singleton object, it is shared by all callers.
     */
    private var countdownJob: Job? = null

    /**
     * Kotlin's lazy defaults to synchronized mode, so the repository is built once, on the first
     * getRepository call, whichever thread gets there first.
     */
    private val repositoryLazy = lazy { createRepository() }

    /**
     * Answers true for every RequestException, whatever its content; it is passed as the second
     * argument to launchRequest.
     */
    private fun shouldRetry(e: RequestException): Boolean = true

    
    /**
     * 创建仓库
     */
    private fun createRepository(): ChatRoomPinsRepository {
        return ChatRoomPinsRepository()
    }
    
    /**
     * 取消倒计时（如果正在执行）
     */
    fun cancelCountdown() {
        countdownJob?.cancel()
        // Clearing the field after cancelling makes a repeated call a no-op.
        countdownJob = null
    }

    /** [cancelCountdown] under the name the tabs call it by. */
    fun cancel() = cancelCountdown()

    /**
     * 获取仓库（懒加载）
     */
    private fun getRepository(): ChatRoomPinsRepository {
        return repositoryLazy.value
    }


    /**
     * 请求聊天室托管对话框
     * 公共方法，供外部调用
     *
     * @param scene 场景类型
     * @param scope 协程作用域，用于取消协程
     * @param callback 回调函数，接收解析后的数据
     */
    fun requestFemaleSession(
        scene: Int,
        scope: CoroutineScope,
        callback: (ChatRoomFemaleSessionBean) -> Unit
    ) {
        // 先开始倒计时，在配置的时间后请求接口
        val countdownTime = AppConfigHelper.getAppConfig().getPartyBridgePopStayTime()

        // 启动倒计时协程
        countdownJob = startCountdown(
            countdownTime = countdownTime,
            scope = scope,
            countdownCallback = { },
            onResult = {
                onRequestFailed(scope, scene, callback, it)
            }
        )
    }

    /**
     * 倒计时结束后（未被取消时）请求弹窗数据
     */
    private fun onRequestFailed(
        scope: CoroutineScope,
        scene: Int,
        callback: (ChatRoomFemaleSessionBean) -> Unit,
        e: Throwable?
    ) {
        // A countdown result that is a CancellationException ends here without any request. Any
        // other value, including null, goes on to the fetch.
        if (e is CancellationException) return
        scope.launchRequest({
            val chatRoomRecommendUndertakeBeans = getRepository().getFemaleSessionPop(scene)
            // A null or empty list triggers neither the callback nor the card.
            if(!chatRoomRecommendUndertakeBeans.isNullOrEmpty()){
                // The two lookups scan the same list on their own, so one response can give both a
                // callback and a card. For example, [type 2, type 1 with null popData, type 1]
                // sends the third entry's popData to the callback and the first entry's to the
                // card.
                chatRoomRecommendUndertakeBeans.firstOrNull { it.popBridgeType == BRIDGE_TYPE_POPUP && it.popData != null }?.popData?.let { callback(it) }
                chatRoomRecommendUndertakeBeans.firstOrNull { it.popBridgeType == BRIDGE_TYPE_CARD && it.popData != null }?.popData?.let {
                    showRecommendCardDialog(it)
                }
            }
        }, { shouldRetry(it) })
    }
    /**
     * 显示推荐卡片对话框
     * @param recommendData 推荐数据
     */
    fun showRecommendCardDialog(recommendData: ChatRoomFemaleSessionBean?) {
        // A null bean is ignored, so nothing is queued.
        if(recommendData == null) return
        val memberPopDialogQueue = MainPageDialogQueue
        memberPopDialogQueue.popLayerManager.addPopLayer(PopLayerConfig(
            memberPopDialogQueue.popLayerManager,
            ChatRoomThemeRecommendCardDialog(recommendData),
            DIALOG_QUEUE_PRIORITY,
            object : OnPopLayerListener {
                // The card is always allowed to show once the queue reaches it.
                override fun shouldShow(): Boolean {
                    return true
                }

                // Dismissal follows isOnMainTab, so the card reports true whenever the top
                // activity is the main activity on one of the four tabs.
                override fun shouldDismiss(): Boolean {
                    return isOnMainTab()
                }
            }
        ))
        // After the card is queued, the object returned by CallPinsRouter.isMatchGuideShown() is
        // asked to show dialogs from the queue.
        CallPinsRouter.isMatchGuideShown().showDialogFromQueue()
    }



    /**
     * 判断当前页面是否在首页Tab
     * 通过检查当前Activity是否是MainActivity，然后检查首页Tab的显示状态
     *
     * @return true表示在首页且Tab可见，false表示不在首页或Tab不可见
     */
    fun isOnMainTab(): Boolean {
        // 获取当前Activity
        val currentActivity = runCatching {
            // runCatching turns any exception from getTopActivity into null, and the as? cast
            // turns a non-Activity into null. Either way the class-name check fails and the method
            // returns false.
            ActivityUtils.getTopActivity()
        }.getOrNull() as? Activity

        // 如果当前Activity是MainActivity，且首页Tab可见，则在首页
        if (currentActivity?.javaClass?.name == "com.hb.hichat.app.MainActivity") {
            // Each check fetches the main service again, and || stops at the first tab that
            // reports true.
            return ARouterManager.getMainService().isNavToTopTabForum()
                    || ARouterManager.getMainService().isNavToTopTabChatRoom()
                    || ARouterManager.getMainService().isNavToTopTabMine()
                    || ARouterManager.getMainService().isNavToTopTabCall()
        }

        // 其他情况返回false
        return false
    }


    /**
     * 判断当前页面是否在首页Tab（通过Fragment调用）
     * 检查Fragment是否处于resumed状态，且首页Tab是否可见
     *
     * @param fragment 调用此方法的Fragment实例
     * @return true表示在首页且Tab可见，false表示不在首页或Tab不可见
     */
    fun isFragmentOnMainTab(fragment: androidx.fragment.app.Fragment): Boolean {
        // 如果当前首页Tab可见，则在首页
        return fragment.isResumed && ARouterManager.getMainService().isNavToTopTabForum()
            || fragment.isResumed && ARouterManager.getMainService().isNavToTopTabChatRoom()
            || fragment.isResumed && ARouterManager.getMainService().isNavToTopTabMine()
            || fragment.isResumed && ARouterManager.getMainService().isNavToTopTabCall()
    }
}
