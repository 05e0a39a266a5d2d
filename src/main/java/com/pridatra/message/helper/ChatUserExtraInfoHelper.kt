package com.pridatra.message.helper

import android.text.TextUtils
import com.hb.lib.base.event.MessageEventChangeState
import com.hb.lib.base.event.MessageEventNotifyMessageListChanged
import com.hb.lib.base.message.db.MessageImDbUtil
import hb.message.db.entity.HBMessageConversationDO
import hb.utils.EventBusUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 私聊用户信息
 */
object ChatUserExtraInfoHelper {

    /**
     * 根据服务器下发的用户信息，生成的hashCode的值，更新到会话列表（关注本地消息列表变化）
     */
    @JvmStatic
    suspend fun changeConversationInfoWithUserInfoOpt(conversationList: List<HBMessageConversationDO>?) {
        withContext(Dispatchers.IO) {
            var changeCount = 0
            conversationList?.forEach { conversationDO ->
                val conversationType = conversationDO.msgType
                if (TextUtils.equals("private_msg", conversationType)) {
                    val uuidFrom = conversationDO.targetId ?: ""  //私信目标UUID
                    val userInfoHashCode = hashUserInfo(uuidFrom)
                    // Only rows whose stored hash differs are written, so an unchanged
                    // conversation causes no database write and no event.
                    if (userInfoHashCode != conversationDO.userExtraInfoHashCode) {
                        changeCount++
                        conversationDO.userExtraInfoHashCode = userInfoHashCode
                        withContext(Dispatchers.Main) {
                            MessageImDbUtil.conversationDao?.updateConversation(conversationDO)
                        }
                    }
                }
            }
            // At most one list-changed event per batch, and none for a null or empty list or when
            // every hash already matched.
            if (changeCount > 0) {
                withContext(Dispatchers.Main) {
                    EventBusUtils.post(MessageEventNotifyMessageListChanged(MessageEventNotifyMessageListChanged.STATE_TYPE_CONVERSATION_CHANGED))
                }
            }
            accessLogInfo("changeConversationInfoWithUserInfo finish")
        }
    }

    /**
     * 根据目标用户关系，更新会话hashCode，以达到更新会话页面，用户信息展示
     */
    @JvmStatic
    suspend fun changeUserExtraInfoCode(conversationId: String) {
        withContext(Dispatchers.IO) {
            val conversationDao = MessageImDbUtil.conversationDao
            val conversationDO = conversationDao?.findConversationById(conversationId)
            if (conversationDO != null) {
                val userUuid = conversationDO.targetId ?: ""
                val hashCodeFollowState = hashUserInfo(userUuid)
                // The event carries the new hash itself and is posted before the row is replaced,
                // so listeners do not need to read it back.
                EventBusUtils.post(MessageEventChangeState(conversationId, hashCodeFollowState))
                conversationDO.userExtraInfoHashCode = hashCodeFollowState
                MessageImDbUtil.conversationDao?.replaceConversations(conversationDO)
            }
        }
    }

    /**
     * 同时请求用户扩展信息和亲密度信息
     */
    @JvmStatic
    fun requestDataAtTime(userUuids: String) {
        // Returns at once; the work is not tied to the caller's lifetime.
        GlobalScope.launch(Dispatchers.IO) {
            // Both requests run concurrently; the cache update waits for both, and is skipped if
            // either throws.
            val userExtraInfoList = async { accessRepository().getUserExtraInfoList(userUuids) }
            val userIntimacyInfoList = async { accessRepository().getUserIntimacyInfoList(userUuids) }
            updateUserInfoCache(userExtraInfoList.await(), userIntimacyInfoList.await())
        }
    }

}
