package com.pridatra.forum.router

import android.content.Context
import androidx.annotation.Keep
import com.hb.lib.base.router.service.RelationService
import com.pridatra.forum.api.router.ForumPinsRouter
import com.protocol.annotation.ProtocolImpl

/**
 * The forum links ("m=forum&a=…"). postDetail (id = the post, source = where the link was shown)
 * opens the post's page. Other actions open nothing.
 */
@Keep
@ProtocolImpl("ForumRelationService")
class ForumRelationServiceImpl : RelationService {

    override fun dealRelation(context: Context?, relationType: String?, extras: HashMap<String, String>?) {
        when (relationType) {
            "postDetail" -> {
                val postUuid = extras?.get("id").orEmpty()
                if (postUuid.isEmpty()) return
                ForumPinsRouter.openPostDetails(postUuid, extras?.get("source")?.toIntOrNull() ?: 7)
            }
        }
    }
}
