package com.hb.hichat.repository

import androidx.annotation.Keep
import com.hb.hichat.bean.FirstRechargeCheckInfoBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/**
 * Kept from shrinking; parses the response into FirstRechargeCheckInfoBean.
 */
@Keep
class FirstRechargeCheckRequest(request: XRequest<*>?) : XRequestWrapper<FirstRechargeCheckInfoBean>(request) {
}
