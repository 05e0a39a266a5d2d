package com.pridatra.mine.ui.home.vm

import android.app.Application
import hb.common.xstatic.viewmodel.BaseViewModel

/** The profile's bottom bar (chat, call, gift); its state lives in the page's MineUserHomeViewModel. */
class MineUserHomeBottomViewModel(application: Application) : BaseViewModel(application)
