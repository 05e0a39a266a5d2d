package com.pridatra.chatroom.utils

import hb.utils.kvcache.KVCacheUtils

/** The party rooms' stored flags. */
object ChatRoomKVUtils {

    private const val KEY_NOTIFY_TIPS = "chatroom_show_notify_tips"
    private const val KEY_NEW_HALL_STYLE = "chatroom_new_hall_style"

    /**
     * Whether the followed-rooms list may show its "turn notifications on" bar (shown while the
     * app's notifications are off). On until [setShowNotifyTips] turns it off.
     */
    @JvmStatic
    fun isShowNotifyTips(): Boolean = KVCacheUtils.getBoolean(KEY_NOTIFY_TIPS, true)

    @JvmStatic
    fun isNotifyTipsEnabled(): Boolean = isShowNotifyTips()

    @JvmStatic
    fun setShowNotifyTips(show: Boolean) {
        KVCacheUtils.put(KEY_NOTIFY_TIPS, show)
    }

    /** Whether the party hall uses its V2 lists (the layout the server sent last). */
    @JvmStatic
    fun isNewHallStyle(): Boolean = KVCacheUtils.getBoolean(KEY_NEW_HALL_STYLE, false)

    @JvmStatic
    fun setNewHallStyle(newStyle: Boolean) {
        KVCacheUtils.put(KEY_NEW_HALL_STYLE, newStyle)
    }

    /** Whether repeated public-screen messages fold into one line (on by default). */
    @JvmStatic
    fun isMsgFoldEnabled(): Boolean = KVCacheUtils.getBoolean("chatroom_msg_fold_enabled", true)

    @JvmStatic
    fun setMsgFoldEnabled(enabled: Boolean) {
        KVCacheUtils.put("chatroom_msg_fold_enabled", enabled)
    }

    /** Whether a room's entrance list, once loaded, updates the room screen's entrances (on by default). */
    var showEntranceConfig: Boolean
        get() = KVCacheUtils.getBoolean("chatroom_show_entrance_config", true)
        set(value) {
            KVCacheUtils.put("chatroom_show_entrance_config", value)
        }

    /** Whether new users still get the party guide (on until they finish it). */
    fun isNewUserGuideOn(): Boolean = KVCacheUtils.getBoolean("chatroom_new_user_guide", true)
}
