/*
 * Operate banner whose display url is built from the webp picture path and the image host.
 */
package com.hb.lib.base.bean

import androidx.annotation.Keep
import com.hb.lib.base.helper.ChatHostHelper
import hb.utils.WebpUtils

@Keep
data class FamilyAppOperateDialogBean(
    var id: Int?,
    var bannerAddress: String?,// 业务url地址
    var bannerPic: String?,// 图片地址，webp形式
    var bannerType: String?,
    var operateActivityUuid: String?//广告id参数
) {
    /**
     * Recomputed on each read, so it follows later changes to bannerPic.
     */
    val url: String
        get() = WebpUtils.getWebpUrl(bannerPic, ChatHostHelper.getImageHost())
}
