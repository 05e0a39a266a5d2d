/*
 * Wraps Google and Facebook sign-in for activities. Google sign-in starts for result under
 * GOOGLE_LOGIN_REQUEST_CODE, and the activity passes the returned intent to
 * handleGoogleSignInResult, which calls success or failure. Facebook needs
 * registerFacebookCallback before startFacebookLogin, and the activity must forward
 * onActivityResult here so the stored CallbackManager can reach the registered lambdas until
 * release drops it. State set through the shared instance is seen by every caller of it.
 */
package com.pridatra.account.helper

import android.app.Activity
import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.hb.lib.base.helper.FacebookUserInfo
import hb.logupload.XLogUpload
import hb.utils.Utils

/**
 * Google and Facebook sign-in for the login screens.
 */
class AccountLoginHelper {

    private var callbackManager: CallbackManager? = null
    /**
     * Last successful Facebook result; release does not clear it, so it stays until the next
     * success replaces it.
     */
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
        // The result comes back to the activity's onActivityResult under request code 1001, not
        // through this class.
        activity.startActivityForResult(client.signInIntent, GOOGLE_LOGIN_REQUEST_CODE)
    }

    /** Account & security: binds Google, same request code as the login screen. */
    fun loginGoogle(activity: Activity) = startGoogleLogin(activity)

    fun handleGoogleSignInResult(
        data: Intent?,
        success: (GoogleSignInAccount) -> Unit,
        failure: (ApiException) -> Unit,
        monitorPoint: String,
        upload: Boolean = true
    ) {
        try {
            // getResult throws ApiException when the sign-in task failed, so the catch below is
            // the failure path and success runs only with an account.
            success(GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java))
        } catch (e: ApiException) {
            // The status code goes out as the log message, and only when upload is true.
            if (upload) XLogUpload.newBuilder(monitorPoint).setMessage(e.statusCode.toString()).setDetail(e.message).upload()
            failure(e)
        }
    }

    fun isFacebookCallbackRegistered(): Boolean = callbackManager != null

    fun hasFacebookCallback(): Boolean = isFacebookCallbackRegistered()

    fun registerFacebookCallback(
        success: (FacebookUserInfo) -> Unit,
        cancel: () -> Unit,
        error: (FacebookException) -> Unit,
        monitorPoint: String,
        upload: Boolean = true
    ) {
        // Each call makes a new CallbackManager; results reach the lambdas below only while
        // onActivityResult forwards them to the stored one.
        val manager = CallbackManager.Factory.create()
        callbackManager = manager
        LoginManager.getInstance().registerCallback(manager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                loginResult = result
                val token = result.accessToken
                // Only the user id and token string reach the caller; the full result stays in
                // loginResult.
                success(FacebookUserInfo(id = token.userId, token = token.token))
            }

            override fun onCancel() {
                cancel()
            }

            override fun onError(error: FacebookException) {
                // A null message is logged as an empty string.
                if (upload) XLogUpload.newBuilder(monitorPoint).setMessage(error.message ?: "").upload()
                error(error)
            }
        })
    }

    fun startFacebookLogin(activity: Activity?) {
        activity ?: return
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile", "email"))
    }

    fun loginFacebook(activity: Activity?) = startFacebookLogin(activity)

    /** Runs [block] once the Facebook SDK is initialised (at once when it already is). */
    fun runAfterFacebookInit(block: () -> Unit) {
        // When not yet initialised, block runs from the SDK's init callback, so it may run after
        // this call returns.
        if (FacebookSdk.isInitialized()) {
            block()
        } else {
            FacebookSdk.sdkInitialize(Utils.getApp()) { block() }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    fun release() {
        callbackManager?.let { LoginManager.getInstance().unregisterCallback(it) }
        callbackManager = null
    }

    companion object {
        /** The login screen and account & security both read the Google result under this code. */
        const val GOOGLE_LOGIN_REQUEST_CODE = 1001

        /**
         * Created on first use and then shared; the default lazy mode makes the creation
         * thread-safe.
         */
        val instance: AccountLoginHelper by lazy { AccountLoginHelper() }

        fun ensureFacebookInit(block: () -> Unit) = instance.runAfterFacebookInit(block)

        /** Facebook sign-in asks for no runtime permission, so the login goes on at once. */
        fun checkPermission(block: () -> Unit) {
            block()
        }
    }
}
