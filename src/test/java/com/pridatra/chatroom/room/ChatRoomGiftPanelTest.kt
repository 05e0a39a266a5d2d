package com.pridatra.chatroom.room

import com.hb.hichat.app.tapAsUser
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.gift.intf.OnGiftSendListener
import com.hb.lib.gift.ui.giftlist.GiftListFragment
import com.hb.lib.gift.utils.GiftListHelper
import com.pridatra.api.bean.GiftBean
import com.pridatra.chatroom.R
import com.pridatra.chatroom.RoomFromHome
import com.pridatra.chatroom.ui.room.seat.ChatRoomMicSeatFragment
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.bean.ChatRoomMikeBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.ui.room.ChatRoomActivity
import com.pridatra.chatroom.ui.room.bottom.ChatRoomBottomMenuFragment
import com.pridatra.chatroom.ui.room.dialog.ChatRoomGiftListDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomGiftListSelectModePopup
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.io.File
import org.junit.Assert.assertNotEquals
import org.robolectric.annotation.GraphicsMode
import android.os.Looper
import java.time.Duration
import com.pridatra.chatroom.drawnAtItsEdge
import com.google.gson.JsonParser
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.im.QimHelper
import com.pridatra.chatroom.im.helper.ChatRoomIMHelper

/**
 * The room's gift panel as ChatRoomActivity.showGiftDialog opens it (scene 6, a GiftListHelper
 * for the room): its header lists the seat user and the queue, and a gift goes to the people picked there
 * (ticked, or all of them through the select-mode pop-up's first mode).
 */
class ChatRoomGiftPanelTest : StubBackendTest("room-gift") {

    /** The panel as the room opens it, with a seat user and a queued one; [sent] gets each gift sent. */
    private fun openPanel(
        sent: MutableList<GiftBean>,
        panel: String = """{"tabMenus":[{"tabUuid":"t1","tabName":"Hot","giftInfos":[{"uuid":"g1","name":"Rose","price":"10"}]}]}""",
    ): ChatRoomGiftListDialog {
        File(dir, "goods_v1_gift_getGiftPanel.json").writeText(panel)
        File(dir, "trade_v1_wallet_getUserWalletInfo.json").writeText("""{"coinSum":300}""")
        val activity = activity()
        val vm = ViewModelProvider(activity)[ChatRoomViewModel::class.java]
        vm.mikeList2.add(ChatRoomMikeBean("", "Ann", "1", "2", "seat-1", 0))
        vm.mikeQueue.add(ChatRoomMikeBean("", "Bob", "", "1", "queue-1", 0))

        val dialog = ChatRoomGiftListDialog.newInstance(6)
        dialog.setMaxCount(9)
        val helper = GiftListHelper(activity, activity, "", 6, 10000, "4", isFromGiftCenter = false, requestGiftListType = 19)
        dialog.attachGiftHelper(helper)
        helper.setOnGiftSendListener(object : OnGiftSendListener {
            override fun onGiftSend(gift: GiftBean, excerptConfigJson: String?) {
                sent.add(gift)
            }
        })
        activity.supportFragmentManager.beginTransaction().add(dialog, "gift").commitAllowingStateLoss()

        val users = { dialog.view?.findViewById<RecyclerView>(R.id.rvUsers) }
        val pager = { dialog.view?.findViewById<ViewPager>(com.hb.lib.gift.R.id.gift_tab_view_pager) }
        idleUntil { (users()?.adapter?.itemCount ?: 0) > 0 && (pager()?.adapter?.count ?: 0) > 0 }
        assertEquals(2, users()!!.adapter!!.itemCount)
        return dialog
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theHeaderListsTheRoomAndTheGiftGoesToEveryonePicked() {
        val sent = ArrayList<GiftBean>()
        val dialog = openPanel(sent)
        val check = dialog.view!!.findViewById<View>(R.id.ivAllCheck)!!
        val before = check.drawnAtItsEdge()
        dialog.view!!.findViewById<View>(R.id.clAllCheck)!!.tapAsUser()
        // the select-all check shows its new state
        assertNotEquals(before, check.drawnAtItsEdge())
        dialog.view!!.findViewById<View>(com.hb.lib.gift.R.id.gift_tv_send)!!.tapAsUser()
        idleUntil { sent.isNotEmpty() }
        assertEquals("g1", sent.single().uuid)
        assertEquals("seat-1,queue-1", sent.single().giftReceiverUuid)
    }

    /** The bag's list failing leaves the loaded panel as it is: its second tab opens on a tap. */
    @Test
    fun aFailingBagListLeavesThePanelsTabsToPick() {
        File(dir, "goods_v1_gift_getBagGiftList.json").writeText("""{"response_status":"B01234","response_msg":"busy","data":{}}""")
        val dialog = openPanel(ArrayList(), """{"tabMenus":[{"tabUuid":"t1","tabName":"Hot","giftInfos":[{"uuid":"g1","name":"Rose","price":"10"}]},
            {"tabUuid":"t2","tabName":"New","giftInfos":[{"uuid":"g2","name":"Star","price":"20"}]}]}""")
        idleUntil { backend.http().posts("goods/v1/gift/getBagGiftList").isNotEmpty() }
        val settled = System.currentTimeMillis() + 500
        idleUntil { System.currentTimeMillis() > settled }
        val tabs = dialog.view!!.findViewById<com.google.android.material.tabs.TabLayout>(com.hb.lib.gift.R.id.gift_tab_layout)!!
        tabs.getTabAt(1)!!.view.tapAsUser()
        idleUntil { dialog.view!!.findViewById<ViewPager>(com.hb.lib.gift.R.id.gift_tab_view_pager)!!.currentItem == 1 }
        assertEquals(1, dialog.view!!.findViewById<ViewPager>(com.hb.lib.gift.R.id.gift_tab_view_pager)!!.currentItem)
    }

    /** With the whole-room option on, the send-mode button replaces the select-all check. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSelectModePopupsFirstModePicksEveryoneListed() {
        AppConfigHelper.saveConfigJson("""{"partyGiftAllUserOpen":1}""")
        try {
            selectModeFirstModePicksEveryoneListed()
        } finally {
            AppConfigHelper.reset()
        }
    }

    private fun selectModeFirstModePicksEveryoneListed() {
        val sent = ArrayList<GiftBean>()
        val dialog = openPanel(sent)
        var last: ChatRoomGiftListSelectModePopup? = null
        fun modes(): ChatRoomGiftListSelectModePopup {
            // past the button's debounce since the last tap
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
            dialog.view!!.findViewById<View>(R.id.ivSelectMode)!!.tapAsUser()
            val popup = { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView as? ChatRoomGiftListSelectModePopup }
            idleUntil { popup()?.takeIf { it !== last }?.findViewById<View>(R.id.layoutModeOne)?.let { it.isShown && it.width > 0 } == true }
            return popup()!!.also { last = it }
        }
        val popup = modes()
        popup.findViewById<View>(R.id.layoutModeOne)!!.tapAsUser()
        assertTrue(!popup.isShow)
        // opened again, it shows the first mode picked, the second not; a tap unpicks it, and one more picks it again
        val again = modes()
        assertNotEquals(again.findViewById<View>(R.id.waxIvModeOne)!!.drawnAtItsEdge(), again.findViewById<View>(R.id.waxIvModeTwo)!!.drawnAtItsEdge())
        again.findViewById<View>(R.id.layoutModeOne)!!.tapAsUser()
        modes().findViewById<View>(R.id.layoutModeOne)!!.tapAsUser()
        dialog.view!!.findViewById<View>(com.hb.lib.gift.R.id.gift_tv_send)!!.tapAsUser()
        idleUntil { sent.isNotEmpty() }
        assertEquals("seat-1,queue-1", sent.single().giftReceiverUuid)
    }

    /** The panel opened again after ten more users took seats lists as many as its maximum (nine), no more. */
    @Test
    fun thePanelOpenedAgainListsNoMoreUsersThanItsMaximum() {
        val dialog = openPanel(ArrayList())
        val vm = ViewModelProvider(dialog.requireActivity())[ChatRoomViewModel::class.java]
        (2..11).forEach { vm.mikeQueue.add(ChatRoomMikeBean("", "P$it", "$it", "1", "queue-$it", 0)) }
        dialog.getRootBinding().vOutside.tapAsUser()
        idleUntil { dialog.isHidden }
        dialog.parentFragmentManager.beginTransaction().show(dialog).commitNow()
        val users = dialog.view!!.findViewById<RecyclerView>(R.id.rvUsers)!!
        idleUntil { (users.adapter?.itemCount ?: 0) > 0 }
        assertEquals(9, users.adapter!!.itemCount)
    }

    private var room: ActivityController<ChatRoomActivity>? = null

    /** The room is closed after each test, so that it hears no later test's events. */
    @After
    fun leaveRoom() {
        room?.destroy()
        ChatRoomPinsRouter.setHatCountdownActive(false)
    }

    @Test
    fun thePanelClosedByATapOutsideOpensAgainFromTheBottomBar() {
        File(dir, "goods_v1_gift_getGiftPanel.json").writeText(
            """{"tabMenus":[{"tabUuid":"t1","tabName":"Hot","giftInfos":[{"uuid":"g1","name":"Rose","price":"10"}]}]}"""
        )
        File(dir, "chat-party_v1_chatParty_getPartyInfo.json").writeText(
            """{"partyId":42,"type":1,"userUuid":"owner-1","title":"Sunday songs","roleType":3,"micModel":8,
               "isLock":false,"hatSwitch":false,"globalHatSwitch":0,"currentUserRole":3,"serialId":7}"""
        )
        // the user's profile is complete: no edit-info guide opens over the room
        File(dir, "user_v1_partyGuide_getGuideInfo.json").writeText("null")
        activity()
        ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(42L, ChatRoomExtraBean(), {})
        val started = run { var i: android.content.Intent? = null; idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { i = it } != null }; i!! }
        val room = Robolectric.buildActivity(ChatRoomActivity::class.java, started).setup().also { room = it }.get()
        val bar = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomBottomMenuFragment>().single().requireView() as ViewGroup
        val panel = { room.supportFragmentManager.fragments.filterIsInstance<ChatRoomGiftListDialog>().singleOrNull() }
        // the message list sits under the top bar while no panel shows, over the panel while it shows
        val messagesUnderTheTopBar = { (room.findViewById<View>(R.id.v1)!!.layoutParams as ConstraintLayout.LayoutParams).topToBottom == R.id.m1 }

        bar.getChildAt(2).tapAsUser()
        idleUntil { panel()?.dialog?.isShowing == true && panel()!!.view?.isAttachedToWindow == true }
        val dialog = panel()!!
        assertTrue(!messagesUnderTheTopBar())

        dialog.getRootBinding().vOutside.tapAsUser()
        idleUntil { dialog.isHidden }
        assertEquals(View.GONE, dialog.dialog!!.window!!.decorView.visibility)
        assertTrue(messagesUnderTheTopBar())

        bar.getChildAt(2).tapAsUser()
        idleUntil { !dialog.isHidden }
        assertTrue(panel() === dialog)
        assertEquals(View.VISIBLE, dialog.dialog!!.window!!.decorView.visibility)
        assertTrue(!messagesUnderTheTopBar())
    }

    private val fromHome by lazy { RoomFromHome(dir, 42L) }

    @After
    fun leaveHome() = fromHome.close()

    /**
     * Sending a gift to the seats, from the program's start: the home page's party card, the bottom bar's gift button; the
     * panel's header lists the host's seat and the other seated users, the all-check picks them, and the send button sends
     * the gift to them.
     */
    @Test
    fun aGiftSentFromTheRoomsPanelGoesToTheSeatedUser() {
        File(dir, "goods_v1_gift_getGiftPanel.json").writeText(
            """{"tabMenus":[{"tabUuid":"t1","tabName":"Hot","giftInfos":[{"uuid":"g1","name":"Rose","price":"10"}]}]}"""
        )
        File(dir, "trade_v1_wallet_getUserWalletInfo.json").writeText("""{"coinSum":300}""")
        File(dir, "chat-party_v1_chatPartyMike_getManagerMikeInfo.json").writeText("[]")
        File(dir, "chat-party_v1_chatPartyMike_getCurrentMikeInfo.json").writeText("""{"currentMikeInfo":[{"seatNum":0,"uuid":"u0","accountName":"Odalys","sexType":2,"role":1},{"seatNum":4,"uuid":"u4","accountName":"Bertil","sexType":1}]}""")
        fromHome.roomInfo()
        val room = fromHome.enter()
        val seats = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomMicSeatFragment>().first().requireView() as RecyclerView
        idleUntil { seats.findViewHolderForAdapterPosition(4)?.itemView?.let { texts(it).contains("Bertil") } == true }
        val bar = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomBottomMenuFragment>().single().requireView() as ViewGroup
        bar.getChildAt(2).tapAsUser()
        val panel = { room.supportFragmentManager.fragments.filterIsInstance<ChatRoomGiftListDialog>().singleOrNull()?.view }
        val users = { panel()?.findViewById<RecyclerView>(R.id.rvUsers) }
        val send = { panel()?.findViewById<View>(com.hb.lib.gift.R.id.gift_tv_send) }
        // the first gift of the shown page is picked once the page is in
        val picked = { (room.supportFragmentManager.fragments.filterIsInstance<ChatRoomGiftListDialog>().singleOrNull()?.findFragment() as? GiftListFragment)?.getGiftList() }
        idleUntil { (users()?.adapter?.itemCount ?: 0) > 0 && picked() != null && send()?.let { it.isShown && it.width > 0 } == true }
        assertEquals(2, users()!!.adapter!!.itemCount)
        // the room's owner (role 1) on seat 0 carries the owner's badge, Bertil the label of his seat 4
        val item = { i: Int -> users()!!.findViewHolderForAdapterPosition(i)!!.itemView }
        val seatLabel = { i: Int -> item(i).findViewById<android.widget.TextView>(R.id.tvDesc)!! }
        assertTrue(item(0).findViewById<View>(R.id.ivType)!!.let { it.isShown && it.width > 0 })
        assertEquals("4", seatLabel(1).text.toString())
        assertTrue(seatLabel(1).let { v -> v.isShown && v.width > 0 && v.height > 0 })
        // the bottom row (balance, send) lies on its own background over the room's bottom bar
        assertTrue((panel()!!.findViewById<View>(com.hb.lib.gift.R.id.gift_tv_coin)!!.parent as View).background != null)
        // and the receivers row on its own background over the room's seats
        assertTrue((panel()!!.findViewById<View>(R.id.clAllCheck)!!.parent as View).background != null)
        panel()!!.findViewById<View>(R.id.clAllCheck)!!.tapAsUser()
        send()!!.tapAsUser()
        idleUntil { backend.http().posts("goods/v1/gift/sendGift").isNotEmpty() }
        val sent = backend.http().posts("goods/v1/gift/sendGift").single()
        assertEquals("g1", sent.get("giftUuid").asString)
        assertEquals("u0,u4", sent.get("receiverUuid").asString)
    }

    /** A room switched to eleven seats (its IM's mic model change) with all of them taken: the panel lists the eleven. */
    @Test
    fun anElevenSeatRoomsPanelListsAllItsSeatedUsers() {
        File(dir, "goods_v1_gift_getGiftPanel.json").writeText(
            """{"tabMenus":[{"tabUuid":"t1","tabName":"Hot","giftInfos":[{"uuid":"g1","name":"Rose","price":"10"}]}]}"""
        )
        File(dir, "chat-party_v1_chatPartyMike_getManagerMikeInfo.json").writeText("[]")
        val seated = (0..10).joinToString(",") { """{"seatNum":$it,"uuid":"u$it","accountName":"P$it","sexType":1}""" }
        File(dir, "chat-party_v1_chatPartyMike_getCurrentMikeInfo.json").writeText("""{"currentMikeInfo":[$seated]}""")
        fromHome.roomInfo()
        StartTestSupport.logIn()
        QimHelper.initIm()
        QimHelper.imServerUrl = backend.imUrl()
        QimHelper.connectServer()
        idleUntil { backend.im().hasClient() }
        try {
            val room = fromHome.enter()
            idleUntil { backend.im().sent().any { it.has("event") && it["event"].asString == "join" } }
            backend.im().push(
                "chat_room_msg",
                JsonParser.parseString("""{"msgId":"m1","msgContentType":"party_mic_model_change","msgContent":"{\"micModel\":2}"}""")
            )
            val seats = { room.supportFragmentManager.fragments.filterIsInstance<ChatRoomMicSeatFragment>().lastOrNull()?.view as? RecyclerView }
            idleUntil { seats()?.findViewHolderForAdapterPosition(10)?.itemView?.let { texts(it).contains("P10") } == true }
            val bar = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomBottomMenuFragment>().single().requireView() as ViewGroup
            bar.getChildAt(2).tapAsUser()
            val users = { room.supportFragmentManager.fragments.filterIsInstance<ChatRoomGiftListDialog>().singleOrNull()?.view?.findViewById<RecyclerView>(R.id.rvUsers) }
            idleUntil { (users()?.adapter?.itemCount ?: 0) > 0 }
            assertEquals(11, users()!!.adapter!!.itemCount)
        } finally {
            ChatRoomIMHelper.quitRoom()
        }
    }

    private fun texts(v: View): List<String> =
        if (v is android.widget.TextView) listOf(v.text.toString()) else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
}
