package com.pridatra.message.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** One couple dress of the couple-space grid: its picture and effect, the intimacy level it needs, and whether it is in use. */
@Keep
public class MessageCoupleItem {
    @SerializedName("pic")
    private String pic;

    @SerializedName("effects_id")
    private Integer effectsId;

    @SerializedName("intimacy_level")
    private int intimacyLevel;

    @SerializedName("is_selected")
    private boolean selected;

    public String getPic() {
        return pic;
    }

    public Integer getEffectsId() {
        return effectsId;
    }

    public int getIntimacyLevel() {
        return intimacyLevel;
    }

    public boolean isSelected() {
        return selected;
    }

    /** Marks this dress as the one in use. */
    public void selected() {
        selected = true;
    }

    /** Marks this dress as not in use. */
    public void reset() {
        selected = false;
    }
}
