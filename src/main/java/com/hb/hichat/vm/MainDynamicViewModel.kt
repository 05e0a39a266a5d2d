/*
 * Holds one String LiveData; posting to it is how a tab selection reaches observers of this view
 * model.
 */
package com.hb.hichat.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import hb.common.xstatic.viewmodel.BaseViewModel

/**
 * MainActivity 的动态页签状态：页签被选中时通知其页面
 */
class MainDynamicViewModel(application: Application) : BaseViewModel(application) {
    val mTabDynamicReady = MutableLiveData<String>()
}
