/*
 * Shows at most one RTC label, chosen by priority: free card, then discount, then reward. A null
 * bean, or all flags false, hides the label.
 */
package com.pridatra.message.ui.chat.page.base

import com.pridatra.message.bean.RtcLabelInfoBean

/**
 * 处理 RTC label 显示
 */
internal class RtcLabelDisplayHandler(
    private val fragment: MessageChatBusinessFragment
) {
    fun handle(rtcLabelInfoBean: RtcLabelInfoBean?) {
        with(fragment) {
            // For example, with both the discount and reward flags true, only the discount label
            // shows.
            when {
                rtcLabelInfoBean?.isShowFreeCardLabel == true -> chatBinding.rtcLabelView.showFreeCardLabel()
                rtcLabelInfoBean?.isShowDiscountLabel == true -> chatBinding.rtcLabelView.showDiscountLabel()
                rtcLabelInfoBean?.isShowRewardLabel == true -> chatBinding.rtcLabelView.showRewardLabel()
                else -> chatBinding.rtcLabelView.hideLabel()
            }
        }
    }
}
