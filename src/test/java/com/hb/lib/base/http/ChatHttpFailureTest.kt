package com.hb.lib.base.http

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import cn.taqu.lib.okhttp.OkHttpUtils
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.event.EventMtrWorker
import com.hb.lib.base.repository.BaseRepository
import hb.common.xstatic.OkHttpHttpStrategy
import hb.request.core.required.HBRequestConfig
import hb.xrequest.RequestException
import hb.xstatic.XStatic
import hb.xstatic.tools.XEventBus
import hichat.backend.StubBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.io.File
import java.nio.file.Files

/**
 * Requests that fail on the network (no server at the configured host) reach the app's failure
 * handler (ChatHttpHelper, set up by the start): each is counted, and reaching the limit asks once for
 * the network diagnosis (EventMtrWorker, which the login page runs); the caller gets the failure. A
 * risk answer (B11042, its notice in response_msg) shows the punishment notice on the top page. Each
 * request carries the network type (header net) it is sent on.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChatHttpFailureTest {

    private val diagnosisAsked = mutableListOf<EventMtrWorker>()

    fun onEventMainThread(event: EventMtrWorker) {
        diagnosisAsked += event
    }

    @After
    fun tearDown() = XEventBus.unregister(this)

    /** A request of the base repository; returns the code of the failure its caller gets. */
    private fun failureCode(): Int? {
        val request = CoroutineScope(Dispatchers.IO).async {
            try {
                BaseRepository().requestUserIsSevenRegister()
                null
            } catch (e: RequestException) {
                e.code
            }
        }
        val deadline = System.currentTimeMillis() + 20_000
        while (!request.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return request.getCompleted()
    }

    @Test
    fun networkFailuresAskForTheDiagnosisAtTheLimit() {
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
        XEventBus.register(this)
        ChatHttpHelper.getErrorCounter().set(0)
        val limit = ChatHttpHelper.getMaxRetryCount()

        // The start-up's own requests may fail alongside (no server here) and count too; however
        // the failures add up, the limit asks for the diagnosis once and counting stops there.
        repeat(limit) { assertEquals(60001, failureCode()) }
        failureCode()
        assertEquals(1, diagnosisAsked.size)
        assertEquals(limit, ChatHttpHelper.getErrorCounter().get())
    }

    @Test
    fun aRiskAnswerShowsThePunishmentNoticeOnTheTopPage() {
        val dir = Files.createTempDirectory("risk-answer").toFile()
        File(dir, "report_v1_reportEventJudge_getUserIsSevenRegister.json").writeText(
            """{"response_status":"B11042","response_msg":"{\"punishContent\":\"Warned\",\"buttonList\":[{\"desc\":\"OK\"}]}","data":{}}""")
        val backend = StubBackend.start(dir)
        val page = Robolectric.buildActivity(AppCompatActivity::class.java)
        page.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        page.setup()
        try {
            XStatic.setHttpStrategy(OkHttpHttpStrategy())
            assertTrue(failureCode() != null)
            val deadline = System.currentTimeMillis() + 5_000
            while (page.get().supportFragmentManager.fragments.none { it is ChatTipDialog } && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertTrue(page.get().supportFragmentManager.fragments.any { it is ChatTipDialog })
        } finally {
            page.destroy()
            backend.stop()
        }
    }

    @Test
    fun requestsCarryTheNetworkTypeTheyAreSentOn() {
        val sent = mutableListOf<String?>()
        // The app's client; what it would send is read at the end of its chain and answered there.
        val client = OkHttpUtils.getInstance().okHttpClient.newBuilder().addInterceptor { chain ->
            sent += chain.request().header("net")
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK").body("{}".toResponseBody()).build()
        }.build()
        fun send() = client.newCall(Request.Builder().url("http://127.0.0.1/").build()).execute().close()
        // What the network listener (CommonInit) sets on wifi, then after a move to 4G.
        HBRequestConfig.netType = "wifi"
        send()
        HBRequestConfig.netType = "4G"
        send()
        assertEquals(listOf("wifi", "4G"), sent)
    }
}
