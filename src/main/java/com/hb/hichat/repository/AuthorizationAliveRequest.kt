package com.hb.hichat.repository

import androidx.annotation.Keep
import com.hb.lib.base.bean.AppAliveRespBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/**
 * Kept from shrinking; parses the response into AppAliveRespBean.
 */
@Keep
class AuthorizationAliveRequest(request: XRequest<*>?) : XRequestWrapper<AppAliveRespBean>(request) {
}
