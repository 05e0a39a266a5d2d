package com.hb.lib.gift.bean

import androidx.annotation.Keep

/** One gift count the gift panel offers ([num], e.g. 7), [isSelected] when it is the one picked. */
@Keep
data class GiftNumBean(
    var num: Int,
    var isSelected: Boolean
)
