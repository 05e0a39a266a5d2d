package com.pridatra.message.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a dice roll game message: the face the die came to and the state of its game. */
@Keep
public class MessageDiceRollBean extends MessageChatPayBean {
    /** The face the die came to, 1 to 6. */
    @SerializedName("point")
    private int point;
    /** The state of the game (answered, over, expiry); the row shows it under the die. */
    @SerializedName("result")
    private DiceRollResultBean result;

    public int getPoint() { return point; }
    public void setPoint(int value) { this.point = value; }
    public DiceRollResultBean getResult() { return result; }
    public void setResult(DiceRollResultBean value) { this.result = value; }
}
