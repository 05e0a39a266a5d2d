/*
 * Holds the main page's startup and app-lifecycle logic: it fires one-off network requests, reacts
 * to the app moving between foreground and background, and keeps a small amount of page state.
 * init() registers appStatusChangedListener, onCleared() unregisters it, and onCleared() also
 * cancels the three stored jobs. initConfig() runs skin, emoji and message-database setup side by
 * side and then starts the device report loop. Most requests go through launchRequest or
 * launchSafely with a second lambda that serves as the failure handler. firstResume,
 * girlFloatLoading and girlFloatInfoFlow are shared between the lifecycle callbacks, onResume()
 * and the girl float methods.
 */
package com.hb.hichat.vm

import android.app.Activity
import android.app.Application
import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.hb.hichat.helper.AccostHelper
import com.hb.hichat.repository.AppRepository
import com.hb.hichat.skin.AppSkinProxy
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.AppUpdateBean
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.event.GirlNewbieFloatingEvent
import com.hb.lib.base.extension.asyncSafely
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.extension.toIntOrDefault
import com.hb.lib.base.extension.trackEvent
import com.hb.lib.base.helper.shumei.ShuMeiAntiFraudHelper
import com.hb.lib.base.message.MessageImProxy
import com.hb.lib.base.message.db.MessageImDbUtil
import com.hb.lib.base.shushutrack.helper.BaseThinkDataHelper
import com.hb.lib.base.utils.AdjustDeepLinkUtil
import com.hb.lib.base.utils.AppSplashUtils
import com.hb.lib.base.utils.MemoryUtils
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.risk.HbRisk
import com.pridatra.account.api.repository.AccountPinsRepository
import com.pridatra.account.api.router.AccountPinsRouter
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.common.api.bean.GirlFloatInfoBean
import com.pridatra.common.api.repository.CommonRepository
import com.pridatra.common.api.track.DotTriggerHelper
import com.pridatra.mine.api.router.MinePinsRouter
import com.veltavio.beauty.manager.HbBeautifyManager
import com.veltavio.bytedance.imgsrc.camera.Camera2BlackList
import hb.xemoji.XEmojiManager

import hb.common.data.AccountHelper
import hb.common.data.AppEnvironment
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.logupload.XLogUpload
import hb.utils.AppUtils
import hb.utils.StringUtils
import hb.utils.Utils
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.launchRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.isActive

import org.json.JSONObject

/**
 * MainPage页面的VM
 */
class MainPageViewModel(application: Application) : BaseViewModel(application) {

    /**
     * homeJob and configJob are never assigned in this class; onCleared() only cancels whatever
     * they hold.
     */
    var homeJob: Job? = null
    var configJob: Job? = null
    /**
     * Holds the retry loop started by reportSMDeviceInfoAtHomePage(), so that a new call can
     * cancel the previous loop before starting another.
     */
    var deviceReportJob: Job? = null

    @get:JvmName("appRepositoryLazy")
    private val appRepository: AppRepository by lazy { AppRepository() }

    @get:JvmName("accountPinsRepositoryLazy")
    private val accountPinsRepository: AccountPinsRepository by lazy {
        AccountPinsRepository()
    }

    /**
     * Only written by setReady() and read by isReady(); this class does not act on it.
     */
    private var ready = false

    @get:JvmName("commonRepositoryLazy")
    private val commonRepository: CommonRepository by lazy { CommonRepository() }

    private val tipLiveData = MutableLiveData<String>()

    /**
     * This is a var because setCountLiveData() can swap in another instance. Observers attached to
     * the old instance do not see values posted to the new one.
     */
    private var countLiveData = MutableLiveData<Int>()

    @get:JvmName("girlFloatInfoFlowLazy")
    private val girlFloatInfoFlow: MutableStateFlow<GirlFloatInfoBean?> by lazy { MutableStateFlow(null) }

    /**
     * Guards requestGirlFloatInfo() against starting a second request while one is in flight.
     */
    private var girlFloatLoading = false

    /**
     * Starts true and is set back to true in onBackground. As a result, onResume() fetches girl
     * float info once per foreground session.
     */
    private var firstResume = true

    /**
     * Foreground and background hooks: they report app state, start or stop the call alive check,
     * and switch the accost and IM helpers. Only the foreground path refetches common config.
     */
    private val appStatusChangedListener = object : Utils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity) {
            launchSafely({
                // Waits three seconds before fetching common config. If the coroutine is cancelled
                // during the wait, no config request is made.
                delay(3000)
                commonRepository.requestCommonConfig()
            }, {
                true
            })
            AccountPinsRouter.create().reportAppState(true)
            CallPinsRouter.getCallPushHelperService()?.requestHasCall()
            AccostHelper.onAppForeground()
            CallPinsRouter.getCallService().startCheckUserAlive()
            MessageImProxy.setAppForeground(true)
        }

        override fun onBackground(activity: Activity) {
            AccountPinsRouter.create().reportAppState(false)
            AccostHelper.onAppBackground()
            CallPinsRouter.getCallService().stopCheckUserAlive()
            DotTriggerHelper.handleAppBackground(true)
            // Resetting here makes the next onResume() call request girl float info again.
            firstResume = true
            MessageImProxy.setAppForeground(false)
        }

    }

    @get:JvmName("skinProxyLazy")
    private val skinProxy: AppSkinProxy by lazy { AppSkinProxy() }

    /**
     * 获取首充校验信息
     */
    fun getFirstRechargeCheck() {
        // The two checks are independent, so both events can be reported from one response. A null
        // response reports neither.
        viewModelScope.launchRequest({
            val checkBean = appRepository.getFirstRechargeCheck()
            if (checkBean?.getFirstCharge1d() == true) {
                TrackEventBean("first_charge_1d")
                    .ignoreAdjustTrackPlatform()
                    .reportEvent()
            }
            if (checkBean?.getFirstCharge7d() == true) {
                TrackEventBean("first_charge_7d")
                    .ignoreAdjustTrackPlatform()
                    .reportEvent()
            }
        }, {
            true
        })
    }

    /**
     * 申请女神漂浮钻石信息
     */
    fun requestGirlFloatInfo() {
        // If float info already exists but is not a supported type, refreshing stops. When the
        // value is still null, a request is always made for girls.
        if (girlFloatLoading) return
        if (AccountHelper.isGirl()) {
            if (girlFloatInfoFlow.value != null) {
                val info = girlFloatInfoFlow.value
                val isSupport = info?.isSupportType()
                if (isSupport != true) return
            }
            viewModelScope.launchRequest({
                // The flag is cleared on both the success and the failure path, so a failed
                // request does not block later calls.
                girlFloatLoading = true
                girlFloatInfoFlow.value = appRepository.requestGirlFloatInfo()
                girlFloatLoading = false
            }, {
                girlFloatLoading = false
                true
            })
        }
    }

    /**
     * 请求 用户是否公会成员
     */
    fun requestIsGuildMember() {
        viewModelScope.launchRequest({
            val response = appRepository.requestIsGuildMember()
            val accountInfoBean = AppAccountBean.get()
            // A null response stores false, so the cached account never keeps a stale true after
            // an empty reply.
            accountInfoBean.isGuildMember = response?.isGuildMember() ?: false
            accountInfoBean.save()
        }, {
            true
        })
    }


    /**
     * 请求 app域名信息
     */
    fun requestNodeInfo() {
        viewModelScope.launchRequest({
            val response = appRepository.getNodeInfo()
            response?.run {
                // The checked flag is set for any non-null response. The shared domain info is
                // only replaced when all three names are non-empty.
                KVCacheUtils.putBoolean("appDomainChecked", true)
                if (StringUtils.isNotEmpty(appDomainName) && StringUtils.isNotEmpty(webDomainName)
                    && StringUtils.isNotEmpty(areaNode)
                ) {
                    ShareAppViewModel.getInstance().updateDomainInfo(
                        appDomainName ?: "",
                        webDomainName ?: "",
                        areaNode ?: ""
                    )
                }
            }
        }, {
            true
        })
    }

    /**
     * 请求 埋点公共属性
     */
    fun requestSuperProperties() {
        viewModelScope.launchRequest({
            val response = appRepository.requestSuperProperties()
            response?.run {
                // Building the JSONObject throws if the content cannot be parsed; that exception
                // goes to the failure handler.
                BaseThinkDataHelper.setSuperProperties(JSONObject(this))
            }
        }, {
            true
        })
    }

    fun setCountLiveData(countLiveData: MutableLiveData<Int>) {
        this.countLiveData = countLiveData
    }

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    /**
     * Must be called before the ViewModel goes away; onCleared() already calls it.
     */
    fun unregisterAppStatusListener() {
        AppUtils.unregisterAppStatusChangedListener(appStatusChangedListener)
    }


    /**
     * 女神新手浮层钻石数更新
     */
    fun onGirlNewbieFloating(bean: GirlNewbieFloatingEvent) {
        // Adds the event's diamonds to the current float info, but only when the event type
        // matches and the amount is positive. For example, current 10.0 plus event 5.0 sets 15.0.
        // The bean is mutated in place without reassigning the flow value, so collectors of
        // girlFloatInfoFlow are not notified.
        if (AccountHelper.isGirl()) {
            val currentType = girlFloatInfoFlow.value?.getType()
            val diamondNum = bean.getDiamondNum() ?: 0.0
            if (currentType == null || currentType != bean.getType() || diamondNum <= 0) {
                return
            }
            val currentDiamond = girlFloatInfoFlow.value?.getCurrentDiamond() ?: 0.0
            val newDiamondNum = currentDiamond + diamondNum
            girlFloatInfoFlow.value?.setCurrentDiamond(newDiamondNum)
        }
    }

    /**
     * Runs on the IO dispatcher. runCatching swallows any failure, so the caller never sees an
     * exception. The available memory is stored in the shared view model and the log is uploaded
     * on every call, whatever the memory level.
     */
    suspend fun uploadUserDeviceInfo() {
        withContext(Dispatchers.IO) {
            runCatching {
                val totalMemory = MemoryUtils.getTotalMemory(BaseOptApplication.getInstance())
                val availMemory = MemoryUtils.getAvailMemory(BaseOptApplication.getInstance())
                ShareAppViewModel.getInstance().setAvailMemory(availMemory)
                val totalMemoryFormat = MemoryUtils.formatBytes(totalMemory)
                val availMemoryFormat = MemoryUtils.formatBytes(availMemory)
                XLogUpload.newBuilder("Monitor_App_Running_Low_Memory")
                    .setMessage(totalMemoryFormat)
                    .setDetail(availMemoryFormat)
                    .setPage("MainPage")
                    .addExtra("totalMemory", totalMemory.toString())
                    .addExtra("totalMemoryFormat", totalMemoryFormat)
                    .addExtra("availMemory", availMemory.toString())
                    .addExtra("availMemoryFormat", availMemoryFormat)
                    .upload()
            }
        }
    }

    /**
     * 异常环境 IsBeingDebugged、VPN、代理、Hook 上报
     */
    fun uploadUserRiskInfo(context: Context) {
        // Waits two seconds, then uploads device memory info, then checks debugger, VPN, proxy and
        // Xposed. Nothing is reported unless at least one check is true. For example, with only a
        // VPN the message is "None" and the detail is the non-debug label. The same four flags go
        // to both the log upload and the tracking event.
        viewModelScope.launchRequest({
            delay(2000)
            uploadUserDeviceInfo()
            // The debugger check is moved to the IO dispatcher.
            val isBeingDebugged = withContext(Dispatchers.IO) {
                android.os.Debug.isDebuggerConnected()
            }
            val vpn = HbRisk.isVpnActive(context)
            val proxy = HbRisk.isUsingProxy()
            val xposed = HbRisk.detectXposed()
            if (isBeingDebugged || vpn || proxy || xposed) {
                val runningEnv = if (isBeingDebugged) "debug运行" else "release运行"
                val isXposed = if (xposed) "Xposed" else "None"
                val paramsMap = HashMap<String?, String?>().also {
                    it["isBeingDebugged"] = if (isBeingDebugged) "true" else "false"
                    it["isVPNActive"] = if (vpn) "true" else "false"
                    it["isUsingProxy"] = if (proxy) "true" else "false"
                    it["detectXposed"] = if (xposed) "true" else "false"
                }
                XLogUpload.newBuilder("Monitor_risk")
                    .setMessage(isXposed)
                    .setDetail(runningEnv)
                    .addExtras(paramsMap)
                    .upload()
                trackEvent(JSONObject().also {
                    it.put("isBeingDebugged", if (isBeingDebugged) "true" else "false")
                    it.put("isVPNActive", if (vpn) "true" else "false")
                    it.put("isUsingProxy", if (proxy) "true" else "false")
                    it.put("detectXposed", if (xposed) "true" else "false")
                }, "Monitor_risk")
            }
        }, {
            true
        })
    }

    /**
     * 获取用户账号状态
     */
    fun getActiveStateLiveData(): MutableLiveData<Result<Int>> {
        // Returns the router's LiveData directly, so observers receive whatever that service
        // posts.
        return AccountPinsRouter.create().checkUserActiveState()
    }

    fun copyBeautifyAssets(context: Context) {
        // Copies debug assets in debug builds and regular assets otherwise, on the IO dispatcher.
        // Unlike the other calls, this failure handler returns false.
        launchSafely({
            withContext(Dispatchers.IO) {
                // Installs an empty listener, so beauty-manager callbacks are ignored.
                HbBeautifyManager.setListener { }
                if (AppEnvironment.isDebug) {
                    HbBeautifyManager.copyDebugAssets(context, {
                        //do nothing
                    }, true)
                } else {
                    HbBeautifyManager.copyAssets(
                        context,
                        true,
                        {
                            //do nothing
                        })
                }
            }
        }, {
            false
        })
    }

    fun getSkinProxy(): AppSkinProxy {
        return skinProxy
    }

    fun getCommonRepository(): CommonRepository {
        return commonRepository
    }

    fun getGirlFloatInfoFlow(): MutableStateFlow<GirlFloatInfoBean?> {
        return girlFloatInfoFlow
    }

    fun getTipLiveData(): MutableLiveData<String> {
        return tipLiveData
    }

    private fun getAccountPinsRepository(): AccountPinsRepository {
        return accountPinsRepository
    }

    fun getAppRepository(): AppRepository {
        return appRepository
    }

    fun getCountLiveData(): MutableLiveData<Int> {
        return countLiveData
    }

    fun isReady(): Boolean {
        return ready
    }

    /**
     * 请求检查重新认证情况
     */
    fun getReAuthorizationAlive() {
        // Has no failure handler. Re-authorization opens only when the response says so; a null
        // response counts as false.
        viewModelScope.launchRequest({
            val response = appRepository.requestAuthorizationAlive()
            val checkStatus = response?.getCheckStatus() == true
            if (checkStatus) {
                MinePinsRouter.openReAuthorization()
            }
        })

    }

    /**
     * 获取操作版本
     */
    @Deprecated(message = "no use")
    fun getReviewOperateVersion() {
        // The shared live data receives null when the response is null.
        viewModelScope.launchRequest({
            val response = appRepository.getReviewOperateVersion()
            ShareAppViewModel.getInstance().getReviewOperateLiveData().setValue(response?.getResult())
        }, {
            true
        })
    }

    fun getUserSplashScreenConfig() {
        viewModelScope.launchRequest({
            val response = appRepository.getUserSplashScreenConfig()
            // The response is passed through as is, including null.
            AppSplashUtils.saveSplashData(response)
        }, {
            true
        })
    }


    /**
     * Requests the domain only when none is stored yet. Because this can run while the app is
     * already in front, it repeats part of onForeground: the delayed config fetch, the state
     * report and the alive check. It does not repeat the call-push, accost or IM foreground calls.
     */
    fun init() {
        if (StringUtils.isEmpty(ShareAppViewModel.getInstance().appDomain)) {
            // 初始化请求域名资源
            requestNodeInfo()
        }
        AppUtils.registerAppStatusChangedListener(appStatusChangedListener)
        if (AppUtils.isAppForeground()) {
            launchSafely({
                delay(3000)
                commonRepository.requestCommonConfig()
            }, {
                true
            })
            AccountPinsRouter.create().reportAppState(true)
            CallPinsRouter.getCallService().startCheckUserAlive()
        }

        // 搭讪逻辑
        AccostHelper.init()
        MessageImProxy.init()

        MessageImDbUtil.init()
    }

    /**
     * Starts three tasks concurrently and awaits all of them, so one slow task delays the end of
     * the block. The device report is started after that block is launched.
     */
    suspend fun initConfig() {
        launchSafely({
            val appSkinDeferred = asyncSafely({
                skinProxy.initAppSkinInfo()
                skinProxy.loadCachedSkin()
            }, {
                // If skin initialisation fails, the cached skin is cleared, so a broken cache is
                // not reused.
                skinProxy.clearSkinCache()
            })
            val xEmojiInitDeferred = asyncSafely {
                XEmojiManager.init(BaseOptApplication.getInstance())
            }
            val messageDbDeferred = asyncSafely {
                withContext(Dispatchers.IO) {
                    refreshMessageDb()
                }
            }
            appSkinDeferred.await()
            xEmojiInitDeferred.await()
            messageDbDeferred.await()
        }, {
            true
        })
        reportSMDeviceInfoAtHomePage()
    }

    override fun onCleared() {
        // Unregisters the global listener first, so no foreground or background callback reaches
        // this ViewModel while it is being cleared.
        unregisterAppStatusListener()
        super.onCleared()
        homeJob?.cancel()
        homeJob = null

        configJob?.cancel()
        configJob = null

        deviceReportJob?.cancel()
        deviceReportJob = null
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Clearing the flag after the request keeps later resumes in the same foreground session
        // from refetching.
        if (firstResume) {
            requestGirlFloatInfo()
            firstResume = false
        }
    }

    /**
     * 加载禁止使用系统Camera2版本的设备名称的缓存
     */
    fun loadCamera2BlackList() {
        // The config value is split on commas with no trimming, so "a,b" adds "a" and "b", and "a,
        // b" adds " b".
        val list = AppConfigHelper.getConfig().getCamera2BlackList()
        if (!list.isNullOrEmpty()) {
            val thumb = list.split(",")
            for (item in thumb) {
                Camera2BlackList.deviceList.add(item)
            }
        }
    }

    fun refreshMessageDb() {
        // The user database and cache are only refreshed when logged in; otherwise nothing
        // happens.
        if (AccountHelper.isLogin()) {
            MessageImDbUtil.refreshUserDb()
            MessageImDbUtil.refreshCache()
        }
    }

    /**
     * 推送DeepLink邀请码到服务器
     */
    suspend fun pushDeepLinkCode2Server(invitationCode: String) {
        // The deep-link code is cleared on every path: when the invite entrance is hidden, after
        // the join request, and on failure. As a result, one code is sent at most once.
        launchSafely({
            val infoBean = appRepository.getGuildEntrance()
            if (infoBean == null || !infoBean.inviteEntranceVisible()) {
                AdjustDeepLinkUtil.clearDeepLinkCode()
                return@launchSafely
            }
            val response = appRepository.joinGuildByHost(invitationCode)
            response?.run {
                // The server message is shown only when it is non-empty.
                if (!message.isNullOrEmpty()) {
                    TimoToast.show(message ?: "")
                }
            }
            AdjustDeepLinkUtil.clearDeepLinkCode()
        }, {
            AdjustDeepLinkUtil.clearDeepLinkCode()
            true
        })
    }

    /**
     * 补充Ticket赋值
     */
    fun refreshTicket() {
        launchSafely({
            // Has no failure handler, so errors are left to launchSafely's default handling.
            accountPinsRepository.refreshTicket()
        })
    }

    fun reportPushToken(token: String, tpnsToken: String) {
        launchSafely({
            // The login state is checked inside the coroutine, at the moment the report would run.
            if (AccountHelper.isLogin()) {
                appRepository.reportDevicePushTokenNew(token, tpnsToken)
            }
        })
    }

    fun reportSMDeviceInfoAtHomePage() {
        // Cancels any earlier loop and skips everything once the persisted success flag is set.
        // The loop then polls every two seconds until a device id exists. After that it retries
        // the report every two seconds until one succeeds and stores the flag.
        deviceReportJob?.cancel()
        deviceReportJob = null
        val keyStr = "reportSMDeviceInfoAtHomePageSuccess"
        if (KVCacheUtils.getBoolean(keyStr, false)) {
            return
        }
        deviceReportJob = viewModelScope.launchRequest({
            while (true) {
                // Checking isActive lets onCleared() or a new call end the loop between attempts.
                if (!isActive) {
                    return@launchRequest
                }
                val id = ShuMeiAntiFraudHelper.getDeviceId()
                // The double negation means the id is still empty, so the loop waits and checks
                // again.
                if (!StringUtils.isNotEmpty(id)) {
                    delay(2000)
                    continue
                }
                try {
                    appRepository.reportSMDeviceInfoAtHomePage()
                    KVCacheUtils.putBoolean(keyStr, true)
                    break
                } catch (e: Throwable) {
                    // 上报失败时稍后重试
                    delay(2000)
                }
            }
        }, {
            true
        })
    }

    /**
     * Both requests are started without waiting for each other, so they can finish in any order.
     */
    fun requestStartupData() {
        requestSuperProperties()
        requestIsGuildMember()
    }

    /**
     * 版本更新信息接口
     */
    fun requestAppUpdate(successBlock: (Boolean, AppUpdateBean?) -> Unit) {
        // A missing or unparsable latest_version becomes -1, which means no update. For example,
        // if the installed version is 120 and the latest is "125", needUpdate is true and the flow
        // gets false. The flow receives the inverse of needUpdate, and on failure it is set to
        // true. A true value therefore means either that no update is needed or that the check
        // failed.
        viewModelScope.launchRequest({
            val response = appRepository.requestAppUpdateVersion()
            val versionCode = AppUtils.getAppVersionCode()
            val latestVersion = response?.latest_version.toIntOrDefault(-1)
            val needUpdate = latestVersion != -1 && versionCode < latestVersion
            ShareAppViewModel.getInstance().getUpdateCheckFlow().emit(!needUpdate)
            successBlock(needUpdate, response)
        }, {
            ShareAppViewModel.getInstance().getUpdateCheckFlow().value = true
            true
        })
    }
}
