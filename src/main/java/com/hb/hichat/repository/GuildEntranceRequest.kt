package com.hb.hichat.repository

import androidx.annotation.Keep
import com.pridatra.mine.bean.MineAgencyEntranceBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/**
 * Kept from shrinking; parses the response into MineAgencyEntranceBean.
 */
@Keep
class GuildEntranceRequest(request: XRequest<*>?) : XRequestWrapper<MineAgencyEntranceBean>(request) {
}
