package com.pridatra.call.router.service

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.hb.lib.base.ShareAppViewModel
import com.pridatra.call.api.utils.MainPageDialogQueue
import com.hb.lib.base.bean.UserSignInInfoBean
import com.pridatra.call.ui.main.dialog.CallSignRewardDialog
import com.pridatra.call.ui.main.dialog.CallSignRewardSuccessDialog
import com.pridatra.call.ui.main.fragment.CallMainFindHomeFragment
import com.pridatra.call.utils.CallStartCallHelper
import com.pridatra.call.utils.CallUtils
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.utils.HbIntentBuilder
import com.hb.lib.base.bean.CallParams
import com.hb.lib.base.bean.CallType
import com.hb.lib.base.bean.call.CallRtcFemaleMathBean
import com.pridatra.call.agora.RtcCallingWindowContainer
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.call.repository.CallRepository
import com.pridatra.call.ui.call.dialog.CallSuperModeMatchGuideDialog
import com.pridatra.call.ui.match.activity.CallMaleMatchActivity
import hb.xrequest.launchRequest
import com.protocol.annotation.ProtocolImpl
import hb.utils.ActivityUtils

/**
 * The call module's answers to CallService (CallPinsRouter.getCallService()). ProtocolFactory
 * forwards each CallService call to the method of the same name here.
 */
@Keep
@ProtocolImpl("CallService")
class CallServiceImpl {

    private val aliveHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Reports the user active now and again every [ALIVE_INTERVAL_MS] until stopped. */
    private val aliveReport = object : Runnable {
        override fun run() {
            ShareAppViewModel.getInstance().reportUserAliveStatus()
            aliveHandler.postDelayed(this, ALIVE_INTERVAL_MS)
        }
    }

    /**
     * The app came to the foreground: the user counts as active (online for calls) while it
     * stays there, so the server is told so at once and then once a minute.
     */
    fun startCheckUserAlive() {
        aliveHandler.removeCallbacks(aliveReport)
        aliveReport.run()
    }

    /** The app went to the background: no more active reports until the next start. */
    fun stopCheckUserAlive() {
        aliveHandler.removeCallbacks(aliveReport)
    }

    /** The find-people tab of the main page. */
    fun getMainListFragment(): Fragment = CallMainFindHomeFragment.newInstance()

    /**
     * Places a video or voice call to [accountUuid] from page [source]: the call screen rings out
     * once the server opened the channel (CallStartCallHelper.startCall).
     */
    fun startCall(activity: Activity, accountUuid: String, isVideo: Boolean, source: Int) {
        CallStartCallHelper.startCall(activity, accountUuid, isVideo, source)
    }

    /** Shows the next dialog of the main page's queue unless one is showing. */
    fun showDialogFromQueue() {
        val queue = MainPageDialogQueue.popLayerManager
        if (!queue.isShowing) {
            queue.onCurrentFinished()
        }
    }

    /** The award just received by signing in on the task centre: shown at once on [activity]. */
    fun showSignRewardSuccessDialog(
        activity: Activity,
        bean: UserSignInInfoBean,
        awardConfigBean: UserSignInInfoBean.AwardConfigBean
    ) {
        CallSignRewardDialog.markSignedIn()
        CallSignRewardSuccessDialog(activity, bean).apply {
            setAwardConfig(awardConfigBean)
            setRedirectBtnConfig(bean.redirectBtnConfig)
        }.show()
    }

    /** Whether the user signed in today (the messages tab skips its sign prompt then). */
    fun hasUserSignedToday(): Boolean = CallSignRewardDialog.hasSignedToday()

    /** Whether the sign dialog is to show on the call tab (as the sign-in info said). */
    fun updateShowSignDialogAtCallTab(show: Boolean) {
        showSignDialogAtCallTab = show
    }

    /**
     * A page where a pretend call (the invitation shown to new users) may appear became visible
     * (show) or left (not show); each page passes its own key.
     */
    fun handleCallPretend(show: Boolean, key: String) {
        if (show) pretendPages.add(key) else pretendPages.remove(key)
    }

    /** The app went to the background: the pretend-call countdown starts again. */
    fun resetCountDownTime() {
        countDownStart = System.currentTimeMillis()
    }

    /** The 1:1 call page (video or voice). */
    fun isCallActivity(activity: Activity?): Boolean = activity?.javaClass?.name == CALL_ACTIVITY

    /** The random-match page. */
    fun isMatchCallActivity(activity: Activity?): Boolean = activity?.javaClass?.name == MATCH_ACTIVITY

    /**
     * True while a call runs, on its page or minimised (its page stays in the stack): other sound
     * and new calls wait for it.
     */
    fun checkCallMinimize(): Boolean = ActivityUtils.getActivityList().any { isCallActivity(it) }

    /** Whether the video call's beauty settings are offered to this user. */
    fun isShowBeautify(): Boolean = com.pridatra.call.utils.CallUtils.isBeautyEnabled()

    /** Google's full-screen ad page (the ads SDK's AdActivity). */
    fun isAdmobActivity(activity: Activity?): Boolean = activity?.javaClass?.name == ADMOB_ACTIVITY

    /** Random match from the messages tab: video or voice, as CallPinsRouter starts it. */
    fun startMatch(isVideo: Boolean, callback: (Boolean) -> Unit) {
        CallPinsRouter.launchCallMatchingActivity(if (isVideo) CallType.VIDEO else CallType.AUDIO)
        callback(true)
    }

    /** The man's random-match page; the caller adds the call type (CallMaleMatchActivity.KEY_CALL_TYPE). */
    fun go2CallMaleMatchActivity() =
        HbIntentBuilder(BaseOptApplication.context, CallMaleMatchActivity::class.java)

    /**
     * The girl's first super-mode match: the guide's pages first (CallSuperModeMatchGuideDialog,
     * which marks the guide seen); its last page's confirm starts the match. With no pages the
     * guide counts as seen and the match starts at once.
     */
    fun launchFemaleMatchActivity(callType: CallType) {
        val activity = ActivityUtils.getTopActivity() as? FragmentActivity ?: return
        activity.lifecycleScope.launchRequest({
            val guides = CallRepository().getSuperModeGuides()
            if (guides.isEmpty()) {
                CallPinsRouter.markMatchGuideShown()
                CallPinsRouter.launchCallMatchingActivity(callType)
            } else if (ActivityUtils.isActivityAlive(activity)) {
                CallSuperModeMatchGuideDialog.newInstance(ArrayList(guides)).apply {
                    dismissCallback = { CallPinsRouter.launchCallMatchingActivity(callType) }
                }.show(activity.supportFragmentManager)
            }
        })
    }

    /** The girl was matched ([bean], the match request's answer): the call page of that match. */
    fun femaleMatchingActivity(bean: CallRtcFemaleMathBean?) {
        bean ?: return
        RtcCallingWindowContainer.showCall(CallParams(CallUtils.decodeOriginToken(bean.mapCallChannelInfo())))
    }

    companion object {
        const val ALIVE_INTERVAL_MS = 60_000L
        const val ADMOB_ACTIVITY = "com.google.android.gms.ads.AdActivity"
        const val CALL_ACTIVITY = "com.pridatra.call.ui.CallActivity"
        const val MATCH_ACTIVITY = "com.pridatra.call.ui.match.activity.CallMaleMatchActivity"

        /** The pages now showing where a pretend call may appear. */
        @JvmStatic
        val pretendPages: MutableSet<String> = java.util.Collections.synchronizedSet(LinkedHashSet())

        @Volatile
        @JvmStatic
        var countDownStart = System.currentTimeMillis()

        @Volatile
        @JvmStatic
        var showSignDialogAtCallTab = true
    }
}
