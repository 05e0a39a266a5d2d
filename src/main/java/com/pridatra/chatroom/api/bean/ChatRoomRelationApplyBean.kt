/*
 * Holds one relationship application: applicant, target user, relationship type and token gift
 * details, all parcelable.
 */
package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable, so readers must handle missing parts.
 */
@Keep
@Parcelize
data class ChatRoomRelationApplyBean(
    var applicantUser: ApplicantUser?,
    var relationshipType: Int?,
    var targetUser: TargetUser?,
    var tokenGiftInfo: TokenGiftInfo?
) : Parcelable
