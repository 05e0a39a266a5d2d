package com.pridatra.mine.constants

/**
 * Keys of the mine module's stored values.
 */
object MineConstants {

    /** Day (ms) the in-party badge of the Me page was last shown; it shows once a day. */
    const val KEY_IN_PARTY_SHOW_TIME = "mine_in_party_show_time"

    /** Day (ms) the relation avatar party was last received; it is asked for once a day. */
    const val RELATION_AVATAR_PARTY_RECEIVE_TIME = "mine_relation_avatar_party_receive_time"
}
