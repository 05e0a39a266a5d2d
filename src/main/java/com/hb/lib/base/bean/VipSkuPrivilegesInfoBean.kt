package com.hb.lib.base.bean

import androidx.annotation.Keep

/**
 * The privileges of a VIP offer; its fields are added as the screens that read them come in.
 */
@Keep
class VipSkuPrivilegesInfoBean {
    var name: String? = null
    var price: String? = null
    /** Google Play product id of the pack. */
    var goodsId: String? = null
    var relationUuid: String? = null
}
