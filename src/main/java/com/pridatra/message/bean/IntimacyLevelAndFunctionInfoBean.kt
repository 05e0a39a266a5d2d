package com.pridatra.message.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Fields are all nullable; a null type or one other than 1 or 2 makes both type checks false.
 */
@Keep
@Parcelize
data class IntimacyLevelAndFunctionInfoBean(
    //亲密度等级
    var intimacyLevel: Int?,
    //等级图片[等级图标]
    var functionPic: String?,
    //升级所需亲密度
    var intimacyExperience: Double?,
    //描述
    var description: String?,
    //数据类型 1：等级标题 2：亲密度功能/亲密度标题
    var type: Int?,
    //当前亲密度等级
    var currentIntimacyLevel: Int? = null,
    //当前亲密度经验
    var currentIntimacyExperience: Double? = null,
    //是否最后一项
    var isLastItem: Boolean? = null
) : Parcelable {

    //返回是否 等级标题
    fun isIntimacyLevelType() = type == 1

    //返回是否 亲密度功能标题、亲密度等级标题
    fun isIntimacyFuncLockType() = type == 2


}
