/*
 * Keeps the current call's channel info and turns RTC events into monitor log uploads. uploadEvent
 * does nothing until setChannelInfo has supplied a non-null value. It then labels the engine from
 * endPoint, merges the caller's pairs with fixed channel fields, and uploads them under one
 * monitor name. Any exception inside the build or upload is swallowed by runCatching.
 */
package com.pridatra.call.agora

import com.hb.lib.base.bean.CallChannelInfo
import com.hb.lib.base.utils.isReleaseBuild
import hb.logupload.XLogUpload
import hb.utils.Loger

object RTCLogUpload {
    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    val instance: RTCLogUpload get() = this

    private var channelInfo: CallChannelInfo? = null

    fun setChannelInfo(cc: CallChannelInfo?) {
        channelInfo = cc
    }

    fun upload(type: String, vararg pair: Pair<String, String>) = uploadEvent(type, *pair)

    fun uploadEvent(type: String, vararg pair: Pair<String, String>) {
        // Events sent before setChannelInfo, or after it is given null, are silently dropped.
        val cc = channelInfo ?: return
        val endPoint = cc.endPoint
        runCatching {
            // A null endPoint matches no branch, so it falls to "UNKNOWN"; -10086 is the value
            // EmptyEngineFactory reports as its engine type.
            val engine = when (endPoint) {
                2 -> "Agora"
                3 -> "Zego"
                -10086 -> "EMPTY"
                else -> "UNKNOWN"
            }

            // Caller pairs are inserted first, so a caller key such as "event" or "engine" is
            // overwritten by the fixed values below.
            val params = mutableMapOf(*pair).apply {
                put("engine", engine)
                put("event", type)
                // A null endPoint is stored as "-1", unlike the engine label, which becomes
                // "UNKNOWN".
                put("endPoint", cc.endPoint?.toString() ?: "-1")
                put("targetUuid", cc.callUuid ?: "")
                put("channelName", cc.channelName ?: "")
                put("conversationId", cc.conversationId.toString())
                put("mode", cc.mode.toString())
                put("isVideo", cc.isVideo.toString())
            }
            XLogUpload.create("Monitor_Agora_RtcEvent")
                    .type(type)
                    .subType(engine)
                    .params(params)
                    .upload()
            // The debug echo appears only in non-release builds, and only after upload() has
            // returned without throwing.
            if (!isReleaseBuild()) {
                Loger.debug(
                        "Monitor_Agora_RtcEvent",
                        "uploadLog: type: $type  Params： $params"
                )
            }
        }
    }
}
