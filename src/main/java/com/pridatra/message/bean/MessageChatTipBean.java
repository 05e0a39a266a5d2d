/*
 * Carries a chat tip's content as Gson maps it: the title_text_official string, plus a flag that
 * is kept only in memory.
 */
package com.pridatra.message.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a tip line in a chat. */
@Keep
public class MessageChatTipBean extends MessageChatPayBean {
    @SerializedName("title_text_official")
    private String titleTextOfficial;
    /**
     * Transient, so Gson skips it: the flag is false after each parse and is never written out.
     */
    private transient boolean isEnable;

    public String getTitleTextOfficial() { return titleTextOfficial; }
    public void setTitleTextOfficial(String value) { this.titleTextOfficial = value; }
    public boolean isEnable() { return isEnable; }
    public void setEnable(boolean value) { this.isEnable = value; }
}
