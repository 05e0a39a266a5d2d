package com.pridatra.message.bean.family;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a airdrop in the family chat message. */
@Keep
public class MessageFamilyAirDropBean extends MessageChatPayBean {

}
