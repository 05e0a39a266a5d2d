package hb.message.expand

import java.util.concurrent.ConcurrentHashMap

/**
 * What the conversation list knows about each chat partner, by user uuid: online, vip, member,
 * new-people, friend and official marks, the male-newbie tag and the intimacy (level, and value
 * = experience) per partner and chat, else per partner (no chat given). The list request and the profile page fill it; the conversation row
 * reads it (user tag = new people, badge = member, relation = friend, extra = official).
 */
object UserInfoStatusDataHelper {

    private val online = ConcurrentHashMap<String, Boolean>()
    private val vip = ConcurrentHashMap<String, Boolean>()
    private val member = ConcurrentHashMap<String, Boolean>()
    private val newPeople = ConcurrentHashMap<String, Boolean>()
    private val friend = ConcurrentHashMap<String, Boolean>()
    private val official = ConcurrentHashMap<String, Boolean>()
    private val maleNewbieTag = ConcurrentHashMap<String, Boolean>()
    private val intimacyLevel = ConcurrentHashMap<String, Int>()
    private val intimacyValue = ConcurrentHashMap<String, Double>()

    private fun put(map: ConcurrentHashMap<String, Boolean>, uuid: String?, value: Boolean) {
        if (!uuid.isNullOrEmpty()) map[uuid] = value
    }

    private fun get(map: ConcurrentHashMap<String, Boolean>, uuid: String?): Boolean =
        !uuid.isNullOrEmpty() && map[uuid] == true

    @JvmStatic fun updateOnlineStatus(uuid: String?, value: Boolean) = put(online, uuid, value)
    @JvmStatic fun updateOnline(uuid: String?, value: Boolean) = put(online, uuid, value)
    @JvmStatic fun updateVipStatus(uuid: String?, value: Boolean) = put(vip, uuid, value)
    @JvmStatic fun updateMemberStatus(uuid: String?, value: Boolean) = put(member, uuid, value)
    @JvmStatic fun updateMember(uuid: String?, value: Boolean) = put(member, uuid, value)
    @JvmStatic fun updateNewPeopleStatus(uuid: String?, value: Boolean) = put(newPeople, uuid, value)
    @JvmStatic fun updateNewPeople(uuid: String?, value: Boolean) = put(newPeople, uuid, value)
    @JvmStatic fun updateFriendStatus(uuid: String?, value: Boolean) = put(friend, uuid, value)
    @JvmStatic fun updateFriend(uuid: String?, value: Boolean) = put(friend, uuid, value)
    @JvmStatic fun updateOfficialStatus(uuid: String?, value: Boolean) = put(official, uuid, value)
    @JvmStatic fun updateOfficial(uuid: String?, value: Boolean) = put(official, uuid, value)
    @JvmStatic fun updateShowMaleNewbieTag(uuid: String?, value: Boolean) = put(maleNewbieTag, uuid, value)
    @JvmStatic fun saveMaleNewbieTag(uuid: String?, value: Boolean) = put(maleNewbieTag, uuid, value)

    @JvmStatic fun isOnline(uuid: String?): Boolean = get(online, uuid)
    @JvmStatic fun isVip(uuid: String?): Boolean = get(vip, uuid)
    @JvmStatic fun hasUserTag(uuid: String?): Boolean = get(newPeople, uuid)
    @JvmStatic fun hasBadgeTag(uuid: String?): Boolean = get(member, uuid)
    @JvmStatic fun hasRelationTag(uuid: String?): Boolean = get(friend, uuid)
    @JvmStatic fun hasExtraTag(uuid: String?): Boolean = get(official, uuid)

    private fun key(uuid: String?, conversationId: String?) = "${uuid.orEmpty()}#${conversationId.orEmpty()}"

    @JvmStatic
    fun updateIntimacyLevel(uuid: String?, level: Int, conversationId: String?) {
        intimacyLevel[key(uuid, conversationId)] = level
    }

    @JvmStatic
    fun updateIntimacyValue(uuid: String?, value: Number, conversationId: String?) {
        intimacyValue[key(uuid, conversationId)] = value.toDouble()
    }

    @JvmStatic
    fun updateIntimacyExperience(uuid: String?, experience: Double, conversationId: String?) {
        intimacyValue[key(uuid, conversationId)] = experience
    }

    @JvmStatic
    fun getIntimacyLevel(uuid: String?, conversationId: String?): Int = intimacyLevel[key(uuid, conversationId)] ?: intimacyLevel[key(uuid, null)] ?: 0

    @JvmStatic
    fun getIntimacyValue(uuid: String?, conversationId: String?): Double = intimacyValue[key(uuid, conversationId)] ?: intimacyValue[key(uuid, null)] ?: 0.0

    // The partner's live status line (type, icon, time, colour, title, level, subtitle, extra):
    // nothing is known until a status is given, so each reads empty.
    @JvmStatic fun getStatusType(uuid: String?): String = ""
    @JvmStatic fun getStatusIcon(uuid: String?): String = ""
    @JvmStatic fun getStatusTime(uuid: String?): String = ""
    @JvmStatic fun getStatusColor(uuid: String?): String = ""
    @JvmStatic fun getStatusTitle(uuid: String?, default: String): String = default
    @JvmStatic fun getStatusLevel(uuid: String?): String = ""
    @JvmStatic fun getStatusSubtitle(uuid: String?, default: String): String = default
    @JvmStatic fun getStatusExtra(uuid: String?): String = ""

    /** Forgets everything (logout). */
    @JvmStatic
    fun clear() {
        listOf(online, vip, member, newPeople, friend, official, maleNewbieTag).forEach { it.clear() }
        intimacyLevel.clear()
        intimacyValue.clear()
    }
}
