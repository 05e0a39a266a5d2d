package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a call-card message. */
@Keep
public class MessageChatRtcCardInfoBean extends MessageChatPayBean {

}
