package com.hb.lib.base.constants;

import com.hb.lib.base.bean.LanguageBean;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import hb.common.data.AccountHelper;

/** Keys and fixed values shared by the modules. */
public final class CommonConstants {

    private CommonConstants() {
    }

    /** KV key: the real-person tip on the call tab was closed. */
    public static final String realPersonTipClosedKey = "real_person_tip_closed";

    /** The languages of the language settings, each in its own name. */
    public static final LanguageBean englishLanguage = new LanguageBean("en", "en-US", "English");
    public static final LanguageBean arabicLanguage = new LanguageBean("ar", "ar", "العربية");
    public static final LanguageBean indonesianLanguage = new LanguageBean("in", "in-ID", "Bahasa Indonesia");
    public static final LanguageBean portugueseLanguage = new LanguageBean("pt", "pt-BR", "Português");
    public static final LanguageBean turkishLanguage = new LanguageBean("tr", "tr-TR", "Türkçe");
    public static final LanguageBean chineseLanguage = new LanguageBean("zh", "zh-CN", "中文");

    private static final List<LanguageBean> languageList = Collections.unmodifiableList(Arrays.asList(
            englishLanguage, arabicLanguage, indonesianLanguage, portugueseLanguage, turkishLanguage));

    /** The languages offered to everyone (Chinese is added for allowed devices). */
    public static List<LanguageBean> getLanguageList() {
        return languageList;
    }

    public static LanguageBean getChineseLanguage() {
        return chineseLanguage;
    }

    /** KV key: the private chat's activity banner was closed (ChatPageViewModel.requestActivityBanner). */
    public static final String hideChatBannerKey = "chat_banner_closed";

    /** KV key, per user: the family chat banner was closed. */
    public static String getFamilyChatBannerKey() {
        return "family_chat_banner_closed_" + AccountHelper.getAccountUuid();
    }
}
