package com.pridatra.forum

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.tapAsUser
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.forum.ui.detail.activity.ForumDynamicDetailsActivity
import com.pridatra.forum.ui.holder.ForumDynamicBaseViewHolder
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The forum tab as the main screen gets it from the forum's service: the recommend feed. */
class ForumFeedTest : StubBackendTest("forum-feed") {

    /** The page that shows the forum tab. */
    private val host by lazy {
        Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup()
    }

    /** The post rows of the forum tab, once it shows [count] rows. */
    private fun rowsShown(count: Int): List<ForumDynamicBaseViewHolder> {
        val tab = ForumPinsRouter.getPinsService().getForumMainFragmentClass()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.forum_recycler)!!
        idleUntil { rowsOf(list).size >= count }
        return rowsOf(list)
    }

    /** The post rows of [list]. */
    private fun rowsOf(list: RecyclerView) = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        .filterIsInstance<ForumDynamicBaseViewHolder>()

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

    /** A post liked in the feed is opened and unliked on its page: back in the feed its row shows the like as it now stands. */
    @Test
    fun aLikeTakenBackOnThePostPageShowsInTheFeed() {
        val post = """{"postUuid":"p1","userUuid":"u1","nickName":"Ann","content":"hello","type":0,"likeCount":4,"isLike":true}"""
        File(dir, "sns-center_v1_post_getPostList.json").writeText("[$post]")
        File(dir, "sns-center_v1_post_getPostDetail.json").writeText(post)
        val row = rowsShown(1).single()
        assertEquals("4", row.getFooterView()!!.likeView.text.toString())
        val feed = row.itemView.parent as RecyclerView
        val at = row.absoluteAdapterPosition
        row.itemView.tapAsUser()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ForumDynamicDetailsActivity::class.java.name, opened?.component?.className)
        host.pause().stop()
        val page = Robolectric.buildActivity(ForumDynamicDetailsActivity::class.java, opened).setup().get()
        val pageList = page.requireViewById<RecyclerView>(R.id.forum_recycler)
        idleUntil { rowsOf(pageList).isNotEmpty() }

        // unliked on its page: the server answers 3
        File(dir, "sns-center_v1_post_likePost.json").writeText("""{"isLike":false,"likeCount":3}""")
        val pageLike = rowsOf(pageList).single().getFooterView()!!.likeView
        pageLike.tapAsUser()
        idleUntil { pageLike.text.toString() == "3" }
        assertEquals("3", pageLike.text.toString())

        // back in the feed the row reads 3, not selected
        page.onBackPressedDispatcher.onBackPressed()
        host.restart().resume()
        fun feedLike() = (feed.findViewHolderForAdapterPosition(at) as? ForumDynamicBaseViewHolder)?.getFooterView()?.likeView
        idleUntil { feedLike()?.text?.toString() == "3" }
        assertEquals("3", feedLike()?.text?.toString())
        assertFalse(feedLike()!!.isSelected)
    }
}
