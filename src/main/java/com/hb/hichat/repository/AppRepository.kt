/*
 * Builds HTTP requests for app-level endpoints with XRequest, covering device push registration,
 * guild entry and membership, recharge checks, review version, app update, splash config, tracking
 * properties and liveness status. Most methods are suspend functions that build a request, wrap it
 * in a typed XRequestWrapper subclass and await the parsed result. getAccostConfig and
 * buildDevicePushTokenRequest instead return an unsent request for the caller to run. invokeAccost
 * enqueues its request and returns immediately. Endpoint paths are appended either to UrlBase
 * prefixes cached in the companion or to prefixes read on each call.
 */
package com.hb.hichat.repository

import com.hb.hichat.bean.AccostConfigBean
import com.hb.hichat.bean.AppInvitorCodeRespBean
import com.hb.hichat.bean.FirstRechargeCheckInfoBean
import com.hb.hichat.bean.GuildMemberBean
import com.hb.hichat.bean.ReviewOperateBean
import com.hb.lib.base.api.UrlBase
import com.hb.lib.base.bean.AppAliveRespBean
import com.hb.lib.base.bean.AppSplashScreenConfigBean
import com.hb.lib.base.bean.AppUpdateBean
import com.hb.lib.base.bean.NodeInfoBean
import com.hb.lib.base.helper.shumei.ShuMeiAntiFraudHelper
import com.pridatra.common.api.bean.GirlFloatInfoBean
import com.pridatra.mine.bean.MineAgencyEntranceBean
import hb.common.data.AccountHelper
import hb.common.xstatic.HttpParams
import hb.utils.NotificationUtils
import hb.xrequest.XRequest

class AppRepository : UrlBase() {

    /**
     * These vals are concatenated once, when the companion is first initialized. Methods that
     * build their URL inline read the UrlBase prefix again on every call.
     */
    companion object {
        //设备初始化
        val deviceInitUrl: String = UrlBase.noticeApi + "/device/init"

        private val pretendUrl: String = UrlBase.robotIntelligenceApi + "/accost/pretend"
        private val pretendSettingUrl: String = UrlBase.robotIntelligenceApi + "/accost/getPretendSetting"

        private val rechargeInfoUrl: String = UrlBase.reportApi + "/reportEventJudge/getRechargeUserRechargeInfo"

        //审核快捷入口版本
        private val reviewVersionUrl: String = UrlBase.userApi + "/reviewOperate/checkVersion"

        private val appUpgradeUrl: String = UrlBase.cfgApi + "/appVersion/appVersionUpgrade"

        private val livenessStatusUrl: String = UrlBase.userApi + "/secLiveness/getCheckStatus"
    }

    //request PretendSetting start
    fun getAccostConfig(): XRequest<AccostConfigBean> {
        // Returns the request without sending it, so the caller decides how and when it runs.
        return XRequest.newRequest(HttpParams.builder()
            .post(pretendSettingUrl)
            .applyDefaults()
            .build())
    }
    //request PretendSetting end

    //request FirstRechargeCheck start
    suspend fun getFirstRechargeCheck(): FirstRechargeCheckInfoBean? {
        // A typical suspend call: mark it with setGetOverride, apply defaults, then wrap it so the
        // awaited value is typed as FirstRechargeCheckInfoBean.
        val request = XRequest.params(rechargeInfoUrl)
            .setGetOverride(true)
            .applyDefaults().asRequest()
        return  FirstRechargeCheckRequest(request).awaitNullable()
    }
    //request FirstRechargeCheck end

    //request getGuildEntrance start
    suspend fun getGuildEntrance(): MineAgencyEntranceBean? {
        val request = XRequest.params(UrlBase.guildApi +"/guild/getGuildEntrance")
            .setGetOverride(true)
            .applyDefaults().asRequest()
        return  GuildEntranceRequest(request).awaitNullable()
    }
    //request getGuildEntrance end

    //request getNodeInfo start
    suspend fun getNodeInfo(): NodeInfoBean? {
        val request = XRequest.params(UrlBase.userApi +"/common/getNodeInfo")
            .setGetOverride(true)
            .applyDefaults().asRequest()
        return  NodeInfoRequest(request).awaitNullable()
    }
    //request getNodeInfo end


    fun invokeAccost() {
        // This skips applyDefaults and sends only the ticket id. The call returns at once, and the
        // result goes to InvokeAccostCallback.
        XRequest.newRequest<Any>(HttpParams.builder()
            .post(pretendUrl)
            .addParam("ticket_id", AccountHelper.getTicketId())
            .build())
            .enqueue(InvokeAccostCallback())
    }

    //request JoinGuildByHost start
    suspend fun joinGuildByHost(code: String): AppInvitorCodeRespBean? {

        // The invite code is sent as given, together with a fixed mode of "1" and the anti-fraud
        // device id.
        val request = XRequest.params(UrlBase.userApi + "/info/bindInvitorCode")
            .setGetOverride(true)
            .addParam("code", code)
            .addParam("mode", "1")
            .addParam("antiFraudDeviceId", ShuMeiAntiFraudHelper.getDeviceId())
            .applyDefaults().asRequest()

        return JoinGuildByHostRequest(request).awaitNullable()
    }

    //request RequestGuildMember start
    suspend fun requestIsGuildMember(): GuildMemberBean? {
        // Unlike its neighbours, this request does not call setGetOverride.
        val request = XRequest.params(UrlBase.guildApi + "/restGuildHostManager/isTheUserAGuildMember")
            .applyDefaults().asRequest()
        return GuildMemberRequest(request).awaitNullable()
    }
    //request RequestGuildMember end

    //request reviewOperateModule start 审核版本
    suspend fun getReviewOperateVersion(): ReviewOperateBean? {
        val request = XRequest.params(reviewVersionUrl)
            .setGetOverride(true)
            .applyDefaults().asRequest()
        // Only this method awaits with await() instead of awaitNullable().
        return  ReviewOperateVersionRequest(request).await()
    }
    //request reviewOperateModule end 审核版本

    //request Setting start
    fun buildDevicePushTokenRequest(
        token: String,
        tpnsToken: String
    ): XRequest<Any> {
        // noticeEnable is read when the request is built: "1" if notifications are enabled,
        // otherwise "0". The cast keeps the chain typed as HttpParams.Builder so tpnsToken can be
        // added after it.
        return XRequest.newRequest((HttpParams.builder()
            .post(deviceInitUrl)
            .applyDefaults()
            .setGetOverride(true)
            .addParam("pushToken", token)
            .addParam("noticeEnable", if (NotificationUtils.areNotificationsEnabled()) "1" else "0") as HttpParams.Builder)
            .addParam("tpnsToken", tpnsToken)
            .build())
    }

    /**
     * Sends the same parameters as buildDevicePushTokenRequest, but sends it immediately and waits
     * for the result.
     */
    suspend fun reportDevicePushTokenNew(token: String, tpnsToken: String): Any? {
        val request = XRequest.newRequest<Any>(HttpParams.builder()
            .post(deviceInitUrl)
            .applyDefaults()
            .setGetOverride(true)
            .addParam("pushToken", token)
            .addParam("noticeEnable", if (NotificationUtils.areNotificationsEnabled()) "1" else "0")
            .addParam("tpnsToken", tpnsToken)
            .build())
       return DevicePushTokenReportRequest(request).awaitNullable()
    }

    suspend fun reportSMDeviceInfoAtHomePage(): String? {
        // No applyDefaults here; the only parameter is the anti-fraud device id.
        val request = XRequest.params(UrlBase.userApi + "/report/homepageDeviceInfo")
            .setGetOverride(true)
            .addParam("smDeviceUuid", ShuMeiAntiFraudHelper.getDeviceId()).asRequest()

        return SmDeviceInfoReportRequest(request).awaitNullable()
    }

    // Setting end

    //request ClientVersion start
    suspend fun requestAppUpdateVersion(): AppUpdateBean? {
        // Also built without applyDefaults, so only the upgrade URL and the GET override are set.
        val request = XRequest.params(appUpgradeUrl)
            .setGetOverride(true)
            .asRequest()
        return AppUpdateVersionRequest(request).awaitNullable()
    }
    //request ClientVersion end

    //request UserSplashScreenConfig start
    suspend fun getUserSplashScreenConfig(): List< AppSplashScreenConfigBean>? {
        val request = XRequest.params(UrlBase.commonApi + "/splashScreenConfig/findByUserUuid")
            .setGetOverride(true)
            .applyDefaults().asRequest()
        // The wrapper types the awaited result as a list, so a response that gives no list comes
        // back as null rather than as an empty list.
        return UserSplashScreenConfigRequest(request).awaitNullable()
    }
    //request UserSplashScreenConfig end


    //request GirlFloatInfo start
    suspend fun requestGirlFloatInfo(): GirlFloatInfoBean? {
        val request = XRequest.params(UrlBase.girlHomeApi +"/popFrame/floatingGuild")
            .setGetOverride(true).applyDefaults().asRequest()
        return GirlFloatInfoRequest(request).awaitNullable()
    }
    //request GirlFloatInfo end

    //request UserEventSuperProperty start
    suspend fun requestSuperProperties(): Map<String, *>? {
        val request = XRequest.params(UrlBase.traceApi + "/ta/getSuperProperties")
            .setGetOverride(true)
            .applyDefaults().asRequest()
        // The result is an untyped map whose value types are not fixed here.
        return SuperPropertiesRequest(request).awaitNullable()
    }
    //request UserEventSuperProperty end

    //request AuthorizationAlive start
    suspend fun requestAuthorizationAlive(): AppAliveRespBean? {
        val request = XRequest.params(livenessStatusUrl)
            .setGetOverride(true)
            .applyDefaults().asRequest()
        // Uses the liveness URL cached in the companion.
        return AuthorizationAliveRequest(request).awaitNullable()
    }
    //request AuthorizationAlive end

}
