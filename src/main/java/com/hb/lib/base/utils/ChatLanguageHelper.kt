/*
 * Works out the chat language from the saved choice, then the system language, then English. It
 * caches the result in localeName and languageCode, which init sets once and refreshLanguage sets
 * again. The is* checks that take no parameter compare against the cached code. Chinese is offered
 * only while ChatLanguageService reports it as supported.
 */
package com.hb.lib.base.utils

import android.content.ContextWrapper
import android.text.TextUtils
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.constants.CommonConstants
import com.hb.lib.base.language.ChatLanguageService
import hb.utils.ActivityUtils

object ChatLanguageHelper {
    var languageCode: String
        private set
    var localeName: String
        private set

    /**
     * Looks up the saved code first and then the system code in the map. Saved "in" gives "id_ID";
     * an unknown saved "fr" with system "pt" gives "pt_BR"; when neither is known the result is
     * "en_US".
     */
    fun resolveLocale(): String {
        // Stored language code takes priority
        val saved = ChatLanguageService.getSavedLanguage()
        val systemCode =
            LocaleUtil.getLanguage2(ActivityUtils.P() ?: BaseOptApplication.getApp()) ?: ""

        val localeMap = mutableMapOf(
            "zh" to "zh_CN",
            "en" to "en_US",
            "ar" to "ar",
            "in" to "id_ID",
            "pt" to "pt_BR",
            "tr" to "tr_TR"
        )

        if (!ChatLanguageService.isChineseSupported()) {
            localeMap.remove("zh")
        }

        return localeMap[saved] ?: localeMap[systemCode] ?: "en_US"
    }

    fun resolveLanguageCode(): String {
        // Only the saved code is lowercased before the supported check; the system code is
        // compared exactly as returned.
        val saved = ChatLanguageService.getSavedLanguage().lowercase()
        val systemCode =
            LocaleUtil.getLanguage2(ActivityUtils.P() ?: BaseOptApplication.getApp()) ?: ""
        val supported = getSupportedLanguages()

        return if (supported.contains(saved)) saved
        else if (supported.contains(systemCode)) systemCode
        else "en"
    }

    /**
     * Uses the same priority as resolveLocale but yields a display title. It is computed on each
     * call and not cached.
     */
    fun resolveLanguageTitle(): String {
        val saved = ChatLanguageService.getSavedLanguage()
        val systemCode =
            LocaleUtil.getLanguage2(ActivityUtils.P() ?: BaseOptApplication.getApp()) ?: ""

        val titleMap = mutableMapOf(
            "zh" to CommonConstants.chineseLanguage.title,
            "en" to CommonConstants.englishLanguage.title,
            "ar" to CommonConstants.arabicLanguage.title,
            "in" to CommonConstants.indonesianLanguage.title,
            "pt" to CommonConstants.portugueseLanguage.title,
            "tr" to CommonConstants.turkishLanguage.title
        )

        if (!ChatLanguageService.isChineseSupported()) {
            titleMap.remove("zh")
        }

        return titleMap[saved] ?: titleMap[systemCode] ?: CommonConstants.englishLanguage.title
    }

    fun getSupportedLanguages(): List<String> {
        val list = mutableListOf("en", "ar", "in", "pt", "tr")
        // When supported, Chinese is appended after the five fixed codes.
        if (ChatLanguageService.isChineseSupported()) list.add("zh")
        return list
    }

    fun isArabic(): Boolean {
        return TextUtils.equals("ar", languageCode)
    }

    fun isEnglish(): Boolean {
        return TextUtils.equals("en", languageCode)
    }

    fun isIndonesian(): Boolean {
        return TextUtils.equals("in", languageCode)
    }

    /**
     * The *Code variants test the given code instead of the cached one; a null argument gives
     * false.
     */
    fun isArabicCode(languageCode: String?): Boolean {
        return TextUtils.equals("ar", languageCode)
    }


    fun isIndonesianCode(languageCode: String?): Boolean {
        return TextUtils.equals("in", languageCode)
    }

    fun isPortugueseCode(languageCode: String?): Boolean {
        return TextUtils.equals("pt", languageCode)
    }

    fun isTurkishCode(languageCode: String?): Boolean {
        return TextUtils.equals("tr", languageCode)
    }

    fun isPortuguese(): Boolean {
        return TextUtils.equals("pt", languageCode)
    }

    fun isTurkish(): Boolean {
        return TextUtils.equals("tr", languageCode)
    }

    /**
     * Re-read the current app locale and update cached values.
     */
    fun refreshLanguage() {
        localeName = resolveLocale()
        languageCode = resolveLanguageCode()
    }

    /**
     * Runs on first access to the object, so both cached values are set before any is* check reads
     * languageCode.
     */
    init {
        localeName = resolveLocale()
        languageCode = resolveLanguageCode()
    }
}
