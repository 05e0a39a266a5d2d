/*
 * Parcelable holder of guild, leader and contact details; every field is nullable except
 * appointmentLimit, which always needs a value.
 */
package com.pridatra.tribe.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TribeMyGuildInfoBean(
    var guildId: Long?,
    var guildPic: String?,
    var guildName: String?,
    var guilderId: Long?,
    var guilderName: String?,
    var guilderAvatar: String?,
    var isGuildLeader: Boolean?,
    var email: String?,
    var mainBusinessType: String?,
    var isAgentHost: String?,
    var appointmentLimit: Int,
) : Parcelable
