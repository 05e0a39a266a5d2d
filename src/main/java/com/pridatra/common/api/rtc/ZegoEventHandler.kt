/*
 * Fans each of five engine callbacks out to every registered IChatZegoEventHandler, in the order
 * the handlers were added. Handlers are kept in a CopyOnWriteArrayList, so each dispatch iterates
 * a snapshot: a handler added, or a clear made, while an event is being delivered takes effect
 * from the next event. Handlers stay registered until clearHandlers drops all of them.
 */
package com.pridatra.common.api.rtc

import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The one engine handler that ZegoHelper gives every engine: hands each engine event on to the
 * handlers added through ZegoHelper.addEventHandler (calls and party rooms).
 */
class ZegoEventHandler : IZegoEventHandler() {

    private val handlers = CopyOnWriteArrayList<IChatZegoEventHandler>()

    fun addHandler(handler: IChatZegoEventHandler) {
        // Duplicates are detected with equals and skipped, so a handler added twice still receives
        // each event once.
        if (!handlers.contains(handler)) handlers.add(handler)
    }

    fun clearHandlers() {
        handlers.clear()
    }

    override fun onRoomStateChanged(roomID: String?, reason: ZegoRoomStateChangedReason?, errorCode: Int, extendedData: JSONObject?) {
        // The event is forwarded under a different name, onRoomStateUpdate, with the same
        // arguments.
        handlers.forEach { it.onRoomStateUpdate(roomID, reason, errorCode, extendedData) }
    }

    override fun onRoomUserUpdate(roomID: String?, updateType: ZegoUpdateType?, userList: ArrayList<ZegoUser>?) {
        handlers.forEach { it.onRoomUserUpdate(roomID, updateType, userList) }
    }

    override fun onRoomStreamUpdate(roomID: String?, updateType: ZegoUpdateType?, streamList: ArrayList<ZegoStream>?, extendedData: JSONObject?) {
        handlers.forEach { it.onRoomStreamUpdate(roomID, updateType, streamList, extendedData) }
    }

    override fun onPublisherStateUpdate(streamID: String?, state: ZegoPublisherState?, errorCode: Int, extendedData: JSONObject?) {
        handlers.forEach { it.onPublisherStateUpdate(streamID, state, errorCode, extendedData) }
    }

    override fun onPlayerStateUpdate(streamID: String?, state: ZegoPlayerState?, errorCode: Int, extendedData: JSONObject?) {
        handlers.forEach { it.onPlayerStateUpdate(streamID, state, errorCode, extendedData) }
    }
}
