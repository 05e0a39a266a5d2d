package com.pridatra.message.ui.luckybag

import android.app.Application
import hb.common.xstatic.viewmodel.BaseViewModel

/** The lucky-bag pages' view model; the detail page shows the bag it is handed. */
class LuckyBagViewModel(application: Application) : BaseViewModel(application)
