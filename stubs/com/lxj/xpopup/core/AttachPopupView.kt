// Stand-in for the XPopup library (com.lxj.xpopup, not served): a pop-up attached to a view
// (see BasePopupView).
package com.lxj.xpopup.core

import android.content.Context

abstract class AttachPopupView(context: Context) : BasePopupView(context)
