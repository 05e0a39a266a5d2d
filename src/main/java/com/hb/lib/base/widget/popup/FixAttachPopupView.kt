package com.hb.lib.base.widget.popup

import android.content.Context
import com.lxj.xpopup.core.AttachPopupView

/** The app's base of small pop-ups attached to a view (e.g. a list row's action menu). */
abstract class FixAttachPopupView(context: Context) : AttachPopupView(context)
