package com.hb.hichat.repository

import androidx.annotation.Keep
import com.pridatra.common.api.bean.GirlFloatInfoBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/**
 * Kept from shrinking; parses the response into GirlFloatInfoBean.
 */
@Keep
class GirlFloatInfoRequest(request: XRequest<*>?) : XRequestWrapper<GirlFloatInfoBean>(request) {
}
