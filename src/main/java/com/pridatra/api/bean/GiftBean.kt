package com.pridatra.api.bean

import androidx.annotation.Keep

/**
 * A gift as the app sends and shows it: its id, name and picture ([thumbnail]); [icon] is the
 * picture the sent-gift animation plays.
 */
@Keep
open class GiftBean(
    var id: String? = null,
    var name: String? = null,
    var thumbnail: String? = null
) {
    var icon: String? = null
}
