/*
 * Sets up the message module the first time the object is used: it registers the receive listener
 * with MessageImProxy, adds type strings to MessageTypeConfigUtil's unshown-type list, and maps
 * type strings to bean classes in its type-class map. The object also opens the per-account
 * message database and runs id-based queries on an IO thread, posting results to the main thread.
 * Kotlin initializes an object on first access, so a call such as getDbHelper, setupAccountHelper
 * or instance also runs this setup, and it runs only once per class loader.
 */
package com.pridatra.message.base

import com.hb.lib.base.api.UrlBase
import com.hb.lib.base.message.MessageImProxy
import com.pridatra.message.base.dispatch.MessageOnReceiverDispatchListener
import com.pridatra.message.bean.ActivityAssistantMessageBean
import com.pridatra.message.bean.InteractiveMessageBean
import com.pridatra.message.bean.MessageActivityShareBean
import com.pridatra.message.bean.MessageChatAccostCardInfoBean
import com.pridatra.message.bean.MessageChatAwardBean
import com.pridatra.message.bean.MessageChatCardInfoBean
import com.pridatra.message.bean.MessageChatChatPartyInviteBean
import com.pridatra.message.bean.MessageChatDragonInviteBean
import com.pridatra.message.bean.MessageChatFamilyInviteBean
import com.pridatra.message.bean.MessageChatFemaleChatGuideBean
import com.pridatra.message.bean.MessageChatFemaleInviteCallBean
import com.pridatra.message.bean.MessageChatGameQaBean
import com.pridatra.message.bean.MessageChatGiftBean
import com.pridatra.message.bean.MessageChatImageBean
import com.pridatra.message.bean.MessageChatIntimacyBean
import com.pridatra.message.bean.MessageChatLuckBagBean
import com.pridatra.message.bean.MessageChatOpenFuncBean
import com.pridatra.message.bean.MessageChatRealTipWithButtonInfoBean
import com.pridatra.message.bean.MessageChatRechargeBean
import com.pridatra.message.bean.MessageChatRoomPKBean
import com.pridatra.message.bean.MessageChatRtcBean
import com.pridatra.message.bean.MessageChatRtcCardInfoBean
import com.pridatra.message.bean.MessageChatShareInviteBean
import com.pridatra.message.bean.MessageChatShareThemeBean
import com.pridatra.message.bean.MessageChatTextBean
import com.pridatra.message.bean.MessageChatTextImageBean
import com.pridatra.message.bean.MessageChatTipBean
import com.pridatra.message.bean.MessageChatTipWithButtonInfoBean
import com.pridatra.message.bean.MessageChatTipWithGiftInfoBean
import com.pridatra.message.bean.MessageChatTribeDragonCompleteTypeBean
import com.pridatra.message.bean.MessageChatTribeKeepLevelBean
import com.pridatra.message.bean.MessageChatTribeWeekTypeBean
import com.pridatra.message.bean.MessageChatVoiceBean
import com.pridatra.message.bean.MessageDiceRollBean
import com.pridatra.message.bean.MessageFamilyGiftBean
import com.pridatra.message.bean.MessageNewPartyInviteEnterBean
import com.pridatra.message.bean.MessageOfficialGroupBroadcastBean
import com.pridatra.message.bean.MessageOfficialGroupTipsBean
import com.pridatra.message.bean.MessageOfficialTextImageBean
import com.pridatra.message.bean.MessageRecallTipBean
import com.pridatra.message.bean.OfficeMessageBean
import com.pridatra.message.bean.SecurityAssistantMessageBean
import com.pridatra.message.bean.family.MessageFamilyAirDropBean
import com.pridatra.message.bean.family.MessageFamilyPartyInviteBean
import com.pridatra.message.bean.family.MessageTribePartyInviteBean
import hb.message.db.HBMessageDBHelper
import hb.message.core.helper.HBMessageAccountHelper
import hb.message.db.MessageTypeConfigUtil
import hb.qim.base.QimClient

object NewMessageHelper {
    /** The helper itself, for callers that reach it as NewMessageHelper.instance. */
    val instance: NewMessageHelper get() = this

    /**
     * Uses the logged-in account id as the store key. When QimClient reports no login, an empty
     * string is passed instead and getAccountId is not called, so the helper returned depends on
     * the login state at the moment of the call.
     */
    fun getDbHelper(): HBMessageDBHelper {
        return HBMessageDBHelper.getInstance(
            QimClient.getContext(),
            if (QimClient.isLogin()) QimClient.getAccountId() else ""
        )
    }

    /**
     * Passes recvId straight through, including null, without the login check that getDbHelper
     * makes, so the caller decides which store is opened.
     */
    fun getDbHelperFor(recvId: String?): HBMessageDBHelper {
        return HBMessageDBHelper.getInstance(QimClient.getContext(), recvId)
    }

    /**
     * Fills collections returned by MessageTypeConfigUtil rather than fields of this object, so
     * what those collections hold depends on this block having run first.
     */
    init {
        // This sits inside the object's initializer, so the listener is registered once, when the
        // object is first touched.
        MessageImProxy.setOnReceiverListener(MessageOnReceiverDispatchListener())
        // db config
        val typeUtil = MessageTypeConfigUtil
        // 不显示类型
        val unshowTypeList = typeUtil.getUnshowTypeList()
        // A type string added here can also get a class in the map below: "remind" is added here
        // and mapped to MessageChatTipBean further down, and the same holds for intimacy_level,
        // new_user_boot and receive_lucky_bag.
        unshowTypeList.add("remind")
        unshowTypeList.add("income") // 收益提醒
        unshowTypeList.add("invite_certification_tip") // 邀请实名认证tip
        // message_ack, user_input_status and msg_read go only into this list; none of them is
        // given a class in the map below.
        unshowTypeList.add("message_ack") // 消息回执
        unshowTypeList.add("user_input_status") // 状态
        unshowTypeList.add("msg_read") // 回执

        // Most of the types in this second group are also mapped to a class below, often
        // MessageChatTipWithGiftInfoBean, so they sit in both collections.
        unshowTypeList.add("love_bell_tip") // 定制口令红包tips
        unshowTypeList.add("combine_tip") // 守护tips
        unshowTypeList.add("gifts_light") // 女神亮灯
        unshowTypeList.add("female_chat_guide") // 女神聊天引导
        unshowTypeList.add("private_msg_reward") // 私聊奖励
        unshowTypeList.add("private_msg_reward_tip")// 私聊奖励tip
        unshowTypeList.add("heatUp_brocade_bag_tip")// 镇魂锦囊奖励tip
        unshowTypeList.add("heatUp_gift_tip")// 镇魂解锁礼物tip
        unshowTypeList.add("heatUp_gifts_light") // 镇魂女神亮灯
        unshowTypeList.add("give_intimacy_tip") // 送礼解锁亲密功能tip
        unshowTypeList.add("real_person_guidance") // 真人认证引导
        unshowTypeList.add("intimacy_risk") // 亲密度风险
        unshowTypeList.add("intimacy_level") // 亲密度升级
        unshowTypeList.add("receive_lucky_bag") // 打招呼礼物自动领取锦囊
        unshowTypeList.add("new_user_boot") // 反诈用户锦囊打招呼
        unshowTypeList.add("intimacy_function_unlock_tip") // 亲密度功能解锁tips
        unshowTypeList.add("combine_button_tip") // 守护tips
        unshowTypeList.add("intimacy_callType_unlock") // 亲密度功能解锁
        unshowTypeList.add("msg_reward_tips") // 打开私聊奖励的tips
        unshowTypeList.add("real_button_tip") // 真人认证按钮tips
        unshowTypeList.add("chat_party_invite_change") // 女神邀请房间主持人对换
        // This is the last addition to the list; every later statement writes to the type-class
        // map instead.
        unshowTypeList.add("intimacy_relation_hint") // 升级进度双方知晓
        // 收件箱类
        val inboxMap = typeUtil.getTypeClassMap()
        // Keys are message type strings and values are the bean classes paired with them. Many
        // keys share a class, such as system_text and family_system_text with OfficeMessageBean.
        // Under the MutableMap contract, assigning a key a second time would replace the earlier
        // class.
        inboxMap["system_text"] = OfficeMessageBean::class.java
        inboxMap["interactive_text"] = InteractiveMessageBean::class.java
        // party_member_join_apply reuses the class of interactive_text, so the two types differ
        // only in their type string.
        inboxMap["party_member_join_apply"] = InteractiveMessageBean::class.java
        inboxMap["activity_assistant_text"] = ActivityAssistantMessageBean::class.java
        inboxMap["family_system_text"] = OfficeMessageBean::class.java
        inboxMap["security_assistant_text"] = SecurityAssistantMessageBean::class.java
        // 会话类
        inboxMap["normal_text"] = MessageChatTextBean::class.java
        inboxMap["msg_gift"] = MessageChatGiftBean::class.java
        inboxMap["image"] = MessageChatImageBean::class.java
        inboxMap["voice"] = MessageChatVoiceBean::class.java
        inboxMap["card_info_v2"] = MessageChatCardInfoBean::class.java
        // remind gets a class here even though it was added to the unshown-type list above.
        inboxMap["remind"] = MessageChatTipBean::class.java
        // 会话类 hidden
        inboxMap["accost_text"] = MessageChatTextBean::class.java
        inboxMap["accost_gift"] = MessageChatGiftBean::class.java
        inboxMap["pretend_accost_text"] = MessageChatTextBean::class.java
        inboxMap["pretend_accost_img"] = MessageChatImageBean::class.java
        // connected_hang_up, actively_hang_up and opposite_hang_up all map to MessageChatRtcBean,
        // so at this step only the type string tells the three apart.
        inboxMap["connected_hang_up"] = MessageChatRtcBean::class.java
        inboxMap["actively_hang_up"] = MessageChatRtcBean::class.java
        inboxMap["opposite_hang_up"] = MessageChatRtcBean::class.java
        inboxMap["recharge_tip_text"] = MessageChatRechargeBean::class.java
        inboxMap["party_invitation"] = MessageChatChatPartyInviteBean::class.java
        inboxMap["intimacy_level"] = MessageChatIntimacyBean::class.java
        // invite_certification uses the text bean, while its tip variant on the next line uses the
        // tip bean and is also in the unshown-type list.
        inboxMap["invite_certification"] = MessageChatTextBean::class.java
        inboxMap["invite_certification_tip"] = MessageChatTipBean::class.java
        inboxMap["accost_card"] = MessageChatAccostCardInfoBean::class.java
        inboxMap["accost_card_gift"] = MessageChatGiftBean::class.java
        inboxMap["new_user_boot"] = MessageChatTipBean::class.java
        // The question and the reply both use MessageChatGameQaBean.
        inboxMap["game_of_qa"] = MessageChatGameQaBean::class.java //qa答题游戏
        inboxMap["game_qa_reply"] = MessageChatGameQaBean::class.java //qa答题游戏回答
        inboxMap["action_interactive_msg"] = MessageChatTextBean::class.java //动作互动
        // family_invitation and tribe_invitation share one class.
        inboxMap["family_invitation"] = MessageChatFamilyInviteBean::class.java // 家族/部落邀请
        inboxMap["tribe_invitation"] = MessageChatFamilyInviteBean::class.java // 家族/部落邀请
        inboxMap["love_bell_msg"] = MessageChatTextBean::class.java // 定制口令红包消息
        // Ten keys map to MessageChatTipWithGiftInfoBean: love_bell_tip, combine_tip,
        // normal_text_tip, msg_reward_tips, gifts_light, intimacy_function_unlock_tip, the three
        // heatUp keys and give_intimacy_tip. Of these, only normal_text_tip is absent from the
        // unshown-type list.
        inboxMap["love_bell_tip"] = MessageChatTipWithGiftInfoBean::class.java // 定制口令红包tips
        inboxMap["game_of_dice"] = MessageDiceRollBean::class.java // 掷骰子
        inboxMap["game_punish_text"] = MessageChatTextBean::class.java // 游戏结果惩罚
        inboxMap["combine_tip"] = MessageChatTipWithGiftInfoBean::class.java // 选了那个守护tips
        inboxMap["normal_text_tip"] = MessageChatTipWithGiftInfoBean::class.java
        inboxMap["msg_reward_tips"] = MessageChatTipWithGiftInfoBean::class.java
        inboxMap["gifts_light"] = MessageChatTipWithGiftInfoBean::class.java // 女神亮灯
        inboxMap["private_photo"] = MessageChatImageBean::class.java // 私密照片
        inboxMap["calls_invite"] = MessageChatFemaleInviteCallBean::class.java // 邀请视频通话
        inboxMap["intimacy_callType_unlock"] = MessageChatOpenFuncBean::class.java //亲密度功能解锁
        inboxMap["intimacy_function_unlock_tip"] = MessageChatTipWithGiftInfoBean::class.java //亲密度功能解锁tips
        inboxMap["activity_sharing"] = MessageActivityShareBean::class.java //活动分享
        inboxMap["female_chat_guide"] = MessageChatFemaleChatGuideBean::class.java //女神聊天引导
        // Both reward keys, including the tip one, use MessageChatAwardBean rather than a tip
        // class.
        inboxMap["private_msg_reward"] = MessageChatAwardBean::class.java //私聊奖励
        inboxMap["private_msg_reward_tip"] = MessageChatAwardBean::class.java //私聊奖励tip
        inboxMap["heatUp_brocade_bag_tip"] = MessageChatTipWithGiftInfoBean::class.java //镇魂锦囊奖励tip
        inboxMap["heatUp_gift_tip"] = MessageChatTipWithGiftInfoBean::class.java //镇魂解锁礼物tip
        inboxMap["heatUp_gifts_light"] = MessageChatTipWithGiftInfoBean::class.java //镇魂女神亮灯
        inboxMap["give_intimacy_tip"] = MessageChatTipWithGiftInfoBean::class.java //送礼解锁亲密功能tip
        inboxMap["pk_invitation"] = MessageChatRoomPKBean::class.java //请求pk
        inboxMap["combine_button_tip"] = MessageChatTipWithButtonInfoBean::class.java // 安全守护Tips
        // MessageChatShareInviteBean serves seven keys: invite_text, room_invite_text, post_share,
        // pm_h5_share_msg, family_invite_text, family_post_share and tribe_h5_share_msg.
        inboxMap["invite_text"] = MessageChatShareInviteBean::class.java // 会话邀请
        inboxMap["room_invite_text"] = MessageChatShareInviteBean::class.java // 派对邀请
        inboxMap["post_share"] = MessageChatShareInviteBean::class.java // 分享动态
        inboxMap["lucky_bag"] = MessageChatLuckBagBean::class.java // 锦囊
        inboxMap["receive_lucky_bag"] = MessageChatLuckBagBean::class.java // 打招呼礼物自动领取装备回复
        inboxMap["exclusive_card_reward"] = MessageChatRtcCardInfoBean::class.java
        // The key and its class are split across two lines but form one assignment; the same
        // pattern recurs below.
        inboxMap["tribe_dragon_challenge_private_share"] =
            MessageChatDragonInviteBean::class.java // 爆点邀请消息卡片
        inboxMap["real_button_tip"] = MessageChatRealTipWithButtonInfoBean::class.java // 实名认证分享引导
        // chat_party_invite_into_room, chat_party_invite_in_mai and party_member_invite all map to
        // MessageNewPartyInviteEnterBean.
        inboxMap["chat_party_invite_into_room"] = MessageNewPartyInviteEnterBean::class.java // 邀请进房
        inboxMap["chat_party_invite_in_mai"] = MessageNewPartyInviteEnterBean::class.java // 邀请上麦
        inboxMap["pm_h5_share_msg"] = MessageChatShareInviteBean::class.java // H5邀请
        inboxMap["party_member_invite"] = MessageNewPartyInviteEnterBean::class.java // 邀请进会话
        inboxMap["pm_text_img"] = MessageChatTextImageBean::class.java // 图文
        inboxMap["pm_theme_act_h5_share"] = MessageChatShareThemeBean::class.java // 主题
        // Both male_robot types map to the plain text bean, the same class as normal_text.
        inboxMap["male_robot_fake_accost_text"] = MessageChatTextBean::class.java //打招呼回复
        inboxMap["male_robot_fake_text"] = MessageChatTextBean::class.java //伪装消息

        // 家族控制台//////
        inboxMap["family_text"] = MessageChatTextBean::class.java // 家族文本
        // family_text and family_no_check both map to MessageChatTextBean.
        inboxMap["family_no_check"] = MessageChatTextBean::class.java // 家族口令
        inboxMap["family_image"] = MessageChatImageBean::class.java // 家族图片
        // withdraw is the only key mapped to MessageRecallTipBean.
        inboxMap["withdraw"] = MessageRecallTipBean::class.java // 消息撤回
        inboxMap["family_newbie_tips"] = MessageChatTipBean::class.java // 新人引导
        inboxMap["family_party_invitation"] =
            MessageFamilyPartyInviteBean::class.java // 部落派对邀请小卡片
        inboxMap["family_remind"] = MessageChatTipBean::class.java // 家族自定义提示tips
        inboxMap["tribe_dragon_challenge_gather_msg"] =
            MessageChatTipBean::class.java // 部落集结消息
        inboxMap["family_gift_msg"] = MessageFamilyGiftBean::class.java // 身姿赠送消息
        inboxMap["family_activity_sharing"] =
            MessageActivityShareBean::class.java // 活动分享链接
        inboxMap["family_send_airdrop"] = MessageFamilyAirDropBean::class.java // 空投
        inboxMap["family_receive_airdrop_tip"] =
            MessageChatTipBean::class.java // 已领取别人的空投
        inboxMap["family_receive_airdrop_my_tip"] =
            MessageChatTipBean::class.java // 自己空投被领取
        inboxMap["family_invite_text"] = MessageChatShareInviteBean::class.java // 用户邀请
        inboxMap["family_post_share"] = MessageChatShareInviteBean::class.java // 动态分享
        // family_tips_to_my and family_tips_to_other share the tip bean, so their type string is
        // the only difference.
        inboxMap["family_tips_to_my"] = MessageChatTipBean::class.java // xx申请加入部落，同意拒绝
        inboxMap["family_tips_to_other"] = MessageChatTipBean::class.java // xx申请加入部落，同意拒绝
        inboxMap["tribe_weekly_task_reward_tip"] = MessageChatTipBean::class.java // 部落周任务进度达到奖励
        inboxMap["tribe_party_share_msg"] =
            MessageTribePartyInviteBean::class.java // 部落派对分享（新部落派对入口改动后消息类型）
        inboxMap["tribe_box_task_reward_msg"] =
            MessageChatTribeWeekTypeBean::class.java // 达到打开宝箱的tips
        inboxMap["tribe_dragon_challenge_tribe_share"] =
            MessageChatDragonInviteBean::class.java // 部落邀请
        // Map lookup compares whole strings, so the key must match the incoming type string
        // character for character, including its spelling here.
        inboxMap["tribe_dragon_challenge_compelete"] =
            MessageChatTribeDragonCompleteTypeBean::class.java // 爆点嘉年华完成，邀请跳转与抽奖
        inboxMap["tribe_treasure_box_opened"] = MessageChatTipBean::class.java // 打开宝箱的tips
        inboxMap["tribe_h5_share_msg"] = MessageChatShareInviteBean::class.java // H5邀请
        inboxMap["theme_act_h5_share_msg"] =
            MessageChatShareThemeBean::class.java // 主题投票分享（邀请）
        inboxMap["family_audio"] = MessageChatVoiceBean::class.java // 家族语音
        ///// 官方账号///////////
        inboxMap["official_group_text"] = MessageChatTextBean::class.java
        // The official_group types reuse the chat image, tip and voice beans, and add their own
        // classes only for text-image, tips and profit broadcast.
        inboxMap["official_group_image"] = MessageChatImageBean::class.java
        inboxMap["official_group_notice"] = MessageChatTipBean::class.java
        inboxMap["official_group_remind"] = MessageChatTipBean::class.java
        inboxMap["official_group_text_image"] = MessageOfficialTextImageBean::class.java // 图文
        inboxMap["official_group_tips"] = MessageOfficialGroupTipsBean::class.java
        inboxMap["official_group_fake_msg"] = MessageChatTextBean::class.java
        inboxMap["official_group_profit_broadcast"] =
            MessageOfficialGroupBroadcastBean::class.java

        // official_group_voice shares MessageChatVoiceBean with voice and family_audio.
        inboxMap["official_group_voice"] = MessageChatVoiceBean::class.java

        // 升级进度双方知晓
        inboxMap["intimacy_relation_hint"] = MessageChatOpenFuncBean::class.java //  升级进度双方知晓

        // 私聊和部落都存在的值
        inboxMap["tribe_strength_keep_msg"] = MessageChatTribeKeepLevelBean::class.java //  部落保种
    }

    /**
     * 设置账号连接地址
     */
    @JvmStatic
    fun setupAccountHelper() {
        // Passes whatever UrlBase.hostUrl returns at call time, so a later change to hostUrl takes
        // effect only when this runs again. @JvmStatic lets Java callers invoke it as a static
        // method.
        HBMessageAccountHelper.getInstance().setConnectUrl(UrlBase.hostUrl)
    }
    /** The stored messages [msgIds] (those the store holds), handed to [listener] on the main thread. */
    fun queryMessagesByIds(msgIds: List<String>, listener: hb.message.db.intf.HBMessageDataListener<List<hb.message.db.entity.HBMessageContentDO>>) {
        // The Handler is bound to the main looper, so posts through it run on the main thread from
        // whichever thread calls this.
        val main = android.os.Handler(android.os.Looper.getMainLooper())
        // Running the lookup on the IO executor keeps database work off the calling thread, so the
        // method returns before the query runs.
        hb.xthread.XThreadPool.getIoExecutor().execute {
            // runCatching covers both the DAO lookup and the !! check, so a null DAO or a query
            // exception becomes a failure result instead of escaping on the IO thread.
            val result = runCatching { com.hb.lib.base.message.db.MessageImDbUtil.getMessageContentDao()!!.getByMsgIds(msgIds) }
            // Each query ends in exactly one callback, either onSuccess or onFailure, on the main
            // thread. An empty id list still runs the query, and the listener gets whatever the
            // DAO returns.
            main.post { result.fold({ listener.onSuccess(it) }, { listener.onFailure(it) }) }
        }
    }
}
