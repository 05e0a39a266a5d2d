package com.pridatra.message.event

/** Asks the open chat page to show the smart-word tip [tipData] over its content. */
data class ShowSmartWordTipViewEvent(val tipData: String?) {
    val wordTip: String? get() = tipData
}
