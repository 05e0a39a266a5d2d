package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a dice roll game message. */
@Keep
public class MessageDiceRollBean extends MessageChatPayBean {

}
