package com.pridatra.mine.bean

import androidx.annotation.Keep
import com.pridatra.call.bean.CallUserMaskSettingBean

/**
 * The host's paid services (userServiceConfig/getServiceItems): the prices of a message, a voice
 * and a video call minute with their highest allowed values, the voice and video switches, and
 * the call mask setting.
 */
@Keep
class MineSetupChargeManagerBean(
    var isRealPersonFemale: Boolean? = null,
    var privateMsgPrice: Long? = null,
    var maxPrivateMsgPrice: Long? = null,
    var voicePrice: Long? = null,
    var maxVoicePrice: Long? = null,
    var videoPrice: Long? = null,
    var maxVideoPrice: Long? = null,
    var isVoiceHost: Boolean? = null,
    var isEnableVoice: Boolean? = null,
    var isVideoHost: Boolean? = null,
    var isEnableVideo: Boolean? = null,
    /** The host's state; key 0 means the services are blocked. */
    var status: Status? = null,
    var maskSettingInfo: CallUserMaskSettingBean? = null,
) {
    @Keep
    class Status(var key: Int? = null)
}
