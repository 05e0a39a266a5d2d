package com.pridatra.message.bean.family;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;
import com.pridatra.message.bean.airdrop.MessageAirDropListRespBean;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a airdrop in the family chat message. */
@Keep
public class MessageFamilyAirDropBean extends MessageChatPayBean {

    /** The air drop the message announces. */
    @SerializedName("airdrop")
    public MessageAirDropListRespBean airDropBean;

    /** Its state as the chat shows it (changed when it is knocked open or received from). */
    @SerializedName("status")
    public Integer status;

}
