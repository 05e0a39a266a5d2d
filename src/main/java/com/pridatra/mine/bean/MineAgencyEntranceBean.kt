package com.pridatra.mine.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The agency (guild) entrance of the Me page: the page it opens and whether the invite entrance shows.
 */
@Keep
data class MineAgencyEntranceBean(
    @SerializedName("locationUrl")
    val url: String? = null,
    val inviteEntrance: Boolean? = null
) {
    /** The agency page; empty when the user has no entrance. */
    fun locationUrl(): String = url ?: ""

    fun inviteEntranceVisible(): Boolean = inviteEntrance == true
}
