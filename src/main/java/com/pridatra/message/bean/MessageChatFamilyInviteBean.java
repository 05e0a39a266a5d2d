package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a family (tribe) invitation message. */
@Keep
public class MessageChatFamilyInviteBean extends MessageChatPayBean {

}
