/*
 * Describes one entrance in a message-screen entrance configuration, and entrances can nest
 * through childConfigList. After the response is parsed, doExtra decodes the JSON text in
 * entranceNameI18n into a list of localized names, but only once. funcName repeats that decode so
 * it still works if doExtra never ran. It then picks the name for the current app language,
 * falling back to the en_US entry, then entranceName, then an empty string. imageUrl passes
 * pictureUrl through WebpUtils together with a common public host.
 */
package com.pridatra.message.bean

import android.text.TextUtils

import androidx.annotation.Keep

import cn.taqu.lib.okhttp.model.IDoExtra
import cn.taqu.lib.okhttp.model.IResponseInfo

import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatLanguageHelper

import hb.utils.GsonUtils
import hb.utils.StringUtils
import hb.utils.WebpUtils

@Keep
data class MessageEnterConfigBean(
    var entranceId: Long?,
    var entranceName: String?,
    var entranceType: Int?,
    var url: String?,
    var pictureUrl: String?,
    var lottieId: Long?,
    var redPointShowFlag: Int?,
    var childConfigList: List<MessageEnterConfigBean>?,
    var sexPermission: Int?,
    var entranceNameI18n: String?
) : IDoExtra {
    companion object {
        const val URL_SHOW_TRIBE_INVITE = "m=pm&a=tribeInvite"
        const val URL_SHOW_PARTY_INVITE = "m=pm&a=pmChatPartyInvite"

        const val URL_SEND_PRIVATE_PHOTO = "m=pm&a=sendPrivatePhoto"
        const val URL_SEND_LUCKY_BAG = "m=pm&a=sendluckybag"
        const val URL_SEND_ROLL_DICE = "m=pm&a=sendRollDice"
        const val URL_SEND_GAME_QA = "m=pm&a=sendQagame"
        const val URL_SHOW_TIMO_TASK = "m=pm&a=showTimoTask"

        /**
         * Uses fixed id 100, type 0 and no localized names, so funcName returns the given name.
         */
        fun simple(url: String, name: String): MessageEnterConfigBean {
            return MessageEnterConfigBean(100L, name, 0, url, "", 0L, 0, null, 0, null)
        }

        const val LEVEL_ONE_PICTURE = 1
        const val LEVEL_ONE_EMOJI = 2
        const val LEVEL_ONE_RTC = 3
        const val LEVEL_ONE_GIFT = 4
        const val LEVEL_ONE_MORE = 5
    }

    /**
     * Holds the decoded names; it stays null until decoding succeeds or when entranceNameI18n is
     * empty.
     */
    private var entranceNameI18nList: List<FunctionNameInfoBean>? = null

    /**
     * The info argument is ignored; the null check keeps an already decoded list.
     */
    override fun doExtra(info: IResponseInfo<out IResponseInfo<*>>?) {
        if (entranceNameI18nList == null && StringUtils.isNotEmpty(entranceNameI18n)) {
            entranceNameI18nList = GsonUtils.getGson()
                .fromJson(
                    entranceNameI18n,
                    GsonUtils.getListType(FunctionNameInfoBean::class.java)
                )
        }
    }

    /**
     * Returns a new list with the same children, filtering none of them, or null when there are no
     * children.
     */
    val filterConfigList: List<MessageEnterConfigBean>?
        get() {
            return childConfigList?.toList()
        }

    val funcName: String
        get() {
            if (entranceNameI18nList == null && StringUtils.isNotEmpty(entranceNameI18n)) {
                entranceNameI18nList = GsonUtils.getGson()
                    .fromJson(
                        entranceNameI18n,
                        GsonUtils.getListType(FunctionNameInfoBean::class.java)
                    )
            }
            // For example, with language "fr" and an en_US entry of "Gift", the result is "Gift";
            // without that entry it is entranceName.
            val default = entranceNameI18nList?.find { TextUtils.equals(it.lang, "en_US") }?.content ?: entranceName ?: ""
            // Maps app codes to the JSON lang keys, such as "in" to "id_ID"; a missing match falls
            // back to default.
            return when (ChatLanguageHelper.languageCode) {
                "ar" -> {
                    entranceNameI18nList?.find{TextUtils.equals(it.lang, "ar")}?.content
                }
                "tr" -> {
                    entranceNameI18nList?.find{TextUtils.equals(it.lang, "tr_TR")}?.content
                }
                "pt" -> {
                    entranceNameI18nList?.find{TextUtils.equals(it.lang, "pt_BR")}?.content
                }
                "in" -> {
                    entranceNameI18nList?.find{TextUtils.equals(it.lang, "id_ID")}?.content
                }
                else -> null
            } ?: default
        }

    /**
     * A null pictureUrl is passed as an empty string.
     */
    val imageUrl: String
        get() = WebpUtils.getWebpUrl(pictureUrl ?: "", ChatHostHelper.getCommonPublicUrl2())

    /**
     * 支持展示点点
     */
    fun isSupportShowRedDot(): Boolean {
        // Only the exact value 1 shows the dot; null or any other value does not.
        return redPointShowFlag == 1
    }
}
