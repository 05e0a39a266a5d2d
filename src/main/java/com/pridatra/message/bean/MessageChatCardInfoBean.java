package com.pridatra.message.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;
import com.hb.lib.base.bean.UserCardInfoBean;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a user-card message. */
@Keep
public class MessageChatCardInfoBean extends MessageChatPayBean {
    /** The partner's card the message shows. */
    @SerializedName("attach")
    private UserCardInfoBean attach;

    public UserCardInfoBean getAttach() { return attach; }
    public void setAttach(UserCardInfoBean value) { this.attach = value; }

    /** The new card that the chat's card row (MessageChatCardView) shows. */
    private NewChatUserCardInfoBean newCardV3Info;

    public NewChatUserCardInfoBean getNewCardV3Info() { return newCardV3Info; }
    public void setNewCardV3Info(NewChatUserCardInfoBean value) { this.newCardV3Info = value; }

}
