package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a female chat guide message. */
@Keep
public class MessageChatFemaleChatGuideBean extends MessageChatPayBean {

}
