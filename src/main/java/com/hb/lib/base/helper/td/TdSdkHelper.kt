package com.hb.lib.base.helper.td

import hb.utils.kvcache.KVCacheUtils
import java.util.UUID

/**
 * The device-fingerprint id sent with each API request ("TDID" header). The vendor SDK is not in
 * the app; the id is one generated per installation and kept.
 */
object TdSdkHelper {

    private const val KEY_TD_ID = "td_device_id"

    fun getTdId(): String {
        val saved = KVCacheUtils.getString(KEY_TD_ID, "") ?: ""
        if (saved.isNotEmpty()) return saved
        val id = UUID.randomUUID().toString().replace("-", "")
        KVCacheUtils.putString(KEY_TD_ID, id)
        return id
    }
}
