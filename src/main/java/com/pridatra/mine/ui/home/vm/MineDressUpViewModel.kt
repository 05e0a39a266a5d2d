/*
 * Holds two separate lists for a user's dress-up view: rides and medals in use. Each list is
 * loaded from MineRepository for a target user and exposed as a read-only StateFlow backed by a
 * private MutableStateFlow. Each request replaces the whole list.
 */
package com.pridatra.mine.ui.home.vm

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.bean.MineMedalItemBean
import com.pridatra.mine.bean.MineDressUpBean
import com.pridatra.mine.repository.MineRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.kotlin_extension.lazyValue
import hb.xrequest.request
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MineDressUpViewModel(app: Application) : BaseViewModel(app) {
    /**
     * Starts as an empty list, so collectors get a value before any request finishes.
     */
    private val medalItems = MutableStateFlow<List<MineMedalItemBean>>(mutableListOf())
    val medalItemsFlow: StateFlow<List<MineMedalItemBean>> =
        medalItems

    private val repository by lazyValue { MineRepository() }

    private val dressUpItems = MutableStateFlow<List<MineDressUpBean>>(mutableListOf())
    val dressUpItemsFlow: StateFlow<List<MineDressUpBean>> = dressUpItems

    fun requestRidesList(targetUuid: String) {
        // A null repository result becomes an empty list, so the previous rides are cleared rather
        // than kept.
        viewModelScope.request(
            block = {
                dressUpItems.value = repository.requestRidesList(targetUuid).orEmpty()
            },
            onError = {
                true
            }
        )
    }

    fun requestMedalList(targetUuid: String) {
        viewModelScope.request(
            block = {
                medalItems.value = repository.requestUsingMedal(targetUuid).orEmpty()
            },
            onError = {
                true
            },
        )
    }
}
