package com.hb.hichat.repository

import androidx.annotation.Keep
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/**
 * Kept from shrinking; the answer's data is not read.
 */
@Keep
class DevicePushTokenReportRequest(request: XRequest<*>?) : XRequestWrapper<Any>(request) {
}
