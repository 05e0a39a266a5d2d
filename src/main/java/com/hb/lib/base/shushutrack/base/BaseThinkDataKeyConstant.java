/*
 * Gathers the strings that the tracking code sends. Some are event names passed to
 * EventUploadUtils.trackEvent, as AccostThinkHelper does with ACCOST_CARD_EXPOSURE and
 * ACCOST_CARD_CLICK. Others are property keys put into the event JSON, as AccostThinkHelper does
 * with ACTION. Each value is sent exactly as written, so editing a string changes what is
 * reported, while renaming an identifier does not. All are compile-time constants, which Java
 * copies into the classes that use them, so a changed value reaches a caller only once that caller
 * is recompiled.
 */
package com.hb.lib.base.shushutrack.base;

import org.jetbrains.annotations.NotNull;

public final class BaseThinkDataKeyConstant {

    /**
     * A single instance made through the private constructor. It holds no state of its own, since
     * every field is static.
     */
    @NotNull
    public static final BaseThinkDataKeyConstant INSTANCE_HOLDER = new BaseThinkDataKeyConstant();

    /****可复用事件名**/
    @NotNull
    public static final String RECHARGE_FIRST_CLICK = "recharge_first_click";

    /**
     * 触摸匹配点击事件名称
     */
    @NotNull
    public static final String TOUCH_MATCH = "touch_match";

    /**
     * 匹配用户类点击事件名称
     */
    @NotNull
    public static final String SOCIAL_MATCH_CALL = "social_match_call";

    /**
     * 通话 挂断按钮 男生点击
     */
    @NotNull
    public static final String SOCIAL_CALL_HANGUP_MALE = "social_call_hangup_male";

    /**
     * 拒绝/接听页面 曝光
     */
    @NotNull
    public static final String SOCIAL_CALL_PICKUP_EXPOSURE = "social_call_pickup_exposure";

    /**
     * 通话 挂断按钮 女生点击
     */
    @NotNull
    public static final String SOCIAL_CALL_HANGUP_FEMALE = "social_call_hangup_female";

    /**
     * 礼物消息  礼物 左文案  曝光
     */
    @NotNull
    public static final String MESSAGE_REQUEST_GIFT_EXPOSURE = "message_request_gift_exposure";

    /**
     * 礼物消息  礼物 左文案  点击
     */
    @NotNull
    public static final String MESSAGE_REQUEST_GIFT_CLICK = "message_request_gift_click";

    /**
     * 礼物消息 回赠 弹窗 曝光
     */
    @NotNull
    public static final String MESSAGE_REQUEST_RETURN_GIFT_EXPOSURE = "message_request_return_gift_exposure";

    /**
     * 礼物消息 回赠 弹窗 点击
     */
    @NotNull
    public static final String MESSAGE_REQUEST_RETURN_GIFT_CLICK = "message_request_return_gift_click";

    /**
     * 礼物消息 回赠 弹窗 成功
     */
    @NotNull
    public static final String MESSAGE_REQUEST_RETURN_GIFT_SUCCESS = "message_request_return_gift_success";

    /**
     * VIP 通话弹窗 曝光
     */
    @NotNull
    public static final String VIP_POPUP_CALLING_EXPOSURE = "vip_popup_calling_exposure";

    /**
     * 新手任务弹窗 曝光
     */
    @NotNull
    public static final String NEWBEE_TASK_POPUP_EXPOSURE = "newbee_task_popup_exposure";

    /**
     * 新手任务弹窗 点击
     */
    @NotNull
    public static final String NEWBEE_TASK_POPUP_CLICK = "newbee_task_popup_click";

    /**
     * 新手任务挂件 点击
     */
    @NotNull
    public static final String NEWBEE_TASK_BANNER_CLICK = "newbee_task_banner_click";

    /**
     * 任务中心 任务曝光
     */
    @NotNull
    public static final String TASK_CENTER_TASKS_EXPOSURE = "task_center_tasks_exposure";

    /**
     * 搭讪卡片 曝光
     */
    @NotNull
    public static final String ACCOST_CARD_EXPOSURE = "accost_card_exposure";

    /**
     * 搭讪卡片 点击
     */
    @NotNull
    public static final String ACCOST_CARD_CLICK = "accost_card_click";

    /**
     * 亲密值弹窗 曝光
     */
    @NotNull
    public static final String INTIMACY_LEVEL_POPUP_EXPOSURE = "intimacy_level_popup_exposure";

    /**
     * 亲密值弹窗 点击
     */
    @NotNull
    public static final String INTIMACY_LEVEL_POPUP_CLICK = "intimacy_level_popup_click";

    /**
     * 注销弹窗 曝光
     */
    @NotNull
    public static final String LOG_OFF_POPUP_EXPOSURE = "log_off_popup_exposure";

    /**
     * 注销弹窗 点击
     */
    @NotNull
    public static final String LOG_OFF_POPUP_CLICK = "log_off_popup_click";

    /**
     * 我的收益 任务中心
     */
    @NotNull
    public static final String INCOME_PAGE_TASK_CENTER_CLICK = "income_page_task_center_click";

    /**
     * 我的收益 成长任务
     */
    @NotNull
    public static final String INCOME_PAGE_GROWTH_TASK_CLICK = "income_page_growth_task_click";

    /**
     * Event name for the authentication page being shown. A click on the page uses the separate
     * AUTHENTICATION_PAGE_CLICK, and AUTHENTICATION below is a different string.
     */
    @NotNull
    public static final String AUTHENTICATION_PAGE_EXPOSURE = "authentication_page_exposure";

    /**
     * Click counterpart of AUTHENTICATION_PAGE_EXPOSURE. Exposure and click are separate event
     * names here, not one name with a flag.
     */
    @NotNull
    public static final String AUTHENTICATION_PAGE_CLICK = "authentication_page_click";

    /**
     * A click on the authentication banner has its own name, so it is reported apart from clicks
     * on the authentication page.
     */
    @NotNull
    public static final String AUTHENTICATION_BANNER_CLICK = "authentication_banner_click";

    /**
     * 克隆ID
     */
    @NotNull
    public static final String CLONED_ID = "cloned_id";

    /**
     * 注销用户
     */
    @NotNull
    public static final String LOG_OFF = "log_off";

    /**
     * 客户端版本号
     */
    @NotNull
    public static final String CLIENT_VERSION = "client_version";

    /**
     * 派对推荐弹窗 曝光
     */
    @NotNull
    public static final String CHAT_ROOM_RECOMMENDATION_POPUP_EXPOSURE = "chat_room_recommendation_popup_exposure";

    /**
     * 加密克隆id
     */
    @NotNull
    public static final String PUB_CLONED = "pub_cloned";

    /**
     * 派对推荐弹窗 进入
     */
    @NotNull
    public static final String CHAT_ROOM_RECOMMENDATION_POPUP_ENTER = "chat_room_recommendation_popup_enter";

    /**
     * 动作
     */
    @NotNull
    public static final String ACTION = "action";

    /**
     * 派对推荐弹窗 拒绝
     */
    @NotNull
    public static final String CHAT_ROOM_RECOMMENDATION_POPUP_REJECT = "chat_room_recommendation_popup_reject";

    /**
     * 来源页面
     */
    @NotNull
    public static final String SOURCE = "source";

    /**
     * 派对创建权限弹窗 曝光
     */
    @NotNull
    public static final String CHAT_ROOM_CREATE_PERMISSION_POPUP_EXPOSURE = "chat_room_create_permission_popup_exposure";

    /**
     * 派对创建权限弹窗 点击
     */
    @NotNull
    public static final String CHAT_ROOM_CREATE_PERMISSION = "chat_hall_create_permission";

    /**
     * 用户国家
     */
    @NotNull
    public static final String COUNTRY = "country";

    /**
     * 我的页面详情 曝光
     */
    @NotNull
    public static final String MYTAB_DETAILS_EXPOSURE = "mytab_details_exposure";

    /**
     * 性别
     */
    @NotNull
    public static final String GENDER = "gender";

    /**
     * 实名认证
     */
    @NotNull
    public static final String AUTHENTICATION = "authentication";

    /**
     * 奖励弹窗 曝光
     */
    @NotNull
    public static final String AWARD_POPPED_UP_EXPOSURE = "award_popped_up_exposure";

    /**
     * Sent exactly as spelled here. Renaming the Java identifier is harmless, but editing the
     * string changes the event name that is sent.
     */
    @NotNull
    public static final String GENERAL_ACTIVE_STRIGGER = "general_active_strigger";

    /**
     * 分享点击操作
     */
    @NotNull
    public static final String SHARE_TOOL_CLICK = "share_tool_click";

    /**
     * Has no exposure or click suffix, so the name alone does not say which action happened.
     * AccostThinkHelper shows an ACTION property in the event JSON carrying the kind of action.
     */
    @NotNull
    public static final String SOCIAL_CALL = "social_call";

    /**
     * Like SOCIAL_CALL, it has no suffix, and the whole string is sent as the event name.
     */
    @NotNull
    public static final String GENERAL_ADVERTISE = "general_advertise";

    /**
     * Also has no suffix. It is a different event from VIP_POPUP_CALLING_EXPOSURE.
     */
    @NotNull
    public static final String VIP_SUBSCRIPTION = "vip_subscription";

    /**
     * 首页曝光
     */
    @NotNull
    public static final String GENERAL_FRONTPAGE_EXPOSURE = "general_frontpage_exposure";

    /**
     * 派对大厅
     */
    @NotNull
    public static final String CHAT_HALL = "chat_hall";

    /**
     * 派对房间 热门
     */
    @NotNull
    public static final String CHAT_ROOM_TAB_ALL_GAMEMATES_HOT = "chat_room_tab_all_gamemates_hot";

    /**
     * 家族 id
     */
    @NotNull
    public static final String FAMILY_ID = "family_id";

    /**
     * 帖子 曝光
     */
    @NotNull
    public static final String POST_EXPOSURE = "post_exposure";

    /**
     * 通话等待
     */
    @NotNull
    public static final String SOCIAL_CALL_WAITING = "social_call_waiting";

    /**
     * One of several social_match_ names, along with SOCIAL_MATCH_CALL, SOCIAL_MATCH_EXIT and
     * SOCIAL_MATCH_MINIMIZE. Each is its own event, so reporting one does not imply the others.
     */
    @NotNull
    public static final String SOCIAL_MATCH_SUCCESS = "social_match_success";

    /**
     * Separate from SOCIAL_MATCH_MINIMIZE, so leaving a match and minimizing it are reported under
     * different names.
     */
    @NotNull
    public static final String SOCIAL_MATCH_EXIT = "social_match_exit";

    /**
     * Reported under its own string, and nothing in this class links it to SOCIAL_MATCH_EXIT.
     */
    @NotNull
    public static final String SOCIAL_MATCH_MINIMIZE = "social_match_minimize";

    /**
     * Differs from both SOCIAL_CALL and SOCIAL_CALL_WAITING, so each of the three is its own event
     * name.
     */
    @NotNull
    public static final String SOCIAL_CALLING = "social_calling";

    /**
     * 拒绝/接听页面 接听
     */
    @NotNull
    public static final String SOCIAL_CALL_PICKUP = "social_call_pickup";

    /**
     * 首充入口 曝光
     */
    @NotNull
    public static final String TRANSACTION_RECHARGE_FIRST_EXPOSURE = "transaction_recharge_first_exposure";

    /**
     * 首充按钮 点击
     */
    @NotNull
    public static final String TRANSACTION_RECHARGE_FIRST_CLICK = "transaction_recharge_first_click";

    /**
     * Private so that no outside code can create instances. The class only holds static constants.
     */
    private BaseThinkDataKeyConstant() {
    }
}
