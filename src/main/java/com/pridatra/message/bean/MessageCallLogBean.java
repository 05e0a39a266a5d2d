package com.pridatra.message.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** One entry of the call log: the user called, and whether the account reported that user. */
@Keep
public class MessageCallLogBean {
    @SerializedName("uuid")
    private String uuid;

    private boolean reported;

    public String getUuid() {
        return uuid;
    }

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }
}
