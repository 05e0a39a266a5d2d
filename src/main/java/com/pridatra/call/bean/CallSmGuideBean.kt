package com.pridatra.call.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** One page of the girl's super-mode match guide: its picture and two lines of text. */
@Keep
@Parcelize
data class CallSmGuideBean(
    var showPic: String? = null,
    var mainContext: String? = null,
    var incidentalContext: String? = null,
) : Parcelable
