/*
 * Keeps a registered flag per account in the key-value cache; the key is rebuilt from the current
 * uuid on each call.
 */
package com.pridatra.account.helper

import hb.common.data.AccountHelper
import hb.utils.kvcache.KVCacheUtils

/**
 * 账号相关的本地记录：注册成功事件是否已上报（按账号）
 */
object AccountKVHelper {

    private fun registeredKey() = "account_registered_" + AccountHelper.getUuid()

    @JvmStatic
    fun isRegistered(): Boolean = KVCacheUtils.getBoolean(registeredKey(), false)

    @JvmStatic
    fun setRegistered() {
        KVCacheUtils.putBoolean(registeredKey(), true)
    }
}
