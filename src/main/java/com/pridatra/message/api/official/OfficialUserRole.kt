package com.pridatra.message.api.official

/** A member's role in an official (agency) group, by the level the server sends as memberRole. */
enum class OfficialUserRole(val level: Int) {
    NORMAL(0),
    MANAGER(1),
    HOST(2);
}

/** The role of a memberRole level; an unknown or missing level is a plain member. */
fun getOfficialUserRole(level: Int?): OfficialUserRole =
    OfficialUserRole.values().firstOrNull { it.level == level } ?: OfficialUserRole.NORMAL
