/*
 * Holds the state of a feedback form: it loads the problem types and picks the default one,
 * fetches the account binding info, uploads photos and sends the feedback. The selected type, the
 * content and its length each go through a setter that recomputes submitEnabled, so the page can
 * watch one flag. uploadPhotos and addUserFeedback never call showLoading; they only hide the
 * loading state, after a submit or when an upload fails.
 */
package com.pridatra.mine.ui.feedback.vm

import android.app.Application
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.utils.TimoToast
import com.pridatra.mine.api.bean.MineCustomerServiceProblemTypeBean
import com.pridatra.mine.api.bean.MineSetupAccountBindBean
import com.pridatra.mine.api.repository.MinePinsRepository
import com.pridatra.mine.repository.MineRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.hwsj.module_str.R
import hb.kotlin_extension.createLazy
import hb.upload.file.OnUploadListener
import hb.upload.file.XUpload
import hb.upload.file.XUploadResponseInfo
import hb.xrequest.launchRequest
import java.io.File

/**
 * 问题反馈.
 */
class MineCustomerServiceFeedbackViewModel(var app: Application) : BaseViewModel(app) {

    private val repository by createLazy {
        MineRepository()
    }

    @get:JvmName("bindingInfoData")
    val bindingInfo = MutableLiveData<MineSetupAccountBindBean>()

    var problemTypes = mutableListOf<MineCustomerServiceProblemTypeBean>()
    /**
     * Assigning a type, including the default picked after loading, re-evaluates submitEnabled.
     */
    var selectedType: MineCustomerServiceProblemTypeBean? = null
        set(value) {
            field = value
            updateSubmitEnabled()
        }
    /**
     * Unlike the type, the sub-type has no setter logic, so changing it never affects
     * submitEnabled.
     */
    var selectedSubType: MineCustomerServiceProblemTypeBean? = null

    /**
     * The length is set separately from the text, so both must be kept in step. Both are checked
     * before submitting is allowed.
     */
    var contentLength = 0
        set(value) {
            field = value
            updateSubmitEnabled()
        }

    var content = ""
        set(value) {
            field = value
            updateSubmitEnabled()
        }

    fun requestProblemType(issueCode: Long = -1, enterSource: Int, block: (() -> Unit)? = null) {
        launchRequest(viewModelScope, {
            // A null response becomes an empty list. Each call replaces any list loaded before.
            problemTypes = repository.requestFeedbackTypes(issueCode, enterSource).orEmpty().toMutableList()
            // The first type with isDefault equal to 1 is selected. If none matches, the selection
            // becomes null, which turns submit off.
            selectedType = problemTypes.find { it.isDefault == 1L }
            // The callback runs only after a successful load, once the list and the default are in
            // place.
            block?.invoke()
        }) {
            false
        }
    }

    fun requestUserBindingInfo() {
        launchRequest(viewModelScope, {
            showLoading()
            bindingInfo.value = MinePinsRepository.requestAccountBindInfo()
            hideLoading()
        }) {
            hideLoading()
            true
        }
    }

    @get:JvmName("submitEnabledData")
    val submitEnabled = MutableLiveData(false)

    fun updateSubmitEnabled() {
        // For example, a length of 800 with a type chosen and non-empty text gives true. A length
        // of 0 or 801 gives false.
        submitEnabled.value = contentLength > 0 && contentLength <= 800 && selectedType != null && content.isNotEmpty()
    }

    fun uploadPhotos(files: List<File>, uploadSuccessBlock: (List<XUploadResponseInfo>) -> Unit) {
        val photoFileList = mutableListOf<String>()
        files.forEach {
            photoFileList.add(it.absolutePath)
        }
        XUpload
                .create()
                .setBucketName("common_public")
                .setBusinessType(113)
                .setFilePaths(photoFileList)
                .setListener(object : OnUploadListener {
                    override fun onFailure() {
                        hideLoading()
                        TimoToast.show(R.string.toast_upload_failed)
                    }

                    override fun onSuccess(message: String?, result: MutableList<XUploadResponseInfo>?) {
                        // Results are passed on only when there is one per file. For example, 3
                        // files with 2 results only hides the loading state, with no toast and no
                        // callback.
                        if (result != null && result.size == files.size) {
                            uploadSuccessBlock.invoke(result)
                        } else {
                            hideLoading()
                        }

                    }

                    override fun onProgress(index: Int, progress: Double) {

                    }

                }).start()
    }

    fun getBindingInfo(): LiveData<MineSetupAccountBindBean> = bindingInfo

    fun addUserFeedback(nickname: String, userEmail: String, feedbackTypeId: Long, feedbackContent: String, imgUrl: String, enterSource: Int, feedbackSubTypeId: Long, businessId: String, successBlock: (() -> Unit)) {
        launchRequest(viewModelScope, {
            // The device's build user, device name and SDK level, as a string, are sent along with
            // the form fields.
            repository.addUserFeedback(nickname, userEmail, feedbackTypeId, feedbackContent, imgUrl, Build.USER, Build.DEVICE, "${Build.VERSION.SDK_INT}", enterSource, feedbackSubTypeId, businessId)
            // The caller's block runs before the success toast and before loading is hidden.
            successBlock.invoke()
            TimoToast.show(R.string.feedback_submit_success)
            hideLoading()
        }) {
            hideLoading()
            false
        }
    }

    fun getSubmitEnabled(): LiveData<Boolean> = submitEnabled


    // The setters in the call form the feedback page uses.

    @JvmName("updateSelectedType")
    fun setSelectedType(type: MineCustomerServiceProblemTypeBean?) {
        selectedType = type
    }

    @JvmName("updateSelectedSubType")
    fun setSelectedSubType(type: MineCustomerServiceProblemTypeBean?) {
        selectedSubType = type
    }

    @JvmName("updateContentLength")
    fun setContentLength(length: Int) {
        contentLength = length
    }

    @JvmName("updateContent")
    fun setContent(text: String) {
        content = text
    }
}
