package com.pridatra.message.bean.official

import androidx.annotation.Keep

/** Changes of an official group's member list since a time: members changed and uuids that left. */
@Keep
data class OfficialMemberListBean(
    var memberList: List<OfficialMemberInfoBean>? = null,
    var exitList: List<String>? = null,
)
