/*
 * String keys for links between chat-room features, mostly dialogs and pages that another screen
 * jumps to. They cover the dragon park game and its challenge dialogs, room detail and creation,
 * gift panels, recommended rooms, rocket and boss rule details, and the task centre, plus two
 * integer game-entrance types. Each key is a compile-time constant, so matching happens on the
 * literal text. "turntable", "gamecenter" and "chatRoomTask" equal fields in
 * ChatRoomEntranceConstant, so a check against either class accepts the same value.
 */
package com.pridatra.chatroom.api.constants;

import org.jetbrains.annotations.NotNull;

/**
 * Final, and holds only constants plus one instance. The dragon-challenge heading above MY_ROOM
 * groups keys for readers only; those fields are ordinary strings like the rest. ROOM_RECOMMEND
 * ("roomRecommend") and RECOMMEND_ROOM ("recommendRoom") are distinct keys despite their swapped
 * words, so using one where the other is expected will not match.
 */
public final class ChatRoomRelationConstants {

    /**
     * 龙乐园-发起邀请DLG关联
     */
    @NotNull
    public static final String LAUNCH_DRAGON = "launchDragon";
    /**
     * 龙乐园-奖励DLG关联
     */
    @NotNull
    public static final String DRAGON_REWARD = "dragonReward";
    /**
     * 龙乐园-结果弹窗关联
     */
    @NotNull
    public static final String DRAGON_RESULT_DLG = "dragonResultDlg";
    /**
     * 龙乐园-参与DLG关联
     */
    @NotNull
    public static final String JOIN_DRAGON = "joinDragon";
    /**
     * 龙乐园-籽蛋/宠物用途描述弹窗
     */
    @NotNull
    public static final String NAMING_DESC_DIALOG = "namingDescDialog";

    /**
     * 龙乐园挑战相关
     */

    /**
     * 我的房间
     */
    @NotNull
    public static final String MY_ROOM = "myRoom";

    /**
     * 当前房间
     */
    @NotNull
    public static final String CURRENT_ROOM = "currentRoom";

    /**
     * 挑战房间箭头提示
     */
    @NotNull
    public static final String DRAGON_CHALLENGE_ARROW_TIPS = "dragonChallengeArrowTips";

    /**
     * 挑战推荐帖子弹窗 RECOMMEND DRAGON CHALLENGE ROOM
     */
    @NotNull
    public static final String RECOMMEND_DRAGON_CHALLENGE_ROOM = "recommendDragonChallengeRoom";

    /**
     * 挑战活动通知弹窗
     */
    @NotNull
    public static final String NOTICE_DIALOG = "noticeDialog";

    /**
     * 挑战游戏-装扮
     */
    @NotNull
    public static final String DRESS_DIALOG = "dressDialog";

    /**
     * 龙装扮/蛋装扮
     */
    @NotNull
    public static final String DETAIL_DIALOG = "detailDialog";

    /**
     * 挑战申请弹窗
     */
    @NotNull
    public static final String RELATION_APPLY_DIALOG = "relationApplyDialog";

    /**
     * 挑战等级未满足
     */
    @NotNull
    public static final String LEVEL_NOT_REACH = "levelNotReach";

    /**
     * 游戏入口-Type
     */
    public static final int TYPE_1 = 1;
    /**
     * Second game-entrance type, under the same heading as TYPE_1. The two values are the plain
     * ints 1 and 2, and any other int matches neither constant.
     */
    public static final int TYPE_2 = 2;

    /**
     * 房间详情
     */
    @NotNull
    public static final String ROOM_DETAIL = "roomDetail";

    /**
     * 创建房间
     */
    @NotNull
    public static final String ROOM_CREATE = "roomCreate";

    /**
     * Tab - Party List
     */
    @NotNull
    public static final String TAB_PARTY_LIST = "tabPartyList";

    /**
     * 大转盘
     */
    @NotNull
    public static final String TURNTABLE = "turntable";

    /**
     * 活动入口
     */
    @NotNull
    public static final String ROOM_ACTIVITY_LIST = "roomActivityList";

    /**
     * 游戏中心
     */
    @NotNull
    public static final String GAME_CENTER = "gamecenter";

    /**
     * 送礼物
     */
    @NotNull
    public static final String GIFT_PANEL = "giftPanel";

    /**
     * 礼物包
     */
    @NotNull
    public static final String GIFT_BAG = "giftBag";

    /**
     * 发送真人消息
     */
    @NotNull
    public static final String SEND_MESSAGE = "sendMessage";

    /**
     * 语音房上麦
     */
    @NotNull
    public static final String APPLY_ON_MIC = "applyOnMic";

    /**
     * WEB关联
     */
    @NotNull
    public static final String WEB = "web";

    /**
     * 装扮
     */
    @NotNull
    public static final String DRESS = "dress";

    /**
     * 幸运包领取
     */
    @NotNull
    public static final String LUCKY_BAG_RECEIVE = "luckyBagReceive";

    /**
     * 封面设置-个人主页
     */
    @NotNull
    public static final String PROFILE_PAGE = "profilePage";

    /**
     * 房间浮窗推荐房
     */
    @NotNull
    public static final String ROOM_RECOMMEND = "roomRecommend";

    /**
     * 推荐房
     */
    @NotNull
    public static final String RECOMMEND_ROOM = "recommendRoom";

    /**
     * 发送惊喜礼物
     */
    @NotNull
    public static final String SEND_SURPRISE_GIFT = "sendSurpriseGift";

    /**
     * 周星榜-推荐房
     */
    @NotNull
    public static final String RECOMMEND_HAT_ROOM = "recommendHatRoom";

    /**
     * 推荐房-部落列表
     */
    @NotNull
    public static final String TRIBE_RECOMMEND_ROOM = "tribeRecommendRoom";

    /**
     * 小窗跳转
     */
    @NotNull
    public static final String MINIMIZE_JUMP_PAGE = "minimizeJumpPage";
    /**
     * 弹出火箭详情
     */
    @NotNull
    public static final String POP_UP_ROCKET_DETAIL = "popUpRocketDetail";
    /**
     * 任务中心
     */
    @NotNull
    public static final String CHAT_ROOM_TASK = "chatRoomTask";
    /**
     * 弹出boss副本说明弹窗
     */
    @NotNull
    public static final String POP_UP_BOSS_RULE_DETAIL = "popUpBossRuleDetail";
    /**
     * 挑战时长
     */
    @NotNull
    public static final String DRAGON_CHALLENGE_DURATION = "dragonChallengeDuration";
    /**
     * 挑战次数
     */
    @NotNull
    public static final String DRAGON_CHALLENGE_TIMES = "dragonChallengeTimes";

    /**
     * Single shared instance. The class has no instance fields, so this object carries no state,
     * and the constants read the same through it as statically.
     */
    @NotNull
    public static final ChatRoomRelationConstants INSTANCE = new ChatRoomRelationConstants();
}
