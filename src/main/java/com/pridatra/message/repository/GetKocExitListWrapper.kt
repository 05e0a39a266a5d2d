/*
 * Types the KOC exit list response as a list of KocMemberExitBean, for getKocExitList.
 */
package com.pridatra.message.repository

import com.pridatra.message.bean.koc.KocMemberExitBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

class GetKocExitListWrapper(request: XRequest<*>):XRequestWrapper<List<KocMemberExitBean>>(request) {
}
