/*
 * Lists int codes, each naming where a tracked action happened, and lets fields and parameters be
 * marked as holding one of them. Retention is SOURCE for both Java and Kotlin, so the mark does
 * not reach class files. Nothing at run time checks that a marked value is one of the listed
 * codes. The values are hand-picked rather than sequential, and many numbers are left unused
 * between them. A nested Companion class and a Companion field holding its instance give a second
 * path to the same codes.
 */
package com.hb.lib.base.shushutrack.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

import org.jetbrains.annotations.NotNull;

/**
 * 埋点来源页面
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER})
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD})
public @interface ThinkingAnalyticsSource {
    /**
     * 推荐-次推荐列表
     */
    public int RECOMMEND_LIST = 1;

    /**
     * 推荐-首推荐列表
     */
    public int RECOMMEND_TOP = 2;

    /**
     * 动态-动态列表
     */
    public int MOMENT_LIST = 3;

    /**
     * 动态-动态详情
     */
    public int MOMENT_DETAIL = 4;

    /**
     * 派对-列表
     */
    public int PARTY_CHAT_LIST = 5;

    /**
     * 派对-个人卡片(派对详情)
     */
    public int PARTY_ROOM_CHAT_PERSON_CARD = 6;

    /**
     * 派对-个人卡片(普通房间)
     */
    public int CHAT_ROOM_PERSON_CARD = 7;

    /**
     * 消息-匹配
     */
    public int MESSAGE_MATCH = 8;

    /**
     * 消息-私聊列表
     */
    public int MESSAGE_PRIVATE = 9;

    /**
     * 消息-记录与好友列表
     */
    public int MESSAGE_RECORD_AND_FRIEND_LIST = 10;

    /**
     * 消息-通话列表
     */
    public int MESSAGE_CALL_LIST = 11;

    /**
     * 呼叫
     */
    public int CALL = 12;

    /**
     * 礼物墙
     */
    public int GIFT_WALL = 13;

    /**
     * 个人中心
     */
    public int PERSON_CENTER = 14;

    /**
     * “我的”-动态
     */
    public int MINE_MOMENT = 15;

    /**
     * 派对详情-送礼
     */
    public int PARTY_ROOM_GIFT = 16;

    /**
     * 派对列表-查找房间
     */
    public int PARTY_CHAT_SEARCH = 17;

    /**
     * 派对详情-Top列表
     */
    public int PARTY_ROOM_TOP_LIST = 18;

    /**
     * 派对详情-麦位弹窗（上下麦）
     */
    public int PARTY_ROOM_MICROPHONE = 19;

    /**
     * 派对详情-麦位弹窗（去上麦）
     */
    public int PARTY_ROOM_MICROPHONE_SEAT = 20;

    /**
     * 任务中心列表
     */
    public int TASK_CENTER_LIST = 21;

    /**
     * 来访列表
     */
    public int VISITOR_LIST = 22;

    /**
     * 我的列表
     */
    public int MINE_LIST = 23;

    /**
     * 派对房间权限弹窗
     */
    public int PARTY_ROOM_AUTHORITY_POPUP_VIEW = 24;

    /**
     * 真人认证弹窗
     */
    public int REAL_PERSON_POPUP_VIEW = 25;

    /**
     * 匹配等待页
     */
    public int MATCH_WAIT_PAGE = 26;
    /**
     * 动态列表页各评论区
     */
    public int MOMENT_LIST_COMMENT = 27;
    /**
     * 家族群聊信息卡片
     */
    public int FAMILY_GROUP_CHAT_INFO_CARD = 29;
    /**
     * 家族群聊底部
     */
    public int FAMILY_GROUP_CHAT_BOTTOM = 30;
    /**
     * 家族群聊头像
     */
    public int FAMILY_GROUP_CHAT_AVATAR = 31;

    /**
     * 家族进行中列表
     */
    public int FAMILY_PLAYING_LIST = 33;
    /**
     * 家族开播推送
     */
    public int FAMILY_OPEN_BROAD_PUSH = 34;
    /**
     * 家族首页
     */
    public int FAMILY_HOME_PAGE = 37;
    /**
     * 家族大厅 好友
     */
    public int FAMILY_HALL_FRIENDS = 38;
    /**
     * 家族大厅 周榜
     */
    public int FAMILY_HALL_WEEK_LIST = 39;
    /**
     * 家族大厅 最新列表
     */
    public int FAMILY_HALL_LAST_NEW_LIST = 40;
    /**
     * 派对-邀请用户连麦弹窗
     */
    public int CHAT_ROOM_INVITE_PERSON_MIKE_DIALOG = 41;
    /**
     * 用户论坛列表页
     */
    public int USER_FORUM_LIST_PAGE = 42;
    /**
     * 私信-底部工具栏
     */
    public int PRIVATE_MESSAGE_BOTTOM_TOOLS_BAR = 44;
    /**
     * 超时系统自动挂断
     */
    public int TIME_OUT_SYSTEM_AUTO_HANG_UP_CALL = 45;
    /**
     * 男生挂断
     */
    public int MALE_HANG_UP = 46;
    /**
     * 私信个人卡片
     */
    public int MESSAGE_PERSONAL_CARD = 47;

    /**
     * 私信 聊天页 底部图片
     */
    public int MESSAGE_BOTTOM_BAR_PICTURE = 50;

    /**
     * 私信 聊天页 底部表情
     */
    public int MESSAGE_BOTTOM_BAR_EMOJI = 51;

    /**
     * 私信 聊天页 底部 呼叫
     */
    public int MESSAGE_BOTTOM_BAR_CALL = 52;

    /**
     * 私信 聊天页 底部 礼物
     */
    public int MESSAGE_BOTTOM_BAR_GIFT = 53;

    /**
     * 私信 聊天页 底部 更多
     */
    public int MESSAGE_BOTTOM_BAR_MORE = 54;

    /**
     * 私信 聊天页 底部 玩游戏
     */
    public int MESSAGE_BOTTOM_BAR_DICE_GAME = 55;

    /**
     * 私信 聊天页 礼物 左侧文本
     */
    public int MESSAGE_TIP_GIFT_NAME = 56;

    /**
     * 私信 聊天页 礼物
     */
    public int MESSAGE_TIP_GIFT_CONTENT = 57;

    /**
     * 私信 聊天页 礼物 弹窗 回赠
     */
    public int MESSAGE_RETURN_GIFT_DIALOG = 58;

    /**
     * 私信 聊天页 送礼弹窗
     */
    public int MESSAGE_SEND_GIFT_DIALOG = 59;

    /**
     * 派对 创建派对
     */
    public int CHAT_ROOM_CREATE = 60;

    /**
     * 论坛详情页
     */
    public int FORUM_DETAILS_PAGE = 61;

    /**
     * 论坛话题列表
     */
    public int FORUM_TOPIC_LIST = 62;

    /**
     * 私聊 女生邀请
     */
    public int PRIVATE_CHAT_FEMALE_INVITE = 63;

    /**
     * 关注的用户开播
     */
    public int FOLLOW_USER_CREATE_ROOM = 66;

    /**
     * 派对聊天列表
     */
    public int CHAT_ROOM_CHAT_LIST = 69;

    /**
     * 私聊列表
     */
    public int PRIVATE_CHAT_LIST = 70;

    /**
     * 通话中页面
     */
    public int CALL_CALLING_PAGE = 71;

    /**
     * 通话中页面，余额不足
     */
    public int CALL_CALLING_INSUFFICIENT_RECHARGE = 72;

    /**
     * 私信 解锁消息
     */
    public int PRIVATE_MESSAGE_UNLOCK_MESSAGE = 75;

    /**
     * 私信 通话消息
     */
    public int PRIVATE_MESSAGE_CALL_MESSAGE = 76;

    /**
     * 热门活动
     */
    public int CHAT_ROOM_HALL_ACTIVITY_LIST = 77;

    /**
     * 更多热门
     */
    public int CHAT_ROOM_INNER_ACTIVITY_LIST = 78;

    /**
     * 派对房间底部
     */
    public int CHAT_ROOM_BOTTOM = 104;

    /**
     * 聊天广场
     */
    public int MESSAGE_CHAT_SQUARE = 79;

    /**
     * 会话列表浮层
     */
    public int MESSAGE_CONVERSATION_FLOAT = 80;

    /**
     * 视频交友
     */
    public int VIDEO_DATING = 81;

    /**
     * 充值提示
     */
    public int RECHARGE_TIPS = 83;

    /**
     * 所有派对 最近开播
     */
    public int PARTY_TAB_ALL_RECENT = 85;
    /**
     * 所有派对 热门开播
     */
    public int PARTY_TAB_ALL_TREND = 86;
    /**
     * 所有派对 玩法类型
     */
    public int PARTY_TAB_ALL_GAME_TYPE = 87;
    /**
     * 所有派对 玩法分类
     */
    public int PARTY_TAB_ALL_GAME_PLAY = 88;

    /**
     * 所有派对 我的关注
     */
    public int PARTY_TAB_FOLLOWING = 89;

    /**
     * 强制下线
     */
    public int PARTY_FORCE_DIALOG = 90;

    /**
     * 附近派对
     */
    public int PARTY_TAB_NEARBY = 91;


    /**
     * 聊天消息 邀请进房
     */
    public int CHAT_MESSAGE_INVITE_ROOM = 92;


    /**
     * 火箭礼物
     */
    public int CHAT_ROOM_ROCKET_GIFT = 105;

    // 107 is declared before 106. The numbers are fixed codes, not positions, so the order of
    // declaration carries no meaning and reordering lines changes nothing.
    public int CHAT_ROOM_CP_DIALOG = 107;

    // CHAT_ROOM_SEAT_MIKE (106) and PARTY_ROOM_MICROPHONE_SEAT (20) are separate codes, so the two
    // seat entry points are reported apart.
    public int CHAT_ROOM_SEAT_MIKE = 106;

    // 111 and 112 are adjacent, and no code in this type uses 110.
    public int CHAT_ROOM_FAMILY_TAG_WEALTH_LIST = 111;

    // Differs by one from the wealth list at 111. Swapping the two values would mix up charm and
    // wealth reports without any error.
    public int CHAT_ROOM_FAMILY_TAG_CHARM_LIST = 112;

    // Lower than the two codes declared before it. Neither 108 nor 110 is used in this type.
    public int CHAT_ROOM_FAMILY_TAG_USER_LIST = 109;

    // Separate from CHAT_ROOM_DETAIL_DIALOG_FAMILY_HALL (117), so opening the detail dialog from
    // the family hall reports a different code than 114.
    public int CHAT_ROOM_DETAIL_DIALOG = 114;

    // The CHAT_ROOM_FAMILY_TAG_ codes are spread from 109 to 145 (109, 111, 112, 135, 139, 143,
    // 144 and 145). Unrelated codes such as 140 and 141 fall between them, so the prefix gives no
    // numeric range to test against.
    public int CHAT_ROOM_FAMILY_TAG_INVITE_LIST = 139;

    // 143 to 145 run without a gap, and 142 is not used in this type.
    public int CHAT_ROOM_FAMILY_TAG_ADMIN_LIST = 143;

    // The mike-apply list (144) and the mike-invite list (145) are separate codes, and both differ
    // from CHAT_ROOM_INVITE_PERSON_MIKE_DIALOG at 41.
    public int CHAT_ROOM_FAMILY_TAG_MIKE_APPLY_LIST = 144;

    public int CHAT_ROOM_FAMILY_TAG_MIKE_INVITE_LIST = 145;
    /**
     * 派对房间 更多
     */
    public int CHAT_ROOM_MORE = 103;
    /**
     * 我的
     */
    public int MINE_HOME_ME = 157;

    /**
     * 其他用户主页 真人弹窗
     */
    public int MINE_HOME_OTHER_REAL_DIALOG = 156;

    /**
     * 认证
     */
    public int MINE_AUTHENTICATION_CENTER = 155;

    // 160 sits between MINE_HOME_ME (157) and CHAT_GROWTH_TASK_DIALOG (161). 158 and 159 are
    // unused here.
    public int SYSTEM_MESSAGE = 160;

    /**
     * 成长引导任务弹窗
     */
    public int CHAT_GROWTH_TASK_DIALOG = 161;

    /**
     * 收益页
     */
    public int MY_INCOME_PAGE = 163;

    // Declared before the lower 165 of CHAT_ROOM_ALL_FUN. 166 and 168 are unused here.
    public int COMMON_LAUNCH = 167;

    /**
     * 部落
     */
    public int TRIBE_HOME_HALL_LIST = 169;


    // Declared after 169, out of numeric order, like several other codes in this type.
    public int CHAT_ROOM_ALL_FUN = 165;

    /**
     * 派对房间推荐
     */
    public int CHAT_ROOM_RECOMMEND = 200;

    /**
     * 主页-切换至文字第一次弹框
     */
    public int HALL_TASK_FIRST_DIALOG = 201;

    /**
     * 主页-赚钱弹框
     */
    public int HALL_TASK_DIALOG = 202;

    /**
     * 主页-任务中心
     */
    public int HALL_TASK_CENTER = 203;

    /**
     * 主页-论坛
     */
    public int FORUM_LIST = 204;
    /**
     * PK邀约
     */
    int PK_INVITE = 205;

    // Declared without public, but like every field of an interface it is still public, static and
    // final, the same as the fields that say public.
    int HAT_PARTY = 206;

    // Completes the run from 200 to 207 with no gap. 208 is the next number this type leaves
    // unused.
    int DRAGON_CHECK_DIALOG = 207;


    /**
     * 帖子列表 派对分享
     */
    public int POST_LIST_PARTY_SHARE = 401;

    /**
     * 主题推荐承接
     */
    public int THEME_RECOMMEND_UNDERTAKE = 406;
    /**
     * 我的主页 派对等级
     */
    public int MINE_HOME_PARTY_LEVEL = 501;
    /**
     * 呼叫主页 顶部推荐派对
     */
    public int CALL_MAIN_TOP_RECOMMEND_PARTY = 302;
    /**
     * 呼叫主页 列表推荐派对
     */
    public int CALL_MAIN_LIST_RECOMMEND_PARTY = 305;
    /**
     * 派对 女生会话弹窗
     */
    public int PARTY_FEMALE_SESSION_DIALOG = 304;
    /**
     * 邀请进入自动上麦
     */
    public int PARTY_INVITE_ENTER_AUTO_MIC = 306;
    /**
     * 派对页tab 派对邀请进入
     */
    public int PARTY_TAB_JOIN_ENTER = 307;
    /**
     * 派对邀请 房间内进入
     */
    public int PARTY_INVITE_ENTER_IN_ROOM = 303;
    /**
     * 家族帖子
     */
    public int FAMILY_MAIN_POST = 133;
    /**
     * 家族活跃列表
     */
    public int FAMILY_ACTIVE_LIST = 125;
    /**
     * 派对大厅主题派对活动入口
     */
    public int CHATROOM_HALL_THEME = 308;

    // The only code written with explicit public static final, which changes nothing for an
    // interface field. 10000 is far above every other code, the next highest being 501.
    public static final int OTHER = 10000;
    /**
     * 派对详情弹窗 家族大厅
     */
    int CHAT_ROOM_DETAIL_DIALOG_FAMILY_HALL = 117;

    /**
     * 家族推荐弹窗
     */
    int FAMILY_RECOMMEND_DIALOG = 126;

    /**
     * 家族推荐弹窗 进入
     */
    int FAMILY_RECOMMOND_DIALOG_ENTER = 129;

    /**
     * 家族官方提示
     */
    int FAMILY_OFFICE_TIPS = 128;

    // 122 lies in the range 115 to 126, where every number is already taken by some code, so a new
    // code cannot be placed there.
    int CHATROOM_OVER_CHAT_LIST = 122;

    /**
     * 派对房间 左上角入口
     */
    int CHAT_ROOM_LEFT_TOP_COMPONENT = 115;

    // Close in number to the family-tag codes at 139 and 143 but unrelated to them. Codes are
    // grouped by name, not by number.
    int CHAT_ROOM_HEART_DIALOG = 140;

    // The friend and follow lists are 120 and 121. Their icons, declared below, are 123 and 124,
    // with the follow icon declared first.
    int MINE_FRIEND_LIST = 120;

    // 116 is one of the taken numbers in the full range 115 to 126.
    int PLATFORM_BROADCAST = 116;

    // Companion.CHAT_ROOM_SEARCH_HISTORY is a separate declaration with the same value. Only by
    // keeping the two equal do both paths give 118.
    int CHAT_ROOM_SEARCH_HISTORY = 118;

    // 119 differs from USER_FORUM_LIST_PAGE (42) and FORUM_LIST (204), so each forum spot reports
    // its own code.
    int FORUM_CHATROOM_LIST = 119;

    /**
     * 我的-我关注列表
     */
    int MINE_FOLLOW_LIST = 121;

    // Declared before MINE_FRIEND_ICON, although its value is one higher.
    int MINE_FOLLOW_ICON = 124;

    int MINE_FRIEND_ICON = 123;

    // 132 is next to FAMILY_MAIN_POST (133), and 131 is unused here.
    int FAMILY_MAIN = 132;

    // FAMILY_CREATE (130) and CHAT_ROOM_CREATE (60) are different codes, so the two create flows
    // are told apart.
    int FAMILY_CREATE = 130;

    // 135 belongs to the CHAT_ROOM_FAMILY_TAG_ group, even though it is declared apart from the
    // rest of that group.
    int CHAT_ROOM_FAMILY_TAG_CHAT_LIST = 135;

    // 141 follows CHAT_ROOM_HEART_DIALOG (140) by number only, and the two are unrelated by name.
    int FAMILY_INVITE = 141;

    // Holds the one Companion instance. As an interface field it is implicitly public static
    // final, and it is set when the annotation type is initialized.
    @NotNull Companion Companion
            = ThinkingAnalyticsSource.Companion.INSTANCE;

    // Nested in an interface, so it is implicitly public and static. It repeats each code of the
    // annotation under the same name and value, but in its own order. The two sets are written out
    // separately, so any added or changed code must be made in both places, or the two paths
    // disagree.
    final class Companion {
        /**
         * The order here follows neither the values nor the declarations above, so look a code up
         * by name when checking its mirror.
         */
        public static final int MATCH_WAIT_PAGE = 26;
        public static final int CHAT_ROOM_MORE = 103;
        public static final int PARTY_INVITE_ENTER_AUTO_MIC = 306;
        public static final int MOMENT_LIST_COMMENT = 27;
        public static final int CHAT_ROOM_BOTTOM = 104;
        public static final int PARTY_FEMALE_SESSION_DIALOG = 304;
        public static final int FAMILY_HOME_PAGE = 37;
        public static final int CHAT_ROOM_ROCKET_GIFT = 105;
        public static final int CALL_MAIN_TOP_RECOMMEND_PARTY = 302;
        public static final int FAMILY_HALL_FRIENDS = 38;
        public static final int CHAT_ROOM_SEAT_MIKE = 106;
        public static final int CALL_MAIN_LIST_RECOMMEND_PARTY = 305;
        public static final int FAMILY_HALL_WEEK_LIST = 39;
        public static final int CHAT_ROOM_CP_DIALOG = 107;
        public static final int PARTY_TAB_JOIN_ENTER = 307;
        public static final int FAMILY_HALL_LAST_NEW_LIST = 40;
        public static final int OTHER = 10000;
        public static final int CHATROOM_HALL_THEME = 308;
        public static final int FAMILY_GROUP_CHAT_INFO_CARD = 29;
        public static final int PLATFORM_BROADCAST = 116;
        public static final int POST_LIST_PARTY_SHARE = 401;
        public static final int FAMILY_GROUP_CHAT_BOTTOM = 30;
        public static final int CHAT_ROOM_DETAIL_DIALOG = 114;
        public static final int MINE_HOME_PARTY_LEVEL = 501;
        public static final int FAMILY_GROUP_CHAT_AVATAR = 31;
        public static final int CHAT_ROOM_LEFT_TOP_COMPONENT = 115;
        public static final int THEME_RECOMMEND_UNDERTAKE = 406;
        public static final int FAMILY_PLAYING_LIST = 33;
        public static final int CHAT_ROOM_DETAIL_DIALOG_FAMILY_HALL = 117;
        public static final int FAMILY_OPEN_BROAD_PUSH = 34;
        public static final int CHAT_ROOM_SEARCH_HISTORY = 118;
        public static final int CHAT_ROOM_INVITE_PERSON_MIKE_DIALOG = 41;
        public static final int FAMILY_MAIN_POST = 133;
        public static final int USER_FORUM_LIST_PAGE = 42;
        public static final int FORUM_CHATROOM_LIST = 119;
        public static final int PRIVATE_MESSAGE_BOTTOM_TOOLS_BAR = 44;
        public static final int MINE_FRIEND_LIST = 120;
        public static final int TIME_OUT_SYSTEM_AUTO_HANG_UP_CALL = 45;
        public static final int MINE_FOLLOW_LIST = 121;
        public static final int MALE_HANG_UP = 46;
        public static final int CHATROOM_OVER_CHAT_LIST = 122;
        public static final int MESSAGE_PERSONAL_CARD = 47;
        public static final int MINE_FRIEND_ICON = 123;
        public static final int MESSAGE_BOTTOM_BAR_PICTURE = 50;
        public static final int MINE_FOLLOW_ICON = 124;
        public static final int MESSAGE_BOTTOM_BAR_EMOJI = 51;
        public static final int FAMILY_RECOMMEND_DIALOG = 126;
        public static final int MESSAGE_BOTTOM_BAR_CALL = 52;
        public static final int FAMILY_ACTIVE_LIST = 125;
        public static final int MESSAGE_BOTTOM_BAR_GIFT = 53;
        public static final int FAMILY_OFFICE_TIPS = 128;
        public static final int MESSAGE_BOTTOM_BAR_MORE = 54;
        public static final int FAMILY_MAIN = 132;
        public static final int MESSAGE_BOTTOM_BAR_DICE_GAME = 55;
        public static final int FAMILY_RECOMMOND_DIALOG_ENTER = 129;
        public static final int MESSAGE_TIP_GIFT_NAME = 56;
        public static final int FAMILY_CREATE = 130;
        public static final int MESSAGE_TIP_GIFT_CONTENT = 57;
        public static final int CHAT_ROOM_HEART_DIALOG = 140;
        public static final int MESSAGE_RETURN_GIFT_DIALOG = 58;
        public static final int FAMILY_INVITE = 141;
        public static final int MESSAGE_SEND_GIFT_DIALOG = 59;
        public static final int CHAT_ROOM_FAMILY_TAG_CHAT_LIST = 135;
        /**
         * Starts the run from 1 to 27, which in this list is split across many lines instead of
         * being kept together.
         */
        public static final int RECOMMEND_LIST = 1;
        public static final int FORUM_TOPIC_LIST = 62;
        public static final int CHAT_ROOM_FAMILY_TAG_USER_LIST = 109;
        public static final int RECOMMEND_TOP = 2;
        public static final int FORUM_DETAILS_PAGE = 61;
        public static final int CHAT_ROOM_FAMILY_TAG_WEALTH_LIST = 111;
        public static final int MOMENT_LIST = 3;
        public static final int PRIVATE_CHAT_FEMALE_INVITE = 63;
        public static final int CHAT_ROOM_FAMILY_TAG_CHARM_LIST = 112;
        public static final int MOMENT_DETAIL = 4;
        public static final int FOLLOW_USER_CREATE_ROOM = 66;
        public static final int CHAT_ROOM_FAMILY_TAG_INVITE_LIST = 139;
        public static final int PARTY_CHAT_LIST = 5;
        public static final int CHAT_ROOM_CHAT_LIST = 69;
        public static final int CHAT_ROOM_FAMILY_TAG_ADMIN_LIST = 143;
        public static final int PARTY_ROOM_CHAT_PERSON_CARD = 6;
        public static final int PRIVATE_CHAT_LIST = 70;
        public static final int CHAT_ROOM_FAMILY_TAG_MIKE_APPLY_LIST = 144;
        public static final int CHAT_ROOM_PERSON_CARD = 7;
        public static final int CALL_CALLING_PAGE = 71;
        public static final int CHAT_ROOM_FAMILY_TAG_MIKE_INVITE_LIST = 145;
        public static final int MESSAGE_MATCH = 8;
        public static final int CALL_CALLING_INSUFFICIENT_RECHARGE = 72;
        public static final int MINE_AUTHENTICATION_CENTER = 155;
        public static final int MESSAGE_PRIVATE = 9;
        public static final int PRIVATE_MESSAGE_UNLOCK_MESSAGE = 75;
        public static final int MINE_HOME_OTHER_REAL_DIALOG = 156;
        public static final int MESSAGE_RECORD_AND_FRIEND_LIST = 10;
        public static final int PRIVATE_MESSAGE_CALL_MESSAGE = 76;
        public static final int MINE_HOME_ME = 157;
        public static final int MESSAGE_CALL_LIST = 11;
        public static final int CHAT_ROOM_HALL_ACTIVITY_LIST = 77;
        public static final int SYSTEM_MESSAGE = 160;
        public static final int CALL = 12;
        public static final int CHAT_ROOM_INNER_ACTIVITY_LIST = 78;
        public static final int CHAT_GROWTH_TASK_DIALOG = 161;
        public static final int GIFT_WALL = 13;
        public static final int MESSAGE_CHAT_SQUARE = 79;
        public static final int MY_INCOME_PAGE = 163;
        public static final int PERSON_CENTER = 14;
        public static final int MESSAGE_CONVERSATION_FLOAT = 80;
        public static final int CHAT_ROOM_ALL_FUN = 165;
        public static final int MINE_MOMENT = 15;
        public static final int VIDEO_DATING = 81;
        public static final int COMMON_LAUNCH = 167;
        public static final int PARTY_ROOM_GIFT = 16;
        public static final int RECHARGE_TIPS = 83;
        public static final int TRIBE_HOME_HALL_LIST = 169;
        public static final int PARTY_CHAT_SEARCH = 17;
        public static final int PARTY_TAB_NEARBY = 91;
        public static final int CHAT_ROOM_RECOMMEND = 200;
        public static final int PARTY_ROOM_TOP_LIST = 18;
        public static final int PARTY_TAB_ALL_RECENT = 85;
        public static final int HALL_TASK_FIRST_DIALOG = 201;
        public static final int PARTY_ROOM_MICROPHONE = 19;
        public static final int PARTY_TAB_ALL_TREND = 86;
        public static final int HALL_TASK_DIALOG = 202;
        public static final int PARTY_ROOM_MICROPHONE_SEAT = 20;
        public static final int PARTY_TAB_ALL_GAME_PLAY = 88;
        public static final int HALL_TASK_CENTER = 203;
        public static final int TASK_CENTER_LIST = 21;
        public static final int PARTY_TAB_ALL_GAME_TYPE = 87;
        public static final int FORUM_LIST = 204;
        public static final int VISITOR_LIST = 22;
        public static final int PARTY_TAB_FOLLOWING = 89;
        public static final int PK_INVITE = 205;
        public static final int MINE_LIST = 23;
        public static final int PARTY_FORCE_DIALOG = 90;
        public static final int HAT_PARTY = 206;
        public static final int PARTY_ROOM_AUTHORITY_POPUP_VIEW = 24;
        public static final int CHAT_MESSAGE_INVITE_ROOM = 92;
        public static final int DRAGON_CHECK_DIALOG = 207;
        public static final int REAL_PERSON_POPUP_VIEW = 25;
        public static final int CHAT_ROOM_CREATE = 60;
        public static final int PARTY_INVITE_ENTER_IN_ROOM = 303;

        /**
         * The only instance created in this type. Every field is a static constant, so an instance
         * has no state of its own.
         */
        public static final ThinkingAnalyticsSource.Companion INSTANCE = new ThinkingAnalyticsSource.Companion();
    }

}
