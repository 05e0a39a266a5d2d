/*
 * Routes an open-collections result to the chat fragment's float layout. A success that carries a
 * bag id shows the blind-box result, and its close action is forwarded to the page view model. A
 * success without a bag id, or a failure, falls back to the recharge counter float. That fallback
 * appears only when extra mode is off, the account has not recharged, extra config exists, and a
 * balance config yields a non-negative ready-send count.
 */
package com.pridatra.message.ui.chat.page.base

import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.UiState
import com.pridatra.message.widget.chat.RechargerFloatCounterView
import com.pridatra.mine.api.bean.MineCollectionsItemBean

/**
 * 处理 open collections 状态
 */
internal class CollectionsStateHandler(
    private val fragment: MessageChatBusinessFragment
) {
    fun handle(state: UiState<MineCollectionsItemBean>) {
        with(fragment) {
            with(UiState) {
                // States that are neither success nor failed leave the UI untouched.
                when {
                    state.isSuccess -> {
                        val openCollectionsItemBean = state.successOrNull
                        if (openCollectionsItemBean?.bagUuid != null) {
                            chatBinding.chatFloatViewLayout.apply {
                                // The close handler is registered before the result is handed to
                                // the layout.
                                setOnClickCloseWordManager {
                                    closeWordManager(fragment)
                                }
                                handleOpenBlindBoxResult(openCollectionsItemBean)
                            }
                        } else {
                            showRechargeFloat(fragment)
                        }
                    }

                    state.isFailed -> showRechargeFloat(fragment)
                }
            }
        }
    }

    private fun closeWordManager(fragment: MessageChatBusinessFragment) {
        fragment.apply {
            this.chatPageViewModel.onClickOpenBlindBoxCloseImageButton()
        }
    }

    /**
     * 充值后续浮动view显示
     */
    private fun showRechargeFloat(fragment: MessageChatBusinessFragment) {
        with(fragment) {
            if (!isExtraModeEnabled) {
                val accountBean = AppAccountBean.get()
                val isHasBeenRecharged = accountBean.isHasBeenRecharged
                if (!isHasBeenRecharged
                    && AppAccountBean.get().configExtraInfoBean != null
                ) {
                    with(RechargerFloatCounterView) {
                        // Config "1" is tried first, and config "2" is asked for only when "1"
                        // returns null.
                        var customer = getBalanceConfig("1")
                        if (customer == null) {
                            customer = getBalanceConfig("2")
                        }

                        if (customer != null) {
                            val readySendLevelCount = getReadySendLevelCount(customer)
                            // Only a negative count skips the counter, so a count of 0 still shows
                            // it.
                            if (readySendLevelCount >= 0) {
                                chatBinding.chatFloatViewLayout.showRechargerCounter(customer, readySendLevelCount)
                            }
                        }
                    }
                }
            }
        }
    }
}
