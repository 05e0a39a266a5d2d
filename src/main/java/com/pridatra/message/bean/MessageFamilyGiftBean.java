package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a gift in the family chat message. */
@Keep
public class MessageFamilyGiftBean extends MessageChatPayBean {

}
