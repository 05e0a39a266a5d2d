/*
 * Turns the app's server endpoints into suspend functions. Each one builds a single XRequest,
 * attaches form parameters and waits for a typed result on the calling coroutine. Endpoint URLs
 * are built once in the companion object by joining the API prefixes in scope with fixed paths.
 * They are kept private and exposed through getters only where a plain string is needed. Most
 * calls follow one chain: pick post or get, add params, set the override flags, turn the builder
 * into a request with asRequest, then resume with await or awaitNullable. A few go through
 * HttpParams and XRequest.newRequest, a few add tryTime, and one returns its request unsent for
 * the caller to run.
 */
package com.hb.lib.base.repository

import android.text.TextUtils
import com.hb.lib.base.api.UrlBase
import com.hb.lib.base.api.UrlOther
import com.hb.lib.base.bean.AppReceiverRewardBean
import com.hb.lib.base.bean.AppSkinRespBean
import com.hb.lib.base.bean.CallUserVipCallDiscountInfo
import com.hb.lib.base.bean.CharmLevelBean
import com.hb.lib.base.bean.CharmLevelInfoBean
import com.hb.lib.base.bean.CheckHasRechargeBean
import com.hb.lib.base.bean.CheckUserPartyRoomBean
import com.hb.lib.base.bean.FamilyAppOperateInfoBean
import com.hb.lib.base.bean.IsSevenRegisterBean
import com.hb.lib.base.bean.MessageLimitTimeGiftBean
import com.hb.lib.base.bean.NoticeMessageCenterReadInfoBean
import com.hb.lib.base.bean.OperateActivityBean
import com.hb.lib.base.bean.PullContentBean
import com.hb.lib.base.bean.RechargeBaseConfigBean
import com.hb.lib.base.bean.RechargeDetailConfigBean
import com.hb.lib.base.bean.RechargeH5Bean
import com.hb.lib.base.bean.ReportReasonBean
import com.hb.lib.base.bean.ShortUrlInfoBean
import com.hb.lib.base.bean.UserBasicInfoBean
import com.hb.lib.base.bean.UserInfoBean
import com.hb.lib.base.bean.UserRelationBean
import com.hb.lib.base.bean.UserSignInInfoBean
import com.hb.lib.base.bean.UserSquareInfoBean
import com.hb.lib.base.bean.VipAccountInfoBean
import com.hb.lib.base.bean.VipCheckStateInfoBean
import com.hb.lib.base.bean.VipPaymentBean
import com.hb.lib.base.bean.VipRechargeInfoBean
import com.hb.lib.base.bean.VipRightsPackageRechargeBean
import com.hb.lib.base.bean.VipSubscriptionBean
import com.hb.lib.base.bean.WealthConfig
import com.hb.lib.base.bean.call.CallMainRespBean
import com.hb.lib.base.bean.call.CallRtcFemaleMathBean
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.config.AppConfigRespBean
import com.hb.lib.base.config.AppConfigTextRespBean
import com.hb.lib.base.helper.shumei.ShuMeiAntiFraudHelper
import com.hb.lib.base.shushutrack.helper.BaseThinkDataHelper
import com.hb.lib.base.utils.isLanDomainEnabled
import hb.common.xstatic.HttpParams
import hb.message.db.entity.HBMessageContentDO
import hb.utils.StringUtils
import hb.xrequest.XRequest
import hb.xrequest.asAwait
import hb.xrequest.await
import hb.xrequest.awaitNullable
import hb.xrequest.tryTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no fields of its own, so every instance behaves the same and all URL strings are shared
 * through the companion. Each method resolves its URL, then its params, then executes. Nothing
 * here catches exceptions, so any failure from the awaited request reaches the caller unhandled.
 */
class BaseRepository : UrlBase() {

    /**
     * Each URL is a string template evaluated once, when the companion is first initialized. A
     * later change to a prefix value does not show up in these stored strings.
     */
    companion object {
        // 上传adid
        private val adidUpdateUrl: String = "$noticeApi/adjust/updateAdidInfo"

        // 请求配置数据
        private val appConfigInfoUrl: String = "$commonApi/appConfig/getConfigInfo"

        // 确认变更头像
        private val avatarConfirmUrl: String = "$userApi/info/modifyAvatarConfirmation"

        // 公屏活动图片
        private val bannerActivityUrl: String = "$activityApi/operateActivityApi/bannerActivityIssued"

        // 获取通话是否喜欢/点赞
        private val callLikeUrl: String = "$rtcApi/call/operateLike"

        // 女性公屏匹配
        private val femaleMatchUrl: String = "$rtcApi/quickMatch/femaleMatch"

        // 查询用户魅力值
        private val charmByUserUuidUrl: String = "$userApi/charm/getByUserUuid"

        // 检查是否七日内注册
        private val isSevenRegisterUrl: String = "$reportApi/reportEventJudge/getUserIsSevenRegister"

        // 检查用户语聊房id
        private val partyIdUrl: String = "$rtcApi/chatParty/getPartyIdByUserUuid"

        // 用户特征信息
        private val userFeatureUrl: String = "$userApi/info/userFeature"

        // 福分等级信息
        private val wealthLevelInfoUrl: String = "$commonApi/wealthLevel/info"

        // app皮肤
        private val appSkinUrl: String = "$commonApi/appSkinConfig/getAppSkin"

        // vip会员发售配置
        private val vipConfigUrl: String = "$commonApi/vipConfig/listVipConfigNew"

        // 谷歌vip支付
        private val googleSubscriptionUrl: String = "$payGatewayApi/subscription/judgeGoogle"

        // 上报设备信息
        private val deviceInfoUrl: String = "$userApi/report/deviceInfo"

        // 个人主页信息
        private val personalPageInfoUrl: String = "$userApi/info/findPersonalPageBasicInfoByUuid"

        // 判断上报信息
        private val judgeReportsInfoUrl: String = "$reportApi/buryingPoint/judgeReportsInfo"

        // 获取用户与其他用户的关系
        private val getUserRelationUrl: String = "$snsCenterApi/userRelation/getUserRelation"

        // 用户关系操作
        private val userRelationOperateUrl: String = "$snsCenterApi/userRelation/userRelationOperate"

        // 校验邀请码
        private val verifyInvitationCodeUrl: String = "$userApi/invitation/verifyInvitationCode"

        // 充值方式选择查询
        private val listPayWayUrl: String = "$commonApi/vipConfig/listPayWay"

        // 会员权益充值方式选择查询
        private val listVipRightsPackagePayChannelUrl: String = "$commonApi/vipRightsPackageConfig/listVipRightsPackagePayChannel"

        // 生成订阅充值
        private val subscriptionCreateUrl: String = "$tradeApi/subscription/create"

        // 会员信息查询
        private val memberInfoUrl: String = "$userApi/membership/getMemberInfo"

        // 会员到期检查
        private val membershipCheckUrl: String = "$userApi/membership/expirationCheck"

        // 上报用户活跃状态
        private val getActiveStatusUrl: String = "$userApi/status/reportActiveStatus"

        // 查询充值选择方式, 获取充值配置
        private val issueRechargeChannelUrl: String = "$commonApi/rechargeConfig/issueRechargeChannel"

        /**
         * Shares the rechargeConfig path with the channel URL above. requestRechargeBaseConfig
         * posts to it, and getRechargeConfigUrl exposes the same string.
         */
        private val issueRechargeConfigUrl: String = "$commonApi/rechargeConfig/issueRechargeConfig"

        // 生成充值订单id
        private val rechargeSaveUrl: String = "$tradeApi/recharge/save"

        // 用户个人基础信息
        private val basicInfoUrl: String = "$userApi/info/findBasicInfo"


        // 举报校验
        private val reportVerifyUrl: String = "$userApi/info/reportVerify"

        // 举报原因
        private val reportReasonsUrl: String = "$commonApi/report/getReportReasons"

        // 添加通用举报
        private val addCommonReportUrl: String = "$commonApi/report/addComonReport"

        // 签到信息
        private val signInInfoUrl: String = "$userApi/signIn-plus/getUserSignInInfoV2"

        // 签到
        private val punchUrl: String = "$userApi/signIn-plus/punchV2"

        /**
         * The companion getters return the private strings unchanged. Some instance methods, such
         * as requestReportCheck and getUserSquareCardInfo, reach their URL through a getter rather
         * than the field; both routes yield the same string.
         */
        fun getReportVerifyUrl(): String {
            return reportVerifyUrl
        }

        fun getRechargeChannelUrl(): String {
            return issueRechargeChannelUrl
        }

        fun getRechargeConfigUrl(): String {
            return issueRechargeConfigUrl
        }

        fun getPersonalPageInfoUrl(): String {
            return personalPageInfoUrl
        }

        fun getAvatarConfirmUrl(): String {
            return avatarConfirmUrl
        }

        /**
         * Shares its name with the private field it returns. Inside the companion, the call form
         * getActiveStatusUrl() resolves to this function, while the bare name resolves to the
         * field.
         */
        fun getActiveStatusUrl(): String {
            return getActiveStatusUrl
        }

        fun getRechargeSaveUrl(): String {
            return rechargeSaveUrl
        }

        fun getCallLikeUrl(): String {
            return callLikeUrl
        }

        fun getPunchUrl(): String {
            return punchUrl
        }

        /**
         * buildAppConfigRequest reaches this URL through the getter. requestAppConfig uses
         * UrlOther.appConfigUrl instead, which is a separate endpoint.
         */
        fun getAppConfigInfoUrl(): String {
            return appConfigInfoUrl
        }

        fun getAdidUpdateUrl(): String {
            return adidUpdateUrl
        }

        fun getMembershipCheckUrl(): String {
            return membershipCheckUrl
        }

        fun getMemberInfoUrl(): String {
            return memberInfoUrl
        }

        fun getGoogleSubscriptionUrl(): String {
            return googleSubscriptionUrl
        }

        fun getVipConfigUrl(): String {
            return vipConfigUrl
        }

        // banner活动
        fun getBannerActivityUrl(): String {
            return bannerActivityUrl
        }

        fun getFemaleMatchUrl(): String {
            return femaleMatchUrl
        }

        fun getJudgeReportsInfoUrl(): String {
            return judgeReportsInfoUrl
        }

        fun getSignInInfoUrl(): String {
            return signInInfoUrl
        }

        fun getPartyIdUrl(): String {
            return partyIdUrl
        }

    }

    // 待翻译内容拉取
    fun getTranslationContentUrl(): String {
        // With the lan domain switch on, the path is appended to the configured lanDomain with a
        // leading slash. The switch is checked on every call, so the host can change between
        // calls.
        if (isLanDomainEnabled()) {
            return AppConfigHelper.getConfig().lanDomain + "/translation-platform/v1/translationContent/pullContent"
        }
        // No slash is inserted here, so this branch relies on API_GW already ending in one.
        // String.replace removes every occurrence of the text hwsj-, not only a leading one.
        return API_GW.replace("hwsj-", "") + "translation-platform/v1/translationContent/pullContent"
    }

    /** 获取皮肤 */
    suspend fun getAppSkin(): AppSkinRespBean? {
        // Resolved with awaitNullable rather than await, so callers must handle a null skin
        // response.
        return XRequest.post(appSkinUrl)
            .setGetOverride(true)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable()
    }

    /** 校验邀请码 **/
    suspend fun requestVerifyInvitationCode(invitationCode: String): Any? {
        // The code is sent exactly as given, with no empty check, and the body comes back untyped
        // as Any?.
        return XRequest.post(verifyInvitationCodeUrl)
            .setGetOverride(true)
            .addParam("invitationCode", invitationCode)
            .asRequest()
            .await()
    }

    /**
     * 会员信息查询
     */
    suspend fun requestVipInfo(): VipAccountInfoBean? {
        // Sets only setOverrideFlag, without setGetOverride; requestVipValid and
        // requestUserBasicInfo are built the same way.
        return XRequest.post(memberInfoUrl).setOverrideFlag().asRequest().await()
    }


    /** 个人主页 **/
    suspend fun getUserSquareCardInfo(
        targetUserUuid: String,
    ): UserSquareInfoBean? {
        // Builds the request as HttpParams first and hands it to XRequest.newRequest.
        // requestReportCheck uses the same pattern and the same return type against the
        // report-verify URL.
        val params = HttpParams.builder()
            .post(getPersonalPageInfoUrl())
            .addParam("targetUserUuid", targetUserUuid)
            .setOverrideFlag()
            .build()
        return XRequest.newRequest<Any?>(params)
            .await()
    }

    /**
     * 谷歌订阅校验
     */
    suspend fun requestVipPayCheck(productId: String): String? {
        // The server's answer is taken as a plain String? rather than a bean.
        return XRequest.post(googleSubscriptionUrl)
            .setGetOverride(true)
            .addParam("productId", productId).setOverrideFlag().asRequest().awaitNullable()
    }

    /**
     * 福分等级信息
     */
    suspend fun obtainWealthConfig(): List<WealthConfig>? {
        // This call, requestCharmLevelConfig and requestUserCountryList are the only ones that fix
        // the result type with asAwait and chain tryTime(3, 5000L) before awaitNullable. Every
        // other call here awaits directly without tryTime.
        return XRequest.post(wealthLevelInfoUrl)
            .setGetOverride(true)
            .setOverrideFlag()
            .asRequest()
            .asAwait<List<WealthConfig>>()
            .tryTime(3, 5000L)
            .awaitNullable()
    }

    /** 充值方式选择查询 **/
    suspend fun requestVipPaymentMethods(configUuid: String): List<VipPaymentBean>? {
        // Same shape as requestlistVipRightsPackagePayChannel, but it targets the VIP config
        // listPayWay endpoint and resolves with await instead of awaitNullable.
        return XRequest.post(listPayWayUrl)
            .setGetOverride(true)
            .addParam("configUuid", configUuid)
            .setOverrideFlag()
            .asRequest()
            .await()
    }

    /**
     * 谷歌上报
     * @param appInstanceId Firebase生成的id
     */
    suspend fun reportFirebaseInstanceId(appInstanceId: String): String? {
        // The path is built inline from reportApi rather than stored in the companion, so no
        // getter exposes it.
        return XRequest.post("$reportApi/firebase/reportFirebase")
            .setGetOverride(true)
            .setOverrideFlag()
            .addParam("appInstanceId", appInstanceId)
            .asRequest()
            .awaitNullable()
    }

    /** vip充值配置信息 **/
    suspend fun requestVipRechargeInfo(): List<VipRechargeInfoBean>? {
        return XRequest.post(vipConfigUrl)
            .setGetOverride(true)
            .setOverrideFlag()
            .asRequest()
            .await()
    }


    /**
     * 上报分享成功
     */
    suspend fun reportShareSuccess(
        type: String,
        targetType: String,
        relationId: String = "",
        targetUuid: String = "",
    ): String? {
        // apply returns the builder itself, so the conditional addParam calls do not need to be
        // chained. Empty targetUuid and relationId are left out, while type and targetType are
        // always sent. For example, reportShareSuccess("1", "2") sends only type=1 and
        // targetType=2.
        return XRequest.post("$personalApi/share/shareSuccess").apply {
            if (StringUtils.isNotEmpty(targetUuid)) {
                addParam("targetUuid", targetUuid)
            }
            addParam("type", type)
            addParam("targetType", targetType)
            if (StringUtils.isNotEmpty(relationId)) {
                addParam("relationId", relationId)
            }
        }.setGetOverride(true).setOverrideFlag().asRequest().awaitNullable()
    }

    /**
     * 会员权益充值详情
     */
    suspend fun requestVipRightsPackageRecharge(relationUuid: String): VipRightsPackageRechargeBean? {
        // antiFraudDeviceId is read from ShuMeiAntiFraudHelper at call time.
        // requestH5PayForCoinMerchant, requestH5PayUrl, requestSubscriptionCreate and
        // requestSignInReward attach it the same way.
        return XRequest.post("$tradeApi/vipRightsPackage/recharge")
            .setGetOverride(true)
            .addParam("relationUuid", relationUuid)
            .addParam("antiFraudDeviceId", ShuMeiAntiFraudHelper.getDeviceId())
            .setOverrideFlag()
            .asRequest()
            .awaitNullable()
    }

    /** 查询vip是否失效 **/
    suspend fun requestVipValid(): VipCheckStateInfoBean? {
        // Posts with no params and no setGetOverride, matching requestVipInfo.
        return XRequest.post(membershipCheckUrl)
            .setOverrideFlag()
            .asRequest()
            .await()
    }

    /** 上报用户活跃状态 **/
    suspend fun reportUserAliveStatus(): Any? {
        // setIgnoreUploadSls appears in only two calls: this one and requestActivityBanner.
        return XRequest.post(getActiveStatusUrl)
            .setOverrideFlag()
            .setIgnoreUploadSls()
            .asRequest()
            .await()
    }

    /**
     * 会员权益充值方式查询
     */
    suspend fun requestlistVipRightsPackagePayChannel(configUuid: String): List<VipPaymentBean>? {
        // The configUuid is sent as given. The result is resolved with awaitNullable, unlike the
        // await used by requestVipPaymentMethods.
        return XRequest.post(listVipRightsPackagePayChannelUrl)
            .setGetOverride(true)
            .addParam("configUuid", configUuid)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable()
    }

    /**
     * 上传设备信息
     */
    suspend fun reportUserDeviceInfo(
        smDeviceUuid: String?,
        isRooted: Boolean,
        isEmulator: Boolean,
        isMock: Boolean,
        isVpn: Boolean,
        latitude: String,
        longitude: String,
        locale: String,
        language: String,
        timezone: String,
        simOperatorName: String?,
        simOperator: String?,
        simCountryIso: String?,
    ): Any? {
        // Booleans go out as "1" or "0" strings; a rooted device that is not an emulator, for
        // example, sends isRooted=1 and isEmulator=0. The three SIM fields fall back to an empty
        // string when null, while smDeviceUuid is passed as given, including null.
        val params = HttpParams.builder()
            .post(deviceInfoUrl)
            .addParam("smDeviceUuid", smDeviceUuid)
            .addParam("simOperatorName", simOperatorName ?: "")
            .addParam("simOperator", simOperator ?: "")
            .addParam("simCountryIso", simCountryIso ?: "")
            .addParam("isRooted", if (isRooted) "1" else "0")
            .addParam("isEmulator", if (isEmulator) "1" else "0")
            .addParam("isMock", if (isMock) "1" else "0")
            .addParam("isVpn", if (isVpn) "1" else "0")
            .addParam("latitude", latitude)
            .addParam("longitude", longitude)
            .addParam("locale", locale)
            .addParam("language", language)
            .addParam("timezone", timezone)
            .setOverrideFlag()
            .build()
        // Executes the prebuilt params through newRequest and resolves with awaitNullable.
        return XRequest.newRequest<Any?>(params).awaitNullable()
    }

    /** 通话上报截屏 **/
    suspend fun uploadCallingScreensShot(
        imgUrl: String,
        callUuid: String,
        screenshotTime: String,
        isSm: Boolean = false,
        originalImgUrl: String = ""
    ): Any? {
        // The whole if expression is the right operand of +. The path therefore ends in
        // /uploadSmScreenshot when isSm is true and in /uploadScreenshot otherwise.
        return XRequest.post("$rtcApi/callLog" + if (isSm) "/uploadSmScreenshot" else "/uploadScreenshot")
            .run {
                // The two endpoints take different params. The isSm branch sends only imgUrl and
                // screenshotTime, ignoring callUuid and originalImgUrl. The other branch also adds
                // callUuid, plus originalImgUrl when it is non-empty.
                if (isSm) {
                    addParam("imgUrl", imgUrl)
                    addParam("screenshotTime", screenshotTime)
                } else {
                    addParam("callUuid", callUuid)
                    addParam("imgUrl", imgUrl)
                    addParam("screenshotTime", screenshotTime)
                    if (StringUtils.isNotEmpty(originalImgUrl)) {
                        addParam("originalImgUrl", originalImgUrl)
                    }
                }
                // run returns its last expression, so this line hands the builder back to the
                // chain.
                this
            }
            .setGetOverride(true)
            .setOverrideFlag()
            .asRequest()
            .await()
    }

    /** The activity banner of the position [positionUuid] (requestActivityBanner). */
    suspend fun getOperateActivity(positionUuid: String): OperateActivityBean? = requestActivityBanner(positionUuid)

    /** 公屏活动图片 **/
    suspend fun requestActivityBanner(positionUuid: String): OperateActivityBean? {
        // platform is always the fixed string "1"; only positionUuid varies between calls.
        return XRequest.post(bannerActivityUrl)
            .setGetOverride(true)
            .setIgnoreUploadSls()
            .addParam("positionUuid", positionUuid)
            .addParam("platform", "1")
            .setOverrideFlag()
            .asRequest()
            .await()
    }

    /**
     * 添加公共举报
     * @param code 举报原因详细code
     * @param reportedUuid 举报用户uuid
     * @param reportDesc 举报文字描述
     * @param reportImg 资源url
     * @param callUuid 通话uuid
     * @param reportedType 被举报类型
     * @param callType 通话类型，-1 时不上传
     */
    suspend fun requestAddReport(
        code: Int,
        reportedUuid: String,
        reportedType: String,
        callUuid: String = "",
        callType: Int = -1,
        plazaTypeUuid: String = "",
        reportDesc: String = "",
        reportImg: String = "",
        isFamily: Int = 0,
        reportedContentId: String = "",
        reportedContent: String = "",
        reportedBizId: String = ""
    ): Any? {
        // run lets the optional fields be added conditionally, and the trailing this keeps the
        // builder chain going.
        return XRequest.post(addCommonReportUrl)
            .setGetOverride(true)
            .run {
                addParam("code", code.toString())
                addParam("reportedUuid", reportedUuid)
                addParam("reportedType", reportedType)

                // Empty strings count as absent and are not sent. With every default left in
                // place, a call sends only code, reportedUuid, reportedType and isFamily.
                if (!callUuid.isNullOrEmpty()) addParam("callUuid", callUuid)
                if (!reportDesc.isNullOrEmpty()) addParam("reportDesc", reportDesc)
                if (!reportImg.isNullOrEmpty()) addParam("reportImg", reportImg)
                // -1 stands for no call type and is never sent. A callType of 2, for example, goes
                // out as "2".
                if (callType != -1) addParam("callType", callType.toString())
                if (!plazaTypeUuid.isNullOrEmpty()) addParam("plazaTypeUuid", plazaTypeUuid)

                // isFamily is always sent, even at its default, where it goes out as "0".
                addParam("isFamily", isFamily.toString())
                if (!reportedContentId.isNullOrEmpty()) addParam(
                    "reportedContentId",
                    reportedContentId
                )
                if (!reportedContent.isNullOrEmpty()) addParam("reportedContent", reportedContent)
                if (StringUtils.isNotEmpty(reportedBizId)) addParam("reportedBizId", reportedBizId)
                this
            }
            .setOverrideFlag()
            .asRequest()
            .await()
    }

    /**
     * 请求app配置
     */
    suspend fun requestAppConfig(clientConfVersion: Int): AppConfigRespBean? {
        // A GET to UrlOther.appConfigUrl, with the version sent as decimal text; clientConfVersion
        // 12, for example, sends "12".
        return XRequest.get(UrlOther.appConfigUrl)
            .addParam(
                "clientConfVersion",
                clientConfVersion.toString()
            )
            .setOverrideFlag()
            .asRequest()
            .awaitNullable()
    }

    /**
     * 请求app弹窗信息
     */
    suspend fun requestAppDialogInfo(positionUuid: String): FamilyAppOperateInfoBean? {
        // The path is built inline from activityApi. requestAppReceiverRewards posts to the
        // clickCollect path under the same prefix, taking an operateActivityUuid.
        return XRequest.post("$activityApi/operateActivityApi/appPopWindowsIssued")
            .setGetOverride(true)
            .setOverrideFlag()
            .addParam("positionUuid", positionUuid)
            .asRequest()
            .await()
    }

    /**
     * 弹窗领取奖励
     */
    suspend fun requestAppReceiverRewards(operateActivityUuid: String): AppReceiverRewardBean? {
        return XRequest.post("$activityApi/operateActivityApi/clickCollect")
            .setOverrideFlag()
            .addParam("operateActivityUuid", operateActivityUuid)
            .asRequest()
            .awaitNullable()
    }

    /** 执行通话结束后是否喜欢/不喜欢 **/
    suspend fun requestCallEndLike(
        callUuid: String,
        isLike: Boolean,
        callViolationTypes: String
    ): Any? {
        // isLike is encoded as "1" or "0". callViolationTypes is passed through unchanged, even
        // when empty.
        return XRequest.post(callLikeUrl)
            .setGetOverride(true)
            .addParam("callUuid", callUuid)
            .addParam("isLike", if (isLike) "1" else "0")
            .addParam("callViolationTypes", callViolationTypes)
            .setOverrideFlag()
            .asRequest()
            .await()
    }

    /**
     * 魅力等级配置
     */
    suspend fun requestCharmLevelConfig(): List<CharmLevelInfoBean>? {
        // Uses the same asAwait plus tryTime(3, 5000L) chain as obtainWealthConfig, typed as a
        // list of CharmLevelInfoBean.
        return XRequest.post("$commonApi/charmLevel/info")
            .setGetOverride(true)
            .setOverrideFlag()
            .asRequest()
            .asAwait<List<CharmLevelInfoBean>>()
            .tryTime(3, 5000L)
            .awaitNullable()
    }

    /** 检查用户语聊房id **/
    suspend fun requestCheckUserPartyId(userUuid: String): CheckUserPartyRoomBean? {
        return XRequest.post(partyIdUrl)
            .setGetOverride(true)
            .addParam("userUuid", userUuid)
            .setOverrideFlag()
            .asRequest()
            .await()
    }

    /**
     * 确认变更头像
     */
    suspend fun requestConfirmModifyUserAvatar(): Any? {
        return XRequest.post(avatarConfirmUrl)
            .setGetOverride(true)
            .setOverrideFlag()
            .asRequest()
            .await()
    }

    /** 女性公屏匹配 **/
    suspend fun requestFemaleMatching(callType: String): CallRtcFemaleMathBean? {
        return XRequest.post(femaleMatchUrl)
            .setGetOverride(true)
            .addParam("callType", callType)
            .setOverrideFlag()
            .asRequest()
            .await()
    }

    /**
     * 临时礼物
     *
     */
    suspend fun requestGetUserTemporaryGift(targetUuid: String): List<List<MessageLimitTimeGiftBean>>? {
        // The result is typed as a list of lists of MessageLimitTimeGiftBean, matching the nesting
        // of the response.
        return XRequest.post("$snsCenterApi/userTemporaryGift/getUserTemporaryGiftV2")
            .setGetOverride(true)
            .addParam("targetUuid", targetUuid)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable()
    }

    /**
     * h5链接 - 金币商店的充值
     */
    suspend fun requestH5PayForCoinMerchant(rechargeRelationUuid: Long): RechargeH5Bean? {
        // rechargeRelationUuid is a Long and is sent in decimal form.
        return XRequest.post("$tradeApi/coinMerchant/recharge")
            .setGetOverride(true)
            .addParam("rechargeRelationUuid", rechargeRelationUuid.toString())
            .addParam("antiFraudDeviceId", ShuMeiAntiFraudHelper.getDeviceId())
            .setOverrideFlag()
            .asRequest()
            .await()
    }

    /**
     * h5链接 - 充值
     */
    suspend fun requestH5PayUrl(
        type: Int, // 2: 充值 3: 金币商店充值 4: 生成订阅充值  5: 会员权益充值  其它普通充值
        relationUuid: Long?,
        rechargeSceneType: String = "0", // 充值场景
        rechargeEventType: String,
        rechargeEntryType: String?,
        buryJson: String?,
        configUuid: String? = null
    ): RechargeH5Bean? {
        // type picks the path. 2 maps to recharge, 3 to coinMerchant, 4 to subscription and 5 to
        // vipRightsPackage, each ending in onQuickPayment. Any other value, such as 0 or 1, posts
        // to rechargeSaveUrl instead.
        return XRequest.post(
            when (type) {
                2 -> "$tradeApi/recharge/onQuickPayment"
                3 -> "$tradeApi/coinMerchant/onQuickPayment"
                4 -> "$tradeApi/subscription/onQuickPayment"
                5 -> "$tradeApi/vipRightsPackage/onQuickPayment"
                else -> rechargeSaveUrl
            }
        )
            .setGetOverride(true)
            .addParam("antiFraudDeviceId", ShuMeiAntiFraudHelper.getDeviceId())
            .addParam("rechargeSceneType", rechargeSceneType)
            .addParam("rechargeEventType", rechargeEventType)
            .run {
                // These nullable fields are skipped when null: rechargeEntryType, configUuid, and
                // relationUuid, which is sent under the key rechargeRelationUuid.
                if (rechargeEntryType != null) {
                    addParam("rechargeEntryType", rechargeEntryType)
                }

                configUuid?.let {
                    addParam("configUuid", it.toString())
                }

                relationUuid?.let {
                    addParam("rechargeRelationUuid", it.toString())
                }
                // buryJson is added even when null. As the block's last expression, its addParam
                // result becomes the value of run, and setOverrideFlag is called on it. This
                // differs from the blocks elsewhere that end in this.
                addParam("buryJson", buryJson)
            }
            .setOverrideFlag()
            .asRequest()
            .await()
    }

    /**
     * 用户自己查询是否充值过接口
     */
    suspend fun requestHasRechargedCheck(): CheckHasRechargeBean? {
        return XRequest.post("$tradeApi/recharge/hasRecharge")
            .setGetOverride(true)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable()
    }

    /** 查询消息中心未读状态 */
    suspend fun requestNoticeMessageCenterUnreadInfo(): NoticeMessageCenterReadInfoBean? {
        // Like the VIP queries, this sets setOverrideFlag without setGetOverride.
        return XRequest.post("$snsCenterApi/postInteractNotice/interactLogReadStatus")
            .setOverrideFlag()
            .asRequest()
            .awaitNullable()
    }

    /**
     * 语聊房分享
     */
    suspend fun requestPartySharePost(partyId: String): String? {
        // partyId is added before the override flags, and the result comes back as a plain
        // String?.
        return XRequest.post("$snsCenterApi/post/partyShare")
            .addParam("partyId", partyId)
            .setGetOverride(true)
            .setOverrideFlag().asRequest().awaitNullable()
    }

    /**
     * 分享动态链接生成接口
     */
    suspend fun requestPartyShareUrlAddress(relationId: String, type: String): ShortUrlInfoBean? {
        return XRequest.post("$noticeApi/share/getShortUrl")
            .addParam("relationId", relationId)
            .addParam("type", type)
            .setGetOverride(true)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable()
    }

    /**
     * 待翻译内容拉取
     */
    suspend fun requestPullContent(lastUpdateTime: Long, lastPullTime: Long): PullContentBean? {
        // The URL comes from getTranslationContentUrl, so the host depends on isLanDomainEnabled
        // at call time. spaceId is always "3", and both Long times are sent as decimal strings.
        // This call sets setIgnoreReplaceUrl but not setOverrideFlag, unlike most calls here.
        return XRequest.post(getTranslationContentUrl())
            .addParam("spaceId", "3")
            .addParam("lastUpdateTime", lastUpdateTime.toString())
            .addParam("lastPullTime", lastPullTime.toString())
            .setIgnoreReplaceUrl()
            .asRequest()
            .awaitNullable()
    }

    /**
     * 充值勾选配置
     */
    suspend fun requestRechargeBaseConfig(
        sceneType: String,
        eventType: String,
        rechargeCountryIso2: String = ""
    ): List<RechargeBaseConfigBean>? {
        // rechargeCountryIso2 is always sent, so its empty default goes out as an empty value
        // rather than being omitted.
        return XRequest.post(issueRechargeConfigUrl)
            .setGetOverride(true)
            .addParam("sceneType", sceneType)
            .addParam("eventType", eventType)
            .addParam("rechargeCountryIso2", rechargeCountryIso2)
            .setOverrideFlag()
            .asRequest()
            .await()
    }

    /**
     * 充值方式配置
     */
    suspend fun requestRechargeChannel(configUuid: Long): List<RechargeDetailConfigBean>? {
        // configUuid is a Long here, whereas requestVipPaymentMethods takes a String. It is sent
        // as its decimal text.
        return XRequest.post(issueRechargeChannelUrl)
            .setGetOverride(true)
            .addParam("configUuid", configUuid.toString())
            .setOverrideFlag()
            .asRequest()
            .await()
    }

    /** 举报校验 **/
    suspend fun requestReportCheck(targetUserUuid: String): UserSquareInfoBean? {
        // Uses the same HttpParams and newRequest pattern as getUserSquareCardInfo, with the URL
        // taken from getReportVerifyUrl.
        val params = HttpParams.builder()
            .post(getReportVerifyUrl())
            .addParam("targetUserUuid", targetUserUuid)
            .setOverrideFlag()
            .build()
        return XRequest.newRequest<Any?>(params).await()
    }

    /**
     * 举报原因
     */
    suspend fun requestReportReasons(scene: Int = 1): List<ReportReasonBean>? {
        // A GET with no override flags. scene defaults to 1 and is sent as "1".
        return XRequest.get(reportReasonsUrl)
            .addParam("scene", scene.toString())
            .asRequest()
            .await()
    }

    /**
     * 限时礼物
     */
    suspend fun requestSendLimitTimeGift(
        msgTo: String,
        callUuid: String = "",
        temporaryGiftId: String,
        num: Int,
    ): List<HBMessageContentDO>? {
        // Params are collected in a map first so callUuid can be left out when empty. num becomes
        // its decimal text, so 3 is sent as "3".
        val map = HashMap<String, String>()
        map["msgTo"] = msgTo
        if (!TextUtils.isEmpty(callUuid)) {
            map["callUuid"] = callUuid
        }
        map["temporaryGiftId"] = temporaryGiftId
        map["num"] = num.toString()

        // The whole map is added in one addParams call, and the response is typed as a list of
        // HBMessageContentDO.
        return XRequest.post("$imApi/msgRecord/sendTemporaryGiftV2")
            .setGetOverride(true)
            .addParams(map)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable()
    }

    /**
     * 签到奖励
     */
    suspend fun requestSignInReward(): Any? {
        // Sends nothing but the anti-fraud device id, which is read at call time.
        return XRequest.post(punchUrl)
            .setGetOverride(true)
            .addParam("antiFraudDeviceId", ShuMeiAntiFraudHelper.getDeviceId())
            .setOverrideFlag()
            .asRequest()
            .await()
    }

    /**
     * 生成订阅充值
     */
    suspend fun requestSubscriptionCreate(
        vipOptionUuid: String,
        buryJson: String,
    ): VipSubscriptionBean? {
        // vipOptionUuid, antiFraudDeviceId and buryJson are always sent, with no empty check.
        return XRequest.post(subscriptionCreateUrl)
            .setGetOverride(true)
            .addParam("vipOptionUuid", vipOptionUuid)
            .addParam("antiFraudDeviceId", ShuMeiAntiFraudHelper.getDeviceId())
            .addParam("buryJson", buryJson)
            .setOverrideFlag()
            .asRequest()
            .await()
    }

    /**
     * 关注与粉丝关系  targetUserUuid 目标用户 useruuid，关注的人/举报的人
     */
    suspend fun requestTargetUserRelation(targetUserUuid: String?): UserRelationBean? {
        // A GET whose nullable targetUserUuid is passed to addParam as is.
        return XRequest.get(getUserRelationUrl)
            .addParam("targetUserUuid", targetUserUuid)
            .setOverrideFlag()
            .asRequest()
            .await()
    }

    /** 请求配置数据 */
    fun buildAppConfigRequest(): XRequest<AppConfigTextRespBean> {
        // Not suspend: it returns the request built from the app config URL without awaiting it,
        // leaving the caller to decide when and how to run it. Unlike the suspend calls, it calls
        // build() before asRequest and never sets setOverrideFlag.
        return XRequest.post(getAppConfigInfoUrl())
            .setGetOverride(true)
            .build()
            .asRequest()
    }

    /**
     * 用户特征信息
     */
    suspend fun requestTrackBasicParams(): UserBasicInfoBean? {
        // Posts with no params; the response is typed as UserBasicInfoBean.
        return XRequest.post(userFeatureUrl)
            .setGetOverride(true)
            .setOverrideFlag()
            .asRequest()
            .await()
    }

    /** 上传adid */
    suspend fun requestUploadAdid(adjustId: String, gpsAdid: String, ticketId: String): Any? {
        // 在IO线程获取oaid
        val huaweiOAID = withContext(Dispatchers.IO) { HuaweiOaidBlock() }
        // The oaid value is produced on Dispatchers.IO and awaited before the request is built, so
        // this coroutine suspends until it is ready. This call sets no setOverrideFlag.
        return XRequest.post(adidUpdateUrl)
            .setGetOverride(true)
            .run {
                addParam("gpsAdid", gpsAdid)
                addParam("adjustId", adjustId)
                addParam("oaid", huaweiOAID)
                // thinkingDataId is read from BaseThinkDataHelper at build time. The ticket goes
                // under the snake_case key ticket_id, unlike the camelCase keys around it.
                addParam("thinkingDataId", BaseThinkDataHelper.getThinkingDataId())
                addParam("ticket_id", ticketId)
                this
            }
            .asRequest()
            .await()
    }

    /**
     * 上报用户充值相关信息
     */
    suspend fun requestUploadUserRechargeMoreInfo(signType: String): Boolean? {
        // Reaches its URL through getJudgeReportsInfoUrl, and the response is typed Boolean?.
        return XRequest.post(getJudgeReportsInfoUrl())
            .setGetOverride(true)
            .addParam("signType", signType)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable()
    }

    /**
     * 用户个人基础信息
     */
    suspend fun requestUserBasicInfo(): UserInfoBean? {
        return XRequest.post(basicInfoUrl)
            .setOverrideFlag()
            .asRequest()
            .await()
    }

    /** 查询用户魅力值 **/
    suspend fun requestUserCharmLevel(targetUserUuid: String): CharmLevelBean? {
        // targetUserUuid is sent as given; the result resolves with await into a CharmLevelBean.
        return XRequest.post(charmByUserUuidUrl)
            .setGetOverride(true)
            .addParam("targetUserUuid", targetUserUuid)
            .setOverrideFlag()
            .asRequest()
            .await()
    }

    /** 国家展示配置列表 **/
    suspend fun requestUserCountryList(): CallMainRespBean? {
        // Uses the same asAwait plus tryTime(3, 5000L) chain as obtainWealthConfig, typed as
        // CallMainRespBean.
        return XRequest
            .post("$commonApi/show/listCountryShowConfig")
            .setGetOverride(true)
            .setOverrideFlag()
            .asRequest()
            .asAwait<CallMainRespBean>()
            .tryTime(3, 5000L)
            .awaitNullable()
    }

    /** 查询是否七日内注册 */
    suspend fun requestUserIsSevenRegister(): IsSevenRegisterBean? {
        // Posts with no params and resolves with awaitNullable into an IsSevenRegisterBean.
        return XRequest.post(isSevenRegisterUrl)
            .setGetOverride(true)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable()
    }

    /** Follows [targetUuid] ([operator] 1) or ends it: the relation operation. */
    suspend fun followUser(targetUuid: String?, operator: Int): Any? = requestUserRelationOperate(targetUuid, operator)

    /** Takes [targetUuid] off the blacklist (relation operator 4). */
    suspend fun unblockUser(targetUuid: String?, operator: Int): Any? = requestUserRelationOperate(targetUuid, 4)

    /**
     * 用户关系操作
     */
    suspend fun requestUserRelationOperate(
        targetUuid: String?,
        operator: Int,
        map: HashMap<String, String>? = null,
    ): Any? {
        // targetUuid and operator are always sent, with operator as decimal text. The optional
        // map's entries are added after them through addParams; when no map is given, null is
        // passed through.
        return XRequest.post(userRelationOperateUrl)
            .setGetOverride(true)
            .addParam("targetUuid", targetUuid)
            .addParam("operator", operator.toString())
            .addParams(map)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable()
    }

    /**
     * 分享场景
     */
    suspend fun checkShareScene(
        type: String,
        targetType: String,
        relationId: String = "",
        targetUuid: String = "",
    ): String? {
        // Follows the same param and empty-string rules as reportShareSuccess, but posts to
        // judgeShareTimes instead of shareSuccess.
        return XRequest.post("$personalApi/share/judgeShareTimes").apply {
            if (StringUtils.isNotEmpty(targetUuid)) {
                addParam("targetUuid", targetUuid)
            }
            addParam("type", type)
            addParam("targetType", targetType)
            if (StringUtils.isNotEmpty(relationId)) {
                addParam("relationId", relationId)
            }
        }.setGetOverride(true).setOverrideFlag().asRequest().awaitNullable()
    }

    /**
     * 签到信息
     */
    suspend fun requestUserSignInInfo(): UserSignInInfoBean? {
        return XRequest.post(signInInfoUrl)
            .setGetOverride(true).setOverrideFlag().setGetOverride(true).asRequest().awaitNullable()
    }

    /** 查询vip通话折扣信息 **/
    suspend fun requestUserVipCallDiscountInfo(): CallUserVipCallDiscountInfo? {
        // The path is built inline from commonApi, and the result resolves with awaitNullable.
        return XRequest.post("$commonApi/userAppConfigInfo/getUserVipCallDiscountInfo")
            .setGetOverride(true)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable()
    }
}
