package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a tribe weekly notice message. */
@Keep
public class MessageChatTribeWeekTypeBean extends MessageChatPayBean {

}
