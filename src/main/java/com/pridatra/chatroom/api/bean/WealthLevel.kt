package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only primary-constructor properties, so a field declared in a class body is not
 * carried through a Parcel.
 */
@Parcelize
@Keep
data class WealthLevel(
    var uuid: String?,
    var wealthExperience: Int?,/** 财富经验值 **/
    var wealthLevel:  Int?,/** 财富等级 **/
    var wealthLevelCommonIcon: String?, /** 财富等级 通用图标地址-前端展示 **/
    var wealthLevelLargeIcon: String?, /** 财富等级 大图标地址-前端展示 **/
    var wealthLevelName: String?,/** 财富等级名称 **/
    var wealthLevelSmallIcon: String?,/** 财富等级 小图标地址-前端展示 **/
    var wealthLevelSmallIconV2: String?, /** 财富等级 小图标V2地址-前端展示 **/
) : Parcelable
