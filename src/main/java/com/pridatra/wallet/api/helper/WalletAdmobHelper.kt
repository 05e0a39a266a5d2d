package com.pridatra.wallet.api.helper

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import hb.utils.Loger
import hb.xstatic.core.XBaseActivity

/**
 * Shows a rewarded ad for a scene (link m=activity&a=ad). The ad SDK is a plain stand-in here:
 * no ad loads, so nothing shows and no reward is given.
 */
class WalletAdmobHelper {

    fun showAd(activity: XBaseActivity, sceneType: String, code: String, taskId: String) {
        Loger.info(TAG, "no ad for scene $sceneType ($code, task $taskId)")
    }

    private var rewarded = false

    /**
     * Loads and shows a rewarded ad for an ad position. With the stand-in no ad loads: the load
     * callback is told so, nothing is earned and no reward is given.
     */
    fun showRewardedAd(
        activity: XBaseActivity,
        finalAdPosition: String,
        eventNameXunfei: String,
        onEarned: (Boolean) -> Unit,
        loadCallback: RewardedAdLoadCallback?,
        onReward: (RewardItem) -> Unit,
        onAdDismiss: () -> Unit
    ) {
        rewarded = false
        Loger.info(TAG, "no rewarded ad for position $finalAdPosition ($eventNameXunfei)")
        loadCallback?.onAdFailedToLoad(LoadAdError(NO_FILL, "no ad", "stand-in"))
    }

    /** Whether the last rewarded ad granted its reward (never, with the stand-in). */
    fun isRewarded(): Boolean = rewarded

    companion object {
        const val NO_FILL = 3
        private const val TAG = "WalletAdmobHelper"
    }
}
