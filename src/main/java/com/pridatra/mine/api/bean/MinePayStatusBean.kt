package com.pridatra.mine.api.bean

import androidx.annotation.Keep

/**
 * Event posted when an H5 recharge comes back paid (link "transparentActivity" with status 1):
 * pages waiting for the payment refresh on it.
 */
@Keep
class MinePayStatusBean
