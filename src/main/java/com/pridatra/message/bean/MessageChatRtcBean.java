/*
 * Holds a call record message that Gson fills from the call_type, flag_type, account_uuid and
 * call_duration keys. A call_type of 1 counts as video, and isGirlRtcCallExceptionTip is true only
 * when flag_type equals targetMarkCallMsg.
 */
package com.pridatra.message.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.pridatra.message.R;

import hb.message.expand.bean.MessageChatPayBean;

@Keep
public class MessageChatRtcBean extends MessageChatPayBean {
    @SerializedName("call_type")
    private int callType; //1视频

    @SerializedName("flag_type")
    String flagType;

    @SerializedName("account_uuid")
    private String dialUuid;

    @SerializedName("call_duration")
    private long durationTime; //通话时间

    /**
     * A callType of 1 gets drawable Ta; any other value, including the default 0 when the key is
     * missing, gets d0.
     */
    public int getCallDrawable() {
        int res = R.drawable.d0;
        if (callType == 1) {
            res = com.pridatra.common.api.R.drawable.Ta;
        }
        return res;
    }

    public boolean isVideoCall() {
        return callType == 1;
    }

    public boolean isGirlRtcCallExceptionTip() {
        // TextUtils.equals accepts a null flagType and returns false in that case.
        return TextUtils.equals("targetMarkCallMsg", flagType);
    }

    public int getCallType() {
        return callType;
    }

    public String getDialUuid() {
        return dialUuid;
    }

    public long getDurationTime() {
        return durationTime;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setDialUuid(String dialUuid) {
        this.dialUuid = dialUuid;
    }

    public void setDurationTime(long durationTime) {
        this.durationTime = durationTime;
    }
}
