package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a tribe dragon-challenge result message. */
@Keep
public class MessageChatTribeDragonCompleteTypeBean extends MessageChatPayBean {

}
