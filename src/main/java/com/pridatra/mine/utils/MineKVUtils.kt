package com.pridatra.mine.utils

import hb.utils.kvcache.KVCacheUtils

/**
 * The mine module's stored flags.
 */
object MineKVUtils {

    private const val KEY_SHOW_INVITATION_ICON = "mine_show_invitation_icon"
    private const val KEY_DATA_RESET_CLICK_TIME = "mine_data_reset_click_time"

    /** The invitation entry's icon shows until the entry is clicked once. */
    @JvmStatic
    fun isShowInvitationIcon(): Boolean = KVCacheUtils.getBoolean(KEY_SHOW_INVITATION_ICON, true)

    @JvmStatic
    fun setShowInvitationIcon(show: Boolean) {
        KVCacheUtils.put(KEY_SHOW_INVITATION_ICON, show)
    }

    /** Records when the data-reset entry was last clicked. */
    @JvmStatic
    fun recordDataResetClick() {
        KVCacheUtils.put(KEY_DATA_RESET_CLICK_TIME, System.currentTimeMillis())
    }
}
