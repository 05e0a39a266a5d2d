package com.pridatra.message.api.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 亲密度规则权限
 */
@Keep
data class IntimacyPermissionGroupBean(
    /**
     * 音频通话
     */
    @SerializedName(value = "VOICE_CALL")
    var voiceCall: IntimacyActionPermissionBean?,
    /**
     * 视频通话
     */
    @SerializedName(value = "VIDEO_CALL")
    var videoCall: IntimacyActionPermissionBean?,
    /**
     * 发送图片
     */
    @SerializedName(value = "IMG_MSG")
    var imgSend: IntimacyActionPermissionBean?,
    /**
     * 发送语音
     */
    @SerializedName(value = "VOICE_MSG")
    var voiceSend: IntimacyActionPermissionBean?,
    /**
     * 邀请视频通话
     */
    @SerializedName(value = "VIDEO_INVITED")
    var videoInvite: IntimacyActionPermissionBean?,
    /**
     * 邀请语音通话
     */
    @SerializedName(value = "VOICE_INVITED")
    var voiceInvite: IntimacyActionPermissionBean?,
    /**
     * 发送私密照片
     */
    @SerializedName(value = "PRIVATE_PHOTO_MSG")
    var privatePhoto: IntimacyActionPermissionBean?
)
