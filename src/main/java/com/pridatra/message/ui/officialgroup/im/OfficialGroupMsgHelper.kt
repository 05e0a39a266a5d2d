package com.pridatra.message.ui.officialgroup.im

import androidx.lifecycle.MutableLiveData
import com.pridatra.message.bean.official.OfficialGroupEnterBean
import hb.message.db.entity.HBMessageContentDO
import hb.utils.kvcache.KVCacheUtils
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

    private val agencyTypes = ConcurrentHashMap<String, Boolean>()

    private val lastMessages = ConcurrentHashMap<String, HBMessageContentDO>()

    /** Groups whose messages were all read (true) or have news (false). */
    private val groupMsgRead = ConcurrentHashMap<String, Boolean>()

    private val mutedGroups = ConcurrentHashMap<String, Boolean>()

    /** Group id → the kind of @ in its unread messages (10: the user was @-ed). */
    private val atTypeMap = ConcurrentHashMap<String, Int>()

    private val updateEvent = MutableLiveData<Any?>()

    fun setOfficialGroupList(list: List<OfficialGroupEnterBean>?) {
        officialGroupList = list.orEmpty().toList()
    }

    fun getGroupEnterBean(groupUuid: String?): OfficialGroupEnterBean? =
        officialGroupList.firstOrNull { it.groupUuid == groupUuid }

    fun setKocGroupUuid(groupUuid: String) {
        kocGroupUuid = groupUuid
    }

    fun saveGroupAgencyType(groupUuid: String, agencyType: Boolean) {
        agencyTypes[groupUuid] = agencyType
    }

    fun saveGroupLastMsg(message: HBMessageContentDO) {
        val groupUuid = message.conversationId ?: return
        lastMessages[groupUuid] = message
    }

    /** The id of the last message this client saw in [groupUuid] (sent or received). */
    fun getCurrentLastMsgId(groupUuid: String): String = lastMessages[groupUuid]?.msgId ?: ""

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
    }
}
