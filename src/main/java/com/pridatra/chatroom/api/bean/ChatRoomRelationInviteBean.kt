/*
 * Holds one relationship invitation between an applicant and a target user, keyed by applyUuid.
 */
package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Unlike the application bean, every field here is non-null.
 */
@Keep
@Parcelize
data class ChatRoomRelationInviteBean(
    var applyUuid : Long,
    var applicantUser: ApplicantUser,
    var targetUser: TargetUser,
    var relationshipType: Int,  // 邀请的关系类型
    var relationshipDesc: String,  // 邀请的关系类型描述
) : Parcelable
