/*
 * Holds remotely tunable app settings as mutable fields, each with a default, so constructing it
 * with no arguments yields a full default configuration. A few helper methods turn raw values into
 * decisions. The conversation query size picks the male or female count by AccountHelper.isMale()
 * and caps it at 1000. Three Int switches count as enabled only when they equal exactly 1. Every
 * field is a var, so any holder of an instance can change values after it is built, and the
 * helpers read the current values on each call.
 */
package com.hb.lib.base.config

import androidx.annotation.Keep
import hb.common.data.AccountHelper
import kotlin.math.min

/**
 * Keep tells code shrinking to retain this class and its member names. Renaming or removing a
 * field changes the names any by-name reader or writer sees, so field names should be treated as a
 * contract.
 */
@Keep
data class AppConfigDailyRespBean(
    /**
     * true，是展示了协议  false，未展示协议
     */
    var agreePolicy: Boolean = true,

    /**
     * 默认展示用户协议弹窗
     */
    var defaultShowUserPolicyDialog: Boolean = false,

    /**
     * 表情功能，防刷方案
     * true:全量(默认)
     * false:降级
     */
    var isUseNewEmojiCheck: Boolean = true,

    /**
     * 动态开关，控制hall主题，主播
     */
    var showHallThemeTab: Boolean = false,

    /**
     * 是否使用pag 头像挂件，关闭后，使用原先的
     */
    var userAvatarPagOpt: Boolean = true,

    /**
     * 是否开启房间内，事件数据入库
     */
    var needSaveDbSls: Boolean = false,

    /**
     * 广播采样率
     */
    var broadcastSampling: Int = 50,

    /**
     * party 桥接页停留时间，单位秒
     */
    var partyBridgePopStayTime: Int = 3,
    var loginStateSaveTimeMap: Map<String, Int>? = null,

    /**
     * 群聊派对在线状态下，第三方邀请间隔调整为60s
     */
    var inviteUserToChatPartyLimitNum: Int = 1,
    var inviteUserToChatPartyOverTime: Int = 60,
    /**
     * 群聊派对离线IM发送上限:3条
     */
    var inviteUserToChatPartyMsgLimitNum: Int = 3,
    var lanDomain: String? = "https://gw.example",
    var showAliNetworkCheck: Boolean = true, // true 显示阿里验证码组件的图片前三次，false表示隐藏
    /**
     * 智能检测虚拟变声下线降级开关
     */
    var funChatVoiceDetection1: AppGirlLocalNoVolumeRespBean? = null,
    var openAgwDomain: Boolean = true,// 用于实时验证域名是否可用
    var femaleVideoMaskFrequency: Int? = 15, // 女生加密频率
    var maleVideoMaskFrequency: Int? = 15, // 男生加密频率
    var openBeautyForMale: Int? = 0, // 是否给男生开启美颜能力，默认 0 关闭
    var partyDetailGuideWaitTime: Int = 5, // 派对打开引导页时间
    // 专属头像自动连播
    var avatarEffectAndroidOptListPlay: Boolean = true,
    // 特效模型节点名：beauty_Android_lite
    var nodeBeautyStandard: String = "beauty_Android_lite",//美颜等级，vip等级
    // 形体节点：reshape_lite
    var nodeReshapeStandard: String = "reshape_lite", //形体等级，vip等级
    var partyImDisconnectedCount: Int = 21, //im连接失败计数
    var partyImDiffTime: Int = 15, //IM 真实超时时间
    var partyImDiffRequestTime: Int = 5, //IM 网络请求前多长时间 超时判断
    var rtcAvailableMemory: Double = 0.5,
    /**
     * 男生聊天用这个
     */
    var imServerListS: List<String>? = emptyList(),
    /**
     * 女生聊天用这个
     */
    var imServerListV: List<String>? = emptyList(),
    /**
     * 房间后台化，内存下限
     */
    var chatRoomBackgroundLowLimit: Double = 0.8,
    /**
     * 群聊消息内存占用(M)
     */
    var messageBackgroundLowLimit: Double = 0.8,
    /**
     * rtc 在派对通话的前置摄像机是否上传原始数据
     */
    var callingUploadOriginalInputImageSwitch: Boolean = true,
    /**
     * 私聊会话查询数量，男生/女生分别配置，上限 1000
     */
    var maleCoversationNum: Int = 1000,
    var femaleCoversationNum: Int = 700,

    /**
     * 清理私信 cleanPrivateMsgsNum  数量 默认 30000 cleanPrivateMsgsTime  天数 默认 30
     */
    var cleanPrivateMsgsNum: Long = 3 * 10000,
    var cleanPrivateMsgsTime: Long = 30,

    /**
     * 1是控制开启，消息自动清理功能
     */
    var autoClearMessageSwitch: Int = 0,

    /**
     * 1、群聊和私聊 禁止左右滑动
     */
    var canScrollOutsize: Boolean = false,

    /**
     * 是否展示高冷算法 1 开启  0 不开启
     */
    var useSweetCoolMask: Int = 0,

    /**
     * 私聊请求逻辑优化
     */
    var conversationRequestFromAppBackground: Int = 1,

    var agoraCallChannelProfile: Int? = 2,

    // 是否隐藏 user info关系
    var hideRelationShip: Boolean? = true,

    // 原始账单分页布局
    var isUseOriginalBillHistory: Boolean? = false,

    // 私聊 用户列表查询优化
    var isUseConversationListSlowOpt: Boolean? = true,
    // lottie安全模式，addOnAttachStateChangeListener
    var isLottieSafeMode: Boolean? = false,


    // 主页后台被回收后，进行恢复数据
    var isUseMainPageRestoreState: Boolean? = true,
    // 用户拉取优化
    var isUseConversationListUserInfoOpt: Boolean? = true,

    // sp hook优化
    var spHookerVersion: Int = 34,

    //派对首页，获取门票弹窗的域名切换
    var isNeedChangeDomain: Boolean = true,

    //调整聊天页头像光效日志上报及版本号
    var supportChatPageLoadAvatarBgAndroidSDK: Int = 29,

    //派对im链接优化开关
    var partyImAckSwitch: Int = 0,

    //勋章进场特效版本控制
    var supportMedalEffectPlayVersion: Int = 23,

    //头衔进场特效版本控制
    var supportTitleEffectPlayVersion: Int = 23,

    //使用派对内接听，拨打wangcall流程
    var openInviteWangCallAck: Int = 0,

    var supportPartyMemberShipUserPageLaunchVersion: Int = 23,

    //房间内贵族榜单入口展示开关
    var partyShowNobleList: Int = 0,

    //h5request2.0逻辑
    var useNewSubmit: Boolean = true,

    //广播降级策略内存值
    var broadcastMemory: Double = 0.5,

    //用户头像光效开启内存值
    var playUserAvatarEffectMemory: Double = 0.8,

    //机器人控制派对布局策略
    var partyDealOnMikeStyle: Int = 0,

    //url解析api换个域名
    var urlDecodeNewApi: Int = 1,

    //内容安全url协议控制
    var urlFilterSwitch: Int = 1
) {

    /**
     * 私聊会话查询数量，按性别取值，最多 1000
     */
    fun getConversationQueryMaxSize(): Int {
        // When AccountHelper.isMale() is true, maleCoversationNum is used; otherwise
        // femaleCoversationNum is used.
        return if (AccountHelper.isMale()) {
            // The cap applies after the gender choice: the default 1000 stays 1000, while a
            // configured 1500 becomes 1000. min only bounds from above, so a zero or negative
            // configured value is returned unchanged.
            min(maleCoversationNum,1000)
        } else {
            // With the default 700 the result is 700; a configured 2000 is cut to 1000. The same
            // 1000 ceiling as the male branch keeps both paths within one upper limit.
            min(femaleCoversationNum,1000)
        }
    }

    /**
     * 是否支持消息自动清理
     */
    fun isSupportAutoClearMessage(): Boolean{
        // Only the exact value 1 enables auto clearing. The default 0 leaves it off, and any other
        // number such as 2 or -1 also reads as off rather than on.
        return autoClearMessageSwitch == 1
    }

    /**
     * 是否支持消息进入后台，自定立即请求一次
     */
    fun isSupportConversationRequestFromAppBackground(): Boolean{
        // Unlike the other switches, this one defaults to 1, so this check returns true unless a
        // different value is set. Any value other than 1 turns it off.
        return conversationRequestFromAppBackground == 1
    }

    /**
     * 是否展示高冷
     */
    fun isSupportSweetCoolMask(): Boolean {
        // The default 0 keeps this off. Only a configured value of exactly 1 turns it on,
        // following the same rule as the other Int switches.
        return useSweetCoolMask == 1
    }
}
