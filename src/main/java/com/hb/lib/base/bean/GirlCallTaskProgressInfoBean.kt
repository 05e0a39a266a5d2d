package com.hb.lib.base.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** A female host's call task progress after a call: the tasks it counted toward. */
@Keep
@Parcelize
data class GirlCallTaskProgressInfoBean(
    var list: List<GirlCallTaskProgressChildInfoBean>? = null,
    /** The tasks not completed yet (the girl's end-of-call sheet shows their progress). */
    var callTaskUnComplete: List<GirlCallTaskProgressChildInfoBean>? = null,
    /** The tasks' rules, shown from the sheet's tip button. */
    var callTaskTips: String? = null
) : Parcelable
