/*
 * Collects keys emitted by the upload flow, deletes the local image files, then forwards each
 * non-empty key to the view model for verification.
 */
package com.pridatra.mine.ui.realcertification.vm

import android.text.TextUtils
import com.hb.lib.base.utils.TimoToast
import hb.hwsj.module_str.R
import hb.utils.FileUtils
import kotlinx.coroutines.flow.FlowCollector

internal class UploadedFileCollector(val filePath: List<String>, val uploadFailureBlock: Runnable? = null, val viewModel: MineRealCertificationViewModel, val livenessId: String, val authType: Int) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        handleUploadedFile(value)
    }

    // 删除已上传的图片
    private suspend fun handleUploadedFile(path: String) {
        // Deletion happens before the result is checked, so the local files are removed even when
        // the upload failed.
        filePath.forEach {
            FileUtils.delete(it)
        }
        if (TextUtils.isEmpty(path)) {
            TimoToast.show(R.string.toast_upload_failed)
            uploadFailureBlock?.run()
            return
        }
        // The same uploaded key is passed as both livingAvatar and faceSnapshot.
        viewModel.requestRealCertCheckInfoV2(path, path, livenessId, authType)
    }
}
