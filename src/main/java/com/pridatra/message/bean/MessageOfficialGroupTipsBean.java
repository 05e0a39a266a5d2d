package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a official group tip message. */
@Keep
public class MessageOfficialGroupTipsBean extends MessageChatPayBean {

}
