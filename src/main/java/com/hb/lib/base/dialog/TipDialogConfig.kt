package com.hb.lib.base.dialog

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TipDialogConfig(
    var title: String,
    var content: String,
    var clickText: String,
    var cancelClickText: String? = "",
    var logoResId: Int = 0,
    var buttonBgRes: Int = 0,
    var isVerticalStyle: Boolean = false,
    var showCLoseIcon: Boolean = true,
    var isCenterContent: Boolean = false,
    var isCenterTitle: Boolean = false,
    var clickNoDismiss: Boolean = false,
): Parcelable
