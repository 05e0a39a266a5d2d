/*
 * Wraps one nullable exists flag, where null differs from false.
 */
package com.pridatra.mine.bean

data class MineWhiteDeviceBean(
        var exists: Boolean?
)
