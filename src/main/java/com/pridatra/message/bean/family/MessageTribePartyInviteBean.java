package com.pridatra.message.bean.family;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a party invitation in the tribe chat message. */
@Keep
public class MessageTribePartyInviteBean extends MessageChatPayBean {

}
