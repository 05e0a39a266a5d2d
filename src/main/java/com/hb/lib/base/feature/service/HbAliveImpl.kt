/*
 * Runs an identity-verification flow through the IdentityPlatform SDK for a host activity. It
 * shows a loading indicator, installs the SDK and reads device meta info, then asks the repository
 * for a transaction id. It starts SDK verification with that id and the saved language. When the
 * SDK returns an accepted code, it confirms the result on the server with realType and posts an
 * AliAuthorizeBean event. Each failure path uploads an XLogUpload record, hides the loading
 * indicator and may show a toast. The repository is created lazily on first use and reused by
 * later launches on the same instance.
 */
package com.hb.lib.base.feature.service

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.aliyun.identity.platform.api.IdentityPlatform
import com.hb.lib.base.api.AliveDynamicRepository
import com.hb.lib.base.bean.AliAuthorizeBean
import com.hb.lib.base.language.ChatLanguageService
import com.hb.lib.base.utils.TimoToast

import hb.logupload.XLogUpload
import hb.utils.EventBusUtils
import hb.xrequest.launch
import hb.xstatic.core.XBaseActivity

/**
 * 活体流程共享实现类
 */
class HbAliveImpl {
    /**
     * The repository is built once, on first access, through the companion factory and is then
     * shared by every launch on this instance.
     */
    private val repositoryLazy = lazy { createRepository() }

    private val repository: AliveDynamicRepository
        get() = repositoryLazy.value

    fun launchHbAlive(context: FragmentActivity, realType: Int) {
        // Loading UI appears only when the host is an XBaseActivity; other FragmentActivity hosts
        // run the same flow with every loading call skipped by the safe calls.
        val activity = context as? XBaseActivity
        context.lifecycleScope.launch({
            activity?.showLoading()
            val application = context.applicationContext
            // The SDK is installed with the application context on every launch, before
            // getMetaInfo and verify use it.
            IdentityPlatform.getInstance().install(application)
            val metaInfo = IdentityPlatform.getMetaInfo(context)
            // The returned data supplies centifyId, which is used as the SDK transaction id.
            val alivePertain = repository.checkAliveLicense(metaInfo!!)
            alivePertain?.let { data ->
                val eidParams = HashMap<String?, String?>()
                eidParams["SdkLanguage"] = ChatLanguageService.getSavedLanguage()
                // return@let yields Unit, which is non-null, so leaving here does not fall through
                // to the "data is null" branch below.
                if (data.centifyId.isNullOrEmpty()) {
                    XLogUpload.create("Monitor_IdentityResponseCode")
                        .put("IdentityResponseMsg", "transactionId is null")
                        .upload()
                    activity?.hideLoading()
                    TimoToast.show("transactionId must no null")
                    return@let
                }
                val transactionId = data.centifyId
                // The callback receives the SDK result; the codes 1000 and 1001 go to the success
                // branch and every other code is reported.
                IdentityPlatform.getInstance().verify(transactionId, eidParams) { result ->
                    // 1000、1001 视为认证成功
                    if (!(1000 == result.code || 1001 == result.code)) {
                        // For a rejected code such as 1002, the log carries that code and the
                        // toast reads "1002:" followed by the SDK message.
                        XLogUpload.create("Monitor_IdentityResponseCode")
                            .put("transactionId", transactionId)
                            .put("IdentityResponseCode", result.code.toString() + "")
                            .setCode(result.code.toString() + "")
                            .setId(transactionId)
                            .upload()
                        TimoToast.show(result.code.toString() + ":" + result.message)
                        activity?.hideLoading()
                    } else {
                        // On success, a second lifecycle coroutine confirms the transaction with
                        // realType on the server; the success log, the event and hiding the loader
                        // run only if that call completes without error.
                        context.lifecycleScope.launch({
                            repository.checkAliYunResult(transactionId!!, realType)
                            XLogUpload
                                .create("Monitor_Success_IdentityResponseCode")
                                .put("transactionId", transactionId)
                                .put("IdentityResponseCode", result.code.toString() + "")
                                .setCode(result.code.toString() + "")
                                .setId(transactionId)
                                .upload()
                            // Subscribers receive the verified transaction id.
                            EventBusUtils.post(AliAuthorizeBean(transactionId))
                            activity?.hideLoading()
                        }, errorTransfer = { exception ->
                            XLogUpload
                                .create("Monitor_IdentityResponseCode")
                                .put("transactionId", transactionId)
                                .put("IdentityResponseMsg", exception.responseMsg)
                                .put("IdentityResponseCode", exception.responseStatus)
                                .setCode(exception.responseStatus)
                                .setId(transactionId)
                                .upload()
                            activity?.hideLoading()
                            false
                        })
                    }
                    // The callback returns true for every result code.
                    true
                }
            } ?: kotlin.run {
                // Runs when checkAliveLicense returned null.
                XLogUpload.create("Monitor_IdentityResponseCode")
                    .put("IdentityResponseMsg", "data is null")
                    .upload()
                activity?.hideLoading()
                TimoToast.show("data must no null")
            }
        }, errorTransfer = { exception ->
            activity?.hideLoading()
            true
        })
    }

    companion object {
        /**
         * Factory used by repositoryLazy.
         */
        private fun createRepository(): AliveDynamicRepository {
            return AliveDynamicRepository()
        }
    }
}
