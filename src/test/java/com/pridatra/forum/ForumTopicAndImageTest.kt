/*
 * Exercises the forum's topic page and picture viewer by opening them the way a user does. Each
 * test writes a stub reply into the backend's dir, named from the request path with slashes turned
 * into underscores. It then taps a row of the forum tab or calls the router. Finally it takes the
 * recorded activity start and builds that activity from the same intent with Robolectric. The
 * deletion tests also run a round trip over XEventBus: the viewer posts DelImgStartEvent, and a
 * registered PhotoOwner answers it with DelImgEndEvent.
 */
package com.pridatra.forum

import com.hb.hichat.app.tapAsUser
import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.event.DelImgEndEvent
import com.hb.lib.base.event.DelImgStartEvent
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.forum.ui.holder.ForumDynamicBaseViewHolder
import com.pridatra.forum.ui.publish.activity.ForumEditImageActivity
import com.pridatra.forum.ui.topic.activity.ForumTopicActivity
import hb.xstatic.tools.XEventBus
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A topic's page and the picture viewer, opened from the forum tab's rows as the program opens them. */
class ForumTopicAndImageTest : StubBackendTest("forum-topic") {

    /**
     * Reads the next activity start recorded on the application's shadow and asserts that it
     * targets cls. nextStartedActivity consumes the entry, so a second call sees the start after
     * it. The activity is then built from that same intent so its extras carry over. The AppCompat
     * theme is set before setup() because setup runs creation and inflation, and AppCompat views
     * need such a theme by then.
     */
    private fun <T : Activity> started(cls: Class<T>): T {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        val controller = Robolectric.buildActivity(cls, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    /** The rows of the list [list] once it shows [count]. */
    private fun rows(list: RecyclerView, count: Int): List<ForumDynamicBaseViewHolder> {
        // Only attached children are counted, so count must not exceed the rows the list lays out
        // on screen. Rows of any other holder type are dropped.
        fun all() = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<ForumDynamicBaseViewHolder>()
        // The rows are filled from a stub reply off the main flow, so this polls until at least
        // count rows are bound; the list returned may hold more.
        idleUntil { all().size >= count }
        return all()
    }

    /**
     * The tab fragment is obtained from the pins service rather than built here. commitNow
     * attaches it synchronously, so requireView() on the next line already has a view.
     */
    private fun forumTabRows(count: Int): List<ForumDynamicBaseViewHolder> {
        val tab = ForumPinsRouter.getPinsService().getForumMainFragmentClass()
        activity().supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        return rows(tab.requireView().findViewById(R.id.forum_recycler)!!, count)
    }

    @Test
    fun aPostsTopicOpensTheTopicsPosts() {
        // Only one post, so single() on the tab's rows fails if the tab shows anything else. Its
        // topicInfo supplies the topic uuid t1 that the tap must pass on.
        File(dir, "sns-center_v1_post_getPostList.json").writeText(
            """[{"postUuid":"p1","nickName":"Ann","type":5,"content":"party","topicInfo":{"topicUuid":"t1","topicName":"Cats"}}]"""
        )
        File(dir, "sns-center_v1_topic_getTopicPostList.json").writeText(
            """[{"postUuid":"p2","nickName":"Bob","type":0,"content":"meow"},{"postUuid":"p3","nickName":"Cid","type":0}]"""
        )
        // Tapping this post's topic area must start ForumTopicActivity, which started() checks.
        forumTabRows(1).single().itemView.requireViewById<View>(R.id.forum_topic_layout).tapAsUser()
        val page = started(ForumTopicActivity::class.java)
        val list = page.supportFragmentManager.findFragmentById(R.id.forum_container)!!.requireView()
            .findViewById<RecyclerView>(R.id.forum_recycler)!!
        // A row with no header or name view gives the string "null" here, so a missing header
        // fails the comparison instead of throwing.
        assertEquals(listOf("Bob", "Cid"), rows(list, 2).map { it.getHeaderView()?.nameView?.text.toString() })
        // The topic page's list request must carry topicUuid t1, taken from the tapped post's
        // topicInfo rather than from the post itself.
        assertEquals("t1", backend.http().posts("sns-center/v1/topic/getTopicPostList").first().get("topicUuid").asString)
    }

    @Test
    fun aPostsPictureOpensThePicturesWithSaveAndNoDelete() {
        File(dir, "sns-center_v1_post_getPostList.json").writeText(
            """[{"postUuid":"p1","nickName":"Ann","type":1,"images":["http://127.0.0.1/a.jpg","http://127.0.0.1/b.jpg"]}]"""
        )
        forumTabRows(1).single().itemView.requireViewById<View>(R.id.forum_image).tapAsUser()
        val viewer = started(ForumEditImageActivity::class.java)
        // The title counts from one over the total, so showing the first of the two pictures reads
        // 1/2.
        assertEquals("1/2", viewer.toolbar.title.text.toString())
        // When opened from someone's post, the viewer hides delete and offers download.
        assertEquals(View.GONE, viewer.requireViewById<View>(R.id.forum_edit_delete).visibility)
        assertEquals(View.VISIBLE, viewer.requireViewById<View>(R.id.forum_edit_download).visibility)
    }

    /** The owner page deletes the picture itself and answers, as the room's photo page does. */
    class PhotoOwner {
        /**
         * Once registered, the bus delivers each DelImgStartEvent here by its parameter type. The
         * handler answers with the same position and source, which is what lets the viewer finish
         * a pending deletion.
         */
        fun onEventMainThread(event: DelImgStartEvent) = XEventBus.post(DelImgEndEvent(event.position, event.source))
    }

    @Test
    fun aDeletionHandsBackThePicturesLeftAndWaitsForTheOwnerWhenAsked() {
        val host = activity()
        // Opens the viewer for a result on picture index 1 of a, b, c. With delImgEvent set, the
        // deletion waits for an owner's answer.
        ForumPinsRouter.startEditImageInActivity(host, arrayListOf("a", "b", "c"), 1, 7, delImgEvent = true)
        // The start was made from the host activity for a result, so it is read from the host's
        // shadow, not the application's.
        val forResult = shadowOf(host).nextStartedActivityForResult
        val controller = Robolectric.buildActivity(ForumEditImageActivity::class.java, forResult.intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val editor = controller.setup().get()
        val delete = editor.requireViewById<View>(R.id.forum_edit_delete)

        // No owner is registered yet, so nothing answers the deletion and the result stays
        // RESULT_CANCELED.
        delete.tapAsUser()
        idleUntil { true }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)

        val owner = PhotoOwner()
        XEventBus.register(owner)
        try {
            // The owner now answers position 1, so b is dropped. The earlier unanswered tap
            // removed nothing, which is why a and c remain.
            delete.tapAsUser()
            idleUntil { shadowOf(editor).resultCode == Activity.RESULT_OK }
            assertEquals(listOf("a", "c"), shadowOf(editor).resultIntent.getStringArrayListExtra(ForumPinsRouter.DATA))
            // Pictures remain, so the viewer stays open after handing back the list.
            assertFalse(editor.isFinishing)
        } finally {
            // Unregistering in finally keeps this owner from answering deletions in later tests,
            // even when an assertion fails.
            XEventBus.unregister(owner)
        }
    }

    @Test
    fun deletingTheLastPictureClosesTheViewer() {
        val host = activity()
        // Without delImgEvent, the deletion happens at once. The result is checked right after the
        // tap, with no idling.
        ForumPinsRouter.startEditImageInActivity(host, arrayListOf("a"), 0, 7)
        val forResult = shadowOf(host).nextStartedActivityForResult
        val controller = Robolectric.buildActivity(ForumEditImageActivity::class.java, forResult.intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val editor = controller.setup().get()
        editor.requireViewById<View>(R.id.forum_edit_delete).tapAsUser()
        // Removing the only picture closes the viewer and hands back an empty list.
        assertTrue(editor.isFinishing)
        assertEquals(emptyList<String>(), shadowOf(editor).resultIntent.getStringArrayListExtra(ForumPinsRouter.DATA))
    }
}
