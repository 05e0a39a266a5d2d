package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a lucky bag message. */
@Keep
public class MessageChatLuckBagBean extends MessageChatPayBean {

}
