// Stand-in for the XPopup library (com.lxj.xpopup, not served): a pop-up shown in the middle of its
// activity (see BasePopupView); its content view is the subclass's layout.
package com.lxj.xpopup.core

import android.content.Context
import android.view.View

abstract class CenterPopupView(context: Context) : BasePopupView(context) {

    val contentView: View get() = popupImplView
}
