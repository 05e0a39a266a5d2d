package com.pridatra.call.api.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.call.api.bean.CallUuidBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/** The call module's requests that other modules make. */
class CallPinsRepository : UrlBase() {

    /** The account uuid of the user with this user number. */
    suspend fun queryUserUuid(userId: String): CallUuidBean =
        object : XRequestWrapper<CallUuidBean>(
            XRequest.newBuilder("$userApi/info/findUuidByUserId").setGetOverride(true)
                .addParam("userId", userId).asBuilder().asRequest()
        ) {}.await()
}
