package com.pridatra.chatroom

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.config.AppConfigHelper
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.ui.home.all.ChatRoomHomeHotFragment
import com.pridatra.chatroom.ui.room.ChatRoomActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/**
 * A party room reached as a user reaches it from the program's start: logged in, the home page opens, a tap on its
 * party tab, then on the room's card in the hot list (the backend stand-in's data folder [dir] lists room [partyId]).
 * [close] closes what was opened.
 */
class RoomFromHome(private val dir: File, private val partyId: Long, private val title: String = "Sunday songs") {

    var home: ActivityController<MainActivity>? = null
    val rooms = mutableListOf<ActivityController<ChatRoomActivity>>()

    /** The room's info as the server gives it ([locked], the user's [roleType] in it: 1 its host, 3 a visitor; its [owner]). */
    fun roomInfo(locked: Boolean = false, roleType: Int = 3, extra: String = "", owner: String = "owner-1") {
        File(dir, "chat-party_v1_chatParty_getPartyInfo.json").writeText(
            """{"partyId":$partyId,"type":1,"userUuid":"$owner","title":"$title","roleType":$roleType,"micModel":8,$extra
               "isLock":$locked,"hatSwitch":false,"globalHatSwitch":0,"currentUserRole":$roleType,"serialId":7}"""
        )
        // the user's profile is complete: no edit-info guide opens over the room
        File(dir, "user_v1_partyGuide_getGuideInfo.json").writeText("null")
    }

    /** The home page's party tab, then a tap on the room's hot card. */
    fun tapRoomCard(): MainActivity {
        File(dir, "chat-party_v1_chatPartyRecommend_getHotList.json")
            .writeText("""[{"chatPartyId":$partyId,"title":"$title","isOpen":true,"totalNum":9,"avatarList":[]}]""")
        ChatRoomPinsRouter.setInChatRoom(false)
        StartTestSupport.logIn()
        StartTestSupport.clearHomeDialogs()
        AppConfigHelper.saveConfigJson("""{"initViews":"1,6"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { home = it }.get()
        StartTestSupport.idleUntil { (main.tabViews.getOrNull(1)?.parent as? View)?.takeIf { it.isShown } }!!.tapAsUser()
        val card = StartTestSupport.idleUntil {
            fragments(main.supportFragmentManager.fragments).filterIsInstance<ChatRoomHomeHotFragment>().firstOrNull()
                ?.binding?.recyclerView?.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { it.isShown }
        }!!
        card.tapAsUser()
        return main
    }

    /** The room screen the card started, opened. */
    fun openStartedRoom(): ChatRoomActivity {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val started = StartTestSupport.idleUntil {
            generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == ChatRoomActivity::class.java.name }
        }!!
        return open(started)
    }

    /** The room screen of [intent] (as the system opens a started one). */
    fun open(intent: Intent): ChatRoomActivity = Robolectric.buildActivity(ChatRoomActivity::class.java, intent).setup().also { rooms.add(it) }.get()

    /** The room entered from the home page. */
    fun enter(): ChatRoomActivity {
        tapRoomCard()
        return openStartedRoom()
    }

    fun close() {
        rooms.forEach { it.destroy() }
        home?.destroy()
        AppConfigHelper.reset()
        ChatRoomPinsRouter.setInChatRoom(false)
    }

    private fun fragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + if (it.isAdded) fragments(it.childFragmentManager.fragments) else emptyList() }
}
