package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a new party invitation entry message. */
@Keep
public class MessageNewPartyInviteEnterBean extends MessageChatPayBean {

}
