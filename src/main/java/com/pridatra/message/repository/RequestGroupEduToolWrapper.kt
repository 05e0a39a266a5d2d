/*
 * Types the education tool response as a list of OfficialGroupEduToolBean, for
 * requestGroupEduTool.
 */
package com.pridatra.message.repository

import com.pridatra.message.bean.official.OfficialGroupEduToolBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

class RequestGroupEduToolWrapper (request: XRequest<*>):XRequestWrapper<List<OfficialGroupEduToolBean>>(request) {
}
