package com.pridatra.forum

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.tapAsUser
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.forum.ui.holder.ForumDynamicBaseViewHolder
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

/** The forum tab as the main screen gets it from the forum's service: the recommend feed. */
class ForumFeedTest : StubBackendTest("forum-feed") {

    /** The post rows of the forum tab, once it shows [count] rows. */
    private fun rowsShown(count: Int): List<ForumDynamicBaseViewHolder> {
        val tab = ForumPinsRouter.getPinsService().getForumMainFragmentClass()
        activity().supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.forum_recycler)!!
        fun rows() = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<ForumDynamicBaseViewHolder>()
        idleUntil { rows().size >= count }
        return rows()
    }

    /** The names on the post rows of the forum tab, once it shows [count] rows. */
    private fun postersShown(count: Int): List<String> = rowsShown(count).map { it.getHeaderView()?.nameView?.text.toString() }

    @Test
    fun forumTabListsThePostsTheServerReturns() {
        File(dir, "sns-center_v1_post_getPostList.json").writeText(
            """[{"postUuid":"p1","userUuid":"u1","nickName":"Ann","content":"hello","type":0,"likeCount":3},
               {"postUuid":"p2","userUuid":"u2","nickName":"Bob","images":["http://127.0.0.1/a.jpg"],"type":1}]"""
        )
        val rows = rowsShown(2)
        assertEquals(listOf("Ann", "Bob"), rows.map { it.getHeaderView()?.nameView?.text.toString() })

        // the greet button on Ann's row greets her, and goes once the greeting is sent
        File(dir, "im_v1_privateMsg_send.json").writeText("[]")
        val greet = rows[0].getHeaderView()!!.accostView
        greet.tapAsUser()
        val sent = { backend.http().posts("im/v1/privateMsg/send") }
        idleUntil { sent().isNotEmpty() && greet.visibility == View.GONE }
        assertEquals(listOf("u1", "match_msg"), listOf("targetUuid", "contentType").map { sent().single().get(it).asString })
        assertEquals(View.GONE, greet.visibility)
    }

    @Test
    fun postsOfAKindThisVersionCannotShowAreLeftOut() {
        File(dir, "sns-center_v1_post_getPostList.json").writeText(
            """[{"postUuid":"p1","nickName":"Ann","type":0},{"postUuid":"p9","nickName":"Zed","type":42}]"""
        )
        assertEquals(listOf("Ann"), postersShown(1))
    }
}
