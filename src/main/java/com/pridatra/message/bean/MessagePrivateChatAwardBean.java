package com.pridatra.message.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import hb.common.helper.ServerTime;

/**
 * A private-chat reward running in a conversation: it started at {@code startTime} (ms) and
 * decays after {@code decayTime} seconds; it rewards a text or a voice answer, over one round or
 * several.
 */
@Keep
public class MessagePrivateChatAwardBean {
    @SerializedName("start_time")
    private long startTime;

    @SerializedName("decay_time")
    private long decayTime;

    @SerializedName("award_type")
    private String awardType;

    @SerializedName("is_multi_round_award")
    private boolean multiRoundAward;

    public long getStartTime() {
        return startTime;
    }

    public long getDecayTime() {
        return decayTime;
    }

    public boolean isVoiceAward() {
        return "voice".equals(awardType);
    }

    public boolean isTextAward() {
        return "text".equals(awardType);
    }

    public boolean isMultiRoundAward() {
        return multiRoundAward;
    }

    /** True while the reward has not decayed (server time). */
    public boolean isValidTime() {
        return startTime > 0 && startTime + decayTime * 1000 > ServerTime.currentTimeMillis();
    }
}
