package com.hb.lib.base.feature.service

import androidx.fragment.app.FragmentActivity

/** The network check of the settings page, loaded by name (FeatureProxyUtil.getNetCheckService). */
interface HbAliNetCheckService {
    val aliNetCheckVersion: String?

    fun launchAliNetCheckService(context: FragmentActivity)

    fun startAliNetCheck(host: String, url: String)

    fun stopAliNetCheck()
}
