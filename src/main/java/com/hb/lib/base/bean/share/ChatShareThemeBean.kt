/*
 * Plain holder for the strings of a shared chat theme; every field defaults to an empty string, so
 * it can be built with no arguments.
 */
package com.hb.lib.base.bean.share

data class ChatShareThemeBean(
    var title: String = "",
    var themeCover: String = "",
    var themeName: String = "",
    var themeIcon: String = "",
    var description: String = "",
    var jumpUrl: String = "",
    var actUuid: String = ""
)
