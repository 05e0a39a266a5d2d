package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a text-with-image message message. */
@Keep
public class MessageChatTextImageBean extends MessageChatPayBean {

}
