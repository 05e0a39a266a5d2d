package com.hb.lib.base.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property to the parcel; isFake defaults to false.
 */
@Parcelize
data class OperateActivityCarouselVO(
    var bannerAddress: String?,
    var bannerPic: String?,
    var id: Int,
    var sort:Int,
    var operateType: Int?,
    var h5Address:String?,
    /**
     * 图片展示位置类型： 1 首页 2 电台
     */
    var position: Int?,
    var isFake:Boolean?=false,
    /** A copy placed at an end of a looping banner list. */
    var isClone: Boolean? = false,
) : Parcelable
