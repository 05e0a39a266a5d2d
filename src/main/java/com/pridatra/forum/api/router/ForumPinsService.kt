package com.pridatra.forum.api.router

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.protocol.annotation.Protocol

/**
 * What the forum module gives the other modules, answered by @ProtocolImpl("ForumPinsService").
 */
@Keep
@Protocol("ForumPinsService")
interface ForumPinsService {
    /** The page of the main screen's forum tab. */
    fun getForumMainFragmentClass(): Fragment

    /** The posts page of a tribe home. */
    fun obtainTribePostFragment(tribeUuid: Long): Fragment

    /** The uuid of the post being shared, for the share report. */
    fun requestSharePostUuid(): String

    /** Reports how the share of that post went (scene, state). */
    fun sharePostState(scene: String, state: String)
}
