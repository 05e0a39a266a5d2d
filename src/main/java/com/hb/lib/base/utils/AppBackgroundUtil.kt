package com.hb.lib.base.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * 前后台：true 表示 App 在后台（通话页据此启动前台服务）
 */
object AppBackgroundUtil {

    private val backgroundLiveData = MutableLiveData(false)

    @JvmStatic
    fun getBackgroundLiveData(): LiveData<Boolean> = backgroundLiveData

    @JvmStatic
    fun onForeground() {
        backgroundLiveData.postValue(false)
    }

    @JvmStatic
    fun onBackground() {
        backgroundLiveData.postValue(true)
    }
}
