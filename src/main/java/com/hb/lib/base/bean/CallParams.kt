package com.hb.lib.base.bean

import java.io.Serializable

/**
 * What a call screen starts from: the channel ([callChannelInfo]), whether it opens minimised
 * ([isFloat]) and, for a call placed by a room host on the user's behalf, [hostUuid] (the call then
 * rings out without charging the user).
 */
data class CallParams(
    var callChannelInfo: CallChannelInfo?,
    var isFloat: Boolean = false,
    var hostUuid: String? = "",
) : Serializable
