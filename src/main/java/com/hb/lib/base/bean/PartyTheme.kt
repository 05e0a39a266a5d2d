/*
 * Holds a party theme's text and image fields, each nullable.
 */
package com.hb.lib.base.bean

import androidx.annotation.Keep

/**
 * Keeps code shrinkers from removing or renaming this class and its members.
 */
@Keep
data class PartyTheme(
    var description: String?,
    var title: String?,
    var themeCover:String?,
    var themeName: String?,
    var themeIcon: String?,
)
