package com.hb.lib.base.config

import android.content.Context
import android.content.SharedPreferences
import com.hb.lib.base.repository.BaseRepository
import hb.utils.GsonUtils
import hb.utils.Utils
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The app's texts the server configures: the last ones are kept in preferences; [init] reads
 * them and asks the server for the current ones (also after a language change: [refreshConfig]).
 * Until then every reader gets empty texts.
 */
object AppTextConfigHelper {

    private const val PREFS_NAME = "app_text_config"
    private const val KEY_JSON = "text_config_json"

    private val preferences: SharedPreferences by lazy {
        Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    @Volatile
    private var config: AppConfigTextRespBean? = null

    @JvmStatic
    fun getInstance(): AppConfigTextRespBean = getConfig()

    @JvmStatic
    fun getConfig(): AppConfigTextRespBean {
        config?.let { return it }
        val cached = preferences.getString(KEY_JSON, null)?.let {
            runCatching { GsonUtils.fromJson(it, AppConfigTextRespBean::class.java) }.getOrNull()
        } ?: AppConfigTextRespBean()
        config = cached
        return cached
    }

    @JvmStatic
    fun getConfigInfo(): AppConfigTextRespBean = getConfig()

    @JvmStatic
    fun getTextConfig(): AppConfigTextRespBean = getConfig()

    @JvmStatic
    suspend fun init() {
        getConfig()
        val bean = BaseRepository().buildAppConfigRequest().awaitNullable<AppConfigTextRespBean>() ?: return
        config = bean
        preferences.edit().putString(KEY_JSON, GsonUtils.toJson(bean)).apply()
    }

    @OptIn(DelicateCoroutinesApi::class)
    @JvmStatic
    fun refreshConfig() {
        GlobalScope.launch {
            runCatching { init() }
        }
    }

    /** The domain changed: the kept texts are dropped. */
    @JvmStatic
    fun reset() {
        preferences.edit().remove(KEY_JSON).apply()
        config = null
    }
}
