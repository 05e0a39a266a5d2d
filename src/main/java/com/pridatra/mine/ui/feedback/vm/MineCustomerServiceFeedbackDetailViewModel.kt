/*
 * Loads a feedback thread's detail, uploads photos and submits follow-up feedback, exposing
 * results through LiveData. The request methods show loading first and hide it on both their
 * success and catch paths. uploadPhotos reports its results through a callback instead of
 * LiveData.
 */
package com.pridatra.mine.ui.feedback.vm

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.kt.safeSetValue
import com.hb.lib.base.utils.TimoToast
import com.pridatra.mine.bean.MineCustomerServiceFeedbackDetailBean
import com.pridatra.mine.repository.MineRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.hwsj.module_str.R
import hb.kotlin_extension.lazyFast
import hb.upload.file.OnUploadListener
import hb.upload.file.XUpload
import hb.upload.file.XUploadResponseInfo
import hb.xrequest.launchRequest
import java.io.File

class MineCustomerServiceFeedbackDetailViewModel(app: Application) : BaseViewModel(app) {

    private val repository: MineRepository by lazyFast { MineRepository() }

    // 投诉反馈详情
    private val _feedbackDetail = MutableLiveData<MineCustomerServiceFeedbackDetailBean>()
    /**
     * Read-only view of _feedbackDetail, so observers cannot set it.
     */
    val feedbackDetail: LiveData<MineCustomerServiceFeedbackDetailBean>
        get() = _feedbackDetail

    // 继续反馈提交成功
    val submittedLiveData by lazy { MutableLiveData<Boolean>() }


    fun requestFeedbackDetail(id: Long) {
        showLoading()

        // The detail value is set before hideLoading; on failure catchBlock only hides loading, so
        // feedbackDetail keeps its previous value.
        viewModelScope.launchRequest(
            tryBlock = {
                _feedbackDetail.value = repository.requestFeedbackDetail(id)
                hideLoading()
            },
            catchBlock = {
                hideLoading()
                false
            }
        )
    }

    /**
     * Never calls showLoading itself, yet hides loading on failure and on a result-count mismatch.
     */
    fun uploadPhotos(files: List<File>, uploadSuccessBlock: (urls: List<XUploadResponseInfo>) -> Unit) {
        val filePaths: MutableList<String> = mutableListOf()
        for (file in files) {
            filePaths.add(file.absolutePath)
        }
        XUpload.newBuilder<String>()
            .setFileCategory("common_public")
            .setEndPoint(113)
            .setFilePaths(filePaths)
            .setListener(object : OnUploadListener {
                override fun onSuccess(result: String?, list: List<XUploadResponseInfo>?) {
                    // The callback runs only when every file has a result: 3 files with 2 results
                    // hide loading and drop the list. On the matching path loading stays visible.
                    if (list != null && list.size == files.size) {
                        uploadSuccessBlock.invoke(list)
                    } else {
                        hideLoading()
                    }
                }

                override fun onFailure() {
                    hideLoading()
                    TimoToast.show(R.string.toast_upload_failed)
                }

                override fun onProgress(index: Int, progress: Double) {}
            }).upload()
    }

    fun continueFeedbackInfo(feedbackId: Long, feedbackContent: String, imgUrl: String) {
        showLoading()

        // submittedLiveData becomes true and the toast shows only when the repository call
        // returns; catchBlock just hides loading.
        viewModelScope.launchRequest(
            tryBlock = {
                repository.continueFeedbackInfo(feedbackId, feedbackContent, imgUrl)
                submittedLiveData.safeSetValue(true)
                TimoToast.show(R.string.yH)
                hideLoading()
            },
            catchBlock = {
                hideLoading()
                false
            }
        )
    }
}
