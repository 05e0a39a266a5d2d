package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a user-card message. */
@Keep
public class MessageChatCardInfoBean extends MessageChatPayBean {

}
