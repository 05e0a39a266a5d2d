package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a party-room PK message. */
@Keep
public class MessageChatRoomPKBean extends MessageChatPayBean {

}
