package com.hb.hichat.repository

import androidx.annotation.Keep
import com.hb.hichat.bean.ReviewOperateBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/**
 * Kept from shrinking; parses the response into ReviewOperateBean.
 */
@Keep
class ReviewOperateVersionRequest(request: XRequest<*>?) : XRequestWrapper<ReviewOperateBean>(request) {
}
