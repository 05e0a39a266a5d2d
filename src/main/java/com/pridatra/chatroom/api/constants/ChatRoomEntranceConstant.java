/*
 * String keys that name entry points inside a chat room, from room settings and gifts to side
 * activities such as the dragon park and the blessing event. Each key is a compile-time constant,
 * so matching happens on the literal text. Code that compares entrance keys should read these
 * fields rather than retype the strings. Three of the literals, "gamecenter", "turntable" and
 * "chatRoomTask", have the same text as fields in ChatRoomRelationConstants, so a check against
 * either class accepts the same value.
 */
package com.pridatra.chatroom.api.constants;

import org.jetbrains.annotations.NotNull;

/**
 * Final, and declares only constants plus one instance.
 */
public final class ChatRoomEntranceConstant {
    /**
     * 房间设置
     */
    @NotNull
    public static final String SETTING = "setting";

    /**
     * 游戏中心
     */
    @NotNull
    public static final String GAME_CENTER = "gamecenter";

    /**
     * 大转盘
     */
    @NotNull
    public static final String TURNTABLE = "turntable";

    /**
     * 硬币大转盘
     */
    @NotNull
    public static final String COIN_TURNTABLE = "cointurntable";

    /**
     * 送礼物
     */
    @NotNull
    public static final String GIFT = "gift";

    /**
     * 金雨
     */
    @NotNull
    public static final String GOLD_RAIN = "goldrain";

    /**
     * 活动入口
     */
    @NotNull
    public static final String ROOM_DIALOG_ACTIVITY_LIST = "roomDialogActivityList";

    /**
     * 热推房
     */
    @NotNull
    public static final String HOT_REFERRAL_CARD = "hotReferralCard";

    /**
     * 周星帽
     */
    @NotNull
    public static final String HAT = "hat";

    /**
     * 幸运包
     */
    @NotNull
    public static final String LUCKY_BAG = "luckyBag";

    /**
     * 公屏-半透明弹层-全部消息
     */
    @NotNull
    public static final String HALF_MESSAGE_LIST = "halfMessageList";

    /**
     * 周星帽-语音喇叭
     */
    @NotNull
    public static final String HAT_DIALOG = "hatDialog";

    /**
     * 表情
     */
    @NotNull
    public static final String EMOTION = "emotion";

    /**
     * 任务中心
     */
    @NotNull
    public static final String CHAT_ROOM_TASK = "chatRoomTask";

    /**
     * 龙乐园
     */
    @NotNull
    public static final String DRAGON = "dragon";

    /**
     * 幸运包 V2
     */
    @NotNull
    public static final String LUCKY_BAG_V2 = "luckyBagV2";

    /**
     * 幸运窝
     */
    @NotNull
    public static final String SUPER_WINNER = "superwinner";

    /**
     * PK位
     */
    @NotNull
    public static final String PK_MIKE = "pkMike";

    /**
     * 副活动-祈福活动
     */
    @NotNull
    public static final String BLESS = "bless";

    /**
     * Shared instance of a class whose members are all static. It has no instance state, so
     * reading a constant through it or through the class gives the same value.
     */
    @NotNull
    public static final ChatRoomEntranceConstant INSTANCE = new ChatRoomEntranceConstant();
}
