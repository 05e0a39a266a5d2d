/*
 * Types the KOC kick response as a KocKickBean, for requestKocKick.
 */
package com.pridatra.message.repository

import com.pridatra.message.bean.koc.KocKickBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

class RequestKocKickWrapper(request: XRequest<*>):XRequestWrapper<KocKickBean>(request) {
}
