/*
 * Reads giftSource, blindBoxDetails and giftLabel from the gift-send response, falling back to
 * defaults, then hands them to applyGiftResult on the main thread.
 */
package com.pridatra.message.ui.chat.page.base

import com.pridatra.api.bean.GiftBean
import hb.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * 解析发礼物接口返回的 giftSource / blindBoxDetails / giftLabel，解析失败时沿用默认值，再回到主线程处理结果。
 */
internal suspend fun MessageChatBusinessFragment.parseGiftSendResponse(
    responseData: String?,
    bean: GiftBean
) {
    // These defaults match what the opt getters return for a missing key: 0, null and an empty
    // string.
    var giftSource = 0
    var blindBoxDetails: JSONArray? = null
    var giftLabel = ""

    if (StringUtils.isNotEmpty(responseData)) {
        // Malformed JSON throws in the constructor before any field is read, so all three defaults
        // are kept.
        try {
            val json = JSONObject(responseData ?: "")
            giftSource = json.optInt("giftSource")
            blindBoxDetails = json.optJSONArray("blindBoxDetails")
            giftLabel = json.optString("giftLabel")
        } catch (_: Throwable) {
        }
    }

    // applyGiftResult always runs on the main dispatcher, whatever context the caller used.
    withContext(Dispatchers.Main) {
        applyGiftResult(bean, giftSource, blindBoxDetails, giftLabel)
    }
}
