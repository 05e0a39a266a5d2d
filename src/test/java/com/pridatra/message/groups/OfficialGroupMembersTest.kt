/*
 * Robolectric tests that drive the official group chat page's input and its quick replies end to
 * end, reading what the page posts to sendMsg from the stub backend's recorded posts. A mention
 * starts with an "@" typed in the input fragment's edit box, which starts AtMemberListActivity;
 * that activity's result is fed back with receiveResult. Quick replies open through the
 * showQuickDialog route, and openQuickReplies waits for the dialog, then its words fragment, then
 * the expected row count before returning the fragment's binding. Row colours are checked by
 * drawing a row to a bitmap, which needs the NATIVE graphics mode.
 */
package com.pridatra.message.groups

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.message.R
import com.pridatra.message.constants.MessageConstants
import com.pridatra.message.databinding.MessageActivityGroupQuickReplyInputBinding
import com.pridatra.message.ui.officialgroup.GroupChatBottomInputFragment
import com.pridatra.message.ui.officialgroup.page.chat.OfficialGroupChatActivity
import com.pridatra.message.ui.officialgroup.page.member.AtMemberListActivity
import com.pridatra.message.ui.officialgroup.page.member.fragments.TabMemberListFragment
import com.pridatra.message.ui.officialgroup.page.search.OfficialGroupSearchActivity
import com.pridatra.message.ui.officialgroup.page.words.GroupQuickReplyInputActivity
import com.pridatra.message.ui.officialgroup.page.words.GroupQuickReplyWordsFragment
import com.pridatra.message.ui.officialgroup.page.words.GroupWordsManagerDialog
import hb.utils.kvcache.KVCacheUtils
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The official group page's member picker and quick replies: an "@" typed in the input opens the
 * members (AtMemberListActivity), the one picked is @-ed in the text sent; the showQuickDialog link
 * opens the group's quick replies (GroupWordsManagerDialog), the one picked and sent goes out.
 */
class OfficialGroupMembersTest : StubBackendTest("official-group-members") {

    @Before
    fun signIn() = StartTestSupport.logIn()

    private fun openGroup(): OfficialGroupChatActivity {
        // the voice guide of a first open was seen before (its own tests: OfficialGroupGuideTest)
        KVCacheUtils.putBoolean(MessageConstants.voiceGuideKey, true)
        RouterLaunch.route(activity(), "m=pm&a=officialGroup&id=g1")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(OfficialGroupChatActivity::class.java, intent).setup().get()
    }

    /**
     * Waits until more than index sendMsg posts exist, so index 1 reads the second message sent in
     * a test.
     */
    private fun sentContent(index: Int = 0): String {
        idleUntil { backend.http().posts("message/v1/officialGroup/sendMsg").size > index }
        return backend.http().posts("message/v1/officialGroup/sendMsg")[index]["content"].asString
    }

    /**
     * Mia has memberRole 0 and Noa memberRole 1, which the picker test relies on to list Noa only.
     */
    private fun writeMembers() = File(dir, "message_v1_officialGroupMember_memberList.json").writeText(
        """{"memberList":[{"userUuid":"u7","nickName":"Mia","memberRole":0},{"userUuid":"u8","nickName":"Noa","memberRole":1}]}"""
    )

    @Test
    fun anAtOpensTheMembersAndThePickedOneIsMentioned() {
        writeMembers()
        val page = openGroup()
        val input = page.supportFragmentManager.findFragmentById(page.binding.frameLayout.id) as GroupChatBottomInputFragment
        val edit = input.getEditContent()
        edit.typeAsUser("hi ")
        // The caret is set to 3 and "@" is inserted there, making the text "hi @" so that the
        // input's text watcher sees the "@" as newly typed.
        edit.setSelection(3)
        edit.text!!.insert(3, "@")
        // The page must start the picker for a result with roomId g1; the sequence that follows
        // drains the remaining started-for-result intents, and none of them may be a second
        // picker.
        val opened = shadowOf(page).nextStartedActivityForResult
        assertEquals(AtMemberListActivity::class.java.name, opened.intent.component!!.className)
        assertEquals("g1", opened.intent.getStringExtra("roomId"))
        // One "@" opens the picker once (the input watches its edit box once).
        assertTrue(generateSequence { shadowOf(page).nextStartedActivityForResult }
            .none { it.intent.component?.className == AtMemberListActivity::class.java.name })

        // The picker is kept as a controller so it can be paused, stopped and destroyed before its
        // result goes back to the page.
        val pickerPage = Robolectric.buildActivity(AtMemberListActivity::class.java, opened.intent).setup()
        val picker = pickerPage.get()
        idleUntil { picker.supportFragmentManager.fragments.any { it is TabMemberListFragment && it.isResumed } }
        val tab = picker.supportFragmentManager.fragments.filterIsInstance<TabMemberListFragment>().single()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.tab_member_list)!!
        // A plain member @-s the group's managers only.
        idleUntil { list.rowOf("Noa") != null }
        assertNull(list.rowOf("Mia"))
        list.rowOf("Noa")!!.tapAsUser()
        val result = shadowOf(picker).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The picked member's uuid u8 comes back in the extra named isAll.
        assertEquals("u8", result.getStringExtra("isAll"))

        pickerPage.pause().stop().destroy()
        shadowOf(page).receiveResult(opened.intent, Activity.RESULT_OK, result)
        // After the result the input reads "hi @Noa ", with the name added after the "@" and a
        // trailing space.
        assertEquals("hi @Noa ", input.getInputContent())
        // a quick reply sent meanwhile names nobody: it goes out with no at list
        File(dir, "message_v1_groupQuickReplyMsg_list.json").writeText("""{"greetingsList":[{"id":1,"content":"I bring plums"}],"maxSize":20}""")
        val words = page.openQuickReplies(1)
        words.container.findRows()!!.getChildAt(0).tapAsUser()
        idleUntil { words.secondButton.isEnabled }
        words.secondButton.tapAsUser()
        val reply = sentContent()
        // The reply text is passed as the assertion message, so a failure prints what was sent;
        // the @Noa still pending in the input must not leak into it.
        assertTrue(reply, reply.contains("I bring plums") && reply.contains("\"at_someones\":\"\"") && !reply.contains("u8"))
        idleUntil { page.supportFragmentManager.fragments.none { it is GroupWordsManagerDialog } }
        // the send button shows once its animation has run
        repeat(20) { if (!input.viewBinding.ivSend.isShown) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        input.viewBinding.ivSend.tapAsUser()
        // The second sendMsg post is the input's own text, and it must carry u8 and the text "hi
        // $s".
        val content = sentContent(1)
        assertTrue(content, content.contains("u8") && content.contains("hi \$s"))
    }

    @Test
    fun thePickersSearchFindsMembersByName() {
        writeMembers()
        // The picker is built straight from an intent with roomId g1, without the group page.
        val intent = Intent(RuntimeEnvironment.getApplication(), AtMemberListActivity::class.java).putExtra("roomId", "g1")
        val picker = Robolectric.buildActivity(AtMemberListActivity::class.java, intent).setup().get()
        picker.findViewById<View>(R.id.at_user_search)!!.tapAsUser()
        val opened = shadowOf(picker).nextStartedActivityForResult
        assertEquals(OfficialGroupSearchActivity::class.java.name, opened.intent.component!!.className)
        val search = Robolectric.buildActivity(OfficialGroupSearchActivity::class.java, opened.intent).setup().get()
        val edit = search.findViewById<EditText>(R.id.group_search_input)!!
        edit.typeAsUser("mi")
        // The search is triggered by the editor action, as the keyboard's search key would; "mi"
        // must find Mia and leave Noa out.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = search.findViewById<View>(R.id.group_search_results)!!
        idleUntil { results.findText("Mia") != null }
        assertNull(results.findText("Noa"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theQuickReplyLinkOpensTheRepliesAndSendsThePickedOne() {
        File(dir, "message_v1_groupQuickReplyMsg_list.json").writeText(
            """{"greetingsList":[{"id":1,"content":"Welcome to the group!"},{"id":2,"content":"Read the notice"}],"maxSize":20}"""
        )
        val page = openGroup()
        val words = page.openQuickReplies(2)
        // Row 0 and then row 1 are tapped; only the last one tapped, row 1, must end up drawn in
        // the pick colour y0, with row 0 in d0.
        words.container.findRows()!!.getChildAt(0).tapAsUser()
        words.container.findRows()!!.getChildAt(1).tapAsUser()
        idleUntil { words.secondButton.isEnabled }
        // the tapped reply's row is drawn picked (edged in the pick colour), the other one plain
        val picked = page.getColor(hb.xstyle.R.color.y0)
        idleUntil { words.container.findRows()!!.edgeOfRow(1) == picked }
        assertEquals(picked, words.container.findRows()!!.edgeOfRow(1))
        assertEquals(page.getColor(hb.xstyle.R.color.d0), words.container.findRows()!!.edgeOfRow(0))
        // the add button opens the reply editor; add and send lie side by side under the list
        words.firstButton.tapAsUser()
        // The add button starts GroupQuickReplyInputActivity as a plain activity, not for a
        // result.
        val editor = shadowOf(page).nextStartedActivity
        assertEquals(GroupQuickReplyInputActivity::class.java.name, editor.component!!.className)
        // the reply added there comes back in the list reloaded, where no row is drawn picked
        File(dir, "message_v1_groupQuickReplyMsg_list.json").writeText(
            """{"greetingsList":[{"id":1,"content":"Welcome to the group!"},{"id":2,"content":"Read the notice"},{"id":3,"content":"See you"}],"maxSize":20}"""
        )
        // The list file is rewritten before the editor sends, so the reload after the new reply
        // returns three rows.
        val input = Robolectric.buildActivity(GroupQuickReplyInputActivity::class.java, editor).setup()
        MessageActivityGroupQuickReplyInputBinding.bind(input.get().rootView).run {
            editTextCountView.editText.typeAsUser("See you")
            replyButton.tapAsUser()
        }
        val plain = page.getColor(hb.xstyle.R.color.d0)
        // A view holder at position 2 shows that the reloaded list has its third row; row 1 must
        // then be plain d0 again.
        idleUntil { words.container.findRows()!!.let { it.findViewHolderForAdapterPosition(2) != null && it.edgeOfRow(1) == plain } }
        assertEquals(plain, words.container.findRows()!!.edgeOfRow(1))
        input.pause().stop().destroy()
        // Rows are taken by adapter position here, so the tap lands on "Read the notice" whatever
        // child order the list holds.
        words.container.findRows()!!.findViewHolderForAdapterPosition(1)!!.itemView.tapAsUser()
        words.secondButton.tapAsUser()
        assertTrue(sentContent().contains("Read the notice"))
    }

    /** The quick replies sheet that the showQuickDialog link opens, once it lists [rows] replies. */
    private fun OfficialGroupChatActivity.openQuickReplies(rows: Int) = run {
        // The route gets this page as its context, and the dialog is then looked for in this
        // page's fragment manager.
        RouterLaunch.route(this, "m=pm&a=showQuickDialog")
        idleUntil { supportFragmentManager.fragments.any { it is GroupWordsManagerDialog } }
        val dialog = supportFragmentManager.fragments.filterIsInstance<GroupWordsManagerDialog>().single()
        idleUntil { dialog.childFragmentManager.fragments.any { it is GroupQuickReplyWordsFragment } }
        // childCount counts attached rows only, so rows must equal the number of rows laid out;
        // the words fragment's binding is returned for its buttons and container.
        dialog.childFragmentManager.fragments.filterIsInstance<GroupQuickReplyWordsFragment>().single().mBinding
            .also { words -> idleUntil { words.container.findRows()?.childCount == rows } }
    }

    private fun android.view.View.findRows(): RecyclerView? = when (this) {
        is RecyclerView -> this
        is android.view.ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).findRows() }.firstOrNull()
        else -> null
    }

    /** The colour drawn at the left edge, half way down, of the row at [position]. */
    private fun RecyclerView.edgeOfRow(position: Int): Int {
        // Fails with a null error if the position has no view holder, that is, if its row is not
        // laid out.
        val row = findViewHolderForAdapterPosition(position)!!.itemView
        val bitmap = Bitmap.createBitmap(row.width, row.height, Bitmap.Config.ARGB_8888)
        row.draw(Canvas(bitmap))
        // The pixel is at x 1, half way down: for a row 120 px high, that is (1, 60).
        return bitmap.getPixel(1, row.height / 2)
    }

    private fun RecyclerView.rowOf(name: String): View? = (0 until childCount).map { getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(R.id.official_member_name)?.text?.toString() == name }

    /**
     * Matches the whole text exactly, depth first; a TextView whose text differs is not a
     * ViewGroup, so it gives null.
     */
    private fun View.findText(text: String): TextView? = when {
        this is TextView && this.text.toString() == text -> this
        this is android.view.ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).findText(text) }.firstOrNull()
        else -> null
    }
}
