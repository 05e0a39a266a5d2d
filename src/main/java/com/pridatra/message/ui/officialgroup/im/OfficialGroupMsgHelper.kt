package com.pridatra.message.ui.officialgroup.im

import hb.common.data.AccountHelper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.pridatra.message.base.group.GroupChatMessageDataStore
import com.pridatra.message.bean.official.OfficialGroupEnterBean
import com.pridatra.message.bean.official.OfficialGroupUnreadMsgBean
import com.pridatra.message.bean.official.OfficialMemberInfoBean
import com.pridatra.message.repository.MessageOfficialGroupRepository
import hb.common.helper.ServerTime
import hb.message.db.entity.HBMessageContentDO
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.launchRequest
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * The official groups' state held for the logged-in account: the groups the user is in (and the
 * KOC group), their agency kind, last messages, read state and mute/@ marks. The conversation
 * list builds its official-group rows from it.
 */
object OfficialGroupMsgHelper {

    private const val KV_READ_MSG_ID = "official_group_read_msg_id_"

    private var officialGroupList: List<OfficialGroupEnterBean> = emptyList()

    private var kocGroupUuid = ""

    /** The group last entered (its chat page open). */
    private var enteredGroupUuid = ""

    private val agencyTypes = ConcurrentHashMap<String, Boolean>()

    private val lastMessages = ConcurrentHashMap<String, HBMessageContentDO>()

    /** Groups whose messages were all read (true) or have news (false). */
    private val groupMsgRead = ConcurrentHashMap<String, Boolean>()

    private val mutedGroups = ConcurrentHashMap<String, Boolean>()

    /** Group id → the kind of @ in its unread messages (10: the user was @-ed). */
    private val atTypeMap = ConcurrentHashMap<String, Int>()

    private val updateEvent = MutableLiveData<Any?>()

    /** Official mode: the groups are viewed as an official account (nothing in this version turns it on). */
    private var officialMode = false

    /** Messages of other members that a group's owner recalled (shown as recalled, not removed). */
    private val hostRecalledMsgIds: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())

    /** Group id → its owner's uuid (from the group's detail). */
    private val groupOwnerUuids: MutableMap<String?, String?> = Collections.synchronizedMap(HashMap<String?, String?>())

    /** Group id → what entering it loaded (its newest and oldest message). */
    private val unreadMsgMap = ConcurrentHashMap<String, OfficialGroupUnreadMsgBean>()

    private val lastMsgIds = ConcurrentHashMap<String, String>()

    /** The newest message of the open group, as the page last showed it. */
    private val lastMessageFlow = MutableStateFlow<HBMessageContentDO?>(null)

    /** Group id → the message being sent to it now. */
    private val sendingMsgMap: MutableMap<String, HBMessageContentDO?> = Collections.synchronizedMap(HashMap())

    private var spadeManagers: List<OfficialMemberInfoBean> = emptyList()
    private var allManagers: List<OfficialMemberInfoBean> = emptyList()
    private val managerUuids: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())
    /** The group whose managers are held. */
    private var managersGroupUuid: String? = null

    /** The open group's message store, which entering a group fills. */
    private var dataStore: GroupChatMessageDataStore? = null

    private val repository by lazy { MessageOfficialGroupRepository() }

    fun isOfficialMode(): Boolean = officialMode

    fun getHostRecalledMsgIds(): MutableSet<String> = hostRecalledMsgIds

    fun getGroupOwnerUuidMap(): MutableMap<String?, String?> = groupOwnerUuids

    fun putGroupOwnerUuid(groupUuid: String, ownerUuid: String) {
        groupOwnerUuids[groupUuid] = ownerUuid
    }

    fun getUnreadMsgMap(): MutableMap<String, OfficialGroupUnreadMsgBean> = unreadMsgMap

    fun setLastMsgId(groupUuid: String, msgId: String) {
        lastMsgIds[groupUuid] = msgId
    }

    fun getLastMessageFlow(): MutableStateFlow<HBMessageContentDO?> = lastMessageFlow

    /** The user has read [groupUuid] up to [msgId] (the server was told). */
    fun setReadMsgId(groupUuid: String, msgId: String) {
        markConversationRead(groupUuid, msgId)
    }

    fun getSendingMsgMap(): MutableMap<String, HBMessageContentDO?> = sendingMsgMap

    /** [message] was just sent by the user: it is its group's last message now. */
    fun onSendMessage(message: HBMessageContentDO?) {
        message ?: return
        saveGroupLastMsg(message)
        lastMessageFlow.value = message
    }

    /** The managers held are another group's (or none were loaded yet). */
    fun needRequestManagerList(groupUuid: String): Boolean {
        val need = managersGroupUuid != groupUuid || allManagers.isEmpty()
        managersGroupUuid = groupUuid
        return need
    }

    fun clearManagerList() {
        spadeManagers = emptyList()
        allManagers = emptyList()
        managerUuids.clear()
    }

    fun setSpadeManagers(list: List<OfficialMemberInfoBean>) {
        spadeManagers = list.toList()
    }

    fun setAllManagers(list: List<OfficialMemberInfoBean>) {
        allManagers = list.toList()
    }

    fun getManagerUuids(): MutableSet<String> = managerUuids

    /** [store] holds the messages of the group being opened (until [releaseDataStore]). */
    fun bindDataStore(store: GroupChatMessageDataStore) {
        dataStore = store
    }

    fun releaseDataStore(store: GroupChatMessageDataStore) {
        if (dataStore === store) dataStore = null
    }

    /**
     * Enters [groupUuid] in [owner]'s scope: its messages are loaded (oldest first) into the bound
     * store, its newest and oldest kept in [getUnreadMsgMap]. [onStart] runs first, then [onSuccess]
     * with the messages or [onFail]. [isRefresh]: the group is entered again while open.
     */
    fun enterRoom(
        groupUuid: String,
        isRefresh: Boolean,
        owner: LifecycleOwner,
        onStart: () -> Unit,
        onSuccess: (List<HBMessageContentDO>) -> Unit,
        onFail: () -> Unit
    ) {
        enteredGroupUuid = groupUuid
        onStart()
        owner.lifecycleScope.launchRequest({
            val list = repository.getOfficialGroupHistoryMsg(groupUuid, ServerTime.currentTimeMillis(), 0L)
                .sortedBy { it.createTime }
            list.forEach { it.doExtra(null) }
            unreadMsgMap[groupUuid] = OfficialGroupUnreadMsgBean(list.lastOrNull(), list.firstOrNull())
            list.lastOrNull()?.let { saveGroupLastMsg(it) }
            dataStore?.setMessages(list)
            onSuccess(list)
        }, {
            onFail()
            true
        })
    }

    fun setOfficialGroupList(list: List<OfficialGroupEnterBean>?) {
        officialGroupList = list.orEmpty().toList()
    }

    fun getGroupEnterBean(groupUuid: String?): OfficialGroupEnterBean? =
        officialGroupList.firstOrNull { it.groupUuid == groupUuid }

    fun setKocGroupUuid(groupUuid: String) {
        kocGroupUuid = groupUuid
    }

    /** Whether the group last entered ([enterRoom]) is the user's KOC group. */
    fun isKocGroup(): Boolean = kocGroupUuid.isNotEmpty() && kocGroupUuid == enteredGroupUuid

    /** Whether the KOC group's name is held to 8 characters: it is while the user has a KOC group. */
    fun isLimitKocNameLength(): Boolean = kocGroupUuid.isNotEmpty()

    fun saveGroupAgencyType(groupUuid: String, agencyType: Boolean) {
        agencyTypes[groupUuid] = agencyType
    }

    /** Whether [groupUuid] is an agency group (as the group list gave it). */
    fun isAgencyRoom(groupUuid: String): Boolean = agencyTypes[groupUuid] == true

    /** Whether the user is in an agency group. */
    fun isAgencyUser(): Boolean = officialGroupList.any { it.isAgencyType }

    /** Whether the member list of [groupUuid] offers its filter (agency groups). */
    fun canFilterMembers(groupUuid: String): Boolean = isAgencyRoom(groupUuid)

    /** Whether the user owns [groupUuid] (its owner finds users by their id). */
    fun isGmRoom(groupUuid: String): Boolean {
        val me = AccountHelper.getCurrentUserUuid()
        val owner = groupOwnerUuids[groupUuid] ?: getGroupEnterBean(groupUuid)?.ownerUuid
        return !me.isNullOrEmpty() && me == owner
    }

    /** Whether the user owns [groupUuid] and it is an agency group. */
    fun isAgencyOfficialHost(groupUuid: String): Boolean = isAgencyRoom(groupUuid) && isGmRoom(groupUuid)

    /** Whether the user owns one of their groups. */
    fun isGm(): Boolean {
        val me = AccountHelper.getCurrentUserUuid()
        return !me.isNullOrEmpty() && officialGroupList.any { it.ownerUuid == me }
    }

    /** Whether the user manages [groupUuid] (its owner or one of its managers). */
    fun canManage(groupUuid: String): Boolean =
        isGmRoom(groupUuid) || managerUuids.contains(AccountHelper.getCurrentUserUuid())

    /** The name [groupUuid] is tracked under: the group's name. */
    fun getGroupTrackName(groupUuid: String): String = getGroupEnterBean(groupUuid)?.groupName ?: ""

    fun saveGroupLastMsg(message: HBMessageContentDO) {
        val groupUuid = message.conversationId ?: return
        lastMessages[groupUuid] = message
    }

    /** The id of the last message this client saw in [groupUuid] (sent or received). */
    fun getCurrentLastMsgId(groupUuid: String): String = lastMessages[groupUuid]?.msgId ?: lastMsgIds[groupUuid] ?: ""

    fun isGroupMsgRead(groupUuid: String): Boolean = groupMsgRead[groupUuid] ?: true

    fun setGroupMsgRead(groupUuid: String, msgIsRead: Boolean) {
        groupMsgRead[groupUuid] = msgIsRead
    }

    /** The last message id of [groupUuid] that the list has shown. */
    fun getRecordedLastMsgId(groupUuid: String): String = KVCacheUtils.getString(KV_READ_MSG_ID + groupUuid, "") ?: ""

    fun recordLastMsgId(groupUuid: String, msgId: String) {
        KVCacheUtils.putString(KV_READ_MSG_ID + groupUuid, msgId)
    }

    /** The user has read [groupUuid] up to [msgId]. */
    fun markConversationRead(groupUuid: String, msgId: String) {
        setGroupMsgRead(groupUuid, true)
        atTypeMap.remove(groupUuid)
        if (msgId.isNotEmpty()) recordLastMsgId(groupUuid, msgId)
    }

    fun isMuted(groupUuid: String): Boolean = mutedGroups[groupUuid] ?: false

    fun getAtTypeMap(): MutableMap<String, Int> = atTypeMap

    /** The group's row was deleted from the list ([byUser]: by the user's own action). */
    fun onConversationDeleted(groupUuid: String?, byUser: Boolean) {
        groupUuid ?: return
        atTypeMap.remove(groupUuid)
        if (byUser) groupMsgRead[groupUuid] = true
    }

    /** Posted (with null) whenever the official groups were refreshed. */
    fun officialGroupUpdateEvent(): MutableLiveData<Any?> = updateEvent

    /** Forgets the groups' state (logout). */
    fun reset() {
        officialGroupList = emptyList()
        kocGroupUuid = ""
        agencyTypes.clear()
        lastMessages.clear()
        groupMsgRead.clear()
        mutedGroups.clear()
        atTypeMap.clear()
        hostRecalledMsgIds.clear()
        groupOwnerUuids.clear()
        unreadMsgMap.clear()
        lastMsgIds.clear()
        sendingMsgMap.clear()
        clearManagerList()
        managersGroupUuid = null
    }
}
