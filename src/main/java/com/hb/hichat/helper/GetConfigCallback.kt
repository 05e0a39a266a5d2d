package com.hb.hichat.helper

import com.hb.hichat.bean.AccostConfigBean
import hb.xrequest.RequestCallback

/**
 * Applies the fetched accost config to AccostHelper: the loop starts when it is enabled and stops
 * when it is not. A failed fetch leaves the current config.
 */
class GetConfigCallback : RequestCallback<AccostConfigBean>() {
    override fun onSuccess(result: AccostConfigBean) {
        AccostHelper.setDelaySeconds(result.delaySeconds)
        AccostHelper.setMinDelay(result.minDelay)
        AccostHelper.setMaxDelay(result.maxDelay)
        AccostHelper.setThreshold(result.threshold)
        if (result.enabled) {
            AccostHelper.setEnabled(true)
            AccostHelper.start()
        } else {
            AccostHelper.stopTimer()
            AccostHelper.disable()
        }
    }
}
