package com.pridatra.message.ui.officialgroup.helper

import com.pridatra.message.bean.official.OfficialMemberInfoBean
import java.util.concurrent.ConcurrentHashMap

/**
 * The member lists of the official groups, kept for this run: each group's merged list and the
 * time it was last fetched, so the next fetch asks the server only for the changes since then.
 */
object OfficialGroupMemberListHelper {

    private val memberLists = ConcurrentHashMap<String, List<OfficialMemberInfoBean>>()

    private val refreshTimes = ConcurrentHashMap<String, Long>()

    /** When [roomUuid]'s members were last fetched (0: never). */
    fun getLastRefreshTime(roomUuid: String): Long = refreshTimes[roomUuid] ?: 0L

    fun updateRefreshTime(roomUuid: String) {
        refreshTimes[roomUuid] = System.currentTimeMillis()
    }

    fun getMemberList(roomUuid: String): List<OfficialMemberInfoBean> = memberLists[roomUuid] ?: emptyList()

    fun saveMemberList(roomUuid: String, list: List<OfficialMemberInfoBean>) {
        memberLists[roomUuid] = list
    }
}
