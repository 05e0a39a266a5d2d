package com.pridatra.message.bean.family;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a party invitation in the family chat message. */
@Keep
public class MessageFamilyPartyInviteBean extends MessageChatPayBean {

}
