/*
 * Implements AccountProtocolService by saving the logout info as JSON under account_login_state; a
 * null argument stores an empty string, overwriting any earlier value rather than removing the
 * key.
 */
package com.pridatra.account.router

import androidx.annotation.Keep
import com.pridatra.account.api.bean.AccountLogoutInfoBean
import com.pridatra.account.api.protocol.AccountProtocolService
import com.protocol.annotation.ProtocolImpl
import hb.utils.GsonUtils
import hb.utils.kvcache.KVCacheUtils

/** The account module's answer to AccountProtocolService. */
@Keep
@ProtocolImpl("AccountProtocolService")
class AccountProtocolServiceImpl : AccountProtocolService {

    override fun saveLoginState(logoutInfo: AccountLogoutInfoBean?) {
        KVCacheUtils.putString(KEY_LOGIN_STATE, logoutInfo?.let { GsonUtils.toJson(it) } ?: "")
    }

    companion object {
        const val KEY_LOGIN_STATE = "account_login_state"
    }
}
