/*
 * Carries a shared activity card's fields on top of the MessageChatPayBean fields, each filled by
 * Gson from the key in its annotation, and turns the activity time into display text. The
 * accessors only pass values through; getFormatTimeStr is the one method with logic.
 */
package com.pridatra.message.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a shared activity: its title, description, picture and link. */
@Keep
public class MessageActivityShareBean extends MessageChatPayBean {
    @SerializedName("activity_title")
    private String activityTitle;
    @SerializedName("activity_desc")
    private String activityDesc;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("activity_url")
    private String activityUrl;
    /** When the activity takes place (ms). */
    @SerializedName("activity_time")
    private long activityTime;

    public String getActivityTitle() { return activityTitle; }
    public void setActivityTitle(String value) { this.activityTitle = value; }
    public String getActivityDesc() { return activityDesc; }
    public void setActivityDesc(String value) { this.activityDesc = value; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String value) { this.imageUrl = value; }
    public String getActivityUrl() { return activityUrl; }
    public void setActivityUrl(String value) { this.activityUrl = value; }
    public long getActivityTime() { return activityTime; }
    public void setActivityTime(long value) { this.activityTime = value; }

    /** The activity's time as the card shows it (e.g. 2024.05.01 20:00), empty when unknown. */
    public String getFormatTimeStr() {
        // Zero or a negative time counts as unknown, which also covers a missing "activity_time"
        // key, since Gson then leaves the long at 0.
        if (activityTime <= 0) return "";
        // A new SimpleDateFormat is made on each call rather than kept in a field, and it uses the
        // device's default time zone and locale. The same instant can therefore show a different
        // day or hour on devices set to other zones.
        return new java.text.SimpleDateFormat("yyyy.MM.dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(activityTime));
    }
}
