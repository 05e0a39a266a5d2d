package com.hb.hichat.repository

import androidx.annotation.Keep
import com.hb.lib.base.bean.AppUpdateBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/**
 * Kept from shrinking; parses the response into AppUpdateBean.
 */
@Keep
class AppUpdateVersionRequest(request: XRequest<*>?) : XRequestWrapper<AppUpdateBean>(request) {
}
