package com.pridatra.message.api.track

import com.hb.lib.base.utils.EventUploadUtils
import org.json.JSONObject

/**
 * Each helper builds a fresh JSONObject and passes it to trackClick or trackExposure. Those add
 * "action" (2 for click, 1 for exposure) and report through EventUploadUtils.trackShuShuEvent.
 */
class MessageShuTrackUtil {

    /**
     * KOC 考核弹窗按钮点击
     * @action 2
     * @event_name koc_exam_pop_clk
     * @param koc_exam_pop_clk_result 1 考试已打开，0 未学习先被拦下
     */
    fun reportExamClick(result: Int) {
        val params = JSONObject().apply {
            put("koc_exam_pop_clk_result", result)
        }
        trackClick(params, "koc_exam_pop_clk")
    }

    /**
     * KOC 考核弹窗曝光
     * @action 1
     * @event_name koc_exam_pop_exp
     * 无额外参数
     */
    fun reportExamDialogShow() {
        trackExposure(JSONObject(), "koc_exam_pop_exp")
    }

    /**
     * 消息页点击
     * @action  2
     * @event_name message_page_click
     * @param message_page_click_position 点击位置
     */
    fun trackMessagePageClick(source: String) {
        val params = JSONObject().apply {
            put("message_page_click_position", source)
        }
        trackClick(params,"message_page_click")
    }

    /**
     * 消息列表分类点击
     * @action  2
     * @event_name msg_list_cat_clk
     * @param msg_list_cat_clk_type 分类点击id
     */
    fun trackTabClick(tab: String) = trackMsgListCatClick(tab)

    fun trackMsgListCatClick(type: String) {
        val params = JSONObject().apply {
            put("msg_list_cat_clk_type", type)
        }
        trackClick(params,"msg_list_cat_clk")
    }

    /**
     * 进入学习中心
     * @action 2
     * @event_name learn_center_clk
     * 无额外参数
     */
    fun trackLearnCenterClick() {
        // Events without parameters still send a new empty JSONObject, so the uploaded payload
        // carries only "action".
        trackClick(JSONObject(),"learn_center_clk")
    }

    /**
     * 限时任务悬浮window点击
     * @action 2
     * @event_name time_limit_task_floating_clk
     * 无额外参数
     */
    fun trackTimeLimitTaskFloatingClick() {
        trackClick(JSONObject(),"time_limit_task_floating_clk")
    }

    /**
     * 私信文字奖励卡点击
     * @action 2
     * @event_name text_reward_card_clk
     * @param is_use_card 是否使用功能
     */
    fun trackTextRewardCardClick(isUseCard: Boolean) {
        val params = JSONObject().apply {
            // isUseCard goes in as a JSON boolean, not as a string code.
            put("is_use_card", isUseCard)
        }
        trackClick(params,"text_reward_card_clk")
    }

    /**
     * 私信列表】入口曝光
     * @action 1
     * @event_name private_msg_list_exp
     * 无额外参数
     */
    fun trackPrivateMsgListExposure() {
        trackExposure(JSONObject(),"private_msg_list_exp")
    }

    /**
     * 私信聊天页】送挂件点击
     * @action 2
     * @event_name chat_send_pendant_clk
     * @param conversion_id 会话id
     */
    fun trackChatSendPendantClick(conversionId: String) {
        val params = JSONObject().apply {
            put("conversion_id", conversionId)
        }
        trackClick(params,"chat_send_pendant_clk")
    }

    /**
     * 看他视频
     * @action 1
     * @event_name con_video_exp
     * @param user_uuid 他视频的uuid
     */
    fun trackConVideoExposure(userUuid: String) {
        val params = JSONObject().apply {
            put("user_uuid", userUuid)
        }
        trackExposure(params,"con_video_exp")
    }

    /**
     * 私信列表 会话卡片曝光
     * @action 1
     * @event_name call_card_exposure
     * @param conversion_id 会话卡片id
     */
    fun trackCallCardExposure(conversionId: String) {
        val params = JSONObject().apply {
            put("conversion_id", conversionId)
        }
        trackExposure(params,"call_card_exposure")
    }

    /**
     * 点击通话卡片点击
     * @action 1
     * @event_name call_card_click
     * @param conversion_id 会话id
     */
    fun trackCallCardClick(conversionId: String) {
        val params = JSONObject().apply {
            put("conversion_id", conversionId)
        }
        trackExposure(params,"call_card_click")
    }

    /**
     * 他视频点击
     * @action 2
     * @event_name con_video_clk
     * @param user_uuid 他视频uuid
     * @param clk_type 点击类型
     */
    fun trackConVideoClick(userUuid: String, clickType: String) {
        val params = JSONObject().apply {
            put("user_uuid", userUuid)
            put("clk_type", clickType)
        }
        trackClick(params,"con_video_clk")
    }

    /**
     * 他视频 打cb/vb点击
     * @action 2
     * @event_name con_video_call_clk
     * @param user_uuid 他uuid
     */
    fun trackConVideoCallClick(userUuid: String) {
        val params = JSONObject().apply {
            put("user_uuid", userUuid)
        }
        trackClick(params,"con_video_call_clk")
    }

    /**
     * 消息引导1v1 icon 点击
     * @action 2
     * @event_name msg_match_guide_clk
     * @param msg_match_guide_type chatnow、取消
     */
    fun trackMatchGuideClick(isCancel: Boolean) {
        val params = JSONObject().apply {
            // The value is fixed text: true sends "取消" and false sends "chatnow". No other value
            // can be produced.
            put("msg_match_guide_type", if (isCancel) "取消" else "chatnow")
        }
        trackClick(params,"msg_match_guide_clk")
    }

    /**
     * 消息引导1v1 icon 曝光
     * @action 1
     * @event_name msg_match_guide_exp
     */
    fun trackMatchGuideExposure() {
        trackExposure(JSONObject(),"msg_match_guide_exp")
    }

    /**
     * 【即时通讯】快捷转聊弹窗点击
     * @action 2
     * @event_name quick_relay_clk
     * @param config_id 配置id
     */
    fun trackQuickRelayClick(cid: String) {
        val params = JSONObject().apply {
            put("config_id", cid)
        }
        trackClick(params,"quick_relay_clk")
    }

    /**
     * @action 1
     * @event_name private_con_exp
     */
    fun trackPrivateConExposure() {
        trackExposure(JSONObject(),"private_con_exp")
    }

    /**
     * 私信列表-进入测试入口
     * @action 2
     * @event_name start_exam_clk
     * @param is_success 是否成功
     */
    fun trackStartExamClick(isSuccess: Int) {
        val params = JSONObject().apply {
            // isSuccess is forwarded unchanged, with no range check on the Int.
            put("is_success", isSuccess)
        }
        trackClick(params,"start_exam_clk")
    }

    /**
     * 【邀请tips】邀请入口曝光
     * @action 1
     * @event_name msg_invite_room_exposure
     * @param enter_type_text 引导tips、私信底部功能面板
     */
    fun trackInviteRoomExposure(type: Int) {
        // Only type 1 maps to "引导tips". Every other value, including 0 or an unknown code, is
        // reported as "私信底部功能面板".
        val enterTypeText = if (type == 1) "引导tips" else "私信底部功能面板"
        val params = JSONObject().apply {
            put("enter_type_text", enterTypeText)
        }
        trackExposure(params,"msg_invite_room_exposure")
    }

    /**
     * 邀请消息卡片点击
     * @action 2
     * @event_name invitation_msg_click
     * @param mge_type_text 已接受、已拒绝、已过期、等待中
     * @param click_type_text 成功进房、消息过期、拒绝邀请
     */
    fun trackInvitationMsgClick(type: Int, clickType: Int) {
        // Codes 2, 3 and 4 map to named states. Anything else, such as 1 or an unexpected value,
        // is reported as "等待中".
        val mgeTypeText = when (type) {
            2 -> "已接受"
            3 -> "已拒绝"
            4 -> "已过期"
            else -> "等待中"
        }
        // Only 2 and 3 are told apart. Every other clickType, including 1, is reported as "成功进房".
        val clickTypeText = when (clickType) {
            2 -> "拒绝邀请"
            3 -> "消息过期"
            else -> "成功进房"
        }
        val params = JSONObject().apply {
            put("mge_type_text", mgeTypeText)
            put("click_type_text", clickTypeText)
        }
        trackClick(params,"invitation_msg_click")
    }

    /**
     * 考前曝光
     * @action 1
     * @event_name pre_exam_exp
     */
    fun trackPreExamExposure() {
        trackExposure(JSONObject(),"pre_exam_exp")
    }

    /**
     * 考试入口点击
     * @action 2
     * @event_name exam_entrance_clk
     */
    fun trackExamEntranceClick() {
        trackClick(JSONObject(),"exam_entrance_clk")
    }

    /**
     * 考试入口曝光
     * @action 1
     * @event_name exam_entrance_exp
     */
    fun trackExamEntranceExposure() {
        trackExposure(JSONObject(),"exam_entrance_exp")
    }

    /**
     * 私信聊天-引导语音按钮点击
     * @action 2
     * @event_name group_voice_button_clk
     * @param biz_type_name 业务类型
     */
    fun trackGroupVoiceButtonClick(typeName: String) {
        val params = JSONObject().apply {
            put("biz_type_name", typeName)
        }
        trackClick(params,"group_voice_button_clk")
    }

    /**
     * 私信聊天-引导内容发送按扭点击
     * @action 2
     * @event_name group_voice_send_clk
     * @param biz_type_name 业务类型
     */
    fun trackGroupVoiceSendClick(typeName: String) {
        val params = JSONObject().apply {
            put("biz_type_name", typeName)
        }
        trackClick(params,"group_voice_send_clk")
    }

    /**
     * KOC私信快捷回复icon点击
     * @action 2
     * @event_name koc_quick_reply_click
     * @param biz_type_name 业务类型
     */
    fun trackKocQuickReplyClick(bizTypeName: String) {
        val params = JSONObject().apply {
            put("biz_type_name", bizTypeName)
        }
        trackClick(params,"koc_quick_reply_click")
    }

    /**
     * KOC私信 快捷回复语点击
     * @action 2
     * @event_name koc_quick_send_click
     * @param koc_quick_send_click 业务类型
     */
    fun trackKocQuickSendClick(bizTypeName: String) {
        val params = JSONObject().apply {
            put("koc_quick_send_click", bizTypeName)
        }
        trackClick(params,"koc_quick_send_click")
    }

    // KOC相关方法
    /**
     * 进入KOC列表用户主页视频列表页面
     * @action 1
     * @event_name koc_home_exp
     */
    fun trackKocHomeExposure() {
        trackExposure(JSONObject(),"koc_home_exp")
    }

    /**
     * KOC用户主页曝光
     * @action 1
     * @event_name koc_user_page_exp
     */
    fun trackKocUserPageExposure() {
        trackExposure(JSONObject(),"koc_user_page_exp")
    }

    /**
     * 交友点击
     * @action 2
     * @event_name social_makefriends
     */
    fun trackSocialMakeFriends(source: Int, type: Int) {
        val params = JSONObject().apply {
            // Both values are sent as raw Ints with no mapping to text.
            put("makefriends_source", source)
            put("makefriends_type", type)
        }
        trackClick(params,"social_makefriends")
    }

    // 通用上报方法
    /**
     * 曝光埋点统一处理
     */
    fun trackExposure(params: JSONObject,eventName: String) {
        // "action" is written last, so it replaces any "action" the caller already put and the
        // event always carries 1 here.
        params.put("action", 1)
        reportEvent(params,eventName)
    }

    /** The answer to a greeting (accost) sent from [source]: [result] as the callers number it. */
    fun trackAccostResult(source: Int, result: Int) {
        val params = JSONObject().apply {
            put("accost_source", source)
            put("accost_result", result)
        }
        trackClick(params, "accost_result")
    }

    /**
     * 群聊输入框切换到语音点击
     * @action 2
     * @event_name switch_to_voice_clk
     * @param scene_type 输入框所在场景
     */
    fun trackSwitchToVoice(sceneType: String) {
        trackClick(JSONObject().apply { put("scene_type", sceneType) }, "switch_to_voice_clk")
    }

    /**
     * 群聊输入框按住说话
     * @action 2
     * @event_name press_to_talk_clk
     * @param scene_type 输入框所在场景
     */
    fun trackPressToTalk(sceneType: String) {
        trackClick(JSONObject().apply { put("scene_type", sceneType) }, "press_to_talk_clk")
    }

    /**
     * 点击埋点统一处理
     */
    fun trackClick(params: JSONObject,eventName: String) {
        // Same rule with 2 for clicks. put changes the passed object itself, so a params instance
        // reused across calls keeps the keys from earlier calls.
        params.put("action", 2)
        reportEvent(params,eventName)
    }

    /**
     * 最终上报方法
     */
    fun reportEvent(params: JSONObject,eventName: String) {
        // This class reports only through trackShuShuEvent, while MessageTrackUtils uses
        // trackEvent.
        EventUploadUtils.trackShuShuEvent(eventName, params)
    }
}
