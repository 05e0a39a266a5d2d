package com.pridatra.chatroom.event

import com.pridatra.api.bean.GiftBean
import com.pridatra.chatroom.api.bean.ChatRoomAccountInfoBean
import com.pridatra.chatroom.api.bean.IChatRoomEffectEvent

import java.util.ArrayList

data class EventChatRoomBlindGiftBean(
    var goodsId: Int,
    var goodsNum: Int,
    var giftReceiverNum: Int, //ஒரே ஆளுக்கு கொடுக்கிறதா, ஒண்ணுக்கும் மேற்பட்ட ஆளுக்கு கொடுக்கிறதா? பார்ப்பதற்கு
    var giverInfo: ChatRoomAccountInfoBean, //கொடுக்கறவர்
    var giftReceiverInfo: ChatRoomAccountInfoBean,  //ஒரே ஆளுக்கு கொடுக்கிறது
    var giftReceiverInfos: ArrayList<ChatRoomAccountInfoBean>, //ஒண்ணுக்கும் மேற்பட்ட ஆளுக்கு கொடுக்கிறது
    var giftInfo: GiftBean  // பிளைண்ட்ஜிஃப்ட் தாண்டி உள்ள விவரம்
) : IChatRoomEffectEvent {
    /** The user whose screen shows the effect (the message's receiver). */
    var uuid: String = ""

    override fun hashCode(): Int {
        var result = goodsId
        result = 31 * result + giverInfo.uuid.hashCode()
        result = 31 * result + giftReceiverInfos.size
        return result
    }

    /**
     * 두개의 EventChatRoomBlindGiftBean 가 같은 event 인지 판단하는 곳
     * */
    override fun equals(other: Any?): Boolean {
        // The type check comes first, so null and other classes return false before the identity
        // shortcut.
        if (other !is EventChatRoomBlindGiftBean) return false
        if (other === this) return true
        // Matches on gift id, giver uuid and equal-sized receiver lists holding each other's
        // receivers in any order; goodsNum, giftReceiverInfo and giftInfo are not compared.
        return goodsId == other.goodsId
                && giverInfo.uuid == other.giverInfo.uuid
                && giftReceiverInfos.size == other.giftReceiverInfos.size
                && giftReceiverInfos.containsAll(other.giftReceiverInfos)
    }

    override val effectId: String get() = giftInfo.effectsId.toString()
    /**
     * A missing price is reported as "0".
     */
    override val price: String get() = giftInfo.price ?: "0"
}
