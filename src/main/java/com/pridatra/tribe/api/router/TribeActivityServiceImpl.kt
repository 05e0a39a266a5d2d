/*
 * Turns a string action plus a string-to-string parameter map into an airdrop dialog, the airdrop
 * detail screen or an app reward request whose result is shown as a dialog. The three airdrop
 * actions go through one lazily created TribeAirDropServiceImpl and act only when the current top
 * activity is a FragmentActivity; otherwise they do nothing. Missing parameters fall back to zero
 * or an empty string instead of stopping the call, and unknown actions match no branch and are
 * ignored.
 */
package com.pridatra.tribe.api.router

import android.content.Context
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.dialog.reward.AppPushRewardDaysDialog
import com.hb.lib.base.dialog.reward.AppPushRewardOnceDialog
import com.hb.lib.base.extension.runIfActivityActive
import com.pridatra.tribe.api.repository.TribeAirDropServiceImpl
import com.protocol.annotation.ProtocolImpl
import hb.kotlin_extension.orZero
import hb.utils.ActivityUtils
import hb.utils.StringUtils
import java.util.HashMap

@ProtocolImpl("ActivityService")
@Keep
class TribeActivityServiceImpl {
    /**
     * Created on the first airdrop action and then reused by every later call on this same
     * instance.
     */
    private val familyAirDropServiceImpl by lazy { TribeAirDropServiceImpl() }

    fun dealRelation(context: Context?, action: String?, params: HashMap<String, String>?) {
        // A null or empty action returns before any lookup, so no activity or service is touched.
        if (action.isNullOrEmpty()) {
            return
        }
        when (action ?: return) {
            "popUpAirDrop" -> {
                // A missing or non-numeric "source", such as "abc", yields null from toIntOrNull
                // before orZero, while "3" is passed on as 3.
                val source = params?.get("source")?.toIntOrNull().orZero()
                val extraId = params?.get("extraId") ?: ""
                // The dialog is attached to whichever activity is on top at call time; the context
                // parameter is not used in any branch.
                val activity = ActivityUtils.getTopActivity()
                if (activity is FragmentActivity) {
                    familyAirDropServiceImpl.showAirDropBottomDialog(activity, source, extraId)
                }
            }
            "popUpAirDropDetail" -> {
                val airdropRecordUuid = params?.get("airdropRecordUuid") ?: ""
                val activity = ActivityUtils.getTopActivity()
                if (activity is FragmentActivity) {
                    familyAirDropServiceImpl.showAirDropDrawDialog(activity, airdropRecordUuid)
                }
            }
            "airdropReceiveDetail" -> {
                val airdropRecordUuid = params?.get("airdropRecordUuid") ?: ""
                val activity = ActivityUtils.getTopActivity()
                if (activity is FragmentActivity) {
                    familyAirDropServiceImpl.launchAirDropDetailActivity(activity, airdropRecordUuid)
                }
            }
            "appReceiveRewards" -> {
                val operateActivityUuid = params?.get("operateActivityUuid") ?: ""
                // The reward request is sent only for a non-empty uuid; an absent uuid becomes ""
                // and the action is skipped.
                if (StringUtils.isNotEmpty(operateActivityUuid)) {
                    // The callback can arrive later, so the top activity is looked up again inside
                    // it, and a null reward shows nothing.
                    ShareAppViewModel.getInstance().requestAppReceiverRewards(operateActivityUuid){
                        it?.let { reward ->
                            ActivityUtils.getTopActivity()?.runIfActivityActive { activity ->
                                if (activity is FragmentActivity){
                                    // An isDisposable of 1 picks the one-time dialog; any other
                                    // value, for example 0, picks the days dialog.
                                    if (reward.isDisposable == 1) {
                                        AppPushRewardOnceDialog.newInstance(reward).show(activity.supportFragmentManager.beginTransaction())
                                    } else {
                                        AppPushRewardDaysDialog.newInstance(reward).show(activity.supportFragmentManager.beginTransaction())
                                    }
                                }


                            }
                        }
                    }
                }
            }
        }
    }
}
