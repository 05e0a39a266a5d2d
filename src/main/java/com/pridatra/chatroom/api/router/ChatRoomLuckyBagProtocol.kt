package com.pridatra.chatroom.api.router

import com.pridatra.chatroom.api.bean.ChatRoomLuckyBagRainDetailBean
import com.pridatra.chatroom.api.bean.ChatRoomLuckyBagRainResultBean
import com.pridatra.chatroom.api.bean.LuckyBagRainConfigNumberBean
import androidx.fragment.app.FragmentManager
import com.protocol.annotation.Protocol

/**
 * The lucky-bag rain of a room (sub module): the room it runs in, the bags sent there waiting to
 * rain, and the rain's configuration (how many bags a sender may choose).
 */
@Protocol("ChatRoomLuckyBagProtocol")
interface ChatRoomLuckyBagProtocol {

    fun setPartyId(partyId: Long)

    /** Ends the room's rain: the queue and configuration are dropped. */
    fun release()

    /** How many sent bags wait to rain. */
    fun getLuckyBagQueueSize(): Int

    fun offerLuckyBagDetailBean(bean: ChatRoomLuckyBagRainDetailBean)

    fun getLuckyBagRainConfig(): List<LuckyBagRainConfigNumberBean>?

    fun setLuckyBagRainConfig(config: List<LuckyBagRainConfigNumberBean>)

    /** Shows the bags that wait to rain (the regular banner's lucky-bag page). */
    fun showLuckyBagListDialig(fragmentManager: FragmentManager)

    /** Shows what the user received from the rain that [result] ends (its end message was tapped). */
    fun showLuckyBagRainReceiveDialog(fragmentManager: FragmentManager, result: ChatRoomLuckyBagRainResultBean)
}
