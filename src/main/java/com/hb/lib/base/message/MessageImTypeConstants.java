/*
 * Holds message type keys as string constants, plus one integer limit and a shared instance.
 * Nothing here computes or stores state. Every String field is static final and set from a
 * literal, so it is a compile-time constant that the Java compiler copies into each class that
 * reads it. A changed value therefore reaches a caller only after that caller is recompiled too.
 * Matching with String.equals is exact and case-sensitive, so each literal must be kept character
 * for character.
 */
package com.hb.lib.base.message;

import org.jetbrains.annotations.NotNull;

/**
 * Final, so it cannot be subclassed. Every field is static, so reading one needs no instance, and
 * because no constructor is declared the compiler supplies a default one.
 */
public final class MessageImTypeConstants {

    /**
     * Created when the class is initialized. Reading one of the constant fields below does not
     * trigger that initialization, because Java resolves constant variables at compile time. The
     * instance carries no state of its own, since every other field is static.
     */
    @NotNull
    public static final MessageImTypeConstants INSTANCE = new MessageImTypeConstants();

    /**
     * Field names mostly upper-case their literal, so 'accost_text' becomes ACCOST_TEXT.
     * TYPE_CODE_20001 and the HEAT_UP and INTIMACY_CALL_TYPE fields are examples whose names do
     * not follow this pattern.
     */
    @NotNull
    public static final String ACCOST_TEXT = "accost_text";
    @NotNull
    public static final String POST_SHARE = "post_share";
    @NotNull
    public static final String OFFICIAL_GROUP_IMAGE = "official_group_image";
    @NotNull
    public static final String ACCOST_GIFT = "accost_gift";
    @NotNull
    public static final String NORMAL_TEXT_TIP = "normal_text_tip";
    @NotNull
    public static final String OFFICIAL_GROUP_NOTICE = "official_group_notice";
    /**
     * This literal ends in 'accost_text', and so does MALE_ROBOT_FAKE_ACCOST_TEXT's. An endsWith
     * test on ACCOST_TEXT would match all three, so only exact comparison keeps them apart.
     */
    @NotNull
    public static final String PRETEND_ACCOST_TEXT = "pretend_accost_text";
    /**
     * 提示更新独家名片并获取奖励文案
     */
    @NotNull
    public static final String EXCLUSIVE_CARD_REWARD = "exclusive_card_reward";
    @NotNull
    public static final String OFFICIAL_GROUP_REMIND = "official_group_remind";
    @NotNull
    public static final String PRETEND_ACCOST_IMG = "pretend_accost_img";
    /**
     * 提示回复获得消息奖励文案
     */
    @NotNull
    public static final String MSG_REWARD_HINT = "msg_reward_hint";
    @NotNull
    public static final String ALL_MUTE = "all_mute";
    /**
     * This single word also ends longer keys such as 'official_group_voice'. A contains or
     * endsWith check would match both, while equals matches only this one.
     */
    @NotNull
    public static final String VOICE = "voice";
    @NotNull
    public static final String MSG_REWARD_TIPS = "msg_reward_tips";
    @NotNull
    public static final String ALL_UNMUTE = "all_unmute";
    @NotNull
    public static final String GROUP_CHAT_MSG = "group_chat_msg";
    /**
     * Five literals share the prefix 'tribe_dragon_challenge_': this one and the refresh,
     * tribe_share, gather_msg and compelete keys. Grouping by that prefix picks up all five.
     */
    @NotNull
    public static final String TRIBE_DRAGON_CHALLENGE_PRIVATE_SHARE = "tribe_dragon_challenge_private_share";
    @NotNull
    public static final String USER_INFO_CHANGE = "user_info_change";
    @NotNull
    public static final String FOLLOWED_IN_PARTY = "followed_in_party";
    /**
     * 真人界面提示
     */
    @NotNull
    public static final String REAL_BUTTON_TIP = "real_button_tip";
    @NotNull
    public static final String SINGLE_KICK = "single_kick";
    @NotNull
    public static final String MOMENT_TEXT = "moment_text";
    @NotNull
    public static final String PM_H5_SHARE_MSG = "pm_h5_share_msg";
    @NotNull
    public static final String GROUP_ADMIN_CHANGE = "group_admin_change";
    /**
     * 充值提示
     */
    @NotNull
    public static final String RECHARGE_TIP_TEXT = "recharge_tip_text";
    @NotNull
    public static final String CHAT_PARTY_INVITE_INTO_ROOM = "chat_party_invite_into_room";
    @NotNull
    public static final String GROUP_NOTICE_CHANGE = "group_notice_change";
    @NotNull
    public static final String PARTY_INVITATION = "party_invitation";
    @NotNull
    public static final String CHAT_PARTY_INVITE_IN_MAI = "chat_party_invite_in_mai";
    @NotNull
    public static final String FAMILY_SYSTEM_TEXT = "family_system_text";
    @NotNull
    public static final String INTIMACY_LEVEL = "intimacy_level";
    @NotNull
    public static final String CHAT_PARTY_INVITE_CHANGE = "chat_party_invite_change";
    @NotNull
    public static final String SECURITY_ASSISTANT_TEXT = "security_assistant_text";
    @NotNull
    public static final String INTIMACY_RISK = "intimacy_risk";
    @NotNull
    public static final String PARTY_MEMBER_INVITE = "party_member_invite";
    /**
     * The only int member and the only one not written as a string. 25 is a compile-time constant,
     * copied into callers just like the strings.
     */
    public static final int COUNT_LIMIT = 25;
    /**
     * 部落公告
     */
    @NotNull
    public static final String TRIBE_NOTICE_UPDATE = "tribe_notice_update";
    @NotNull
    public static final String INVITE_CERTIFICATION = "invite_certification";
    /**
     * Begins with the whole PARTY_MEMBER_INVITE literal, so a startsWith test on that key would
     * also accept this one.
     */
    @NotNull
    public static final String PARTY_MEMBER_INVITE_STATUS_CHANGED = "party_member_invite_status_changed";
    @NotNull
    public static final String TRIBE_DRAGON_CHALLENGE_REFRESH = "tribe_dragon_challenge_refresh";
    /**
     * 'accost_card' is a prefix of ACCOST_CARD_GIFT's 'accost_card_gift', so only exact matching
     * separates the two keys.
     */
    @NotNull
    public static final String ACCOST_CARD = "accost_card";
    @NotNull
    public static final String KOC_GRADUATE_MSG = "koc_graduate_msg";
    /**
     * 运营管理组群图文混排
     */
    @NotNull
    public static final String OFFICIAL_GROUP_TEXT_IMAGE = "official_group_text_image";
    @NotNull
    public static final String ACCOST_CARD_GIFT = "accost_card_gift";
    @NotNull
    public static final String PM_TEXT_IMG = "pm_text_img";
    @NotNull
    public static final String OFFICIAL_GROUP_TIPS = "official_group_tips";
    /**
     * Extends INVITE_CERTIFICATION's literal with '_tip', so that key is a prefix of this one.
     */
    @NotNull
    public static final String INVITE_CERTIFICATION_TIP = "invite_certification_tip";
    @NotNull
    public static final String PM_THEME_ACT_H5_SHARE = "pm_theme_act_h5_share";
    /**
     * 运营管理组群假消息
     */
    @NotNull
    public static final String OFFICIAL_GROUP_FAKE_MSG = "official_group_fake_msg";
    /**
     * A digit-only literal held as a String. It equals the text "20001", not the int 20001, so a
     * numeric code must be turned into text before it can be compared. TYPE_CODE_20002 and
     * TYPE_CODE_20003 follow in sequence.
     */
    @NotNull
    public static final String TYPE_CODE_20001 = "20001";
    @NotNull
    public static final String NEW_USER_BOOT = "new_user_boot";
    @NotNull
    public static final String MALE_ROBOT_FAKE_ACCOST_TEXT = "male_robot_fake_accost_text";
    @NotNull
    public static final String GROUP_MEMBER_TRANSFER = "group_member_transfer";
    @NotNull
    public static final String ACTION_INTERACTIVE_MSG = "action_interactive_msg";
    /**
     * 假用户普通文本
     */
    @NotNull
    public static final String MALE_ROBOT_FAKE_TEXT = "male_robot_fake_text";
    @NotNull
    public static final String OFFICIAL_GROUP_PROFIT_BROADCAST = "official_group_profit_broadcast";
    @NotNull
    public static final String FAMILY_INVITATION = "family_invitation";
    @NotNull
    public static final String INTIMACY_RELATION_HINT = "intimacy_relation_hint";
    @NotNull
    public static final String OFFICIAL_GROUP_VOICE = "official_group_voice";
    @NotNull
    public static final String TRIBE_INVITATION = "tribe_invitation";
    @NotNull
    public static final String CHAT_FAMILY_MSG = "chat_family_msg";
    @NotNull
    public static final String MESSAGE_ACK = "message_ack";
    @NotNull
    public static final String FAMILY_TEXT = "family_text";
    @NotNull
    public static final String TYPE_CODE_20002 = "20002";
    /** 输入状态 */
    @NotNull
    public static final String USER_INPUT_STATUS = "user_input_status";
    @NotNull
    public static final String FAMILY_NO_CHECK = "family_no_check";
    @NotNull
    public static final String MSG_READ = "msg_read";
    @NotNull
    public static final String FAMILY_IMAGE = "family_image";
    @NotNull
    public static final String TYPE_CODE_20003 = "20003";
    @NotNull
    public static final String LOVE_BELL_MSG = "love_bell_msg";
    @NotNull
    public static final String FAMILY_NEWBIE_CARD = "family_newbie_card";
    @NotNull
    public static final String LOVE_BELL_TIP = "love_bell_tip";
    @NotNull
    public static final String FAMILY_NEWBIE_TIPS = "family_newbie_tips";
    @NotNull
    public static final String GAME_OF_DICE = "game_of_dice";
    @NotNull
    public static final String WITHDRAW = "withdraw";
    @NotNull
    public static final String GAME_PUNISH_TEXT = "game_punish_text";
    @NotNull
    public static final String FAMILY_PARTY_INVITATION = "family_party_invitation";
    @NotNull
    public static final String COMBINE_TIP = "combine_tip";
    @NotNull
    public static final String FAMILY_REMIND = "family_remind";
    @NotNull
    public static final String GIFTS_LIGHT = "gifts_light";
    @NotNull
    public static final String FAMILY_GIFT_MSG = "family_gift_msg";
    @NotNull
    public static final String PRIVATE_PHOTO = "private_photo";
    @NotNull
    public static final String FAMILY_ACTIVITY_SHARING = "family_activity_sharing";
    @NotNull
    public static final String CALLS_INVITE = "calls_invite";
    @NotNull
    public static final String FAMILY_SEND_AIRDROP = "family_send_airdrop";
    /**
     * 'private_msg' opens both PRIVATE_MSG_REWARD and PRIVATE_MSG_REWARD_TIP, and the latter in
     * turn opens with 'private_msg_reward'. These three keys form a prefix chain.
     */
    @NotNull
    public static final String PRIVATE_MSG = "private_msg";
    /**
     * 'system_msg' and SYSTEM_TEXT's 'system_text' are separate keys. Pairs such as
     * SECURITY_ASSISTANT_MSG and SECURITY_ASSISTANT_TEXT likewise differ only in their last word.
     */
    @NotNull
    public static final String SYSTEM_MSG = "system_msg";
    @NotNull
    public static final String FAMILY_RECEIVE_AIRDROP_TIP = "family_receive_airdrop_tip";
    /**
     * The literal keeps the mixed-case 'callType' inside it. Under case-sensitive equals,
     * 'intimacy_calltype_unlock' would not match.
     */
    @NotNull
    public static final String INTIMACY_CALL_TYPE_UNLOCK = "intimacy_callType_unlock";
    /**
     * Starts with PRIVATE_PHOTO's literal followed by '_exposed'.
     */
    @NotNull
    public static final String PRIVATE_PHOTO_EXPOSED = "private_photo_exposed";
    /**
     * This is not an extension of FAMILY_RECEIVE_AIRDROP_TIP, because '_my' sits before '_tip'.
     * Neither literal is a prefix of the other.
     */
    @NotNull
    public static final String FAMILY_RECEIVE_AIRDROP_MY_TIP = "family_receive_airdrop_my_tip";
    @NotNull
    public static final String INTERACTIVE_MSG = "interactive_msg";
    @NotNull
    public static final String INTIMACY_FUNCTION_UNLOCK_TIP = "intimacy_function_unlock_tip";
    @NotNull
    public static final String FAMILY_ENTER_EFFECT = "family_enter_effect";
    @NotNull
    public static final String CHAT_ROOM_MSG = "chat_room_msg";
    @NotNull
    public static final String PRIVATE_MSG_REWARD = "private_msg_reward";
    @NotNull
    public static final String FAMILY_BLIND_BOX_GIFT_EFFECTS = "family_blind_box_gift_effects";
    @NotNull
    public static final String ACTIVITY_ASSISTANT_MSG = "activity_assistant_msg";
    /**
     * 聊天中提示奖励文案
     */
    @NotNull
    public static final String PRIVATE_MSG_REWARD_TIP = "private_msg_reward_tip";
    @NotNull
    public static final String FAMILY_INVITE_TEXT = "family_invite_text";
    @NotNull
    public static final String FAMILY_SYSTEM_MSG = "family_system_msg";
    @NotNull
    public static final String SECURITY_ASSISTANT_MSG = "security_assistant_msg";
    @NotNull
    public static final String ACTIVITY_SHARING = "activity_sharing";
    @NotNull
    public static final String FAMILY_TIPS_TO_MY = "family_tips_to_my";
    @NotNull
    public static final String FEMALE_CHAT_GUIDE = "female_chat_guide";
    @NotNull
    public static final String FAMILY_TIPS_TO_OTHER = "family_tips_to_other";
    @NotNull
    public static final String NORMAL_TEXT = "normal_text";
    @NotNull
    public static final String GAME_OF_QA = "game_of_qa";
    @NotNull
    public static final String FAMILY_POST_SHARE = "family_post_share";
    /**
     * Like VOICE and VIDEO, this single word ends several longer keys, for example
     * 'official_group_image' and 'family_image'.
     */
    @NotNull
    public static final String IMAGE = "image";
    @NotNull
    public static final String GAME_QA_REPLY = "game_qa_reply";
    @NotNull
    public static final String TRIBE_WEEKLY_TASK_REWARD_TIP = "tribe_weekly_task_reward_tip";
    @NotNull
    public static final String VIDEO = "video";
    /**
     * The three HEAT_UP fields spell their literal with 'heatUp' in mixed case, unlike the
     * snake_case of most keys. The capital U is part of the value.
     */
    @NotNull
    public static final String HEAT_UP_BROCADE_BAG_TIP = "heatUp_brocade_bag_tip";
    @NotNull
    public static final String TRIBE_PARTY_SHARE_MSG = "tribe_party_share_msg";
    @NotNull
    public static final String MSG_GIFT = "msg_gift";
    @NotNull
    public static final String HEAT_UP_GIFT_TIP = "heatUp_gift_tip";
    @NotNull
    public static final String TRIBE_BOX_TASK_REWARD_MSG = "tribe_box_task_reward_msg";
    @NotNull
    public static final String SYSTEM_TEXT = "system_text";
    @NotNull
    public static final String HEAT_UP_GIFTS_LIGHT = "heatUp_gifts_light";
    /**
     * 部落分享
     */
    @NotNull
    public static final String TRIBE_DRAGON_CHALLENGE_TRIBE_SHARE = "tribe_dragon_challenge_tribe_share";
    @NotNull
    public static final String INTERACTIVE_TEXT = "interactive_text";
    @NotNull
    public static final String GIVE_INTIMACY_TIP = "give_intimacy_tip";
    @NotNull
    public static final String TRIBE_DRAGON_CHALLENGE_GATHER_MSG = "tribe_dragon_challenge_gather_msg";
    @NotNull
    public static final String PARTY_MEMBER_JOIN_APPLY = "party_member_join_apply";
    @NotNull
    public static final String ACTIVITY_ASSISTANT_TEXT = "activity_assistant_text";
    @NotNull
    public static final String TRIBE_DRAGON_CHALLENGE_COMPELETE = "tribe_dragon_challenge_compelete";
    @NotNull
    public static final String CARD_INFO = "card_info";
    @NotNull
    public static final String PK_INVITATION = "pk_invitation";
    @NotNull
    public static final String TRIBE_TREASURE_BOX_OPENED = "tribe_treasure_box_opened";
    /**
     * 'card_info' (CARD_INFO) is a prefix of 'card_info_v2', so the two keys can be told apart
     * only by exact comparison.
     */
    @NotNull
    public static final String CARD_INFO_V2 = "card_info_v2";
    @NotNull
    public static final String REAL_PERSON_GUIDANCE = "real_person_guidance";
    /**
     * 部落H5分享MSG
     */
    @NotNull
    public static final String TRIBE_H5_SHARE_MSG = "tribe_h5_share_msg";
    @NotNull
    public static final String REMIND = "remind";
    @NotNull
    public static final String COMBINE_BUTTON_TIP = "combine_button_tip";
    /**
     * home主题活动页H5分享
     */
    @NotNull
    public static final String THEME_ACT_H5_SHARE_MSG = "theme_act_h5_share_msg";
    @NotNull
    public static final String CONNECTED_HANG_UP = "connected_hang_up";
    @NotNull
    public static final String INVITE_TEXT = "invite_text";
    @NotNull
    public static final String FAMILY_AUDIO = "family_audio";
    @NotNull
    public static final String ACTIVELY_HANG_UP = "actively_hang_up";
    @NotNull
    public static final String ROOM_INVITE_TEXT = "room_invite_text";
    /**
     * 部落能量值重新保存
     */
    @NotNull
    public static final String TRIBE_STRENGTH_KEEP_MSG = "tribe_strength_keep_msg";
    @NotNull
    public static final String OPPOSITE_HANG_UP = "opposite_hang_up";
    @NotNull
    public static final String LUCKY_BAG = "lucky_bag";
    @NotNull
    public static final String OFFICIAL_GROUP_MSG = "official_group_msg";
    @NotNull
    public static final String INCOME = "income";
    @NotNull
    public static final String RECEIVE_LUCKY_BAG = "receive_lucky_bag";
    /**
     * This literal is a prefix of OFFICIAL_GROUP_TEXT_IMAGE's, the same pattern as NORMAL_TEXT and
     * NORMAL_TEXT_TIP.
     */
    @NotNull
    public static final String OFFICIAL_GROUP_TEXT = "official_group_text";
}
