/*
 * Wraps the backend endpoints behind the Me area as one method each: own and other users' pages,
 * profile edits, real-person checks, feedback and FAQ, tasks, dress-ups and medals, privacy and
 * general settings, and guild invites. Each endpoint address is either a companion constant or is
 * joined inline from a UrlBase host. Suspend methods chain XRequest.post or get, add the call's
 * own params and in most cases addCommonParams, then call request<T>() and suspend on await or
 * awaitNullable, returning the typed result directly. Methods named build… instead assemble
 * HttpParams and return an XRequest that is not yet awaited, so the caller chooses when to run it;
 * postUserInfo also returns its request unawaited. The class declares no fields beyond the
 * companion URLs, and it reads device and account values from global helpers at call time.
 */
package com.pridatra.mine.repository

import com.pridatra.mine.api.bean.MinePartyLevelBean
import com.pridatra.mine.api.bean.MineUserVideoInfoBean
import android.text.TextUtils
import com.hb.lib.base.api.UrlBase
import com.hb.lib.base.bean.HostApplicationInfoBean
import com.hb.lib.base.bean.MineMedalItemBean
import com.hb.lib.base.bean.VipSkuPrivilegesInfoBean
import com.hb.lib.base.helper.shumei.ShuMeiAntiFraudHelper
import com.pridatra.account.api.bean.AccountLogoutInfoBean
import com.pridatra.common.api.bean.HomePageRelationBuySeatInfoBean
import com.pridatra.common.api.bean.HomePageRelationShipInfoData
import com.pridatra.mine.api.bean.MineCollectionsItemBean
import com.pridatra.mine.api.bean.MineCustomerServiceProblemTypeBean
import com.pridatra.mine.api.bean.MineDressConfigBean
import com.pridatra.mine.api.bean.MineUserDetailInfoBean
import com.pridatra.mine.api.bean.NewbieTaskInfoBean
import com.pridatra.mine.api.bean.MineInComeTaskTypeListResp
import com.pridatra.mine.api.bean.MineTaskLockGroupBean
import com.pridatra.mine.api.bean.UserPageBean
import com.pridatra.mine.api.repository.MinePinsRepository
import com.pridatra.mine.bean.ExchangeRewardInfoBean
import com.pridatra.mine.bean.FamilyPersonPageEnterBean
import com.pridatra.mine.bean.GirlHomeDataCenterBean
import com.pridatra.mine.bean.GirlWithdrawGuideInfoBean
import com.pridatra.mine.bean.MessageMikeParty
import com.pridatra.mine.bean.MineAdvanceLicenseBean
import com.pridatra.mine.bean.MineAgencyEntranceBean
import com.pridatra.mine.bean.MineAgencyUnReadMsgBean
import com.pridatra.mine.bean.MineBindInviteCodeBean
import com.pridatra.mine.bean.MineHostEntranceBean
import com.pridatra.mine.bean.MineAppealCheckBean
import com.pridatra.mine.bean.MineAristocratEntranceBean
import com.pridatra.mine.bean.MineAristocratSettingBean
import com.pridatra.mine.bean.MineCheckAliveRespBean
import com.pridatra.mine.bean.MineCustomerServiceFeedbackDetailBean
import com.pridatra.mine.bean.MineCustomerServiceProblemBean
import com.pridatra.mine.bean.MineCustomerServiceProblemDetailBean
import com.pridatra.mine.bean.MineDressUpBean
import com.pridatra.mine.bean.MineInComeEduResp
import com.pridatra.mine.bean.MineInComeEduTitleResp
import com.pridatra.mine.bean.MineIncomeDataResp
import com.pridatra.mine.bean.MineInviteEntranceConfigBean
import com.pridatra.mine.bean.MineKeepLiveConfigInfoBean
import com.pridatra.mine.bean.MineMainInfoBean
import com.pridatra.mine.bean.MineOnlineCustomerConfigBean
import com.pridatra.mine.bean.MinePrivacySettingsBean
import com.pridatra.mine.bean.MineProfileTaskListBean
import com.pridatra.mine.bean.MinePropStoreBean
import com.pridatra.mine.bean.MineSetupChargeManagerBean
import com.pridatra.mine.bean.MineTaskCenterTaskListBean
import com.pridatra.mine.bean.MineTaskJumpBean
import com.pridatra.mine.bean.MineTaskReceiveBean
import com.pridatra.mine.bean.MineTribeEntranceBean
import com.pridatra.mine.bean.MineUserGeneralConfigBean
import com.pridatra.mine.bean.MineUserLocationBean
import com.pridatra.mine.bean.MineUserRelationAvatarPartyBean
import com.pridatra.mine.bean.MineVipDisplayInfoBean
import com.pridatra.mine.bean.MineVipPrivilegesCheckRechargeBean
import com.pridatra.mine.bean.MineVoiceDescBean
import com.pridatra.mine.bean.MineWhiteDeviceBean
import com.pridatra.mine.bean.MoreGiftBean
import com.pridatra.mine.bean.OtherUserDetailInfoBean
import com.pridatra.mine.bean.PlayReviewStateInfoBean
import com.pridatra.mine.bean.ProfileProgressInfoBean
import com.pridatra.mine.bean.RealCertStateInfoBean
import com.pridatra.mine.bean.RealCertTaskInfoBean
import com.pridatra.mine.bean.SaveDiyDressInfoBean
import com.pridatra.mine.bean.UserChooseListBean
import com.pridatra.wallet.api.bean.UnreceivedIncomeInfoBean
import hb.common.data.AccountHelper
import hb.common.data.ApplicationHelper
import hb.common.xstatic.HttpParams
import hb.utils.StringUtils
import hb.xrequest.XRequest
import hb.xrequest.await
import hb.xrequest.awaitNullable

/**
 * 我的界面 repository
 */
class MineRepository : MinePinsRepository() {
    /**
     * Each val here is a string template evaluated once, when the companion object is first
     * initialised, so a UrlBase host that changes later is not reflected in these constants.
     * Methods that concatenate UrlBase inline read the host on every call instead. All of these
     * are public vals, so code outside this class can read them too.
     */
    companion object {
        /** 女神-教育身份-获取每日任务列表接口路径 */
        val eduTaskUrl = "${UrlBase.girlHomeApi}/edu/task"
        /** 女神-教育身份-获取TAB列表 */
        val eduTaskTabUrl = "${UrlBase.girlHomeApi}/edu/taskTab"
        /** 女神-我的收益 */
        val myIncomeUrl = "${UrlBase.girlHomeApi}/income/myIncome"
        /** 他人主页数据 */
        val otherPagesInfoUrl = "${UrlBase.userApi}/info/findOtherPeoplePagesInfo"
        /** 我的主页数据 */
        val ownPagesInfoUrl = "${UrlBase.userApi}/info/findOwnPagesInfo"
        /** 我赠送的礼物 */
        val myGiftListUrl = "${UrlBase.tradeApi}/gift/mylist"
        /** 我收到的礼物 */
        val targetGiftListUrl = "${UrlBase.tradeApi}/gift/targelist"
        /** 用户退出 */
        val logoutUrl = "${UrlBase.userApi}/auth/logout"
        /** 提交用户真人认证结果数据 */
        val submitRealPersonReviewUrl = "${UrlBase.userApi}/apply/submitRealPersonReview"
        /** 阿里云活体检测结果回调 */
        val livenessSuccessCallbackUrl = "${UrlBase.userApi}/apply/aliyunLivenessSuccessCallback"
        /** 新版我的主页面 */
        val myPageInfoUrl = "${UrlBase.userApi}/info/getMyPageInfo"
        /** 获取亲密关系关系列表 */
        val relationListUrl = "${UrlBase.snsCenterApi}/userRelation/getRelationList"
        /** FAQ 热点问题列表 */
        val hotQuestionsUrl = "${UrlBase.commonApi}/feedbackBasic/findHotQuestions"
        /** 获取活体检测类型 */
        val livenessCheckTypeUrl = "${UrlBase.userApi}/apply/getLivenessCheckType"
        /** FAQ 问题类型 */
        val faqTypesUrl = "${UrlBase.commonApi}/feedbackBasic/findFaqTypes"
        /** FAQ 获取反馈设置 */
        val feedbackSettingsUrl = "${UrlBase.commonApi}/feedbackBasic/findFeedbackSettings"
        /** FAQ 获取问题详细信息 */
        val faqDetailUrl = "${UrlBase.commonApi}/feedbackBasic/getFaqManagementById"
        /** FAQ 获取问题列表 */
        val faqsByTypeUrl = "${UrlBase.commonApi}/feedbackBasic/findFaqManagementsByFaqTypeId"
        /** 根据用户Uuid获取自己或者其他人的个人资料接口 */
        val detailInfoByUuidUrl = "${UrlBase.userApi}/info/findDetailInfoByUuid"
        /**
         * 获取意见反馈列表
         */
        val feedbackInfosUrl = "${UrlBase.commonApi}/feedbackInfo/findFeedbackInfosByUserUuid"
        /**
         * 添加反馈
         */
        val addFeedbackUrl = "${UrlBase.commonApi}/feedbackInfo/addFeedbackInfo"
        /**
         * 获取反馈聊天记录详情
         */
        val feedbackDetailsUrl = "${UrlBase.commonApi}/feedbackReplyLog/findFeedbackDetails"
        /**
         * 获取邀约列表
         */
        val inviteListUrl = "${UrlBase.guildApi}/hostInvite/inviteList"

        /**
         * 拉取保活配置
         */
        val keepAliveConfigUrl = "${UrlBase.commonApi}/keepAlive/config"
        /**
         * 获取经纬度以及城市名称
         */
        val userLocationUrl = "${UrlBase.userApi}/location/getByUserUuid"
        /**
         * 领取每日任务
         */
        val taskReceiveUrl= "${UrlBase.taskApi}/task/receive"
        /**
         * Address of the service-item pricing configuration that requestMyServiceItems reads.
         */
        val serviceItemsUrl = "${UrlBase.userApi}/userServiceConfig/getServiceItems"
        /**
         * Used by requestVideoSwitch, which sends no value of its own.
         */
        val videoSwitchUrl = "${UrlBase.userApi}/userServiceConfig/videoSwitch"
        /**
         * Used by requestVoiceSwitch, under the same userServiceConfig path as videoSwitchUrl.
         */
        val voiceSwitchUrl = "${UrlBase.userApi}/userServiceConfig/voiceSwitch"
        /**
         * Shares the hostInvite path with inviteListUrl; buildAcceptInviteRequest sends an
         * inviteId here.
         */
        val acceptInviteUrl = "${UrlBase.guildApi}/hostInvite/accept"
        /**
         * buildRejectInviteRequest sends the same inviteId key to this address.
         */
        val rejectInviteUrl = "${UrlBase.guildApi}/hostInvite/reject"
        /**
         * Queried by buildAgencyUnreadMsgRequest, whose result type is MineAgencyUnReadMsgBean.
         */
        val existWaitConfirmInviteUrl = "${UrlBase.guildApi}/hostInvite/existWaitConfirmInvite"
        /**
         * Shared by getUserDetailInfoNew and buildUserDetailInfoRequest, which build the same
         * request; the first awaits it and the second returns it unsent, so a change here affects
         * both.
         */
        val detailInfoUrl = "${UrlBase.userApi}/info/findDetailInfo"
        /**获取语音介绍文案和打招呼语音*/
        val voiceIntroUrl = "${UrlBase.commonApi}/voiceIntroConfig/getVoiceIntro"
        /**获取个人资料选择列表*/
        val personalInfoContentUrl = "${UrlBase.commonApi}/personalInfoConfig/getPersonalInfoContent"
        /**保存个人资料*/
        val editFileInfoUrl = "${UrlBase.userApi}/info/editFileInfo"
        /**公会-主播证件-删除照片*/
        val deleteHostFileUrl = "${UrlBase.guildApi}/hostFileInfo/deleteHostFile"
        /**公会-主播证件-保存照片*/
        val saveHostFileUrl = "${UrlBase.guildApi}/hostFileInfo/saveHostFile"
        /**APP配置多语言（语言切换手动修改）*/
        val changeLangUrl = "${UrlBase.userApi}/info/changeLang"

        // ================= 任务 ====================
        /**获取任务列表*/
        val selectAppTaskInfoUrl = "${UrlBase.activityApi}/taskInfoApi/selectAppTaskInfo"
        /**上报任务跳转*/
        val taskJumpUrl = "${UrlBase.activityApi}/taskInfoApi/taskJump"
        /**我的-用户任务信息*/
        val selectUserTaskInfoUrl = "${UrlBase.userApi}/info/selectUserTaskInfo"
        /**我的-访客列表*/
        val visitorRecordUrl = "${UrlBase.userApi}/visitorRecord/list"
        /**获取正在佩戴中的称号*/
        val usingMedalUrl = "${UrlBase.userApi}/medalAchievement/listUsingMedal"
        /**获取正在佩戴中的装扮，坐骑等*/
        val usingDressUrl = "${UrlBase.userApi}/dress/using"
        /**获取称号成就列表*/
        val medalAchievementUrl = "${UrlBase.userApi}/medalAchievement/listMedalAchievement"
        /**查询装扮列表*/
        val dressListUrl = "${UrlBase.userApi}/dress/list"
        /**查询道具卡片列表*/
        val propCardListUrl = "${UrlBase.userApi}/userPropCard/list"
        /** 获取装扮配置 */
        val dressConfigUrl = "${UrlBase.commonApi}/dressConfig/getConfigInfo"
        /**佩戴称号、取下称号*/
        val useMedalUrl = "${UrlBase.userApi}/medalAchievement/use"
        /** 使用道具卡片 */
        val useCardPropUrl = "${UrlBase.userApi}/userPropCard/use"
        /**佩戴、取下*/
        val changeDressUrl = "${UrlBase.userApi}/dress/change"
        //获取用户礼物墙
        val giftWallUrl = "${UrlBase.tradeApi}/gift/listGiftWall"
        //礼物墙送礼
        val giftWallSendUrl = "${UrlBase.tradeApi}/gift/giftWallSend"

        //限时优惠业务权益详情
        val advanceLicenseUrl = "${UrlBase.userApi}/common/advanceLicense"

        /**新用户任务列表接口*/
        val newUserTaskListUrl = "${UrlBase.taskApi}/femaleTask/getNewUserTaskList"
        /**女生收入页某类任务列表*/
        val taskTypeListUrl = "${UrlBase.taskApi}/femaleTask/getTaskTypeList"
        /**女生收入页某类任务的限时分组*/
        val taskLockGroupsUrl = "${UrlBase.taskApi}/femaleTask/getTaskLockGroups"
        /**获取邀请入口配置*/
        val inviteEntranceConfigUrl = "${UrlBase.commonApi}/inviteEntranceConfig/clientQuery"

        /**背包列表**/
        val backpackListUrl = "${UrlBase.userApi}/userPack/list"
        /**背包使用记录**/
        val backpackLogUrl = "${UrlBase.userApi}/backpackLog/list"

        /**家族-个人主页入口*/
        val personalHomepageEntranceUrl = "${UrlBase.familyApi}/familyEntrance/personalHomepageEntrance"

        /**下载页面任务领取*/
        val downloadTaskUrl = "${UrlBase.activityApi}/taskInfoApi/downloadTask"

        /**我的入口配置*/
        val entryConfigUrl = "${UrlBase.commonApi}/entryConfig/my"

        /**获取用户通用设置开关*/
        val generalSwitchUrl = "${UrlBase.personalApi}/userGeneralConf/userGeneralConfSwith"
        /**获取用户通用设置*/
        val generalConfUrl = "${UrlBase.personalApi}/userGeneralConf/get"
        /**编辑用户通用设置*/
        val editGeneralConfUrl = "${UrlBase.personalApi}/userGeneralConf/edit"

        /**获取用户所有认证列表*/
        val certificationListUrl = "${UrlBase.activityApi}/certificationCenter/list"
        /**获取用户最新发布的动态*/
        val latestPostUrl = "${UrlBase.snsCenterApi}/post/pageUserLatestPost"

        /**会员购买展示信息*/
        val memberPurchaseDisplayUrl = "${UrlBase.mergeApi}/vipConfig/memberPurchaseDisplay"

        /**隐私设置-获取-列表：获取用户全部的隐私功能开关设置*/
        val privacySettingsUrl = "${UrlBase.personalApi}/privacySettings/get"
        /**隐私设置-编辑-保存隐私设置*/
        val editPrivacySettingsUrl = "${UrlBase.personalApi}/privacySettings/edit"
    }

    /** 女生任务获取Tab */
    suspend fun requestEduTaskTitle(): List<MineInComeEduTitleResp>? {
        // Sends only the common parameters and returns the nullable list from awaitNullable, so
        // callers must handle null.
        return XRequest.post(eduTaskTabUrl)
            .setGetOverride(true)
            .addCommonParams()
            .request<List<MineInComeEduTitleResp>?>().awaitNullable()
    }

    /** 女生任务获取任务数据 */
    suspend fun requestEdu(categoryId: String, page: Int = 0, pageSize: Int = 10): List<MineInComeEduResp>? {
        // Unlike the camelCase keys elsewhere in this class, this call uses snake_case keys. With
        // the defaults, a call for category "7" sends category_id=7, page=0 and page_size=10.
        // Paging here therefore starts at 0, while requestRelationList and the dress lists send
        // page 1 first.
        return XRequest.post(eduTaskUrl)
            .param("category_id", categoryId.toString())
            .param("page", page.toString())
            .param("page_size", pageSize.toString())
            .setGetOverride(true)
            .addCommonParams()
            .request<List<MineInComeEduResp>?>().awaitNullable()
    }

    /** 女生任务获取收益数据 */
    suspend fun requestMineIncome(): MineIncomeDataResp? {
        // Fetches the income summary with only the common parameters.
        return XRequest.post(myIncomeUrl)
            .setGetOverride(true)
            .addCommonParams()
            .request<MineIncomeDataResp?>().awaitNullable()
    }

    /**
     * 他人主页数据
     */
    suspend fun requestOtherPage(targetUserUuid: String): UserPageBean? {
        // The viewed user is identified only by targetUserUuid; own-page data comes from
        // requestMyPageInfo, which uses a different endpoint.
        return XRequest.post(otherPagesInfoUrl)
            .param("targetUserUuid", targetUserUuid)
            .addCommonParams()
            .request<UserPageBean?>()
            .await()
    }

    /**
     * 我的主页数据
     */
    suspend fun requestMyPageInfo(): UserPageBean? {
        // Has the same result type as requestOtherPage but sends no target uuid; only the common
        // parameters go with the request.
        return XRequest.post(ownPagesInfoUrl)
            .addCommonParams()
            .request<UserPageBean?>()
            .await()
    }

    /**
     * 退出登录
     */
    suspend fun requestLogOut(): AccountLogoutInfoBean? {
        // Built through HttpParams.builder(), whose request<T>() yields a request directly. The
        // build… methods below take a different route, through build() and newRequest.
        val param = HttpParams.builder()
            .post(logoutUrl)
            .addCommonParams()
            .request<AccountLogoutInfoBean?>()

        // Returns the nullable logout bean that awaitNullable yields.
        return param.awaitNullable()
    }


    /**
     * 提交用户真人认证结果数据
     */
    suspend fun requestRealCertCheckInfoV2(
        livingAvatar: String,
        faceSnapshot: String,
        livenessId: String,
        type: Int
    ): RealCertStateInfoBean? {
        // Sends the liveness results with apiVersion fixed at "2" and the caller's type under the
        // key authType; checkAliYunResult reports authType under the same key. Here the common
        // parameters are added before the call-specific ones.
        return XRequest.post(submitRealPersonReviewUrl)
            .setGetOverride(true)
            .addCommonParams()
            .param("livingAvatar", livingAvatar)
            .param("faceSnapshot", faceSnapshot)
            .param("livenessId", livenessId)
            .param("apiVersion", "2")
            .param("authType", type.toString())
            .request<RealCertStateInfoBean?>()
            .awaitNullable()
    }

    /**
     * 查询真人认证信息
     */
    suspend fun requestARRealCheckInfo( onlyInitOssToken:Boolean = false): String? {
        // Reads the real-person review info as a raw String and leaves parsing to the caller. The
        // let block adds apiVersion=2 only when onlyInitOssToken is true; otherwise it passes the
        // builder on unchanged, so the default call sends just the common parameters.
        return XRequest.post(UrlBase.userApi + "/apply/checkRealPersonReviewInfo").setGetOverride(true)
            .let{
                if (onlyInitOssToken){
                    // Same fixed apiVersion value that requestRealCertCheckInfoV2 sends.
                    it.param("apiVersion", "2")
                } else it
            }
            .addCommonParams().request<String?>().await()

    }

    /**
     * 阿里云活体检测成功回调
     */
    suspend fun checkAliYunResult(
        transactionId: String,
        authType: Int
    ): RealCertStateInfoBean? {
        // Reports a successful liveness transaction by its transactionId plus authType, the same
        // key used by requestRealCertCheckInfoV2. Unlike that method, this call does not apply
        // setGetOverride.
        return XRequest.post(livenessSuccessCallbackUrl).addCommonParams()
            .param("transactionId", transactionId)
            .param("authType", authType.toString())
            .request<RealCertStateInfoBean?>().awaitNullable()
    }


    /**
     * 获取活体检测类型
     */
    suspend fun checkAliveType(): MineCheckAliveRespBean? {
        // Asks which liveness check type applies and returns the nullable MineCheckAliveRespBean.
        return XRequest.post(livenessCheckTypeUrl)
            .setGetOverride(true)
            .addCommonParams()
            .request<MineCheckAliveRespBean?>()
            .awaitNullable()
    }

    /**
     * Builds the Me page request but does not await it; requestMineDataNew awaits it, and other
     * callers can hold the XRequest and run it themselves. Unlike most calls in this class, it
     * does not call setGetOverride.
     */
    fun buildMineMainInfoRequest(): XRequest<MineMainInfoBean> {
        val param = HttpParams.builder()
            .post(myPageInfoUrl)
            .addCommonParams()
        // build() turns the configured builder into the HttpParams that newRequest wraps.
        val httpParams = param.build()
        return XRequest.newRequest<MineMainInfoBean>(httpParams)
    }

    /**
     * 新版我的主页面
     */
    suspend fun requestMineDataNew(): MineMainInfoBean? {
        // Awaits the same request that buildMineMainInfoRequest returns, so both paths share one
        // definition of the Me page call.
        return buildMineMainInfoRequest().await()
    }

    /**
     * 我的-获取用户任务信息
     */
    suspend fun selectUserTaskInfo(): MineProfileTaskListBean? {
        // Fetches the user's task block; taskJump reports a tap on one of these tasks.
        return XRequest.post(selectUserTaskInfoUrl)
            .setGetOverride(true)
            .addCommonParams()
            .request<MineProfileTaskListBean?>()
            .await()
    }

    /**
     * 点击任务之后进行调用上报
     */
    suspend fun taskJump(taskUuid: String, taskLabel: String): MineTaskJumpBean? {
        // Reports a task tap, passing taskUuid and taskLabel as given.
        return XRequest.post(taskJumpUrl)
            .setGetOverride(true)
            .param("taskUuid", taskUuid)
            .param("taskLabel", taskLabel)
            .addCommonParams()
            .request<MineTaskJumpBean?>()
            .await()
    }

    /**
     * 下载页面任务领取
     */
    suspend fun submitDownloadAppTaskInfo(taskUuid: String): String? {
        // Claims the download-page task and keeps the response as an untyped String.
        return XRequest.post(downloadTaskUrl)
            .setGetOverride(true)
            .param("taskUuid", taskUuid)
            .addCommonParams()
            .request<String?>()
            .await()
    }

    /**
     * 获取FAQ问题类型列表
     */
    suspend fun requestFAQTypes(): List<MineCustomerServiceProblemTypeBean>? {
        // A plain GET with neither setGetOverride nor the common parameters, the same pattern
        // requestHotProblem uses.
        return XRequest.get(faqTypesUrl)
            .request<List<MineCustomerServiceProblemTypeBean>?>()
            .await()
    }

    /**
     * 获取FAQ热点问题列表
     */
    suspend fun requestHotProblem(): List<MineCustomerServiceProblemBean>? {
        // Same bare GET pattern as requestFAQTypes.
        return XRequest.get(hotQuestionsUrl)
            .request<List<MineCustomerServiceProblemBean>?>()
            .await()
    }


    /**
     * 获取FAQ 反馈设置
     * @param id 为 -1 时不传
     */
    suspend fun requestFeedbackTypes(id: Long = -1L, enterSource: Int): List<MineCustomerServiceProblemTypeBean>? {
        // A map is used so the id key can be left out entirely.
        val param: MutableMap<String, String> = HashMap()
        // -1 is the sentinel for no id. With the default, only enterSource is sent; with id=12 and
        // enterSource=3, the map holds id=12 and enterSource=3.
        if (id != -1L) {
            param["id"] = id.toString()
        }
        // enterSource has no default and is always sent.
        param["enterSource"] = enterSource.toString()
        // A GET that adds the whole map in one call, with no common parameters.
        return XRequest.get(feedbackSettingsUrl)
            .addParams(param)
            .request<List<MineCustomerServiceProblemTypeBean>?>().await()
    }


    /** 获取FAQ问题详情 */
    suspend fun requestProblemDetail(faqManagementId: Long): MineCustomerServiceProblemDetailBean? {
        // A POST carrying only faqManagementId, with no setGetOverride and no common parameters.
        val param = XRequest.post(faqDetailUrl)
            .param("faqManagementId", faqManagementId.toString())
        return param.request<MineCustomerServiceProblemDetailBean?>()
            .await()
    }

    /**
     * 拉取保活配置
     */
    suspend fun requestKeepLiveByBrandName(brand: String?): MineKeepLiveConfigInfoBean? {
        // A null brand is sent as the empty string, so the brand key is always present.
        val b = XRequest.post(keepAliveConfigUrl)
            .param("brand", brand ?: "")
            .addCommonParams()
        return b.request<MineKeepLiveConfigInfoBean?>()
            .await()
    }

    /**
     * 获取自己的个人资料
     */
    suspend fun getUserDetailInfoNew(): MineUserDetailInfoBean? {
        // Builds the same request as buildUserDetailInfoRequest, but converts it with toRequest
        // and awaits it here.
        val param = HttpParams.builder()
            .post(detailInfoUrl)
            .setGetOverride(true)
            .addCommonParams()
        val httpParams = param.build()
        // toRequest on the built HttpParams is a third way of producing a request, alongside
        // newRequest and the fluent XRequest.post chain.
        return httpParams.toRequest<MineUserDetailInfoBean?>().awaitNullable()
    }

    /**
     * 是否存在待确认的邀约
     */
    fun buildAgencyUnreadMsgRequest(): XRequest<MineAgencyUnReadMsgBean> {
        // Returns the unawaited check for a pending guild invite; the caller awaits it.
        val param = HttpParams.builder()
            .post(existWaitConfirmInviteUrl)
            .setGetOverride(true)
            .addCommonParams()
        val httpParams = param.build()
        return XRequest.newRequest<MineAgencyUnReadMsgBean>(httpParams)
    }

    /**
     * 拒绝邀约
     */
    fun buildRejectInviteRequest(inviteId: String): XRequest<Any> {
        // The result is typed as Any, so callers get no structured body, only the outcome of the
        // call.
        val param = HttpParams.builder()
            .post(rejectInviteUrl)
            .setGetOverride(true)
            .param("inviteId", inviteId)
            .addCommonParams()
        val httpParams = param.build()
        return XRequest.newRequest<Any>(httpParams)
    }

    /**
     * 接受邀约
     */
    fun buildAcceptInviteRequest(inviteId: String): XRequest<Any> {
        // Mirrors buildRejectInviteRequest against acceptInviteUrl, using the same inviteId key.
        val param = HttpParams.builder()
            .post(acceptInviteUrl)
            .setGetOverride(true)
            .param("inviteId", inviteId)
            .addCommonParams()
        val httpParams = param.build()
        return XRequest.newRequest<Any>(httpParams)
    }

    /**
     * 根据Uuid获取其他人的个人资料
     */
    fun buildOtherUserDetailInfoRequest(uuid: String): XRequest<OtherUserDetailInfoBean> {
        // Sends the uuid under the key userUuid and, unlike the own-profile builders, does not
        // call setGetOverride.
        val param = HttpParams.builder()
            .post(detailInfoByUuidUrl)
            .param("userUuid", uuid)
            .addCommonParams()
        val httpParams = param.build()
        return XRequest.newRequest<OtherUserDetailInfoBean>(httpParams)
    }

    /**
     * 发送反馈
     */
    suspend fun addUserFeedback(
        nickname: String, userEmail: String, feedbackTypeId: Long, feedbackContent: String,
        imgUrl: String, deviceBrand: String, deviceTypeData: String, sdkData: String, enterSource: Int,
        feedbackSubTypeId: Long, businessId: String,
    ): Any? {
        // Optional fields are added only when they are set, so this method never adds empty
        // imgUrl, userEmail or businessId keys, nor a zero feedbackSubTypeId.
        val builder = XRequest.post(addFeedbackUrl)
            .setGetOverride(true)
        // TextUtils.isEmpty is true for null or "", so an empty imgUrl leaves its key out.
        if (!TextUtils.isEmpty(imgUrl)) {
            builder.param("imgUrl", imgUrl)
        }
        // userEmail follows the same rule: an empty string omits the key.
        if (!TextUtils.isEmpty(userEmail)) {
            builder.param("userEmail", userEmail)
        }
        // param is called on builder without reassigning it, so this chain relies on param adding
        // to the same builder that is sent below. nickname, feedbackTypeId and feedbackContent are
        // always sent, even when empty, and deviceToken and deviceId are read from the global
        // helpers at call time.
        builder.param("nickname", nickname)
            .param("feedbackTypeId", feedbackTypeId.toString())
            .param("feedbackContent", feedbackContent)
            .param("deviceBrand", deviceBrand)
            .param("deviceTypeData", deviceTypeData)
            .param("sdkData", sdkData)
            .param("deviceToken", ApplicationHelper.getDeviceToken()).param("deviceId", ShuMeiAntiFraudHelper.getDeviceId())
            .param("enterSource", enterSource.toString())
        // 0 means no subtype: feedbackSubTypeId=0 is omitted, while 4 is sent as "4".
        if (feedbackSubTypeId != 0L) {
            builder.param("feedbackSubTypeId", feedbackSubTypeId.toString())
        }
        // businessId is sent only when StringUtils.isNotEmpty accepts it.
        if (StringUtils.isNotEmpty(businessId)){
            builder.param("businessId", businessId)
        }
        // The common parameters go on last, after every optional field has been decided.
        builder.addCommonParams()
        // Returns whatever await yields, typed as Any?.
        return builder.request<Any?>().await()
    }

    /**
     * 获取反馈聊天记录详情
     */
    suspend fun requestFeedbackDetail(feedbackInfoId: Long): MineCustomerServiceFeedbackDetailBean? {
        // Sends the same device token and anti-fraud device id pair as addUserFeedback, together
        // with the feedback id.
        return XRequest.post(feedbackDetailsUrl).setGetOverride(true)
            .param("feedbackInfoId", feedbackInfoId.toString())
            .param("deviceToken", ApplicationHelper.getDeviceToken()).param("deviceId", ShuMeiAntiFraudHelper.getDeviceId())
            .addCommonParams()
            .request<MineCustomerServiceFeedbackDetailBean?>()
            .await()
    }

    /**
     * 继续发送反馈
     */
    suspend fun continueFeedbackInfo(
        feedbackId: Long,
        feedbackContent: String,
        imgUrl: String
    ): Any? {
        // Appends to an existing feedback thread. imgUrl is sent even when empty, unlike in
        // addUserFeedback, and neither device fields nor setGetOverride are added.
        return XRequest.post(UrlBase.commonApi+ "/feedbackInfo/continueFeedbackInfo")
            .param("feedbackId", feedbackId.toString())
            .param("feedbackContent", feedbackContent)
            .param("imgUrl", imgUrl)
            .addCommonParams()
            .request<Any?>().awaitNullable()
    }

    /**
     * 获取经纬度以及城市名称
     */
    suspend fun requestLocationByUserUuid(): MineUserLocationBean? {
        // Reads the stored coordinates and city name. No uuid parameter is sent; only the common
        // parameters go with the request.
        return XRequest.post(userLocationUrl)
            .setGetOverride(true)
            .addCommonParams()
            .request<MineUserLocationBean?>()
            .awaitNullable()
    }

    /**
     * 领取每日任务
     */
    suspend fun timoTaskReceive(recordId: String): MineTaskReceiveBean? {
        // Claims one daily task, identified by recordId.
        return XRequest.post(taskReceiveUrl)
            .setGetOverride(true)
            .param("recordId", recordId)
            .addCommonParams()
            .request<MineTaskReceiveBean?>()
            .awaitNullable()
    }

    /**
     * 获取服务项配置
     */
    suspend fun requestMyServiceItems(): MineSetupChargeManagerBean? {
        // Reads the service-item pricing that requestChargeUpdatePrice changes.
        return XRequest.post(serviceItemsUrl)
            .setGetOverride(true)
            .addCommonParams()
            .request<MineSetupChargeManagerBean?>().await()
    }

    /**
     * 修改服务价格
     */
    suspend fun requestChargeUpdatePrice(type: Int, price: Long): Any? {
        // Both values are sent as decimal strings; for example, type=1 and price=300 are sent as
        // type "1" and price "300".
        return XRequest.post(UrlBase.userApi + "/userServiceConfig/updPrice")
            .setGetOverride(true)
            .param("type", type.toString())
            .param("price", price.toString())
            .addCommonParams()
            .request<Any?>()
            .awaitNullable()
    }

    /** The call mask type of the host's video calls ([maskType] 1 the call mask, 0 the normal one). */
    suspend fun requestUpdateMaskType(maskType: Int): Any? {
        // Uses the rtcApi host, unlike the neighbouring switch calls, which use the user service
        // configuration; maskType is sent as "1" or "0".
        return XRequest.post(UrlBase.rtcApi + "/call/updateUserMaskSetting")
            .setGetOverride(true)
            .param("maskType", maskType.toString())
            .addCommonParams()
            .request<Any?>()
            .awaitNullable()
    }

    /**
     * Calls the video switch endpoint without passing any on/off value; the request carries only
     * the common parameters.
     */
    suspend fun requestVideoSwitch(): Any? {
        return XRequest.post(videoSwitchUrl)
            .setGetOverride(true)
            .addCommonParams()
            .request<Any?>()
            .awaitNullable()
    }

    /**
     * Voice counterpart of requestVideoSwitch, which likewise sends no value of its own.
     */
    suspend fun requestVoiceSwitch(): Any? {
        return XRequest.post(voiceSwitchUrl)
            .setGetOverride(true)
            .addCommonParams()
            .request<Any?>()
            .awaitNullable()
    }

    /**
     * 获取设备白名单
     */
    suspend fun requestDeviceWhite(): MineWhiteDeviceBean? {
        // Checks the device against the whitelist using the anti-fraud device id, with no common
        // parameters and no setGetOverride.
        return XRequest.post(UrlBase.userApi + "/whiteList/existsDeviceToken")
            .param("deviceToken", ShuMeiAntiFraudHelper.getDeviceId())
            .request<MineWhiteDeviceBean?>()
            .awaitNullable()
    }

    /**
     * 获取自己的个人资料请求
     */
    fun buildUserDetailInfoRequest(): XRequest<MineUserDetailInfoBean> {
        // The unawaited form of the request that getUserDetailInfoNew sends, built through
        // newRequest instead of toRequest.
        val param = HttpParams.builder()
            .post(detailInfoUrl)
            .setGetOverride(true)
            .addCommonParams()
        val httpParams = param.build()
        return XRequest.newRequest<MineUserDetailInfoBean>(httpParams)
    }

    /**
     * 保存个人资料
     */
    suspend fun saveUserInfo(fileType: String, fileUrl: String): String? {
        // Saves one profile file, sending fileType and fileUrl as given.
        return XRequest.post(editFileInfoUrl)
            .setGetOverride(true)
            .param("fileType", fileType)
            .param("fileUrl", fileUrl)
            .addCommonParams()
            .request<String?>()
            .await()
    }

    /**
     * 删除公会证件照片接口
     */
    suspend fun hostApplyDeletePhoto(
        fileId: String,
        type: String
    ): HostApplicationInfoBean.HostFileInfo? {
        // Removes one guild certificate photo, identified by fileId and type, and returns a
        // nullable HostFileInfo.
        return XRequest.post(deleteHostFileUrl)

            .setGetOverride(true)
            .param("fileId", fileId)
            .param("type", type)
            .addCommonParams()
            .request<HostApplicationInfoBean.HostFileInfo?>()
            .await()
    }

    /**
     * 上传公会证件照片接口
     */
    suspend fun hostApplyUploadFile(
        fileUrl: String,
        fileType: String
    ): HostApplicationInfoBean.HostFileInfo? {
        // Registers an uploaded photo URL with its fileType; this endpoint shares the hostFileInfo
        // path with deleteHostFileUrl.
        return XRequest.post(saveHostFileUrl)

            .setGetOverride(true)
            .param("fileUrl", fileUrl)
            .param("fileType", fileType)
            .addCommonParams()
            .request<HostApplicationInfoBean.HostFileInfo?>()
            .await()
    }

    /**
     * 获取语音介绍文案和打招呼语音
     *  genderCode(性别编码，1=男，2=女)
     */
    suspend fun requestVoiceDescUrl(): MineVoiceDescBean {
        // Gender is read from AccountHelper at call time: "2" for a female account and "1" for any
        // other account, matching the doc above.
        val genderCode = if (AccountHelper.isFemale()) "2" else "1"
        // Unlike the nullable beans elsewhere in this class, the result type here is a non-null
        // MineVoiceDescBean, obtained with await.
        return XRequest.post(voiceIntroUrl)
            .setGetOverride(true)
            .param("genderCode", genderCode)
            .addCommonParams()
            .request<MineVoiceDescBean>()
            .await()
    }

    /**
     * 获取个人资料选择列表
     */
    suspend fun requestUserItemChooseUrl(
        type: String
    ): UserChooseListBean? {
        // type selects which selection list to fetch and is passed through as given.
        return XRequest.post(personalInfoContentUrl)
            .setGetOverride(true)
            .param("type", type)
            .addCommonParams()
            .request<UserChooseListBean?>()
            .await()
    }

    /**
     * 设置语言
     */
    suspend fun changeLanguage(lang: String): String? {
        // Sends the chosen language code and returns a nullable String.
        return XRequest.post(changeLangUrl)
            .setGetOverride(true)
            .param("lang", lang)
            .addCommonParams()
            .request<String?>().awaitNullable()
    }

    /**
     * 获取 我的-任务中心-任务列表
     */
    fun buildTaskCenterRequest(): XRequest<MineTaskCenterTaskListBean> {
        // Unlike the other builders, this one applies setGetOverride before post and never calls
        // addCommonParams; setOptions(true, true) is applied to the builder before build.
        val param = HttpParams.builder()
            .setGetOverride(true)
            .post(selectAppTaskInfoUrl)
            .setOptions(true, true)
        val httpParams = param.build()
        // toRequest infers its type argument from the declared return type,
        // XRequest<MineTaskCenterTaskListBean>.
        return httpParams.toRequest()
    }

    /** 自动翻译语言列表地址 */
    fun getTranslateLangListUrl(): String {
        // Returns only the address, built on each call, for callers that send the request
        // themselves; sendTranslateLang posts to the neighbouring endpoint.
        return UrlBase.personalApi + "/userGeneralConf/getTranslateLangList"
    }

    /**
     * Saves the automatic-translation language, sent under the key lang, and returns a nullable
     * String.
     */
    suspend fun sendTranslateLang(lang: String):String?{
        return XRequest.post(UrlBase.personalApi + "/userGeneralConf/setAutoTranslateLang")
            .setGetOverride(true)
            .param("lang",lang)
            .addCommonParams()
            .request<String?>().awaitNullable()
    }

    /** 新用户任务列表接口 */
    suspend fun requestNewbieTaskInfo(): NewbieTaskInfoBean?{
        // Fetches the newbie task list with only the common parameters.
        return XRequest.post(newUserTaskListUrl)
            .setGetOverride(true)
            .addCommonParams()
            .request<NewbieTaskInfoBean?>()
            .awaitNullable()
    }

    /** The tasks of the income task type [taskType] (1001 newbie, 1003 growth, 1005 fun chat, 1006 limit time). */
    suspend fun getTaskTypeList(taskType: Int): List<MineInComeTaskTypeListResp>? {
        // taskType is sent as a decimal string, so 1003 becomes "1003"; getTaskLockGroups uses the
        // same key.
        return XRequest.post(taskTypeListUrl)
            .setGetOverride(true)
            .param("taskType", taskType.toString())
            .addCommonParams()
            .request<List<MineInComeTaskTypeListResp>?>()
            .awaitNullable()
    }

    /** The time-limited groups of the income task type [taskType]. */
    suspend fun getTaskLockGroups(taskType: Int): List<MineTaskLockGroupBean>? {
        // Follows the same taskType convention as getTaskTypeList.
        return XRequest.post(taskLockGroupsUrl)
            .setGetOverride(true)
            .param("taskType", taskType.toString())
            .addCommonParams()
            .request<List<MineTaskLockGroupBean>?>()
            .awaitNullable()
    }

    /**
     * Reads the invite entrance configuration. Unlike most getters here, it uses await rather than
     * awaitNullable.
     */
    suspend fun requestInviteEntranceConfig(): MineInviteEntranceConfigBean? {
        return XRequest.post(inviteEntranceConfigUrl)
            .setGetOverride(true)
            .addCommonParams()
            .request<MineInviteEntranceConfigBean?>().await()
    }

    /** 获取正在佩戴中的称号 */
    suspend fun requestUsingMedal(targetUuid: String): List<MineMedalItemBean>? {
        // Lists the medals that targetUuid is wearing; requestUseMedal changes which medals are
        // worn.
        return XRequest.post(usingMedalUrl)

            .setGetOverride(true).param("targetUuid", targetUuid).addCommonParams().request<List<MineMedalItemBean>?>().await()
    }

    /** 获取正在佩戴中的装扮 */
    suspend fun requestDressUpUsing(targetUuid: String): MineDressUpBean? {
        // type is fixed at "1", the same value that requestRidesList sends.
        return XRequest.post(usingDressUrl)
            .setGetOverride(true)
            .param("targetUuid", targetUuid)
            .param("type", "1")
            .addCommonParams()
            .request<MineDressUpBean?>().awaitNullable()
    }

    /** 获取座驾列表*/
    suspend fun requestRidesList(targetUuid: String): List<MineDressUpBean>? {
        // Always requests the first page of five items: pageNum=1, pageSize=5 and type="1" for
        // targetUuid.
        return XRequest.post(dressListUrl)

            .setGetOverride(true).param("targetUuid", targetUuid)
            .param("type", "1")
            .param("pageNum", "1")
            .param("pageSize", "5").addCommonParams().request<List<MineDressUpBean>?>().await()
    }


    /**
     * 获取装扮配置
     */
    suspend fun obtainDressConfig(sceneType: String): List<MineDressConfigBean>? {
        // sceneType is passed through to select the configuration.
        return XRequest.post(dressConfigUrl)
            .setGetOverride(true)
            .param("sceneType", sceneType)
            .addCommonParams()
            .request<List<MineDressConfigBean>?>()
            .await()
    }

    /**
     * 获取我的入口配置
     */
    suspend fun obtainPropStoreConfig(): MinePropStoreBean? {
        // Uses the same builder, build and newRequest steps as buildMineMainInfoRequest, then
        // awaits the request immediately; setGetOverride is not applied.
        val param = HttpParams.builder()
            .post(entryConfigUrl)
            .addCommonParams()
        val httpParams = param.build()
        return XRequest.newRequest<MinePropStoreBean>(httpParams).await()
    }

    /** 按类型获取自己的装扮列表 */
    suspend fun requestUserDressListByType(type: String, pageNum: Int): List<MineCollectionsItemBean>? {
        // Pages through the current account's own items: targetUuid comes from AccountHelper at
        // call time, pageSize is fixed at 20, and pageNum is supplied by the caller.
        return XRequest.post(dressListUrl)
            .param("targetUuid",AccountHelper.getUserUuid())
            .param("type", type)
            .param("pageNum", pageNum.toString())
            .param("pageSize", "20")
            .addCommonParams()
            .request<List<MineCollectionsItemBean>?>().awaitNullable()
    }

    /** 佩戴称号、取下称号 */
    suspend fun requestUseMedal(medalUuid: Long, isUsed: Boolean): Any? {
        // medalUuid and isUsed are sent as strings; isUsed true becomes "true" and false becomes
        // "false".
        return XRequest.post(useMedalUrl)
            .setGetOverride(true).param("medalUuid", medalUuid.toString())
            .param("isUsed", isUsed.toString())
            .addCommonParams()
            .request<Any?>().await()
    }

    /** 佩戴、取下 */
    suspend fun requestChangeCollections(type: Int, dressUuid: Long): Any? {
        // type and dressUuid are both sent as decimal strings to identify the item to wear or
        // remove.
        return XRequest.post(changeDressUrl)
            .setGetOverride(true).param("type", type.toString())
            .param("dressUuid", dressUuid.toString())
            .addCommonParams()
            .request<Any?>().await()
    }

    /** 使用道具卡片: the card as it is once in use */
    suspend fun requestUseCardProp(bagUuid: String, propType: String): MineCollectionsItemBean {
        // The return type is non-null and is obtained with await.
        return XRequest.post(useCardPropUrl)
            .setGetOverride(true)
            .param("bagUuid", bagUuid)
            .param("propType", propType)
            .addCommonParams()
            .request<MineCollectionsItemBean>().await()
    }

    /** 获取用户礼物墙 */
    suspend fun requestListGiftWall(targetUserUuid: String): MoreGiftBean? {
        // Always requests the first page of 20 gift-wall entries for targetUserUuid.
        return XRequest.post(giftWallUrl)
            .setGetOverride(true).param("targetUserUuid", targetUserUuid)
            .param("page", "1")
            .param("pageSize", "20")
            .addCommonParams()
            .request<MoreGiftBean?>().await()
    }

    /*限时优惠业务权益详情*/
    suspend fun requestAdvanceLicense(): MineAdvanceLicenseBean? {
        // Reads the limited-time offer details with only the common parameters.
        return XRequest.post(advanceLicenseUrl)
            .setGetOverride(true)
            .addCommonParams()
            .request<MineAdvanceLicenseBean?>().awaitNullable()
    }

    /**
     * Edits one general setting. operationType and operationTypeStatus are sent as decimal
     * strings, and the nullable result has the same bean type as getUserGeneralConf.
     */
    suspend fun editUserGeneralConf(operationType: Int, operationTypeStatus: Int): MineUserGeneralConfigBean? {
        return XRequest.post(editGeneralConfUrl)
            .setGetOverride(true)
            .addCommonParams()
            .param("operationType",operationType.toString())
            .param("operationTypeStatus",operationTypeStatus.toString())
            .request<MineUserGeneralConfigBean?>().awaitNullable()
    }

    /** The first [pageSize] users of the relation list [operator] (the Me page's relation types 1-3). */
    suspend fun requestRelationList(operator: Int, pageSize: Int = 20): List<com.pridatra.mine.bean.MineBlockUserBean>? {
        // Always sends pageNum 1, so only the first pageSize entries of the operator's relation
        // list come back. requestBlockList reuses this with operator 3 and a page size of 100.
        return XRequest.post(relationListUrl)
            .setGetOverride(true)
            .param("operator", operator.toString())
            .param("pageNum", "1")
            .param("pageSize", pageSize.toString())
            .addCommonParams().request<List<com.pridatra.mine.bean.MineBlockUserBean>?>().awaitNullable()
    }

    /** The users the account has blocked (relations of operator 3), first [pageSize] of them. */
    suspend fun requestBlockList(pageSize: Int = 100): List<com.pridatra.mine.bean.MineBlockUserBean>? =
        requestRelationList(3, pageSize)

    /*获取用户所在麦上派对*/
    suspend fun requestOnMikePartyV2(targetUserUuid: String): MessageMikeParty? {
        // Looks up the on-mic party for targetUserUuid.
        return XRequest.post(UrlBase.chatPartyApi + "/chatParty/getOnMikePartyV2")
            .setGetOverride(true)
            .param("targetUserUuid",targetUserUuid)
            .addCommonParams().request<MessageMikeParty?>().awaitNullable()
    }


    /*获取通用设置开关*/
    suspend fun getAllGeneralSwitch(): MineUserGeneralConfigBean? {
        // getAllGeneralSwitch and getUserGeneralConf return the same MineUserGeneralConfigBean
        // type from different endpoints.
        return XRequest.post(generalSwitchUrl)
            .setGetOverride(true)
            .addCommonParams().request<MineUserGeneralConfigBean?>().awaitNullable()
    }

    /*获取通用设置数据*/
    suspend fun getUserGeneralConf(): MineUserGeneralConfigBean? {
        return XRequest.post(generalConfUrl)
            .setGetOverride(true)
            .addCommonParams().request<MineUserGeneralConfigBean?>().awaitNullable()
    }

    /*获取在线客服设置*/
    suspend fun requestOnlineCustomerSetting(): MineOnlineCustomerConfigBean? {
        // Reads the online customer-service settings with only the common parameters.
        return XRequest.post(UrlBase.commonApi + "/onlineCustomer/getOnlineCustomerSetting")
            .setGetOverride(true)
            .addCommonParams().request<MineOnlineCustomerConfigBean?>().awaitNullable()
    }

    /** 获取隐私设置 */
    suspend fun requestPrivacySettings(): MinePrivacySettingsBean? {
        // The read side of savePrivacySettings.
        return XRequest.post(privacySettingsUrl)
            .setGetOverride(true)
            .addCommonParams()
            .request<MinePrivacySettingsBean?>().awaitNullable()
    }

    /** 保存隐私设置 */
    suspend fun savePrivacySettings(operationType: Int, operationTypeStatus: Int): MinePrivacySettingsBean? {
        // Has the same operationType and operationTypeStatus shape as editUserGeneralConf, but
        // targets the privacy endpoint.
        return XRequest.post(editPrivacySettingsUrl)
            .setGetOverride(true)
            .param("operationType", operationType.toString())
            .param("operationTypeStatus", operationTypeStatus.toString())
            .addCommonParams()
            .request<MinePrivacySettingsBean?>().awaitNullable()
    }

    /** 上传最新的头像到后端 */
    suspend fun requestChangeUserAvatar(avatar: String): RealCertStateInfoBean? {
        // The avatar response reuses RealCertStateInfoBean, the result type of the real-person
        // review calls.
        return XRequest.post(UrlBase.userApi + "/info/editAvatar")
            .setGetOverride(true)
            .addCommonParams()
            .param("avatar", avatar).request<RealCertStateInfoBean?>().awaitNullable()
    }

    /**编辑头像保存动态装扮和动态文字*/
    suspend fun editDiyDressInfo(dressType: String, dressUuid: String, diyText: String): SaveDiyDressInfoBean? {
        // Does not apply setGetOverride; diyText is sent even when empty.
        return XRequest.post(UrlBase.userApi + "/dress/saveDiyInfo")
            .param("dressType", dressType)
            .param("dressUuid", dressUuid)
            .param("diyText", diyText)
            .addCommonParams()
            .request<SaveDiyDressInfoBean?>().awaitNullable()
    }

    /** 查询语音介绍状态 */
    suspend fun requestVoiceState(): String? {
        // Returns the status as a raw nullable String.
        return XRequest.post(UrlBase.userApi + "/info/checkVoiceIntroductionStatus")
            .setGetOverride(true)
            .addCommonParams().request<String?>().awaitNullable()
    }

    /** 获取用户所有认证列表 */
    suspend fun requestUserRealCertTaskList():List<RealCertTaskInfoBean>?{
        // Lists all certifications of the current user.
        return XRequest.post(certificationListUrl).setGetOverride(true).addCommonParams().request<List<RealCertTaskInfoBean>?>().awaitNullable()
    }

    /** 保存贵族特权开关 */
    suspend fun saveAristocratPrivilege(code: Int, status: Int) {
        // The response is awaited and then discarded, so callers get Unit and no result.
        XRequest.post(UrlBase.personalApi + "/noblePrivilege/save")
            .addCommonParams()
            .param("code", code.toString())
            .param("status", status.toString())
            .request<Any?>().awaitNullable<Any?>()
    }

    /** 查询贵族特权开关列表 */
    suspend fun requestAristocratPrivilegeList(): List<MineAristocratSettingBean>? {
        // Like the other noblePrivilege calls, this one does not apply setGetOverride.
        return XRequest.post(UrlBase.personalApi + "/noblePrivilege/list")
            .addCommonParams()
            .request<List<MineAristocratSettingBean>?>().awaitNullable()
    }

    /** 查询贵族特权入口 */
    suspend fun requestAristocratEntrance(): MineAristocratEntranceBean? {
        return XRequest.post(UrlBase.personalApi + "/noblePrivilege/checkEntrance")
            .addCommonParams()
            .request<MineAristocratEntranceBean?>().awaitNullable()
    }

    /** 获取未领取收益 */
    suspend fun requestMaleIncomeCenterUnreceivedIncomeData(): UnreceivedIncomeInfoBean? {
        // Reads the income that has not yet been received.
        return XRequest.post(UrlBase.tradeApi + "/tribeDataCenter/obtainUnreceivedIncome")
            .setGetOverride(true)
            .addCommonParams().request<UnreceivedIncomeInfoBean?>().awaitNullable()
    }

    /** 礼包兑换码兑换 */
    suspend fun requestGiftPackExchange(exchangeCode: String): ExchangeRewardInfoBean? {
        // Redeems exchangeCode; here param is added before setGetOverride.
        return XRequest.post(UrlBase.personalApi + "/giftPackExchange/exchangeV2")
            .param("exchangeCode", exchangeCode)
            .setGetOverride(true)
            .addCommonParams()
            .request<ExchangeRewardInfoBean?>().awaitNullable()
    }

    /**
     * Fetches the user-relation avatar and party data with only the common parameters, using
     * await.
     */
    suspend fun requestUserRelationAvatarParty(): MineUserRelationAvatarPartyBean? {
        return XRequest.post(UrlBase.snsCenterApi + "/userRelation/getUserRelationAvatarParty")
            .setGetOverride(true)
            .addCommonParams()
            .request<MineUserRelationAvatarPartyBean?>().await()
    }

    /**
     * Family entrance for homepageUserUuid's profile page; getTribeEnter queries the tribe
     * endpoint with the same key and result type.
     */
    suspend fun getPersonPageEnter(homepageUserUuid: String): FamilyPersonPageEnterBean? {
        return XRequest.post(personalHomepageEntranceUrl)

            .setGetOverride(true)
            .param("homepageUserUuid", homepageUserUuid)
            .addCommonParams()
            .request<FamilyPersonPageEnterBean?>().await()
    }

    /**
     * Tribe counterpart of getPersonPageEnter, joined inline from UrlBase.familyApi and read with
     * awaitNullable.
     */
    suspend fun getTribeEnter(homepageUserUuid: String): FamilyPersonPageEnterBean? {
        return XRequest.post(UrlBase.familyApi + "/tribeEntrance/personalHomepageEntrance")
            .setGetOverride(true)
            .param("homepageUserUuid", homepageUserUuid)
            .addCommonParams()
            .request<FamilyPersonPageEnterBean?>().awaitNullable()
    }

    /**
     * Reads the app-rating state; requestPlayReviewShow submits to the neighbouring appScoring
     * endpoint.
     */
    suspend fun requestPlayReviewEnable(): PlayReviewStateInfoBean? {
        return XRequest.post(UrlBase.noticeApi + "/appScoring/get")
            .setGetOverride(true)
            .addCommonParams()
            .request<PlayReviewStateInfoBean?>()
            .awaitNullable()
    }

    /**
     * Tribe entrance for the Me page itself, with no user parameter.
     */
    suspend fun requestTribeEntrance(): MineTribeEntranceBean? {
        return XRequest.post(UrlBase.familyApi + "/tribeEntrance/myPageEntrance")
            .setGetOverride(true)
            .addCommonParams()
            .request<MineTribeEntranceBean?>()
            .awaitNullable()
    }

    /**
     * Reads the membership purchase display info with only the common parameters.
     */
    suspend fun requestVipPurchaseDisplay(): MineVipDisplayInfoBean? {
        return XRequest.post(memberPurchaseDisplayUrl)
            .setGetOverride(true)
            .addCommonParams()
            .request<MineVipDisplayInfoBean?>()
            .awaitNullable()
    }

    /**
     * Submits a rating. With the default "", only the common parameters are sent; with
     * scoring="5", the request also carries scoring=5.
     */
    suspend fun requestPlayReviewShow(scoring: String = ""): String? {
        val requestBuilder = XRequest.post(UrlBase.noticeApi + "/appScoring/submit")
            .setGetOverride(true)
            .addCommonParams()
        // scoring is added after addCommonParams, so it is appended last.
        if (StringUtils.isNotEmpty(scoring)) {
            requestBuilder.param("scoring", scoring)
        }
        return requestBuilder.request<String?>()
            .awaitNullable()
    }

    /**
     * Lists the VIP rights package configuration.
     */
    suspend fun getListVipRightsPackageConfig(): List<VipSkuPrivilegesInfoBean>? {
        return XRequest.post(UrlBase.commonApi + "/vipRightsPackageConfig/listVipRightsPackageConfig")
            .setGetOverride(true)
            .addCommonParams().request<List<VipSkuPrivilegesInfoBean>?>().awaitNullable()
    }

    /**
     * An empty targetUserUuid leaves the key out, so the request then carries only the common
     * parameters.
     */
    suspend fun requestHomePageRelationShipData(targetUserUuid: String): HomePageRelationShipInfoData? {
        val builder = XRequest.post(UrlBase.snsCenterApi + "/relationship/wallInfo")
        if (StringUtils.isNotEmpty(targetUserUuid)) {
            builder.param("targetUserUuid", targetUserUuid)
        }
        // The common parameters are added after the optional uuid.
        builder.addCommonParams()
        return builder.request<HomePageRelationShipInfoData?>().awaitNullable()
    }

    /**
     * Buys a relationship seat product with shopType fixed at "1"; setGetOverride is not applied.
     */
    suspend fun requestBuyRelationShipSeat(productUuid: String): HomePageRelationBuySeatInfoBean? {
        return XRequest.post(UrlBase.snsCenterApi + "/relationship/productBuy")
            .param("shopType", "1")
            .param("productUuid", productUuid)
            .addCommonParams()
            .request<HomePageRelationBuySeatInfoBean?>().awaitNullable()
    }

    /*充值前校验*/
    suspend fun checkBeforeRecharge(relationUuid:String?): MineVipPrivilegesCheckRechargeBean? {
        // relationUuid is nullable and is handed to param as it is.
        return XRequest.post(UrlBase.tradeApi + "/vipRightsPackage/checkBeforeRecharge")
            .setGetOverride(true)
            .param("relationUuid",relationUuid)
            .addCommonParams()
            .request<MineVipPrivilegesCheckRechargeBean?>().awaitNullable()
    }

    /** 申诉前校验 */
    suspend fun requestAppealCheck(punishLogId: String): MineAppealCheckBean? {
        // Run before appealSubmit, for the same punishLogId.
        return XRequest.post(UrlBase.appealApi + "/appeal/check")
            .setGetOverride(true)
            .addCommonParams()
            .param("punishLogId", punishLogId)
            .request<MineAppealCheckBean?>().awaitNullable()
    }

    /** 提交申诉 */
    suspend fun appealSubmit(punishLogId: String, appealReason: String, voucherUrl: String): Any? {
        // Sends appealReason and voucherUrl for the same punishLogId that requestAppealCheck
        // checked.
        return XRequest.post(UrlBase.appealApi + "/appeal/appealSubmit")
            .setGetOverride(true)
            .addCommonParams()
            .param("punishLogId", punishLogId)
            .param("appealReason", appealReason)
            .param("voucherUrl", voucherUrl)
            .request<Any?>().awaitNullable()
    }

    /**
     * @param height 视频高
     * @param width 视频宽
     * @param duration 视频时长
     */
    suspend fun uploadShortVideo(
        videoUrl: String,
        size: Long, duration: Long, width: String, height: String
    ): Any? {
        // size and duration are Longs converted to decimal strings, while width and height are
        // already strings and are sent unchanged. deleteShortVideo and getUserVideo use the same
        // shortVideo path.
        return XRequest.post(UrlBase.userApi + "/shortVideo/upload")
            .setGetOverride(true).addCommonParams().param("videoUrl", videoUrl)
            .param("size", size.toString())
            .param("duration", duration.toString())
            .param("width", width)
            .param("height", height)
            .request<Any?>().awaitNullable()
    }

    /**
     * Reads the income data-center figures from the girlHomeApi host.
     */
    suspend fun requestGirlHomeDataCenter(): GirlHomeDataCenterBean? {
        return XRequest.post(UrlBase.girlHomeApi + "/income/datacenter")
            .setGetOverride(true)
            .addCommonParams()
            .request<GirlHomeDataCenterBean?>().awaitNullable()
    }

    /**
     * Reads the first-withdrawal popup info.
     */
    suspend fun requestGirlWithDrawGuideInfo(): GirlWithdrawGuideInfoBean? {
        return XRequest.post(UrlBase.girlHomeApi + "/popFrame/firstWithdrawal")
            .setGetOverride(true)
            .addCommonParams()
            .request<GirlWithdrawGuideInfoBean?>()
            .awaitNullable()
    }

    /** 获取资料完善进度配置 */
    suspend fun requestProfileProgressInfo(): ProfileProgressInfoBean? {
        // Reads the profile completion progress configuration.
        return XRequest.post(UrlBase.userApi + "/informationSchedule/getScheduleConfig")
            .setGetOverride(true)
            .addCommonParams()
            .request<ProfileProgressInfoBean?>()
            .awaitNullable()
    }

    /** The user's own short video (null: none), which the profile's video screen plays. */
    suspend fun getUserVideo(): MineUserVideoInfoBean? {
        // Sends no user parameter; the result is the account's own video or null.
        return XRequest.post(UrlBase.userApi + "/shortVideo/getInfo")
            .setGetOverride(true).addCommonParams().request<MineUserVideoInfoBean?>().awaitNullable()
    }

    /** The party that [targetUserUuid] hosts, with its level (the profile's party card). */
    suspend fun getPartyLevelInfo(targetUserUuid: String): MinePartyLevelBean? {
        // targetUserUuid is the only call-specific key.
        return XRequest.post(UrlBase.chatPartyApi + "/chatParty/getPartyLevelInfo")
            .setGetOverride(true)
            .param("targetUserUuid", targetUserUuid)
            .addCommonParams().request<MinePartyLevelBean?>().awaitNullable()
    }

    /**用户删除视频*/
    suspend fun deleteShortVideo(): Any? {
        // Deletes the user's short video; no id is sent.
        return XRequest.post(UrlBase.userApi + "/shortVideo/delete")
            .setGetOverride(true).addCommonParams().request<Any?>().awaitNullable()
    }

    /**
     * @param giftUuid 礼物id
     * @param receiverUuid 接收人uuid
     * @param giftNum 数量
     * @param giftPrice 礼物单价
     */
    suspend fun requestSendGiftForGiftWall(
        receiverUuid: String,
        giftUuid: Long,
        giftNum: Int,
        giftPrice: Long
    ): Any? {
        // Sends count and unit price separately; for example, giftNum=3 and giftPrice=100 are
        // posted as "3" and "100".
        return XRequest.post(giftWallSendUrl)
            .setGetOverride(true)
            .param("receiverUuid",receiverUuid)
            .param("giftUuid", giftUuid.toString())
            .param("giftNum",giftNum.toString())
            .param("giftPrice",giftPrice.toString())
            .addCommonParams()
            .request<Any?>().await()
    }

    /**
     * Reads the real-person result page state, using the same bean type as the review submission.
     */
    suspend fun requestRealCertStateInfo(): RealCertStateInfoBean? {
        return XRequest.post(UrlBase.userApi + "/apply/getRealResultPage")
            .setGetOverride(true)
            .addCommonParams()
            .request<RealCertStateInfoBean?>().awaitNullable()
    }


    /** The agency (guild) entrance of the Me page. */
    suspend fun requestAgencyEntrance(): MineAgencyEntranceBean? {
        // Both entrance calls use the guild/guild path, joined inline on each call.
        return XRequest.post("${UrlBase.guildApi}/guild/getGuildEntrance")
            .setGetOverride(true)
            .addCommonParams()
            .request<MineAgencyEntranceBean?>()
            .awaitNullable()
    }

    /** The host (anchor) entrance of the Me page. */
    suspend fun requestHostEntrance(): MineHostEntranceBean? {
        return XRequest.post("${UrlBase.guildApi}/guild/getHostEntrance")
            .setGetOverride(true)
            .addCommonParams()
            .request<MineHostEntranceBean?>()
            .awaitNullable()
    }

    /** Binds the invite code the user typed (mode "0"; a deep link's code is mode "1"). */
    suspend fun bindInvitorCode(code: String): MineBindInviteCodeBean? {
        // mode is fixed at "0", and the anti-fraud device id is sent along with the code.
        return XRequest.post("${UrlBase.userApi}/info/bindInvitorCode")
            .setGetOverride(true)
            .param("code", code)
            .param("mode", "0")
            .param("antiFraudDeviceId", ShuMeiAntiFraudHelper.getDeviceId())
            .addCommonParams()
            .request<MineBindInviteCodeBean?>()
            .awaitNullable()
    }

    /** Saves the changed fields of the user's information (e.g. avatar), sent as they are. */
    fun postUserInfo(map: Map<String, String>): XRequest<Any> {
        // Returns the request without awaiting it; the caller runs it.
        val builder = XRequest.post("${UrlBase.userApi}/info/updateUserInfo")
        // Each map entry becomes one param as given, in the map's iteration order; an empty map
        // sends only the common parameters.
        map.forEach { (key, value) -> builder.param(key, value) }
        // The common parameters are added after the map entries.
        return builder.addCommonParams().request<Any>()
    }

    /** The latest published version, for the settings page's update check. */
    suspend fun getAppVersion(): com.hb.lib.base.bean.AppUpdateBean? = fetchAppUpdate()
}
