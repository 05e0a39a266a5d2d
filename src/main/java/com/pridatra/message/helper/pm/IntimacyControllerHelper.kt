/*
 * Decides whether chat actions such as image, voice and video messages, calls, invites and private
 * photos are allowed for a given intimacy score, using a permission group stored in this
 * singleton. It also builds the matching tip strings and an in-chat tip message. The group must be
 * supplied through setPermissionGroup before checkPermission can return anything but false. Until
 * then, each check can trigger the stored pending runnable, at most three times. setConversationId
 * must be called before sendPermissionTip so the tip lands in the right conversation, and reset
 * clears all of this shared state.
 */
package com.pridatra.message.helper.pm

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.extension.getFormatString
import com.pridatra.message.api.bean.IntimacyActionPermissionBean
import com.pridatra.message.api.bean.IntimacyPermissionGroupBean
import com.pridatra.message.base.NewMessageHelper
import com.pridatra.message.bean.MessageChatTipWithGiftInfoBean
import com.pridatra.message.event.InsertNewMessageEvent
import com.pridatra.message.helper.ImMessageHelper
import hb.common.data.AccountHelper
import hb.hwsj.module_str.R
import hb.message.db.entity.HBMessageContentDO
import hb.message.intf.HBMessageChatType
import hb.utils.GsonUtils
import hb.utils.NotificationUtils
import hb.utils.StringUtils
import hb.xstatic.tools.XEventBus

object IntimacyControllerHelper {
    //action
    const val VOICE_CALL_TYPE = "VOICE_CALL"
    const val VIDEO_CALL_TYPE = "VIDEO_CALL"
    const val IMG_MSG_TYPE = "IMG_MSG"
    const val VOICE_MSG_TYPE = "VOICE_MSG"
    const val VIDEO_INVITED_TYPE = "VIDEO_INVITED"
    const val VOICE_INVITED_TYPE = "VOICE_INVITED"
    const val PRIVATE_PHOTO_MSG_TYPE = "PRIVATE_PHOTO_MSG"

    /**
     * Null until setPermissionGroup runs, and null again after reset; every lookup treats null as
     * no thresholds.
     */
    private var permissionGroup: IntimacyPermissionGroupBean? = null
    /**
     * Counts how often the pending runnable has been run from checkPermission; only reset sets it
     * back to zero.
     */
    private var retryCount = 0
    private var pendingRunnable: Runnable? = null

    /**
     * Used only as the conversation id of the tip message built in sendPermissionTip; empty after
     * reset.
     */
    private var conversationId = ""
    fun setConversationId(id:String){
        conversationId = id
    }

    /**
     * Shares the object lock with setPermissionGroup, so a check never runs while the group is
     * being replaced.
     */
    @Synchronized
    fun checkPermission(
        type: String,
        doubleValue: Double
    ): Boolean {
        if(permissionGroup == null) {
            //尝试3次，如果请求不到就不管了
            pendingRunnable?.run {
                if (retryCount < 3){
                    run()
                    retryCount ++
                }
            }
            // No group yet means every action is refused, even after a retry has just been
            // started.
            return false
        }
        // An open entry always allows the action; otherwise the score must reach the threshold,
        // and a missing entry or threshold counts as 0.0. For example, with threshold 3.5, a score
        // of 3.5 passes and 3.4 fails. Unknown types are refused.
        return when (type) {
            IMG_MSG_TYPE -> if (permissionGroup?.imgSend?.isOpen == true) true else (doubleValue >= (permissionGroup?.imgSend?.intimacyDegreeF ?: 0.0))
            VIDEO_INVITED_TYPE -> if (permissionGroup?.videoInvite?.isOpen == true) true else (doubleValue >= (permissionGroup?.videoInvite?.intimacyDegreeF ?: 0.0))
            VIDEO_CALL_TYPE -> if (permissionGroup?.videoCall?.isOpen == true) true else (doubleValue >= (permissionGroup?.videoCall?.intimacyDegreeF ?: 0.0))
            VOICE_CALL_TYPE -> if (permissionGroup?.voiceCall?.isOpen == true) true else (doubleValue >= (permissionGroup?.voiceCall?.intimacyDegreeF ?: 0.0))
            VOICE_INVITED_TYPE -> if (permissionGroup?.voiceInvite?.isOpen == true) true else (doubleValue >= (permissionGroup?.voiceInvite?.intimacyDegreeF ?: 0.0))
            //先判断密友等级，再判断魅力等级
            PRIVATE_PHOTO_MSG_TYPE -> (permissionGroup?.privatePhoto?.isOpen == true || doubleValue >= (permissionGroup?.privatePhoto?.intimacyDegreeF
                    ?: 0.0)) && (AppAccountBean.get().charmLevel >= (permissionGroup?.privatePhoto?.charmLevel ?: 0))
            VOICE_MSG_TYPE -> if (permissionGroup?.voiceSend?.isOpen == true) true else (doubleValue >= (permissionGroup?.voiceSend?.intimacyDegreeF ?: 0.0))
            else -> false
        }
    }

    fun sendPermissionTip(bean: HBMessageContentDO) {
        // The tip is only created when the app cannot post notifications.
        if (!NotificationUtils.areNotificationsEnabled()) {
            val messageChatTipWithGiftInfoBean = MessageChatTipWithGiftInfoBean()
            // "{0}" is left in the text as a placeholder; the highlight entry with keyword "0"
            // below supplies the clickable text and the notification redirect for it.
            messageChatTipWithGiftInfoBean.setContent(getFormatString(R.string.intimacy_notification_tip, "{0}"))
            val jsonArray = JsonArray()
            val jsonObject = JsonObject()
            jsonObject.addProperty("keyword", "0")
            jsonObject.addProperty("redirect_url", "m=IMChat&a=notification")
            jsonObject.addProperty(
                "content",
                StringUtils.getString(R.string.intimacy_notification_open)
            )
            jsonArray.add(jsonObject)
            messageChatTipWithGiftInfoBean.setHighlightParam(jsonArray.toString())
            messageChatTipWithGiftInfoBean.doExtra(null)

            val hbmcdo = ImMessageHelper.createMessage(
                HBMessageChatType.TYPE_PRIVATE,
                bean.getSenderUuid(),
                messageChatTipWithGiftInfoBean
            )
            // createMessage is given the peer's uuid, and then the sender is overwritten with the
            // current user.
            hbmcdo.setSenderUuid(AccountHelper.getUserUuid())
            hbmcdo.setConversationId(conversationId)
            hbmcdo.setSendStatus(0)
            hbmcdo.setContentType("combine_tip")
            hbmcdo.setNotNeedUnreadNum("1")
            // Ten is added to the triggering message's time, so the tip is created and sorted just
            // after that message.
            val tempTime = bean.getCreateTime() + 10

            hbmcdo.setNotNeedUnreadNum("1")
            hbmcdo.setCreateTime(tempTime)
            hbmcdo.setSortCreateTime(tempTime)
            hbmcdo.setMsgContent(GsonUtils.getGson().toJson(messageChatTipWithGiftInfoBean))

            hbmcdo.run {
                // Listeners get the event before the row is written to the database.
                XEventBus.post(InsertNewMessageEvent(this))
                NewMessageHelper.instance.getDbHelper().insertMessage(this)
            }
        }
    }

    /**
     * Does not look at isOpen. It tests intimacy first and charm second, and calls at most one
     * block; neither block runs when both checks pass or when no group is set and the score is
     * non-negative.
     */
    fun checkPrivatePhotoPermission(
        doubleValue: Double,
        intimacyDegreeLowBlock: () -> Unit,
        charmLevelLowBlock: (String) -> Unit
    ) {
        //先判断密友
        if (doubleValue < (permissionGroup?.privatePhoto?.intimacyDegreeF
                ?: 0.0)
        ) {
            intimacyDegreeLowBlock()
        } else if (AppAccountBean.get().charmLevel < (permissionGroup?.privatePhoto?.charmLevel
                ?: 0)
        ) {
            //密友值已达到，再判断魅力
            charmLevelLowBlock(
                (permissionGroup?.privatePhoto?.charmLevel
                    ?: 0).toString()
            )
        }
    }

    /**
     * Returns an empty string when no group is loaded or the type is unknown. Otherwise it formats
     * the threshold as Double.toString, so 3 appears as "3.0".
     */
    fun getPermissionTip(type: String): String {
        if(permissionGroup == null)return ""
        val doubleValue = getIntimacyDegree(type).toString()
        return when (type) {
            IMG_MSG_TYPE -> getFormatString(
                R.string.intimacy_img_msg_tip,
                doubleValue
            )
            VIDEO_INVITED_TYPE -> getFormatString(
                R.string.intimacy_video_invited_tip,
                doubleValue
            )
            VIDEO_CALL_TYPE -> getFormatString(
                R.string.intimacy_video_call_tip,
                doubleValue
            )
            VOICE_CALL_TYPE -> getFormatString(
                R.string.intimacy_voice_call_tip,
                doubleValue
            )
            VOICE_INVITED_TYPE -> getFormatString(
                R.string.intimacy_voice_invited_tip,
                doubleValue
            )
            PRIVATE_PHOTO_MSG_TYPE -> getFormatString(
                R.string.intimacy_private_photo_tip,
                doubleValue
            )
            VOICE_MSG_TYPE -> getFormatString(
                R.string.intimacy_voice_msg_tip,
                doubleValue
            )
            else -> ""
        }
    }

    /**
     * Returns 0.0 when the type is unknown or the group or entry is missing, so callers cannot
     * tell "no threshold" from a real 0.0.
     */
    fun getIntimacyDegree(type: String): Double{
        return  when (type) {
            IMG_MSG_TYPE -> permissionGroup?.imgSend?.intimacyDegreeF
            VIDEO_INVITED_TYPE -> permissionGroup?.videoInvite?.intimacyDegreeF
            VIDEO_CALL_TYPE -> permissionGroup?.videoCall?.intimacyDegreeF
            VOICE_CALL_TYPE -> permissionGroup?.voiceCall?.intimacyDegreeF
            VOICE_INVITED_TYPE -> permissionGroup?.voiceInvite?.intimacyDegreeF
            PRIVATE_PHOTO_MSG_TYPE -> permissionGroup?.privatePhoto?.intimacyDegreeF
            VOICE_MSG_TYPE -> permissionGroup?.voiceSend?.intimacyDegreeF
            else -> null
        } ?: 0.0
    }

    fun getPendingRunnable():Runnable?{
        return pendingRunnable
    }

    /**
     * Clearing retryCount lets the next null-group period retry the pending runnable three more
     * times.
     */
    fun reset() {
        permissionGroup = null
        conversationId = ""
        pendingRunnable = null
        retryCount = 0
    }

    fun setPendingRunnable(runnable: Runnable?){
        pendingRunnable = runnable
    }

    interface OnIntimacyPermissionClickListener {
        fun onPermissionClick(type: String, position: Int)
    }

    /**
     * Does nothing while no group is set, and ignores unknown types. A missing entry is created
     * open with threshold 0.0; an existing one keeps its threshold and is only opened. Either way,
     * checkPermission then allows the type, except that private photos still need the charm level.
     */
    fun enablePermission(type: String){
        when (type) {
            IMG_MSG_TYPE ->if(permissionGroup?.imgSend == null){
                permissionGroup?.imgSend = IntimacyActionPermissionBean(true, 0.0)
            }else{
                permissionGroup?.imgSend?.isOpen = true
            }
            VIDEO_INVITED_TYPE -> if(permissionGroup?.videoInvite == null){
                permissionGroup?.videoInvite = IntimacyActionPermissionBean(true, 0.0)
            }else{
                permissionGroup?.videoInvite?.isOpen = true
            }
            VIDEO_CALL_TYPE -> if(permissionGroup?.videoCall == null){
                permissionGroup?.videoCall = IntimacyActionPermissionBean(true, 0.0)
            }else{
                permissionGroup?.videoCall?.isOpen = true
            }
            VOICE_CALL_TYPE -> if(permissionGroup?.voiceCall == null){
                permissionGroup?.voiceCall = IntimacyActionPermissionBean(true, 0.0)
            }else{
                permissionGroup?.voiceCall?.isOpen = true
            }
            VOICE_INVITED_TYPE -> if(permissionGroup?.voiceInvite == null){
                permissionGroup?.voiceInvite = IntimacyActionPermissionBean(true, 0.0)
            }else{
                permissionGroup?.voiceInvite?.isOpen = true
            }
            PRIVATE_PHOTO_MSG_TYPE -> if(permissionGroup?.privatePhoto == null){
                permissionGroup?.privatePhoto = IntimacyActionPermissionBean(true, 0.0)
            }else{
                permissionGroup?.privatePhoto?.isOpen = true
            }
            VOICE_MSG_TYPE -> if(permissionGroup?.voiceSend == null){
                permissionGroup?.voiceSend = IntimacyActionPermissionBean(true, 0.0)
            }else{
                permissionGroup?.voiceSend?.isOpen = true
            }
        }
    }

    @Synchronized
    fun setPermissionGroup(data: IntimacyPermissionGroupBean) {
        this.permissionGroup = data
    }
}
