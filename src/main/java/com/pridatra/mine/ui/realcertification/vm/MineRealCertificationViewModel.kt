/*
 * Runs the real-person certification flow: it uploads images, sends liveness results to the
 * backend through MineRepository, and publishes the outcomes to observers. Results reach the UI
 * through certStateFlow (certification state, or RealCertStateInfoBean.empty() after a failed
 * request), resultFlow (the AR check outcome) and stepLiveData (the current step). Each request
 * shows loading first and hides it on both its success and failure paths. The file-list overload
 * of requestRealCertCheckInfoV2 uploads through QiniuUpload and hands each emitted key to
 * UploadedFileCollector, which calls back into the four-string overload.
 */
package com.pridatra.mine.ui.realcertification.vm

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.AppReAuthorityBean
import com.hb.lib.base.extension.safeLaunch
import com.hb.lib.base.upload.QiniuUpload
import com.hb.lib.base.utils.TimoToast
import com.pridatra.mine.bean.RealCertStateInfoBean
import com.pridatra.mine.repository.MineRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.hwsj.module_str.R
import hb.kotlin_extension.lazyInit
import hb.upload.file.OnUploadListener
import hb.upload.file.XUpload
import hb.upload.file.XUploadResponseInfo
import hb.utils.StringUtils
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 真人认证相关请求的 ViewModel
 */
class MineRealCertificationViewModel(val app: Application) : BaseViewModel(app) {

    private val tag: String = "MineRealCertificationViewModel"

    private val repository by lazyInit { MineRepository() }
    /**
     * Null until the first AR check; an empty string marks a failed check and a "success-"
     * prefixed string marks a successful one.
     */
    val resultFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * Starts at -1 so observers receive a value before any step has been set through updateStep.
     */
    val stepLiveData: MutableLiveData<Int> = MutableLiveData(-1)

    // 真人认证状态是否有效
    private var valid: Boolean = false

    /**
     * Each successful response has tempTime stamped with the current millis before it is emitted
     * here; failures emit RealCertStateInfoBean.empty() instead of null.
     */
    val certStateFlow: MutableStateFlow<RealCertStateInfoBean?> = MutableStateFlow(null)

    /**
     * Refreshed by requestRealCertStateInfo from cert.isValid(), and becomes false when that
     * response is null.
     */
    fun isValid() = valid

    fun setValid(valid: Boolean) {
        this.valid = valid
    }

    /**
     * Writes through the LiveData value setter, so callers must be on the main thread.
     */
    fun updateStep(activity: Activity, step: Int, clearTop: Boolean = false) {
        stepLiveData.value = step
    }

    /***
     * @param  avatarPath 圖片本機路徑
     */
    fun requestChangeUserAvatar(avatarPath: String) {

        this@MineRealCertificationViewModel.showLoading()
        // Uploads the local file to bucket "user_album" with type 101; the listener drives the
        // rest, and every callback except progress hides the loading shown above.
        val upload = XUpload
                .newBuilder<String>()
                .setBucket("user_album")
                .setType(101)
                .setFilePath(avatarPath)
                .setListener(object : OnUploadListener {
                    override fun onUploadFailed() {
                        this@MineRealCertificationViewModel.hideLoading()
                        TimoToast.show(R.string.toast_upload_failed)
                    }

                    override fun onUploadSuccess(objectKey: String?, list: List<XUploadResponseInfo>?) {

                        // Only a response with exactly one entry continues to the backend; zero or
                        // several entries just hide loading without a toast.
                        if (list != null && list.size == 1) {

                            // 文件在云端的 key
                            val fileKey = list.first().imgName
                            // 调用后台接口更新用户头像
                            launchRequest(viewModelScope, exFuncOnResultSuccess = {
                                this@MineRealCertificationViewModel.showLoading()
                                val cert = repository.requestChangeUserAvatar(fileKey!!)
                                cert?.tempTime = System.currentTimeMillis()
                                certStateFlow.emit(cert)
                                this@MineRealCertificationViewModel.hideLoading()
                            }, exFuncOnResultFail = {
                                this@MineRealCertificationViewModel.hideLoading()
                                this@MineRealCertificationViewModel.certStateFlow.value = RealCertStateInfoBean.empty()
                                false
                            })
                        } else {
                            this@MineRealCertificationViewModel.hideLoading()
                        }
                    }

                    override fun onUploadProgress(progress: Int, totalSize: Double) {}
                })
        // Upload runs asynchronously, so this function returns before any listener callback fires.
        upload.start()
    }


    /***
     * 发起 AR 真人认证检查
     */
    fun requestRealARCheck(isNewApiVersion: Boolean = false) {

        this@MineRealCertificationViewModel.showLoading()

        // The repository result is discarded; success reaches observers only through resultFlow.
        launchRequest(viewModelScope, exFuncOnResultSuccess = {
            repository.requestARRealCheckInfo(isNewApiVersion)
            // 确保每次改变请求都触发Flow改变事件.
            resultFlow.value = "success-${System.currentTimeMillis()}"

            this@MineRealCertificationViewModel.hideLoading()
        }, exFuncOnResultFail = {
            this@MineRealCertificationViewModel.hideLoading()
            resultFlow.value = ""

            if (TextUtils.equals("B01210", it.responseStatus)) {
                // Returns true only for status B01210, after showing its own toast; any other
                // status returns false.
                TimoToast.show(R.string.toast_real_ar_check_error)
                true
            } else false
        })
    }

    /**
     * On success the result is tagged type "ADVANCE", the stored account is marked as a real
     * person and saved, and AppReAuthorityBean(true) is posted; on failure empty state is emitted
     * and AppReAuthorityBean(false) is posted.
     */
    fun requestRealCertCheckInfoV2(livingAvatar: String, faceSnapshot: String, livenessId: String, authType: Int) {
        launchRequest(viewModelScope, exFuncOnResultSuccess = {
            this@MineRealCertificationViewModel.showLoading()
            // 发送给后台服务器进行验证
            val cert = repository.requestRealCertCheckInfoV2(livingAvatar, faceSnapshot, livenessId, authType)
            cert?.tempTime = System.currentTimeMillis()
            cert?.type = "ADVANCE"
            certStateFlow.emit(cert)

            val account = AppAccountBean.get()
            account.setRealPerson(true)
            account.save()
            XEventBus.post(AppReAuthorityBean(true))

            this@MineRealCertificationViewModel.hideLoading()
        }, exFuncOnResultFail = {
            this@MineRealCertificationViewModel.hideLoading()
            this@MineRealCertificationViewModel.certStateFlow.value = RealCertStateInfoBean.empty()
            XEventBus.post(AppReAuthorityBean(false))
            false
        })
    }

    /**
     * Uploads the captured files to "common_private" with type 111, then verifies through
     * UploadedFileCollector; an empty list shows the upload-failed toast and runs
     * uploadFailureBlock without uploading.
     */
    fun requestRealCertCheckInfoV2(livenessId: String, filePath: List<String>, authType: Int, uploadFailureBlock: Runnable? = null) {
        viewModelScope.safeLaunch(
                block = {
                    this@MineRealCertificationViewModel.showLoading()
                    if (filePath.isEmpty()) {
                        TimoToast.show(R.string.toast_upload_failed)
                        uploadFailureBlock?.run()
                        return@safeLaunch
                    }

                    QiniuUpload.uploadFiles("common_private", 111, filePath).collect(UploadedFileCollector(filePath, uploadFailureBlock, this@MineRealCertificationViewModel, livenessId, authType))
                }) { this@MineRealCertificationViewModel.hideLoading() }
    }

    // 查询真人认证状态
    fun requestRealCertStateInfo(tag: String = "", needFlow: Boolean = true) {
        // A non-empty tag overwrites cert.type; valid is refreshed whether or not needFlow is set,
        // so needFlow = false gives a silent query that only updates isValid().
        launchRequest(viewModelScope, exFuncOnResultSuccess = {
            this@MineRealCertificationViewModel.showLoading()
            val cert = repository.requestRealCertStateInfo()
            cert?.tempTime = System.currentTimeMillis()
            when {
                StringUtils.isNotEmpty(tag) -> cert?.type = tag
            }
            valid = cert?.isValid() ?: false
            when {
                needFlow -> certStateFlow.emit(cert)
            }
            this@MineRealCertificationViewModel.hideLoading()
        }, exFuncOnResultFail = {
            this@MineRealCertificationViewModel.hideLoading()
            when {
                // With needFlow false a failure emits nothing, and valid keeps its previous value
                // in either case.
                needFlow -> this@MineRealCertificationViewModel.certStateFlow.value = RealCertStateInfoBean.empty()
            }
            false
        })
    }
}
