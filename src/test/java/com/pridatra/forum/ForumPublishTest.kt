/*
 * Covers forum posting: publishing text from My posts, deleting a post there, carrying a chosen
 * topic into a post, opening a picture in the editor, and a refused checkPublish. Each test saves
 * or clears an account and opens a page through ForumPinsRouter. started() then turns the intent
 * that call left behind into a built activity. Finally the publishPost, deletePost and
 * checkPublish bodies the backend recorded are compared with what the test typed or chose.
 */
package com.pridatra.forum

import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import hb.common.bean.AccountBaseBean
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.forum.ui.main.activity.ForumPostListActivity
import com.pridatra.forum.ui.publish.activity.ForumEditImageActivity
import com.pridatra.forum.ui.publish.activity.ForumNewPublishActivity
import com.pridatra.forum.ui.topic.activity.ForumTopicListActivity
import hb.common.data.AccountHelper
import hichat.backend.StubBackendTest
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Publishing a post: the publish page as the program opens it, the topic chooser and the liveness check. */
class ForumPublishTest : StubBackendTest("forum-publish") {

    // logged out before too: an account an earlier class left would take the logged-in publish path
    @Before
    @After
    fun logOut() = AccountHelper.saveAccount(null)

    /** The page the last call started, built as Android would start it. */
    private fun <T : Activity> started(cls: Class<T>): T {
        // Takes and removes the next recorded intent, so each call must come right after the
        // action that started that page. A missing intent fails the class-name check.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        val controller = Robolectric.buildActivity(cls, intent)
        // The theme is set before setup because the page's creation runs inside setup and needs an
        // AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    /**
     * Every publishPost body the backend recorded, read afresh on each call.
     */
    private fun published() = backend.http().posts("sns-center/v1/post/publishPost")

    @Test
    fun aTextPostPublishedFromMyPostsShowsInMyPosts() {
        // Publishing from My posts is done with a logged-in account "me" and with camera
        // permission granted.
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "me"; ticketId = "t" })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        ForumPinsRouter.openUserPosts("me", "Me")
        val myPosts = started(ForumPostListActivity::class.java)
        // The publish page is started after the tap, not at once. So the wait peeks at the next
        // intent without consuming it, and started() can still take it.
        myPosts.mXToolbarLayout.rightBtn.tapAsUser()
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val page = started(ForumNewPublishActivity::class.java)
        page.requireViewById<EditText>(R.id.forum_publish_content).typeAsUser("first post")
        page.requireViewById<android.view.View>(R.id.forum_publish_send).tapAsUser()
        // The page finishing marks the publish as done. A text-only post is expected to send type
        // "0".
        idleUntil { page.isFinishing }
        assertEquals("first post", published().single().get("content").asString)
        assertEquals("0", published().single().get("type").asString)

        // The first fragment of My posts is expected to show the new post, with no reload made by
        // the test.
        val list = myPosts.supportFragmentManager.fragments.first().requireView()
            .findViewById<RecyclerView>(R.id.forum_recycler)!!
        fun texts() = (0 until list.childCount).mapNotNull {
            list.getChildAt(it).findViewById<android.widget.TextView>(R.id.forum_content)?.text?.toString()
        }
        idleUntil { texts().isNotEmpty() }
        assertEquals(listOf("first post"), texts())
    }

    /** A post deleted from My posts goes from the list at once. */
    @Test
    fun aPostDeletedFromMyPostsLeavesTheList() {
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "me"; ticketId = "t" })
        File(dir, "sns-center_v1_post_getUserPostList.json").writeText(
            """[{"postUuid":"p1","userUuid":"me","content":"one","type":0,"isPoster":true},
               {"postUuid":"p2","userUuid":"me","content":"two","type":0,"isPoster":true}]""")
        ForumPinsRouter.openUserPosts("me", "Me")
        val myPosts = started(ForumPostListActivity::class.java)
        val list = myPosts.supportFragmentManager.fragments.first().requireView()
            .findViewById<RecyclerView>(R.id.forum_recycler)!!
        // a row on its way out (its slide-out still running) has no place in the list any more
        fun texts() = (0 until list.childCount).map { list.getChildAt(it) }
            .filter { list.getChildViewHolder(it).bindingAdapterPosition != RecyclerView.NO_POSITION }.mapNotNull {
            it.findViewById<android.widget.TextView>(R.id.forum_content)?.text?.toString()
        }
        // Both posts must be bound before the first is deleted.
        idleUntil { texts() == listOf("one", "two") }
        // Tapping R.id.p0 on the first row opens a popup window, and its delete entry is read from
        // that window's content view.
        list.getChildAt(0).findViewById<android.view.View>(R.id.p0)!!.tapAsUser()
        val delete = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView
            .findViewById<android.view.View>(R.id.forum_popup_delete)!!
        // Waits until the popup entry has been laid out before tapping it. The confirm button
        // below is handled the same way.
        idleUntil { delete.width > 0 }
        delete.tapAsUser()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val confirm = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE)
        idleUntil { confirm.width > 0 }
        confirm.tapAsUser()
        // The test waits both for the deletePost request for p1 and for the list to show only
        // "two".
        idleUntil { backend.http().posts("sns-center/v1/post/deletePost").isNotEmpty() && texts() == listOf("two") }
        assertEquals("p1", backend.http().posts("sns-center/v1/post/deletePost").single().get("postUuid").asString)
        assertEquals(listOf("two"), texts())
    }

    @Test
    fun theTopicChosenFromTheTopicListGoesWithThePost() {
        // Two topics, so the chooser shows two rows and the second row is t2.
        File(dir, "sns-center_v1_topic_getHotRankList.json").writeText(
            """[{"topicUuid":"t1","topicName":"Cats"},{"topicUuid":"t2","topicName":"Dogs"}]"""
        )
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // A host activity is built before the router call that starts the publish page.
        activity()
        ForumPinsRouter.launchForumPublishActivity(content = "woof")
        val page = started(ForumNewPublishActivity::class.java)
        page.requireViewById<android.view.View>(R.id.forum_publish_topic).tapAsUser()
        // The topic chooser is started for a result, with CHOOSE_MODE_KEY set to true.
        val chooser = shadowOf(page).nextStartedActivityForResult
        assertTrue(chooser.intent.getBooleanExtra(ForumPinsRouter.CHOOSE_MODE_KEY, false))
        val controller = Robolectric.buildActivity(ForumTopicListActivity::class.java, chooser.intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val topics = controller.setup().get()
        val list = topics.requireViewById<RecyclerView>(R.id.forum_recycler)
        idleUntil { list.childCount == 2 }
        // In choose mode, tapping a row finishes the chooser at once, which the next line checks.
        list.getChildAt(1).tapAsUser()
        assertTrue(topics.isFinishing)
        // The shadow still holds the result code and data the chooser set, and they are read after
        // the chooser is destroyed.
        val result = shadowOf(topics)
        // the finished chooser goes as Android ends it, and its result comes back to the page
        controller.pause().stop().destroy()
        // The chooser's result is delivered to the publish page by hand. The send then carries
        // topicUuid t2 along with the content "woof" passed to the router.
        shadowOf(page).receiveResult(chooser.intent, result.resultCode, result.resultIntent)
        page.requireViewById<android.view.View>(R.id.forum_publish_send).tapAsUser()
        idleUntil { published().isNotEmpty() }
        assertEquals("t2", published().single().get("topicUuid").asString)
        assertEquals("woof", published().single().get("content").asString)
    }

    /** The picture handed in shows its action button, which opens the picture in the image editor. */
    @Test
    fun thePicturesActionOpensItInTheEditor() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        activity()
        // The image path handed to the router shows as exactly one picture row.
        ForumPinsRouter.launchForumPublishActivity(image = "/sdcard/cat.jpg")
        val page = started(ForumNewPublishActivity::class.java)
        val images = page.requireViewById<RecyclerView>(R.id.forum_publish_images)
        idleUntil { images.childCount == 1 }
        images.getChildAt(0).requireViewById<android.view.View>(R.id.action_view).tapAsUser()
        // The editor is started for a result, and gets the path as a string array list under
        // ForumPinsRouter.DATA.
        val editor = shadowOf(page).nextStartedActivityForResult
        assertEquals(ForumEditImageActivity::class.java.name, editor.intent.component?.className)
        assertEquals(listOf("/sdcard/cat.jpg"), editor.intent.getStringArrayListExtra(ForumPinsRouter.DATA))
    }

    @Test
    fun aUserWhoMustPassTheLivenessCheckFirstGetsNoPublishPage() {
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "me"; ticketId = "t" })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // checkPublish is refused with status B02025.
        File(dir, "sns-center_v1_post_checkPublish.json").writeText(
            """{"response_status":"B02025","response_msg":"verify first","data":{}}"""
        )
        ForumPinsRouter.openUserPosts("me", "Me")
        val myPosts = started(ForumPostListActivity::class.java)
        myPosts.mXToolbarLayout.rightBtn.tapAsUser()
        idleUntil { backend.http().posts("sns-center/v1/post/checkPublish").isNotEmpty() }
        // Idles ten more short rounds so that a repeated check or a started page would have time
        // to appear. Exactly one checkPublish and no started page are expected.
        repeat(10) { idleUntil { true }; Thread.sleep(20) }
        assertEquals(1, backend.http().posts("sns-center/v1/post/checkPublish").size)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
