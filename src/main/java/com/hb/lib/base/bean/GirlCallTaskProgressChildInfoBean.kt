/*
 * Parcelable call-task progress holding target and actual call seconds, with helpers that turn the
 * target into a remaining percentage and a minutes label.
 */
package com.hb.lib.base.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.hb.lib.base.extension.getFormatString
import com.hb.lib.base.utils.NumberFormatUtil
import hb.hwsj.module_str.R
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class GirlCallTaskProgressChildInfoBean(
    var targetCallSecond: Long?,//目标通话时长，单位：秒
    var taskCallIncome: Double?,//当前任务进度，通话收益
    var realCallSecond: Long?//实际通话时长
) : Parcelable {
    /**
     * 获取进度
     * @param realProgress 默认 0
     */
    fun getCustomerProgress(realProgress: Long = 0): Int {
        val targetCallSecond = this.targetCallSecond ?: 0L
        if (targetCallSecond == 0L) {
            return 0
        }
        // Long division truncates before the subtraction, so a target of 600 and a realProgress of
        // 150 give 100 - 25 = 75. A null or zero target returns 0 before any division.
        return 100 - (100 * realProgress / targetCallSecond).toInt()
    }

    fun getMinutesStr(): String{
        val targetCallSecond = this.targetCallSecond ?: 0L
        // Only whole minutes are kept, so 150 seconds gives 2.
        val minutes = targetCallSecond / 60
        return getFormatString(R.string.Yj, NumberFormatUtil.formatNumber(minutes))
    }

}
