/*
 * Holds the response of both liveness calls, and @Keep keeps it through code shrinking.
 */
package com.hb.lib.base.bean

import androidx.annotation.Keep

@Keep
internal data class AliveCheckRespBean(
    var centifyId: String? = null,
    var livenessCheckType: Int? = null,
    var license: String?,
    var market: String?
)
