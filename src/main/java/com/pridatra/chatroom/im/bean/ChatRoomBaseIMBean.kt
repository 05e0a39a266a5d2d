package com.pridatra.chatroom.im.bean

import com.pridatra.chatroom.api.bean.ChatRoomPartyMemberTipBean
import com.pridatra.chatroom.api.bean.ChatRoomPictureTextBean
import com.google.gson.JsonParser
import com.pridatra.api.bean.GiftBean
import com.pridatra.chatroom.api.bean.ChatRoomAccountInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomBackgroundBean
import com.pridatra.chatroom.api.bean.ChatRoomNewComeBean
import com.pridatra.chatroom.event.EventChatRoomBlindGiftBean

import hb.common.data.AccountHelper
import hb.utils.GsonUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * One message of a room's public screen as the room IM delivers it (or the app makes it
 * locally): its id, type ([msgContentType]), JSON body ([msgContent]), sender and receiver, and
 * the time. [onDataParse] reads the body's parts the screen and the effects need: the sender's
 * account (account_info, a JSON string in the body), the gift and its giver and receivers, the
 * room background, the typed content ([msgContentBean]).
 */
class ChatRoomBaseIMBean(
    var msgId: String? = null,
    var msgContentType: String? = null,
    var msgContent: String? = null,
    var createTime: String? = null,
    /** "1": a system message. */
    var mMsgType: String? = null,
    /** Repeated messages of this kind fold into one line. */
    var isNeedFold: Boolean = false,
    var senderUuid: String? = null,
    var receiverUuid: String? = null,
) {
    var accountInfoBean: ChatRoomAccountInfoBean? = null
    var msgContentBean: Any? = null
    var getGiftInfo: GiftBean? = null
    var getGiverInfo: ChatRoomAccountInfoBean? = null
    var getGiftReceiverInfos: ArrayList<ChatRoomAccountInfoBean>? = null
    var blindBoxInfo: GiftBean? = null
    /** The blind box effect of a blind_box_gift_effects message (its body). */
    var blindEffectGiftBean: EventChatRoomBlindGiftBean? = null
    var mPartyBackground: ChatRoomBackgroundBean? = null
    var firstIncomeExtraBeanBean: FirstIncomeExtraBean? = null
    var waitingMicrophoneCount: Int? = null
    /** "1": every user of the room sees it. */
    var isAll: String? = null
    var extra: String? = null
    /** Only posted as an event (the billboard), never on the screen. */
    var billboard: Boolean = false
    var isCombo: Int? = null
    /** A repeated combo gift message (not shown again on the screen). */
    var isCombo_2: Boolean = false
    var goodsId: Long? = null
    var goodsNum: Int? = null
    var giftReceiverNum: Int? = null
    var isAllMute: Boolean? = null
    var isAllUser: Boolean? = null
    var isGiftOwner: Int = 0
    /** The countries whose rooms get this message; null or empty: all. */
    var targetPartyCountries: JSONArray? = null

    /** The picture-and-text broadcast card the room list shows (set where the card is made). */
    var chatRoomPictureTextBean: ChatRoomPictureTextBean? = null

    val createTimeLong: Long
        get() = createTime?.toLongOrNull() ?: 0L

    /** Sent by the current user. */
    fun checkSendMe(): Boolean = senderUuid == AccountHelper.getAccountUuid() ||
        accountInfoBean?.uuid == AccountHelper.getAccountUuid()

    /** Addressed to the current user. */
    fun checkIsAllShow(): Boolean = receiverUuid.isNullOrEmpty() || receiverUuid == AccountHelper.getAccountUuid()

    fun checkAllRoom(): Boolean = isAll == "1"

    fun checkBlindGift(): Boolean = blindBoxInfo != null

    /** Reads the body's parts; a body that is no JSON object leaves them unset. */
    fun onDataParse() {
        val body = try {
            JSONObject(msgContent ?: return)
        } catch (e: Exception) {
            return
        }
        accountInfoBean = body.part("account_info", ChatRoomAccountInfoBean::class.java) ?: accountInfoBean
        getGiverInfo = body.part("giver_info", ChatRoomAccountInfoBean::class.java) ?: accountInfoBean
        getGiftInfo = body.part("gift_info", GiftBean::class.java)
        blindBoxInfo = body.part("blind_box_info", GiftBean::class.java)
        mPartyBackground = body.part("party_background", ChatRoomBackgroundBean::class.java)
        firstIncomeExtraBeanBean = body.part("first_income_extra", FirstIncomeExtraBean::class.java)
        body.optJSONArray("gift_receiver_infos")?.let { list ->
            getGiftReceiverInfos = ArrayList((0 until list.length()).mapNotNull {
                GsonUtils.fromJson(list.optString(it), ChatRoomAccountInfoBean::class.java)
            })
        }
        if (body.has("extra")) extra = body.optString("extra")
        if (msgContentType == "blind_box_gift_effects") {
            blindEffectGiftBean = GsonUtils.fromJson(msgContent, EventChatRoomBlindGiftBean::class.java)
        }
        msgContentBean = when (msgContentType) {
            "newcomerV2" -> GsonUtils.fromJson(msgContent, ChatRoomNewComeBean::class.java)
            "normal_text", "barrage_text" -> GsonUtils.fromJson(msgContent, ChatRoomTextBean::class.java)
                ?.also { it.accountInfoBean = accountInfoBean }
            "party_member_tip" -> GsonUtils.fromJson(msgContent, ChatRoomPartyMemberTipBean::class.java)
            "party_universal_message" -> GsonUtils.fromJson(msgContent, com.pridatra.chatroom.api.bean.ChatRoomUniversalBean::class.java)
            "pk_mike_end" -> GsonUtils.fromJson(msgContent, com.pridatra.chatroom.api.bean.ChatRoomPkMikeResultBean::class.java)
            else -> null
        }
    }

    // ---- the kinds of message the room's list tells apart (room: ChatRoomMsgFragment and its holders)

    /** A prompt to create a tribe. */
    val isPartyGuideCreateTribeMsg: Boolean
        @JvmName("partyGuideCreateTribeMsg") get() = msgContentType == "party_guide_create_tribe_msg"

    fun isPartyGuideCreateTribeMsg(): Boolean = isPartyGuideCreateTribeMsg

    /** An invite to a newly created tribe. */
    val isPartyTribeCreateInviteMsg: Boolean
        @JvmName("partyTribeCreateInviteMsg") get() = msgContentType == "party_tribe_create_invite_msg"

    fun isPartyTribeCreateInviteMsg(): Boolean = isPartyTribeCreateInviteMsg

    /** The server's general message with highlighted words. */
    val isUniversalMsg: Boolean
        @JvmName("universalMsg") get() = msgContentType == "party_universal_message"

    fun isUniversalMsg(): Boolean = isUniversalMsg

    /** The ranking of an ended seat PK. */
    val isPkMikeEndMsg: Boolean
        @JvmName("pkMikeEndMsg") get() = msgContentType == "pk_mike_end"

    fun isPkMikeEndMsg(): Boolean = isPkMikeEndMsg

    /** A part of the body written as a JSON object or as a JSON string of one. */
    private fun <T> JSONObject.part(key: String, type: Class<T>): T? {
        val value = opt(key) ?: return null
        val text = if (value is String) value else value.toString()
        if (text.isEmpty() || JsonParser.parseString(text).isJsonObject.not()) return null
        return GsonUtils.fromJson(text, type)
    }
}
