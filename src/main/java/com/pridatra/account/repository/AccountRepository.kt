/*
 * Sends the account module's requests to the user API with XRequest and waits for each inside a
 * suspend call. The private login helper posts to login/<path> and returns the parsed LoginBean or
 * null; post does the same for other paths and gives callers no result value. Each request carries
 * the common parameters first, then its own pairs in the order listed. checkMobile also attaches
 * the anti-fraud device id, and submitUserInfo leaves out an empty invite code.
 */
package com.pridatra.account.repository

import android.content.Context
import com.hb.lib.base.api.UrlBase
import com.hb.lib.base.helper.shumei.ShuMeiAntiFraudHelper
import com.pridatra.account.bean.MobileCheckInfoBean
import com.pridatra.account.api.bean.UserCancelInfoBean
import com.pridatra.account.bean.LoginBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/**
 * 登录相关请求
 */
class AccountRepository : UrlBase() {

    /**
     * vararg pairs let each endpoint list its own fields; a null value is handed to addParam as it
     * is.
     */
    private suspend fun login(path: String, vararg params: Pair<String, String?>): LoginBean? {
        // withCommonParams is applied before the endpoint fields are added.
        val builder = XRequest.newBuilder("$userApi/login/$path").withCommonParams()
        params.forEach { builder.addParam(it.first, it.second) }
        return object : XRequestWrapper<LoginBean>(builder.asRequest()) {}.awaitNullable()
    }

    /**
     * Every field may be null here, unlike the Facebook and mobile logins, whose fields are
     * non-null strings.
     */
    suspend fun loginByGoogle(googleId: String?, email: String?, idToken: String?, avatar: String?, nickname: String?) =
        login("googleLogin", "googleId" to googleId, "email" to email, "idToken" to idToken, "avatar" to avatar, "nickname" to nickname)

    suspend fun loginByFacebook(facebookId: String, accessToken: String, emails: String) =
        login("facebookLogin", "facebookId" to facebookId, "accessToken" to accessToken, "emails" to emails)

    /** 手机号 + 短信验证码登录 */
    suspend fun loginByMobile(zoneCode: String, mobile: String, verifyCode: String) =
        login("mobileLogin", "zoneCode" to zoneCode, "mobile" to mobile, "verifyCode" to verifyCode)

    /** The Facebook sign-in goes on with a new account although it matches the listed ones. */
    suspend fun loginFacebookWithAccounts(facebookId: String, accessToken: String, usersUuidList: String, emailAddress: String) =
        login("facebookLoginWithAccounts", "facebookId" to facebookId, "accessToken" to accessToken,
            "usersUuidList" to usersUuidList, "emailAddress" to emailAddress)

    /** Binds the Facebook account to the picked e-mail account. */
    suspend fun bindFacebookAccount(accountId: String, accessToken: String, emailAccountUuid: String, emailAddress: String) {
        // Posts to a login path like login does, but its answer is not parsed into a LoginBean.
        val builder = XRequest.newBuilder("$userApi/login/bindFacebookAccount").withCommonParams()
            .addParam("accountId", accountId)
            .addParam("accessToken", accessToken)
            .addParam("emailAccountUuid", emailAccountUuid)
            .addParam("emailAddress", emailAddress)
        // The answer, if any, is discarded and the function returns Unit.
        object : XRequestWrapper<Any>(builder.asRequest()) {}.awaitNullable()
    }

    private suspend fun post(path: String, vararg params: Pair<String, String?>) {
        // Unlike login, the path sits directly under userApi: account/unregister gives
        // $userApi/account/unregister.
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

    /** 绑定第三方账号（source 1 Google，2 Facebook） */
    suspend fun bindThirdAccount(source: String, thirdToken: String, thirdUuid: String, email: String) =
        post("account/bindThirdAccount", "source" to source, "token" to thirdToken, "thirdUuid" to thirdUuid, "email" to email)

    /** 可选国家/地区（区号、国旗） */
    fun getCountryList() = XRequest.get("$userApi/country/getCountryList").withCommonParams().asRequest()

    /** The device id is there for the anti-fraud check of the verification code. */
    fun isDeviceReady(context: Context): Boolean = ShuMeiAntiFraudHelper.getDeviceId().isNotEmpty()

    /** 校验手机号并发送验证码；需要图片验证码时答 needCaptcha 与 picCheckParam */
    suspend fun checkMobile(zoneCode: String, mobile: String, deviceReady: Boolean): MobileCheckInfoBean {
        // deviceReady becomes "1" or "0", and the device id is sent even when deviceReady is
        // false.
        val builder = XRequest.newBuilder("$userApi/mobile/checkMobile").withCommonParams()
            .addParam("zoneCode", zoneCode)
            .addParam("mobile", mobile)
            .addParam("deviceReady", if (deviceReady) "1" else "0")
            .addParam("deviceId", ShuMeiAntiFraudHelper.getDeviceId())
        // With no body the caller still gets a bean whose checkCaptcha() is false and whose
        // isWhatsAppSms is false.
        return object : XRequestWrapper<MobileCheckInfoBean>(builder.asRequest()) {}.awaitNullable() ?: MobileCheckInfoBean()
    }

    /** 图片验证码校验，通过后发送短信验证码 */
    suspend fun checkPicCaptcha(zoneCode: String, mobile: String, picCheckParam: String, captcha: String) =
        post("mobile/checkPicCaptcha", "zoneCode" to zoneCode, "mobile" to mobile,
            "picCheckParam" to picCheckParam, "captcha" to captcha)

    /** 绑定手机号 */
    suspend fun bindMobilePhone(mobile: String, zoneCode: String, verifyCode: String) =
        post("mobile/bindMobile", "mobile" to mobile, "zoneCode" to zoneCode, "verifyCode" to verifyCode)

    /** 注册：提交昵称、性别（1 男 2 女）、生日、头像、邀请码 */
    suspend fun submitUserInfo(nickName: String, gender: String, birthday: String, inviteCode: String?, avatar: String): Any? {
        // gender goes out under the name sexType, and birthday as the caller formatted it.
        val builder = XRequest.newBuilder("$userApi/register/submitUserInfo").withCommonParams()
            .addParam("nickname", nickName)
            .addParam("sexType", gender)
            .addParam("birthday", birthday)
            .addParam("avatar", avatar)
        // Both null and an empty string leave inviteCode off the request entirely.
        if (!inviteCode.isNullOrEmpty()) builder.addParam("inviteCode", inviteCode)
        return object : XRequestWrapper<Any>(builder.asRequest()) {}.awaitNullable()
    }
}
