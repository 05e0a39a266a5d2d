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
    /** False: back and outside taps don't close the dialog. */
    var cancelable: Boolean = true,
    /** The line between the two buttons, and both buttons in the gradient (not only confirm). */
    var isShowCenterLine: Boolean = true,
    var isEachButtonGradient: Boolean = false,
): Parcelable {
    /** The confirm/cancel form: [positiveText] and [negativeText] buttons ([cancelOutSide] is not kept: the dialog closes as [cancelable] says). */
    constructor(
        title: String,
        content: String,
        positiveText: String,
        negativeText: String,
        cancelOutSide: Boolean,
        cancelable: Boolean
    ) : this(title, content, positiveText, negativeText, cancelable = cancelable)
}

/**
 * The form the income pages build it in: [message] under [title], [confirm] and [cancel] buttons;
 * [isCancelable] false keeps it open on back and outside taps ([isCanceledOnTouchOutside] is not
 * kept, as in the confirm/cancel form).
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@kotlin.internal.LowPriorityInOverloadResolution
fun TipDialogConfig(
    title: String,
    message: String,
    confirm: String,
    cancel: String,
    isCancelable: Boolean,
    isCanceledOnTouchOutside: Boolean
): TipDialogConfig = TipDialogConfig(title, message, confirm, cancel, cancelable = isCancelable)
