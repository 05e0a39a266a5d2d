package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a question-and-answer game message. */
@Keep
public class MessageChatGameQaBean extends MessageChatPayBean {

}
