package com.pridatra.mine.ui.medal.vm

import android.app.Application
import androidx.lifecycle.viewModelScope
import cn.taqu.lib.okhttp.exception.BaseException
import com.hb.lib.base.bean.MineMedalItemBean
import com.pridatra.mine.repository.MineRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.kotlin_extension.unsafeLazy
import hb.xrequest.launchCatching

/**
 * My medals: wearing or taking off a medal.
 */
class MineMedalViewModel(application: Application) : BaseViewModel(application) {

    private val repository by unsafeLazy { MineRepository() }

    /**
     * Wears [item] when it is off, takes it off when it is worn; [onError] when the server refuses
     * (not when no answer came, e.g. without network).
     */
    fun switchMedalWear(item: MineMedalItemBean, onSuccess: () -> Unit, onError: () -> Unit) {
        launchCatching(viewModelScope, {
            repository.requestUseMedal(item.medalUuid, !item.isUsed)
            onSuccess()
        }, {
            if (it.code == BaseException.CODE_SERVER) onError()
            true
        })
    }
}
