package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a intimacy change message. */
@Keep
public class MessageChatIntimacyBean extends MessageChatPayBean {

}
