/*
 * Covers three people pickers against the stubbed backend: the chat's member picker for a mention,
 * the invite-friends page that the "tribeInvite" link opens, and the same page opened for sharing
 * with a friend. Each opener stubs the list it shows, starts the page the way the app would,
 * checks the started intent, and builds the page from it. Rows are found by their visible name,
 * and a row's action is tapped. The tests then check the picker's result intent, or the
 * verifyInvite and privateMsg/send posts, or the chat intent that is started. Paths from the
 * backend's log show which requests were made.
 */
package com.pridatra.tribe

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.bean.PartyShareInfoBean
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.tribe.api.router.TribePinsRouter
import com.pridatra.tribe.ui.member.activity.TribeAllMembersActivity
import com.pridatra.tribe.ui.member.activity.TribeInviteFriendsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The tribe's people pickers: the chat's "@" member picker (TribePinsRouter.openAllMembersAt), inviting
 * friends into the tribe (the "tribeInvite" link) and sharing with a friend (the share sheet's friends
 * entry, ARouterManager.launchShareFriendsActivity).
 */
class TribeFriendsAndMentionTest : TribeStubTest() {

    /**
     * Opens the picker for tribe 9 from a plain activity with request code 100 and the given role,
     * checks that both reach the started intent, then builds the picker from that intent; the
     * allMember reply holds one member, Ann.
     */
    private fun openMentionPicker(role: Int): TribeAllMembersActivity {
        answer("family/v1/tribeMember/allMember", """[{"accountUuid":"u1","nickname":"Ann","memberRole":1}]""")
        val chat = Robolectric.buildActivity(Activity::class.java).setup().get()
        TribePinsRouter.openAllMembersAt(chat, 9, role, 100)
        val started = shadowOf(chat).nextStartedActivityForResult
        assertEquals(100, started.requestCode)
        assertEquals(9L, started.intent.getLongExtra("TRIBE_ID", 0))
        return Robolectric.buildActivity(TribeAllMembersActivity::class.java, started.intent).setup().get()
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly; it
     * returns null if there is none.
     */
    private fun view(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { view(root.getChildAt(it), text) }
        else -> null
    }

    /** The row's action button (tvAction) beside the name shown. */
    private fun actionOf(page: Activity, name: String): View {
        waitFor { view(page.window.decorView, name) != null }
        // The row is taken as the name's direct parent, so tvAction must sit inside that same
        // parent.
        return (view(page.window.decorView, name)!!.parent as View).findViewById<View>(R.id.tvAction)!!
    }

    /**
     * The path of every request the backend logged, in log order.
     */
    private fun paths() = backend.http().log().map { it.get("path").asString }

    @Test
    fun aTappedMemberGoesBackToTheChatAsTheMention() {
        val page = openMentionPicker(role = 1)
        waitFor { "Ann" in texts(page.window.decorView) }
        // With role 1 the "everyone" header is hidden.
        assertEquals(View.GONE, page.findViewById<View>(R.id.tvHeader)!!.visibility)
        (view(page.window.decorView, "Ann")!!.parent as View).tapAsUser()
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // For one member the "isAll" extra carries that member's uuid, u1, and atName carries the
        // nickname.
        assertEquals("u1", shadowOf(page).resultIntent.getStringExtra("isAll"))
        assertEquals("Ann", shadowOf(page).resultIntent.getStringExtra("atName"))
    }

    @Test
    fun theOwnerMayMentionEveryone() {
        val page = openMentionPicker(role = 3)
        // With role 3 the header is tappable, and tapping it finishes the picker with the everyone
        // result.
        page.findViewById<View>(R.id.tvHeader)!!.tapAsUser()
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // For everyone the "isAll" extra carries the literal "isAll" instead of a uuid.
        assertEquals("isAll", shadowOf(page).resultIntent.getStringExtra("isAll"))
    }

    private fun openInvite(): TribeInviteFriendsActivity {
        answer("im/v1/msgRecord/getLastSessionUsers", """[{"accountUuid":"u2","nickname":"Bob"}]""")
        // An empty-list reply for send stands for a successful send.
        answer("im/v1/privateMsg/send", """[]""")
        // The link's id=9 must become the verify body's familyUuid, and msg=join-us the message
        // content.
        RouterLaunch.route(app, "m=tribe&a=tribeInvite&id=9&msg=join-us")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TribeInviteFriendsActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(TribeInviteFriendsActivity::class.java, intent).setup().get()
    }

    @Test
    fun anInvitedFriendGetsTheTribesInvitation() {
        actionOf(openInvite(), "Bob").tapAsUser()
        // send is the last request of an invite, so once it is logged both posts can be read.
        waitFor { "im/v1/privateMsg/send" in paths() }
        val verify = backend.http().posts("family/v1/tribeMember/verifyInvite").single()
        assertEquals("9", verify.get("familyUuid").asString)
        assertEquals("u2", verify.get("targetUserUuid").asString)
        val sent = backend.http().posts("im/v1/privateMsg/send").single()
        assertEquals("u2", sent.get("targetUuid").asString)
        // The content type marks the message as a tribe invitation, not plain text.
        assertEquals("tribe_invitation", sent.get("contentType").asString)
        assertEquals("join-us", sent.get("content").asString)
    }

    @Test
    fun anInviteTheServerRefusesSendsNothing() {
        // An error envelope, with response_status B27028 and an empty data, stands for the
        // refusal.
        answer("family/v1/tribeMember/verifyInvite", """{"response_status":"B27028","response_msg":"no strangers","data":{}}""")
        actionOf(openInvite(), "Bob").tapAsUser()
        waitFor { "family/v1/tribeMember/verifyInvite" in paths() }
        // A refusal leaves nothing to wait for, so the looper is drained fifty times about 20 ms
        // apart, roughly one second, to give a wrongly sent message time to appear before its
        // absence is checked.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue("im/v1/privateMsg/send" !in paths())
    }

    /**
     * Opens the same invite page as a share target through launchShareFriendsActivity; Bob is the
     * only recent contact.
     */
    private fun openShare(share: JsonObject, type: String, party: PartyShareInfoBean?): TribeInviteFriendsActivity {
        answer("im/v1/msgRecord/getLastSessionUsers", """[{"accountUuid":"u2","nickname":"Bob"}]""")
        ARouterManager.getInstance().launchShareFriendsActivity(share, type, party)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TribeInviteFriendsActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(TribeInviteFriendsActivity::class.java, intent).setup().get()
    }

    @Test
    fun sharingWithAFriendOpensTheirChatWithTheContent() {
        val share = JsonObject().apply { addProperty("content", "a post") }
        val page = openShare(share, "POST_TYPE", null)
        actionOf(page, "Bob").tapAsUser()
        // A plain share sends nothing itself: it opens Bob's chat with the share JSON as text and
        // the share type, and closes the picker.
        val chat = shadowOf(app).nextStartedActivity
        assertEquals("u2", chat.getStringExtra(MessagePinsRouter.KEY_ACCOUNT_UUID))
        assertEquals(share.toString(), chat.getStringExtra(MessagePinsRouter.KEY_SHARE_TEXT))
        assertEquals("POST_TYPE", chat.getStringExtra(MessagePinsRouter.KEY_SHARE_TYPE))
        assertTrue(page.isFinishing)
    }

    @Test
    fun aSharedPartyGoesToTheFriendAsItsInvitation() {
        answer("im/v1/privateMsg/send", """[]""")
        // PartyShareInfoBean's second argument is the JSON that must go out as the message
        // content.
        val page = openShare(JsonObject(), "PARTY_TYPE", PartyShareInfoBean("42", "{\"roomId\":\"42\"}", "Night room", true))
        actionOf(page, "Bob").tapAsUser()
        // The picker finishing marks that the party invitation was sent.
        waitFor { page.isFinishing }
        val sent = backend.http().posts("im/v1/privateMsg/send").single()
        assertEquals("party_invitation", sent.get("contentType").asString)
        assertEquals("{\"roomId\":\"42\"}", sent.get("content").asString)
    }
}
