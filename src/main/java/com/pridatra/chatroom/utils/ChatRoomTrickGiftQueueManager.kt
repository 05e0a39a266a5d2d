/*
 * Keeps a queue of pending trick-gift animations for each receiver, plus the view each receiver's
 * animation plays in. Gift events pass through enqueueGift, which filters by the effect switch,
 * the effect type and room membership, then adds one entry per cycle. The seat UI polls entries
 * per uuid and registers its view. removeQueuesNotIn prunes both concurrent maps, which share the
 * receiver uuid as key, down to a given uuid list.
 */
package com.pridatra.chatroom.utils

import com.pridatra.chatroom.event.EventChatRoomGiftBean
import com.pridatra.chatroom.helper.ChatRoomHelper
import hb.common.data.AccountHelper
import hb.download.proxy.ResourcePathConstant
import hb.download.proxy.mulitypeView.HbMultiTypeView
import hb.kotlin_extension.hide
import hb.utils.kvcache.KVCacheUtils
import java.util.PriorityQueue
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * <des> 直播间魔术礼物动画队列
 * - key: receiver uuid
 * - value: PriorityQueue<ChatRoomTrickGiftDetailBean>（按 createTime 升序）
 */
object ChatRoomTrickGiftQueueManager {

    /**
     * 每个用户 uuid 的待播放魔法队列
     */
    private val queuesByUser by lazy { ConcurrentHashMap<String, PriorityQueue<ChatRoomTrickGiftDetailBean>>() }

    /**
     * 每个用户 uuid 绑定的动画 View
     */
    private val views by lazy { ConcurrentHashMap<String, HbMultiTypeView>() }

    /**
     * The view is released later on its own message queue via post, while its map entry is dropped
     * right away.
     */
    private fun releaseViewFor(uuid: String) {
        views[uuid]?.let { view ->
            view.post { releaseView(view) }
        }
        views.remove(uuid)
    }

    private fun releaseView(view: HbMultiTypeView) {
        view.hide()
        view.hbChatPAGImageView?.pause()
        view.hbChatPAGImageView?.hide()
    }

    fun clearAll() = queuesByUser.clear().also { views.clear() }

    fun removeQueuesNotIn(list: List<String>) {
        val remove = mutableListOf<String>()
        // Uuids are collected first and removed afterwards, rather than being removed while the
        // map is iterated.
        queuesByUser.forEach { (uuid, _) ->
            if (list.contains(uuid).not()) {
                remove.add(uuid)
            }
        }
        remove.forEach { uuid ->
            if (queuesByUser.containsKey(uuid)) {
                queuesByUser[uuid]?.clear()
                queuesByUser.remove(uuid)
            }
            if (views.containsKey(uuid)) {
                releaseViewFor(uuid)
            }
        }
    }

    /**
     * Orders by createTime ascending so the oldest gift plays first; entries with equal
     * createTime, such as repeats of one gift, have no defined order among themselves.
     */
    private fun createQueue() =
        PriorityQueue<ChatRoomTrickGiftDetailBean>(1) { a, b ->
            a.createTime.compareTo(b.createTime)
        }

    /**
     * 按 event 的 giftInfoExtraJson 中的 cycleNum 计算入队次数
     */
    private fun getRepeatCount(event: Any?): Int {
        // Worked example: cycleNum 2 gives 3 entries, while a non-gift event, missing extra JSON
        // or unparsable JSON gives 1.
        val e = event as? EventChatRoomGiftBean ?: return 1
        val extraJson = e.giftInfoValue.giftInfoExtraJson ?: return 1
        val cycleNum = try {
            JSONObject(extraJson).optInt("cycleNum", 0)
        } catch (_: Exception) {
            0
        }
        return (cycleNum + 1)
    }

    /**
     * 按礼物消息批量入队：对每个接收人 uuid，按重复项数量入队多条动画记录。
     */
    fun enqueueGift(data: EventChatRoomGiftBean) {
        // The per-user effect switch counts as on when it was never stored.
        if (!KVCacheUtils.getBoolean(AccountHelper.getUserId() + "_switch_effect", true)) {
            return
        }
        val resourceBean = ResourcePathConstant.getBeanCache()[data.effectId] ?: return
        // Only resources with effectType 3 are queued, and an effect id missing from the bean
        // cache is dropped as well.
        if (resourceBean.effectType != 3) {
            return
        }
        data.giftReceiverInfosValue.forEach {
            val uuid = it.uuid ?: return@forEach
            if (uuid.isBlank()) return@forEach
            // Room membership is checked here because enqueueGiftRepeats does not check it itself.
            if (!isUserInRoom(uuid)) return@forEach
            enqueueGiftRepeats(uuid, data)
        }
    }

    fun isUserInRoom(userId: String): Boolean {
        if (userId.isBlank()) return false
        return ChatRoomHelper.getHelper().isInRoom(userId)
    }

    /**
     * 入队单条详情（已确定 userUuid 有效）
     * 账号在房间才入队，不在房间不存
     */
    fun enqueueDetail(data: ChatRoomTrickGiftDetailBean) {
        if (!isUserInRoom(data.userUuid)) return
        val queue = queuesByUser[data.userUuid] ?: createQueue().also {
            queuesByUser[data.userUuid] = it
        }
        queue.add(data)
    }

    /**
     * 批量入队：对同一用户 uuid 按重复项数量入队多条动画记录
     */
    fun enqueueGiftRepeats(userUuid: String, data: EventChatRoomGiftBean) {
        val queue = queuesByUser[userUuid] ?: createQueue().also {
            queuesByUser[userUuid] = it
        }
        val repeat = getRepeatCount(data)
        repeat(repeat) {
            // A missing createTime becomes 0, which sorts ahead of any positive createTime.
            queue.add(
                ChatRoomTrickGiftDetailBean(
                    data.effectId,
                    data.giftInfoValue.createTime ?: 0L,
                    userUuid
                )
            )
        }
    }

    /**
     * 从指定用户 uuid 队列拉一条待动画；队列为空返回 null。
     */
    fun pollDetail(userUuid: String): ChatRoomTrickGiftDetailBean? {
        if (userUuid.isBlank()) return null
        val queue = queuesByUser[userUuid] ?: return null
        if (queue.isEmpty()) return null
        val head = queue.peek() ?: return null
        return queue.poll()
    }

    /**
     * 仅当该用户在房间且有待播动画时返回 true
     */
    fun hasPendingGifts(userUuid: String?): Boolean {
        if (userUuid.isNullOrBlank()) return false
        // Unlike pollDetail, this also requires the user to still be in the room.
        if (!isUserInRoom(userUuid)) return false
        val queue = queuesByUser[userUuid] ?: return false
        return queue.isEmpty().not()
    }

    /**
     * 注册用户 uuid 对应的占位 View
     */
    fun registerView(userUuid: String?, view: HbMultiTypeView) {
        if (userUuid.isNullOrBlank()) return
        views[userUuid] = view
    }
}
