/*
 * Holds one splash screen configuration as nullable fields, with equals, hashCode and copy
 * generated by the data class.
 */
package com.hb.lib.base.bean

data class AppSplashScreenConfigBean(
        var id: Long?,
        var jumpAddress: String?,
        var imagePic: String?,
        var countdown: Int?,
        var rateType: Int?,
        var effectiveNum: Int?,
        var everydayNum: Int?,
    var endTime: Long?
)
