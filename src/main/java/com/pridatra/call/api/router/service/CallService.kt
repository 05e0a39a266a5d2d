package com.pridatra.call.api.router.service

import android.app.Activity
import androidx.fragment.app.Fragment
import com.hb.lib.base.bean.CallType
import com.hb.lib.base.bean.call.CallRtcFemaleMathBean
import com.hb.lib.base.utils.HbIntentBuilder
import com.protocol.annotation.Protocol

/**
 * What the call module does for the other modules; answered by @ProtocolImpl("CallService").
 */
@Protocol("CallService")
interface CallService {

    /** The find-people tab of the main page. */
    fun getMainListFragment(): Fragment

    /** Place a video or voice call to the user; source names the page it starts from. */
    fun startCall(activity: Activity, accountUuid: String, isVideo: Boolean, source: Int)

    /** Start random matching (the match page); callback tells whether it started. */
    fun startMatch(isVideo: Boolean, callback: (Boolean) -> Unit)

    fun go2CallMaleMatchActivity(): HbIntentBuilder

    fun launchFemaleMatchActivity(callType: CallType)

    /** Opens the female match result (the matched call) for what the match request answered. */
    fun femaleMatchingActivity(bean: CallRtcFemaleMathBean?)

    /** True while a call runs (on its page or minimised); other sound and calls wait for it. */
    fun checkCallMinimize(): Boolean

    fun isCallActivity(activity: Activity?): Boolean

    fun isMatchCallActivity(activity: Activity?): Boolean

    fun isAdmobActivity(activity: Activity?): Boolean

    fun resetCountDownTime()

    fun handleCallPretend(show: Boolean, key: String)

    fun startCheckUserAlive()

    fun stopCheckUserAlive()

    fun showDialogFromQueue()

    fun hasUserSignedToday(): Boolean

    fun updateShowSignDialogAtCallTab(show: Boolean)

    /** The sign-in reward dialog after signing [awardConfigBean]'s day in (the task centre's sign button). */
    fun showSignRewardSuccessDialog(
        activity: Activity,
        bean: com.hb.lib.base.bean.UserSignInInfoBean,
        awardConfigBean: com.hb.lib.base.bean.UserSignInInfoBean.AwardConfigBean
    )

    /** Whether the beauty (face) filter can be offered on this device. */
    val isShowBeautify: Boolean
}
