package com.hb.hichat.repository

import androidx.annotation.Keep
import com.hb.hichat.bean.GuildMemberBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/**
 * Kept from shrinking; parses the response into GuildMemberBean.
 */
@Keep
class GuildMemberRequest(request: XRequest<*>?) : XRequestWrapper<GuildMemberBean>(request) {
}
