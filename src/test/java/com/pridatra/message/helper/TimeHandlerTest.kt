package com.pridatra.message.helper

import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.message.db.MessageImDbUtil
import com.hb.lib.base.message.MessageImProxy
import hb.common.helper.ServerTime
import hb.message.db.entity.HBMessageContentDO
import hb.utils.GsonUtils
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.io.File
import java.time.Duration

/** The timed greetings (TimeHandler): when one runs out unanswered the chat gets the server's tip; one cleared in time gets none and stays, no longer timed. */
class TimeHandlerTest : StubBackendTest("time-handler") {

    @Before
    fun signIn() = StartTestSupport.logIn()

    private fun greeting(id: String, from: String, expireTime: Long): HBMessageContentDO {
        val message = GsonUtils.fromJson(
            """{"msg_id":"$id","msg_type":"private_msg","msg_content_type":"normal_text","conversation_id":"c-$from",
               "sender_uuid":"$from","receiver_uuid":"start-user","create_time":1000,
               "msg_content":{"content":"hi","expire_time":$expireTime}}""",
            HBMessageContentDO::class.java
        )
        MessageImProxy.onMessageReceived(message)
        return message
    }

    private fun tipRequests() = backend.http().log().filter { it.get("path").asString.endsWith("privateChat/getTipMessage") }

    @Test
    fun aGreetingThatRunsOutUnansweredGetsTheTipAndOneClearedInTimeDoesNot() {
        File(dir, "message_v1_privateChat_getTipMessage.json").writeText(
            """{"msg_id":"tip-anna","msg_type":"private_msg","msg_content_type":"normal_text","conversation_id":"c-anna",
               "sender_uuid":"anna","receiver_uuid":"start-user","create_time":2000,"msg_content":{"content":"time ran out"}}"""
        )
        val now = ServerTime.currentTimeMillis()
        TimeHandler.scheduleTask(greeting("g1", "anna", now + 300))
        TimeHandler.scheduleTask(greeting("g2", "bob", now + 300))
        TimeHandler.clearByKey("c-bob")

        // the expiry and the tip's batch delay run on the main looper's clock
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }

        val tips = tipRequests()
        assertEquals(1, tips.size)
        assertEquals("anna", tips.single().getAsJsonObject("params").get("toUserId").asString)
        assertEquals("accost_text", tips.single().getAsJsonObject("params").get("type").asString)
        // no chat is open: the tip is stored in anna's chat, and bob's greeting stays, its expiry cleared
        val stored = MessageImDbUtil.messageContentDao!!
        assertNotNull(stored.getByMsgId("tip-anna"))
        val bob = GsonUtils.fromJson(stored.getByMsgId("g2")!!.msgContent, Map::class.java)
        assertEquals(listOf("hi", 0.0), listOf(bob["content"], bob["expire_time"]))
    }
}
