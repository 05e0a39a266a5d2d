package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a real-person tip with a button message. */
@Keep
public class MessageChatRealTipWithButtonInfoBean extends MessageChatPayBean {

}
