package com.pridatra.mine.bean;

import androidx.annotation.Keep;

/** One field of the app's config (the dev kit's app-config page): its name and value. */
@Keep
public class HwAppConfigDialogBean {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
