package com.pridatra.mine.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The Me page's information (my page info): the user's details, the level page and the
 * real-person state.
 */
@Keep
class MineMainInfoBean(
    var userDetail: MineMainUserDetailBean? = null,
    /** The page explaining the user's level (http). */
    var userLevelDescUrl: String? = null,
    /** Real-person certification: 0 waiting for review, 1 certified, else not certified. */
    @SerializedName("realPersonStatus")
    private var realPerson: Int? = null
) {
    fun getRealPersonStatus(): Int? = realPerson

    fun setRealPersonStatus(status: Int) {
        realPerson = status
    }
}

/** The user's details on the Me page. */
@Keep
class MineMainUserDetailBean(
    var isMember: Boolean? = null,
    var memberRemainDays: Long? = null,
    var diamondBalance: Double? = null,
    /** The user's role in an agency, "-1" none. */
    var guildAppointment: String? = null
)
