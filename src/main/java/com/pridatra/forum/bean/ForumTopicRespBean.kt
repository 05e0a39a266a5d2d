package com.pridatra.forum.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** The party of a party post ("partyInfoPost"): a click on the post joins this party. */
@Keep
@Parcelize
data class ForumTopicRespBean(
    var partyId: String?
) : Parcelable
