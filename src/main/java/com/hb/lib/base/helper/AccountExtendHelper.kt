package com.hb.lib.base.helper

import hb.common.data.AccountHelper
import hb.utils.kvcache.KVCacheUtils

/**
 * Login data kept beside the account: a backup of the session ticket (requests whose ticket_id is
 * empty fall back to it, see ChatHttpHelper.attachTicketParam) and whether the account is a
 * review account. Logging out clears both.
 */
object AccountExtendHelper {

    private const val KEY_BACKUP_TICKET = "account_backup_ticket_id"
    private const val KEY_REVIEW_ACCOUNT = "account_is_review"

    init {
        // Each stored account with a ticket refreshes the backup.
        AccountHelper.addAccountListener {
            val ticket = AccountHelper.getTicketId()
            if (!ticket.isNullOrEmpty()) KVCacheUtils.putString(KEY_BACKUP_TICKET, ticket)
        }
    }

    @JvmStatic
    fun getBackupTicketId(): String = KVCacheUtils.getString(KEY_BACKUP_TICKET, "") ?: ""

    @JvmStatic
    fun setReviewAccount(isReview: Boolean) {
        KVCacheUtils.putBoolean(KEY_REVIEW_ACCOUNT, isReview)
    }

    @JvmStatic
    fun isReviewAccount(): Boolean = KVCacheUtils.getBoolean(KEY_REVIEW_ACCOUNT, false)

    /** Logout: the backup ticket and the review flag go with the account. */
    @JvmStatic
    fun clearLoginData() {
        KVCacheUtils.remove(KEY_BACKUP_TICKET)
        KVCacheUtils.remove(KEY_REVIEW_ACCOUNT)
    }
}
