/*
 * Holds one call's income figures as strings and can be passed between Android components as a
 * Parcelable. Totals are parsed to a double only when read, and a null or unparsable totalIncome
 * counts as zero.
 */
package com.hb.lib.base.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.hb.lib.base.utils.NumberFormatUtil
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CallEndTalkBean(
    var callIncome: String?,
    var giftIncome: String?,
    var callDuration: String?,
    var callTaskIncome: String?,
    var totalIncome: String?,
    var progressInfo: GirlCallTaskProgressInfoBean? = null,
    var callViolationTypes: List<CallViolationTypesInfoBean>? = null
) : Parcelable {
    companion object {
        fun emptyIncomeBean(): CallEndTalkBean {
            // All five strings are empty, so hasIncome returns false.
            return CallEndTalkBean("", "", "", "", "")
        }
    }

    fun getAllMoney(): String {
        val total = totalIncome?.toDoubleOrNull() ?: 0.0
        return NumberFormatUtil.formatSeconds(total)
    }

    fun hasIncome(): Boolean {
        val total = totalIncome?.toDoubleOrNull() ?: 0.0
        // Only a strictly positive total counts: "0.00", "-1" and "abc" all give false.
        return total > 0.0
    }
}
