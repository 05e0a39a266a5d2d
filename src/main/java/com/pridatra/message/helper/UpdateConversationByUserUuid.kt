/*
 * Refreshes one user's status flags and intimacy data for a conversation. The user extra info and
 * the intimacy info are fetched as two lazily started async jobs that run at the same time. The
 * results are written into UserInfoStatusDataHelper. The conversation is then refreshed and the
 * user's update time is recorded.
 */
package com.pridatra.message.helper

import com.pridatra.message.api.bean.UserIntimacyInfoBean
import com.pridatra.message.bean.MessageUserExtraInfoBean
import hb.message.expand.UserInfoStatusDataHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.updateConversationByUserUuid(conversationId: String, userUuid: String) {
    // The list only ever holds the single request added below, so the isNotEmpty branch always
    // runs.
    val pairs = mutableListOf<MessageUserExtendInfoRequest>()
    pairs.add(
        MessageUserExtendInfoRequest(
            async(start = CoroutineStart.LAZY) {
                fetchUserExtraInfo(userUuid)
            },
            async(start = CoroutineStart.LAZY) {
                fetchUserIntimacyInfo(userUuid)
            }
        )
    )
    val userInfoList = mutableListOf<MessageUserExtraInfoBean>()
    val userIntimacyInfoList = mutableListOf<UserIntimacyInfoBean>()

    if (pairs.isNotEmpty()) {
        pairs.first().let {
            // Both jobs are started before either is awaited so the two fetches overlap; awaiting
            // first would run them one after the other.
            it.extraInfoDeferred.start()
            it.intimacyInfoDeferred.start()

            // await rethrows a fetch failure, so nothing below runs and no update time is
            // recorded.
            userInfoList.addAll(it.extraInfoDeferred.await())
            userIntimacyInfoList.addAll(it.intimacyInfoDeferred.await())
        }
    }

    // Flags missing from the response are stored as false rather than skipped.
    userInfoList.forEach {
        //是否vip
        UserInfoStatusDataHelper.updateMemberStatus(it.uuid, it.isMember ?: false)
        //是否新人
        UserInfoStatusDataHelper.updateNewPeopleStatus(it.uuid, it.isNewPeople ?: false)
        //是否在线
        UserInfoStatusDataHelper.updateOnlineStatus(it.uuid, it.isOnline ?: false)
        //是否是关注
        UserInfoStatusDataHelper.updateFriendStatus(it.uuid, it.isFriend ?: false)
        //是否是官方
        UserInfoStatusDataHelper.updateOfficialStatus(it.uuid, it.isOfficial ?: false)
    }

    userIntimacyInfoList.forEach {
        // Missing values are stored as 0 and 0.0, keyed by the intimacy uuid together with this
        // user's uuid.
        UserInfoStatusDataHelper.updateIntimacyLevel(it.intimacyUuid, it.intimacyLevel ?: 0, userUuid)
        UserInfoStatusDataHelper.updateIntimacyExperience(it.intimacyUuid, it.intimacyExperience ?: 0.0, userUuid)
    }

    ChatUserExtraInfoHelper.refreshUserExtraInfoCode(conversationId)
    // Recorded only after every write above has succeeded.
    ChatUserExtraInfoHelper.updateTimes[userUuid] = System.currentTimeMillis()
    ChatUserExtraInfoHelper.accessLogInfo("updateConversationByUserUuid userUuid:$userUuid 数据更新成功")
}
