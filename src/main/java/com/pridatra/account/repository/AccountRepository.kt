package com.pridatra.account.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.account.api.bean.UserCancelInfoBean
import com.pridatra.account.bean.LoginBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/**
 * 登录相关请求
 */
class AccountRepository : UrlBase() {

    private suspend fun login(path: String, vararg params: Pair<String, String?>): LoginBean? {
        val builder = XRequest.newBuilder("$userApi/login/$path").withCommonParams()
        params.forEach { builder.addParam(it.first, it.second) }
        return object : XRequestWrapper<LoginBean>(builder.asRequest()) {}.awaitNullable()
    }

    suspend fun loginByGoogle(googleId: String?, email: String?, idToken: String?, avatar: String?, nickname: String?) =
        login("googleLogin", "googleId" to googleId, "email" to email, "idToken" to idToken, "avatar" to avatar, "nickname" to nickname)

    suspend fun loginByFacebook(facebookId: String, accessToken: String, emails: String) =
        login("facebookLogin", "facebookId" to facebookId, "accessToken" to accessToken, "emails" to emails)

    /** The Facebook sign-in goes on with a new account although it matches the listed ones. */
    suspend fun loginFacebookWithAccounts(facebookId: String, accessToken: String, usersUuidList: String, emailAddress: String) =
        login("facebookLoginWithAccounts", "facebookId" to facebookId, "accessToken" to accessToken,
            "usersUuidList" to usersUuidList, "emailAddress" to emailAddress)

    /** Binds the Facebook account to the picked e-mail account. */
    suspend fun bindFacebookAccount(accountId: String, accessToken: String, emailAccountUuid: String, emailAddress: String) {
        val builder = XRequest.newBuilder("$userApi/login/bindFacebookAccount").withCommonParams()
            .addParam("accountId", accountId)
            .addParam("accessToken", accessToken)
            .addParam("emailAccountUuid", emailAccountUuid)
            .addParam("emailAddress", emailAddress)
        object : XRequestWrapper<Any>(builder.asRequest()) {}.awaitNullable()
    }

    private suspend fun post(path: String, vararg params: Pair<String, String?>) {
        val builder = XRequest.newBuilder("$userApi/$path").withCommonParams()
        params.forEach { builder.addParam(it.first, it.second) }
        object : XRequestWrapper<Any>(builder.asRequest()) {}.awaitNullable()
    }

    /** 注销账号 */
    suspend fun requestUnregister() = post("account/unregister")

    /** 注销账号（带原因，进入冷静期） */
    suspend fun requestUnregisterWithReason(reason: UserCancelInfoBean) =
        post("account/unregister", "reasonId" to reason.reasonId, "reason" to reason.reason)

    /** 能否注销：不能时服务器答 B01017 / B01019 */
    suspend fun checkUnregister() = post("account/checkUnregister")
}
