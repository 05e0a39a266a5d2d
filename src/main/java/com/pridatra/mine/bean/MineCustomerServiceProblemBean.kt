package com.pridatra.mine.bean

import androidx.annotation.Keep

/**
 * A frequent problem of the customer-service page (hot problems list).
 */
@Keep
data class MineCustomerServiceProblemBean(
    var title: String? = null,
)
