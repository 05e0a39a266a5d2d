/*
 * Data holder for one main tab: type, title, images and animation paths; hideAppSkin defaults to
 * true.
 */
package com.hb.hichat.bean

data class MainTabInfo(
    var hideAppSkin: Boolean = true,
    var type: String,
    var title: String?,
    var img: String?,
    var selectImg: String?,
    var lottieAnimationPath: String,
    var defaultAnimation: String,
    var lottieImagePath: String = "",
)
