package com.hb.lib.gift.intf

import com.pridatra.api.bean.GiftBean

/** Hears of a gift send that the server refused (the page tracks it). */
interface OnGiftFailedListener {
    fun onGiftFailed(item: GiftBean)
}
