/*
 * Holds app-wide state that screens share through one process-wide instance: network domains kept
 * in the key-value cache, VIP and recharge status, unread counts, match statistics and assorted
 * flags, exposed as plain fields, LiveData and StateFlows. Callers reach that instance through the
 * companion's accessors, which all read the same lazy, and background work runs in its
 * viewModelScope. Most server calls go through launchRequest with a small error handler that
 * returns true or false. They write their results into AppAccountBean, the cache or an observable
 * field rather than returning them. resetAccountState returns account-bound values to their
 * defaults, and cached values such as the party-hall result are read again on next use.
 */
package com.hb.lib.base

import hb.common.widget.webview.ChatXWeb
import android.app.Application
import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import com.adjust.sdk.Adjust
import com.adjust.sdk.GooglePlayServicesClient
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.AppReceiverRewardBean
import com.hb.lib.base.bean.AppSkinJsonBean
import com.hb.lib.base.bean.CallChannelInfo
import com.hb.lib.base.bean.CallMatchPersonStatisticsBean
import com.hb.lib.base.bean.NoticeMessageCenterReadInfoBean
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.bean.UserBasicInfoBean
import com.hb.lib.base.bean.UserInfoBean
import com.hb.lib.base.bean.UserPhotoInfoItemBean
import com.hb.lib.base.bean.VipAccountInfoBean
import com.hb.lib.base.bean.VipCheckStateInfoBean
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.config.AppTextConfigHelper
import com.hb.lib.base.event.EventMyEditInfoReLoadData
import com.hb.lib.base.extension.asyncCatching
import com.hb.lib.base.extension.launchInBackground
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.helper.LevelHelper
import com.hb.lib.base.helper.RechargeDialogHelper
import com.hb.lib.base.kt.setValueSafely
import com.hb.lib.base.repository.BaseRepository
import com.hb.lib.base.track.FirebaseTrackPlatform
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.UiHandler
import com.hb.lib.base.utils.isDomainForward
import com.hb.lib.widget.utils.StringResourceManager
import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.kotlin_extension.lazyUnsafe
import hb.logupload.LogTokenManager
import hb.logupload.XLogUpload
import hb.tools.env.XEnv
import hb.utils.ActivityUtils
import hb.utils.FileUtils
import hb.utils.PathUtils
import hb.utils.RandomUtil
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.RequestException
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.Pair
import kotlin.Result

/**
 * An AndroidViewModel built by createSharedInstance, whose factory hands the constructor the
 * Application from BaseOptApplication.context.
 */
class ShareAppViewModel(application: Application) :
    AndroidViewModel(application) {
    /**
     * Lazy, so building the view model creates no repository until the first request needs one.
     */
    private val repository by lazy { BaseRepository() }
    var pendingRecharge: Boolean? = null
    var matching = false
    companion object  {
        /** The chat inputs' form of setting [avatarScaleX]/[avatarScaleY] (where their last touch was). */
        @JvmStatic
        @JvmName("updateAvatarScaleX")
        fun setAvatarScaleX(x: Float) {
            avatarScaleX = x
        }

        @JvmStatic
        @JvmName("updateAvatarScaleY")
        fun setAvatarScaleY(y: Float) {
            avatarScaleY = y
        }

        /** The app-wide scope (work that outlives any page). */
        @JvmStatic
        fun appScope(): kotlinx.coroutines.CoroutineScope = getInstance().viewModelScope

        /**
         * Lower bound, with RANDOM_MAX_COUNT as the upper, of the RandomUtil.randomInt call in
         * setMatchStatistics that fills the statistics' randomCount.
         */
        const val RANDOM_MIN_COUNT  = 20
        /**
         * Cache keys for the domain properties below; their stored strings are read back when the
         * instance is built, so they survive restarts.
         */
        const val APP_DOMAIN_KEY = "appDomain"
        const val APP_DOMAIN_CHECKED_KEY = "appDomainChecked"
        const val WEB_DOMAIN_KEY = "webDomain"
        const val AREA_NODE_KEY = "areaNode"
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms, the window isNewUserWithin24h compares against.
         */
        const val ONE_DAY_MILLIS: Long = 24 * 60 * 60 * 1000L
        /**
         * Prefix of a per-account flag: the methods append "-" and the account id, e.g. account 42
         * gives MALE_NEW_REGISTER_SEND_PM-42, so each account on the device keeps its own flag.
         */
        const val MALE_NEW_REGISTER_SEND_PM_KEY = "MALE_NEW_REGISTER_SEND_PM"
        const val RANDOM_MAX_COUNT = 50
        const val MALE_NEW_REGISTER_RECHARGE_KEY = "KEY_MALE_NEW_REGISTER_RECHARGE"
        const val MALE_NEW_REGISTER_RECHARGE_CLICK_KEY = "KEY_MALE_NEW_REGISTER_RECHARGE_CLICK"
        /**
         * Holds the updateTime of the last pullContent answer; while it is absent, pullContent
         * uses the time read from the pullTime asset instead.
         */
        const val LAST_UPDATE_TIME_KEY = "keyLastUpdateTime"
        /**
         * Caches the last WebView check so isWebViewInstalled starts from that answer on the next
         * launch.
         */
        const val CHECK_WEB_VIEW_INSTALLED_KEY = "checkWebViewInstalled"

        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls from any thread
         * still create exactly one instance; every accessor below reads this same lazy.
         */
        private val instanceLazy = lazy {
            createSharedInstance()
        }

        @JvmStatic
        fun getInstance(): ShareAppViewModel {
            return getSharedInstance()
        }

        fun getSharedInstance(): ShareAppViewModel = instanceLazy.value

        @JvmStatic
        fun sharedInstance(): ShareAppViewModel = instanceLazy.value

        /** The callers' short name for [getInstance]. */
        @JvmStatic
        fun get(): ShareAppViewModel = instanceLazy.value

        /** The shared instance under the name the party rooms call it by. */
        @JvmStatic
        fun instance(): ShareAppViewModel = instanceLazy.value

        /** The app-wide scope (the shared instance's viewModelScope, never cancelled). */
        @JvmStatic
        fun getAppScope(): CoroutineScope = instanceLazy.value.viewModelScope

        /** The callers' other name for [getInstance]. */
        val instance: ShareAppViewModel
            /**
             * Renamed on the JVM because the property's default getter, getInstance(), would clash
             * with the getInstance() function above.
             */
            @JvmName("instanceValue") get() = instanceLazy.value

        /**
         * The ViewModelStore is created here and not kept anywhere, so nothing in this code clears
         * it and the instance's viewModelScope stays active for the life of the process.
         */
        private fun createSharedInstance(): ShareAppViewModel {
            return ViewModelProvider(
                ViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory(BaseOptApplication.context)
            ).get(ShareAppViewModel::class.java)
        }

        /**
         * Cache-path subdirectory for SDK logs; the result ends with "/", e.g.
         * "<cache>/AgoraSdkLog/", so file names can be appended directly.
         */
        fun getAgoraLogDir(): String {
            return PathUtils.getCachePath() + "/AgoraSdkLog/"
        }
        /**
         * Written only through the companion setters above; both start at 0 until a value is
         * recorded.
         */
        var avatarScaleX = 0f
        var avatarScaleY = 0f
    }
    /** Unread messages of all chats (the messages tab's total). */
    val totalUnreadCount = MutableStateFlow(0)
    /** Unread messages that the total shown on other pages leaves out (muted chats). */
    val ignoredUnreadCount = MutableStateFlow(0)
    /**
     * resetAccountState sets this back to false.
     */
    var callConnected = false
    var guideShown = false
    /**
     * Starts true, so avatar effects play until updateAvatarEffectMemory decides otherwise; only
     * this class can change it.
     */
    var avatarEffectEnabled = true
        private set

    /** Whether avatar frame effects play (the name the message rows ask by). */
    fun isAvatarEffectEnabled(): Boolean = avatarEffectEnabled
    // 皮肤
    var skinConfig: AppSkinJsonBean? = null
    /**
     * Holds the latest forum read-state request so requestForumReadState can cancel it before
     * starting another.
     */
    private var forumReadJob: Job? = null



    //是否支持WebView
    var isWebViewInstalled: Boolean = runCatching {
        // runCatching keeps construction from failing if the cache cannot be read. A missing value
        // also gives true, so WebView is assumed present until checkWebViewInstalled finds
        // otherwise.
        KVCacheUtils.getBoolean(CHECK_WEB_VIEW_INSTALLED_KEY, true)
    }.getOrNull() ?: true


    //是否有宴会大厅A/B测试资格的缓存，可以是null
    private var partyHallAbCache: Boolean? = null

    var photoList: List<UserPhotoInfoItemBean>? = null
    /**
     * Last values passed to setCoordinates; null until then, and getLatitudeText/getLongitudeText
     * turn null into "".
     */
    private var latitude: Double? = null
    private var longitude: Double? = null
    /**
     * resetAccountState clears this flag.
     */
    var inviteSent = false

    /** The find-people tab reads [inviteSent] under this name. */
    val isInviteSent: Boolean get() = inviteSent

    /**
     * Null means not yet known; resetAccountState returns it to null and vipSyncFlag to false.
     */
    var vipFlag: Boolean? = null
    var vipSyncFlag = false
    /**
     * isCheckRechargeTrue treats a null value the same as false.
     */
    var checkRechargeState = MutableLiveData(false)
    var content: String = ""
        get() = field
        set(value) {
            field = value
        }



    /**
     * Both return to 0 in resetAccountState; as StateFlows they replay their current value to late
     * collectors.
     */
    var tabIndex = MutableStateFlow(0)
    var badgeCount = MutableStateFlow(0)
    /**
     * Carries a Result, so observers see either the VIP bean or the RequestException posted by
     * postVipAccountError; resetAccountState posts an empty success bean.
     */
    var vipAccountInfo = MutableLiveData<Result<VipAccountInfoBean>>()
    var vipCheckState = MutableLiveData<VipCheckStateInfoBean>()
    /**
     * Lets requestAccountVip start requestVipValid at most once after a member answer, until
     * resetAccountState clears it.
     */
    private val vipRequestFlag = AtomicBoolean(false)
    /**
     * Within this class its only write is the reset in resetAccountState.
     */
    val pairCounter = AtomicBoolean(false)
    var rtcEnabled = false

    fun isRtcEnabled(): Boolean = rtcEnabled
    var currentCallId: String? = null
    val matchPair by lazy { MutableLiveData<Pair<Int, Int>>() }
    val matchCountPair by lazy { MutableLiveData<Pair<Int, Int>>() }
    /**
     * Starts null. requestForumReadState emits the server's answers, and emitNoticeReadState
     * overwrites the value with a read state of true.
     */
    val noticeFlow by lazyUnsafe { MutableStateFlow<NoticeMessageCenterReadInfoBean?>(null) }
    var requestId: String? = null
    var tagList = MutableLiveData<ArrayList<String>>()
    var loadingState = MutableLiveData<Boolean>()
    var splashReady = true
    var statusCode: Int? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * Null until the update check reports; getUpdateCheckFlow hands out this same flow object.
     */
    val onlineStatus = MutableStateFlow<Boolean?>(null)

    val stateText = MutableStateFlow<String?>(null)
    /**
     * Written through setAvatarUploading and read through isAvatarUploading.
     */
    val uploadingState = MutableStateFlow(false)

    /** The find-people tab's mask setting sets [uploadingState] through this. */
    fun setAvatarUploading(uploading: Boolean) {
        uploadingState.value = uploading
    }

    /** Each emission asks the find-people home page to refresh its data. */
    val homeRefreshFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** Avatar URLs of users online for matching; the find-people top bar shows the first three. */
    val matchStatistics = MutableLiveData<List<String>>()
    val refreshState = MutableLiveData<Boolean>()

    /**
     * Private backing data for getMatchStatistics. setMatchStatistics is its only writer and uses
     * value, not postValue, and LiveData's setValue throws unless it is called on the main thread.
     */
    private val matchStatisticsData = MutableLiveData<CallMatchPersonStatisticsBean>()
    /**
     * Read from the cache once at construction; the setter normalizes every new value before
     * storing it, so the cache and the field hold the same string.
     */
    var appDomain: String = KVCacheUtils.getString(APP_DOMAIN_KEY, "") ?: ""
        set(value) {
            var domain = value
            if (isDomainForward()) {
                if (StringUtils.isNotEmpty(domain) && !domain.endsWith("/")) {
                    domain = "$domain/"
                }
            } else {
                if (StringUtils.isNotEmpty(domain) && !domain.endsWith("hwsj-")) {
                    domain = "$domain/hwsj-"
                }
            }

            // getH5BaseUrl later reads this normalized value back, keeping or stripping the suffix
            // added here.
            KVCacheUtils.putString(APP_DOMAIN_KEY, domain)
            field = domain
        }
    /**
     * Stored exactly as given, with no normalization, unlike appDomain.
     */
    var webDomain: String = KVCacheUtils.getString(WEB_DOMAIN_KEY, "") ?: ""
        set(value) {
            KVCacheUtils.putString(WEB_DOMAIN_KEY, value)
            field = value
        }
    /**
     * isOverseasArea compares against this stored value.
     */
    var areaNode: String = KVCacheUtils.getString(AREA_NODE_KEY, "") ?: ""
        set(value) {
            KVCacheUtils.putString(AREA_NODE_KEY, value)
            field = value
        }

    /** Whether the logged-in account is a review account (from the login answer). */
    private val reviewAccountLiveData = MutableLiveData<Boolean>()

    /**
     * Returns the mutable holder itself, so callers can both observe it and set it.
     */
    fun getReviewAccountLiveData(): MutableLiveData<Boolean> = reviewAccountLiveData

    /** The domains a login answered (API, web, area node); an empty one keeps the stored value. */
    fun handleAppDomainResult(appDomain: String, webDomain: String, areaNode: String) {
        // Empty strings are skipped, so a partial answer never wipes a stored value;
        // reportDomainRouterMonitor, by contrast, stores "" for a null argument.
        if (appDomain.isNotEmpty()) this.appDomain = appDomain
        if (webDomain.isNotEmpty()) this.webDomain = webDomain
        if (areaNode.isNotEmpty()) this.areaNode = areaNode
    }





    /**
     * The body does nothing while no one is logged in; the failure handler returns true, which
     * this file's own helper comment describes as having dealt with the failure.
     */
    fun reportUserAliveStatus() {
        launchRequest(
            scope = viewModelScope,
            block = {
                if (AccountHelper.isLogin()) repository.reportUserAlive()
            },
            onError = { ignoreUserAliveError(it) }
        )
    }

    private fun ignoreUserAliveError(it: RequestException): Boolean {
        return true
    }


    /**
     * Runs the lookup on the IO dispatcher, so a coroutine on the main thread can await the
     * identifier without blocking it.
     */
    suspend fun getHuaWeiOAID(): String {
        return withContext(Dispatchers.IO) {
            HuaWeiOaidHelper.getHuaWeiOaid(BaseOptApplication.context)
        }
    }




    /**
     * Empty input answers "" at once, without starting any background work.
     */
    fun base64ToImageFile(base64: String, successBlock: (String) -> Unit) {
        if (TextUtils.isEmpty(base64)) {
            successBlock.invoke("")
            return
        }

        // The name joins the current millis and a random number, e.g. millis 1000 and random 7
        // give IMG_10007.png, which makes two calls in the same millisecond unlikely to collide.
        val imagePath = PathUtils.getCachePath() + "/IMG_" + System.currentTimeMillis() + RandomUtil.randomInt(
            0,
            1000
        ) + ".png"
        // Decoding runs off the main thread. The success callback checks that the file exists
        // instead of trusting the decode, and passes "" when it is missing.
        launchInBackground(
            lifecycleScope = viewModelScope,
            inBackground = {
                decodeBase64ToFile(base64, imagePath)
            },
            onSuccess = {
                if (FileUtils.isFileExists(imagePath)) {
                    successBlock.invoke(imagePath)
                } else {
                    successBlock.invoke("")
                }
            }
        )
    }



    /**
     * The defaults send empty strings for the relation and the target user when a share has
     * neither.
     */
    fun reportShareSuccess(
        shareScene: String,
        toChannel: String,
        relationId: String = "",
        toUserUuid: String = ""
    ) {
        launchRequest(
            scope = viewModelScope,
            block = {
                repository.reportShareSuccess(shareScene, toChannel, relationId, toUserUuid)
            },
            onError = { ignoreShareSuccessError(it) }
        )
    }

    private fun ignoreShareSuccessError(it: RequestException): Boolean {
        return true
    }


    /**
     * The report runs in the background, and nothing tells the caller whether it succeeded.
     */
    fun reportUserActive() {
        launchInBackground(
            lifecycleScope = viewModelScope,
            inBackground = {
                reportUserActiveFor()
            }
        )
    }


    /**
     * True until isPartyHallAbEnabled has read the value once, and true again after
     * resetAccountState clears the cache.
     */
    fun isPartyHallAbPending(): Boolean {
        return partyHallAbCache == null
    }


    /**
     * The lookup runs on the IO dispatcher, and the suspended caller resumes with its result.
     */
    suspend fun getGoogleServicesInfo(): GooglePlayServicesClient.GooglePlayServicesInfo {
        return withContext(Dispatchers.IO) {
            getGoogleServicesInfoFor()
        }
    }




    /** The party-hall experiment's result once read (the cached form of [isPartyHallAbEnabled]). */
    fun isPartyHallAbResult2(): Boolean = isPartyHallAbEnabled()

    /**
     * Reads AppAccountBean once and caches the answer. A thrown exception or a null value is
     * cached as false, and later calls return that without reading again until resetAccountState
     * clears the cache.
     */
    fun isPartyHallAbEnabled(): Boolean {
        if (partyHallAbCache == null) {
            partyHallAbCache = runCatching {
                AppAccountBean.get().isPartyHallAbResult
            }.getOrNull() ?: false
        }
        return partyHallAbCache ?: false
    }

    /**
     * Builds a separate instance in its own new store and keeps no reference to it; the
     * companion's shared instance is not affected.
     */
    fun createFreshViewModel() {
        ViewModelProvider(
            ViewModelStore(),
            ViewModelProvider.AndroidViewModelFactory(BaseOptApplication.context)
        ).get(ShareAppViewModel::class.java)
    }

    /**
     * Copies the server's user info into the AppAccountBean singleton. Nullable fields get
     * defaults through ?: (false, 0, 0L or ""), so those setters never receive null.
     */
    fun applyUserInfo(obj: UserInfoBean) {
        val bean = AppAccountBean.get()
        bean.setNickname(obj.nickName)
        bean.setSexType(obj.gender)
        // The account avatar is reformatted by ChatWebpUtil with the "USER_ALBUM" style, while
        // setRealAvatar below keeps the raw URL, or "" when it is empty.
        bean.setAccountAvatar(ChatWebpUtil.formatImageUrl(obj.avatar ?: "", "USER_ALBUM"))
        bean.setAge(obj.age)
        bean.setRealPerson(obj.isRealPerson)
        bean.setUserId(obj.userId)
        bean.setZoneCode(obj.zoneCode)
        bean.setActive(obj.isActive)
        bean.setAvatarValid(obj.isAvatarValid)
        bean.setNewUser(obj.isNewUser)
        bean.setBindMobile(obj.isBindMobile)
        bean.setCountry(obj.country)
        bean.setRealAvatar(if (TextUtils.isEmpty(obj.avatar)) "" else obj.avatar)
        bean.setWealthLevel(obj.wealthLevel)
        bean.setWealthLevelLargeIcon(obj.wealthLevelLargeIcon)
        bean.setWealthLevelName(obj.wealthLevelName)
        bean.setWealthLevelSmallIcon(obj.wealthLevelSmallIcon)
        bean.setConfigDTO(obj.configDTO)
        bean.setConfigExtraInfoBean(obj.extraConfigDTO)
        bean.setHasBeenRecharged(obj.hasBeenRecharged)
        bean.setVip(obj.isMember ?: false)
        bean.setMemberLevelId(obj.memberLevelId ?: 0)
        bean.setCreateTime(obj.createTime ?: 0L)
        bean.setActivationTime(obj.activationTime ?: 0L)
        bean.setFamilyUuid(obj.familyUuid ?: "")
        bean.setAreaInfo(obj.areaInfo)
        bean.userAuthInfo = obj.userAuthInfo
        bean.setNewManGuideMark(obj.newManGuideMark ?: false)
        bean.setScreenshotFlag(obj.screenshotFlag ?: false)
        bean.tribeUuid = obj.tribeUuid ?: ""
        bean.tribeName = obj.tribeName ?: ""
        bean.authenticationType = obj.authenticationType
        bean.charmLevel = obj.charmLevel ?: 0
        bean.userNobleInfo = obj.userNobleInfo
        bean.setPartyHallAbResult(obj.partyHallAbResult ?: false)
        // A single save after all the setters, so the stored account is written with every field
        // updated together.
        bean.save()
    }

    /**
     * This view model is passed as the scope owner. On failure the callback receives null, so
     * callers cannot tell a null answer from an error.
     */
    fun requestAppReceiverRewards(operateActivityUuid: String, success: ((AppReceiverRewardBean?) -> Unit)? = null) {
        launchSafely(
            lifecycleScope = this,
            block = {
                val bean = repository.receiveAppRewards(operateActivityUuid)
                success?.invoke(bean)
            },
            onError = { notifyRewardFailure(success, it) }
        )
    }

    private fun notifyRewardFailure(success: ((AppReceiverRewardBean?) -> Unit)?, throwable: RequestException): Boolean {
        success?.invoke(null)
        return true
    }

    fun setCoordinates(latitude: Double?, longitude: Double?) {
        this.latitude = latitude
        this.longitude = longitude
    }



    /**
     * Sets randomCount on the passed bean itself before publishing it, so the caller's object
     * changes too; the value comes from RandomUtil.randomInt with bounds 20 and 50.
     */
    fun setMatchStatistics(data: CallMatchPersonStatisticsBean) {
        data.randomCount = RandomUtil.randomInt(RANDOM_MIN_COUNT, RANDOM_MAX_COUNT)
        matchStatisticsData.value = data
    }



    /**
     * Writes true under the prefix, a dash and the account id; isRechargeClickedToday reads the
     * same key.
     */
    fun markRechargeClickToday() {
        KVCacheUtils.putBoolean(MALE_NEW_REGISTER_RECHARGE_CLICK_KEY + "-" + AccountHelper.getAccountId(), true)
    }

    /**
     * Cancelling first keeps an older response from arriving after a newer one and overwriting
     * noticeFlow.
     */
    fun requestForumReadState() {
        forumReadJob?.cancel()
        forumReadJob = launchRequest(
            scope = viewModelScope,
            block = {
                val bean = repository.getForumReadState()
                noticeFlow.emit(bean)
            },
            onError = {
                ignoreForumReadError(it)
            }
        )
    }

    private fun ignoreForumReadError(it: RequestException): Boolean {
        return true
    }

    fun emitNoticeReadState() {
        noticeFlow.value = NoticeMessageCenterReadInfoBean(true)
    }

    fun markRechargeToday() {
        KVCacheUtils.putBoolean(MALE_NEW_REGISTER_RECHARGE_KEY + "-" + AccountHelper.getAccountId(), true)
    }

    /**
     * With a stored domain, forward mode returns it with a trailing slash. Without a stored
     * domain, the result falls back to the environment value "offline_h5", and the !! throws
     * NullPointerException if that value is absent.
     */
    fun getH5BaseUrl(): String {
        var url: String = appDomain
        if (StringUtils.isNotEmpty(url)) {
            if (isDomainForward()) {
                if (!url.endsWith("/")) {
                    url += "/"
                }
                return url
            }
            return url.replace("hwsj-", "")
        }
        return XEnv.getString("offline_h5")!!
    }

    fun markSendPmToday() {
        KVCacheUtils.putBoolean(MALE_NEW_REGISTER_SEND_PM_KEY + "-" + AccountHelper.getAccountId(), true)
    }

    /**
     * 从assets中的pullTime文件读取时间戳
     */
    fun readPullTimeFromAssets(context: Context): Long {
        // Reads the whole asset as text and parses it as a Long. A missing asset throws from open,
        // and content that is not a number throws NumberFormatException; both reach the caller.
        val reader = context.assets.open("pullTime")
        var bytes = reader.readBytes()
        reader.close()
        return bytes.decodeToString().toLong()
    }


    /**
     * successBlock runs only when the server answers with a state that reports a seven-day
     * registration; a null answer or a failed request runs nothing.
     */
    fun requestReportEventFor7DayRegisterUser(successBlock: () -> Unit) {
        launchRequest(
            scope = viewModelScope,
            block = {
                val isWithinSevenDays = repository.getSevenRegisterState()
                if (isWithinSevenDays != null && isWithinSevenDays.isSevenRegister()) {
                    successBlock()
                }
            },
            onError = {
                ignoreSevenDayRegisterError(it)
            }
        )
    }

    private fun ignoreSevenDayRegisterError(it: RequestException): Boolean {
        return true
    }

    /**
     * Refreshes only the recharge, config, time and party-hall fields from a fresh user-info read,
     * leaving the other AppAccountBean fields untouched.
     */
    fun updateUserFirstRechargeStatus() {
        launchRequest(
            scope = viewModelScope,
            block = {
                val bean = repository.getUserInfo()
                val appAccountBean = AppAccountBean.get()
                appAccountBean.setHasBeenRecharged(bean.hasBeenRecharged)
                appAccountBean.setConfigDTO(bean.configDTO)
                appAccountBean.setConfigExtraInfoBean(bean.extraConfigDTO)
                appAccountBean.setActivationTime(bean.activationTime ?: 0L)
                appAccountBean.setCreateTime(bean.createTime ?: 0L)
                appAccountBean.setPartyHallAbResult(bean.partyHallAbResult ?: false)
                appAccountBean.save()
            },
            onError = {
                ignoreFirstRechargeError(it)
            }
        )
    }

    private fun ignoreFirstRechargeError(it: RequestException): Boolean {
        return false
    }

    private fun ignorePullContentError(it: RequestException): Boolean {
        return true
    }

    /**
     * Null until requestUserCountryList has saved an answer, or when that answer has no default
     * code.
     */
    fun getSearchDefaultIso2(): String? {
        val mainInfo = AppConfigHelper.getCallMainResp()
        return mainInfo?.searchDefaultIso2
    }

    /**
     * The callback receives the bean on success and null on failure.
     */
    fun requestUserCommonInfo(success: ((UserBasicInfoBean?) -> Unit)? = null) {
        launchRequest(
            scope = viewModelScope,
            block = {
                val bean = repository.getUserCommonInfo()
                success?.invoke(bean)
            },
            onError = { notifyUserCommonInfoFailure(success, it) }
        )
    }

    private fun notifyUserCommonInfoFailure(
        success: ((UserBasicInfoBean?) -> Unit)?,
        throwable: RequestException
    ): Boolean {
        success?.invoke(null)
        return true
    }

    /**
     * On success the answer is copied in through applyUserInfo before success runs; on failure
     * only failure runs.
     */
    fun updateUserInfoChange(success: (() -> Unit)? = null, failure: (() -> Unit)? = null) {
        launchRequest(
            scope = viewModelScope,
            block = {
                val response = repository.getUserInfo()
                applyUserInfo(response)
                success?.invoke()
            },
            onError = { notifyUpdateUserInfoFailure(failure, it) }
        )
    }

    private fun notifyUpdateUserInfoFailure(
        failure: (() -> Unit)?,
        throwable: RequestException
    ): Boolean {
        failure?.invoke()
        return false
    }

    fun getSearchDefaultFlagUrl(): String? {
        val mainInfo = AppConfigHelper.getCallMainResp()
        return mainInfo?.searchDefaultIso2FlagUrl
    }

    /**
     * A null answer leaves the previously saved response in place.
     */
    fun requestUserCountryList() {
        launchRequest(
            scope = viewModelScope,
            block = {
                val t = repository.getUserCountryList()
                if (t != null) {
                    AppConfigHelper.saveCallMainResp(t)
                }
            },
            onError = {
                ignoreCountryListError(it)
            }
        )
    }

    private fun ignoreCountryListError(it: RequestException): Boolean {
        return true
    }


    fun uploadAgoraSdkLogIfNeed() {
        launchRequest(
            scope = viewModelScope,
            block = {
                uploadAgoraLogFor()
            },
            onError = {
                ignoreAgoraLogError(it)
            }
        )
    }

    private fun ignoreAgoraLogError(it: RequestException): Boolean {
        return true
    }


    fun requestUserFirstPayDot(dotName: String) {
        launchRequest(
            scope = viewModelScope,
            block = {
                uploadFirstPayDotFor(dotName, this@ShareAppViewModel)
            },
            onError = {
                ignoreFirstPayDotError(it)
            }
        )
    }

    private fun ignoreFirstPayDotError(it: RequestException): Boolean {
        return true
    }

    /** Whether the girl's video calls start with her mask on (the mask mode she chose). */
    fun isMaskSwitchOn(): Boolean = hb.utils.kvcache.KVCacheUtils.getString(
        "Sticker_Mode_Mask_${hb.common.data.AccountHelper.getUserId()}", ""
    ) == "MaskMode"

    /** The time of day as the floating call window shows it (HH:mm, now). */
    val dateText: String
        get() = java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(java.util.Date())

    /** The call's screenshot check (the name the call's RTC callbacks use). */
    fun uploadCallingScreenshot(
        callUuid: String,
        photoPath: String,
        screenshotTime: String,
        screenShotFlag: Boolean,
        originalInputImageFile: String = ""
    ) = uploadCallingScreensShotPhoto(callUuid, photoPath, screenshotTime, screenShotFlag, originalInputImageFile)

    fun uploadCallingScreensShotPhoto(
        callUuid: String,
        photoPath: String,
        screenshotTime: String,
        screen_shot_flag: Boolean,
        originalInputImageFile: String = ""
    ) {
        // Chooses the upload path: with no original input image, uploadScreenshotPhoto; otherwise
        // uploadScreenshotFile, which also receives that file.
        if (StringUtils.isEmpty(originalInputImageFile)) {
            launchRequest(
                scope = viewModelScope,
                block = {
                    uploadScreenshotPhoto(
                        callUuid,
                        this@ShareAppViewModel,
                        photoPath,
                        screenshotTime,
                        screen_shot_flag
                    )
                },
                onError = {
                    ignoreScreenshotUploadError(it)
                }
            )
        } else {
            launchRequest(
                scope = viewModelScope,
                block = {
                    uploadScreenshotFile(
                        callUuid,
                        originalInputImageFile,
                        this@ShareAppViewModel,
                        photoPath,
                        screenshotTime,
                        screen_shot_flag
                    )
                },
                onError = {
                    ignoreScreenshotFileError(it)
                }
            )
        }
    }

    private fun ignoreScreenshotUploadError(it: RequestException): Boolean {
        return true
    }

    private fun ignoreScreenshotFileError(it: RequestException): Boolean {
        return true
    }

    /**
     * Same effect as assigning content directly.
     */
    fun updateContent(content: String) {
        this.content = content
    }


    fun getMatchStatistics(): LiveData<CallMatchPersonStatisticsBean> {
        return matchStatisticsData
    }






    /**
     * Measured with server time, not the device clock, and false while no account exists. Example:
     * an activation time of 0 makes the difference far above 86,400,000, so the result is false;
     * exactly 24 h after activation still gives true because of <=.
     */
    fun isNewUserWithin24h(): Boolean {
        return if (!AccountHelper.hasAccount()) {
            false
        } else {
            val now = ServerTime.currentTimeMillis()
            val activationTime = AppAccountBean.get().activationTime
            now - activationTime <= ONE_DAY_MILLIS
        }
    }


    /**
     * A configured threshold of 0 or less always enables effects. Otherwise the memory in bytes is
     * turned into GiB and compared: 3,221,225,472 bytes gives 3.0, which disables effects at a
     * threshold of 4 and enables them at 3.
     */
    fun updateAvatarEffectMemory(memory: Long) {
        val memoryPercent = AppConfigHelper.getAppConfig().playUserAvatarEffectMemory
        if (memoryPercent <= 0) {
            avatarEffectEnabled = true
        } else {
            avatarEffectEnabled = memory * 1.0 / 1024 / 1024 / 1024 >= memoryPercent
        }
    }

    fun isCheckRechargeTrue(): Boolean {
        return checkRechargeState.value == true
    }

    /**
     * Returns before any request when the account is already marked as recharged or has no extra
     * config.
     */
    fun checkUserHasRecharged() {
        if (AppAccountBean.get().isHasBeenRecharged) {
            return
        }
        if (AppAccountBean.get().configExtraInfoBean == null) {
            return
        }
        launchRequest(
            scope = viewModelScope,
            block = {
                val t = repository.checkUserHasRecharged()
                val recharged = t?.hasRecharge ?: false
                if (recharged) {
                    val appAccountBean = AppAccountBean.get()
                    if (!appAccountBean.isHasBeenRecharged || appAccountBean.configExtraInfoBean != null) {
                        appAccountBean.setHasBeenRecharged(false)
                        appAccountBean.setConfigDTO(null)
                        appAccountBean.setConfigExtraInfoBean(null)
                        appAccountBean.save()
                    }
                }
            },
            onError = {
                ignoreRechargeCheckError(it)
            }
        )
    }

    private fun ignoreRechargeCheckError(it: RequestException): Boolean {
        return true
    }

    /**
     * False until markRechargeClickToday writes the same per-account key.
     */
    fun isRechargeClickedToday(): Boolean {
        return KVCacheUtils.getBoolean(MALE_NEW_REGISTER_RECHARGE_CLICK_KEY + "-" + AccountHelper.getAccountId(), false)
    }

    /**
     * False until markRechargeToday writes the same per-account key.
     */
    fun isRechargeShownToday(): Boolean {
        return KVCacheUtils.getBoolean(MALE_NEW_REGISTER_RECHARGE_KEY + "-" + AccountHelper.getAccountId(), false)
    }

    /** The report check (举报校验) of [targetUserUuid]: [callback] gets true when the user may be reported. */
    fun checkUserStatus(targetUserUuid: String, callback: (Boolean) -> Unit) {
        // The answer body is not read: reaching the callback means the request did not fail.
        launchRequest(
            scope = viewModelScope,
            block = {
                repository.requestReportCheck(targetUserUuid)
                callback(true)
            },
            onError = {
                callback(false)
                false
            }
        )
    }

    /**
     * block is handed on to checkUserStatusFor together with this view model; when the request
     * fails, nothing here calls it.
     */
    fun checkUserStatusIsForbidden(
        targetUserUuid: String,
        hasVideoPermissions: Boolean = false,
        block: Function1<Boolean, Unit>
    ) {
        launchRequest(
            scope = viewModelScope,
            block = {
                checkUserStatusFor(hasVideoPermissions, this@ShareAppViewModel, targetUserUuid, block)
            },
            onError = {
                ignoreUserStatusError(it)
            }
        )
    }

    private fun ignoreUserStatusError(it: RequestException): Boolean {
        return false
    }

    /**
     * False until markSendPmToday writes the same per-account key.
     */
    fun isSendPmShownToday(): Boolean {
        return KVCacheUtils.getBoolean(MALE_NEW_REGISTER_SEND_PM_KEY + "-" + AccountHelper.getAccountId(), false)
    }

    private fun ignoreVipValidError(it: RequestException): Boolean {
        return true
    }

    /**
     * requestAccountVip calls this at most once per reset, guarded by vipRequestFlag.
     */
    fun requestVipValid() {
        launchRequest(
            scope = viewModelScope,
            block = {
                vipCheckState.value = repository.checkVipValid()
            },
            onError = {
                ignoreVipValidError(it)
            }
        )
    }

    /**
     * The check runs in the background and updates the field and the cache together, so the next
     * launch starts from the same answer.
     */
    fun checkWebViewInstalled() {
        launchInBackground(
            lifecycleScope = viewModelScope,
            inBackground = {
                val installed = ChatXWeb.isWebViewInstalled()
                isWebViewInstalled = installed
                KVCacheUtils.putBoolean(CHECK_WEB_VIEW_INSTALLED_KEY, installed)
            }
        )
    }

    private fun ignoreAvatarModifyError(it: RequestException): Boolean {
        return false
    }

    /**
     * Returns account-bound state to its starting values: the VIP info becomes an empty success
     * bean, both atomic flags clear, the counters go back to 0 and noticeFlow is marked as read.
     */
    fun resetAccountState() {
        vipAccountInfo.setValueSafely(Result.success(VipAccountInfoBean(0, false, 0)))
        vipRequestFlag.set(false)
        pairCounter.set(false)
        inviteSent = false
        emitNoticeReadState()
        content = ""
        vipFlag = null
        vipSyncFlag = false
        callConnected = false
        tabIndex.value = 0
        badgeCount.value = 0

        // Clearing the cache makes the next isPartyHallAbEnabled read AppAccountBean again.
        partyHallAbCache = null
    }



    /**
     * Without uploadDot no event is tracked. With it and a VIP answer, the first true flag in the
     * order isPM, isRTC, isCountrySelected picks the event; e.g. isRTC and isCountrySelected both
     * true report only the match event, and no flag reports the VIP page event.
     */
    fun requestAccountVip(
        uploadDot: Boolean = false,
        isPM: Boolean = false,
        isRTC: Boolean = false,
        isCountrySelected: Boolean = false
    ) {
        launchRequest(
            scope = viewModelScope,
            block = {
                val bean = repository.getAccountVip()
                if (uploadDot && bean.isVip) {
                    when {
                        isPM -> {
                            TrackEventBean("Msginsufficient_subscribe_success")
                                .ignoreAdjustTrackPlatform()
                                .reportEvent()
                        }

                        isRTC -> {
                            TrackEventBean("Matchinsufficient_subscribe_success")
                                .ignoreAdjustTrackPlatform()
                                .reportEvent()
                        }

                        isCountrySelected -> {
                            TrackEventBean("SelectCountry_subscribe_success")
                                .ignoreAdjustTrackPlatform()
                                .reportEvent()
                        }

                        else -> {
                            TrackEventBean("VipPage_subscribe_success")
                                .ignoreAdjustTrackPlatform()
                                .reportEvent()
                        }
                    }
                }
                if (bean.isMember() == true && vipRequestFlag.compareAndSet(false, true)) {
                    // compareAndSet lets only the first member answer after a reset start the
                    // validity check, even when several requests overlap.
                    requestVipValid()
                }
                vipAccountInfo.setValueSafely(Result.success(bean))
            },
            onError = {
                postVipAccountError(it)
            }
        )
    }

    /**
     * Posting the failure lets observers of vipAccountInfo tell an error apart from a request that
     * has not answered yet.
     */
    private fun postVipAccountError(it: RequestException): Boolean {
        vipAccountInfo.setValueSafely(Result.failure(it))
        return true
    }

    /**
     * Whether the current account is a VIP member, asked for the profile of [accountUuid] (its
     * more-actions sheet opens that user's VIP page for members only); [callback] runs on the main
     * thread with the answer, and not at all when the request fails. [showLoading] is the sheet's
     * wish for a loading state, which this shared model has none of.
     */
    fun requestAccountVip(accountUuid: String, showLoading: Boolean, callback: (Boolean) -> Unit) {
        // Also refreshes vipAccountInfo, so other observers see the same answer the callback gets.
        launchRequest(
            scope = viewModelScope,
            block = {
                val bean = repository.getAccountVip()
                vipAccountInfo.setValueSafely(Result.success(bean))
                callback(bean.isVip)
            },
            onError = {
                postVipAccountError(it)
            }
        )
    }

    private var editInterestNames: String? = null

    /** The album the photo editor left in [photoList] for the profile page (read when it returns). */
    fun getEditPhotoList(): List<UserPhotoInfoItemBean>? = photoList

    /** The interests the interest editor left for the profile page, joined by commas. */
    fun getEditInterestNames(): String? = editInterestNames

    fun setEditInterestNames(names: String?) {
        editInterestNames = names
    }

    /**
     * Waits one second on the UI handler, then asks with uploadDot set, so a successful
     * subscription is tracked with the event the flags choose.
     */
    fun requestAccountVipWithDelay(
        isPM: Boolean = false,
        isRTC: Boolean = false,
        isCountrySelected: Boolean = false
    ) {
        UiHandler.postDelayed(
            { requestAccountVip(true, isPM, isRTC, isCountrySelected) },
            1000L
        )
    }

    /**
     * The VIP request runs asynchronously, and the level refresh starts at once without waiting
     * for it.
     */
    fun refreshVipAndLevel() {
        requestAccountVip()
        LevelHelper.refreshLevel()
    }

    fun requestVipPayCheck(
        productId: String,
        successCallback: () -> Unit,
        failureCallback: (RequestException) -> Unit
    ) {
        launchRequest(
            scope = viewModelScope,
            block = {
                repository.checkVipPay(productId)
                successCallback.invoke()
            },
            onError = {
                handleVipPayError(failureCallback, it)
            }
        )
    }

    /**
     * Status B15100 and status B15103 each open their own recharge dialog, but only when a top
     * activity exists. Any other status shows the server message as a toast. failureCallback runs
     * in every case, after the dialog or toast.
     */
    private fun handleVipPayError(
        failureCallback: (RequestException) -> Unit,
        it: RequestException
    ): Boolean {
        val activity = ActivityUtils.getTopActivity()
        if (activity != null) {
            if (TextUtils.equals("B15100", it.responseStatus)) {
                RechargeDialogHelper.showRechargeDialog(activity)
            }
            if (TextUtils.equals("B15103", it.responseStatus)) {
                RechargeDialogHelper.showRechargeTipDialog(activity)
            }
        }
        if (!TextUtils.equals("B15100", it.responseStatus) && !TextUtils.equals("B15103", it.responseStatus)) {
            TimoToast.show(it.responseMsg)
        }
        failureCallback.invoke(it)
        return true
    }

    /**
     * The ad-id upload waits for the Adjust callback, while the Firebase property sync starts at
     * once when someone is logged in, so the two can finish in either order.
     */
    fun uploadGoogleAdId(userTicket: String = "") {
        Adjust.getGoogleAdId(getApplication<Application>()) { googleAdId ->
            launchRequest(
                scope = viewModelScope,
                block = {
                    uploadGoogleAdIdFor(userTicket, this@ShareAppViewModel, googleAdId)
                },
                onError = {
                    ignoreGoogleAdIdError(it)
                }
            )
        }
        if (AccountHelper.isLogin()) {
            FirebaseTrackPlatform.syncUserProperties(viewModelScope)
        }
    }

    private fun ignoreGoogleAdIdError(it: RequestException): Boolean {
        return true
    }

    /**
     * The four tasks start together and run concurrently, and the block ends only after all of
     * them are awaited. The log upload is launched as its own request and is not awaited here.
     */
    fun initSplashData() {
        launchInBackground(
            lifecycleScope = viewModelScope,
            inBackground = {
                val task1 = asyncCatching(this, { initSplashTask1() })
                val task3 = asyncCatching(this, { initSplashTask3(this@ShareAppViewModel) })
                val task4 = asyncCatching(this, { initSplashTask4() })
                val task5 = asyncCatching(this, { initSplashTask5(this@ShareAppViewModel) })
                if (AppConfigHelper.getLogConfig().isUploadRTCLog) {
                    uploadAgoraSdkLogIfNeed()
                }
                task1.await()
                task3.await()
                task4.await()
                task5.await()
            }
        )
    }

    /**
     * Each guard returns without doing anything: when there is no channel info, no top activity
     * that is a live FragmentActivity, or the call screen itself is on top.
     */
    fun showCallFollowUserDialog(callChannelInfo: CallChannelInfo?,
                                 callActivityClassName: String,
                                 showPopup: (Boolean, Context) -> Unit) {
        if (callChannelInfo == null) return

        val top = ActivityUtils.getTopActivity()
        if (top == null || top.isFinishing || top !is FragmentActivity) return

        // Compared by simple class name only, so any activity with that simple name counts as the
        // call screen.
        if (top.javaClass.simpleName == callActivityClassName) return

        // If the relation request fails, the popup still shows, using the channel's own
        // isAttention as the follow state.
        launchRequest(
            scope = viewModelScope,
            block = {
                val followBean = repository.getCallUserRelation(callChannelInfo.callUuid)
                showPopup(followBean.isFollow(), top)
            },
            onError = { notifyCallFollowError(showPopup, callChannelInfo, top, it) }
        )
    }

    private fun notifyCallFollowError(
        showPopup: (Boolean, Context) -> Unit,
        info: CallChannelInfo,
        top: FragmentActivity,
        throwable: RequestException
    ): Boolean {
        showPopup.invoke(info.isAttention, top)
        return true
    }

    /**
     * After the server confirms, an event asks the edit page to reload its data; a failure posts
     * nothing.
     */
    fun comfirmModifyUserAvatar() {
        launchRequest(
            scope = viewModelScope,
            block = {
                repository.confirmModifyUserAvatar()
                XEventBus.post(EventMyEditInfoReLoadData())
            },
            onError = {
                ignoreAvatarModifyError(it)
            }
        )
    }

    /**
     * False when no answer has been saved or its flag is null.
     */
    fun isShowCountry(): Boolean {
        val mainInfo = AppConfigHelper.getCallMainResp()
        return mainInfo?.showCountry ?: false
    }

    /**
     * False while no VIP answer has arrived or the last one was a failure.
     */
    fun isVipMember(): Boolean {
        return vipAccountInfo.value?.getOrNull()?.isMember() == true
    }

    /**
     * Double.toString form, e.g. 12.5 gives "12.5"; a null value gives "".
     */
    fun getLatitudeText(): String {
        return latitude?.toString() ?: ""
    }

    fun getLongitudeText(): String {
        return longitude?.toString() ?: ""
    }

    fun isShowNewUserTab(): Boolean {
        val mainInfo = AppConfigHelper.getCallMainResp()
        return mainInfo?.showNewUserTab ?: false
    }

    /**
     * True only for the exact string "2"; an empty or unset node gives false.
     */
    fun isOverseasArea(): Boolean {
        return areaNode == "2"
    }

    /**
     * The asset time seeds the first request: with no stored last-update time, both arguments
     * equal the asset time.
     */
    fun pullContent() {
        launchSafely(
            lifecycleScope = this,
            block = {
                val pullTime = readPullTimeFromAssets(BaseOptApplication.context)
                val keyTime: Long = KVCacheUtils.getLong(LAST_UPDATE_TIME_KEY, pullTime)
                val pullContentBean = repository.pullContent(keyTime, pullTime)
                if (pullContentBean != null && pullContentBean.languages != null) {
                    // LinkedHashMap keeps insertion order, and only the languages the server sent
                    // are added; the id field is stored under the key "in", not "id".
                    val stringMap: MutableMap<String, Map<String, String>> = LinkedHashMap()
                    val msgLanguages = pullContentBean.languages
                    msgLanguages?.let {
                        if (it.en != null) {
                            stringMap["en"] = it.en!!
                        }
                        if (it.ar != null) {
                            stringMap["ar"] = it.ar!!
                        }
                        if (it.hi != null) {
                            stringMap["hi"] = it.hi!!
                        }
                        if (it.id != null) {
                            stringMap["in"] = it.id!!
                        }
                        if (it.pt != null) {
                            stringMap["pt"] = it.pt!!
                        }
                        if (it.tr != null) {
                            stringMap["tr"] = it.tr!!
                        }
                    }
                    StringResourceManager.updateStrings(stringMap)
                    // A missing updateTime stores 0, which the next pull then sends as its key
                    // time.
                    KVCacheUtils.putLong(LAST_UPDATE_TIME_KEY, pullContentBean.updateTime ?: 0L)
                }
            },
            onError = {
                ignorePullContentError(it)
            }
        )
    }

    /**
     * True only when the system animator duration scale is exactly 0; a missing setting reads as
     * 1, and any exception gives false.
     */
    fun isAnimatorDisabled(): Boolean {
        return try {
            Settings.Global.getFloat(
                BaseOptApplication.context.contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1f
            ) == 0f
        } catch (e: Exception) {
            false
        }
    }





    /**
     * Marks the domain as checked first, then stores the area node and domains, turning each null
     * into "".
     */
    fun reportDomainRouterMonitor(appDomain: String?, webDomain: String?, areaNode: String?) {
        KVCacheUtils.putBoolean(APP_DOMAIN_CHECKED_KEY, true)
        this.areaNode = areaNode ?: ""
        val currentAppDomain = this.appDomain
        this.appDomain = appDomain ?: ""
        // Configs are reset only when a domain was already stored and the new normalized value
        // differs from it. On a first run the stored domain is empty, so nothing is reset.
        if (StringUtils.isNotEmpty(currentAppDomain) && !TextUtils.equals(currentAppDomain, this.appDomain)) {
            this.appDomain = appDomain ?: ""
            AppConfigHelper.reset()
            AppTextConfigHelper.reset()
        }
        this.appDomain = appDomain ?: ""
        this.webDomain = webDomain ?: ""
        // The log token is refreshed only after the new domains are stored.
        LogTokenManager.refresh()
        // The monitor event goes out five seconds later and carries the arguments as received, not
        // the normalized domain.
        UiHandler.postDelayed(
            {
                XLogUpload.newEvent("Monitor_Domain_Router")
                    .put("appDomainName", appDomain)
                    .put("webDomainName", webDomain)
                    .put("areaNode", areaNode)
                    .upload()
            },
            5000L
        )
    }

    // ---- what the other parts of the app read and call on the shared view model ----

    /** The tab of the main screen's top navigation that is shown (its index as text). */
    private val navTopIndex = MutableLiveData<String>()

    fun getNavTopIndex(): MutableLiveData<String> = navTopIndex

    /** Whether this version is the one under store review (the review shortcuts show then). */
    private val reviewOperateLiveData = MutableLiveData<Boolean>()

    fun getReviewOperateLiveData(): MutableLiveData<Boolean> = reviewOperateLiveData

    /** The user whose home page is open; null when none is. */
    private var homePageUserUuid: String? = null

    fun setHomeUserUuid(uuid: String?) {
        homePageUserUuid = uuid
    }

    fun getHomePageUserUuid(): String? = homePageUserUuid

    fun requestSevenDayRegisterReport(successBlock: () -> Unit) = requestReportEventFor7DayRegisterUser(successBlock)

    /** The update check's result (true: up to date) is the online status the home page's dialogs wait for. */
    fun getUpdateCheckFlow(): MutableStateFlow<Boolean?> = onlineStatus

    val vipAccountInfoLiveData: MutableLiveData<Result<VipAccountInfoBean>>
        get() = vipAccountInfo

    fun updateUserInfoChangeDefault() = updateUserInfoChange()

    /** Refreshes the user information; [callback] tells whether it was read. */
    fun refreshUserInfo(callback: (Boolean) -> Unit) = updateUserInfoChange({ callback(true) }, { callback(false) })

    fun updateDomainInfo(appDomain: String, webDomain: String, areaNode: String) =
        reportDomainRouterMonitor(appDomain, webDomain, areaNode)

    fun setAvailMemory(memory: Long) = updateAvatarEffectMemory(memory)

    fun requestMyTopCount() = requestForumReadState()

    fun requestAccountVipWithFlags() = requestAccountVip()

    /** Reports [eventName] when the user registered within the last seven days. */
    fun reportEvent(eventName: String) = requestReportEventFor7DayRegisterUser {
        // Runs only when requestReportEventFor7DayRegisterUser finds a seven-day user; otherwise
        // nothing is reported.
        TrackEventBean(eventName).reportEvent()
    }

    fun isAvatarUploading(): Boolean = uploadingState.value

    /** The skin in force (the Me page reads it as skinBean). */
    val skinBean: AppSkinJsonBean?
        get() = skinConfig

    /** Whether an agency has unread messages for the user (the Me page's entry shows then). */
    val agencyMsgLiveData = MutableLiveData<Boolean>()

    /**
     * Stays false until reloadUserConfig's read succeeds; refreshes started through other methods
     * leave it unchanged.
     */
    private var userConfigLoaded = false

    /** The user's information has not been read in this run yet (or the last read failed). */
    fun needReloadUserConfig(): Boolean = !userConfigLoaded

    fun reloadUserConfig() = updateUserInfoChange({ userConfigLoaded = true })

    /**
     * Starts true for each new instance, and the companion keeps a single instance per process.
     */
    private var showSignDialog = true

    /** The sign-in dialog is to be shown when the Me page shows next (set at a run's start: its first Me page asks for it). */
    fun isShowSignDialog(): Boolean = showSignDialog

    fun setShowSignDialog(show: Boolean) {
        showSignDialog = show
    }

    /** Where the gift panel's guide points (x, y on screen). */
    val guideGiftLocation = MutableLiveData<Pair<Int, Int>>()

    /** Runs [block] in this view model's scope; a failure goes to [onError]. */
    fun safeLaunch(block: suspend CoroutineScope.() -> Unit, onError: (RequestException) -> Any?): Job =
        launchSafely(block, onError)

    /** A request in this view model's scope; [onError] returns true when it dealt with the failure. */
    fun launchViewModelRequest(block: suspend CoroutineScope.() -> Unit, onError: (RequestException) -> Any?): Job =
        viewModelScope.launchRequest(block = block, error = onError)

    /**
     * No error handler is attached, so an exception thrown in block goes to the coroutine's
     * uncaught-exception handling.
     */
    fun launchJob(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)
}
