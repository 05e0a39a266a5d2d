/*
 * Stores a chosen language code in the key-value cache and turns codes into a Locale by looking
 * them up in a config list that always starts with a "system" entry. Callers use either init
 * overload to fill that list, then saveLanguage to persist a choice. applyLanguage or
 * getNewLocalContext then read the saved code and return a context localized with it. On API 25
 * and above a new configuration context is created; below that, the given context's resources are
 * changed in place and the same context is returned.
 */
package com.hb.lib.base.language

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import androidx.annotation.RequiresApi
import androidx.appcompat.view.ContextThemeWrapper
import com.hb.base.R
import com.hb.lib.base.config.LanguageConfig
import com.hb.lib.base.utils.LocaleUtil
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils
import java.util.Locale

object ChatLanguageService {
    const val SYSTEM_LANGUAGE_CODE = "system"
    const val ENGLISH_LANGUAGE_CODE = "en"
    const val SIMPLIFIED_CHINESE_LANGUAGE_CODE = "zh-Hans"
    const val LANGUAGE_TYPE_KEY = "language_type"

    @JvmField
    var application: Application? = null
    /**
     * Filled by init or, if still empty, lazily by findLanguageConfig; its first entry is the
     * "system" item.
     */
    val languageConfigs: MutableList<LanguageConfigBean> by lazy { mutableListOf() }

    fun init(application: Application, languageConfigList: List<LanguageConfigBean>) {
        this.application = application
        languageConfigs.clear()
        // The "system" entry is prepended so resolveLocale can match SYSTEM_LANGUAGE_CODE and
        // follow the device locale.
        languageConfigs.add(LanguageConfigBean("system", ""))
        languageConfigs.addAll(languageConfigList)
    }

    /** [init] from a context (the app's). */
    fun init(context: Context, languageConfigList: List<LanguageConfigBean>) =
        init(context.applicationContext as Application, languageConfigList)

    fun saveLanguage(languageCode: String?) {
        // Read back by getSavedLanguage, which falls back to "system" when nothing is stored.
        KVCacheUtils.putString(LANGUAGE_TYPE_KEY, languageCode)
    }

    /**
     * 传入语言代码（如 "zh-Hans"）设置当前应用语言。
     */
    @Suppress("DEPRECATION")
    fun setLanguage(context: Context, languageCode: String) {
        val resources = context.resources
        val configuration = resources.configuration
        val locale = resolveLocale(languageCode)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(LocaleList(locale))
        } else {
            configuration.setLocale(locale)
        }
        // Changes the resources of the passed context in place instead of returning a new context.
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /** The callers' other name for [applyLanguage]. */
    fun createLocalizedContext(context: Context): Context = applyLanguage(context)

    /**
     * 根据已保存的语言设置，返回应用了该语言的 Context。
     */
    fun applyLanguage(context: Context): Context {
        // The cache is initialized with this context before the saved code is read, since this can
        // run before any other setup.
        KVCacheUtils.init(context)
        val languageCode = getSavedLanguage()

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // Returns a new context from createConfigurationContext; the legacy path returns the
            // same context it was given.
            applyLanguageApi25(context, languageCode)
        } else {
            applyLanguageLegacy(context, languageCode)
        }
    }

    /**
     * Android Nougat_MR1 (API 25) 及以上使用的方法
     */
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    fun applyLanguageApi25(context: Context, languageCode: String): Context {
        val configuration = context.resources.configuration
        val locale = resolveLocale(languageCode)
        val localeList = LocaleList(locale)
        // Also sets the JVM default locale, so Locale-dependent formatting follows the chosen
        // language.
        Locale.setDefault(locale)
        configuration.setLocales(localeList)
        return context.createConfigurationContext(configuration)
    }

    fun getSavedLanguage(): String {
        return KVCacheUtils.getString(LANGUAGE_TYPE_KEY, SYSTEM_LANGUAGE_CODE) ?: SYSTEM_LANGUAGE_CODE
    }

    @Suppress("DEPRECATION")
    fun applyLanguageLegacy(context: Context, languageCode: String): Context {
        val locale = resolveLocale(languageCode)
        val resources: Resources = context.resources
        val configuration: Configuration = resources.configuration

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale.setDefault(locale)
            configuration.setLocales(LocaleList(locale))
        } else {
            // Before API 24 the deprecated locale field is set and pushed to the resources with
            // updateConfiguration.
            Locale.setDefault(locale)
            configuration.locale = locale
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return context
    }

    /**
     * Finds the first config whose language equals the code exactly; the result pairs its language
     * and country.
     */
    fun findLanguageConfig(languageCode: String): Pair<String/*language*/, String?/*country*/> {
        // If init was never called, the list is built here from LanguageConfig's supported
        // languages, with "system" first.
        if (languageConfigs.isEmpty()) {
            languageConfigs.clear()
            languageConfigs.add(LanguageConfigBean("system", ""))
            languageConfigs.addAll(LanguageConfig.getSupportedLanguages())
        }
        if (languageConfigs.isNotEmpty()) {
            for (languageConfig in languageConfigs) {
                if (languageCode == languageConfig.language) {
                    return Pair(languageConfig.language, languageConfig.country)
                }
            }
        }

        // An empty pair tells resolveLocale the code is unknown, so it uses the system-based
        // fallback.
        return Pair("", "")
    }

    fun getLocaleFromConfiguration(configuration: Configuration): Locale {
        return LocaleUtil.resolveLocale(configuration)
    }

    /**
     * 指定语言：传入对应值，如果传入空，非法，会返回系统语言
     */
    fun resolveLocale(languageCode: String): Locale {
        val languageConfig = findLanguageConfig(languageCode)
        // Example: "zh-Hans" gives Locale.SIMPLIFIED_CHINESE, "en" gives Locale.US, and a config
        // ("fr", "FR") gives Locale("fr", "FR").
        if (StringUtils.isNotEmpty(languageConfig.first)) {
            when (languageConfig.first) {
                SYSTEM_LANGUAGE_CODE -> {
                    val configuration = Resources.getSystem().configuration
                    val systemLocale = getLocaleFromConfiguration(configuration)
                    var finalLocale = systemLocale

                    // A Chinese system locale is replaced by Locale.US unless the "keySupportZh"
                    // flag is set.
                    if (systemLocale.language.contains("zh", ignoreCase = true) && !isChineseSupported()) {
                        finalLocale = Locale.US
                    }

                    return finalLocale
                }

                SIMPLIFIED_CHINESE_LANGUAGE_CODE -> {
                    return Locale.SIMPLIFIED_CHINESE
                }

                ENGLISH_LANGUAGE_CODE -> {
                    return Locale.US
                }
            }
            return Locale(languageConfig.first, languageConfig.second)
        }

        val configuration = Resources.getSystem().configuration
        val systemLocale = getLocaleFromConfiguration(configuration)
        var finalLocale = systemLocale

        // With an unknown code, a Hindi system locale or the code "hi" switches to English and
        // persists "en" as the saved choice.
        if (systemLocale.language.contains("hi", ignoreCase = true) || languageCode == "hi") {
            //系统语言是印地语，则默认用英语
            saveLanguage(ENGLISH_LANGUAGE_CODE)// 如果是印地语的话，保存英语为默认语言
            finalLocale = Locale.US
        } else if (systemLocale.language.contains("zh", ignoreCase = true) && !isChineseSupported()) {
            finalLocale = Locale.US  // 如果是中文，且不支持中文，则默认英文
        }

        return finalLocale
    }

    fun isChineseSupported(): Boolean {
        // The flag defaults to false when it was never stored, so Chinese is only used once it is
        // saved as true.
        return KVCacheUtils.getBoolean("keySupportZh", false)
    }

    fun getNewLocalContext(newBase: Context): Context {
        try {
            KVCacheUtils.init(newBase)
            val context = applyLanguage(newBase)
            val configuration = context.resources.configuration

            // Keep the localized configuration when an override configuration is applied
            return object : ContextThemeWrapper(context, R.style.AppTheme) {
                override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
                    if (overrideConfiguration != null) {
                        overrideConfiguration.setTo(configuration)
                    }
                    super.applyOverrideConfiguration(overrideConfiguration)
                }
            }
        } catch (error: Throwable) {
            // On any failure the original, unlocalized context is returned.
            error.printStackTrace()
        }
        // catch error return origin context
        return newBase
    }
}
