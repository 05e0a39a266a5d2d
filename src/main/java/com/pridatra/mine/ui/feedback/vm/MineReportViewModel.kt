package com.pridatra.mine.ui.feedback.vm

import android.app.Application
import com.hb.lib.base.bean.ReportReasonBean
import com.hb.lib.base.repository.BaseRepository
import com.hb.lib.base.upload.QiniuUpload
import com.hb.lib.base.utils.TimoToast
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.hwsj.module_str.R
import hb.xrequest.launchRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * The report page: its reasons (by the page's report type) and the report itself, its photos or
 * video uploaded first, then one report per chosen reason.
 */
class MineReportViewModel(app: Application) : BaseViewModel(app) {

    private val repository by lazy { BaseRepository() }
    private val reasons = MutableStateFlow<List<ReportReasonBean>>(emptyList())

    fun getReasonFlow(): Flow<List<ReportReasonBean>> = reasons

    fun loadReasons(type: Int) {
        launchRequest({
            reasons.value = repository.requestReportReasons(type).orEmpty()
        }, { true })
    }

    /**
     * Reports [reportedUuid] ([reportCode] is the reported type) for each key of [reasonKeys]
     * (comma separated); [paths] are uploaded first and sent as the report's pictures. [addCall]
     * runs once all went through; a failed upload stops with a toast.
     */
    fun report(
        reportCode: Int,
        reportedUuid: String,
        reasonKeys: String,
        callUuid: String,
        callType: Int,
        plazaTypeUuid: String,
        content: String,
        paths: List<String>,
        isFamily: Int,
        reportContentId: String,
        reportContent: String,
        reportedBizId: String,
        addCall: () -> Unit
    ) {
        showLoading()
        launchRequest({
            val images = if (paths.isEmpty()) "" else QiniuUpload.upload(BUCKET, UPLOAD_TYPE, paths).first()
            if (paths.isNotEmpty() && images.isEmpty()) {
                hideLoading()
                TimoToast.show(R.string.toast_upload_failed)
                return@launchRequest
            }
            reasonKeys.split(",").filter { it.isNotEmpty() }.forEach { key ->
                repository.requestAddReport(
                    key.toIntOrNull() ?: 0, reportedUuid, reportCode.toString(), callUuid, callType,
                    plazaTypeUuid, content, images, isFamily, reportContentId, reportContent, reportedBizId
                )
            }
            hideLoading()
            addCall()
        }, {
            hideLoading()
            false
        })
    }

    private companion object {
        /** Where the feedback pages put their pictures too. */
        const val BUCKET = "common_public"
        const val UPLOAD_TYPE = 113
    }
}
