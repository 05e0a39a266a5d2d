package com.pridatra.message.bean

import hb.common.data.AccountHelper

/**
 * rtc排序入口标签
 * @property showRewardLabel 是否展示语音互动打赏标签
 * @property showFreeCardLabel 是否展示语音互动免费卡标签
 * @property showDiscountLabel 是否展示语音互动高级会员折扣标签
 * @property discountShowMsg 语音互动高级会员折扣标签文案，透传
 */
data class RtcLabelInfoBean(
    var showRewardLabel: Int? = null,  // 展示语音互动打赏标签
    var showFreeCardLabel: Int? = null,  // 展示语音互动免费卡标签
    var showDiscountLabel: Int? = null,  // 展示语音互动高级会员折扣标签
    var discountShowMsg: String? = null  // 语音互动高级会员折扣标签文案，透传
) {
    /**
     * A label shows only when its flag is exactly 1 and the account qualifies, so a null flag
     * hides it.
     */
    fun isShowRewardLabel(): Boolean {
        return showRewardLabel == 1 && AccountHelper.isVipUser()
    }

    fun isShowFreeCardLabel(): Boolean {
        return showFreeCardLabel == 1 && AccountHelper.isRentUser()
    }

    fun isShowDiscountLabel(): Boolean {
        return showDiscountLabel == 1 && AccountHelper.isRentUser()
    }
}
