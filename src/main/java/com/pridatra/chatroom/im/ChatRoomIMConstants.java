/*
 * Holds the string keys of chat room IM message types as static final String literals. No two
 * constants share a value, so a switch or lookup on these strings can tell every key apart, and
 * any new key needs a value not used here. Java inlines such compile-time constants into each
 * class that reads them, so changing a value takes effect only once every user is rebuilt. Most
 * values are lowercase snake_case; the exceptions are marked below, and since String.equals is
 * case sensitive they must be matched exactly as written.
 */
package com.pridatra.chatroom.im;

import org.jetbrains.annotations.NotNull;

public final class ChatRoomIMConstants {
    /**
     * The one instance the class creates itself; it holds no state, since every member is a static
     * constant that can be read without it.
     */
    public static final ChatRoomIMConstants INSTANCE = new ChatRoomIMConstants();
    /**
     * Unlike the other constants this value has no word characters apart from s, so it does not
     * follow the snake_case key pattern.
     */
    @NotNull
    public static final String PLACEHOLDER_S = "$s";

    @NotNull
    public static final String SYSTEM_MSG = "system_msg";
    @NotNull
    public static final String COMMON_TYPE_MSG = "common_type_msg";

    @NotNull
    public static final String NORMAL_TEXT = "normal_text";
    @NotNull
    public static final String INVITE_TEXT = "invite_text";
    @NotNull
    public static final String BARRAGE_TEXT = "barrage_text";
    @NotNull
    public static final String OTHER_TIPS = "other_tips";
    @NotNull
    public static final String TOAST = "toast";
    @NotNull
    public static final String PARTY_HINT = "party_hint";
    /**
     * The value is spelled wecoming_speech, unlike the constant's name, so a text search for
     * welcoming will not find it.
     */
    @NotNull
    public static final String WELCOMING_SPEECH = "wecoming_speech";
    @NotNull
    public static final String POST_SHARE = "post_share";
    @NotNull
    public static final String PARTY_ADMIN_CLEAN_PUB = "party_admin_clean_pub";

    @NotNull
    public static final String PARTY_EMOTICON_MESSAGING = "party_emoticon_messaging";
    @NotNull
    public static final String REJECT_MICROPHONE_APPLY = "reject_microphone_apply";

    /**
     * MUTE_MICROPHONE, UNMUTE_MICROPHONE and CLOSE_MICROPHONE are separate keys; UNMUTE further
     * down is yet another value without the _microphone suffix.
     */
    @NotNull
    public static final String MUTE_MICROPHONE = "mute_microphone";
    @NotNull
    public static final String UNMUTE_MICROPHONE = "unmute_microphone";
    @NotNull
    public static final String CLOSE_MICROPHONE = "close_microphone";

    @NotNull
    public static final String SUCCESS_MICROPHONE = "success_microphone";
    @NotNull
    public static final String WAITING_MICROPHONE = "waiting_microphone";
    @NotNull
    public static final String MANAGER_SUCCESS_MICROPHONE = "manager_success_microphone";
    public static final String BOSS_SUCCESS_MICROPHONE = "boss_success_microphone";
    //BOSS抱上麦的广播
    public static final String BOSS_UP_MIKE_MESSAGE = "boss_up_mike_message";
    //BOSS歪头引导用户抱人上麦
    public static final String BOSS_UP_MIKE_GUIDE = "boss_up_mike_guide";
    public static final String BOSS_MIKE_SHOW_STATUS_CHANGE = "boss_mike_show_status_change";
    @NotNull
    public static final String UNMUTE = "unmute";
    @NotNull
    public static final String MUTE_FOREVER = "mute_forever";
    @NotNull
    public static final String INVITE_MICROPHONE = "invite_microphone";
    @NotNull
    public static final String FORCE_MICROPHONE = "force_microphone";
    @NotNull
    public static final String REJECT_INVITE_MICROPHONE = "reject_invite_microphone";
    /**
     * Keys here use both mike and microphone in their values, so a search should cover both
     * spellings.
     */
    public static final String APPLY_MIKE_MODEL_CHANGE = "apply_mike_model_change";
    /**
     * The values of LOCAL_COMPLETE_INFO, LOCAL_PARTY_MIKE_GUIDE_USER and LOCAL_HOST_GUIDE all
     * begin with local_.
     */
    @NotNull
    public static final String LOCAL_COMPLETE_INFO = "local_complete_info";
    public static final String CLOSE_PARTY = "close_party";
    public static final String FORCE_CLOSE_PARTY = "force_close_party";
    public static final String USER_KICK_OUT = "user_kick_out";

    public static final String RTC_ENDPOINT_CHANGE = "rtc_endpoint_change";

    public static final String WARNING_MSG = "warning_msg";

    @NotNull
    public static final String LOCAL_PARTY_MIKE_GUIDE_USER = "local_party_mike_guide_user";
    /**
     * The party_new_people_ keys are declared in two places, here and after FAMILY_INFO_CHANGE.
     */
    public static final String PARTY_NEW_PEOPLE_USER_INFO_COMPLETE = "party_new_people_user_info_complete";

    @NotNull
    public static final String PARTY_NEW_PEOPLE_MIKE_GUIDE_MANAGER = "party_new_people_mike_guide_manager";
    @NotNull
    public static final String PARTY_NEW_PEOPLE_SAY_HELLO = "party_new_people_say_hello";
    @NotNull
    public static final String LOCAL_HOST_GUIDE = "local_host_guide";
    @NotNull
    public static final String PARTY_BEAUTIFUL_NUMBER_CHANGE = "party_beautiful_number_change";
    @NotNull
    public static final String CHAT_PARTY_COMMON_INFO_SHOW = "chat_party_common_info_show";
    @NotNull
    public static final String FAMILY_INFO_CHANGE = "family_info_change";

    public static final String PARTY_NEW_PEOPLE_GIFT_SEND = "party_new_people_gift_send";
    public static final String PARTY_NEW_PEOPLE_MIKE_RELATION = "party_new_people_mike_relation";

    public static final String PARTY_NEW_PEOPLE_FOLLOW_GUIDE = "party_new_people_follow_guide";
    /**
     * This value ends in lowercase _v2, while SURPRISE_FLOAT_SCREEN_WIN_V2 and
     * PARTY_ROCKET_LAUNCHING_V2 end in uppercase V2.
     */
    public static final String PARTY_NEW_PEOPLE_RETURN_GIFT_V2 = "party_new_people_return_gift_v2";

    //公告
    public static final String PARTY_NOTICE = "party_notice";
    public static final String PARTY_NAME_UPDATE = "party_name_update";
    public static final String PARTY_NAME_REJECT = "party_name_reject";
    public static final String COVER_UPDATE = "cover_update";
    public static final String COVER_REJECT = "cover_reject";
    public static final String SET_ROOM_ADMIN = "set_room_admin";
    public static final String CANCEL_ROOM_ADMIN = "cancel_room_admin";

    // 任务更新
    @NotNull
    public static final String TASK_UPDATE = "task_update";

    // 收到赠送礼物信息
    @NotNull
    public static final String GIFT_GIVING = "gift_giving";

    @NotNull
    public static final String LUCK_GIFT_FLOAT_SCREEN_MSG = "luck_gift_float_screen_msg";
    @NotNull
    public static final String LUCK_BAG_V2_SEND_OFFICIAL = "luck_bag_v2_send_official";
    @NotNull
    public static final String LUCK_BAG_V2_SEND = "luck_bag_v2_send";
    /**
     * Declared as final static rather than static final; the modifier order makes no difference in
     * Java.
     */
    public final static String BLESSING_BAG_START = "blessing_bag_start";
    public final static String BLESSING_BAG_END = "blessing_bag_end";
    public static final String RELATIONSHIP_INVITE_POP = "relationship_invite_pop";
    public static final String RELATIONSHIP_BIND_SUCCESS = "relationship_bind_success";

    public static final String LUCK_GIFT_CHAT_PARTY_MSG = "luck_gift_chat_party_msg";

    public static final String PARTY_GUIDE_CREATE_TRIBE_MSG = "party_guide_create_tribe_msg";
    public static final String PARTY_TRIBE_CREATE_INVITE_MSG = "party_tribe_create_invite_msg";

    //直播背景变更
    public static final String BACKGROUND_UPDATE = "background_update";
    //用户等级变更
    public static final String USER_WEALTH_LEVEL_UPGRADE = "user_wealth_level_upgrade";

    public static final String LUCK_BAG_V2_END = "luck_bag_v2_end";
    //锁定解锁
    public final static String PARTY_LOCK = "party_lock";
    public final static String PARTY_UNLOCK = "party_unlock";
    public final static String SURPRISE_FLOAT_SCREEN = "surprise_float_screen";
    /**
     * The value ends in uppercase V2 and must be matched with exactly that case.
     */
    public final static String SURPRISE_FLOAT_SCREEN_WIN_V2 = "surprise_float_screen_win_V2";

    public final static String DRAGON_CHALLENGE_END = "dragon_challenge_end";
    //新手引导
    public final static String DRAGON_NEW_GUIDE= "dragon_new_guide";
    public final static String DRAGON_CHALLENGE_START= "dragon_challenge_start";
    //击杀怪物
    public final static String DRAGON_CHALLENGE_SHOOT_KILL= "dragon_challenge_shoot_kill";
    public final static String DRAGON_CHALLENGE_POINT_REFRESH= "dragon_challenge_point_refresh";
    //巅峰榜刷新
    public final static String DRAGON_CHALLENGE_TOP3_KILL_RANK_REFRESH= "dragon_challenge_top3_kill_rank_refresh";

    public final static String RELATIONSHIP_LEVEL_UP = "relationship_level_up";

    /**
     * Written in camelCase as newcomerV2, with no underscore, unlike almost every other value.
     */
    public final static String NEWCOMER_V2 = "newcomerV2";
    public final static String PK_MIKE_START = "pk_mike_start";
    public final static String PK_MIKE_END = "pk_mike_end";

    public final static String PARTY_ROCKET_PROCESS = "party_rocket_process";
    /**
     * Ends in uppercase V2, like SURPRISE_FLOAT_SCREEN_WIN_V2.
     */
    public final static String PARTY_ROCKET_LAUNCHING_V2 = "party_rocket_launching_V2";
    public final static String PARTY_LEVEL_CHANGE = "party_level_change";
    public final static String PARTY_TATTERED_HAT_HELP_HIM = "party_tattered_hat_help_him";
    public final static String PARTY_TATTERED_HAT_SEEK_HELP = "party_tattered_hat_seek_help";
    //礼物连击
    public final static String PARTY_COMBO_GIFT = "party_combo_gift";
    //破帽子
    public final static String PARTY_HAT_ROUNDS_START = "party_hat_rounds_start";
    /**
     * The hat keys in this block use the party_hat_ prefix, while the two above them use
     * party_tattered_hat_.
     */
    public final static String PARTY_HAT_ROUNDS_END = "party_hat_rounds_end";
    public final static String PARTY_HAT_WEAR = "party_hat_wear";
    public final static String PARTY_HAT_DROP = "party_hat_drop";
    public final static String PARTY_ACT_PANEL_CHANGE = "party_act_panel_change";

    //禁止直播间展示摄像机消息
    public final static String FORBID_CAMERA = "forbid_camera";
    /**
     * RESUME_CAMERA is the counterpart value to FORBID_CAMERA declared just above.
     */
    public final static String RESUME_CAMERA = "resume_camera";

    /**
     * BLIND_BOX_GIFT and BLIND_BOX_GIFT_EFFECTS are distinct keys even though one value is a
     * prefix of the other.
     */
    public final static String BLIND_BOX_GIFT = "blind_box_gift";
    public final static String BLIND_BOX_GIFT_EFFECTS = "blind_box_gift_effects";
    public final static String POPULARITY_TICKET_BROADCASTING = "popularity_ticket_broadcasting";
    public final static String PARTY_UNIVERSAL_MESSAGE = "party_universal_message";
    //退出游戏发送的消息
    public final static String CLOSE_GAME_POP = "close_game_pop";
    public final static String INTERACTIVE_GAME_MESSAGING = "interactive_game_messaging";

    //超级赢家信令相关
    public static final String CHAT_PARTY_SUPER_WINNER_CREATE = "chat_party_super_winner_create";
    /**
     * All six super winner keys share the prefix chat_party_super_winner_, so a prefix check
     * matches the whole group.
     */
    public static final String CHAT_PARTY_SUPER_WINNER_JOIN_SUCCESS = "chat_party_super_winner_join_success";
    public static final String CHAT_PARTY_SUPER_WINNER_CANCEL = "chat_party_super_winner_cancel";
    public static final String CHAT_PARTY_SUPER_WINNER_START = "chat_party_super_winner_start";
    public static final String CHAT_PARTY_SUPER_WINNER_CALL_START = "chat_party_super_winner_call_start";
    public static final String CHAT_PARTY_SUPER_WINNER_CALL_SUCCESS = "chat_party_super_winner_call_success";

    /**
     * The spelling muti is used in both the name and the value and must be kept as written.
     */
    public static final String CHAT_PARTY_MUTI_GAME_CREATE = "chat_party_muti_game_create";
    public static final String CHAT_PARTY_MUTI_GAME_WANT_PLAY = "chat_party_muti_game_want_play";


    //语音房Sud游戏
    public static final String CHAT_PARTY_SUD_GAME_AUTO_CREATE = "chat_party_sud_game_auto_create";
    /**
     * Six keys share the chat_party_sud_game_ prefix, including CHAT_PARTY_SUD_GAME_AUTO_CREATE
     * above.
     */
    public static final String CHAT_PARTY_SUD_GAME_MSG = "chat_party_sud_game_msg";
    public static final String CHAT_PARTY_SUD_GAME_START = "chat_party_sud_game_start"; //开始游戏
    public static final String CHAT_PARTY_SUD_GAME_JOIN = "chat_party_sud_game_join"; //其他人加入
    public static final String CHAT_PARTY_SUD_GAME_EXIT = "chat_party_sud_game_exit"; //其他人准备离开
    public static final String CHAT_PARTY_SUD_GAME_KICK = "chat_party_sud_game_kick"; //房主踢出所有人

    public static final String CHAT_PARTY_TYPE_SWITCH_SUCCESS = "chat_party_type_switch_success"; //房间类型切换成功
    public static final String CHAT_PARTY_CARTOON = "chat_party_cartoon";//动画广播
    /**
     * CHAT_PARTY_THEME_ACT_START and CHAT_PARTY_THEME_ACT_END differ only in their last word.
     */
    public static final String CHAT_PARTY_THEME_ACT_START = "chat_party_theme_act_start";
    public static final String CHAT_PARTY_THEME_ACT_END = "chat_party_theme_act_end";//主题结束消息
    public static final String CHAT_PARTY_THEME_WAIT_START = "chat_party_theme_wait_start";
    public static final String CHAT_PARTY_THEME_ACT_EXCLUSIVE_BARRAGE = "chat_party_theme_act_exclusive_barrage";
    public static final String JACKPOT_PUBLIC_SCREEN_CARD = "jackpot_public_screen_card";

    //通用消息跳转
    public static final String PARTY_MSG_JUMP_COMMON = "party_msg_jump_common";
    public static final String PARTY_H5_SHARE_MSG = "party_h5_share_msg"; //H5分享的消息
    public static final String PARTY_MEMBER_TIP = "party_member_tip"; //聊天室成员人数提示
    /**
     * PARTY_USER_RTC_MODEL_CHANGE and GLOBAL_PARTY_RTC_MODEL_CHANGE both end in rtc_model_change
     * but are different keys.
     */
    public static final String PARTY_USER_RTC_MODEL_CHANGE = "party_user_rtc_model_change";
    public static final String CHAT_PARTY_ROOM_FLOW_REACH = "chat_party_room_flow_reach"; //真实流水达标
    public static final String GLOBAL_PARTY_RTC_MODEL_CHANGE = "global_party_rtc_model_change";
    public static final String PARTY_ENTRANCE_VERSION_UPDATE = "party_entrance_version_update"; //入场特效刷新
    /**
     * The value reads party_member_role_changed, which differs from the constant's name, so
     * searching for the name's words will not find the value.
     */
    public static final String PARTY_USER_ROLE_CHANGE = "party_member_role_changed"; //角色更新（管理员相关）

    public static final String PARTY_MIC_MODEL_CHANGE = "party_mic_model_change"; //麦位模式切换
    /**
     * The value contains an uppercase L in unLock and must be matched with that exact case.
     */
    public static final String PARTY_MIC_LOCK_UNLOCK = "party_mic_lock_unLock"; //锁麦解锁麦

    /**
     * PARTY_EMOTICON_CHANGE is separate from PARTY_EMOTICON_MESSAGING declared near the top.
     */
    public static final String PARTY_EMOTICON_CHANGE = "party_emoticon_change";
    public static final String ANNOUNCEMENT_UPDATE = "announcement_update"; //公告更新
    public static final String ANNOUNCEMENT_REJECT = "announcement_reject"; //公告拒绝

}
