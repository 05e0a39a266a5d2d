package com.hb.lib.base.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** A female host's call task progress after a call: the tasks it counted toward. */
@Keep
@Parcelize
data class GirlCallTaskProgressInfoBean(
    var list: List<GirlCallTaskProgressChildInfoBean>? = null
) : Parcelable
