package com.pridatra.message.api.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.message.api.bean.IntimacyPermissionGroupBean
import hb.xrequest.XRequest
import hb.xrequest.await

/**
 * The message module's requests that other modules may make; the module's own repositories
 * (MessageRepository, MessageOfficialGroupRepository) extend it.
 */
open class MessagePinsRepository : UrlBase() {

    /** Which chat actions the intimacy with [targetUuid] opens (calls, pictures, voice …). */
    suspend fun getIntimacyPermission(targetUuid: String?): IntimacyPermissionGroupBean =
        XRequest.post("${UrlBase.snsCenterApi}/intimacy/getPermissionGroup").param("targetUuid", targetUuid).addCommonParams()
            .request<IntimacyPermissionGroupBean>().await()
}
