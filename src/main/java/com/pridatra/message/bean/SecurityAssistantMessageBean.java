package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a security assistant message message. */
@Keep
public class SecurityAssistantMessageBean extends MessageChatPayBean {

}
