/*
 * Types the exam configuration response as a KocExamBean, for requestKocExamInfo.
 */
package com.pridatra.message.repository

import com.pridatra.message.bean.koc.KocExamBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

class RequestKocExamInfoWrapper (request: XRequest<*>):XRequestWrapper<KocExamBean>(request) {
}
