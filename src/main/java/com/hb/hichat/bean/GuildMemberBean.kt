/*
 * Guild membership flag; a missing value means not a member.
 */
package com.hb.hichat.bean

import androidx.annotation.Keep

/** 用户是否公会成员 */
@Keep
class GuildMemberBean(private val guildMember: Boolean? = null) {
    fun isGuildMember(): Boolean = guildMember == true
}
