package com.hb.lib.base.bean;

import androidx.annotation.Keep;

/** A language in the language settings list: its code, its tag for the locale and its own name. */
@Keep
public class LanguageBean {
    private final String language;
    private final String languageTag;
    private final String title;

    public LanguageBean(String language, String languageTag, String title) {
        this.language = language;
        this.languageTag = languageTag;
        this.title = title;
    }

    public String getLanguage() {
        return language;
    }

    public String getLanguageTag() {
        return languageTag;
    }

    public String getTitle() {
        return title;
    }
}
