package com.pridatra.account.helper

import android.app.Activity
import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.hb.lib.base.helper.FacebookUserInfo
import com.pridatra.account.ui.login.base.AccountBaseLoginActivity
import hb.logupload.XLogUpload

/**
 * Google and Facebook sign-in for the login screens.
 */
class AccountLoginHelper {

    private var callbackManager: CallbackManager? = null
    private var loginResult: LoginResult? = null

    fun getLoginResult(): LoginResult? = loginResult

    fun isGoogleServiceAvailable(activity: Activity): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS

    fun startGoogleLogin(activity: Activity) {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestProfile()
            .build()
        val client = GoogleSignIn.getClient(activity, options)
        activity.startActivityForResult(client.signInIntent, AccountBaseLoginActivity.GOOGLE_LOGIN_REQUEST_CODE)
    }

    fun handleGoogleSignInResult(
        data: Intent?,
        success: (GoogleSignInAccount) -> Unit,
        failure: (ApiException) -> Unit,
        monitorPoint: String,
        upload: Boolean
    ) {
        try {
            success(GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java))
        } catch (e: ApiException) {
            if (upload) XLogUpload.newBuilder(monitorPoint).setMessage(e.statusCode.toString()).setDetail(e.message).upload()
            failure(e)
        }
    }

    fun isFacebookCallbackRegistered(): Boolean = callbackManager != null

    fun registerFacebookCallback(
        success: (FacebookUserInfo) -> Unit,
        cancel: () -> Unit,
        error: (FacebookException) -> Unit,
        monitorPoint: String,
        upload: Boolean
    ) {
        val manager = CallbackManager.Factory.create()
        callbackManager = manager
        LoginManager.getInstance().registerCallback(manager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                loginResult = result
                val token = result.accessToken
                success(FacebookUserInfo(id = token.userId, token = token.token))
            }

            override fun onCancel() {
                cancel()
            }

            override fun onError(error: FacebookException) {
                if (upload) XLogUpload.newBuilder(monitorPoint).setMessage(error.message ?: "").upload()
                error(error)
            }
        })
    }

    fun startFacebookLogin(activity: Activity?) {
        activity ?: return
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile", "email"))
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    fun release() {
        callbackManager?.let { LoginManager.getInstance().unregisterCallback(it) }
        callbackManager = null
    }

    companion object {
        /** Facebook sign-in asks for no runtime permission, so the login goes on at once. */
        fun checkPermission(block: () -> Unit) {
            block()
        }
    }
}
