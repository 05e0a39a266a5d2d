/*
 * A gift wall entry that can be turned into a GiftBean. It compares by giftUuid alone.
 */
package com.pridatra.mine.bean

import androidx.annotation.Keep
import com.pridatra.api.bean.GiftBean

@Keep
data class GiftWallBean(
    var gitfName: String?,
    var gitfNum: Int?,
    var gitfPrice: Long?,
    var gitfPicUrl: String?,
    var giftUuid: Long?,
    var status:Int?,
    var giftSource:Int?,
    var giftSourceDesc:String? = ""
) {
    private var needShowAnimation:Boolean = false
    var sentGiftDisable:Boolean = false

    fun coverGiftBean(): GiftBean {
        // Always builds a GiftBean with a count of 1 and a localGiftSource of 1.
        return GiftBean(gift_uuid = giftUuid.toString(), name = gitfName, count = 1, price = gitfPrice.toString(), gift_pic = gitfPicUrl).apply {
            localGiftSource = 1
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is GiftWallBean) {
            return false
        }
        // Count, status and the other fields are ignored. Two entries with null ids are equal.
        return this.giftUuid == other.giftUuid
    }

    override fun hashCode(): Int {
        return giftUuid?.hashCode() ?: 0
    }

    // 是否在灰色状态
    fun isGiftDisable(): Boolean {
        // Only status 0 greys the gift out. A null status counts as enabled.
        return status == 0
    }

    fun isLight(): Boolean {
        // A null count is treated as zero, so the gift is unlit.
        return (gitfNum ?: 0) > 0
    }
}
