package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;
import hb.utils.GsonUtils;

/** Content of a call-card message. */
@Keep
public class MessageChatRtcCardInfoBean extends MessageChatPayBean {

    private transient RtcCardInfoBean rtcCardInfoBean;

    /** The call card that this message carries (its content), parsed once. */
    public RtcCardInfoBean getRtcCardInfoBean() {
        if (rtcCardInfoBean == null && getContent() != null && !getContent().isEmpty()) {
            try {
                rtcCardInfoBean = GsonUtils.fromJson(getContent(), RtcCardInfoBean.class);
            } catch (Exception ignored) {
            }
        }
        return rtcCardInfoBean;
    }
}
