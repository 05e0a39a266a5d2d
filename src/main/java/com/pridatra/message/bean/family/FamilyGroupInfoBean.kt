package com.pridatra.message.bean.family

import androidx.annotation.Keep

/**
 * What the tribe chat holds about its tribe: [data1] the account as a member (filled by the
 * member-info request; the other parts are filled by their own requests).
 */
@Keep
data class FamilyGroupInfoBean(
    var data1: FamilyUserInfoBean?,
    var data2: Any?,
    var data3: Any?,
    var data4: Any?
)
