/*
 * Shows floating gift notices above a chat room in floatGiftView, which is sized to a whole number
 * of rows once the root has been measured. Gifts arrive on two paths. onGiftEvent takes gift
 * events, filtered by an app-config switch and by sender. addGiftFloat turns a gift sent locally
 * by the current user into ChatRoomGiftFloatBean items, one per recipient, or one for an all-room
 * or all-mic gift. Combo counts for local gifts are kept in an LRU cache keyed by stub uuid, which
 * lasts as long as the fragment instance.
 */
package com.pridatra.chatroom.ui.room.float_

import android.os.Bundle
import android.util.LruCache
import android.view.View
import android.view.ViewGroup
import com.hb.lib.base.config.ChatRoomAppConfigInfo
import com.hb.lib.base.extension.toLongOrDefault
import com.hb.lib.base.extension.toPx
import com.pridatra.api.bean.GiftBean
import com.pridatra.chatroom.R
import com.pridatra.chatroom.databinding.ChatroomFragmentFloatBinding
import com.pridatra.chatroom.event.EventChatRoomGiftBean
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.pridatra.chatroom.view.track.ChatRoomGiftFloatBean
import hb.common.data.AccountHelper
import hb.xstatic.mvvm.ui.XBaseMVVMFragment

class ChatRoomFloatFragment : XBaseMVVMFragment<ChatRoomViewModel>() {

    companion object {
        fun newInstance(): ChatRoomFloatFragment {
            return ChatRoomFloatFragment()
        }
    }

    override fun getLayoutResource(): Any {
        return R.layout.chatroom_fragment_float
    }

    val binding by lazy { ChatroomFragmentFloatBinding.bind(rootView) }
    /**
     * Converts 56 to pixels with the fragment's context, so the first read needs an attached
     * context.
     */
    val itemHeight by lazy { 56.toPx(context) }
    /**
     * Holds at most 20 stub uuids. An evicted uuid starts counting again from 1.
     */
    val countCache by lazy { LruCache<String, Int>(20) }
    /**
     * Read once per fragment instance, so later config changes are not picked up.
     */
    val floatGiftSwitch by lazy { ChatRoomAppConfigInfo.getAppConfig().getFloatGiftSwitch() }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Posted so the root has been measured before its height is read.
        rootView.post(::adjustHeight)
    }

    private fun adjustHeight() {
        val itemHeight = itemHeight
        val root = binding.root
        val rootLayoutH = root.measuredHeight
        val targetView = rootView
        val layoutParamsObj = targetView.layoutParams as ViewGroup.LayoutParams
        // Row count is clamped to 2..5. With root 1000px and itemHeight 150px: 1000/150=6,
        // min(5,6)=5, max(2,5)=5, so the height is 750px. An unmeasured root of 0 gives 2.
        val demoListViewCountMin = Math.max(
            2,
            Math.min(5, rootLayoutH / itemHeight)
        )
        layoutParamsObj.height = demoListViewCountMin * itemHeight
        binding.floatGiftView.setVisibleCount(demoListViewCountMin)
        targetView.layoutParams = layoutParamsObj
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.floatGiftView.clearAll()
    }

    fun clearFloatGifts() {
        // Any exception thrown while clearing is caught and dropped.
        runCatching {
            binding.floatGiftView.clearAll()
        }
    }


    fun nextComboCount(
        stubUuid: String?
    ): Int {
        // A null or blank uuid returns 1 without touching the cache.
        if (stubUuid.isNullOrBlank()) {
            return 1
        }
        // The first call for a uuid stores and returns 1; the next returns 2.
        val comboCount = (countCache.get(stubUuid) ?: 0) + 1
        countCache.put(stubUuid, comboCount)
        return comboCount
    }


    fun onGiftEvent(
        gift: EventChatRoomGiftBean
    ) {
        // A switch value of 0 turns off every event-driven float.
        if (floatGiftSwitch == 0) {
            return
        }
        // Lucky-egg and surprise events never float here.
        if (gift.isLuckyEggFloat || gift.isSurpriseFloat) {
            return
        }
        // Events whose giver is the current user pass only when the gift's isBlindBox equals 1.
        if (gift.giverInfoValue2.uuid == AccountHelper.getUserUuid()) {
            if (gift.giftInfoValue.isBlindBox != 1) {
                return
            }
        }
        runCatching {
            binding.floatGiftView.addGiftEvent(gift)
        }
    }


    fun addGiftFloat(
        localGift: GiftBean
    ) {
        // Blind gifts sent locally produce no float.
        if (localGift.isBlindGift) {
            return
        }
        val stubUuid = localGift.stubUuid
        // The counter advances only for combo gifts with a non-blank stub uuid; everything else
        // gets 0, unlike the 1 nextComboCount returns for a blank uuid.
        val localComboCount = if (localGift.isCombo_2 && !stubUuid.isNullOrBlank()) {
            nextComboCount(localGift.stubUuid)
        } else {
            0
        }
        val giftList = mutableListOf<ChatRoomGiftFloatBean>()
        val allMute = localGift.localIsAllMute
        val allUser = localGift.localIsAllUser
        // An all-mute or all-user gift becomes one item with empty receiver fields and canFollow
        // false.
        if (allMute || allUser) {
            giftList.add(
                ChatRoomGiftFloatBean(
                    createTimeMs = System.currentTimeMillis(),
                    giftStubUuid = localGift.stubUuid,
                    giftId = localGift.id.toLongOrDefault(0),
                    giftCount = localGift.num,
                    giverUuid = AccountHelper.getUserUuid(),
                    giverNickName = AccountHelper.getUserNickName(),
                    giverAvatar = AccountHelper.getUserAvatar(),
                    receiverUuid = "",
                    receiverNickName = "",
                    giftIcon = localGift.icon,
                    isGiveToAll = allMute,
                    isGiveToMic = allUser,
                    isCombo = localGift.isCombo_2,
                    comboCount = localComboCount,
                    isBlindBoxGift = if (localGift.isNamingGift) {
                        // Yields 1 only for a naming gift whose naming user is the current user.
                        if (localGift.namingUserUuid == AccountHelper.getUserUuid()) {
                            1
                        } else {
                            0
                        }
                    } else {
                        0
                    },
                    canFollow = false,
                    receiverUserAvatar = "",
                    sendGiftFloatingPic = "",
                )
            )
        } else {
            // Otherwise each recipient gets its own item, taking follow state, avatar and floating
            // picture from that recipient. A null recipient list yields no items.
            giftList.addAll(
                (localGift.localRecipientInfoList ?: listOf())
                    .map { receiverInfo ->
                        ChatRoomGiftFloatBean(
                            createTimeMs = System.currentTimeMillis(),
                            giftStubUuid = localGift.stubUuid,
                            giftId = localGift.id.toLongOrDefault(0),
                            giftCount = localGift.num,
                            giverUuid = AccountHelper.getUserUuid(),
                            giverNickName = AccountHelper.getUserNickName(),
                            giverAvatar = AccountHelper.getUserAvatar(),
                            receiverUuid = receiverInfo.getUuid(),
                            receiverNickName = receiverInfo.getNickname(),
                            giftIcon = localGift.icon,
                            isGiveToAll = allMute,
                            isGiveToMic = allUser,
                            isCombo = localGift.isCombo_2,
                            comboCount = localComboCount,
                            isBlindBoxGift = if (localGift.isNamingGift) {
                                if (localGift.namingUserUuid == AccountHelper.getUserUuid()) {
                                    1
                                } else {
                                    0
                                }
                            } else {
                                0
                            },
                            canFollow = receiverInfo.isBuildRelationship(),
                            receiverUserAvatar = receiverInfo.getReceiverUserAvatar(),
                            sendGiftFloatingPic = receiverInfo.getSendGiftFloatingPic(),
                        )
                    }
            )
        }


        // With no recipients the list is empty and nothing is added.
        if (giftList.isNotEmpty()) {
            binding.floatGiftView.addGiftList(giftList)
        }
    }
}
