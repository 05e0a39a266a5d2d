package com.pridatra.chatroom.room

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.ui.room.seat.ChatRoomMicSeatFragment
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/** The room's mic seats, hosted as ChatRoomActivity hosts them: each seat shows its user, and a tap on an empty seat applies for it. */
class ChatRoomMicSeatsTest : StubBackendTest("room-mic-seats") {

    private fun texts(v: View): List<String> =
        if (v is TextView && v.visibility == View.VISIBLE) listOf(v.text.toString()) else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()

    @Test
    fun seatsShowTheirUsersAndAnEmptySeatIsAppliedFor() {
        File(dir, "chat-party_v1_chatPartyMike_getManagerMikeInfo.json").writeText("[]")
        File(dir, "chat-party_v1_chatPartyMike_getCurrentMikeInfo.json").writeText("""{"currentMikeInfo":[{"seatNum":1,"uuid":"u5","accountName":"Mia","sexType":2}]}""")
        val host = activity()
        val seats = ChatRoomMicSeatFragment.newInstance(9)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, seats).commitNow()
        val list = seats.requireView() as RecyclerView
        val seat = { n: Int -> list.findViewHolderForAdapterPosition(n)?.itemView }
        idleUntil { seat(1)?.let { texts(it).contains("Mia") } == true }
        assertTrue(texts(seat(1)!!).contains("Mia"))
        // an empty seat shows its number
        assertEquals("2", seat(2)!!.findViewById<TextView>(R.id.tvItemPosition)!!.text.toString())

        seat(2)!!.findViewById<View>(R.id.seatClickArea)!!.performClick()
        val applied = { backend.http().log().filter { it.get("path").asString.endsWith("chatPartyMike/applyMike") } }
        idleUntil { applied().isNotEmpty() }
        assertEquals("2", applied().single().getAsJsonObject("params").get("seatNum").asString)
    }
}
