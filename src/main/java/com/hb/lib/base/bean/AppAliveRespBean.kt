/*
 * Wraps a nullable re-check flag behind a read-only getter.
 */
package com.hb.lib.base.bean

import androidx.annotation.Keep

/**
 * 重新认证检查：checkStatus 为 true 时需要重新做活体认证
 */
@Keep
class AppAliveRespBean(private val checkStatus: Boolean? = null) {
    /**
     * Null means no status came back.
     */
    fun getCheckStatus(): Boolean? = checkStatus
}
