package com.pridatra.chatroom.ui.room.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a party [ChatRoomTipDialog] shows: a title, the message (and a smaller second line) and
 * the two buttons' texts. Callers name the parts differently ([msg] or [content] for the
 * message, [confirmBtnContent] or [confirmText] for the confirm button, [cancelBtnContent] or
 * [cancelText] for the cancel button; the online lists say [tipMsg], [sure]/[positiveText] and
 * [cancel]/[negativeText]); an empty button text hides that button.
 */
@Parcelize
data class TipDialogConfig(
    var title: String = "",
    var msg: String = "",
    var confirmBtnContent: String = "",
    var cancelBtnContent: String = "",
    var content: String = "",
    var subContent: String = "",
    var confirmText: String = "",
    var cancelText: String = "",
    var tipMsg: String = "",
    var sure: String = "",
    var cancel: String = "",
    var positiveText: String = "",
    var negativeText: String = "",
    var confirm: String = "",
) : Parcelable {

    val message: String get() = msg.ifEmpty { content }.ifEmpty { tipMsg }

    val confirmLabel: String get() = confirmBtnContent.ifEmpty { confirmText }.ifEmpty { sure }.ifEmpty { positiveText }.ifEmpty { confirm }

    val cancelLabel: String get() = cancelBtnContent.ifEmpty { cancelText }.ifEmpty { cancel }.ifEmpty { negativeText }
}
