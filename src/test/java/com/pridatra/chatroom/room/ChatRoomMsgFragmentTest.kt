/*
 * Hosts the room's message list fragment on a bare test activity and pushes single IM beans
 * through ChatRoomIMHelper.dispatchRoomImMsg. It waits until a row shows the expected text, then
 * taps that row's content and checks the result: a dialog, an event on XEventBus, or the view
 * holder type. Tests build the list through listWith, which calls hostList, and find rows with
 * rowOf, matching on the strings that texts gathers. Stub answers are written as JSON files under
 * dir before the tap that requests them. leaveRoom resets the IM message store and multi-game
 * mode, which are shared across tests.
 */
package com.pridatra.chatroom.room

import com.hb.hichat.app.tapAsUser
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import com.pridatra.chatroom.im.helper.ChatRoomIMHelper
import com.pridatra.chatroom.ui.room.dialog.luckybag.ChatRoomLuckyBagRainReceiveDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonNewGuideDialog
import com.pridatra.chatroom.ui.room.msg.ChatRoomMsgFragment
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgSayHelloViewHolder
import com.pridatra.game.api.event.GameEventUpdateGameRecordUUid
import hb.xstatic.tools.XEventBus
import hichat.backend.StubBackendTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/**
 * The room's message list (ChatRoomMsgFragment), hosted as ChatRoomActivity hosts it: its rows'
 * taps reach the lucky-bag rain, the room's game and the mic waiting list (the room IM's messages
 * reaching the list of an entered room: ChatRoomImTest).
 */
class ChatRoomMsgFragmentTest : StubBackendTest("room-msg-list") {

    /**
     * Registered with XEventBus by the game test; records keeps every
     * GameEventUpdateGameRecordUUid in arrival order, so the test can demand exactly one.
     */
    class RecordListener {
        val records = mutableListOf<GameEventUpdateGameRecordUUid>()
        fun onEventMainThread(event: GameEventUpdateGameRecordUUid) {
            records.add(event)
        }
    }

    /**
     * Runs after each test: it clears the messages ChatRoomIMHelper holds and turns multi-game
     * mode off, so the next test's list doesn't start with old rows or game-room mode.
     */
    @After
    fun leaveRoom() {
        ChatRoomIMHelper.clearMessages()
        ChatRoomPinsRouter.setMultiGameMode(false)
    }

    /**
     * Depth-first walk that returns the text of every TextView at or under v, in child order;
     * views that are neither a TextView nor a ViewGroup add nothing.
     */
    private fun texts(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString()) else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()

    /**
     * Calls onDataParse on the fresh bean before returning it, so every dispatched bean has gone
     * through it.
     */
    private fun msg(id: String, type: String, body: String) =
        ChatRoomBaseIMBean(msgId = id, msgContentType = type, msgContent = body).apply { onDataParse() }

    /** The list, hosted as the room hosts it. */
    private fun hostList(): AppCompatActivity {
        // commitNow adds the fragment synchronously, so its R.id.recyclerView exists as soon as
        // this returns.
        val host = activity()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ChatRoomMsgFragment.newInstance()).commitNow()
        return host
    }

    /** The list, with [message] dispatched and its row [text] awaited. */
    private fun listWith(message: ChatRoomBaseIMBean, text: String): RecyclerView {
        val list = hostList().findViewById<RecyclerView>(R.id.recyclerView)!!
        ChatRoomIMHelper.dispatchRoomImMsg(message)
        // Returns only once some TextView in the list shows text, so callers can use rowOf without
        // waiting again.
        idleUntil { texts(list).contains(text) }
        return list
    }

    /**
     * Picks the first attached child whose texts include text; first throws if none does, failing
     * the test at the lookup.
     */
    private fun rowOf(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(text) }

    @Test
    fun theRainsEndShowsWhatTheUserReceived() {
        // Stub answer for the rain's receive call: one reward whose count "30" the dialog must
        // show.
        File(dir, "chat-party_v1_chatPartyLuckyBag_getRainReceive.json").writeText("""[{"rewardType":1,"rewardContentName":"Coins","count":"30"}]""")
        val list = listWith(msg("m2", "luck_bag_v2_end", """{"luckyBagConfUuid":5,"type":1,"content":"The rain is over"}"""), "The rain is over")
        rowOf(list, "The rain is over").findViewById<View>(R.id.tvContent)!!.tapAsUser()
        val host = list.context as androidx.fragment.app.FragmentActivity
        // Searched one level down, among the child fragments of every activity-level fragment, and
        // re-evaluated on each call because it appears only after the tap.
        val dialog = { host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ChatRoomLuckyBagRainReceiveDialog>().firstOrNull() }
        idleUntil { dialog()?.view?.let { v -> texts(v).any { it.contains("30") } } == true }
        assertTrue(texts(dialog()!!.requireView()).any { it.contains("30") })
    }

    @Test
    fun wantingToPlayInAGameRoomJoinsTheRoomsGame() {
        // Stub answer for the active game lookup; its recordUuid r9 is what the posted event must
        // carry.
        File(dir, "game-play-center_v1_multiGame_getActiveGame.json").writeText("""{"gameId":7,"recordUuid":"r9"}""")
        // Marks the room as a game room for this test; leaveRoom turns it back off.
        ChatRoomPinsRouter.setMultiGameMode(true)
        val listener = RecordListener()
        XEventBus.register(listener)
        // try/finally unregisters the listener from the shared bus even when an assertion fails.
        try {
            val list = listWith(msg("m3", "chat_party_muti_game_want_play", """{"gameId":"7","selfGame":false,"content":"Play with me?"}"""), "Play with me?")
            rowOf(list, "Play with me?").findViewById<View>(R.id.tvContent)!!.tapAsUser()
            idleUntil { listener.records.isNotEmpty() }
            // single() also fails when more than one event arrived, so the tap must post exactly
            // one.
            assertEquals("r9", listener.records.single().recordUuid)
            assertEquals(1, listener.records.single().relationType)
        } finally {
            XEventBus.unregister(listener)
        }
    }

    @Test
    fun theServersUniversalLineShowsItsTextWithTheKeywordReplaced() {
        // No tap: the wait inside listWith is the check, since it finishes only when {who} has
        // been replaced by Ann in the shown text.
        listWith(
            msg("m6", "party_universal_message", """{"highlightContent":"{who} opened a bless bag","highlightParam":[{"keyword":"{who}","content":"Ann"}]}"""),
            "Ann opened a bless bag"
        )
    }

    @Test
    fun theDragonLessonCardOpensTheLesson() {
        val list = listWith(msg("m7", "dragon_new_guide", """{"content":"Learn to fight the dragon"}"""), "Learn to fight the dragon")
        // The one message list fragment in the activity; the lesson dialog is looked for among its
        // own child fragments.
        val msgList = (list.context as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ChatRoomMsgFragment>().single()
        val lessons = { msgList.childFragmentManager.fragments.filterIsInstance<ChatRoomDragonNewGuideDialog>() }
        rowOf(list, "Learn to fight the dragon").findViewById<View>(R.id.tvContent)!!.tapAsUser()
        // singleOrNull is null for none and for more than one, so the wait needs exactly one
        // lesson with a view.
        idleUntil { lessons().singleOrNull()?.view != null }
        val lesson = lessons().single().requireView()
        // The lesson is recognized by the dragon duration title, resolved from the module's string
        // resources.
        assertTrue(texts(lesson).contains(lesson.context.getString(hb.hwsj.module_str.R.string.chatroom_dragon_duration_title)))
        // After button1 is tapped, no lesson dialog may remain in the list's child fragment
        // manager.
        lesson.findViewById<View>(android.R.id.button1)!!.tapAsUser()
        idleUntil { lessons().isEmpty() }
        assertTrue(lessons().isEmpty())
    }

    @Test
    fun aNewcomersGreetingShowsInItsRow() {
        val list = listWith(msg("m5", "party_new_people_say_hello", """{"highlightContent":"Say hello to the newcomer"}"""), "Say hello to the newcomer")
        // Checks the holder type, not only the text: the greeting must be bound by
        // ChatRoomMsgSayHelloViewHolder.
        assertTrue(list.getChildViewHolder(rowOf(list, "Say hello to the newcomer")) is ChatRoomMsgSayHelloViewHolder)
    }
}
