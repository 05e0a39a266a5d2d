/*
 * Holds one ranking row, read from JSON with Gson, with user, family and tribe details, and turns
 * its score and place into display text. A row can instead carry the top three rows in
 * customerList, as createTop3 builds it. Response post-processing reaches the nested
 * beautiful-number bean through doExtra.
 */
package com.pridatra.chatroom.api.bean

import androidx.annotation.Keep

import cn.taqu.lib.okhttp.model.IDoExtra
import cn.taqu.lib.okhttp.model.IResponseInfo

import com.google.gson.annotations.SerializedName
import com.hb.lib.base.bean.UserBeautifulNumberBean
import com.pridatra.common.api.R
import com.pridatra.tribe.api.bean.TribeTaillightInfoBean
import com.pridatra.tribe.api.bean.TribeTalentStarBean

import hb.utils.SpanUtils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

@Keep
data class ChatPartyRankWeekVO(
    @SerializedName("userUuid")
    var userUuid: String?,
    @SerializedName("nickName")
    var userNickName: String?,
    @SerializedName("gender")
    var gender: Int?,
    @SerializedName("avatarUrl")
    var userAvatar: String?,
    var isMember: Boolean?,
    var level: Int?,
    var levelName: String?,
    var levelSmallIcon: String?,
    var value: Long?,
    @SerializedName("rank")
    var rankValue: Int?,
    /**
     * 前三名的数据
     */
    var customerList: MutableList<ChatPartyRankWeekVO>?,
    //家族uuid
    var familyUuid: Long? = 0L,
    //家族名称
    var familyName: String?,
    //家族头衔图片
    var familyHollowLabelPic: String?,
    var memberRole: Int? = 0,
    var isSameFamily: Boolean? = false,
    /**
     * 靓号
     */
    var userBeautifulNumber: UserBeautifulNumberBean?,
    /**
     * 部落信息
     */
    var tribeInfo: TribeTaillightInfoBean?,
    var tribeMemberRole: Int? = 0,
    var talentStar: TribeTalentStarBean?,
    var isSameTribe: Boolean,
    var rankHidden: Int?
) : IDoExtra {

    /**
     * Passes the response info on to the nested beautiful-number bean; when that bean is null
     * nothing happens.
     */
    override fun doExtra(info: IResponseInfo<out IResponseInfo<*>>?) {
        userBeautifulNumber?.doExtra(info)
    }

    /** The place as the list shows it; none for an unranked user. */
    val rankStr: String get() = rankValue?.takeIf { it > 0 }?.toString() ?: "-"

    /**
     * Turns the score into short text: a missing or non-positive score shows "0", scores under
     * 1000 show in full, and larger ones show in thousands with a "k" suffix.
     */
    fun formatValue(): String {
        val workValue = value ?: 0L

        return when {
            workValue <= 0L -> {
                "0"
            }
            workValue < 1000L -> {
                workValue.toString()
            }
            else -> {
                // A scale of 3 divides by 1000 with no rounding, so 1250 becomes 1.250; the
                // flooring format then keeps one decimal, giving "1.2k", and 1999 gives "1.9k".
                val numberString = BigDecimal.valueOf(workValue, 3)
                // An English locale keeps the decimal separator a dot whatever the device language
                // is.
                val numberFormat = NumberFormat
                    .getInstance(Locale.ENGLISH) as DecimalFormat
                // 最大小数点位数
                numberFormat.maximumFractionDigits = 1
                // 不分组
                numberFormat.groupingSize = 0
                // 不用四舍五入
                numberFormat.roundingMode = RoundingMode.FLOOR
                "${numberFormat.format(numberString)}k"
            }
        }
    }

    /**
     * 房间内名次的显示变化
     */
    fun getRankStr(): CharSequence? {
        // With no positive score, the row shows "-" even if it has a rank.
        val workValue = value ?: 0L
        if (workValue <= 0L) {
            return "-"
        }

        val workRankValue = rankValue ?: 0
        if (workRankValue <= 0) {
            return "-"
        }

        // Places 1 to 3 show as image spans. Any higher place shows as plain digits.
        return when (workRankValue) {
            1 -> {
                SpanUtils().appendImage(R.drawable.f6).create()
            }
            2 -> {
                SpanUtils().appendImage(R.drawable.g6).create()
            }
            3 -> {
                SpanUtils().appendImage(R.drawable.h6).create()
            }
            else -> {
                workRankValue.toString()
            }
        }
    }

    companion object {
        /**
         * Builds a holder row in which only customerList is set. Arguments are positional, so they
         * must follow the constructor order. isSameTribe is non-null and gets false.
         */
        fun createTop3(customerList: MutableList<ChatPartyRankWeekVO>?): ChatPartyRankWeekVO {
            return ChatPartyRankWeekVO(null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                customerList,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                false,
                null)
        }
    }
}
