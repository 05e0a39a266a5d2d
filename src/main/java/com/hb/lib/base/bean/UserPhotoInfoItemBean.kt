package com.hb.lib.base.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** One photo of the user's album. */
@Keep
@Parcelize
class UserPhotoInfoItemBean(
    var fileUrl: String? = null,
    /** 1: the photo is verified as real. */
    var isReal: Int? = null,
) : Parcelable
