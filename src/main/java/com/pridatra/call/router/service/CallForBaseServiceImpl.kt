package com.pridatra.call.router.service

import androidx.annotation.Keep
import com.hb.lib.base.im.IMEventAbs
import com.hb.lib.base.router.service.CallForBaseService
import com.pridatra.call.utils.CallIMHelper
import com.protocol.annotation.ProtocolImpl

/** What the call module does for the base library (QimHelper's IM start and call room). */
@Keep
@ProtocolImpl("CallForBaseService")
class CallForBaseServiceImpl : CallForBaseService {

    override fun registerCallIMHelper() = CallIMHelper.register()

    override fun getIMCallEventAbs(): IMEventAbs = CallIMHelper.callRoom
}
