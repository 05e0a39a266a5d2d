/*
 * Holds a tribe's settings in nullable mutable fields and reads status to tell which disband stage
 * applies.
 */
package com.pridatra.tribe.bean

import com.pridatra.tribe.api.bean.TribeTaillightInfoBean

/**
 * Data class equality and copy cover all these fields.
 */
data class TribeSettingBean(
        var applyExpireTime: Long?,
        var checkApply: Int?,
        var coverUpdateLimit: Int?,
        var coverUpdateRemain: Int?,
        var coverUrl: String?,
        var familyUuid: Long?,
        var isReviewing: Boolean?,
        var name: String?,
        var nameUpdateLimit: Int?,
        var nameUpdateRemain: Int?,
        var notice: String?,
        var intro: String?,
        var memberRole: Int?,
        var applyHasNew: Boolean?,
        var memberNumber: Int?,
        var joinThresholdInfo: TribeJoinThresholdBean?,
        var appointInfo: TribeAppointInfoBean?,
        var tribeInfo: TribeTaillightInfoBean?,
        var canEditTaillight: Boolean?,
        var applyNumber: Int?,
        var tailLightUpdateRemain: Int?,
        var backgroundUpdateRemain: Int?,
        var chatBackgroundUpdateRemain:Int?,
        var status: Int?,
        var coolingEndTime: Long?

) {
 /**
  * True only for status 3; a null status gives false, as in both checks below.
  */
 fun isTribeDisbandCheckingState():Boolean{
     return  status != null && status == 3
 }
/**
 * True only for status 4.
 */
fun isTribeDisbandCoolingState():Boolean{
    return  status != null && status == 4
}
/**
 * True only for status 2, so at most one of the three checks holds.
 */
fun isTribeDisbandState():Boolean{
    return  status != null && status == 2
}

}
