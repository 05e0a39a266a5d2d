/*
 * Holds the fields of a text message, filled by Gson from the keys in the annotations, and builds
 * the text a tribe chat shows. prepareHandleForFamilyV2 must run before getFixContentFamily
 * returns anything. It scans the content for "$s" markers and swaps each one, in order, for the
 * matching user in atSomeone. sendStatus has no annotation, so Gson maps it by its own field name.
 */
package com.pridatra.message.bean;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.google.gson.annotations.SerializedName;
import com.pridatra.message.event.MessageEventClickAtMsgKeyWord;
import hb.message.expand.bean.MessageChatPayBean;
import hb.xstatic.tools.XEventBus;
import kotlin.jvm.functions.Function0;
import org.json.JSONArray;
import org.json.JSONObject;

/** Content of a text message (normal_text and the other text types). */
@Keep
public class MessageChatTextBean extends MessageChatPayBean {
    @SerializedName("is_common_words")
    private boolean isCommonWords;
    @SerializedName("sensitive_tip")
    private String sensitiveTip;
    @SerializedName("reply_msg_id")
    private String replyMsgId;
    @SerializedName("reply_nickname")
    private String replyNickname;
    @SerializedName("reply_content")
    private String replyContent;
    @SerializedName("reply_image_url")
    private String replyImageUrl;
    @SerializedName("reply_sub_type")
    private String replySubType;
    @SerializedName("atSomeone")
    private String atSomeone;
    /**
     * The field name differs from its key: Gson reads "withdrawMsgId", and the accessors keep the
     * m prefix.
     */
    @SerializedName("withdrawMsgId")
    private String mWithDrawMsgId;
    @SerializedName("withdrawMsgSenderUuid")
    private String withdrawMsgSenderUuid;
    @SerializedName("nickname")
    private String nickname;
    private int sendStatus;

    public boolean isCommonWords() { return isCommonWords; }
    public void setCommonWords(boolean value) { this.isCommonWords = value; }
    public String getSensitiveTip() { return sensitiveTip; }
    public void setSensitiveTip(String value) { this.sensitiveTip = value; }
    public String getReplyMsgId() { return replyMsgId; }
    public void setReplyMsgId(String value) { this.replyMsgId = value; }
    public String getReplyNickname() { return replyNickname; }
    public void setReplyNickname(String value) { this.replyNickname = value; }
    public String getReplyContent() { return replyContent; }
    public void setReplyContent(String value) { this.replyContent = value; }
    public String getReplyImageUrl() { return replyImageUrl; }
    public void setReplyImageUrl(String value) { this.replyImageUrl = value; }
    public String getReplySubType() { return replySubType; }
    public void setReplySubType(String value) { this.replySubType = value; }
    public String getAtSomeone() { return atSomeone; }
    public void setAtSomeone(String value) { this.atSomeone = value; }
    public String getMWithDrawMsgId() { return mWithDrawMsgId; }
    public void setMWithDrawMsgId(String value) { this.mWithDrawMsgId = value; }
    public String getWithdrawMsgSenderUuid() { return withdrawMsgSenderUuid; }
    public void setWithdrawMsgSenderUuid(String value) { this.withdrawMsgSenderUuid = value; }
    public String getNickname() { return nickname; }
    public void setNickname(String value) { this.nickname = value; }
    public int getSendStatus() { return sendStatus; }
    public void setSendStatus(int value) { this.sendStatus = value; }

    /**
     * Null and empty both count as no tip.
     */
    public boolean hasSensitiveTip() {
        return sensitiveTip != null && !sensitiveTip.isEmpty();
    }

    /** The tribe chat's text as shown (mentions filled in); null until prepared. */
    private transient CharSequence fixContentFamily;

    public CharSequence getFixContentFamily() { return fixContentFamily; }

    /**
     * Prepares the tribe chat's text: each "$s" of the content stands for the next user of
     * atSomeone (a JSON array of account_uuid / at_account_name) and shows as "@name". With
     * [clickable], tapping a mention posts MessageEventClickAtMsgKeyWord with its uuid while
     * [canClick] answers true. [isSelf]: the signed-in user sent the message.
     */
    public void prepareHandleForFamilyV2(Context context, boolean isSelf, boolean clickable, Function0<Boolean> canClick) {
        String text = getContent();
        // Without content nothing is built, so any text prepared earlier stays in
        // fixContentFamily.
        if (text == null) {
            return;
        }
        JSONArray users = null;
        // A malformed atSomeone is treated as absent, and every marker then stays as a literal
        // "$s".
        try {
            if (atSomeone != null && !atSomeone.isEmpty()) {
                users = new JSONArray(atSomeone);
            }
        } catch (Exception e) {
            users = null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int from = 0;
        int next = 0;
        int index;
        // The loop walks the content one marker at a time. from is where the unscanned text
        // starts, and next is the index of the user the next marker takes. For example, "hi $s and
        // $s" with one user in the array gives "hi @name and $s", because the second marker finds
        // no object at index 1.
        while ((index = text.indexOf("$s", from)) >= 0) {
            builder.append(text, from, index);
            JSONObject user = users != null ? users.optJSONObject(next++) : null;
            if (user == null) {
                // A marker with no matching user is kept as written. When the array exists, next
                // has already advanced, so later markers still pair with later users.
                builder.append("$s");
            } else {
                final String uuid = user.optString("account_uuid");
                // start records where the mention begins, so the span covers exactly the "@name"
                // text.
                int start = builder.length();
                // optString returns an empty string for a missing key, so a user without
                // at_account_name shows as a bare "@".
                builder.append("@").append(user.optString("at_account_name"));
                if (clickable) {
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // canClick is asked at tap time, not when the text is built, so its
                            // answer can change after preparing. A null canClick always allows the
                            // tap.
                            if (canClick == null || Boolean.TRUE.equals(canClick.invoke())) {
                                XEventBus.post(new MessageEventClickAtMsgKeyWord(uuid));
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // Overriding without calling super drops the default underline, so
                            // mentions show only in the link colour.
                            ds.setColor(ds.linkColor);
                        }
                    }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // The search moves past the two marker characters, so the next lookup starts after
            // them.
            from = index + 2;
        }
        // This appends whatever follows the last marker, or the whole content when there is no
        // marker.
        builder.append(text, from, text.length());
        fixContentFamily = builder;
    }
}
