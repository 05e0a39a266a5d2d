package com.hb.lib.base.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** A party (chat room) being shared: the room, the text to send, its title and whether it is live. */
@Keep
@Parcelize
data class PartyShareInfoBean(
    val partyId: String? = null,
    val shareContent: String? = null,
    val partyTitle: String? = null,
    val isInParty: Boolean = false
) : Parcelable
