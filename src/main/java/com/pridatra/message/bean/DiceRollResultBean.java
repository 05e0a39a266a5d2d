/*
 * Holds four values of one dice roll, each filled by Gson from the snake_case key in its
 * annotation and read or set through plain accessors with no logic between them.
 */
package com.pridatra.message.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;

/** The state of one dice roll in a dice-game message. */
@Keep
public class DiceRollResultBean {
    /**
     * Gson reads this from "expire_time"; when the key is missing the long stays 0.
     */
    @SerializedName("expire_time")
    private long expireTime;
    @SerializedName("game_over")
    private boolean gameOver;
    @SerializedName("has_played")
    private boolean hasPlayed;
    @SerializedName("receiver_ack")
    private boolean receiverAck;

    /**
     * The boolean accessors use the get prefix too, so callers write getGameOver, not isGameOver.
     */
    public long getExpireTime() { return expireTime; }
    public void setExpireTime(long value) { this.expireTime = value; }
    public boolean getGameOver() { return gameOver; }
    public void setGameOver(boolean value) { this.gameOver = value; }
    public boolean getHasPlayed() { return hasPlayed; }
    public void setHasPlayed(boolean value) { this.hasPlayed = value; }
    public boolean getReceiverAck() { return receiverAck; }
    public void setReceiverAck(boolean value) { this.receiverAck = value; }
}
