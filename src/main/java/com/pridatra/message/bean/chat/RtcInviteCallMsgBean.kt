package com.pridatra.message.bean.chat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a call invitation sent in a private chat (ChatPageViewModel.sendRtcInviteCall):
 * the invitation message it put into the conversation.
 */
@Keep
data class RtcInviteCallMsgBean(
    @SerializedName("msg_id")
    var msgId: String? = null,
)
