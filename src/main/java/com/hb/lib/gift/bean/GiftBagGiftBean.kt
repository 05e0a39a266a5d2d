/*
 * Holds one backpack gift entry as a parcelable record and converts it into a GiftBean.
 * coverGiftBean copies ids, name, image and effect fields and fixes the count at one; the
 * predicates treat a flag value of 1 as true.
 */
package com.hb.lib.gift.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pridatra.api.bean.GiftBean
import kotlinx.parcelize.Parcelize

/**
 * Parcelize makes it Parcelable, so it can be passed in Intents or Bundles; Gson maps isEffect and
 * effectsId by their explicit names.
 */
@Parcelize
data class GiftBagGiftBean(
    var packUuid: Long,
    var userUuid: String,
    var propUuid: Long,
    var expiredTime: Long,
    var propNum: Int,
    var category: Int,
    var propType: Int,
    var giftName: String,
    var giftUrl: String,
    var equivalent: Long?,
    @SerializedName("isEffect")
    var isEffect: Int = 0, //1=有动效，0=无动效
    @SerializedName("effectsId") //动画Id
    var effectsId: Long = 0,
    var giftSourceDesc: String? = "", //该道具所属的来源,礼物来源，例如：礼物盲盒、贵族礼物、活动礼物
    var magneticSheetPic: String? = "", //磁贴图片
    var magneticSheetLink: String? = "", //磁贴链接
    var magneticSheetText: String? = "", //磁贴文言
    var isPartyNewPeople: Boolean, //房间玩法新人专享礼物
    var isCanUse: Int?,//是否可以使用 0：否，1：可以
    var isCombo: Int?,//是否是连送礼物 0：否，1：是
    var giftNumberSelectBox: List<Int>? = null,//连送模式组合数。如果没有不显示组合数下拉框
    var stubUuid: String? = ""  //礼物盲盒来源FAP存根的UUID
) : Parcelable {

    /**
     * Builds a new GiftBean on each call without changing this object.
     */
    fun coverGiftBean(): GiftBean {
        // packUuid fills both giftId and category, so the result is keyed by the backpack entry
        // rather than by propUuid.
        val giftBean = GiftBean(
            giftId = packUuid.toString(), //背包的礼物ID
            categoryId = propUuid.toString(), //道具ID
            giftName = giftName,
            giftNum = 1,
            giftType = "",
            imgUrl = giftUrl,
            amount = equivalent.toString(),
            isEffect = isEffect,
            effectId = effectsId,
            effectImage = "",
            category = packUuid.toString(), // 背包礼物，uuid是存储了packUuid的
            giftSourceDesc = giftSourceDesc,
            isCombo = isCombo,
            giftNumberSelectBox = giftNumberSelectBox
        )
        // Assigned after construction; every converted bean gets the fixed value 2.
        giftBean.localGiftSource = 2
        return giftBean
    }

    /**
     * 判断是否为永久礼物
     */
    fun isForeverGift(): Boolean = (category == 1)

    /**
     * 判断礼物=连送礼物
     */
    fun isCombo_2(): Boolean = isCombo == 1
}
