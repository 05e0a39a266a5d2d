package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a female's call invitation message. */
@Keep
public class MessageChatFemaleInviteCallBean extends MessageChatPayBean {

}
