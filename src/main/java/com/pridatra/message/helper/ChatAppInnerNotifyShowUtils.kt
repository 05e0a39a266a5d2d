/*
 * Shows in-app notices as a ChatAppInnerNotifyView laid over the content root of the activity
 * returned by ActivityUtils.P(), and ranks each kind of notice by a level. The public entry points
 * choose the title, content, icon, click action, level and retention, then pass them to
 * showNotify. showNotify moves onto the UI thread, and showNotifyOnActivity then does one of three
 * things: it refreshes the notice already shown, drops the new one, or builds a new view that
 * attachNotifyView adds 500 ms later. pendingNotifyView links those two steps, and clickProxy
 * debounces clicks across all notices. Notices below the top level give way to the growth-up tip,
 * and top-level notices hide it.
 */
package com.pridatra.message.helper

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.api.bean.EventChatRoomMinimize
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.message.R
import com.pridatra.message.api.bean.TribeNewbieJoinInfoBean
import com.pridatra.message.api.bean.TribeTaskCompleteInfoBean
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.widget.ChatAppInnerNotifyView
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.tribe.api.track.TribeShuTrackUtil
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.data.AccountHelper
import hb.message.db.entity.HBMessageContentDO
import hb.utils.ActivityUtils
import hb.utils.Loger
import hb.utils.StringUtils
import hb.xstatic.tools.XEventBus

/**
 * app内通知
 */
object ChatAppInnerNotifyShowUtils {

    private const val TAG = "InAppNotifyShowUtils"

    /**
     * 在App显示的通知层级
     */
    private const val TOP_LEVEL = 1000      // 最顶级

    private const val PRIVATE_MESSAGE_LEVEL = 900 //私聊

    private const val CHAT_ROOM_LEVEL = 800 //开房/身份抽奖

    /**
     * A higher level wins. A new notice replaces the current one only when its level is at least
     * the level stored on that view. For example, a tribe notice (500) that arrives while a
     * private-message notice (900) is shown is dropped.
     */
    private const val TRIBE_LEVEL = 500 // 部落-小登场,推荐广场

    /**
     * The configured retention is in milliseconds and is used only when it is positive. A value of
     * 0 or less falls back to 3000.
     */
    private fun retentionTime(): Long {
        // app内通知留存时间
        return AppConfigHelper.getConfig().chatAppInnerViewRetentionTime.takeIf { it > 0 } ?: 3000L

    }

    /**
     * 显示APP应用内消息通知
     * @param title 通知标题
     * @param content 通知内容
     * @param icon 通知图标(完整图片URL)
     * @param jumpParam 点击通知的跳转参数
     * @param isAddUpAnim 是否聊天数累加动画
     * @param runnable 点击通知的回调
     * @param msgDO 关联消息DO
     * @param showLevel 当前通知展示的层级
     * @param retention 留存时间
     * @param coverText 默认
     */
    private fun showNotify(
        title: String?,
        content: String?,
        icon: String?,
        jumpParam: String?,
        isAddUpAnim: Boolean,
        runnable: Runnable?,
        msgDO: HBMessageContentDO?,
        showLevel: Int,
        retention: Long,
        coverText: String = "",
        isShowTips: Boolean = true,
    ) {
        // Only a null title or content blocks the notice. Empty strings pass, and the tribe newbie
        // notice relies on this because it sends "" as content.
        if (title == null || content == null) {
            Loger.log(TAG, "invalid data not show.")
            return
        }

        // If ActivityUtils.P() throws or yields null, the call ends silently and nothing is shown.
        val curActivity = kotlin.runCatching { ActivityUtils.P() }.getOrNull() ?: return
        // This makes all view work below run on the activity's UI thread, whichever thread called
        // showNotify.
        curActivity.runOnUiThread {
            showNotifyOnActivity(
                curActivity,
                showLevel,
                title,
                content,
                icon,
                jumpParam,
                msgDO,
                isAddUpAnim,
                coverText,
                isShowTips,
                retention,
                runnable
            )
        }
    }

    /**
     * The proxy is created on the first click and then reused, so the debounce state carries over
     * from one notice to the next.
     */
    private var clickProxy: ClickMethodProxy? = null

    /**
     * The view made for a page and not attached yet (attachNotifyView runs 500 ms later).
     */
    private var pendingNotifyView: ChatAppInnerNotifyView? = null

    /**
     * @param jumpParam 跳转参数
     * @param isAddUpAnim  是否聊天数累加动画
     * @param isShowTips 是否聊天上显示提示文案
     */
    private fun showNotifyOnActivity(
        curActivity: Activity,
        showLevel: Int,
        title: String,
        content: String,
        icon: String?,
        jumpParam: String?,
        msgDO: HBMessageContentDO?,
        isAddUpAnim: Boolean,
        coverText: String,
        isShowTips: Boolean,
        retention: Long,
        runnable: Runnable?
    ) {
        try {
            // If the content root is null, the !! throws. The catch at the end absorbs the
            // exception and the notice is skipped.
            val rootContentView: ViewGroup = curActivity.findViewById<ViewGroup>(android.R.id.content)!!

            if (showLevel != TOP_LEVEL) {
                //非顶级通知：用户级别升级提示正在展示时，不显示通知
                val checkMineGrowthUpTipView =
                    MinePinsRouter.getMineService().checkMineGrowthUpTipView(rootContentView)
                if (checkMineGrowthUpTipView) {
                    return
                }
            }

            if (showLevel == TOP_LEVEL) {
                //顶级要显示挤占层前，需要隐藏当前的TIP避免同时摆着
                MinePinsRouter.getMineService().hideMineGrowthUpTipView(rootContentView)
            }


            // Only a visible notify view, or one made for this page and still waiting to be
            // attached, counts as current. A view that is still hidden is ignored.
            val currentView =
                rootContentView.children.firstOrNull { it is ChatAppInnerNotifyView && it.visibility == View.VISIBLE } as? ChatAppInnerNotifyView
                    ?: pendingNotifyView?.takeIf { it.context === curActivity }

            // 展示前判断最外层布局是否有消息通知View，
            // 1、有缓存View，显示层级判断，（待展示层级 >= 当前View展示层级），符合条件，
            // 文字直接更新，隐藏Anim直接停止动画强制置空，刷新显消息提示View后，重新走自动隐藏动画倒计时。
            // 2、没有缓存View，新增View，添加到最外层，触发显示动画
            val cacheViewShowLevel = currentView?.getTag(R.layout.z) as? Int ?: 0
            // This is captured before the branch. Once a current view exists, a lower-level notice
            // is dropped rather than stacked on top of it.
            val hasCacheView = currentView != null

            // Equal levels also replace the current notice, so two private messages (900 and 900)
            // reuse one view. A view with no stored level counts as 0, so any notice replaces it.
            if (showLevel >= cacheViewShowLevel && currentView != null) {
                //最上级通知必定显示

                //取消上一个通知的Show动画
                currentView.cancelShowAnim()

                // The last argument is true only for top-level notices.
                currentView.setNotifyContent(
                    title,
                    content,
                    icon,
                    jumpParam,
                    msgDO,
                    isAddUpAnim,
                    coverText,
                    isShowTips,
                    showLevel == TOP_LEVEL
                )
                // The click listener is replaced so that a click runs the new notice's action, not
                // the old one.
                currentView.setOnClickListener {
                    runnable.onNotifyClick(it)
                }

                // The new level is stored so that later notices compare against it. setHideTask
                // restarts the auto-hide with this notice's retention.
                currentView.setTag(R.layout.z, showLevel)
                currentView.setHideTask(retention)

                if (showLevel == TRIBE_LEVEL) {
                    TribeShuTrackUtil.trackTribeNotifyShow()
                }
                // The argument is false only for top-level notices. attachNotifyView applies the
                // same rule to new views.
                currentView.setFontColorStyle(showLevel != TOP_LEVEL)
            } else {
                Loger.log(
                    TAG,
                    "cacheView level(${cacheViewShowLevel}) >= showLevel(${showLevel}), not overlay display."
                )

                // A current view exists but outranks the new notice, so the new notice is dropped.
                if (hasCacheView) {
                    return
                }
                // No current view exists on this page, so a new view is built here.
                val notifyView = ChatAppInnerNotifyView(curActivity)
                notifyView.setMessageNotifyViewListener(
                    ChatAppNotifyViewListener(
                        rootContentView,
                        notifyView
                    )
                )
                notifyView.setOnClickListener {
                    runnable.onNotifyClick(it)
                }
                notifyView.setNotifyContent(
                    title,
                    content,
                    icon,
                    jumpParam,
                    msgDO,
                    isAddUpAnim,
                    coverText,
                    isShowTips,
                    showLevel == TOP_LEVEL
                )
                // The level tag and pendingNotifyView are set before the 500 ms wait. A notice
                // that arrives during the wait therefore finds this view and compares levels with
                // it instead of creating a second view.
                notifyView.setTag(R.layout.z, showLevel)
                notifyView.bindActivity(curActivity)
                pendingNotifyView = notifyView

                // The view is attached after 500 ms. attachNotifyView repeats the growth-up tip
                // check, because the tip may appear during the delay.
                rootContentView.postDelayed({
                    attachNotifyView(
                        notifyView,
                        showLevel,
                        rootContentView,
                        hasCacheView,
                        retention
                    )
                }, 500)
            }
        } catch (e: Exception) {
            // Any exception from the view work is printed and the notice is not shown.
            e.printStackTrace()
        }
    }

    /**
     * This is an extension on a nullable Runnable. When the runnable is null, a click is still
     * passed through the debounce but then does nothing.
     */
    private fun Runnable?.onNotifyClick(view: View) {
        //点击防抖
        val proxy = clickProxy ?: ClickMethodProxy().also { clickProxy = it }
        val hookParam = MethodHookParam.b(
            "com/pridatra/message/helper/ChatAppInnerNotifyShowUtils",
            "showAppNotify\$lambda\$6\$lambda\$4\$lambda\$3",
            arrayOf<Any>(view)
        )

        // When debounceOnClick returns true, the click is swallowed and the runnable does not run.
        if (proxy.debounceOnClick(hookParam)) {
            return
        }

        this?.run()
    }

    private fun attachNotifyView(
        notifyView: ChatAppInnerNotifyView,
        showLevel: Int,
        rootContentView: ViewGroup,
        hasCacheView: Boolean,
        retention: Long
    ) {
        // The pending slot is cleared only if it still holds this view. A newer pending view made
        // in the meantime stays.
        if (pendingNotifyView === notifyView) pendingNotifyView = null
        val parent = notifyView.parent
        if (parent is ViewGroup) {
            parent.removeView(notifyView)
            notifyView.onRemovedFromParent()
            return
        } else {

            // The check is repeated here because the growth-up tip may have appeared during the
            // 500 ms delay.
            if (showLevel != TOP_LEVEL) {
                //非顶级通知：用户级别升级提示正在展示时，不显示通知
                val checkMineGrowthUpTipView =
                    MinePinsRouter.getMineService().checkMineGrowthUpTipView(rootContentView)
                if (checkMineGrowthUpTipView) {
                    return
                }
            }

            // addView appends the notice as the last child of the content root, so it draws above
            // the page content.
            rootContentView.addView(notifyView)

            if (showLevel == TOP_LEVEL) {
                //顶级要显示挤占层前，需要隐藏当前的TIP避免同时摆着
                MinePinsRouter.getMineService().hideMineGrowthUpTipView(rootContentView)
            }

        }
        // The only caller reaches this with hasCacheView false, so a freshly attached view always
        // plays its entrance animation. The retention then drives the auto-hide.
        notifyView.show(!hasCacheView, retention)  //仅新创建的View，执行出现动画
        notifyView.setFontColorStyle(showLevel != TOP_LEVEL)


        // Tribe show tracking runs only once the view is actually attached or refreshed.
        if (showLevel == TRIBE_LEVEL) {
            TribeShuTrackUtil.trackTribeNotifyShow()
        }
    }

    /**
     * 显示私聊消息通知应用内提示
     * @param title 通知标题
     * @param content 通知内容
     * @param icon 通知图标(完整图片URL)
     * @param jumpParam 点击通知的跳转参数
     * @param msgDO 关联消息DO
     */
    fun showPrivateMessageNotify(
        title: String?,
        content: String?,
        icon: String?,
        jumpParam: String?,
        isAddUpAnim: Boolean,
        msgDO: HBMessageContentDO?
    ) {
        Loger.log(TAG, "显示私信消息应用内提示")
        // Clicking opens the chat with the message's sender. The cover text comes from a string
        // resource.
        showNotify(
            title,
            content,
            icon,
            jumpParam,
            isAddUpAnim,
            { jumpToPrivateChat(msgDO) },
            msgDO,
            PRIVATE_MESSAGE_LEVEL,
            retentionTime(),
            getResString(hb.hwsj.module_str.R.string.EE)
        )
    }

    /** What a click on a notice shown by the five-argument [showNotify] does. */
    fun interface ConfirmListener {
        fun onConfirm()
    }

    /** A private-message notice: [nickName], [content], [avatar] (the sender's [gender]); a click runs [confirmListener]. */
    fun showNotify(nickName: String?, content: String?, avatar: String?, gender: String, confirmListener: ConfirmListener) {
        // This uses an empty jump parameter, no add-up animation and no message entity. A click
        // only calls confirmListener.onConfirm().
        showNotify(nickName, content, avatar, "", false, { confirmListener.onConfirm() }, null, PRIVATE_MESSAGE_LEVEL, retentionTime())
    }

    /**
     * Both tribe entry points forward to the open functions below unchanged.
     */
    fun showTribeNewbieJoin(curActivity: Activity, bean: TribeNewbieJoinInfoBean) = openNewbieJoinNotify(curActivity, bean)

    fun showTribeTaskComplete(curActivity: Activity, bean: TribeTaskCompleteInfoBean) = openTaskCompleteNotify(curActivity, bean)

    /**
     * 语聊房开房通知
     */
    fun showChatRoomOpenNotify(
        title: String?,
        content: String?,
        icon: String?,
        jumpParam: String?,
        runnable: Runnable?
    ) {
        Loger.log(TAG, "显示语聊房开房应用内提示")
        // Chat room notices use level 800. The caller's runnable is passed straight through and
        // may be null, in which case a click does nothing.
        showNotify(
            title,
            content,
            icon,
            jumpParam,
            false,
            runnable,
            null,
            CHAT_ROOM_LEVEL,
            retentionTime()
        )
    }

    /**
     * A null message means the click has no effect.
     */
    private fun jumpToPrivateChat(msgDO: HBMessageContentDO?) {
        msgDO ?: return
        val curActivity = kotlin.runCatching { ActivityUtils.P() }.getOrNull()
        // Inside a chat room, the code posts a minimize event whose route carries the sender uuid
        // instead of opening the chat directly. Otherwise it opens the private chat.
        if (curActivity != null && ChatRoomPinsRouter.obtainChatRoomService()
                .isChatRoomActivity(curActivity)
        ) {
            //语聊房内弹出聊天消息通知，跳转回到私聊界面
            XEventBus.post(
                EventChatRoomMinimize("m=pm&a=chat&id=${msgDO.senderUuid}&source=10000")
            )
        } else {
            //跳转到私聊界面
            MessagePinsRouter.openPrivateChat(msgDO.senderUuid, 142, "")
        }
    }

    /**
     * 部落事件通知
     * @param curActivity 当前界面
     * @param bean 事件消息参数
     */
    fun openNewbieJoinNotify(curActivity: Activity, bean: TribeNewbieJoinInfoBean) {
        Loger.log(TAG, "显示部落新人加入应用内提示")
        // A null cover URL is passed on as "".
        val coverUrl: String = ChatWebpUtil.getWebpUrl(bean.coverUrl ?: "", "COMMON_PUBLIC")
        // TextUtils.equals is true when both values are null, so a missing account uuid together
        // with a missing target counts as self.
        val isSelf = TextUtils.equals(AccountHelper.getAccountUuid(), bean.targetUuid)
        var title = bean.guestTip ?: ""
        var coverText = getResString(hb.hwsj.module_str.R.string.G8)
        // dismissSecond is in seconds and is converted to milliseconds, so 5 becomes 5000. A null
        // value or one of 0 or less falls back to 8000.
        val retention = bean.dismissSecond?.takeIf { it > 0 }?.let { it * 1000 } ?: 8000L
        if (isSelf) {
            title = bean.hostTip ?: ""
            coverText = getResString(hb.hwsj.module_str.R.string.F8)
        }
        // This shows the notice with empty content, the add-up animation on and tips off, at the
        // lowest level (500).
        showNotify(
            title,
            "",
            coverUrl,
            "",
            true,
            { openNewbieJoinTarget(curActivity, isSelf, bean) },
            null,
            TRIBE_LEVEL,
            retention,
            coverText,
            false
        )
    }

    private fun openNewbieJoinTarget(
        curActivity: Activity,
        isSelf: Boolean,
        bean: TribeNewbieJoinInfoBean
    ) {
        // The click is tracked before navigating.
        TribeShuTrackUtil.trackTribeNotifyClick()
        // Inside a chat room, the jump goes through a minimize event carrying a route. A null
        // familyUuid becomes 0 in both the route and the direct call.
        if (ChatRoomPinsRouter.obtainChatRoomService().isChatRoomActivity(curActivity)) {
            //如果是语聊房，直接跳转当前语聊房的部落信息界面
            if (isSelf) {
                //跳当前房间，欢迎自己
                XEventBus.post(
                    EventChatRoomMinimize(
                        "m=tribe&a=tribeChat&id=${bean.familyUuid ?: 0L}&sayHi=1"
                    )
                )
            } else {
                //跳当前房间，欢迎打招呼
                XEventBus.post(
                    EventChatRoomMinimize(
                        "m=tribe&a=tribeChat&id=${bean.familyUuid ?: 0L}&" +
                                "welcomeUserUuid=${bean.targetUuid ?: ""}"
                    )
                )
            }
        } else {
            if (isSelf) {
                //跳部落界面，欢迎自己
                MessagePinsRouter.openTribeChat(
                    bean.familyUuid ?: 0L,
                    sayHi = true
                )
            } else {
                //跳部落界面，欢迎打招呼
                MessagePinsRouter.openTribeChat(
                    bean.familyUuid ?: 0L,
                    welcomeUserUuid = bean.targetUuid ?: ""
                )
            }
        }
    }

    /**
     * 部落部落任务通知
     * @param curActivity 当前界面
     * @param bean 事件消息参数
     */
    fun openTaskCompleteNotify(curActivity: Activity, bean: TribeTaskCompleteInfoBean) {
        Loger.log(TAG, "显示部落任务完成提示")
        val title: String = bean.title ?: ""
        val coverUrl: String = ChatWebpUtil.getWebpUrl(bean.coverUrl ?: "", "COMMON_PUBLIC")
        //跳转参数
        val jumpParam: String = bean.jumpUrl ?: ""
        // The subtitle is shown as the content, and a null subtitle becomes "".
        val coverText = bean.subTitle
        val retention = retentionTime()
        // Task-complete notices use TOP_LEVEL, so they replace any current notice and hide the
        // growth-up tip.
        showNotify(
            title,
            coverText ?: "",
            coverUrl,
            "",
            false,
            { openTaskCompleteUrl(jumpParam, curActivity, bean) },
            null,
            TOP_LEVEL,
            retention
        )
    }

    private fun openTaskCompleteUrl(
        jumpParam: String?,
        curActivity: Activity,
        bean: TribeTaskCompleteInfoBean
    ) {
        // An empty jump URL makes the click a no-op. Otherwise the code launches bean.jumpUrl,
        // which is the same value as jumpParam.
        if (StringUtils.isNotEmpty(jumpParam)) {
            //跳转任务
            RouterLaunch.launch(curActivity, bean.jumpUrl)
        }
    }


}
