/*
 * Tracks a user's stay in a chat room by sending periodic in-party heartbeats to the server and
 * reporting stay time as an analytics event. startHeart posts once at once, then loops in a
 * coroutine that waits the configured interval (60 s if the config is zero or below) before each
 * post. stopHeart cancels that loop and, while still in the room, posts a final heartbeat covering
 * the seconds since the last post. postingFlag allows only one request at a time. A separate
 * 60-second countdown feeds stayTime, and the on-mic and seat start times are shared atomics that
 * the duration getters subtract from server time.
 */
package com.pridatra.chatroom.helper

import androidx.lifecycle.viewModelScope
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.config.ChatRoomAppConfigInfo
import com.hb.lib.base.extension.countDown
import com.hb.lib.base.extension.launchJob
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.track.XTrackUtils
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.repository.ChatRoomRepository
import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.xrequest.request
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.json.JSONException
import org.json.JSONObject

object ChatRoomTimeHelper {

    private const val defaultIntervalSec = 60

    private var pendingTrackData: JSONObject? = null
    /**
     * Set before each request and cleared by both the success and failure callbacks, so a
     * heartbeat that comes due during a request is dropped rather than queued.
     */
    private val postingFlag = AtomicBoolean(false)
    private val repository: ChatRoomRepository by lazy { ChatRoomRepository() }
    /**
     * Wall-clock millis of the latest post attempt, which stopHeart uses to size the final
     * interval.
     */
    private var lastPostTime: Long = 0L

    /**
     * Server-time epoch millis. Sent in heartbeats while the user is on mic, and subtracted in
     * getOnMikeDurationSec.
     */
    var onMikeStartTime: AtomicLong = AtomicLong(ServerTime.currentTimeMillis())
    var seatStartTime: AtomicLong = AtomicLong(ServerTime.currentTimeMillis())

    private var inPartyHeartInfo: String = ""

    private var chatUuid: String = ""
    private var roomType: Int = 1
    private var source: Int = 0

    var enterTime: Long = ServerTime.currentTimeMillis()


    private var stayTime: Int = 0
    private var countdownJob: Job? = null
    private var heartJob: Job? = null

    /**
     * startHeart passes 0 for its first post, the loop passes the configured interval, and
     * stopHeart passes the partial interval since the last post.
     */
    private fun postInPartyHeart(intervalSec: Int) {
        if (postingFlag.get()) {
            return
        }
        postingFlag.set(true)
        lastPostTime = System.currentTimeMillis()
        request(ShareAppViewModel.getInstance().viewModelScope, {
            val options = hashMapOf<String, String>()
            options["partyId"] = ChatRoomHelper.instance.getPartyId().toString()
            options["intervalSec"] = intervalSec.toString()
            options["inPartyHeartInfoStr"] = inPartyHeartInfo
            // seatNum and onMikeStartTime are included only while the current account is on mic.
            if (ChatRoomHelper.instance.isOnMic(AccountHelper.getAccountUuid())) {
                options["seatNum"] = ChatRoomHelper.instance.getSeatNum(AccountHelper.getAccountUuid())
                options["onMikeStartTime"] = onMikeStartTime.toString()
            }
            options["enterPartyStartTime"] = "$enterTime"
            options["enterSource"] = ThinkingDataGlobalValue.getRegisterSource().toString()
            repository.postInPartyHeart(options)
            // Reached only when postInPartyHeart returns normally; failures go to the second
            // lambda, which also clears the flag.
            postingFlag.set(false)
        }, {
            postingFlag.set(false)
            true
        })
    }

    fun setChatInfo(chatUuid: String, roomType: Int, source: Int) {
        this.chatUuid = chatUuid
        this.roomType = roomType
        this.source = source
    }

    fun updateInPartyHeartInfo(inPartyHeartInfoStr: String) {
        inPartyHeartInfo = inPartyHeartInfoStr
    }

    /**
     * Synchronized so that the cancel of the old loop and the launch of the new one are not
     * interleaved by concurrent callers.
     */
    @Synchronized
    fun startHeart() {
        postInPartyHeart(0)
        heartJob?.cancel()
        heartJob = ShareAppViewModel.getInstance().launchJob {
            // The interval is read from the config again after each wait
            while (isActive) {
                val intervalSec = getIntervalSec()
                // For example, a config of 30 waits 30,000 ms and then posts with 30.
                delay(intervalSec * 1000L)
                postInPartyHeart(getIntervalSec())
            }
        }
    }

    fun stopHeart() {
        postingFlag.set(false)
        heartJob?.cancel()
        // Outside the room, only the loop is cancelled and no final post is sent.
        if (!ChatRoomPinsRouter.isInChatRoom()) {
            return
        }
        // For example, a last post 25.4 s ago gives 25, so min(60, 25) = 25 is sent. Under one
        // second gives 0, and no post is made.
        val intervalSec = ((System.currentTimeMillis() - lastPostTime) / 1000).toInt()
        if (intervalSec != 0) {
            postInPartyHeart(min(getIntervalSec(), intervalSec))
        }
    }

    /**
     * onNext stores each tick in stayTime, and onComplete resets it to 0 without reporting.
     */
    fun startCountdown() {
        countdownJob?.cancel()
        countdownJob = countDown(
            initSec = 60,
            scope = ShareAppViewModel.getInstance().viewModelScope,
            onNext = {
                stayTime = it
            },
            onComplete = { resetStayTime() },
            onError = { onCountdownError(it) }
        )
    }

    private fun resetStayTime() {
        stayTime = 0
    }

    private fun onCountdownError(e: Throwable?) {
        // Cancellation comes from startCountdown or stopAndReport cancelling the job, so it
        // neither reports nor restarts.
        if (e is CancellationException) {
            return
        }
        trackStayTime(chatUuid, roomType, stayTime, source)
        startCountdown()

    }

    fun stopAndReport() {
        countdownJob?.cancel()
        trackStayTime(chatUuid, roomType, stayTime, source)
    }

    private fun trackStayTime(chatUuid: String, roomType: Int, stayTime: Int, source: Int) {
        // Reset in finally, so the field is null outside this call.
        pendingTrackData = JSONObject()
        try {
            this.pendingTrackData?.put("account_uuid", AccountHelper.getAccountUuid())
            this.pendingTrackData?.put("room_type", roomType)
            this.pendingTrackData?.put("chat_uuid", chatUuid)
            this.pendingTrackData?.put("stay_time", stayTime)
            this.pendingTrackData?.put("source", source)
            XTrackUtils.trackEvent("chatroom_time", this.pendingTrackData)
        } catch (e: JSONException) {
            e.printStackTrace()
        } finally {
            this.pendingTrackData = null
        }
    }

    private fun getIntervalSec(): Int {
        return ChatRoomAppConfigInfo.getAppConfig().chatPartyInPartyHeartIntervalSec.let {
            // A non-positive config falls back to 60 s, so delay never receives zero or a negative
            // value.
            if (it <= 0) {
                defaultIntervalSec
            } else {
                it
            }
        }
    }

    @Synchronized
    fun getSeatDurationSec(): Long {
        // Integer division truncates, so 59,999 ms gives 59.
        return (ServerTime.currentTimeMillis() - seatStartTime.get()) / 1000
    }

    val onMikeDurationSec: Long
        /**
         * JvmName keeps this getter's JVM name apart from the explicit getOnMikeDurationSec
         * function.
         */
        @JvmName("onMikeDurationSecValue") get() = getOnMikeDurationSec()

    val seatDurationSec: Long
        @JvmName("seatDurationSecValue") get() = getSeatDurationSec()

    @Synchronized
    fun getOnMikeDurationSec(): Long {
        return (ServerTime.currentTimeMillis() - onMikeStartTime.get()) / 1000
    }
}
