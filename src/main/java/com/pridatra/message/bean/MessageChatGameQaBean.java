package com.pridatra.message.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a question-and-answer game message. */
@Keep
public class MessageChatGameQaBean extends MessageChatPayBean {
    /** The answer picked (a reply's request sends it as its extra). */
    @SerializedName("answer_data")
    private String answerData;

    public String getAnswerData() { return answerData; }
    public void setAnswerData(String value) { this.answerData = value; }

}
