package com.pridatra.message.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;
import hb.message.expand.bean.MessageChatPayBean;
import hb.utils.GsonUtils;

import java.io.File;

/** Content of a voice message: the audio url, its length in seconds, the local recording and the play state. */
@Keep
public class MessageChatVoiceBean extends MessageChatPayBean {
    @SerializedName("voice_url")
    private String voiceUrl;
    @SerializedName("voice_time")
    private int voiceTime;
    @SerializedName("local_record_file_path")
    private String localRecordFilePath;
    @SerializedName("voice_read")
    private boolean voiceRead;
    @SerializedName("is_common_words")
    private boolean isCommonWords;
    private transient boolean isPlayingVoice;

    public String getVoiceUrl() { return voiceUrl; }
    public void setVoiceUrl(String value) { this.voiceUrl = value; }
    public int getVoiceTime() { return voiceTime; }
    public void setVoiceTime(int value) { this.voiceTime = value; }
    public String getLocalRecordFilePath() { return localRecordFilePath; }
    public void setLocalRecordFilePath(String value) { this.localRecordFilePath = value; }
    public boolean getVoiceRead() { return voiceRead; }
    public void setVoiceRead(boolean value) { this.voiceRead = value; }
    public boolean isCommonWords() { return isCommonWords; }
    public void setCommonWords(boolean value) { this.isCommonWords = value; }
    public boolean isPlayingVoice() { return isPlayingVoice; }
    public void setPlayingVoice(boolean value) { this.isPlayingVoice = value; }

    /** The local recording while it still exists, else the uploaded url. */
    public String getVoicePlayUrl() {
        if (localRecordFilePath != null && !localRecordFilePath.isEmpty() && new File(localRecordFilePath).exists()) {
            return localRecordFilePath;
        }
        return voiceUrl;
    }

    /** A voice message plays once it has something to play. */
    public boolean getCanPlayVoice() {
        String url = getVoicePlayUrl();
        return url != null && !url.isEmpty();
    }

    /** This content as the JSON that a message carries. */
    public String getJsonStr() {
        return GsonUtils.getGson().toJson(this);
    }
}
