package com.hb.lib.base.helper.shumei

import hb.utils.kvcache.KVCacheUtils
import java.util.UUID

/**
 * The anti-fraud device id sent with payments and device reports. The vendor SDK is not in the
 * app; the id is one generated per installation and kept.
 */
object ShuMeiAntiFraudHelper {

    private const val KEY_DEVICE_ID = "shumei_device_id"

    /** Start-up (AppAsyncUrlToolsTask): makes sure the installation has its id. */
    @JvmStatic
    fun init() {
        getDeviceId()
    }

    @JvmStatic
    fun getDeviceId(): String {
        val saved = KVCacheUtils.getString(KEY_DEVICE_ID, "") ?: ""
        if (saved.isNotEmpty()) return saved
        val id = UUID.randomUUID().toString().replace("-", "")
        KVCacheUtils.putString(KEY_DEVICE_ID, id)
        return id
    }
}
