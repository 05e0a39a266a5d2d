/*
 * Carries one gift send in a chat room as an IChatRoomEffectEvent: the giver, the goods and their
 * counts, the receivers, the gift's data, and flags that pick blind, lucky-egg or surprise
 * handling. The effect id and unit price come straight from the gift, and totalPrice uses those
 * flags to choose one of three formulas. Equality holds when the goods, the giver and the
 * receivers match, whatever the counts and flags, so collections compare repeated sends of one
 * gift to the same people as equal.
 */
package com.pridatra.chatroom.event

import com.pridatra.api.bean.GiftBean
import com.pridatra.chatroom.api.bean.ChatRoomAccountInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomSurpriseGiftInfoBean
import com.pridatra.chatroom.api.bean.IChatRoomEffectEvent

/**
 * Because equals, hashCode and toString are written out below, the data class only generates copy
 * and componentN here, and copies follow the same equality rules; Java callers set isGiftOwner
 * through putIsGiftOwner.
 */
data class EventChatRoomGiftBean(var goodsId: Long,
                                 var goodsNum: Int,
                                 var originalGoodsNum: Int,
                                 var giftReceiverNum: Int,
                                 var giverInfo: ChatRoomAccountInfoBean,
                                 var giftReceiverInfo: ChatRoomAccountInfoBean?,
                                 var giftReceiverInfos: ArrayList<ChatRoomAccountInfoBean>,
                                 var giftInfo: GiftBean,
                                 var isMultipBlindGift: Boolean = false,
                                 var isBlindGift: Boolean = false,
                                 var isLuckyEggFloat: Boolean = false,
                                 var isSurpriseFloat: Boolean = false,
                                 var surpriseGiftInfo: ChatRoomSurpriseGiftInfoBean? = null,
                                 var isAllMute: Boolean? = false,
                                 var isAllUser: Boolean? = false,
                                 var isFirst: Boolean? = false,
                                 //判断是否为座驾礼物的发送者
                                 var giftOwner:Int=  0,
                                 // only the float screen, not the effect (surprise gifts, combos)
                                 var isOnlySurpriseFloatGiftScreen: Boolean = false,
                                 var isOnlyFloat: Boolean = false,
                                 @set:JvmName("putIsGiftOwner") var isGiftOwner: Int = 0
) : IChatRoomEffectEvent {

    /** The giver, gift and receivers under the names the room's float and effect code read. */
    val giverInfoValue2: ChatRoomAccountInfoBean get() = giverInfo
    val giftInfoValue: GiftBean get() = giftInfo
    val giftReceiverInfosValue: ArrayList<ChatRoomAccountInfoBean> get() = giftReceiverInfos
    val giftReceiverNumValue: Int get() = giftReceiverNum

    override val effectId: String
        get() {
            return giftInfo.effectsId.toString()
        }

    /**
     * A gift with no price reads as "0", so totalPrice's default branch then yields 0 rather than
     * failing.
     */
    override val price: String
        get() {
            return giftInfo.price ?: "0"
        }

    /**
     * Lucky egg is tested before surprise, so if both flags are set the award formula wins; a
     * branch that throws, such as a price string that is not a whole number, gives 0. For example,
     * in the default branch a price of "10", a goodsNum of 3 and two receivers give 10 × 3 × 2 =
     * 60.
     */
    val totalPrice: Long
        get() {
            try {
                return (if (isLuckyEggFloat) {
                    (giftInfo.award?.awardNum?.toLong() ?: 0) * (giftInfo.award?.awardPrice ?: 0)
                } else if (isSurpriseFloat) {
                    (surpriseGiftInfo?.multiple?.toLong() ?: 0) * (surpriseGiftInfo?.lotteryPrice ?: 0)
                } else {
                    // Counts the receiver list itself, not giftReceiverNum.
                    price.toLong() * goodsNum * giftReceiverInfos.size.toLong()
                }).toLong()
            } catch (e: Exception) {
                return 0
            }
        }

    override fun equals(other: Any?): Boolean {
        if (other !is EventChatRoomGiftBean) {
            return false
        }
        if (other === this) {
            return true
        }
        // goodsNum, the flags and the gift data are not compared, so two sends of one gift by one
        // giver to the same receivers, in any order, are equal.
        if (this.goodsId == other.goodsId
                && this.giverInfo.uuid == other.giverInfo.uuid
                && this.giftReceiverInfos.size == other.giftReceiverInfos.size) {
            return this.giftReceiverInfos.containsAll(other.giftReceiverInfos)
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        // Only what equals compares: the goods, the giver's uuid and the receiver count (the
        // receivers themselves match in any order).
        var result = goodsId.hashCode()
        result = 31 * result + (giverInfo.uuid?.hashCode() ?: 0)
        result = 31 * result + giftReceiverInfos.size
        return result
    }

    /**
     * Prints giftOwner under the label isGiftOwner, and leaves out the float-only flags and the
     * isGiftOwner field itself.
     */
    override fun toString(): String {
        return "EventChatRoomGiftBean(goodsId=$goodsId, goodsNum=$goodsNum, originalGoodsNum=$originalGoodsNum, giftReceiverNum=$giftReceiverNum, giverInfo=$giverInfo, giftReceiverInfo=$giftReceiverInfo, giftReceiverInfos=$giftReceiverInfos, giftInfo=$giftInfo, isMultipBlindgGift=$isMultipBlindGift, isBlindGift=$isBlindGift, isLuckyEggFloat=$isLuckyEggFloat, isSurpriseFloat=$isSurpriseFloat, surpriseGiftInfo=$surpriseGiftInfo, isAllMute=$isAllMute, isAllUser=$isAllUser, isFirst=$isFirst, isGiftOwner=$giftOwner)"
    }


}
