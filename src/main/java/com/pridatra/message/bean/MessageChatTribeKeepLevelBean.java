package com.pridatra.message.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;
import hb.message.expand.bean.MessageChatPayBean;
import java.util.List;

/** Content of the tribe keep-level tip. */
@Keep
public class MessageChatTribeKeepLevelBean extends MessageChatPayBean {
    @SerializedName("type")
    private String type;

    /** The words of the content that are highlighted (each replaced by its content, a link where it has one). */
    @SerializedName("highlight_params")
    private List<KeyLaunchBean> highlightParamList;

    public String getType() { return type; }
    public List<KeyLaunchBean> getHighlightParamList() { return highlightParamList; }
    public void setType(String value) { this.type = value; }
}
