package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a activity assistant message message. */
@Keep
public class ActivityAssistantMessageBean extends MessageChatPayBean {

}
