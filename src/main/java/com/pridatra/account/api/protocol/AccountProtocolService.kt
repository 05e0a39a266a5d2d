package com.pridatra.account.api.protocol

import androidx.annotation.Keep
import com.pridatra.account.api.bean.AccountLogoutInfoBean
import com.protocol.annotation.Protocol

/** What the account module keeps for the other modules across a log-out. */
@Keep
@Protocol("AccountProtocolService")
interface AccountProtocolService {

    /** Keeps the server's answer to the log-out (settings' log-out), before the account data is cleared. */
    fun saveLoginState(logoutInfo: AccountLogoutInfoBean?)
}
