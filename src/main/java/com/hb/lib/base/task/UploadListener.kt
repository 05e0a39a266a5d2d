package com.hb.lib.base.task

import hb.upload.file.OnUploadListener
import hb.utils.Loger

/** The upload service's app-wide listener (AppMainTask2): writes failed uploads to the log. */
class UploadListener : OnUploadListener {

    override fun onFailure() {
        Loger.e("XUpload", "upload failed")
    }
}
