package com.pridatra.mine.bean

import androidx.annotation.Keep

/**
 * Answer of a mine request (MineRepository): the real-person certification state. The
 * certification view model stamps [tempTime] on each answer (so a repeated answer still counts as
 * new) and may set [type] itself; [empty] is what it emits when a request failed.
 */
@Keep
class RealCertStateInfoBean {
    /** Whether the certification holds (certified and not expired). */
    var valid: Boolean? = null
    var type: String? = null
    var tempTime: Long = 0L

    fun isValid(): Boolean = valid == true

    companion object {
        @JvmStatic
        fun empty(): RealCertStateInfoBean = RealCertStateInfoBean()
    }
}
