package com.pridatra.call.bean

/** One row of the call-end earnings list: what was earned for and how much, with its side paddings. */
data class CallIncomePairBean(
    var title: String? = null,
    var money: String? = null,
    var leftSize: Int? = null,
    var rightSize: Int? = null,
)
