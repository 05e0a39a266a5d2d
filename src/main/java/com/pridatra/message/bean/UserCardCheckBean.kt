package com.pridatra.message.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Whether the account holds a free call card (the messages list's match entry marks it). */
@Keep
data class UserCardCheckBean(
    @SerializedName("has_card") var hasCard: Int = 0
) {
    fun hasCard(): Boolean = hasCard == 1
}
