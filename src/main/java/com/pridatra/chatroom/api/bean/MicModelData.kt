/*
 * Holds microphone-mode settings as a Parcelable value, so instances can travel in Bundles or
 * Intents.
 */
package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Only select has a default value, false.
 */
@Keep
@Parcelize
data class MicModelData(
    var expireTime: Long,
    var micModel: Int,
    var bossMicAvailable: Boolean?,
    var bossMicSwitch: Int?,
    var partyLevel: Int?,
    var isLock: Int?,
    var micModelPic: String?,
    var micCount: String?,
    var select: Boolean = false
) : Parcelable
