package com.hb.hichat.repository

import androidx.annotation.Keep
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/**
 * Kept from shrinking; parses the response as a map of tracking super properties.
 */
@Keep
class SuperPropertiesRequest(request: XRequest<*>?) : XRequestWrapper<Map<String, *>>(request) {
}
