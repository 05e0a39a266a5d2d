package com.pridatra.chatroom.utils

import hb.common.data.AccountHelper
import hb.utils.kvcache.KVCacheUtils

/**
 * The room's guides for a new party user (the @-user guide, the mic emotion guide): [isNewUser]
 * answers whether the room said the user is new there (the party info's isPartyNewPeople); the
 * @-user guide shows once per account.
 */
class ChatRoomNewGuideUserInfoUtils(private val partyNewPeople: () -> Boolean = { false }) {

    fun isNewUser(): Boolean = partyNewPeople()

    /** True the first time it is asked for a new user (then remembered for the account). */
    fun shouldShowAtUserGuide(): Boolean {
        if (!isNewUser()) return false
        val key = "chat_room_at_user_guide_" + AccountHelper.getAccountUuid()
        if (KVCacheUtils.getBoolean(key, false)) return false
        KVCacheUtils.putBoolean(key, true)
        return true
    }

    /** Whether the room detail's join-as-member guide is still to show (once per account, [markJoinMemberGuideShown] marks it shown). */
    fun shouldShowJoinMemberGuide(): Boolean = !KVCacheUtils.getBoolean(joinMemberGuideKey(), false)

    fun markJoinMemberGuideShown() = KVCacheUtils.putBoolean(joinMemberGuideKey(), true)

    private fun joinMemberGuideKey() = "chat_room_join_member_guide_" + AccountHelper.getAccountUuid()
}
