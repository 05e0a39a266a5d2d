package com.pridatra.forum.router

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.pridatra.forum.ui.main.fragment.ForumListFragment
import com.protocol.annotation.ProtocolImpl

/**
 * The forum pages other modules host, and the state of a post being shared.
 */
@Keep
@ProtocolImpl("ForumPinsService")
class ForumPinsServiceImpl {

    /** The forum tab shows the recommend feed. */
    fun getForumMainFragmentClass(): Fragment = ForumListFragment.newRecommendInstance()

    fun obtainTribePostFragment(tribeUuid: Long): Fragment = ForumListFragment.newTribeInstance(tribeUuid)

    fun requestSharePostUuid(): String = sharePostUuid

    fun sharePostState(scene: String, state: String) {
        ForumShareState.lastScene = scene
        ForumShareState.lastState = state
    }

    companion object {
        /** Set by the post whose share sheet is open. */
        @JvmStatic
        var sharePostUuid: String = ""
    }
}

/** The last share report of a post: scene and state as the share callers pass them. */
internal object ForumShareState {
    var lastScene: String = ""
    var lastState: String = ""
}
