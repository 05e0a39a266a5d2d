/*
 * Holds a parcelable reward entry and turns it into display text. getRewardText starts from the
 * count formatted by LayoutDirectionUtil.countRight, then picks a layout by reward type: count
 * only, name with the count in parentheses, or optional name and count followed by a validity
 * string.
 */
package com.hb.lib.base.bean

import android.content.Context
import android.os.Parcelable

import androidx.annotation.Keep

import com.hb.lib.base.utils.LayoutDirectionUtil

import hb.hwsj.module_str.R

import kotlinx.parcelize.Parcelize
import com.hb.lib.base.extension.getStringById
import com.hb.lib.base.extension.toIntOrDefault

@Keep
@Parcelize
data class BaseCommonRewardInfoBean(
    var rewardContentUuid: Long?,
    var pic: String?,
    var rewardContentName: String?,
    var rewardType: Int?,
    var count: String?,
    var days: Int?,
    var forever: Int?,
    var unitPrice: Double?,
    var effectsId: Long?,
    var effectsType: Int?,
    var dailyPrice: Double?,
    var showPrice: String?
) : Parcelable {
    /**
     * A null rewardType falls into the count-only branch. For example, type 6 with name "Gem" and
     * withName set gives "Gem(" plus the formatted count plus ")".
     */
    fun getRewardText(context: Context, withName: Boolean = true, withNewLine: Boolean = false): String {
        var rewardText = LayoutDirectionUtil.countRight(count ?: "1")
        when (rewardType ?: 0) {
            // Types 0 and 1 show only the count
            0, 1 -> {
                rewardText = LayoutDirectionUtil.countRight(count ?: "1")
            }
            6 -> {
                if (withName) {
                    rewardText = (rewardContentName ?: "") + "(${rewardText})"
                }
            }
            else -> {
                var text = ""
                if (withName) {
                    text = (rewardContentName ?: "") + " "
                }
                val validityText = if (forever == 1) {
                    context.getString(R.string.vI)
                } else {
                    // A null days value counts as one day, so it takes the R.string.Cy branch.
                    val dayCount = days ?: 1
                    if (dayCount > 1) {
                        R.string.Dy.getStringById(context, dayCount)
                    } else {
                        R.string.Cy.getStringById(context, dayCount)
                    }
                }
                // The count is added only above 1, and a null or non-numeric count counts as 1.
                // With count "5" it is added; with "1" only the name and validity remain.
                if (count.toIntOrDefault(1) > 1) {
                    text += rewardText
                }
                if (withNewLine) {
                    text += "\n"
                }
                // Validity goes in parentheses only when something precedes it
                rewardText = text + if (text.isNotBlank()) "(${validityText})" else validityText
            }
        }
        return rewardText
    }
}
