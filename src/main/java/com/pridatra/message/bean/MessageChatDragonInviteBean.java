package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a dragon-challenge invitation message. */
@Keep
public class MessageChatDragonInviteBean extends MessageChatPayBean {

}
