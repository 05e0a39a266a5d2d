/*
 * Keeps small per-feature markers for the message screens in the KVCacheUtils key-value store:
 * timestamps, once-only flags, a counter and links from message ids to conversations. Paired
 * methods rebuild the same key string. The setter writes the marker, and the checker reads it back
 * to decide whether a tip, alert or float is due. Keys that embed AccountHelper.getAccountUuid()
 * are separate for each account, while keys built only from constants or room ids are shared by
 * all accounts on the device. Day checks compare "yyyy-MM-dd" strings from NumberFormatUtil, while
 * cooling checks compare millisecond gaps against hour or day spans.
 */
package com.pridatra.message.util

import android.text.TextUtils
import android.util.Log

import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.config.MessageAppConfigInfo
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.utils.SketchMD5Utils

import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.common.utils.AppInfoUtils
import hb.message.db.entity.HBMessageContentDO
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils

object MessageKVUtils {

    /**
     * Joined with "-" in front of many keys, so those keys differ from keys written bare, such as
     * the raw message ids stored by putConversationIdForMsg.
     */
    const val messagePrefix = "MESSAGE"

    /**
     * 3,600,000 ms. It is multiplied by the configured cooling hours in isPMChatAlertDue and
     * isPMChatFloatDue.
     */
    const val hourMillis: Long = 3600 * 1000

    /**
     * 86,400,000 ms. It fits in an Int and is used by isCloseNotificationExpired as a rolling
     * 24-hour span, not a calendar day.
     */
    const val dayMillis: Int = 24 * 3600 * 1000


    //====== 消息提示相关 ======
    // 消息关闭通知提示
    const val closeNotificationTimeKey = "key_close_notification_time"
    // 第一条消息提示
    const val firstMsgTipKey = "key_first_msg_tip"

    const val girlReplayTipKey = "key_girl_replay_tip"
    const val girlFirstReplayTipKey = "key_girl_first_replay_tip"
    const val chatPageFollowShowKey = "key_chat_page_follow_show"
    // 后台运行关闭通知提示
    const val backgroundRunningDayTimeKey = "key_background_running_day_time"
    /**
     * incrementBackgroundRunningCloseCount raises this count and
     * markBackgroundRunningCloseCountMax forces it to 4. No method in this object lowers or resets
     * it.
     */
    const val backgroundRunningCloseCountKey = "key_background_running_close_count"

    const val plazeDayTipKey = "key_plaze_day_tip"

    /**
     * The room id is appended right after the trailing underscore, so each room gets its own key
     * that is not tied to the account.
     */
    const val messageInviteRealKey = "key_message_invite_real_"
    const val messageInviteUploadImgsKey = "key_message_invite_upload_imgs_"

    const val familyCoinShowKey = "key_family_coin_show"
    const val messageInviteCompleteInfoKey = "key_message_invite_complete_info"

    const val loveBellExpireKey = "keyloveBellExpire"

    const val officialGroupLastMsgKey = "keyOfficialGroupLastMsg"

    const val userRtcIconClickKey = "keyUserRTCIconClick"

    const val playingCompPlayTimeKey = "keyPlayingCompPlayTime"
    const val pmChatFloatTaskKey = "keyPMChatFloatTask"

    const val remindMinimizeKey = "keyIsRemindMinimize"

    // 聊天功能点击标记
    const val chatFuncClickTagKey = "keyChatFuncClickTag"

    // 第一次聊天卡片提示
    const val firstChatCardTipKey = "FIRST_CHAT_CARD_TIP"

    const val girlServerKey = "GIRL_SERVER"

    /**
     * Returns 0 when nothing has been stamped. The key is shared by all accounts.
     */
    fun getRemindMinimizeTime(): Long {
        return KVCacheUtils.getLong("$remindMinimizeKey", 0L)
    }
    fun setRemindMinimizeTime() {
        // Stamped with ServerTime, while most other stamps here use System.currentTimeMillis(), so
        // readers must compare it against server time.
        KVCacheUtils.putLong("$remindMinimizeKey", ServerTime.currentTimeMillis())
    }

    fun getTribeRemindMinimizeTime(): Long {
        // The per-account variant of the minimize stamp. It returns 0 when the current account has
        // never stamped it.
        return KVCacheUtils.getLong("TribeIsRemindMinimize_${AccountHelper.getAccountUuid()}", 0L)
    }
    fun setTribeRemindMinimizeTime() {
        KVCacheUtils.putLong("TribeIsRemindMinimize_${AccountHelper.getAccountUuid()}", ServerTime.currentTimeMillis())
    }

    fun getOfficialGroupLastMsg(): String {
        // Returns "" both when the key is absent and when the store gives back null.
        return KVCacheUtils.getString("$officialGroupLastMsgKey", "")?:""
    }

    fun setOfficialGroupLastMsg(msg: String) {
        KVCacheUtils.putString("$officialGroupLastMsgKey", msg)
    }

    /** The official group's last message content (a removed message's predecessor). */
    fun saveLastMsgContent(content: String) = setOfficialGroupLastMsg(content)

    /** Forgets the record kept for a message of [conversationId] that failed to send. */
    fun removeFailedMsg(msgId: String, conversationId: String) {
        // Clears only when the stored conversation matches. The key is the bare msgId, the same
        // key saveDeletedMsg writes, so this also drops a deleted-message record for that
        // conversation.
        if (getConversationIdForMsg(msgId) == conversationId) KVCacheUtils.remove(msgId)
    }

    /** A message the user deleted in a group chat: its id is kept with its conversation's. */
    fun saveDeletedMsg(msgId: String, conversationId: String) = putConversationIdForMsg(msgId, conversationId)

    /** The conversation of the deleted message [msgId] ("" when it was not deleted). */
    fun getDeletedMsgConversationId(msgId: String?): String = getConversationIdForMsg(msgId ?: "")

    fun putConversationIdForMsg(msgId: String, conversationId: String) {
        // The message id is used verbatim as the key, with no prefix or account. Each id holds one
        // conversation, and a later call overwrites it.
        KVCacheUtils.putString(msgId, conversationId)
    }

    fun getConversationIdForMsg(msgId: String): String {
        return KVCacheUtils.getString(msgId, "")?:""
    }

    fun setFoldEntranceTipShown() {
        KVCacheUtils.putBoolean("hasShowFoldEntranceTip", true)
    }

    fun isFoldEntranceTipShown(): Boolean {
        return KVCacheUtils.getBoolean("hasShowFoldEntranceTip", false)
    }

    fun closePartyMembershipSwitch() {
        // No method here sets this back to true, so once closed it stays off for that account.
        KVCacheUtils.putBoolean("PartyMembershipSwitch-${AccountHelper.getAccountUuid()}", false)
    }

    fun isPartyMembershipSwitchOn(): Boolean {
        // Defaults to true when the account has never closed it.
        return KVCacheUtils.getBoolean("PartyMembershipSwitch-${AccountHelper.getAccountUuid()}", true)
    }

    fun getPlayingCompPlayTime(): Long {
        // With nothing stored this returns the current time, so a caller subtracting it gets about
        // 0 elapsed, not time since the epoch.
        return KVCacheUtils.getLong("$playingCompPlayTimeKey", System.currentTimeMillis())
    }

    fun setPlayingCompPlayTime() {
        KVCacheUtils.putLong("$playingCompPlayTimeKey", System.currentTimeMillis())
    }

    /** The chat alert's link was followed: the alert waits for its cooling time again. */
    fun markAlertJumpHandled() = setPMChatAlertTime()

    fun setPMChatAlertTime() {
        val now = System.currentTimeMillis()
        // This is the same key isPMChatAlertDue reads. It uses device time, not ServerTime.
        KVCacheUtils.putLong("keyPMChatAlertTask-${AccountHelper.getAccountUuid()}", now)
    }

    /**
     * Due when never stamped, or when the gap reaches cooling hours × 3,600,000. For example, a
     * cooling time of 2 gives 7,200,000 ms, so a 10:00 stamp is due again from 12:00.
     */
    fun isPMChatAlertDue(): Boolean {
        val lastTime = KVCacheUtils.getLong("keyPMChatAlertTask-${AccountHelper.getAccountUuid()}", 0L)
        val config = MessageAppConfigInfo.getAppConfig()
        val now = System.currentTimeMillis()
        // Math.abs means a device clock moved earlier than the stamp also counts its distance as
        // elapsed time.
        val offset = Math.abs(now - lastTime)
        val interval = config.getMsgAlertWindowCoolintTime() * hourMillis
        return when {
            lastTime == 0L -> true
            offset >= interval -> true
            else -> false
        }
    }

    fun setPMChatFloatTime() {
        val now = System.currentTimeMillis()
        KVCacheUtils.putLong("$pmChatFloatTaskKey-${AccountHelper.getAccountUuid()}", now)
    }

    /**
     * Follows the same rule as isPMChatAlertDue, but uses the floating-window cooling time and the
     * float key written by setPMChatFloatTime.
     */
    fun isPMChatFloatDue(): Boolean {
        val lastTime = KVCacheUtils.getLong("$pmChatFloatTaskKey-${AccountHelper.getAccountUuid()}", 0L)
        val config = MessageAppConfigInfo.getAppConfig()
        val now = System.currentTimeMillis()
        val offset = Math.abs(now - lastTime)
        val interval = config.getMsgFloatingWindowCoolTime() * hourMillis
        return when {
            lastTime == 0L -> true
            offset >= interval -> true
            else -> false
        }
    }

    fun setPlazeDayTip(chatroomId: String) {
        // The key joins the chatroom id and account uuid with an em dash and appends
        // plazeDayTipKey with no separator. isPlazeDayTipDue rebuilds the exact same string, so
        // both must change together.
        KVCacheUtils.putLong("$messagePrefix-$chatroomId—${AccountHelper.getAccountUuid()}$plazeDayTipKey", System.currentTimeMillis())

    }

    fun isPlazeDayTipDue(chatroomId: String): Boolean {
        // An absent key reads as 0, which makes the tip due.
        val dayTime = if (KVCacheUtils.contains("$messagePrefix-$chatroomId—${AccountHelper.getAccountUuid()}$plazeDayTipKey")) KVCacheUtils.getLong("$messagePrefix-$chatroomId—${AccountHelper.getAccountUuid()}$plazeDayTipKey", 0L) else 0L
        return if (dayTime == 0L) {
            true
        } else {
            // This compares calendar dates, not elapsed time. For example, with a stamp at 23:50,
            // the tip is due at 00:10 the next day after only 20 minutes.
            !TextUtils.equals(NumberFormatUtil.formatTime(dayTime, "yyyy-MM-dd"), NumberFormatUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"))
        }
    }

    fun incrementBackgroundRunningCloseCount() {
        // Writes the day stamp that isBackgroundRunningClosedToday reads. It then increments the
        // count by reading and writing it, starting from 0 when the count is absent.
        KVCacheUtils.putLong("$messagePrefix-$backgroundRunningDayTimeKey", System.currentTimeMillis())
        KVCacheUtils.putInt("$messagePrefix-$backgroundRunningCloseCountKey",
                KVCacheUtils.getInt("$messagePrefix-$backgroundRunningCloseCountKey", 0) + 1
        )
    }

    fun markBackgroundRunningCloseCountMax() {
        // 4 is the first value above the threshold 3 in isBackgroundRunningClosedTooOften, so this
        // makes that check true at once.
        KVCacheUtils.putInt("$messagePrefix-$backgroundRunningCloseCountKey", 4)
    }

    /**
     * For example, after three increments the count is 3 and this returns false. After the fourth
     * it is 4 and this returns true.
     */
    fun isBackgroundRunningClosedTooOften(): Boolean {
        return KVCacheUtils.contains("$messagePrefix-$backgroundRunningCloseCountKey")
                && KVCacheUtils.getInt("$messagePrefix-$backgroundRunningCloseCountKey", 0) > 3
    }

    /**
     * 判断今天是否关闭过后台运行
     */
    fun isBackgroundRunningClosedToday(): Boolean {
        val dayTime = KVCacheUtils.getLong("$messagePrefix-$backgroundRunningDayTimeKey", 0L)
        // A stamp of 0 means background running was never closed, so this returns false.
        return if (dayTime == 0L) {
            Log.i("ConversationFragment","isCloseBackgroundRunningAtToday dayTime 0L")
            false
        } else {
            val date1 = NumberFormatUtil.formatTime(dayTime, "yyyy-MM-dd")
            val date2 = NumberFormatUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")
            Log.i("ConversationFragment","isCloseBackgroundRunningAtToday date1:$date1 date2:$date2")
            TextUtils.equals(date1, date2)
        }
    }

    /**
     * Returns false when this room was never stamped. Otherwise it returns true only if the
     * stamp's date string equals today's.
     */
    fun isMessageInviteRealToday(roomId: String): Boolean {
        val dayTime = KVCacheUtils.getLong("$messagePrefix-$messageInviteRealKey$roomId", 0L)
        return if (dayTime == 0L) {
            false
        }else{
            TextUtils.equals(NumberFormatUtil.formatTime(dayTime, "yyyy-MM-dd"), NumberFormatUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"))
        }
    }

    fun setMessageInviteRealTime(roomId: String) {
        KVCacheUtils.putLong("$messagePrefix-$messageInviteRealKey$roomId", System.currentTimeMillis())

    }

    /**
     * Uses the same calendar-date rule as isMessageInviteRealToday, on the upload-images key for
     * the room.
     */
    fun isMessageInviteUploadImgsToday(roomId: String): Boolean {
        val dayTime = KVCacheUtils.getLong("$messagePrefix-$messageInviteUploadImgsKey$roomId", 0L)
        return if (dayTime == 0L) {
            false
        }else{
            TextUtils.equals(NumberFormatUtil.formatTime(dayTime, "yyyy-MM-dd"), NumberFormatUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"))
        }
    }

    fun setMessageInviteUploadImgsTime(roomId: String) {
        KVCacheUtils.putLong("$messagePrefix-$messageInviteUploadImgsKey$roomId", System.currentTimeMillis())

    }

    fun isFamilyCoinShowEnabled(): Boolean {
        // True only while the account has not closed the show and the installed version code
        // equals 147. On any other version it is false whatever is stored.
        return KVCacheUtils.getBoolean("$familyCoinShowKey" + "_" + AccountHelper.getAccountUuid(), true)
                && AppInfoUtils.getVersionCode(BaseOptApplication.getApplication()) == 147
    }

    fun setFamilyCoinShowClosed() {
        KVCacheUtils.putBoolean("$familyCoinShowKey" + "_" + AccountHelper.getAccountUuid(), false)

    }

    fun isMessageInviteCompleteInfo(roomId: String): Boolean {
        val dayTime = KVCacheUtils.getLong("$messagePrefix-$messageInviteCompleteInfoKey$roomId", 0L)
        // A Long serves as a flag here: only exactly 1, written by the setter below, counts as
        // done, and the default 0 does not.
        return dayTime == 1L
    }

    fun setMessageInviteCompleteInfo(roomId: String) {
        KVCacheUtils.putLong("$messagePrefix-$messageInviteCompleteInfoKey$roomId", 1L)

    }

    fun isLoveBellExpire(roomId: String): Boolean {
        // Defaults to false for a room that was never written.
        return KVCacheUtils.getBoolean("$messagePrefix-$loveBellExpireKey$roomId", false)
    }

    fun setLoveBellExpire(roomId: String, isExpire: Boolean) {
        KVCacheUtils.putBoolean("$messagePrefix-$loveBellExpireKey$roomId", isExpire)
    }

    fun isCloseNotificationExpired(): Boolean {
        // A missing key reads as -1, which the next line treats as expired.
        val time = if (KVCacheUtils.contains("$messagePrefix-${closeNotificationTimeKey}")) KVCacheUtils.getLong("$messagePrefix-${closeNotificationTimeKey}", -1L) else -1L
        // Uses a rolling window: after closing at time T, this is expired only once more than
        // 86,400,000 ms have passed. A clock earlier than T gives a negative gap, so it is not
        // expired.
        return time == -1L || System.currentTimeMillis() - time > dayMillis
    }

    fun setCloseNotificationTime() {
        KVCacheUtils.putLong("$messagePrefix-${closeNotificationTimeKey}", System.currentTimeMillis())
    }

    /**
     * Returns true until clearGirlFirstReplayTip writes false for that room. No method here writes
     * true.
     */
    fun isGirlFirstReplayTipShown(roomId: String): Boolean {
        return if (KVCacheUtils.contains("$messagePrefix-$roomId$girlFirstReplayTipKey")) {
            KVCacheUtils.getBoolean("$messagePrefix-$roomId$girlFirstReplayTipKey", true)
        } else {
            true
        }
    }

    fun clearGirlFirstReplayTip(roomId: String) {
        KVCacheUtils.putBoolean("$messagePrefix-$roomId$girlFirstReplayTipKey", false)
    }

    fun isChatFloatVideoViewDateChanged(playId: String):Boolean{
        // The date string itself is stored. The result is true when nothing is stored, because ""
        // never equals a date, or when the stored date is not today.
        return NumberFormatUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd") != KVCacheUtils.getString("ChatFloatVideoView-${AccountHelper.getAccountUuid()}-${playId}", "")
    }

    fun setChatFloatVideoViewDate(playId: String){
        val date = NumberFormatUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")
        KVCacheUtils.putString("ChatFloatVideoView-${AccountHelper.getAccountUuid()}-${playId}", date)
    }

    fun isChatFuncClicked(funcType: String): Boolean {
        // funcType is hashed with md5 before going into the key, so this part of the key has a
        // fixed length whatever funcType holds.
        return KVCacheUtils.getBoolean("$chatFuncClickTagKey-${AccountHelper.getAccountUuid()}-${SketchMD5Utils.md5(funcType)}", false)
    }

    fun setChatFuncClicked(funcType: String){
        KVCacheUtils.putBoolean("$chatFuncClickTagKey-${AccountHelper.getAccountUuid()}-${SketchMD5Utils.md5(funcType)}", true)
    }

    // 同一功能的第二个点击标记（键后缀 "-1"）
    fun isChatFuncClickedAlt(funcType: String): Boolean {
        return KVCacheUtils.getBoolean("$chatFuncClickTagKey-${AccountHelper.getAccountUuid()}-${SketchMD5Utils.md5(funcType)}-1", false)
    }

    fun setChatFuncClickedAlt(funcType: String){
        // Writes only the "-1" flag. isChatFuncClicked stays false unless setChatFuncClicked is
        // also called.
        KVCacheUtils.putBoolean("$chatFuncClickTagKey-${AccountHelper.getAccountUuid()}-${SketchMD5Utils.md5(funcType)}-1", true)
    }

    fun saveFirstChatCardTip(cardInfo: HBMessageContentDO?) {
        // Null cards and empty msgIds are ignored.
        if (cardInfo == null || StringUtils.isEmpty(cardInfo.msgId)) {
            return
        }
        val local = getFirstChatCardTip()
        // Writes only once per account: after the first msgId is stored, later cards never replace
        // it.
        if (StringUtils.isEmpty(local)) {
            KVCacheUtils.putString("${firstChatCardTipKey}-${AccountHelper.getAccountUuid()}", cardInfo.msgId ?: "")
        }
    }

    fun getFirstChatCardTip(): String {
        return KVCacheUtils.getString("${firstChatCardTipKey}-${AccountHelper.getAccountUuid()}", "")?:""
    }

    fun setGirlServerTime() {
        KVCacheUtils.putLong("$messagePrefix-${girlServerKey}", System.currentTimeMillis())
    }

    /**
     * 未记录过时间返回 null，否则返回记录的时间是否为今天。
     */
    fun isGirlServerToday(): Boolean? {
        // A stamp of 0 means never recorded, which gives the null result.
        val preTime = KVCacheUtils.getLong("$messagePrefix-${girlServerKey}", 0L)
        val result = if (preTime == 0L) {
            null
        } else {
            val preDate = NumberFormatUtil.formatTime(preTime, "yyyy-MM-dd")
            val nowDate = NumberFormatUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")
            // This return leaves the function directly with the date comparison, so result reaches
            // the final return only in the null case.
            return TextUtils.equals(preDate, nowDate)
        }
        return result
    }
}
