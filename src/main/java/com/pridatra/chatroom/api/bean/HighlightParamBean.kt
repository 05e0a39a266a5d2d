/*
 * Plain holder, not Parcelable, for a keyword, redirect URL, content and picture flag.
 */
package com.pridatra.chatroom.api.bean

data class HighlightParamBean(
    var keyword: String?,
    var redirectUrl: String?,
    var content: String?,
    var isPic: Boolean?
)
