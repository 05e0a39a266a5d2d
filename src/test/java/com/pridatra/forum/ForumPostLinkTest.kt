/*
 * Follows a forum post link from CommonStartUtil.dealJumpData to ForumDynamicDetailsActivity, then
 * uses the like button on the post's row. The page is built from the intent the jump started, and
 * its rows are read from the RecyclerView. Each like tap is checked against the count in the
 * written likePost answer, the selected state and the colour actually drawn.
 */
package com.pridatra.forum

import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.drawnColour
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.utils.CommonStartUtil
import com.pridatra.forum.ui.detail.activity.ForumDynamicDetailsActivity
import com.pridatra.forum.ui.holder.ForumDynamicBaseViewHolder
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A shared post's link ("m=forum&a=postDetail") opens the post's page (ForumRelationServiceImpl), whose like button likes it. */
class ForumPostLinkTest : StubBackendTest("forum-post") {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun postLinkOpensThePostThatTheServerReturns() {
        File(dir, "sns-center_v1_post_getPostDetail.json").writeText(
            """{"postUuid":"p7","userUuid":"u1","nickName":"Ann","content":"hello","type":0}"""
        )
        val host = activity()
        // The link's id p7 must come back as the postUuid the page sends to getPostDetail, as
        // checked below.
        CommonStartUtil.dealJumpData(host, "m=forum&a=postDetail&id=p7&source=5")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ForumDynamicDetailsActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(ForumDynamicDetailsActivity::class.java, intent).setup().get()
        val list = page.requireViewById<RecyclerView>(R.id.forum_recycler)
        // Only post holders count, so other holders in the list are skipped.
        fun rows() = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<ForumDynamicBaseViewHolder>()
        idleUntil { rows().isNotEmpty() }
        assertEquals(listOf("Ann"), rows().map { it.getHeaderView()?.nameView?.text.toString() })
        assertEquals("p7", backend.http().posts("sns-center/v1/post/getPostDetail").single().get("postUuid").asString)

        // the like button likes the post: the count the server answers shows, selected
        File(dir, "sns-center_v1_post_likePost.json").writeText("""{"isLike":true,"likeCount":1}""")
        val like = rows().single().getFooterView()!!.likeView
        // Recorded before any tap, as the reference for how a post that is not liked looks.
        val notLiked = like.drawnColour()
        like.tapAsUser()
        // The like count changes only after the likePost answer arrives, so the test waits for
        // "1".
        StartTestSupport.idleUntil { like.takeIf { it.text.toString() == "1" } }
        assertEquals("1", like.text.toString())
        assertTrue(like.isSelected)
        assertEquals("p7", backend.http().posts("sns-center/v1/post/likePost").single().get("postUuid").asString)
        assertNotEquals("liked looks as not liked", notLiked, like.drawnColour())

        // tapped again it is not liked any more, and looks so
        File(dir, "sns-center_v1_post_likePost.json").writeText("""{"isLike":false,"likeCount":0}""")
        like.tapAsUser()
        StartTestSupport.idleUntil { like.takeIf { it.text.toString() == "0" } }
        // Unliking must bring back exactly the colour drawn before the first like.
        assertEquals(notLiked, like.drawnColour())
    }
}
