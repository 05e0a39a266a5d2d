package com.hb.hichat.service

import hb.logupload.XLogUpload
import hb.xrequest.RequestCallback

/**
 * Result of reporting the FCM token; a failure is only logged.
 */
class RegistrationCallback : RequestCallback<Any>() {
    override fun onFailure(code: String, msg: String) {
        XLogUpload.newBuilder("Monitor_Push_FirebaseTokenReportFailed").setMessage(code).setDetail(msg).upload()
    }
}
