package com.pridatra.mine.bean

import androidx.annotation.Keep

/**
 * Answer of the first-withdrawal guide request (MineRepository.requestGirlWithDrawGuideInfo): what
 * the guide dialog shows a female user before her first withdrawal, and the link of its button.
 */
@Keep
class GirlWithdrawGuideInfoBean {
    var title: String? = null
    var content: String? = null
    var buttonText: String? = null
    var jumpUrl: String? = null

    /** The guide has something to show. */
    fun isValid(): Boolean = !title.isNullOrEmpty() || !content.isNullOrEmpty()
}
