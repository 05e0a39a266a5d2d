/*
 * Exercises another user's profile and one's own against the stub backend from StubBackendTest,
 * whose dir, backend and idleUntil every test uses. Each test writes the JSON answer for a request
 * path into dir, with the path's slashes as underscores, before calling openProfile, because the
 * page sends those requests as it is created. openProfile goes through MinePinsRouter, takes the
 * intent that call started and builds the activity from it, so the router's extras reach the page.
 * Tests then wait on views or posted requests with idleUntil and read what the page sent from
 * backend.http(). Tests that change AppConfigHelper reset it in a finally block, so the next test
 * gets the default config.
 */
package com.pridatra.mine

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.gift.dialog.GiftListPopup
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.ui.home.activity.MineUserHomeActivity
import com.pridatra.mine.ui.home.dialog.HomeCallRTCDialog
import com.pridatra.mine.ui.home.dialog.RelationShipBuySeatDialog
import com.pridatra.mine.ui.home.fragment.MineUserHomeBottomActionFragment
import com.pridatra.mine.ui.home.fragment.RelationShipTabFragment
import com.pridatra.mine.ui.home.fragment.MineUserHomeSmallWindowFragment
import com.pridatra.mine.ui.home.fragment.version2.MineNewPartyInfoFragment
import com.pridatra.mine.ui.home.fragment.version2.MineNewPersonalInfoFragment
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.ui.room.ChatRoomActivity
import com.pridatra.message.api.router.MessagePinsRouter
import hb.common.bean.AccountBaseBean
import hb.common.data.AccountHelper
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import org.robolectric.shadows.ShadowDialog

/** Another user's profile page as the mine router opens it (chat avatar, room card, search). */
class MineUserHomeTest : StubBackendTest("mine-user-home") {

    /**
     * toRelationShipTab travels in the router's intent; the tests expect it to select the
     * relationship tab whenever that tab exists.
     */
    private fun openProfile(uuid: String, toRelationShipTab: Boolean = false): MineUserHomeActivity {
        MinePinsRouter.openUserHomeByAccount(uuid, 1, toRelationShipTab)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MineUserHomeActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(MineUserHomeActivity::class.java, intent)
        // Set before setup so the theme applies when onCreate inflates the page.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    @Test
    fun showsTheUsersNameAndLastOnlineTime() {
        // The answer for user/v1/info/findOtherPeoplePagesInfo, which the page requests when it
        // shows another user.
        File(dir, "user_v1_info_findOtherPeoplePagesInfo.json").writeText(
            """{"userDetailVo":{"nickName":"Lina","userId":"10086","introduction":"Hello there","gender":"2","status":1},"lastOnlineTimeStr":"5 min"}"""
        )
        val page = openProfile("u-lina")
        val name = page.findViewById<TextView>(R.id.tv_nick_name)!!
        // Waits until the answer is bound, then checks the name and the last-online text.
        idleUntil { name.text.toString() == "Lina" }
        assertEquals("Lina", name.text.toString())
        assertEquals("5 min", page.findViewById<TextView>(R.id.tv_last_online_time)!!.text.toString())
        // her number shows on the screen after "ID:"
        val id = page.findViewById<TextView>(R.id.tv_user_id)!!
        assertEquals("ID:10086", id.text.toString())
        // isShown only checks the chain of visibility flags; a global visible rect also requires
        // part of the view to be on screen.
        assertTrue(id.isShown && id.getGlobalVisibleRect(android.graphics.Rect()))
        // The app config hides the relationship tab unless it says otherwise: personal info only.
        assertEquals(1, page.findViewById<ViewPager>(R.id.view_pager)!!.adapter!!.count)
    }

    @Test
    fun opensOnTheRelationshipTabWithTheSoulmateAndEmptyFriendSeats() {
        // Makes the relationship tab appear; the finally block below resets the config.
        AppConfigHelper.saveConfigJson("""{"hideRelationShip":false}""")
        try {
            File(dir, "user_v1_info_findOtherPeoplePagesInfo.json").writeText("""{"userDetailVo":{"nickName":"Lina","status":1}}""")
            // Kai is the soulmate at level 2; the friend list is empty while three friend seats
            // are allowed.
            File(dir, "sns-center_v1_relationship_wallInfo.json").writeText(
                """{"soulmateInfo":{"relationshipKey":"k","level":"2","days":3,"rightUser":{"userUuid":"u-kai","nickName":"Kai","avatar":""}},"friendsInfo":[],"totalFriendPositionNum":3}"""
            )
            val page = openProfile("u-lina", toRelationShipTab = true)
            val pager = page.findViewById<ViewPager>(R.id.view_pager)!!
            assertEquals(2, pager.adapter!!.count)
            // Index 1 is the relationship tab, which comes after personal info.
            assertEquals(1, pager.currentItem)
            val level = page.findViewById<TextView>(R.id.soulmate_level_view)!!
            idleUntil { level.text.toString() == "Lv.2" }
            assertEquals("Lv.2", level.text.toString())
            // Three items for the three seats, even though no friend is listed.
            assertEquals(3, page.findViewById<RecyclerView>(R.id.rv_friends)!!.adapter!!.itemCount)
        } finally {
            AppConfigHelper.reset()
        }
    }

    /** A soulmate pair shows its days together on the relationship tab. */
    @Test
    fun theSoulmatePairShowsItsDaysTogether() {
        AppConfigHelper.saveConfigJson("""{"hideRelationShip":false}""")
        try {
            File(dir, "user_v1_info_findOtherPeoplePagesInfo.json").writeText("""{"userDetailVo":{"nickName":"Lina","status":1}}""")
            File(dir, "sns-center_v1_relationship_wallInfo.json").writeText(
                """{"soulmateInfo":{"relationshipKey":"k","level":"2","days":3,"rightUser":{"userUuid":"u-kai","nickName":"Kai","avatar":""}},"friendsInfo":[],"totalFriendPositionNum":3}"""
            )
            val page = openProfile("u-lina", toRelationShipTab = true)
            val days = page.findViewById<TextView>(R.id.soulmate_day_view)!!
            // Checks only that the day view gets some text and is shown, not what the text says.
            idleUntil { days.text.isNotEmpty() }
            assertTrue(days.isShown)
        } finally {
            AppConfigHelper.reset()
        }
    }

    /** A brother's avatar, already loaded once, shows again on his friend seat when the profile is opened anew. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aBrothersSeatShowsHisAvatarAgainOnTheNextVisit() {
        AppConfigHelper.saveConfigJson("""{"hideRelationShip":false}""")
        try {
            File(dir, "files").mkdirs()
            // Under the test's native graphics mode, this 8 by 8 solid red PNG really encodes and
            // decodes. The backend serves it at backend.httpBase() + files/max.png as Max's
            // avatar.
            File(dir, "files/max.png").outputStream().use {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            File(dir, "user_v1_info_findOtherPeoplePagesInfo.json").writeText("""{"userDetailVo":{"nickName":"Lina","status":1}}""")
            File(dir, "sns-center_v1_relationship_wallInfo.json").writeText(
                """{"friendsInfo":[{"relationshipKey":"f","relationshipType":"3","level":"1","days":2,
                   "rightUser":{"userUuid":"u-max","nickName":"Max","avatar":"${backend.httpBase()}files/max.png"}}],"totalFriendPositionNum":3}"""
            )
            // True only when seat 0 has a view holder whose image is a bitmap with a red top-left
            // pixel, which is the downloaded avatar.
            fun avatarShown(page: MineUserHomeActivity): Boolean {
                val seat = page.findViewById<RecyclerView>(R.id.rv_friends)!!.findViewHolderForAdapterPosition(0)
                    ?.itemView?.findViewById<ImageView>(com.pridatra.common.api.R.id.user_seat)
                return (seat?.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0) == Color.RED
            }
            val first = openProfile("u-lina", toRelationShipTab = true)
            idleUntil { avatarShown(first) }
            assertTrue(avatarShown(first))

            // A second page for the same user after the avatar has loaded once; it must show the
            // same red avatar.
            val again = openProfile("u-lina", toRelationShipTab = true)
            idleUntil { avatarShown(again) }
            assertTrue(avatarShown(again))
        } finally {
            AppConfigHelper.reset()
        }
    }

    /** One's own profile shows the name, bio and ID on the screen; a tap on the bio edits it. */
    @Test
    fun myProfileShowsMyNameBioAndIdAndItsBioIsEdited() {
        // Saved as the current account, so u-me is one's own profile and its answer comes from
        // findOwnPagesInfo instead.
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "u-me"; ticketId = "t" })
        File(dir, "user_v1_info_findOwnPagesInfo.json").writeText("""{"userDetailVo":{"nickName":"Me","introduction":"Hello","status":1}}""")
        val page = openProfile("u-me")
        val name = page.findViewById<TextView>(R.id.tv_nick_name)!!
        idleUntil { name.text.toString() == "Me" }
        // The name, bio and ID must each be visible and on screen, not just present.
        for (id in listOf(R.id.tv_nick_name, R.id.tv_bio_desc, R.id.tv_user_id)) {
            val view = page.findViewById<View>(id)!!
            assertTrue(view.isShown && view.getGlobalVisibleRect(android.graphics.Rect()))
        }
        page.findViewById<View>(R.id.tv_bio_desc)!!.tapAsUser()
        // The bio tap should show an AlertDialog editor, which is then taken as the latest shown
        // dialog.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val editor = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The dialog must hold exactly one EditText, found by walking its view tree.
        val field = editor.window!!.decorView.edits().single()
        // Waits until the field is laid out before typing into it.
        idleUntil { field.width > 0 }
        field.typeAsUser("Hi all")
        editor.getButton(android.content.DialogInterface.BUTTON_POSITIVE).tapAsUser()
        val saved = { backend.http().posts("user/v1/info/updateUserInfo") }
        idleUntil { saved().isNotEmpty() }
        // The typed text is posted to user/v1/info/updateUserInfo as introduction.
        assertEquals("Hi all", saved().single().get("introduction").asString)
    }

    /**
     * Collects EditTexts depth-first in child order; any other leaf view adds nothing.
     */
    private fun View.edits(): List<android.widget.EditText> = when (this) {
        is android.widget.EditText -> listOf(this)
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).edits() }
        else -> emptyList()
    }

    @Test
    fun aDeletedAccountClosesTheProfile() {
        // Status 3 is the deleted case, and the page should finish itself once it reads it.
        File(dir, "user_v1_info_findOtherPeoplePagesInfo.json").writeText(
            """{"userDetailVo":{"nickName":"Gone","status":3}}"""
        )
        val page = openProfile("u-gone")
        idleUntil { page.isFinishing }
        assertEquals(true, page.isFinishing)
    }

    /** The bottom bar's call button offers the call types that the user's chat settings allow. */
    @Test
    fun theCallButtonOffersTheCallTypesTheUserAllows() {
        File(dir, "user_v1_info_findOtherPeoplePagesInfo.json").writeText("""{"userDetailVo":{"nickName":"Lina","status":1}}""")
        // Voice on and video off, so the call dialog should show the voice box and hide the video
        // box.
        File(dir, "user_v1_info_getChatConfig.json").writeText("""{"enableVoice":true,"enableVideo":false}""")
        val page = openProfile("u-lina")
        val bar = page.supportFragmentManager.fragments.filterIsInstance<MineUserHomeBottomActionFragment>().single()
        idleUntil { backend.http().posts("user/v1/info/getChatConfig").isNotEmpty() }
        // The chat settings are requested for the viewed user, with u-lina as targetUserUuid.
        assertEquals("u-lina", backend.http().posts("user/v1/info/getChatConfig").single().get("targetUserUuid").asString)
        var dialog: HomeCallRTCDialog? = null
        // (a tap before the settings are in opens nothing)
        val home = androidx.lifecycle.ViewModelProvider(page)[com.pridatra.mine.ui.home.vm.MineUserHomeViewModel::class.java]
        // The tap waits until the view model holds a successful chat config, because a tap before
        // that opens nothing.
        idleUntil { com.hb.lib.base.bean.UiState.getSuccessOrNull(home.chatConfigStateFlow.value) != null }
        bar.requireView().findViewById<View>(R.id.mine_home_bottom_call)!!.tapAsUser()
        idleUntil {
            // Only a dialog whose view already exists counts, so its boxes can be read.
            dialog = bar.childFragmentManager.fragments.filterIsInstance<HomeCallRTCDialog>().firstOrNull()?.takeIf { it.view != null }
            dialog != null
        }
        assertEquals(View.VISIBLE, dialog!!.requireView().findViewById<View>(com.pridatra.common.api.R.id.message_call_rtc_voice_box)!!.visibility)
        assertEquals(View.GONE, dialog!!.requireView().findViewById<View>(com.pridatra.common.api.R.id.message_call_rtc_video_box)!!.visibility)
    }

    /** The bottom bar (at the foot of the page) has a gift button that opens the gift panel for the user. */
    @Test
    fun theGiftButtonOpensTheGiftPanel() {
        File(dir, "user_v1_info_findOtherPeoplePagesInfo.json").writeText("""{"userDetailVo":{"nickName":"Lina","status":1}}""")
        val page = openProfile("u-lina")
        val bar = page.supportFragmentManager.fragments.filterIsInstance<MineUserHomeBottomActionFragment>().single()
        // the bar lies along the foot of the screen, under the header
        val shown = android.graphics.Rect().also { bar.requireView().getGlobalVisibleRect(it) }
        // The bar's visible rect ends at the decor view's bottom edge, which places it at the foot
        // of the page.
        assertEquals(page.window.decorView.height, shown.bottom)
        bar.requireView().findViewById<View>(R.id.mine_home_bottom_gift)!!.tapAsUser()
        // The gift panel is added as a fragment of the page itself.
        idleUntil { page.supportFragmentManager.fragments.any { it is GiftListPopup } }
        assertTrue(page.supportFragmentManager.fragments.any { it is GiftListPopup })
    }

    /** My own relationship tab's extra seat: its buy dialog's confirm buys the seat's product. */
    @Test
    fun theExtraSeatOfMyRelationshipTabIsBoughtFromItsDialog() {
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "u-me"; ticketId = "t" })
        AppConfigHelper.saveConfigJson("""{"hideRelationShip":false}""")
        try {
            File(dir, "user_v1_info_findOwnPagesInfo.json").writeText("""{"userDetailVo":{"nickName":"Me","status":1}}""")
            // isExistNewFriendPosition adds a buyable seat at position 3, after the three regular
            // seats; it costs 10.0 and sells product p-seat.
            File(dir, "sns-center_v1_relationship_wallInfo.json").writeText(
                """{"friendsInfo":[],"totalFriendPositionNum":3,"isExistNewFriendPosition":true,"friendPositionPrice":10.0,"friendProductUuid":"p-seat"}"""
            )
            val page = openProfile("u-me", toRelationShipTab = true)
            val tab = page.supportFragmentManager.fragments.filterIsInstance<RelationShipTabFragment>().single()
            val seats = page.findViewById<RecyclerView>(R.id.rv_friends)!!
            idleUntil { seats.findViewHolderForAdapterPosition(3) != null }
            // Tapping the extra seat should show the buy dialog as a child of the relationship tab
            // fragment.
            seats.findViewHolderForAdapterPosition(3)!!.itemView.tapAsUser()
            var dialog: RelationShipBuySeatDialog? = null
            idleUntil { dialog = tab.childFragmentManager.fragments.filterIsInstance<RelationShipBuySeatDialog>().firstOrNull()?.takeIf { it.view != null }; dialog != null }
            dialog!!.requireView().findViewById<View>(R.id.mine_buy_seat_confirm)!!.tapAsUser()
            idleUntil { backend.http().posts("sns-center/v1/relationship/productBuy").isNotEmpty() }
            // Confirming posts the seat's product uuid to the product-buy path.
            assertEquals("p-seat", backend.http().posts("sns-center/v1/relationship/productBuy").single().get("productUuid").asString)
        } finally {
            AppConfigHelper.reset()
        }
    }

    /**
     * The info tab's party card shows the party the user hosts and a tap enters it; the corner
     * window shows the room she is on the mic of; the bottom bar's chat button opens her chat.
     */
    @Test
    fun showsTheUsersPartyAndTheRoomSheIsOnTheMicOfAndOpensHerChat() {
        File(dir, "user_v1_info_findOtherPeoplePagesInfo.json").writeText("""{"userDetailVo":{"nickName":"Lina","status":1}}""")
        // One party the user hosts, with id 5, and one room she is on the mic of, with id 6.
        File(dir, "chat-party_v1_chatParty_getPartyLevelInfo.json").writeText("""{"partyId":5,"partyName":"Lina's radio","status":1,"level":2}""")
        File(dir, "chat-party_v1_chatParty_getOnMikePartyV2.json").writeText("""{"partyId":6,"avatar":"a.png"}""")
        val page = openProfile("u-lina")
        // The party card is a child fragment of the personal-info fragment, so the lookup goes two
        // fragment managers deep; it is null until both exist.
        val party = {
            page.supportFragmentManager.fragments.filterIsInstance<MineNewPersonalInfoFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<MineNewPartyInfoFragment>()?.firstOrNull()?.view
        }
        val name = { party()?.findViewById<TextView>(R.id.mine_party_info_name)?.text?.toString() }
        idleUntil { name() == "Lina's radio" }
        assertEquals("Lina's radio", name())
        // The party info is requested for the viewed user.
        assertEquals("u-lina", backend.http().posts("chat-party/v1/chatParty/getPartyLevelInfo").single().get("targetUserUuid").asString)
        val window = page.supportFragmentManager.fragments.filterIsInstance<MineUserHomeSmallWindowFragment>().single().requireView()
        // The corner window is expected to become visible once the on-mic room arrives.
        idleUntil { window.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, window.visibility)

        val app = shadowOf(RuntimeEnvironment.getApplication())
        party()!!.findViewById<View>(R.id.mine_party_info_layout)!!.tapAsUser()
        var room: android.content.Intent? = null
        // Keeps the intent while polling, because reading the queue removes it.
        idleUntil { app.nextStartedActivity?.also { room = it } != null }
        assertEquals(ChatRoomActivity::class.java.name, room!!.component?.className)
        // The room to join is the hosted party's id 5, not the on-mic room's 6.
        assertEquals(5L, room!!.getLongExtra(ChatRoomPinsRouter.JOIN_ROOM_ID_KEY, 0))

        val bar = page.supportFragmentManager.fragments.filterIsInstance<MineUserHomeBottomActionFragment>().single()
        bar.requireView().findViewById<View>(R.id.mine_home_bottom_chat)!!.tapAsUser()
        // Not awaited: the tap itself is expected to queue the chat start.
        val chat = app.nextStartedActivity!!
        assertEquals("u-lina", chat.getStringExtra(MessagePinsRouter.KEY_ACCOUNT_UUID))
    }
}
