/*
 * Holds the lucky-bag rain state of one party room: a concurrent queue of bag details waiting to
 * rain and the rain configuration. setPartyId empties both when the room id changes, so a new room
 * starts with no bags and no configuration. The list dialog shows the queued bags, and the receive
 * dialog shows a drawn result.
 */
package com.pridatra.chatroom.router.service

import androidx.fragment.app.FragmentManager
import com.pridatra.chatroom.ui.room.dialog.luckybag.ChatRoomLuckyBagRainListDialog
import com.pridatra.chatroom.ui.room.dialog.luckybag.ChatRoomLuckyBagRainReceiveDialog

import com.pridatra.chatroom.api.bean.ChatRoomLuckyBagRainDetailBean
import com.pridatra.chatroom.api.bean.ChatRoomLuckyBagRainResultBean
import com.pridatra.chatroom.api.bean.LuckyBagRainConfigNumberBean
import com.pridatra.chatroom.api.router.ChatRoomLuckyBagProtocol
import com.protocol.annotation.ProtocolImpl
import java.util.concurrent.ConcurrentLinkedQueue

/** The lucky-bag rain of the room the user is in: the bags waiting to rain and the rain's configuration. */
@ProtocolImpl("ChatRoomLuckyBagProtocol")
class ChatRoomLuckyBagProtocolImpl : ChatRoomLuckyBagProtocol {

    /**
     * Starts at 0, so the first nonzero id runs release on state that is still empty.
     */
    private var partyId = 0L
    private val queue = ConcurrentLinkedQueue<ChatRoomLuckyBagRainDetailBean>()
    private var rainConfig: List<LuckyBagRainConfigNumberBean>? = null

    override fun setPartyId(partyId: Long) {
        // Compares before assigning: ids 5 then 7 clear the queue and configuration, while 7 again
        // keeps them.
        if (this.partyId != partyId) release()
        this.partyId = partyId
    }

    override fun release() {
        queue.clear()
        rainConfig = null
    }

    /**
     * ConcurrentLinkedQueue counts its size by walking the nodes, so the count can be stale while
     * bags are offered concurrently.
     */
    override fun getLuckyBagQueueSize(): Int = queue.size

    override fun offerLuckyBagDetailBean(bean: ChatRoomLuckyBagRainDetailBean) {
        queue.offer(bean)
    }

    override fun getLuckyBagRainConfig(): List<LuckyBagRainConfigNumberBean>? = rainConfig

    override fun setLuckyBagRainConfig(config: List<LuckyBagRainConfigNumberBean>) {
        rainConfig = config
    }

    override fun showLuckyBagListDialig(fragmentManager: FragmentManager) {
        // toList copies the queued bags into a new list, so the dialog gets a snapshot and the
        // bags stay queued.
        ChatRoomLuckyBagRainListDialog.newInstance(queue.toList())
            .show(fragmentManager, ChatRoomLuckyBagRainListDialog.TAG)
    }

    override fun showLuckyBagRainReceiveDialog(fragmentManager: FragmentManager, result: ChatRoomLuckyBagRainResultBean) {
        ChatRoomLuckyBagRainReceiveDialog.newInstance(result)
            .show(fragmentManager, ChatRoomLuckyBagRainReceiveDialog.TAG)
    }
}
