package com.hb.lib.base.bean

/**
 * What a pop-up's owner wants to hear from it: [onShow] once it shows, [onBeforeDismiss] as it
 * starts closing (the end-of-call sheets call both; either may be left out).
 */
class BasePopupListener(
    var onShow: (() -> Unit)? = null,
    var onBeforeDismiss: (() -> Unit)? = null,
)
