package com.pridatra.tribe.api.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.tribe.api.bean.TribeJoinResultBean
import com.pridatra.tribe.api.bean.TribeSayHiBean
import com.pridatra.tribe.api.bean.TribeInfoBean
import hb.xrequest.XRequest
import hb.xrequest.awaitNullable

/**
 * The tribe requests other modules use; TribeRepository adds the tribe screens' own ones.
 * Each suspend method wraps one endpoint on familyApi and returns the parsed body, or null.
 */
open class TribePinsRepository : UrlBase() {

    /**
     * Enters the tribe chat of familyUuid for targetUuid (the current account).
     */
    suspend fun enterFamily(targetUuid: String, familyUuid: String): Any? {
        return XRequest.create("$familyApi/tribeMember/enter")
            .setGetOverride(true)
            .setNoCache()
            .addParam("targetUserUuid", targetUuid)
            .addParam("familyUuid", familyUuid)
            .asRequest()
            .awaitNullable<Any>()
    }

    /**
     * Applies to join tribeUuid; inviteUuid is sent only when given, type is the entrance.
     */
    suspend fun applyJoinTribe(tribeUuid: Long, inviteUuid: String?, type: Int): TribeJoinResultBean? {
        val request = XRequest.create("$familyApi/tribeMember/apply")
            .setGetOverride(true)
            .setNoCache()
            .addParam("familyUuid", tribeUuid.toString())
            .addParam("type", type.toString())
        if (!inviteUuid.isNullOrEmpty()) {
            request.addParam("inviteUuid", inviteUuid)
        }
        return request.asRequest().awaitNullable<TribeJoinResultBean>()
    }

    suspend fun joinTribe(tribeUuid: Long, inviteUuid: String?, type: Int): TribeJoinResultBean? =
        applyJoinTribe(tribeUuid, inviteUuid, type)

    /**
     * Checks that targetUuid may be invited into tribeUuid; fails with the server status otherwise.
     */
    suspend fun verifyTribeInvite(tribeUuid: String, targetUuid: String): Any? {
        return XRequest.create("$familyApi/tribeMember/verifyInvite")
            .setGetOverride(true)
            .setNoCache()
            .addParam("familyUuid", tribeUuid)
            .addParam("targetUserUuid", targetUuid)
            .asRequest()
            .awaitNullable<Any>()
    }

    /**
     * Says hi in tribe familyUuid; the answer holds the greeting to send.
     */
    suspend fun sayHi(accountUuid: String, familyUuid: String, isAuto: Boolean): TribeSayHiBean? {
        return XRequest.create("$familyApi/tribeMember/sayHi")
            .setGetOverride(true)
            .setNoCache()
            .addParam("accountUuid", accountUuid)
            .addParam("familyUuid", familyUuid)
            .addParam("isAuto", if (isAuto) "1" else "0")
            .asRequest()
            .awaitNullable<TribeSayHiBean>()
    }

    /** The tribe the user [userUuid] belongs to. */
    suspend fun getTribeInfo(userUuid: String): TribeInfoBean {
        return XRequest.create("$familyApi/tribeMember/getUserTribeInfo")
            .setGetOverride(true)
            .addParam("userUuid", userUuid)
            .asRequest()
            .awaitNullable<TribeInfoBean>() ?: TribeInfoBean()
    }
}
