package com.hb.lib.base.config

import android.content.Context
import android.content.SharedPreferences
import com.hb.lib.base.bean.call.CallMainRespBean
import hb.utils.GsonUtils
import hb.utils.StringUtils
import hb.utils.Utils
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The app configuration the server sends. The last one is kept in preferences and read again at
 * start ([load]); [init] then asks the server for a newer one (HwAppConfigHelper), which is saved
 * with [saveConfigJson]. Until then every reader gets the defaults. The many getters are the
 * callers' names for the same configuration.
 */
object AppConfigHelper {

    private const val PREFS_NAME = "app_config"
    private const val KEY_CONFIG_JSON = "config_json"
    private const val KEY_CALL_MAIN = "call_main_resp"

    /** The app version the cached config was saved with. */
    val versionKey = "config_app_version"

    /** The server's version of the cached config. */
    val configKey = "config_version"

    val preferences: SharedPreferences by lazy {
        Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    @Volatile
    private var appConfig: AppConfigInfo = AppConfigInfo()

    @Volatile
    private var appConfigDaily: AppConfigDailyRespBean = AppConfigDailyRespBean()

    @Volatile
    private var callMainResp: CallMainRespBean? = null

    @Volatile
    private var loaded = false

    @JvmStatic
    fun getInstance(): AppConfigHelper = this

    val partyGiftAllUserOpen: Int
        get() = getConfig().partyGiftAllUserOpen

    /** Reads the cached configuration, once. */
    @JvmStatic
    fun load() {
        if (loaded) return
        synchronized(this) {
            if (loaded) return
            parse(preferences.getString(KEY_CONFIG_JSON, null))
            callMainResp = preferences.getString(KEY_CALL_MAIN, null)?.let {
                runCatching { GsonUtils.fromJson(it, CallMainRespBean::class.java) }.getOrNull()
            }
            loaded = true
        }
    }

    /** The cached configuration, then the server's newer one. */
    @JvmStatic
    suspend fun init() {
        load()
        HwAppConfigHelper.requestAppConfig()
    }

    /** Asks the server again (the IM said the configuration changed). */
    @OptIn(DelicateCoroutinesApi::class)
    @JvmStatic
    fun refresh() {
        GlobalScope.launch {
            runCatching { init() }
        }
    }

    /** The domain changed: the cached configuration is dropped, the next request fetches it whole. */
    @JvmStatic
    fun reset() {
        preferences.edit()
            .remove(KEY_CONFIG_JSON)
            .remove(versionKey)
            .remove(configKey)
            .apply()
        parse(null)
    }

    /** The nickname lists live in the text configuration. */
    @JvmStatic
    fun refreshNickNameConfig() {
        AppTextConfigHelper.refreshConfig()
    }

    @JvmStatic
    fun saveConfigJson(json: String?) {
        preferences.edit().putString(KEY_CONFIG_JSON, json).apply()
        parse(json)
        loaded = true
    }

    private fun parse(json: String?) {
        val valid = StringUtils.isNotEmpty(json)
        appConfig = (if (valid) runCatching { GsonUtils.fromJson(json, AppConfigInfo::class.java) }.getOrNull() else null)
            ?: AppConfigInfo()
        appConfigDaily = (if (valid) runCatching { GsonUtils.fromJson(json, AppConfigDailyRespBean::class.java) }.getOrNull() else null)
            ?: AppConfigDailyRespBean()
        MessageAppConfigInfo.appConfig = (if (valid) runCatching { GsonUtils.fromJson(json, MessageAppConfigInfo::class.java) }.getOrNull() else null)
            ?: MessageAppConfigInfo()
        ChatRoomAppConfigInfo.appConfig = (if (valid) runCatching { GsonUtils.fromJson(json, ChatRoomAppConfigInfo::class.java) }.getOrNull() else null)
            ?: ChatRoomAppConfigInfo()
    }

    /** The call tab's country settings (user country list). */
    @JvmStatic
    fun saveCallMainResp(bean: CallMainRespBean) {
        callMainResp = bean
        preferences.edit().putString(KEY_CALL_MAIN, GsonUtils.toJson(bean)).apply()
    }

    @JvmStatic
    fun saveConfig(bean: CallMainRespBean) = saveCallMainResp(bean)

    @JvmStatic
    fun getCallMainResp(): CallMainRespBean? {
        load()
        return callMainResp
    }

    @JvmStatic
    fun getConfig(): AppConfigInfo {
        load()
        return appConfig
    }

    @JvmStatic
    fun getAppConfig(): AppConfigInfo = getConfig()

    @JvmStatic
    fun getAppConfigInfo(): AppConfigInfo = getConfig()

    @JvmStatic
    fun getConfigInfo(): AppConfigInfo = getConfig()

    @JvmStatic
    fun getInfo(): AppConfigInfo = getConfig()

    @JvmStatic
    fun get(): AppConfigInfo = getConfig()

    @JvmStatic
    fun config(): AppConfigInfo = getConfig()

    @JvmStatic
    fun getProfileConfig(): AppConfigInfo = getConfig()

    @JvmStatic
    fun getVersionConfig(): AppConfigInfo = getConfig()

    @JvmStatic
    fun getSwitchConfig(): AppConfigInfo = getConfig()

    @JvmStatic
    fun getLogConfig(): AppConfigInfo = getConfig()

    @JvmStatic
    fun getGlobalConfig(): AppConfigInfo = getConfig()

    @JvmStatic
    fun getForumConfig(): AppConfigInfo = getConfig()

    @JvmStatic
    fun getFeatureSwitches(): AppConfigInfo = getConfig()

    @JvmStatic
    fun getEntranceConfig(): AppConfigInfo = getConfig()

    @JvmStatic
    fun getCommonConfig(): AppConfigInfo = getConfig()

    @JvmStatic
    fun getCallConfig(): AppConfigInfo = getConfig()

    @JvmStatic
    fun getAppConfigDaily(): AppConfigDailyRespBean {
        load()
        return appConfigDaily
    }

    @JvmStatic
    fun getMessageAppConfigInfo(): MessageAppConfigInfo {
        load()
        return MessageAppConfigInfo.getAppConfig()
    }

    @JvmStatic
    fun getChatRoomAppConfigInfo(): ChatRoomAppConfigInfo {
        load()
        return ChatRoomAppConfigInfo.getAppConfig()
    }
}
