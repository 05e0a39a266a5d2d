package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a interactive-assistant message message. */
@Keep
public class InteractiveMessageBean extends MessageChatPayBean {

}
