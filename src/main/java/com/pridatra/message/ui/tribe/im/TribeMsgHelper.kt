package com.pridatra.message.ui.tribe.im

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.pridatra.message.bean.MessageChatTipBean
import com.pridatra.message.bean.family.FamilyUnreadMsgBean
import com.pridatra.message.bean.family.FamilyUserInfoBean
import com.pridatra.message.repository.TribeMessageRepository
import hb.message.bean.FamilyAccountBean
import hb.message.db.entity.HBMessageContentDO
import hb.utils.GsonUtils
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import hb.xrequest.launchRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The tribe chat's state held for the logged-in account. */
object TribeMsgHelper {

    /** The account's own profile in its tribe (avatar, frame), once the tribe chat told it. */
    private var selfFamilyUserInfo: FamilyAccountBean? = null

    /** The account's tribe (null: none). */
    private var familyUuid: Long? = null

    private var joined = false

    /** The tribe's join applications the account has not read. */
    private val familyApplyUnread = MutableLiveData<Int?>()

    /** The newest message of the account's tribe chat that it has not read. */
    private val lastMessage = MutableLiveData<HBMessageContentDO?>()

    private val repository by lazy { TribeMessageRepository() }

    /** The tribe chat's unread span: its newest message and the oldest its history reaches. */
    private val unreadMsg = MutableStateFlow<FamilyUnreadMsgBean?>(null)

    /** The message the tribe chat's list keeps in view (after one was deleted: the one before it). */
    private val anchorMsg = MutableStateFlow<HBMessageContentDO?>(null)

    /** Ids of messages recalled in the tribe chat. */
    private val recallMsgIds = HashSet<String?>()

    /** The account as a member of its tribe, once the tribe chat asked for it. */
    private var familyUserInfo: FamilyUserInfoBean? = null

    fun getUnreadMsgFlow(): StateFlow<FamilyUnreadMsgBean?> = unreadMsg

    fun getAnchorMsgFlow(): StateFlow<HBMessageContentDO?> = anchorMsg

    fun getRecallMsgIdSet(): MutableSet<String?> = recallMsgIds

    fun getFamilyUserInfo(): FamilyUserInfoBean? = familyUserInfo

    /** The app shows its dark theme (the chat's rows pick their tip colours by it). */
    fun isNightMode(): Boolean = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES

    fun setFamilyUserInfo(info: FamilyUserInfoBean?) {
        familyUserInfo = info
    }

    /** [message] is the tribe chat's newest now. */
    fun updateLastMessage(message: HBMessageContentDO?) {
        lastMessage.value = message
    }

    /** The message [msgId] was read: it is no longer the unread one. */
    fun markMsgRead(msgId: String) {
        if (lastMessage.value?.msgId == msgId) lastMessage.value = null
    }

    /** [message] is about to be sent by the account ([isResend]: again): it is the chat's newest. */
    fun prepareSendMessage(message: HBMessageContentDO?, isResend: Boolean) {
        if (message != null) updateLastMessage(message)
    }

    /** The tribe chat page's name for [prepareSendMessage] (a message it made to send). */
    fun cacheLocalMessage(message: HBMessageContentDO?, isResend: Boolean) = prepareSendMessage(message, isResend)

    /** The chat's newest message as it changes (the page redraws its rows on each). */
    fun getMessageFlow(): Flow<HBMessageContentDO?> = lastMessage.asFlow()

    /**
     * A tip line of type [type] in the tribe chat [roomId] made on this device (not sent): its
     * text [content], its tip type [tipType].
     */
    fun createTipMessage(roomId: String, type: String, tipType: String, content: String): HBMessageContentDO {
        val bean = MessageChatTipBean().apply {
            this.content = content
            this.tipType = tipType
        }
        return HBMessageContentDO().apply {
            msgId = UUID.randomUUID().toString()
            conversationId = roomId
            groupUuid = roomId
            contentType = type
            createTime = System.currentTimeMillis()
            sortCreateTime = createTime
            msgContent = GsonUtils.getGson().toJson(bean)
            setHBMessageContentBean(bean)
        }
    }

    /**
     * Loads page [page] of the tribe's unread messages in [owner]'s scope ([onRefresh] first):
     * the newest and the oldest of them become the unread span ([getUnreadMsgFlow], [onChanged]);
     * [showLatest]: the newest becomes [lastMessageLiveData]. [onDismiss] runs when it ended.
     */
    fun loadUnreadMsg(
        page: Int,
        showLatest: Boolean,
        owner: LifecycleOwner,
        onRefresh: () -> Unit,
        onChanged: (FamilyUnreadMsgBean) -> Unit,
        onDismiss: () -> Unit
    ) {
        val uuid = familyUuid ?: return onDismiss()
        onRefresh()
        owner.lifecycleScope.launchRequest({
            val list = repository.requestFamilyUnreadMsg(uuid.toString(), page).orEmpty()
            val bean = FamilyUnreadMsgBean(list.firstOrNull(), list.lastOrNull())
            unreadMsg.value = bean
            if (showLatest) lastMessage.value = bean.lastMsg
            onChanged(bean)
            onDismiss()
        }, {
            onDismiss()
            true
        })
    }

    fun getSelfFamilyUserInfo(): FamilyAccountBean? = selfFamilyUserInfo

    fun familyApplyUnreadState(): MutableLiveData<Int?> = familyApplyUnread

    fun lastMessageLiveData(): MutableLiveData<HBMessageContentDO?> = lastMessage

    fun setFamilyUuid(uuid: Long?) {
        familyUuid = uuid
    }

    fun onFamilyJoined() {
        joined = true
    }

    fun onFamilyNotJoined() {
        joined = false
        familyUuid = null
        lastMessage.value = null
    }

    /**
     * Asks for page [page] of the tribe's unread messages in [owner]'s scope; the newest becomes
     * [lastMessageLiveData] ([showLatest]). [onLoaded] runs when there were some, [onEmpty] when
     * none, [onFailed] when the request failed.
     */
    fun requestFamilyUnreadMsg(
        page: Int,
        showLatest: Boolean,
        owner: LifecycleOwner,
        onLoaded: () -> Unit,
        onEmpty: () -> Unit,
        onFailed: () -> Unit
    ) {
        val uuid = familyUuid ?: return onEmpty()
        owner.lifecycleScope.launchRequest({
            val list = repository.requestFamilyUnreadMsg(uuid.toString(), page)
            if (list.isNullOrEmpty()) {
                onEmpty()
            } else {
                if (showLatest) lastMessage.value = list.first()
                onLoaded()
            }
        }, {
            onFailed()
            true
        })
    }

    /** Forgets the tribe state (logout, leaving the tribe). */
    fun reset() {
        selfFamilyUserInfo = null
        familyUuid = null
        joined = false
        familyApplyUnread.value = null
        lastMessage.value = null
        unreadMsg.value = null
        anchorMsg.value = null
        recallMsgIds.clear()
        familyUserInfo = null
    }
}
