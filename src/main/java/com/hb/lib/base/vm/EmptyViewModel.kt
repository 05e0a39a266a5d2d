package com.hb.lib.base.vm

import android.app.Application
import hb.common.xstatic.viewmodel.BaseViewModel

/** The view model of a screen that keeps no state of its own. */
class EmptyViewModel(application: Application) : BaseViewModel(application)
