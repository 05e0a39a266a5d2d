/*
 * Picks the row holder for each private-chat message. The lambda reads the item's contentType and
 * whether senderUuid equals the current account's uuid, then returns a number whose position in
 * the holder array names the holder class. The array has 61 entries, 0 to 60, and each of them is
 * returned by at least one branch. Many types share a holder: ten tip types all return 27, and
 * "invite_text", "pm_h5_share_msg", "post_share" and "room_invite_text" all return 44 or 45. The
 * numbers are positions, so inserting into or reordering the array changes the holder for every
 * later type; new holders belong at the end with the next number.
 */
package com.pridatra.message.base.adapter

import com.pridatra.message.ui.holder.MessageUnknownMsgTypeViewHolder
import com.pridatra.message.ui.holder.pm.MessageAccostCardFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageAccostImageFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageAccostTextFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageActivityShareFromMeViewHolder
import com.pridatra.message.ui.holder.pm.MessageActivityShareFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageCallCardFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageChatAwardHolder
import com.pridatra.message.ui.holder.pm.MessageChatIntimacyHolder
import com.pridatra.message.ui.holder.pm.MessageChatNewCardInfoV3FromMeViewHolder
import com.pridatra.message.ui.holder.pm.MessageChatRoomPKFromMeViewHolder
import com.pridatra.message.ui.holder.pm.MessageChatRoomPkFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageChatTextImageFromMeViewHolder
import com.pridatra.message.ui.holder.pm.MessageChatTextImageFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageCommonTipViewHolder
import com.pridatra.message.ui.holder.pm.MessageCommonTipWithButtonHolder
import com.pridatra.message.ui.holder.pm.MessageCommonTipWithImageViewHolder
import com.pridatra.message.ui.holder.pm.MessageFemaleChatGuideViewHolder
import com.pridatra.message.ui.holder.pm.MessageFemaleRtcInviteCallFromMeViewHolder
import com.pridatra.message.ui.holder.pm.MessageFemaleRtcInviteCallFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageGameDiceQuestionFromMeViewHolder
import com.pridatra.message.ui.holder.pm.MessageGameDiceQuestionFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageGameDiceRollFromMeViewHolder
import com.pridatra.message.ui.holder.pm.MessageGameDiceRollFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageGameQaAnswerFromMeViewHolder
import com.pridatra.message.ui.holder.pm.MessageGameQaAnswerFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageGameQaQuestionFromMeViewHolder
import com.pridatra.message.ui.holder.pm.MessageGameQaQuestionFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageGiftFromAccostViewHolder
import com.pridatra.message.ui.holder.pm.MessageGiftFromMeViewHolder
import com.pridatra.message.ui.holder.pm.MessageGiftFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageImageFromMeViewHolder
import com.pridatra.message.ui.holder.pm.MessageImageFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageInviteChatDragonFromMeViewHolder
import com.pridatra.message.ui.holder.pm.MessageInviteChatDragonFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageInviteChatFamilyFromMeViewHolder
import com.pridatra.message.ui.holder.pm.MessageInviteChatFamilyFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageInviteChatPartyFromMeViewHolder
import com.pridatra.message.ui.holder.pm.MessageInviteChatPartyFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageLuckyBagFromMeViewHolder
import com.pridatra.message.ui.holder.pm.MessageLuckyBagFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageLuckyBagReceivedFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageNewOpenFunctionViewHolder
import com.pridatra.message.ui.holder.pm.MessageNewPartyInviteEnterFromMeViewHolder
import com.pridatra.message.ui.holder.pm.MessageNewPartyInviteEnterFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageNewPartyJoinMemberFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageNewPartyMemberJoinFromMeViewHolder
import com.pridatra.message.ui.holder.pm.MessagePrivateImageFromMeViewHolder
import com.pridatra.message.ui.holder.pm.MessagePrivateImageFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageRealAuthTipWithButtonHolder
import com.pridatra.message.ui.holder.pm.MessageRechargeFromMeViewHolder
import com.pridatra.message.ui.holder.pm.MessageRtcFromMeViewHolder
import com.pridatra.message.ui.holder.pm.MessageRtcFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageShareInviteFromMeViewHolder
import com.pridatra.message.ui.holder.pm.MessageShareInviteFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageShareThemeFromMeViewHolder
import com.pridatra.message.ui.holder.pm.MessageShareThemeFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageTextFromMeViewHolder
import com.pridatra.message.ui.holder.pm.MessageTextFromOtherViewHolder
import com.pridatra.message.ui.holder.pm.MessageVoiceFromMeViewHolder
import com.pridatra.message.ui.holder.pm.MessageVoiceFromOtherViewHolder
import hb.common.data.AccountHelper
import hb.message.db.entity.HBMessageContentDO
import hb.xadapter.OnViewHolderCreatedListener

/**
 * The listener is only a constructor parameter and is forwarded unchanged to registerHolders; the
 * adapter stores no copy.
 */
class ChatMessageListAdapter(listener: OnViewHolderCreatedListener? = null) : BaseMsgListAdapter() {

    /**
     * The holders and the mapping are registered once, while the adapter is being constructed.
     */
    init {
        // AccountHelper.getAccountUuid() is read inside the lambda, so it runs on every call
        // instead of once at construction. For example, a "voice" item whose senderUuid equals the
        // account gives 8 (MessageVoiceFromMeViewHolder), and from anyone else it gives 7. Similar
        // names can land far apart. "invite_certification" is drawn as plain text (1 or 2), while
        // "invite_certification_tip" goes to the grey tip holder at 10. The three hang-up types
        // share the Rtc holders at 14/15, while "calls_invite" uses 34/35. "tribe_invitation" and
        // "family_invitation" share the family invitation holders at 25/26.
        registerHolders<HBMessageContentDO>(
            HBMessageContentDO::class.java,
            { pos, item ->
                // 消息列表UI
                val mine = item.senderUuid == AccountHelper.getAccountUuid()
                // Kotlin == compares values and accepts null, so a null senderUuid counts as mine
                // only when AccountHelper.getAccountUuid() is also null. For most types, mine selects the
                // FromMe holder at the higher position: "image" gives 6 when mine and 5 otherwise.
                // This is not uniform. "pm_theme_act_h5_share" gives 59 when mine and 60
                // otherwise, which matches MessageShareThemeFromMe and FromOther, so check the
                // array rather than assume the order. Some types have no mine split:
                // "pretend_accost_text" is always 11, "pretend_accost_img" 13, "accost_card" 20
                // and "lucky_bag" received 48. An accost text sent by me gives 2, the plain FromMe
                // text holder, and not an accost holder. The first matching branch wins, so a
                // string listed twice only ever reaches its first branch. Unlisted types give 0,
                // the unknown-message holder, rather than failing.
                when (item.contentType) {
                    "normal_text", "male_robot_fake_text" -> if (mine) 2 else 1
                    "accost_text", "male_robot_fake_accost_text" -> if (mine) 2 else 11
                    "card_info_v2" -> 9
                    "action_interactive_msg" -> if (mine) 2 else 1
                    "pretend_accost_text" -> 11
                    "pretend_accost_img" -> 13
                    "accost_card" -> 20
                    "image" -> if (mine) 6 else 5
                    "accost_card_gift", "msg_gift" -> if (mine) 4 else 3
                    "accost_gift" -> if (mine) 4 else 12
                    "calls_invite" -> if (mine) 35 else 34
                    "voice" -> if (mine) 8 else 7
                    "intimacy_relation_hint" -> 36
                    "intimacy_function_unlock_tip" -> 27
                    "intimacy_level" -> 19
                    "combine_tip" -> 27
                    "heatUp_gift_tip" -> 27
                    "heatUp_gifts_light" -> 27
                    "gifts_light" -> 27
                    "combine_button_tip" -> 43
                    "heatUp_brocade_bag_tip" -> 27
                    "give_intimacy_tip" -> 27
                    "msg_reward_tips" -> 27
                    "normal_text_tip" -> 27
                    "remind", "invite_certification_tip" -> 10
                    "intimacy_callType_unlock" -> 36
                    "private_photo" -> if (mine) 33 else 32
                    "party_invitation" -> if (mine) 18 else 17
                    "tribe_invitation" -> if (mine) 26 else 25
                    "family_invitation" -> if (mine) 26 else 25
                    "love_bell_tip" -> 27
                    "love_bell_msg" -> 1
                    "recharge_tip_text" -> 16
                    "invite_text" -> if (mine) 45 else 44
                    "pm_h5_share_msg" -> if (mine) 45 else 44
                    "activity_sharing" -> if (mine) 38 else 37
                    "invite_certification" -> if (mine) 2 else 1
                    "female_chat_guide" -> 39
                    "new_user_boot" -> 10
                    "private_msg_reward" -> 40
                    "game_of_qa" -> if (mine) 22 else 21
                    "game_qa_reply" -> if (mine) 24 else 23
                    "receive_lucky_bag" -> 48
                    "lucky_bag" -> if (mine) 47 else 46
                    "exclusive_card_reward" -> 49
                    "post_share" -> if (mine) 45 else 44
                    "private_msg_reward_tip" -> 40
                    //邀请进入派对房间
                    "chat_party_invite_into_room", "chat_party_invite_in_mai" -> if (mine) 54 else 53
                    "party_member_invite" -> if (mine) 56 else 55
                    //邀请聊天亲友团房间邀请卡片
                    "room_invite_text" -> if (mine) 45 else 44
                    "game_of_dice" -> if (mine) 29 else 28
                    "game_punish_text" -> if (mine) 31 else 30
                    //邀请真实性认证
                    "real_button_tip" -> 52
                    //pk邀请卡片
                    "pk_invitation" -> if (mine) 42 else 41
                    //挂断电话的交互
                    "actively_hang_up", "opposite_hang_up", "connected_hang_up" -> if (mine) 15 else 14
                    "pm_theme_act_h5_share" -> if (mine) 59 else 60
                    "tribe_dragon_challenge_private_share" -> if (mine) 51 else 50
                    //图文消息
                    "pm_text_img" -> if (mine) 58 else 57
                    else -> 0
                }
            },
            arrayOf(
                // 0,未知消息
                MessageUnknownMsgTypeViewHolder::class.java,
                //1,对方互动消息
                MessageTextFromOtherViewHolder::class.java,
                //2, 我的互动消息
                MessageTextFromMeViewHolder::class.java,
                //3, 对方打招呼泡泡消息（收到的礼物）
                MessageGiftFromOtherViewHolder::class.java,
                //4, 我的打招呼泡泡消息（收到的礼物）
                MessageGiftFromMeViewHolder::class.java,
                //5, 对方图片消息
                MessageImageFromOtherViewHolder::class.java,
                //6, 自己图片消息
                MessageImageFromMeViewHolder::class.java,
                //7, 对方语音消息
                MessageVoiceFromOtherViewHolder::class.java,
                //8, 自己语音消息
                MessageVoiceFromMeViewHolder::class.java,
                //9, card_info_v2 消息
                MessageChatNewCardInfoV3FromMeViewHolder::class.java,
                //10, 通用灰色提示气泡
                MessageCommonTipViewHolder::class.java,
                //11, 收到打招呼文本信息
                MessageAccostTextFromOtherViewHolder::class.java,
                //12, 我打招呼送礼物右侧
                MessageGiftFromAccostViewHolder::class.java,
                //13,收到打招呼图片消息
                MessageAccostImageFromOtherViewHolder::class.java,
                //14,我收到实时音视频邀请
                MessageRtcFromOtherViewHolder::class.java,
                //15,我发出去实时音视频邀请
                MessageRtcFromMeViewHolder::class.java,
                //16,我发出去账户余额不足
                MessageRechargeFromMeViewHolder::class.java,
                //17, 左边接收邀请加入派对消息
                MessageInviteChatPartyFromOtherViewHolder::class.java,
                //18,我的邀请消息
                MessageInviteChatPartyFromMeViewHolder::class.java,
                //19,亲密度消息
                MessageChatIntimacyHolder::class.java,
                //20,接收到邀请聊天红包卡片
                MessageAccostCardFromOtherViewHolder::class.java,
                //21,接收到游戏提问
                MessageGameQaQuestionFromOtherViewHolder::class.java,
                //22,发送方游戏提问
                MessageGameQaQuestionFromMeViewHolder::class.java,
                //23,接收到游戏回答
                MessageGameQaAnswerFromOtherViewHolder::class.java,
                //24,发送方游戏回答
                MessageGameQaAnswerFromMeViewHolder::class.java,
                //25, 左边接收邀请他人加入家族组队消息
                MessageInviteChatFamilyFromOtherViewHolder::class.java,
                //26, 我的邀请消息
                MessageInviteChatFamilyFromMeViewHolder::class.java,
                //27,通用灰色提示气泡带图标
                MessageCommonTipWithImageViewHolder::class.java,
                //28,收到的"摇骰子"游戏
                MessageGameDiceRollFromOtherViewHolder::class.java,
                //29,发送的"摇骰子"游戏
                MessageGameDiceRollFromMeViewHolder::class.java,
                //30,收到的"骰子问答"游戏
                MessageGameDiceQuestionFromOtherViewHolder::class.java,
                //31,发送方的"骰子问答"游戏
                MessageGameDiceQuestionFromMeViewHolder::class.java,
                //32, 收到私密照片消息
                MessagePrivateImageFromOtherViewHolder::class.java,
                //33, 发送私密照片消息
                MessagePrivateImageFromMeViewHolder::class.java,
                //34, 邀请接听语音、视频电话
                MessageFemaleRtcInviteCallFromOtherViewHolder::class.java,
                //35, 发起语音、视频电话邀请
                MessageFemaleRtcInviteCallFromMeViewHolder::class.java,
                //36, 新功能开放（语音、视频）
                MessageNewOpenFunctionViewHolder::class.java,
                //37,收到的活动分享消息
                MessageActivityShareFromOtherViewHolder::class.java,
                //38,发出的活动分享消息
                MessageActivityShareFromMeViewHolder::class.java,
                //39, 招客女在成功搭讪后向男用户发送引导文案
                MessageFemaleChatGuideViewHolder::class.java,
                //40, 打招呼设置红包消息
                MessageChatAwardHolder::class.java,
                //41, 收到的邀请Pk消息
                MessageChatRoomPkFromOtherViewHolder::class.java,
                //42, 发出的邀请Pk消息
                MessageChatRoomPKFromMeViewHolder::class.java,
                //43, 有按钮的通用灰色提示气泡带图标
                MessageCommonTipWithButtonHolder::class.java,
                //44,收到的H5分享消息
                MessageShareInviteFromOtherViewHolder::class.java,
                //45,发出的H5分享消息
                MessageShareInviteFromMeViewHolder::class.java,
                //46,收到的红包消息
                MessageLuckyBagFromOtherViewHolder::class.java,
                //47,发出红包消息
                MessageLuckyBagFromMeViewHolder::class.java,
                //48,红包已领取气泡
                MessageLuckyBagReceivedFromOtherViewHolder::class.java,
                //49, 会话区域的专属名片解锁消息灰气泡
                MessageCallCardFromOtherViewHolder::class.java,
                //50,收到的龙之挑战活动邀请
                MessageInviteChatDragonFromOtherViewHolder::class.java,
                //51,发出的龙之挑战活动邀请
                MessageInviteChatDragonFromMeViewHolder::class.java,
                //52,有按钮的通用灰色提示气泡带图标
                MessageRealAuthTipWithButtonHolder::class.java,
                //53,接收到邀请加入派对进入房间的消息
                MessageNewPartyInviteEnterFromOtherViewHolder::class.java,
                //54,发起邀请加入派对进入房间的消息
                MessageNewPartyInviteEnterFromMeViewHolder::class.java,
                //55,接收到加入会话的派对消息
                MessageNewPartyJoinMemberFromOtherViewHolder::class.java,
                //56,发起加入派对上麦的消息
                MessageNewPartyMemberJoinFromMeViewHolder::class.java,
                //57,收到图文消息
                MessageChatTextImageFromOtherViewHolder::class.java,
                //58,发送图文消息
                MessageChatTextImageFromMeViewHolder::class.java,
                //59,发出的H5分享消息
                MessageShareThemeFromMeViewHolder::class.java,
                //60,收到的H5分享消息
                MessageShareThemeFromOtherViewHolder::class.java
            ),
            listener
        )
    }

}
