package com.hb.lib.gift.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The gift counts the gift panel offers to pick from (e.g. 1, 7, 77, 777) for a chat partner. */
@Keep
data class GiftMultipliersBean(
    @SerializedName("select_box") var selectBox: List<Int>? = null,
)
