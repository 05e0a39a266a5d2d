package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a tip with a gift message. */
@Keep
public class MessageChatTipWithGiftInfoBean extends MessageChatPayBean {

}
