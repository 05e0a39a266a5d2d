/*
 * Opens the notice centre through ForumPinsRouter.openNoticeCenter and checks that its likes list
 * shows the stubbed notices in server order. The test builds the started
 * NoticeMessageCenterActivity, then polls the first fragment's recycler for
 * ForumNoticeMessageViewHolder rows. Next it writes a post detail stub and taps the first notice.
 * It waits for ForumPreviewDetailActivity to start and searches that activity's container for the
 * post's content text.
 */
package com.pridatra.forum

import com.hb.hichat.app.tapAsUser
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.forum.ui.detail.activity.ForumPreviewDetailActivity
import com.pridatra.forum.ui.main.activity.NoticeMessageCenterActivity
import com.pridatra.forum.ui.main.holder.ForumNoticeMessageViewHolder
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The notice centre as the forum router opens it: the likes tab lists the server's notices. */
class NoticeCenterTest : StubBackendTest("forum-notice") {

    @Test
    fun noticeCentreListsTheLikesOfMyPosts() {
        File(dir, "sns-center_v1_notice_getNoticeList.json").writeText(
            """[{"postUuid":"p1","nickName":"Ann","content":"liked your post","timeStr":"1m"},
               {"postUuid":"p2","nickName":"Bob","content":"liked your post","timeStr":"2m"}]"""
        )
        ForumPinsRouter.openNoticeCenter()
        // The router starts the page without an activity of the test, so the start is read from
        // the application's shadow.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(NoticeMessageCenterActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(NoticeMessageCenterActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val page = controller.setup().get()
        // Returns an empty list while the first fragment or its view is not there yet, so
        // idleUntil can poll it from the start without throwing.
        fun names(): List<String> {
            val list = page.supportFragmentManager.fragments.firstOrNull()?.view
                ?.findViewById<RecyclerView>(R.id.forum_recycler) ?: return emptyList()
            return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .filterIsInstance<ForumNoticeMessageViewHolder>()
                .map { it.itemView.findViewById<TextView>(R.id.forum_notice_name)!!.text.toString() }
        }
        idleUntil { names().size >= 2 }
        assertEquals(listOf("Ann", "Bob"), names())

        // a notice opens the post it is about
        File(dir, "sns-center_v1_post_getPostDetail.json").writeText("""{"postUuid":"p1","userUuid":"me","content":"my walk"}""")
        val list = page.supportFragmentManager.fragments.first().requireView().findViewById<RecyclerView>(R.id.forum_recycler)!!
        // The detail stub is written before this tap, so the request the tap leads to finds its
        // reply.
        list.getChildAt(0).tapAsUser()
        var preview: android.content.Intent? = null
        // nextStartedActivity consumes each entry, so the loop keeps the first non-null intent.
        // The preview start may come only after the detail request returns.
        idleUntil { preview = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; preview != null }
        assertEquals(ForumPreviewDetailActivity::class.java.name, preview!!.component?.className)
        val shown = Robolectric.buildActivity(ForumPreviewDetailActivity::class.java, preview).setup().get()
        val container = shown.findViewById<ViewGroup>(R.id.forum_preview_container)!!
        assertTrue(texts(container).contains("my walk"))
    }

    /**
     * Depth-first walk that collects every TextView's text in child order. Subclasses such as
     * buttons count as TextViews; any other leaf contributes nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
