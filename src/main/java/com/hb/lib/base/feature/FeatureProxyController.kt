/*
 * Installs a dynamic feature module through Play Feature Delivery for one FragmentActivity and
 * reports progress to callbacks. The controller observes the activity's lifecycle from
 * construction. Its first loadAndLaunchModule call creates the SplitInstallManager and registers
 * the controller as the install-state listener, which onDestroy unregisters. A module that is
 * already installed is attached with SplitCompat and the install callback runs at once. Otherwise
 * an install request starts, its session id is stored on success, and onStateUpdate handles only
 * that session's updates. Failures are uploaded as events and passed to the failure callback.
 */
package com.hb.lib.base.feature

import android.util.Log
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.android.play.core.splitinstall.SplitInstallException
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import hb.logupload.XLogUpload

@Keep
class FeatureProxyController(val activity: FragmentActivity) : SplitInstallStateUpdatedListener, DefaultLifecycleObserver {

    /**
     * Only the callback from the latest loadAndLaunchModule call is kept; a later call replaces
     * it, so an earlier caller stops getting updates.
     */
    private var downloadSuccessCallBack: ((state: SplitInstallSessionState) -> Unit)? = null

    /**
     * Stays null until the first loadAndLaunchModule call, so the ?. calls elsewhere do nothing
     * before then.
     */
    private var featureManager: SplitInstallManager? = null

    //标记当前要监听的请求sessionID
    private var mySessionID: Int? = null

    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * 取消仍处于下载中的会话
     */
    private fun checkForActiveDownloads() {
        // This runs asynchronously and cancels every session in DOWNLOADING state, not only this
        // controller's; if the query fails, nothing is cancelled.
        featureManager?.sessionStates?.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                for (state in task.result) {
                    if (state.status() == SplitInstallSessionStatus.DOWNLOADING) {
                        featureManager?.cancelInstall(state.sessionId())
                    }
                }
            }
        }
    }

    private fun log(message: String) {
        Log.i(FeatureProxyUtil.TAG, message)
    }

    /**
     * 加载模块
     */
    fun loadAndLaunchModule(
        name: String,
        installModulesCallBack: () -> Unit,
        failedInstallModulesCallBack: (exception: Exception) -> Unit,
        downloadSuccessCallBack: ((state: SplitInstallSessionState) -> Unit)? = null
    ) {

        // The manager is created once per controller, so the listener is registered only once.
        if (featureManager == null) {
            featureManager = SplitInstallManagerFactory.create(activity).also {
                it.registerListener(this)
            }
        }
        this.downloadSuccessCallBack = downloadSuccessCallBack
        log("FeatureProxyController#loadAndLaunchModule $name start.")
        //如果已经下载了
        val installedModules = featureManager?.installedModules
        if (installedModules?.contains(name) == true) {
            log("FeatureProxyController#loadAndLaunchModule#已经加载到当前库 $name")
            // Makes the module's code and resources available to this activity before the caller
            // launches it.
            SplitCompat.installActivity(activity)
            installModulesCallBack.invoke()
            return
        }

        //没有下载则下载,该方法属于异步操作，需要监听返回结果
        val request = SplitInstallRequest.newBuilder().addModule(name).build()
        //下载来源
        val sources = activity.packageManager.getInstallerPackageName(activity.packageName)
        // When there is no installer name, it is replaced by "" so the upload field is never null.
        val source = sources ?: ""
        // The session id is set only in the success listener; any state update that arrives before
        // then is ignored by onStateUpdate.
        featureManager!!.startInstall(request).addOnCompleteListener {
            log("FeatureProxyController#loadAndLaunchModule#OnCompleteListener invoke $name")
        }.addOnSuccessListener { integer: Int? ->
            mySessionID = integer
            log("FeatureProxyController#loadAndLaunchModule#addOnSuccessListener invoke $name")
            XLogUpload.event("Monitor_feature_dynamic_success")
                .first(name)
                .second(source)
                .upload()
        }.addOnFailureListener { exception: Exception ->
            if (exception is SplitInstallException) {
                val errorCode = exception.errorCode
                //会话数量达到上限时，取消正在下载的会话
                if (errorCode == SplitInstallErrorCode.ACTIVE_SESSIONS_LIMIT_EXCEEDED) {
                    // Frees session slots for later attempts; the current request still fails
                    // through the callback below.
                    checkForActiveDownloads()
                }
                // The third field is "true" only when the error code is NO_ERROR.
                XLogUpload.event("Monitor_feature_dynamic_error")
                    .first(errorCode.toString())
                    .second(name)
                    .third(
                        if (errorCode == SplitInstallErrorCode.NO_ERROR) "true" else "false"
                    )
                    .fourth(source)
                    .put("msg", exception.message)
                    .upload()
            }
            // Runs for every failure, including exceptions that are not SplitInstallException and
            // so were never uploaded.
            failedInstallModulesCallBack.invoke(exception)
            log("FeatureProxyController#loadAndLaunchModule#OnFailureListener invoke $name")
            exception.printStackTrace()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Unregistering here stops the manager from calling back into a destroyed activity.
        featureManager?.unregisterListener(this)
    }

    override fun onStateUpdate(state: SplitInstallSessionState) {
        // A null mySessionID means no install has started or been confirmed yet, so every update
        // is skipped.
        if (mySessionID != null && mySessionID == state.sessionId()) {
            log("FeatureProxyController#onStateUpdate 功能下载-${state.status()}-${state.bytesDownloaded()}")
            if (state.status() == SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION) {
                // The result of the confirmation dialog returns to the activity with request code
                // 1024.
                featureManager?.startConfirmationDialogForResult(state, activity, 1024)
            } else if (state.status() == SplitInstallSessionStatus.INSTALLED) {
                //模块安装完成之后进行attach
                SplitCompat.installActivity(activity)
            }
            // The callback gets every state of this session, including progress and failure, not
            // only success.
            downloadSuccessCallBack?.invoke(state)
        }
    }
}
