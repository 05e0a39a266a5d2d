package com.pridatra.tribe.bean

/**
 * The tribe part of the tribe home: id (shown), uuid, name, cover, background, notice and intro,
 * member count and limit, and its country.
 */
data class TribeInfo(
    var familyUuid: Long? = null,
    var familyId: String? = null,
    var name: String? = null,
    var showCoverUrl: String? = null,
    var backgroundUrl: String? = null,
    var notice: String? = null,
    var intro: String? = null,
    var memberNumber: Int? = null,
    var memberNumberMax: Int? = null,
    var country: String? = null,
    var countryPic: String? = null
)

/**
 * The tribe's level: its name and picture, and the points it has and needs for the next one.
 */
data class TribeLevelInfo(
    var levelName: String? = null,
    var levelPic: String? = null,
    var currentPoints: String? = null,
    var targetPoints: String? = null
)

/**
 * One talent of the tribe's talent centre.
 */
data class TribeTalentInfo(
    var talentCode: String? = null,
    var name: String? = null,
    var icon: String? = null,
    var level: Int? = null
)

/**
 * A member shown on the tribe home.
 */
data class TribeMemberInfo(
    var accountUuid: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var memberRole: Int? = null,
    /** The party room the member is in now (null or 0: none). */
    var roomId: Long? = null
)
