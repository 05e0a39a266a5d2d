/*
 * Holds nullable data for the end of a round: two parallel groups of gender, popularity, name and
 * uuid, plus owner, party and end-type fields.
 */
package com.pridatra.chatroom.event

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class EventHatEnd(
    var crownGender: Int?,
    var crownPopularValue: Int?,
    var crownUserName: String?,
    var crownUserUuid: String?,
    var endType: Int?,
    var ownerName: String?,
    var ownerUuid: String?,
    var partyId: Long?,
    var roundsUuid: Long?,
    var tatteredGender: Int?,
    var tatteredPopularValue: Int?,
    var tatteredUserName: String?,
    var tatteredUserUuid: String?,
    var endExtraType: Int?,

): Parcelable
