/*
 * Bundles a GiftBean with an optional source, blind box JSON array and label, each defaulted when
 * omitted.
 */
package com.pridatra.message.event

import com.pridatra.api.bean.GiftBean

import org.json.JSONArray

data class SendGiftSuccessEvent(
    val giftBean: GiftBean,
    var giftSource: Int = 0,
    var blindBoxDetails: JSONArray? = null,
    var giftLabel: String = ""
) {

}
