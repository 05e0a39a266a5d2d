package com.pridatra.message.callback

import com.pridatra.message.bean.MessageChatVoiceBean
import hb.message.db.entity.HBMessageContentDO

/**
 * What a group chat's voice row (GroupChatVoiceBaseViewHolder) reports to its player
 * (GroupChatVoiceHelper.voiceViewHolderClick): a check before play, the start and stop of a voice,
 * and a failure. The row calls the start and stop under its own names, onPlayStart and onPlayStop.
 */
interface OnVoicePlayListener {
    fun playCheck(message: HBMessageContentDO?, voiceBean: MessageChatVoiceBean)
    fun playStart(message: HBMessageContentDO?, voiceBean: MessageChatVoiceBean)
    fun playStop()
    fun playFail()
    fun playPrepare()

    fun onPlayStart(message: HBMessageContentDO?, voiceBean: MessageChatVoiceBean) = playStart(message, voiceBean)

    fun onPlayStop() = playStop()

    /** A tap while the media volume is 0: nothing plays. */
    fun onVolumeMuted() {}
}
