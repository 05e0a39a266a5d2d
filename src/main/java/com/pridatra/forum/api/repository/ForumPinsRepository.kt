package com.pridatra.forum.api.repository

import com.hb.lib.base.api.UrlBase
import hb.xrequest.XRequest
import hb.xrequest.awaitNullable

/**
 * The forum requests other modules start.
 */
class ForumPinsRepository : UrlBase() {

    /**
     * Checks that the user may post; fails with status B02025 when a liveness check is needed
     * first.
     */
    suspend fun checkLiveness(): Any? {
        return XRequest.create("$snsCenterApi/post/checkPublish")
            .setGetOverride(true)
            .setNoCache()
            .asRequest()
            .awaitNullable<Any>()
    }
}
