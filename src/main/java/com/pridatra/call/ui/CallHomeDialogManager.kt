/*
 * Decides which pop-up dialogs the call home page adds to the shared main-page queue, and when
 * that queue is asked to show its next entry. The daily sign-in flow gets sign data through the
 * view model and enqueues the sign dialog. After the user signs or watches a rewarded ad, it
 * enqueues a success dialog. Other entry points enqueue guide, push, notification, reward and
 * wealth dialogs, each with its own priority and a shouldDismiss check based on the fragment's
 * resumed state. Most paths then call showNextPopLayerIfIdle, which only advances the queue once
 * the sign request has started. getInstance hands out one lazily built shared instance, and reset
 * clears the queue, the held dialogs and the one-time request flag.
 */
package com.pridatra.call.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.UserSignInInfoBean
import com.hb.lib.base.dialog.AccountFemaleRegisterRewardDialog
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.dialog.TipDialogConfig
import com.hb.lib.base.event.FemaleRegisterRewardAtCallTabEvent
import com.hb.lib.base.extension.releaseObject
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.utils.poplayer.BasePopLayerType
import com.hb.lib.base.utils.poplayer.OnPopLayerListener
import com.hb.lib.base.utils.poplayer.PopLayerConfig
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.call.api.utils.MainPageDialogQueue
import com.pridatra.call.dialog.CallNewbieMaleGuideAccostDialog
import com.pridatra.call.dialog.NewbieMaleGuideDialog
import com.pridatra.call.dialog.OnMaleGuideAccostListener
import com.pridatra.call.event.CallNewbieMaleAccostGuideEvent
import com.pridatra.call.ui.main.dialog.CallSignRewardDialog
import com.pridatra.call.ui.main.dialog.CallSignRewardProrSuccessDialog
import com.pridatra.call.ui.main.dialog.CallSignRewardSuccessDialog
import com.pridatra.call.ui.main.vm.CallMainFindHomeViewModel
import com.pridatra.message.api.event.EventShowMessageAppPushDialog
import com.pridatra.mine.api.bean.MineWealthNewUpgradeBean
import com.pridatra.mine.api.dialog.MineWealthNewFeatureUpdateDialog
import com.pridatra.wallet.api.helper.WalletAdmobHelper
import hb.common.data.AccountHelper
import hb.hwsj.module_str.R
import hb.utils.ActivityUtils
import hb.utils.NotificationUtils
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xstatic.core.XBaseActivity
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Manages the dialogs queued on the call home page.
 */
class CallHomeDialogManager {

    /**
     * Set by setViewModel or bindViewModel and cleared by reset. The sign flow uses the view model
     * passed to each call instead.
     */
    private var viewModel: CallMainFindHomeViewModel? = null
    /**
     * One-time guard for the sign request. requestSignRewardIfNeeded sets it and reset clears it.
     * showNextPopLayerIfIdle also reads it, so that method shows nothing queued here until the
     * sign request has started.
     */
    var signRewardRequested = false
    /**
     * Held so reset can release the sign dialog. Only the most recently built one is kept.
     */
    var signRewardDialog: CallSignRewardDialog? = null
    /**
     * Holds only the non-prop success dialog. Prop success dialogs are enqueued without being
     * stored, so reset releases only this one.
     */
    var signRewardSuccessDialog: CallSignRewardSuccessDialog? = null
    /**
     * Built on first use, which is the first tap on the sign dialog's watch-ad action. When the ad
     * closes, its isRewarded result decides whether the reward counts as already granted.
     */
    val walletAdmobHelper: WalletAdmobHelper by lazy { WalletAdmobHelper() }

    /**
     * Starts the sign-in flow with two branches: an invited male user skips sign-in, and everyone
     * else asks the view model for sign data. On every path, a notification-permission prompt is
     * tried one second later inside viewModelScope, so the delay is dropped if that view model is
     * cleared first.
     */
    fun requestSignReward(
        fragment: Fragment?,
        viewModel: CallMainFindHomeViewModel
    ) {
        // Invited male users never see the sign dialog. The skip is recorded, stored sign state is
        // cleared, and the male newbie guide is offered instead.
        if (ShareAppViewModel.getInstance().isInviteSent && AccountHelper.isMale()) {
            CallSignRewardDialog.markSignSkipped()
            CallSignRewardDialog.clearSignState()

            showNewMaleGuideIfNeeded(fragment)
            viewModel.viewModelScope.launch {
                delay(1000)
                showNotificationDialogIfNeeded(fragment)
            }
        } else {
            // A null bean on success means there is nothing to sign, so only the delayed
            // notification check runs. The failure callback also runs only that check.
            viewModel.requestSignReward(successBlock = { bean ->
                if (bean != null) {
                    showSignRewardDialog(fragment, viewModel, bean)
                    // The sign dialog has just been enqueued, so this asks the queue to advance if
                    // nothing is on screen.
                    showNextPopLayerIfIdle()
                }
                viewModel.viewModelScope.launch {
                    delay(1000)
                    showNotificationDialogIfNeeded(fragment)
                }
            }, function = {
                viewModel.viewModelScope.launch {
                    delay(1000)
                    showNotificationDialogIfNeeded(fragment)
                }
            })
        }
    }

    /**
     * Builds the sign dialog, wires its three actions, and enqueues it at priority 90. Signing and
     * a failed ad both lead to the server accept request. A finished ad can skip that request when
     * the helper reports the reward as granted. Returns quietly when the fragment is null or has
     * no activity.
     */
    private fun showSignRewardDialog(
        fragment: Fragment?,
        viewModel: CallMainFindHomeViewModel,
        bean: UserSignInInfoBean
    ) {
        if (fragment?.activity == null) return
        val dialog =
            CallSignRewardDialog(fragment?.activity as FragmentActivity, bean)
        dialog.setOnSignListener {

            // Passing false routes through viewModel.requestAcceptReward before any success dialog
            // appears.
            showSignRewardDialogOrAd(viewModel, fragment, bean, hasAdConfigAlready = false)
        }
        dialog.setOnCloseListener {

            // Closing without signing hands over to the message module's push dialog through the
            // event bus.
            XEventBus.post(EventShowMessageAppPushDialog())
        }
        dialog.setOnWatchAdListener {
            // The rewarded ad is shown only when the activity resolved from the fragment is an
            // XBaseActivity. Otherwise the tap does nothing.
            val topActivity = ActivityUtils.getActivityByContext(fragment?.activity)
            if (topActivity is XBaseActivity) {
                // When the ad is dismissed, isRewarded true shows the success dialog straight away
                // with the ad flag set. False goes through the accept request instead.
                walletAdmobHelper.showRewardedAd(
                    activity = topActivity,
                    finalAdPosition = "1",
                    eventNameXunfei = "102",
                    onEarned = { isSuc: Boolean ->
                        if (!isSuc) {
                            // No reward was earned, so the flow falls back to the plain accept
                            // request, the same as tapping sign.
                            showSignRewardDialogOrAd(viewModel, fragment, bean, false)
                        }
                    },
                    loadCallback = object : RewardedAdLoadCallback() {
                        override fun onAdFailedToLoad(error: LoadAdError) {
                            super.onAdFailedToLoad(error)
                            // A load failure takes the same fallback, so the user can still claim
                            // the day's reward.
                            showSignRewardDialogOrAd(viewModel, fragment, bean, false)
                        }
                    },
                    onReward = { _: RewardItem ->
                    },
                    onAdDismiss = {

                        showSignRewardDialogOrAd(viewModel, fragment, bean, walletAdmobHelper.isRewarded())
                    }
                )
            }
        }
        // Stored before enqueueing so reset can release it even if it is never shown.
        signRewardDialog = dialog
        MainPageDialogQueue.popLayerManager.enqueue(
            PopLayerConfig(
                MainPageDialogQueue.popLayerManager,
                dialog,
                priority = 90,
                popLayerListener = object : OnPopLayerListener {
                    override fun shouldShow() = true
                    // Returns false when there is no fragment. Otherwise the answer comes from the
                    // tab rules in shouldShowAtCurrentTab.
                    override fun shouldDismiss(): Boolean {
                        val targetFragment = fragment ?: return false
                        // Check if current tab is allowed
                        return shouldShowAtCurrentTab(targetFragment, bean)
                    }
                })
        )
    }

    /**
     * Turns a finished sign or ad into a success dialog. With hasAdConfigAlready true, the reward
     * is treated as granted and the dialog is shown at once with the ad flag set. With false, the
     * view model must accept the reward first, and the dialog follows only on success. A failed
     * accept shows nothing.
     */
    private fun showSignRewardDialogOrAd(
        viewModel: CallMainFindHomeViewModel,
        fragment: Fragment?,
        bean: UserSignInInfoBean,
        hasAdConfigAlready: Boolean
    ) {
        if (hasAdConfigAlready) {
            // todayReceive is 1-based. For example, todayReceive = 3 reads awardConfig[2]. A value
            // of 0 or one past the list size shows nothing.
            val awardConfigBean = bean.awardConfig.getOrNull(bean.todayReceive - 1) ?: return

            showSignRewardSuccessDialog(fragment, bean, awardConfigBean, true)
            return
        }
        // Uses the same one-based lookup as above, so an out-of-range todayReceive silently skips
        // the dialog.
        viewModel.requestAcceptReward(acceptSuccess = {
            bean.awardConfig.getOrNull(bean.todayReceive - 1)?.let { awardConfigBean ->
                showSignRewardSuccessDialog(fragment, bean, awardConfigBean, false)
            }
        }, acceptFailure = {})
    }

    /**
     * Picks one of four success dialogs from two tests: whether bean.adTaskConfig exists with
     * available set to true, and whether the award is a prop. All four are enqueued at priority
     * 80, below the sign dialog's 90. Nothing happens if the fragment is null or its activity is
     * missing or finishing.
     */
    private fun showSignRewardSuccessDialog(
        fragment: Fragment?,
        bean: UserSignInInfoBean,
        awardConfigBean: UserSignInInfoBean.AwardConfigBean,
        hasAdConfigAlready: Boolean
    ) {
        val activity = fragment?.activity
        if (fragment != null && activity != null && !activity.isFinishing) {
            val adTaskConfig = bean.adTaskConfig
            // available is nullable, and null counts as not available. Example: adTaskConfig
            // present with available = true, isPropType false and hasAdConfigAlready true gives a
            // success dialog carrying the award, ad task and redirect settings, with fromAd true.
            if (adTaskConfig != null && adTaskConfig.available == true) {
                if (hasAdConfigAlready) {
                    // The ad task config is folded into the award before display only after a
                    // granted ad.
                    awardConfigBean.handleAdmobConfig(bean.adTaskConfig)
                }
                // Prop awards use the prop dialog. It receives the ad task and redirect configs
                // here, and nulls for both in the branch without an ad task below.
                if (awardConfigBean.isPropType) {
                    val clientDialog = CallSignRewardProrSuccessDialog(
                        activity,
                        bean,
                        awardConfigBean,
                        bean.adTaskConfig,
                        bean.redirectBtnConfig,
                        true
                    )

                    MainPageDialogQueue.popLayerManager.enqueue(
                        PopLayerConfig(
                            MainPageDialogQueue.popLayerManager,
                            clientDialog,
                            priority = 80,
                            popLayerListener = object : OnPopLayerListener {
                                override fun shouldShow() = true
                                override fun shouldDismiss(): Boolean {
                                    return shouldShowAtCurrentTab(fragment, bean)
                                }
                            })
                    )
                } else {
                    // The non-prop dialog is kept in the field so reset can release it. A later
                    // success replaces the reference.
                    signRewardSuccessDialog =
                        CallSignRewardSuccessDialog(
                            activity,
                            bean,
                            hasAdAlready = true
                        )
                    signRewardSuccessDialog?.setAwardConfig(
                        awardConfigBean
                    )
                    signRewardSuccessDialog?.setAdTaskConfig(
                        bean.adTaskConfig
                    )
                    signRewardSuccessDialog?.setRedirectBtnConfig(
                        bean.redirectBtnConfig
                    )
                    signRewardSuccessDialog?.setFromAd(hasAdConfigAlready)

                    signRewardSuccessDialog?.let {
                        MainPageDialogQueue.popLayerManager.enqueue(
                            PopLayerConfig(
                                MainPageDialogQueue.popLayerManager,
                                it,
                                priority = 80,
                                popLayerListener = object : OnPopLayerListener {
                                    override fun shouldShow() = true
                                    override fun shouldDismiss(): Boolean {
                                        return shouldShowAtCurrentTab(fragment, bean)
                                    }
                                })
                        )
                    }
                }
            } else {
                // With no usable ad task, the dialogs get no ad task or redirect settings.
                if (awardConfigBean.isPropType) {
                    val dialog = CallSignRewardProrSuccessDialog(
                        activity,
                        bean,
                        awardConfigBean,
                        null,
                        null,
                        true
                    )

                    MainPageDialogQueue.popLayerManager.enqueue(
                        PopLayerConfig(
                            MainPageDialogQueue.popLayerManager,
                            dialog,
                            priority = 80,
                            popLayerListener = object : OnPopLayerListener {
                                override fun shouldShow() = true
                                override fun shouldDismiss(): Boolean {
                                    return shouldShowAtCurrentTab(fragment, bean)
                                }
                            })
                    )
                } else {
                    // Unlike the branch above, only the award and the ad flag are set, so ad task
                    // and redirect settings stay unset.
                    signRewardSuccessDialog =
                        CallSignRewardSuccessDialog(activity, bean, hasAdAlready = true)
                    signRewardSuccessDialog?.setAwardConfig(
                        awardConfigBean
                    )
                    signRewardSuccessDialog?.setFromAd(hasAdConfigAlready)

                    signRewardSuccessDialog?.let {
                        MainPageDialogQueue.popLayerManager.enqueue(
                            PopLayerConfig(
                                MainPageDialogQueue.popLayerManager,
                                it,
                                priority = 80,
                                popLayerListener = object : OnPopLayerListener {
                                    override fun shouldShow() = true
                                    override fun shouldDismiss(): Boolean {
                                        return shouldShowAtCurrentTab(fragment, bean)
                                    }
                                })
                        )
                    }
                }
            }

            // Try to show next popup layer after enqueuing this dialog
            showNextPopLayerIfIdle()
        }
    }

    /**
     * Check if the popup at this tab is an allowed tab: forum / chatRoom / message / mine / call
     */
    private fun shouldShowAtCurrentTab(
        fragment: Fragment,
        bean: UserSignInInfoBean
    ): Boolean {
        // Check if current tab is allowed based on bean config
        val isTabMsg = bean.isShowAtForumTab && !fragment.isResumed &&
                ARouterManager.getInstance().isNavToTopTabForum()

        val isTabChat = bean.isShowAtChatRoomTab && !fragment.isResumed &&
                ARouterManager.getInstance().isNavToTopTabChatRoom()

        val isTabMsg1 = bean.isShowAtMessageTab && !fragment.isResumed &&
                ARouterManager.getInstance().isNavToTopTabMessage()

        val isTabMine = bean.isShowAtMineTab && !fragment.isResumed &&
                ARouterManager.getInstance().isNavToTopTabMine()

        // The call tab is the only case that needs the fragment resumed. The forum, chat room,
        // message and mine cases each need it not resumed, plus the matching isShowAt flag and
        // router check.
        val isTabCall = bean.isShowAtCallTab && fragment.isResumed &&
                ARouterManager.getInstance().isNavToTopTabCall()

        // Any one match returns true. Example: isShowAtCallTab true, fragment resumed and the
        // router reporting the call tab gives true. With every isShowAt flag false, the result is
        // false whatever the tab.
        return isTabMsg || isTabChat || isTabMsg1 || isTabMine || isTabCall
    }

    fun requestSignRewardIfNeeded(
        fragment: Fragment?,
        viewModel: CallMainFindHomeViewModel
    ) {
        if (signRewardRequested) return
        // Set before the request so that showNextPopLayerIfIdle can advance the queue for dialogs
        // the request itself enqueues.
        signRewardRequested = true
        requestSignReward(fragment, viewModel)
    }

    /** Try to show next popup layer if nothing else is showing */
    private fun showNextPopLayerIfIdle() {
        // If checking the top activity throws, the home page is treated as visible so the queue is
        // not held back.
        val isHomeForegroundVisible = try {
            ARouterManager.getInstance().isNavigationActivity(ActivityUtils.getTopActivity())
        } catch (_: Throwable) {
            true
        }

        if (!MainPageDialogQueue.popLayerManager.isShowing) {
            // All three conditions must hold: the sign request has started, the navigation
            // activity is on top, and the shared online status is exactly true. A null status
            // counts as offline. Otherwise entries wait for a later call.
            if (signRewardRequested && isHomeForegroundVisible && ShareAppViewModel.getInstance().onlineStatus.value == true) {
                MainPageDialogQueue.popLayerManager.showNext()
            }
        }
    }

    /**
     * Enqueues a caller-supplied pop-up at priority 45 when the fragment's activity is active.
     * This path does not call showNextPopLayerIfIdle. Instead, after enqueueing, it calls
     * showDialogFromQueue on CallPinsRouter.matchGuideEditor.
     */
    fun showCallAppPushDialog(
        fragment: Fragment?,
        type: BasePopLayerType
    ) {
        fragment?.activity.runIfActivityActive {
            MainPageDialogQueue.popLayerManager.enqueue(
                PopLayerConfig(
                    MainPageDialogQueue.popLayerManager,
                    type,
                    priority = 45,
                    popLayerListener = object : OnPopLayerListener {
                        override fun shouldShow() = true
                        override fun shouldDismiss(): Boolean {
                            // A null fragment gives false.
                            return fragment?.isResumed == true
                        }
                    })
            )
            CallPinsRouter.matchGuideEditor.showDialogFromQueue()
        }
    }

    /**
     * Enqueues the female registration reward dialog at priority 60, built from the event's title
     * and content, then tries to advance the queue. A null fragment is ignored. Unlike most entry
     * points here, this one does not check the activity state first.
     */
    fun showAccountFemaleRegisterRewardDialog(
        data: FemaleRegisterRewardAtCallTabEvent, fragment: Fragment?
    ) {
        if (fragment == null) {
            return
        }
        val d = AccountFemaleRegisterRewardDialog.newInstance(data.rewardInfo.title, data.rewardInfo.contentStr)
        MainPageDialogQueue.popLayerManager.enqueue(
            PopLayerConfig(
                MainPageDialogQueue.popLayerManager,
                d,
                priority = 60,
                popLayerListener = object : OnPopLayerListener {
                    override fun shouldShow() = true
                    override fun shouldDismiss(): Boolean {
                        return fragment.isResumed
                    }
                })
        )

        showNextPopLayerIfIdle()
    }

    /**
     * Posts CallNewbieMaleAccostGuideEvent(false) for male users while the accost guide can still
     * be shown, in two cases: an invite was sent, or the account carries the newbie guide mark. In
     * any other case nothing is posted.
     */
    fun cancelMaleAccostGuideEvent() {
        if (ShareAppViewModel.getInstance().isInviteSent && AccountHelper.isMale()) {
            if (CallNewbieMaleGuideAccostDialog.canShow()) {
                XEventBus.post(CallNewbieMaleAccostGuideEvent(false))
            }
        } else if (AccountHelper.isMale() && AppAccountBean.get().isNewManGuideMark &&
            CallNewbieMaleGuideAccostDialog.canShow()
        ) {
            XEventBus.post(CallNewbieMaleAccostGuideEvent(false))
        }
    }

    /**
     * Enqueues the accost guide through enqueueUnique at priority 40, the lowest in this class.
     * hasAccostGuide true lets it through even when canShow is false. The queue is nudged in every
     * case, including the early return.
     */
    fun showMaleAccostGuideDialog(
        fragment: Fragment?,
        hasAccostGuide: Boolean,
        listener: OnMaleGuideAccostListener
    ) {
        if (!hasAccostGuide && !CallNewbieMaleGuideAccostDialog.canShow()) {
            showNextPopLayerIfIdle()
            return
        }
        fragment?.activity.runIfActivityActive {
            val accostDialog = CallNewbieMaleGuideAccostDialog.newInstance(listener)
            MainPageDialogQueue.popLayerManager.enqueueUnique(
                PopLayerConfig(
                    MainPageDialogQueue.popLayerManager,
                    accostDialog,
                    priority = 40,
                    popLayerListener = object : OnPopLayerListener {
                        override fun shouldShow() = true
                        override fun shouldDismiss(): Boolean {
                            // True only when the fragment and its parent fragment are both resumed
                            // and the listener reports at least one accost.
                            val hasAccostCount = listener.getAccostCount() > 0
                            return fragment?.isResumed == true &&
                                    fragment?.parentFragment?.isResumed == true && hasAccostCount
                        }
                    }), true
            )
        }
        showNextPopLayerIfIdle()
    }

    /**
     * Offers the male newbie guide at priority 92 when NewbieMaleGuideDialog.canShow allows it. If
     * canShow is false, nothing is enqueued and the queue is not nudged.
     */
    fun showNewMaleGuideIfNeeded(fragment: Fragment?) {

        if (NewbieMaleGuideDialog.canShow()) {
            fragment?.activity.runIfActivityActive {
                val accostDialog = NewbieMaleGuideDialog.newInstance()
                MainPageDialogQueue.popLayerManager.enqueueUnique(
                    PopLayerConfig(
                        MainPageDialogQueue.popLayerManager,
                        accostDialog,
                        priority = 92,
                        popLayerListener = object : OnPopLayerListener {
                            override fun shouldShow() = true
                            override fun shouldDismiss(): Boolean {
                                return fragment?.isResumed == true
                            }
                        }), true
                )
            }
            showNextPopLayerIfIdle()

        }
    }

    /**
     * Asks for notification permission at most once per user, since the flag key is a fixed prefix
     * plus the user id. The prompt is enqueued at priority 70 only when the flag is false, a
     * fragment is given, and notifications are off.
     */
    fun showNotificationDialogIfNeeded(fragment: Fragment?) {
        val notificationDialogShowBefore: Boolean =
            KVCacheUtils.getBoolean("notification_dialog_show" + AccountHelper.getUserId(), false)
        if (!notificationDialogShowBefore) {
            if (fragment != null && !NotificationUtils.areNotificationsEnabled()) {
                // The tip has an empty title and cannot be cancelled, and its listener overrides
                // nothing.
                val title= ""
                val content= StringUtils.getString(R.string.notification_tip_content)
                val confirmText= StringUtils.getString(R.string.notification_tip_confirm)
                val cancelText= StringUtils.getString(R.string.notification_tip_cancel)
                val tipConfig = TipDialogConfig(title, content, confirmText, cancelText, cancelable = false)

                fragment.activity?.runIfActivityActive {
                    MainPageDialogQueue.popLayerManager.enqueue(
                        PopLayerConfig(
                            MainPageDialogQueue.popLayerManager,
                            ChatTipDialog.newInstance(
                                tipConfig,
                                object : ChatTipDialog.Listener() {

                                }),
                            priority = 70,
                            popLayerListener = object : OnPopLayerListener {
                                override fun shouldShow() = true
                                override fun shouldDismiss(): Boolean {
                                    return fragment?.isResumed == true
                                }
                            }
                        )
                    )
                    showNextPopLayerIfIdle()
                }
            }
        }
        // Runs even when nothing was enqueued, so this method also works as a plain queue nudge.
        tryShowNextPopLayer()
    }

    /**
     * Public entry to the idle check. showNextDialog and showNotificationDialogIfNeeded both route
     * through here.
     */
    fun tryShowNextPopLayer() {
        showNextPopLayerIfIdle()
    }

    /**
     * Enqueues the wealth feature upgrade dialog at priority 92, the same as the male newbie
     * guide, then nudges the queue. Both steps run only when the activity is active.
     */
    fun showWealthNewUpgradeDialog(
        fragment: Fragment?, bean: MineWealthNewUpgradeBean
    ) {
        fragment?.activity.runIfActivityActive {
            val wealthNewUpgradeDialog = MineWealthNewFeatureUpdateDialog.newInstance(bean)
            MainPageDialogQueue.popLayerManager.enqueueUnique(
                PopLayerConfig(
                    MainPageDialogQueue.popLayerManager,
                    wealthNewUpgradeDialog,
                    priority = 92,
                    popLayerListener = object : OnPopLayerListener {
                        override fun shouldShow() = true
                        override fun shouldDismiss(): Boolean {
                            return fragment?.isResumed == true
                        }
                    }), true
            )
            showNextPopLayerIfIdle()


        }
    }

    /**
     * Stores the view model in the field that reset clears.
     */
    fun setViewModel(viewModel: CallMainFindHomeViewModel) {
        this.viewModel = viewModel
    }

    /**
     * Calls MainPageDialogQueue.clear, releases both held dialogs, and resets signRewardRequested.
     * The next requestSignRewardIfNeeded call will therefore fetch sign data again.
     */
    fun reset() {
        MainPageDialogQueue.clear()
        releaseObject(signRewardDialog)
        signRewardDialog = null
        releaseObject(signRewardSuccessDialog)
        signRewardSuccessDialog = null
        viewModel = null
        signRewardRequested = false
    }

    // The names the find-people home page calls these by.
    fun showNextDialog() = tryShowNextPopLayer()

    /**
     * Same as reset, including clearing the main-page queue and the one-time sign flag.
     */
    fun release() = reset()

    fun bindViewModel(viewModel: CallMainFindHomeViewModel) = setViewModel(viewModel)

    fun showWealthUpgradeDialog(fragment: Fragment?, bean: MineWealthNewUpgradeBean) =
        showWealthNewUpgradeDialog(fragment, bean)

    fun showAppPushDialog(fragment: Fragment?, type: BasePopLayerType) = showCallAppPushDialog(fragment, type)

    fun showFemaleRegisterRewardDialog(data: FemaleRegisterRewardAtCallTabEvent, fragment: Fragment?) =
        showAccountFemaleRegisterRewardDialog(data, fragment)

    fun showSignDialog(fragment: Fragment?, viewModel: CallMainFindHomeViewModel) =
        requestSignRewardIfNeeded(fragment, viewModel)

    companion object {
        // Kotlin's lazy is synchronized by default, so concurrent first calls get the same
        // instance. The constructor is still public, so other instances can be created.
        private val instanceLazy = lazy { CallHomeDialogManager() }

        @JvmStatic
        fun getInstance(): CallHomeDialogManager = instanceLazy.value

        const val TAG = "CallHomeDialogManager"
    }
}
