/*
 * Pairs a nullable greeting list with two nullable numeric limits.
 */
package com.pridatra.message.bean

import androidx.annotation.Keep

@Keep
data class GreetingListBean(
    var limitNum: Int?,
    var greetingsList: List<GreetingOrHostRespBean>?,
    var maxSize: Int?
)
