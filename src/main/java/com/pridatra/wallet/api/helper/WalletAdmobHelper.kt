package com.pridatra.wallet.api.helper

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

    companion object {
        private const val TAG = "WalletAdmobHelper"
    }
}
