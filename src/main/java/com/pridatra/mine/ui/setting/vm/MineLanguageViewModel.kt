/*
 * Sends language settings to the server: it reports the chosen translate language and changes the
 * app language with one automatic retry. It also runs the device-white request and emits the
 * result on whiteDeviceFlow.
 */
package com.pridatra.mine.ui.setting.vm

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.pridatra.mine.repository.MineRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.kotlin_extension.unsafeLazy
import hb.xrequest.launchRequest
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 设置语言
 *
 */
class MineLanguageViewModel(app: Application) : BaseViewModel(app) {

    private val repository by unsafeLazy { createRepository() }
    /**
     * A MutableSharedFlow created with no arguments has no replay, so a result emitted while
     * nothing is collecting is lost.
     */
    val whiteDeviceFlow: MutableSharedFlow<Boolean> by lazy { MutableSharedFlow() }

    private fun createRepository() = MineRepository()

    /**
     * 选中的语言
     */
    fun reportChooseTranslateLanguage(lang: String, successBlock: () -> Unit) {
        viewModelScope.launchRequest({
            showLoading()
            repository.sendTranslateLang(lang)
            hideLoading()
            // Runs only after sendTranslateLang returns, and loading is already hidden by then.
            successBlock()
        }, {
            hideLoading()
            false
        })
    }

    fun requestDeviceWhite() {
        viewModelScope.launchRequest({
            val whiteRes = repository.requestDeviceWhite()
            // A null response or a null exists field emits false.
            whiteDeviceFlow.emit(whiteRes?.exists ?: false)
        }, {
            true
        })
    }

    fun changeLanguage(tag: String, successBlock: () -> Unit) {
        // This entry point turns retry on, while a direct call to changeLanguageRequest defaults
        // to no retry.
        changeLanguageRequest(tag, successBlock, true)
    }

    fun changeLanguageRequest(tag: String, successBlock: () -> Unit, retry: Boolean = false) {
        viewModelScope.launchRequest({
            repository.changeLanguage(tag)
            successBlock()
        }, {
            // Retry once on failure
            if (retry) {
                // The repeated call passes false, so a language change makes at most two attempts
                // in total.
                changeLanguageRequest(tag, successBlock, false)
            }
            retry
        })
    }

}
