/*
 * Drives the tribe chat's message list under Robolectric against a stub backend. openChat follows
 * the tribeChat route, builds the chat activity from the started intent, and binds a fresh
 * TribeMsgListAdapter in a RecyclerView to the chat view model's data store. Each test then feeds
 * messages into that store, either with appendMessages or with sendMessage, and waits with
 * idleUntil for the rows to bind. It then checks the holder type, the row text and, where it
 * applies, the request posted to the stub's sendMsg endpoint or the activity a tap starts. The
 * list and page fields are set only by openChat, so every test calls it first.
 */
package com.pridatra.message.groups

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.message.R
import com.pridatra.message.base.adapter.TribeMsgListAdapter
import com.hb.lib.base.view.span.HighlightSpan
import com.pridatra.message.constants.MessageConstants
import com.pridatra.message.ui.holder.family.MessageFamilyImageFromOtherViewHolder
import com.pridatra.message.ui.holder.family.MessageFamilyKeepLevelTipViewHolder
import com.pridatra.message.ui.holder.family.MessageFamilyShareInviteFromOtherViewHolder
import com.pridatra.message.ui.holder.family.MessageFamilyShareThemeFromOtherViewHolder
import com.pridatra.message.ui.holder.family.MessageFamilyTextFromMeViewHolder
import com.pridatra.message.ui.holder.official.OfficialGroupTextFromOtherViewHolder
import com.pridatra.message.ui.tribe.TribeChatActivity
import com.pridatra.message.ui.tribe.TribeChatViewModel
import com.pridatra.tribe.ui.home.TribeHomeActivity
import hb.common.data.AccountHelper
import hb.message.db.entity.HBMessageContentDO
import hb.utils.kvcache.KVCacheUtils
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The tribe chat's list: the chat opens from its link, its model's store feeds the tribe rows
 * (TribeMsgListAdapter): a text the user sends goes out with its mentions as placeholders and
 * shows in the user's own row, and a refused one is marked failed there.
 */
class TribeChatListTest : StubBackendTest("tribe-chat") {

    /** Pages this test opened; closed after it, or they would redraw their rows in later tests. */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /**
     * Runs after every test and closes the pages newest first; runCatching keeps one page that
     * fails to shut from stopping the rest.
     */
    @org.junit.After
    fun closePages() = opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }

    @Before
    fun signIn() {
        StartTestSupport.logIn()
        // The user's own rows show the account's avatar.
        AccountHelper.saveAccount(AppAccountBean.get().apply { accountAvatar = "me.jpg" })
    }

    private lateinit var list: RecyclerView
    private lateinit var page: TribeChatActivity

    /**
     * Returns the view model stored in the page's ViewModelStore, so it is the instance the page
     * itself uses, and leaves list and page set for the helpers below.
     */
    private fun openChat(): TribeChatViewModel {
        // the voice guide of a first open was seen before (its own test: TribeChatPageTest)
        KVCacheUtils.putBoolean(MessageConstants.voiceGuideKey, true)
        // The link opens the tribe's home, and its chat over it.
        RouterLaunch.route(activity(), "m=tribe&a=tribeChat&id=77")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The route starts two activities; these two pulls take them off the shadow application's
        // queue, and comparing them as a set leaves their order open.
        val started = listOf(app.nextStartedActivity, app.nextStartedActivity)
        assertEquals(
            setOf(TribeHomeActivity::class.java.name, TribeChatActivity::class.java.name),
            started.map { it.component?.className }.toSet()
        )
        // Only the chat's intent is built into a page; the home activity is never built here.
        val intent = started.first { it.component?.className == TribeChatActivity::class.java.name }
        // setup() takes the activity through create, start, resume and visible; adding the
        // controller to opened lets closePages tear it down.
        page = Robolectric.buildActivity(TribeChatActivity::class.java, intent).setup().also { opened += it }.get()
        // The id in the link, 77, reaches the page as its room uuid.
        assertEquals(77L, page.roomUuid)
        val model = ViewModelProvider(page)[TribeChatViewModel::class.java]
        val adapter = TribeMsgListAdapter()
        // A new vertical list is added full size to the page's content container (-1 is
        // MATCH_PARENT for width and height), so its rows are laid out and their holders can be
        // found by position.
        list = RecyclerView(page).apply { layoutManager = LinearLayoutManager(page) }
        list.adapter = adapter
        page.contentContainer.addView(list, -1, -1)
        // Binding the adapter to the model's data store is what turns appendMessages and
        // sendMessage calls into rows of this list.
        model.getDataStore().bindAdapter(adapter)
        return model
    }

    /**
     * Builds a stored message in conversation 77 of type family_text; tests change contentType
     * with apply for other kinds, and msgContent is raw JSON text.
     */
    private fun message(id: String, sender: String, content: String, time: Long) = HBMessageContentDO().apply {
        msgId = id
        contentType = "family_text"
        conversationId = "77"
        senderUuid = sender
        createTime = time
        msgContent = content
    }

    /**
     * Null while the row at i is not laid out, which is why tests wait with idleUntil before
     * dereferencing it.
     */
    private fun holderAt(i: Int) = list.findViewHolderForAdapterPosition(i)

    /**
     * Fails with a null pointer unless the holder at i is bound and holds the user's own text
     * view.
     */
    private fun rowText(i: Int) =
        holderAt(i)!!.itemView.findViewById<TextView>(R.id.family_text_right_content)!!.text.toString()

    @Test
    fun aSentTextShowsInTheUsersOwnRowWithItsMention() {
        val model = openChat()
        // The picture is older (500) than the welcome (1000), and both are older than the sent
        // text (2000); the checks below expect the picture first although it is appended second,
        // so rows follow createTime.
        val picture = message("0", "u3", """{"pic_url":"p.jpg","width":800,"height":400}""", 500).apply { contentType = "family_image" }
        model.getDataStore().appendMessages(listOf(message("1", "u2", """{"content":"welcome"}""", 1000), picture), true, false)
        val atJson = """[{"account_uuid":"u9","at_account_name":"Mia"}]"""
        // The stored content keeps a %s placeholder where the mention goes and atSomeone as a JSON
        // string; JSONObject.quote escapes the array so it nests inside the content, and ${'$'}
        // writes a literal dollar sign in the raw string.
        val mine = message("2", AccountHelper.getAccountUuid(), """{"content":"hi ${'$'}s","atSomeone":${org.json.JSONObject.quote(atJson)}}""", 2000)
        // The display text "hi @Mia" is passed apart from the stored content: the row shows it,
        // while the request carries the placeholder form.
        model.sendMessage("77", "hi @Mia", "family_text", "", atJson, mine)
        // Three rows: the two appended messages and the one sendMessage adds to the list.
        idleUntil { list.childCount == 3 }
        assertTrue(holderAt(0) is MessageFamilyImageFromOtherViewHolder)
        // A text from another member here binds the official group's text holder.
        assertTrue(holderAt(1) is OfficialGroupTextFromOtherViewHolder)
        assertTrue(holderAt(2) is MessageFamilyTextFromMeViewHolder)
        assertEquals("hi @Mia", rowText(2))

        // The post can land after the row shows, so the stub's request log is polled.
        idleUntil { backend.http().posts("family/v1/familyChat/sendMsg").isNotEmpty() }
        val sent = backend.http().posts("family/v1/familyChat/sendMsg")[0]
        assertEquals("77", sent["conversationId"].asString)
        assertEquals("60001", sent["msgCode"].asString)
        // The request body keeps the placeholder form "hi $s", not the display text with the name
        // filled in.
        assertTrue(sent["content"].asString.contains("\"content\":\"hi \$s\""))
    }

    @Test
    fun aRefusedTextShowsItsSendError() {
        // The stub answers an endpoint from the file in dir named after its path with each slash
        // turned into an underscore; this answer refuses the send with a non-success status and a
        // message.
        File(dir, "family_v1_familyChat_sendMsg.json").writeText(
            """{"response_status":"B03002","response_msg":"muted","data":{}}"""
        )
        val model = openChat()
        val mine = message("3", AccountHelper.getAccountUuid(), """{"content":"hello"}""", 3000)
        // An empty atJson: this text mentions nobody.
        model.sendMessage("77", "hello", "family_text", "", "", mine)
        // Waits for both the refused status on the message and a bound row, since either can come
        // first; the next wait covers the error view being shown after binding.
        idleUntil { mine.sendStatus == -2 && holderAt(0) != null }
        idleUntil { holderAt(0)!!.itemView.findViewById<View>(R.id.family_text_right_send_err)!!.visibility == View.VISIBLE }
        assertEquals(-2, mine.sendStatus)
        // The refused text stays in its row; only the error view is added.
        assertEquals("hello", rowText(0))
        assertEquals(View.VISIBLE, holderAt(0)!!.itemView.findViewById<View>(R.id.family_text_right_send_err)!!.visibility)
    }

    @Test
    fun aSharedPostShowsItsBodyAndOpensThePost() {
        val model = openChat()
        // A family_post_share whose activity_url has no source parameter; title_tail is itself a
        // JSON string nested in the content.
        val post = message("5", "u4", """{"content":"my post","describe":"[post]","activity_url":"m=forum&a=postDetail&id=5","title_tail":"{\"linkTitle\":\"Forum\"}"}""", 1000)
            .apply { contentType = "family_post_share" }
        model.getDataStore().appendMessages(listOf(post), true, false)
        idleUntil { holderAt(0) != null }
        val row = holderAt(0)!!.itemView
        // A shared post binds the share-invite holder.
        assertTrue(holderAt(0) is MessageFamilyShareInviteFromOtherViewHolder)
        assertEquals("my post", row.findViewById<TextView>(R.id.family_share_left_text)!!.text.toString())
        row.findViewById<View>(R.id.family_share_left_content)!!.tapAsUser()
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        // This local opened hides the field of the same name inside this test; here it is the
        // started intent.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // A post link without a source is opened as from the tribe chat (source 4).
        assertEquals("5", opened.getStringExtra(ForumPinsRouter.POST_UUID_KEY))
        assertEquals(4, opened.getIntExtra(ForumPinsRouter.POST_SOURCE_KEY, 0))
    }

    @Test
    fun aSharedThemeShowsItsCardAndOpensItsLink() {
        val model = openChat()
        val theme = """{"title":"Spring vote","description":"pick one","themeName":"Spring"}"""
        // The theme is quoted into content as a JSON string and title_tail carries the link in
        // linkUrl; doExtra(null) runs on the message after its type is set and before it is
        // appended.
        val card = message("6", "u4", """{"content":${org.json.JSONObject.quote(theme)},"title_tail":"{\"linkTitle\":\"Forum\",\"linkUrl\":\"m=forum&a=postDetail&id=6\"}"}""", 1000)
            .apply { contentType = "theme_act_h5_share_msg"; doExtra(null) }
        model.getDataStore().appendMessages(listOf(card), true, false)
        idleUntil { holderAt(0) != null }
        val row = holderAt(0)!!.itemView
        assertTrue(holderAt(0) is MessageFamilyShareThemeFromOtherViewHolder)
        assertEquals("Spring vote", row.findViewById<TextView>(R.id.Ze)!!.text.toString())
        assertEquals("Spring", row.findViewById<TextView>(R.id.Ye)!!.text.toString())
        row.findViewById<View>(R.id.R0)!!.tapAsUser()
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The forum link's id, 6, arrives as the post uuid extra.
        assertEquals("6", opened.getStringExtra(ForumPinsRouter.POST_UUID_KEY))
    }

    @Test
    fun aSharedThemeWhoseLinkHoldsAPercentSignStillShowsItsCard() {
        val model = openChat()
        val theme = """{"title":"Half-price vote","description":"pick one","themeName":"Sale"}"""
        // The same kind of card, but linkUrl ends in a bare % that is not a valid escape; only the
        // card binding with its title is checked.
        val card = message("8", "u4", """{"content":${org.json.JSONObject.quote(theme)},"title_tail":"{\"linkTitle\":\"Sale\",\"linkUrl\":\"https://example.com/sale?off=50%\"}"}""", 1000)
            .apply { contentType = "theme_act_h5_share_msg"; doExtra(null) }
        model.getDataStore().appendMessages(listOf(card), true, false)
        idleUntil { holderAt(0) != null }
        assertTrue(holderAt(0) is MessageFamilyShareThemeFromOtherViewHolder)
        assertEquals("Half-price vote", holderAt(0)!!.itemView.findViewById<TextView>(R.id.Ze)!!.text.toString())
    }

    @Test
    fun aKeepLevelTipHighlightsItsWordsAndOpensTheirLink() {
        val model = openChat()
        // Two params: {task} becomes "the tasks" and has a redirect_url, {lv} becomes "Lv.3" and
        // has none.
        val params = """[{"keyword":"{task}","content":"the tasks","redirect_url":"m=tribe&a=tribeHome&id=77"},{"keyword":"{lv}","content":"Lv.3"}]"""
        val tip = message("7", "u1", """{"content":"Keep {lv}: do {task}","type":"2","highlight_params":$params}""", 1000)
            .apply { contentType = "tribe_strength_keep_msg"; doExtra(null) }
        model.getDataStore().appendMessages(listOf(tip), true, false)
        idleUntil { holderAt(0) != null }
        assertTrue(holderAt(0) is MessageFamilyKeepLevelTipViewHolder)
        val label = holderAt(0)!!.itemView.findViewById<TextView>(R.id.family_keep_level_label)!!
        // Both keywords are replaced in the label: "Keep {lv}: do {task}" becomes "Keep Lv.3: do
        // the tasks".
        assertEquals("Keep Lv.3: do the tasks", label.text.toString())
        val text = label.text as android.text.Spanned
        val spans = text.getSpans(0, text.length, HighlightSpan::class.java)
        // Each replaced word carries a HighlightSpan; sorting the covered texts keeps the check
        // independent of span order.
        assertEquals(listOf("Lv.3", "the tasks"), spans.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() }.sorted())
        // only the word with a link opens it: a touch on that word of the label (its links' movement method)
        label.tapAsUser()
        // One character into the word, so the point lies inside its span rather than on its edge.
        val word = text.indexOf("the tasks") + 1
        val line = label.layout.getLineForOffset(word)
        // Layout offsets are measured inside the text; adding the total left and top padding turns
        // them into the view's own coordinates, which onTouchEvent takes.
        val x = label.layout.getPrimaryHorizontal(word) + label.totalPaddingLeft
        // The vertical middle of the word's line.
        val y = (label.layout.getLineTop(line) + label.layout.getLineBottom(line)) / 2f + label.totalPaddingTop
        // A down and then an up at the same point, 10 ms apart, make the press and release the
        // label's movement method reads as a tap on the link.
        label.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        label.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        // The redirect_url of {task} is the tribeHome route, so the tribe's home is started.
        assertEquals(TribeHomeActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
    }
}
