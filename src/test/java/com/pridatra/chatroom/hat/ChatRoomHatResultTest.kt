/*
 * Checks the hat game's result dialog. A result bean parsed from JSON goes to the business-layer
 * protocol, and the dialog it returns is added into the host activity's content view. Once the
 * dialog resumes, its whole view tree is walked for text and its ranking list is counted.
 */
package com.pridatra.chatroom.hat

import android.widget.TextView
import com.pridatra.chatroom.api.bean.ChatRoomHatResultBean
import com.pridatra.chatroom.api.router.ChatRoomSubProtocol
import com.pridatra.chatroom.sub.ui.hat.ChatRoomHatResultDialog
import com.protocol.core.ProtocolFactory
import hb.utils.GsonUtils
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The hat game's result panel, made as the room's business layer makes it (ChatRoomSubProtocol):
 * the crown and tattered hats show who got them, the ranking lists the round's givers.
 */
class ChatRoomHatResultTest : StubBackendTest("room-hat") {

    @Test
    fun theResultShowsBothHatsAndTheRanking() {
        // The ranking holds three entries, uuids a to c, and that is what the final itemCount
        // check of 3 counts.
        val bean = GsonUtils.fromJson(
            """{"roundsUuid":"r1","crownHatInfo":{"uuid":"a","nickName":"Crowned","rank":1},
               "tatteredHatInfo":{"uuid":"c","nickName":"Tattered","rank":3},
               "rankList":[{"uuid":"a","nickName":"Crowned","rank":1},{"uuid":"b","nickName":"Second","rank":2},{"uuid":"c","nickName":"Tattered","rank":3}]}""",
            ChatRoomHatResultBean::class.java
        )
        // The cast fails if the protocol returns any other dialog type, so the test also fixes
        // which dialog the business layer builds.
        val panel = ProtocolFactory.getInstance().getProtocol(ChatRoomSubProtocol::class.java)
            .getChatRoomHatResultDialog(bean) as ChatRoomHatResultDialog
        val host = activity()
        // commitNow adds the panel to android.R.id.content synchronously, so the wait below only
        // has to cover resuming.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, panel).commitNow()
        idleUntil { panel.isResumed }
        val names = mutableListOf<String>()
        // Depth-first walk that records every TextView's text, however deeply it is nested in view
        // groups.
        fun collect(v: android.view.View) {
            if (v is TextView) names.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(panel.requireView())
        assertEquals(true, names.contains("Crowned"))
        assertEquals(true, names.contains("Tattered"))
        // The ranking list is looked up by its id in the sub module's resources, not in this
        // package's resources.
        val rv = panel.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(com.pridatra.chatroom.sub.R.id.rvRank)!!
        assertEquals(3, rv.adapter!!.itemCount)
    }
}
