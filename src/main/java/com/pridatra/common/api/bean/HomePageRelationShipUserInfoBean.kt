package com.pridatra.common.api.bean

/**
 * One user of a relationship seat (soulmate, friends): uuid, avatar and nickname.
 */
data class HomePageRelationShipUserInfoBean(
    var userUuid: String?,
    var avatar: String?,
    var nickName: String?,
)
