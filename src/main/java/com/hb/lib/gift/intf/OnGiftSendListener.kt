package com.hb.lib.gift.intf

import com.pridatra.api.bean.GiftBean
import org.json.JSONException

/**
 * What a gift send reports: [onSendSuccess] to the panel that asked for it, [onGiftSend] to the
 * page that owns the helper (its gift message and effect). [excerptConfigJson] is the server's
 * answer (blind box details …).
 */
interface OnGiftSendListener {
    @Throws(JSONException::class)
    fun onSendSuccess(bean: GiftBean, s: String?) {
    }

    fun onGiftSend(gift: GiftBean, excerptConfigJson: String?) {
    }
}
