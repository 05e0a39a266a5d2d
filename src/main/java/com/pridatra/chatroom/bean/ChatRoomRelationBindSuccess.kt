/*
 * Pairs the applicant and target users of a relation binding with an optional effect id; every
 * field is nullable.
 */
package com.pridatra.chatroom.bean

import androidx.annotation.Keep

import com.pridatra.chatroom.api.bean.ApplicantUser
import com.pridatra.chatroom.api.bean.TargetUser

@Keep
data class ChatRoomRelationBindSuccess(
    var applicantUser: ApplicantUser?,
    var targetUser: TargetUser?,
    var effectId: String?,
)
