/*
 * Finds the app's current Locale from a Configuration or a Context and reads its country or
 * language code. resolveLocale is the shared path. From API 24 it takes the first entry of the
 * configuration's LocaleList. For an empty list, or on older releases, it falls back to the single
 * legacy locale field.
 */
package com.hb.lib.base.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import hb.utils.Loger
import java.util.Locale

object LocaleUtil {

    /**
     * 解析当前 Locale（支持多语言环境和动态配置变更）
     * @param newConfig 新的 Configuration
     * @return 当前 app 的 Locale
     */
    fun resolveLocale(newConfig: Configuration): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val locales = newConfig.locales
            if (locales.isEmpty) {
                getLocaleFromConfiguration(newConfig)
            } else {
                // With a non-empty list, the result is the first entry of newConfig's LocaleList.
                locales.get(0)
            }
        } else {
            getLocaleFromConfiguration(newConfig)
        }
    }

    /**
     * Unlike getCountry2 and getLanguage2, this skips resolveLocale, so on API 24 and later it
     * reads the legacy field instead of the LocaleList.
     */
    fun getLocaleFromContext(context: Context):Locale{
        val configuration: Configuration = context.resources.configuration
        return getLocaleFromConfiguration(configuration)
    }

    /**
     * This reads the deprecated single locale field, which holds one locale even when the
     * LocaleList holds several.
     */
    fun getLocaleFromConfiguration(configuration: Configuration):Locale{
        val locale = configuration.locale
        return  locale
    }
    /**
     * 获取当前配置的国家码
     * @param context
     */
    fun getCountry2(context: Context): String? {
        val configuration = context.resources.configuration
        return resolveLocale(configuration).country
    }

    fun getCountryByConfiguration(newConfig: Configuration):String{
        val locale = resolveLocale(newConfig)
        // isO3Country throws when the locale has no three-letter country code, so it is wrapped
        // and logged as null in that case.
        Loger.log("getLocalCountryByConfiguration","${locale.country} ${locale.language} ${runCatching { locale.isO3Country }.getOrNull()}")
        return locale.country
    }
    /**
     * 获取当前配置的语言码
     * @param context
     * @return en
     */
    fun getLanguage2(context: Context): String? {
        val configuration = context.resources.configuration
        return resolveLocale(configuration).language
    }
}
