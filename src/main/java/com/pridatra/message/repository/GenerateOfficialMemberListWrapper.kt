/*
 * Fixes the response type of the paged member list request to OfficialMemberInfoList, for
 * generateOfficialMemberList.
 */
package com.pridatra.message.repository

import com.pridatra.message.bean.official.OfficialMemberInfoList
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

class GenerateOfficialMemberListWrapper(request: XRequest<*>):XRequestWrapper<OfficialMemberInfoList>(request) {
}
