package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a party invitation in a private chat message. */
@Keep
public class MessageChatChatPartyInviteBean extends MessageChatPayBean {

}
