/*
 * Extends MessageChatPayBean with four strings that Gson fills from their keys. After the parent's
 * extra processing, it parses the title tail into a ShareTailInfoBean, which is kept out of Gson.
 * getShareTail returns null until doExtra has run, and also when parsing fails.
 */
package com.pridatra.message.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import com.google.gson.annotations.SerializedName;
import com.hb.lib.base.bean.share.ShareTailInfoBean;
import hb.message.expand.bean.MessageChatPayBean;
import hb.utils.GsonUtils;
import hb.utils.StringUtils;
import cn.taqu.lib.okhttp.model.IResponseInfo;

/** Content of a shared invitation in the family chat. */
@Keep
public class MessageChatShareInviteBean extends MessageChatPayBean {
    @SerializedName("pic_url")
    private String picUrl;
    @SerializedName("activity_url")
    private String activityUrl;
    @SerializedName("sender_uuid")
    private String senderUuid;
    @SerializedName("title_text_family")
    private String titleTextFamily;

    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String value) { this.picUrl = value; }
    public String getActivityUrl() { return activityUrl; }
    public void setActivityUrl(String value) { this.activityUrl = value; }
    public String getSenderUuid() { return senderUuid; }
    public void setSenderUuid(String value) { this.senderUuid = value; }
    public String getTitleTextFamily() { return titleTextFamily; }
    public void setTitleTextFamily(String value) { this.titleTextFamily = value; }

    /** The card's link footer (title and link), parsed from the title tail; Gson skips it. */
    @Nullable
    private transient ShareTailInfoBean shareTail;

    @Nullable
    public final ShareTailInfoBean getShareTail() { return shareTail; }

    @Override
    public void doExtra(@Nullable IResponseInfo iResponseInfo) {
        super.doExtra(iResponseInfo);
        // Any failure while parsing, malformed JSON included, is swallowed. shareTail then keeps
        // its earlier value: null on the first run, or the result of an earlier successful parse.
        try {
            // An empty or missing tail skips parsing and leaves any earlier value in place.
            if (StringUtils.isNotEmpty(getTitleTail())) {
                shareTail = GsonUtils.getGson().fromJson(getTitleTail(), ShareTailInfoBean.class);
            }
        } catch (Throwable e) {
        }
    }
}
