/*
 * Fetches extra user info and intimacy data for a range of conversations and writes it into
 * UserInfoStatusDataHelper. The range is clamped, filtered on Dispatchers.Default and cut into
 * pages, and each page gets a pair of lazy deferred requests that start later in rounds. Once all
 * rounds finish, the collected beans update the status stores and the update-time map, the
 * in-fetch flag is cleared and completeTask receives the filtered list.
 */
package com.pridatra.message.helper

import com.hb.lib.base.extension.joinWithSeparator
import com.pridatra.message.api.bean.UserIntimacyInfoBean
import com.pridatra.message.bean.MessageUserExtraInfoBean
import hb.message.db.entity.HBMessageConversationDO
import hb.message.expand.UserInfoStatusDataHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.math.min

/**
 * As a CoroutineScope extension, the lazy async requests become children of the caller's scope;
 * firstPos and lastPos are inclusive indices into list.
 */
private suspend fun CoroutineScope.requestDataWithRangeTask(
    list: List<HBMessageConversationDO>,
    lastPos: Int,
    firstPos: Int,
    completeTask: (List<HBMessageConversationDO>) -> Unit
) {
    if (list.isEmpty()) {
        ChatUserExtraInfoHelper.accessLogInfo(
            ChatUserExtraInfoHelper.instance,
            "requestDataWithRange empty conversation end."
        )
        ChatUserExtraInfoHelper.setInFetchUserInfo(false)
        return
    }
    // With firstPos 2, lastPos 10 and six conversations, endIndex is 5 and subList(2, 6) covers
    // indices 2 to 5.
    val endIndex = min(lastPos, list.size - 1)
    // A start past the clamped end, such as firstPos 7 on six conversations, sends nothing and
    // only clears the flag.
    if (firstPos <= endIndex) {
        // When both ends meet, the whole conversation list is used
        val targetSpace = if (firstPos == endIndex) list else list.subList(firstPos, endIndex + 1)
        val sublist = targetSpace.toMutableList()
        val filterList = withContext(Dispatchers.Default) {
            filterConversations(sublist)
        }
        if (filterList.isEmpty()) {
            ChatUserExtraInfoHelper.accessLogInfo(
                ChatUserExtraInfoHelper.instance,
                "requestDataWithRange empty filterList end."
            )
            ChatUserExtraInfoHelper.setInFetchUserInfo(false)
            return
        }
        val listSize = filterList.size
        val pageSize = ChatUserExtraInfoHelper.getPageSize()
        // Ceiling division: 45 filtered conversations with a page size of 20 give 2 + 1 = 3 pages.
        val pages = listSize / pageSize + if (listSize % pageSize != 0) 1 else 0
        val userAndIntimacyReqList = arrayListOf<MessageUserExtendInfoRequest>()
        var page = 1
        while (page <= pages) {
            val sliceConversation = ChatUserExtraInfoHelper.sliceConversations(
                ChatUserExtraInfoHelper.instance,
                page,
                pages, ChatUserExtraInfoHelper.getPageSize(), filterList
            )
            val sliceTargetUuidList = sliceConversation.map { it.targetId }
            val reqUuids = joinWithSeparator(sliceTargetUuidList, ",")
            // Both deferreds are lazy, so building the page list sends nothing; they start only
            // when their round comes.
            val equitDsAsync = async(start = CoroutineStart.LAZY) {
                requestUserExtraInfo(reqUuids)
            }
            val equitJsAsync = async(start = CoroutineStart.LAZY) {
                requestUserIntimacy(reqUuids)
            }
            userAndIntimacyReqList.add(
                MessageUserExtendInfoRequest(equitDsAsync, equitJsAsync)
            )
            if (page == pages) {
                break
            }
            ++page
        }
        // Requests are sent in rounds of up to eight pages each
        val requestResCountLimit = 8
        // 10 page requests give 1 + 1 = 2 rounds.
        val requestResCountPage = userAndIntimacyReqList.size / requestResCountLimit + if (userAndIntimacyReqList.size % requestResCountLimit != 0) 1 else 0
        val equitDsPool = ArrayList<MessageUserExtraInfoBean>(listSize)
        val equitJsPool = ArrayList<UserIntimacyInfoBean>(listSize)
        var requestPage = 1
        while (requestPage <= requestResCountPage) {
            val currentTime = System.currentTimeMillis()
            val sliceDataList =
                ChatUserExtraInfoHelper.accessPageUserRequests(
                    ChatUserExtraInfoHelper.instance,
                    requestPage,
                    requestResCountPage,
                    userAndIntimacyReqList
                )
            val sliceDs = arrayListOf<MessageUserExtraInfoBean>()
            val sliceJs = arrayListOf<UserIntimacyInfoBean>()
            // Each page starts both of its requests together, but it is awaited before the next
            // page starts, so pages inside a round run one after another.
            sliceDataList.forEach { bean ->
                bean.extraInfoDeferred.start()
                bean.intimacyDeferred.start()
                val equitDAsync = bean.extraInfoDeferred
                sliceDs.addAll(equitDAsync.await())
                sliceJs.addAll(bean.intimacyDeferred.await())
            }
            equitDsPool.addAll(sliceDs)
            equitJsPool.addAll(sliceJs)
            // Each round lasts at least one second
            val lastTime = System.currentTimeMillis() - currentTime
            // A round that took 300 ms waits 1000 - 300 + 16 = 716 ms more.
            if (lastTime < 1000L) {
                delay(1000 - lastTime + 16L)
            }
            ++requestPage
        }
        equitDsPool.forEach { equitD ->
            val memberUid = equitD.uuid
            // A null flag in the response is stored as false; the newbie tag value is passed on
            // unchanged.
            UserInfoStatusDataHelper.updateMember(memberUid, equitD.isMember ?: false)
            val newPeopleUid = equitD.uuid
            UserInfoStatusDataHelper.updateNewPeople(newPeopleUid, equitD.isNewPeople ?: false)
            val onlineUid = equitD.uuid
            UserInfoStatusDataHelper.updateOnline(onlineUid, equitD.isOnline ?: false)
            val friendUid = equitD.uuid
            UserInfoStatusDataHelper.updateFriend(friendUid, equitD.isFriend ?: false)
            val officialUid = equitD.uuid
            UserInfoStatusDataHelper.updateOfficial(officialUid, equitD.isOfficial ?: false)
            UserInfoStatusDataHelper.updateShowMaleNewbieTag(
                equitD.uuid,
                equitD.isShowMaleNewbieTag
            )
            // Records when each user's info was last refreshed, in the map shared through
            // ChatUserExtraInfoHelper.
            ChatUserExtraInfoHelper.accessUpdateTimes(ChatUserExtraInfoHelper.instance)[equitD.uuid ?: ""] =
                System.currentTimeMillis()
        }
        equitJsPool.forEach { equitJ ->
            val firstTrunearValue = equitJ.intimacyUuid ?: ""
            // Searches the whole input list, not just the filtered range, so an intimacy bean with
            // no matching target passes an empty conversation id.
            val conversation = list.firstOrNull { it.targetId == firstTrunearValue }
            val conversationId = conversation?.conversationId ?: ""
            // A missing level is stored as 0 and missing experience as 0.0.
            UserInfoStatusDataHelper.updateIntimacyLevel(
                equitJ.intimacyUuid,
                equitJ.intimacyLevel ?: 0,
                conversationId
            )
            UserInfoStatusDataHelper.updateIntimacyExperience(
                equitJ.intimacyUuid,
                equitJ.intimacyExperience ?: 0.0,
                conversationId
            )

        }
        // The flag is cleared before the callback runs, and the callback runs only after every
        // store update above.
        ChatUserExtraInfoHelper.setInFetchUserInfo(false)
        completeTask(filterList)
    } else {
        ChatUserExtraInfoHelper.setInFetchUserInfo(false)
    }
}
