package com.pridatra.mine.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** One option a choose-list page hands back (language, job, hobby …): the profile stores its title. */
@Keep
@Parcelize
data class MineChooseOptionBean(
    var title: String? = null,
    var isSelected: Boolean = false,
) : Parcelable
