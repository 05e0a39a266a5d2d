/*
 * Wraps one server flag; getResult turns null into false.
 */
package com.hb.hichat.bean

import androidx.annotation.Keep

/** 审核快捷入口版本 */
@Keep
class ReviewOperateBean(private val result: Boolean? = null) {
    fun getResult(): Boolean = result == true
}
