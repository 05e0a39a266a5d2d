/*
 * Types the mute list response as a list of OfficialMemberInfoBean, for
 * generateOfficialMuteMemberList.
 */
package com.pridatra.message.repository

import com.pridatra.message.bean.official.OfficialMemberInfoBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

class GenerateOfficialMuteMemberListWrapper(request: XRequest<*>):XRequestWrapper<List<OfficialMemberInfoBean>>(request) {
}
