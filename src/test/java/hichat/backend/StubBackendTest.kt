package hichat.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URI
import java.nio.file.Files

class StubBackendTest {

    private lateinit var dir: File
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("stub-data").toFile()
        File(dir, "common_v1_appConfig_getConfigInfo.json")
            .writeText("""{"imServerListS":["${'$'}{STUB_IM}"],"agreePolicy":true}""")
        File(dir, "user_v1_privacySettings_get.json").writeText("""{"hideOnline":"0","hideCity":"0"}""")
        File(dir, "guild_v1_groupQuickReplyMsg_list.json").writeText("""[{"content":"hi"}]""")
        File(dir, "im").mkdir()
        File(dir, "im/01.json").writeText("""{"event":"serverTime","args":["1700000000000"]}""")
        backend = StubBackend.start(dir)
    }

    @After
    fun tearDown() {
        backend.stop()
        dir.deleteRecursively()
    }

    private fun post(path: String, form: String = ""): JsonObject {
        val c = URI(backend.httpBase() + path).toURL().openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use { it.write(form.toByteArray()) }
        return c.inputStream.use { JsonParser.parseString(it.readBytes().decodeToString()).asJsonObject }
    }

    @Test
    fun answersInEnvelopeWithDataFromFolder() {
        val r = post("common/v1/appConfig/getConfigInfo")
        assertEquals("success", r["response_status"].asString)
        assertEquals("", r["response_msg"].asString)
        assertEquals(backend.imUrl(), r["data"].asJsonObject["imServerListS"].asJsonArray[0].asString)
    }

    @Test
    fun pathWithoutFileAnswersEmptyData() {
        val r = post("account/v1/login/loginByGoogle", "token=x")
        assertEquals("success", r["response_status"].asString)
        assertEquals(JsonObject(), r["data"])
    }

    @Test
    fun postThenReadReturnsWhatWasPosted() {
        post("user/v1/privacySettings/edit", "hideCity=1")
        val obj = post("user/v1/privacySettings/get")["data"].asJsonObject
        assertEquals("1", obj["hideCity"].asString)
        assertEquals("0", obj["hideOnline"].asString)

        post("guild/v1/groupQuickReplyMsg/add", "content=hello+there")
        val list = post("guild/v1/groupQuickReplyMsg/list")["data"].asJsonArray
        assertEquals(listOf("hi", "hello there"), list.map { it.asJsonObject["content"].asString })
        assertEquals("hello there", backend.http().posts("/guild/v1/groupQuickReplyMsg/add")[0]["content"].asString)
    }

    @Test
    fun imAcknowledgesStoresAndDeliversIncoming() {
        val port = backend.imUrl().substringAfterLast(':').toInt()
        Socket("127.0.0.1", port).use { s ->
            val input = BufferedReader(InputStreamReader(s.getInputStream()))
            val out = s.getOutputStream()
            fun send(line: String) = out.write((line + "\n").toByteArray()).also { out.flush() }
            fun next() = JsonParser.parseString(input.readLine()).asJsonObject

            send("""{"op":"connect","accountId":"u1","ticketId":"t"}""")
            assertEquals("connected", next()["op"].asString)
            assertEquals("serverTime", next()["event"].asString)

            send("""{"op":"emit","id":3,"event":"fc_msg_ack","args":["room","m1"]}""")
            val ack = next()
            assertEquals("ack", ack["op"].asString)
            assertEquals(3, ack["id"].asInt)
            assertTrue(backend.im().sent().any { it["event"]?.asString == "fc_msg_ack" && it["accountId"].asString == "u1" })

            backend.im().push("private_msg", JsonPrimitive("hello"))
            val ev = next()
            assertEquals("private_msg", ev["event"].asString)
            assertEquals("hello", ev["args"].asJsonArray[0].asString)
        }
    }
}
