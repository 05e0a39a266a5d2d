package com.pridatra.chatroom.api.repository

import hb.common.data.AccountHelper
import hb.utils.kvcache.KVCacheUtils

/**
 * The party module's settings kept in the KV cache for other modules: whether the messages list
 * shows the parties that people the account knows are in (on unless the account turned it off).
 */
object KVCachePinsRepository {

    private const val KEY_ON_PARTY_ENABLED = "chatroom_on_party_enabled_"

    fun isOnPartyEnabled(): Boolean =
        KVCacheUtils.getBoolean(KEY_ON_PARTY_ENABLED + AccountHelper.getAccountUuid(), true)
}
