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

    /** The sender's chat bubble skin, bright id, tribe badge and talent star (the text rows show them). */
    var chatSkinBean: com.pridatra.chatroom.api.bean.ChatRoomChatSkinBean? = null
    var userBeautifulNumberBean: com.hb.lib.base.bean.UserBeautifulNumberBean? = null
    var tribeInfo: com.pridatra.tribe.api.bean.TribeTaillightInfoBean? = null
    val tribeInfo_2: com.pridatra.tribe.api.bean.TribeTaillightInfoBean?
        get() = tribeInfo
    val tribeTaillightInfoBean: com.pridatra.tribe.api.bean.TribeTaillightInfoBean?
        get() = tribeInfo
    var tribeTalentStarBean: com.pridatra.tribe.api.bean.TribeTalentStarBean? = null
    /** The gift of a jackpot message, as JSON (its giftUuid opens the gift). */
    var giftInfo: String? = null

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
            "invite_text", "post_share", "party_h5_share_msg" -> GsonUtils.fromJson(msgContent, ChatRoomShareInviteBean::class.java)
            "party_new_people_say_hello" -> GsonUtils.fromJson(msgContent, ChatRoomNewComeBean::class.java)
            "jackpot_public_screen_card" -> GsonUtils.fromJson(msgContent, com.pridatra.chatroom.api.bean.ChatRoomJackpotMsgBean::class.java)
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

    // ---- the other kinds the room's message list (ChatRoomMsgFragment) gives a row of their own
    private fun typeIs(vararg types: String): Boolean = msgContentType in types

    fun isTextMsg(): Boolean = typeIs("normal_text", "barrage_text")
    fun isGiftMsg(): Boolean = typeIs("gift_giving")
    fun isComboGiftMsg(): Boolean = typeIs("party_combo_gift")
    /** A dice/finger-guessing game emoji (played as an animation, then its result). */
    fun isGameMsg(): Boolean = typeIs("interactive_game_messaging")
    fun isFollowRoomOwnerMsg(): Boolean = typeIs("party_new_people_follow_guide")
    fun isActivityNoticeMsg(): Boolean = typeIs("party_notice")
    fun isPKWinMsg(): Boolean = typeIs("pk_winner_msg")
    fun isPKLevelUpdate(): Boolean = typeIs("pk_level_upgrade")
    fun isSudGameMsg(): Boolean = typeIs("chat_party_sud_game_msg")
    fun isBlindGiftMsg(): Boolean = typeIs("blind_box_gift")
    fun isPopularMsg(): Boolean = typeIs("popularity_ticket_broadcasting")
    fun isShareTextMsg(): Boolean = typeIs("invite_text")
    fun isHatAskHelp(): Boolean = typeIs("party_tattered_hat_seek_help")
    fun isHatForHelp(): Boolean = typeIs("party_tattered_hat_help_him")
    fun isComeInMsg(): Boolean = typeIs("newcomerV2")
    fun isLuckyGift(): Boolean = typeIs("luck_gift_chat_party_msg")
    fun isHatRoundsStart(): Boolean = typeIs("party_hat_rounds_start")
    fun isHatRoundsEnd(): Boolean = typeIs("party_hat_rounds_end")
    fun isJumpCommon(): Boolean = typeIs("party_msg_jump_common")
    fun isMultiGameWantPlay(): Boolean = typeIs("chat_party_muti_game_want_play")
    fun isMultiGameCreate(): Boolean = typeIs("chat_party_muti_game_create")
    fun isLocalCompleteInfo(): Boolean = typeIs("local_complete_info")
    fun isPartyNewPeopleUserInfoComplete(): Boolean = typeIs("party_new_people_user_info_complete")
    fun isPartyNewPeopleSayHello(): Boolean = typeIs("party_new_people_say_hello")
    fun isPartyNewPeopleMikeGuideManager(): Boolean = typeIs("party_new_people_mike_guide_manager")
    fun isLocalPartyMikeGuideUser(): Boolean = typeIs("local_party_mike_guide_user")
    fun isPartyNewPeopleReturnGift(): Boolean = typeIs("party_new_people_return_gift_v2")
    fun isSharePostMsg(): Boolean = typeIs("post_share")
    fun isShareH5Msg(): Boolean = typeIs("party_h5_share_msg")
    fun isBossSuccessMicrophone(): Boolean = typeIs("boss_success_microphone")
    fun isDragonChallengeEndMsg(): Boolean = typeIs("dragon_challenge_end")
    fun isDragonNewGuide(): Boolean = typeIs("dragon_new_guide")
    fun isLuckyBagRainSendOfficialMsg(): Boolean = typeIs("luck_bag_v2_send_official")
    fun isLuckyBagRainResultMsg(): Boolean = typeIs("luck_bag_v2_end")
    fun isPictureTextMsg(): Boolean = typeIs("chat_party_common_info_show")
    fun isWealthUpgradeMsg(): Boolean = typeIs("user_wealth_level_upgrade")
    fun isJackpotMsg(): Boolean = typeIs("jackpot_public_screen_card")
    fun isPartyMemberTipMsg(): Boolean = typeIs("party_member_tip")
    fun isLocalHostGuideMsg(): Boolean = typeIs("local_host_guide")
    fun isLevelChangeMsg(): Boolean = typeIs("party_level_change")
    fun isRoomFlowReachMsg(): Boolean = typeIs("chat_party_room_flow_reach")

    /** A hat row whose help was asked for; a newcomer row that was greeted, and how often. */
    var hasAskHelp: Boolean = false
    var hasGreet: Boolean = false
    var greetCount: Int? = null

    /** A part of the body written as a JSON object or as a JSON string of one. */
    private fun <T> JSONObject.part(key: String, type: Class<T>): T? {
        val value = opt(key) ?: return null
        val text = if (value is String) value else value.toString()
        if (text.isEmpty() || JsonParser.parseString(text).isJsonObject.not()) return null
        return GsonUtils.fromJson(text, type)
    }
}
