/*
 * Holds one call's channel credentials, peer profile, pricing and match settings as a Serializable
 * data class, with Gson mapping the JSON keys named in @SerializedName onto the fields. Derived
 * getters read the raw fields: mode and isDeduction together decide the call kind, isSmMode
 * decides which id stands for the conversation, and discountPrice or discountProfitPrice override
 * the plain price. Every field is a mutable var with a default, so a partly filled instance still
 * gives defined answers. The companion object gathers key strings and the mode values used in
 * comparisons.
 */
package com.hb.lib.base.bean

import com.google.gson.annotations.SerializedName
import com.hb.lib.base.ShareAppViewModel
import hb.common.data.AccountHelper
import java.io.Serializable

/**
 * isDeduction's default calls AccountHelper.needDeduction() each time the constructor runs with
 * that argument left out. So an instance built without it takes the account state at build time,
 * not the state when it is read.
 */
data class CallChannelInfo(

    var token: String? = "",

    //声网key
    var appId: String? = "",

    //获取token
    @SerializedName("agoraToken") var originToken: String? = "",

    var channelName: String? = "",

    //通话类型
    var callType: Int = CallType.VIDEO.value,

    //uid
    @SerializedName("uid") var uid: Int = 0,

    @SerializedName("userUuid") var callUuid: String? = "",

    var rtcUserJoinUid: String = "-1",

    //昵称
    @SerializedName("nickName")
    var nickName: String? = "",

    //头像url
    @SerializedName("avatarUrl")
    var avatarUrl: String? = "",

    //性别
    var gender: String? = "",

    //年龄
    var age: String? = "",

    var country: String? = "",

    //国家名称
    var countryName: String? = "",

    //国旗url
    var countryFlagUrl: String? = "",

    //价格
    var price: String? = "",

    //是否已关注 true|false
    var isAttention: Boolean = false,

    //通话模式
    var mode: Int = MODE_NORMAL,

    //是否默认自动接听
    var isAutoReceive: Boolean = false,

    var source: Int = 10000,            //拨打电话的来源

    var discountMatchInfo: DiscountMatchInfoBean? = null,

    @SerializedName("wealthLevel")
    var wealthLevel: Int? = 0,

    @SerializedName("wealthLevelName")
    var wealthLevelName: String? = "",

    @SerializedName("wealthLevelSmallIcon")
    var wealthLevelSmallIcon: String? = "",

    @SerializedName("discountPrice")
    var discountPrice: Int? = -1,

    var discountProfitPrice: String? = "",

    @SerializedName("isDeduction")
    var isDeduction: Boolean = AccountHelper.needDeduction(),

    @SerializedName("conversationId")
    var conversationId: Long? = 0,

    @SerializedName("serialId")
    var serialId: String? = "",

    //聊天预扣费余额是否足够
    @SerializedName("enoughBalance")
    var enoughBalance: Boolean = false,

    @SerializedName("isSm")
    var isSM: Boolean = false,

    @SerializedName("isMember")
    var isMember: Boolean = false,

    @SerializedName("hasCallCard")
    var hasCallCard: Boolean = false,

    @SerializedName("shortVideoUrl")
    var shortVideoUrl: String? = "",

    @SerializedName("videoPicture")
    var videoPicture: String? = "",

    @SerializedName("userImStatus")
    var userImStatus: Int = 1,

    var vipHasShow: Boolean = false,

    var danMuHasClose: Boolean = false,

    var isFemaleSmModeMatch: Boolean = false,

    var freezeSeconds: Int = 0, //匹配拦截 - 冻结多少秒可恢复 单位s

    var quitMatchSeconds: Int = 0, //匹配拦截 - 显示退出匹配倒计时（超过则无法退出, 单位s）

    var matchReminders: ArrayList<String>? = null, //匹配拦截 - 提示文案

    var waitTimeoutSeconds: Int = 0, //搜索等待接通超时时间

    var transactionId: String? = null,//safe call id

    /**
     * 国家标是否显示
     */
    var isShowCountry: Int? = null,

    /**
     * 轮换资料
     */
    var rotatingPics: List<String>? = null,

    /**
     * 新的短视频字段
     */
    var userShortVideo: CallUserVideoInfoBean? = null,

    //女性角色标签
    var commandoIdentity: String? = null,
    //男性的profile
    var callCardInfo: CallCardInfo? = null,
    //男性适配
    var isMalePretendMatch: Boolean? = false,

    var showFace: Boolean = true,

    var callTaskInfo: CallTaskInfo? = null,

    var isFromSmMatchEnter: Boolean? = false,

    /**
     * 是否在匹配过程中关闭视频
     */
    var isTargetVideoSetting: Int? = null,

    var endPoint: Int? = null,

    //uid
    var targetUid: Int? = null,

    // 是否允许显示折扣视图 0 否; 1 是
    var isWelfareDiscount: Int? = null,

    // 通话结果码（视频 401，语音 301）与是否开启美颜，随匹配结果带入
    var code: Int? = null,
    var needBeauty: Boolean = false,

) : Serializable {

    // Exposes commandoIdentity under another name and is null when no identity was given.
    val femaleRoleTag: String?
        get() {
            return commandoIdentity
        }

    val deduction: Boolean
        get() = isDeduction

    // Reads the shared ShareAppViewModel instance on every call instead of storing the result, so
    // it follows the current membership state.
    private fun isVip(): Boolean {
        return ShareAppViewModel.getInstance().isVipMember()
    }

    // Maps a null channelName to an empty string, so callers always get a non-null name.
    val agoraChannelName: String
        get() {
            return channelName ?: ""
        }
    // An empty conversationIdForJava becomes null here, so the Elvis chain falls through to
    // channelName and then to "". For example, in SM mode with conversationId null,
    // conversationIdForJava is "" and callId returns channelName.
    val callId: String
        get() {
            return conversationIdForJava.ifEmpty { null } ?: channelName ?: ""
        }

    val myJoinChannelUid: Int
        get() = uid

    // True only for MODE_NORMAL. Match and pretend modes are separate checks.
    val isChatMode: Boolean get() {
        return mode == MODE_NORMAL
    }

    val isMatchMode: Boolean get() {
        return mode == MODE_MATCH
    }

    val isMatchSuperMode: Boolean get() {
        return mode == RtcCallMode.superModeMatchMode.mode
    }

    // Pretend-match calls are split by isDeduction: this getter covers the deducting side, and the
    // WithGirl variant below covers the non-deducting side.
    val isPretendMatchMode: Boolean get() {
        return mode == MODE_PRETEND_MATCH && isDeduction
    }

    val isPretendMatchModeWithGirl: Boolean get() {
        return mode == MODE_PRETEND_MATCH && !isDeduction
    }

    // This pair applies the same isDeduction split to the super-mode pretend mode.
    val isSmPretendMatchMode: Boolean get() {
        return mode == RtcCallMode.superModePretendMode.mode && isDeduction
    }

    val isSmPretendMatchModeWithGirl: Boolean get() {
        return mode == RtcCallMode.superModePretendMode.mode && !isDeduction
    }

    // True when the isSM flag is set or when mode is either super mode. The flag alone is enough,
    // whatever mode holds. The result decides which id conversationIdForJava returns.
    val isSmMode: Boolean get() {
        return this.isSM
                || mode == RtcCallMode.superModeMatchMode.mode
                || mode == RtcCallMode.superModePretendMode.mode
    }

    val isVideo: Boolean get() {
        return callType == CallType.VIDEO.value
    }

    fun isShowCountryFlag(): Boolean {
        return isShowCountry == 1
    }

    // Applies only to deducting calls in normal mode. In that case a VIP gets true, and a non-VIP
    // needs isWelfareDiscount == 1. Example: deducting, normal mode, non-VIP, isWelfareDiscount
    // null gives false.
    fun needShowVipDiscountView(): Boolean {
        return if (isDeduction && mode == MODE_NORMAL) {
            if (isVip()) { //VIP老客
                return true
            } else { //非VIP老客区分新老客
                if (isWelfareDiscount == 1) return true
            }
            return false
        } else {
            false
        }
    }

    // Both -1, the field's default, and null mean no discount, matching the test in priceInfo.
    fun isVipDiscount(): Boolean {
        return discountPrice != null && discountPrice != -1
    }

    fun checkTargetVideoSetting(): Boolean {
        return isTargetVideoSetting == 1
    }

    //对方用户状态为在线
    fun userIsOnline(): Boolean {
        // userImStatus codes: 1 is online and the default, -1 is offline, 2 is busy. Any other
        // value makes all three checks false.
        return userImStatus == 1
    }

    //对方用户状态为离线
    fun userIsOffline(): Boolean {
        return userImStatus == -1
    }

    //对方用户状态为忙碌
    fun userIsBusy(): Boolean {
        return userImStatus == 2
    }

    // Prefers discountProfitPrice when it is non-null and non-empty, and otherwise returns price,
    // which may itself be null.
    val newPriceInfo: String?
        get() {
            return if (discountProfitPrice.isNullOrEmpty()) {
                price
            } else {
                discountProfitPrice
            }
        }

    // Uses discountPrice when it is neither null nor -1, and otherwise parses price. A null or
    // unparsable price leaves 0f. Example: discountPrice -1 with price "60" gives 60f.
    // discountPrice 30 gives 30f whatever price holds.
    val priceInfo: Float
        get() {
            var mRealPrice = 0f
            if (discountPrice == null || discountPrice == -1) {
                price?.toFloatOrNull()?.let {
                    mRealPrice = it
                }
            } else {
                discountPrice?.let {
                    mRealPrice = it.toFloat()
                }
            }
            return mRealPrice
        }

    // In SM mode the conversation is named by conversationId as text, "" when it is null.
    // Otherwise it is named by channelName, "" when that is null.
    val conversationIdForJava: String
        get() {
            return if (isSmMode) {
                conversationId?.toString() ?: ""
            } else {
                channelName ?: ""
            }
        }

    /** The conversation id as text ("" when none). */
    val conversationIdStr: String
        get() = conversationId?.toString() ?: ""

    /** The id the call's reports name it by (conversationIdForJava). */
    val conversationId_2: String
        get() = conversationIdForJava

    // Returns the same value as conversationId_2 and conversationIdForJava.
    val conversationId2: String
        get() = conversationIdForJava

    // Pins serialVersionUID so serialized instances keep a fixed version id. The key constants
    // repeat the JSON and field names used above.
    companion object {
        private const val serialVersionUID = 1L
        const val ORIGIN_TOKEN = "agoraToken"
        const val TOKEN = "token"
        const val CALL_TYPE = "callType"
        const val UID = "uid"
        const val CALL_NICK_NAME = "nickName"
        const val CALL_UUID = "userUuid"
        const val CALL_AVATAR_URL = "avatarUrl"
        const val CALL_GENDER = "gender"
        const val CALL_AGE = "age"
        const val CALL_COUNTRY = "country"
        const val CALL_COUNTRY_NAME = "countryName"
        const val CALL_COUNTRY_FLAG_URL = "countryFlagUrl"
        const val CALL_PRICE = "price"
        const val CALL_ATTENTION = "isAttention"
        const val CALL_MODE = "mode"
        const val WEALTH_LEVEL = "wealthLevel"
        const val WEALTH_LEVEL_NAME = "wealthLevelName"
        const val WEALTH_LEVEL_SMALL_ICON = "wealthLevelSmallIcon"
        const val DISCOUNT_PRICE = "discountPrice"
        const val IS_DEDUCTION = "isDeduction"
        const val CONVERSATION_ID = "conversationId"
        const val ENDPOINT = "endPoint"
        const val TARGET_UID = "targetUid"
        const val DISCOUNT_MATCH_INFO = "discountMatchInfo"
        const val DISCOUNT_CALL_CARD_INFO = "callCardInfo"
        /**
         * These are plain vals, not const, because they read RtcCallMode values when the companion
         * initializes.
         */
        val MODE_NORMAL: Int = RtcCallMode.normalCallMode.mode
        val MODE_MATCH: Int = RtcCallMode.matchCallMode.mode
        val MODE_PRETEND_MATCH: Int = RtcCallMode.pretendMatchMode.mode
    }
}
