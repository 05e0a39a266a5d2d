// Stand-in for the XPopup library (com.lxj.xpopup, not served): the pop-up that rises from the
// bottom of its activity, full width (the end-of-call sheets).
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup

abstract class BottomPopupView(context: Context) : BasePopupView(context) {

    override val showGravity: Int get() = Gravity.BOTTOM

    override val windowWidth: Int get() = ViewGroup.LayoutParams.MATCH_PARENT
}
