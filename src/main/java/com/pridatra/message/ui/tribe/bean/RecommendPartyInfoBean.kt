package com.pridatra.message.ui.tribe.bean

import androidx.annotation.Keep

/** A party the tribe chat recommends entering. */
@Keep
class RecommendPartyInfoBean
