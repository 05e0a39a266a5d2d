package com.hb.hichat.repository

import androidx.annotation.Keep
import com.hb.hichat.bean.AppInvitorCodeRespBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/**
 * Kept from shrinking; parses the response into AppInvitorCodeRespBean.
 */
@Keep
class JoinGuildByHostRequest(request: XRequest<*>?) : XRequestWrapper<AppInvitorCodeRespBean>(request) {
}
