package com.pridatra.account.api.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.hb.lib.base.BaseOptApplication
import com.pridatra.account.api.router.service.AccountService
import com.pridatra.account.ui.login.AccountInputUserInfoActivity
import com.pridatra.account.ui.login.AccountLoginActivity
import com.pridatra.account.ui.setup.AccountSelectCountryActivity
import com.pridatra.account.ui.setup.AccountSetupAccountSecurityActivity
import com.protocol.core.ProtocolFactory
import hb.utils.ActivityUtils
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 账号模块路由：登录、注册、账号与安全
 */
open class AccountPinsRouter {

    companion object {

        /** Sign-in results from other screens (account type), read by the login screen while it is resumed. */
        private val loginEventFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)

        @JvmStatic
        fun getLoginEventFlow(): MutableSharedFlow<String> = loginEventFlow

        @JvmStatic
        fun create(): AccountService = getAccountService()

        @JvmStatic
        fun getAccountService(): AccountService =
            ProtocolFactory.getInstance().getService(AccountService::class.java)

        /** Opens the login screen from the top activity, or as a new task from the application. */
        @JvmStatic
        fun startLogin() {
            val top: Activity? = ActivityUtils.getTopActivity()
            val context: Context = top ?: BaseOptApplication.getInstance()
            val intent = Intent(context, AccountLoginActivity::class.java)
            if (top == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** Logged out elsewhere: the login screen replaces every open screen. */
        @JvmStatic
        fun toLoginActivity() {
            val context = BaseOptApplication.getInstance()
            context.startActivity(
                Intent(context, AccountLoginActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }

        /** 账号与安全 */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AccountSetupAccountSecurityActivity::class.java))
        }

        /** Picks a country; the CountryBean comes back under "result" with RESULT_OK. */
        @JvmStatic
        fun selectCountryForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, AccountSelectCountryActivity::class.java), requestCode)
        }

        /** Register a new account after a phone or e-mail sign-in (type 2 phone, 4 e-mail). */
        @JvmStatic
        fun startAccountRegister(activity: Activity, from: Int, type: Int) {
            activity.startActivityForResult(
                Intent(activity, AccountInputUserInfoActivity::class.java)
                    .putExtra("LOGIN_TYPE", type.toString()), from
            )
        }

        /** Register a new account after a Google (type 1) or Facebook (type 3) sign-in, with what it gave. */
        @JvmStatic
        fun startThirdAccountRegister(activity: Activity, avatar: String, nickname: String, id: String, from: Int, type: Int) {
            activity.startActivityForResult(
                Intent(activity, AccountInputUserInfoActivity::class.java)
                    .putExtra("LOGIN_TYPE", type.toString())
                    .putExtra("avatar", avatar)
                    .putExtra("nickname", nickname)
                    .putExtra("ID", id), from
            )
        }

        /** The name that tracking uses for a LOGIN_TYPE. */
        @JvmStatic
        fun getLoginTypeName(loginType: String?): String = when (loginType) {
            "1" -> "google"
            "2" -> "phone"
            "3" -> "facebook"
            "4" -> "email"
            else -> ""
        }
    }
}
