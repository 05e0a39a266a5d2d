/*
 * Keeps the per-user extra info shown on private conversation rows current, and re-marks rows
 * whose displayed user state has changed. The list paths (requestData, startTask,
 * requestDataWithRange) gather target ids and keep the stale ones. They request those ids eight at
 * a time from MessageRepository and write each result and a fresh hash onto the conversation
 * objects. They then redraw through changeConversationInfoWithUserInfo or the caller's callback.
 * All of them share inFetchUserInfo, currentJob, taskPending, updateTimeCache and the store set by
 * bindDataStore. Until bindDataStore runs, reads from the store yield empty lists, and clearState
 * resets everything. The hash built from UserInfoStatusDataHelper serves as the change marker that
 * the refresh methods compare, save or post.
 */
package com.pridatra.message.helper

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.config.MessageAppConfigInfo
import com.hb.lib.base.event.MessageEventChangeState
import com.hb.lib.base.event.MessageEventNotifyMessageListChanged
import com.hb.lib.base.extension.launchCatching
import com.hb.lib.base.message.MessageConversationListDataStore
import com.hb.lib.base.message.db.MessageImDbUtil
import com.pridatra.message.api.helper.MessagePinHelper
import com.pridatra.message.repository.MessageRepository
import hb.message.core.helper.HBMessageAccountHelper
import hb.message.db.entity.HBAccountInfoDO
import hb.message.db.entity.HBMessageConversationDO
import hb.message.expand.UserInfoStatusDataHelper
import hb.utils.EventBusUtils
import hb.utils.ObjectUtils
import hb.utils.StringUtils
import hb.xrequest.xlaunchDSL
import hb.xstatic.mvvm.XBaseViewModel
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 私聊用户信息
 */
object ChatUserExtraInfoHelper {

    const val TAG = "ChatUserExtraInfoHelper"
    /**
     * Set true just before a fetch job starts and cleared on each of its exits (nothing to
     * request, finished, failed) and by clearState; requestDataWithRange and startTask return at
     * once while it is true.
     */
    private var inFetchUserInfo = false
    /**
     * Set only after a full requestDataAtTime pass that actually sent requests; from then on
     * startTask does nothing until clearState clears it, while requestData is still governed by
     * time alone.
     */
    private var taskPending = false

    /**
     * Null until bindDataStore and again after clearState; while null, list reads give an empty
     * list and every redraw call is skipped.
     */
    private var dataStore: MessageConversationListDataStore? = null

    /**
     * Zero means requestData has never started a job; it is stamped inside the launched job, so a
     * call turned away by the running-job check leaves it unchanged.
     */
    private var lastRequestTime: Long = 0
    /**
     * Seconds (every use multiplies by 1000); read from config once on first use, so later config
     * changes are not seen.
     */
    private val refreshDuration: Int by lazy {
        MessageAppConfigInfo.getAppConfig().msgLUIRefreshDuration
    }

    /**
     * Conversations per page for requestDataAtTime, overwritten from config on every such call;
     * while it is 0 both fetch paths stop early, and the initial 50 only matters before the first
     * requestDataAtTime.
     */
    private var pageSize = 50
    /**
     * Number of users sent in one extend-info request.
     */
    private const val fixedPageSize = 8
    /**
     * User uuid to the millis at which the user was queued for a request; the stamp is written
     * before the request is sent, so a failed request still holds that user off for
     * refreshDuration.
     */
    private val updateTimeCache: ConcurrentHashMap<String, Long> by lazy {
        ConcurrentHashMap<String, Long>()
    }

    private val messageRepository: MessageRepository by lazy {
        MessageRepository()
    }

    /**
     * The `== true` treats a null flag as off; when on, changeConversationInfoWithUserInfo redraws
     * row by row instead of redrawing the whole adapter.
     */
    private fun isConversationOptEnabled(): Boolean =
        AppConfigHelper.getConfig().isUseConversationListUserInfoOpt == true

    /**
     * The last fetch job from either list path; both refuse to start while it is not completed,
     * and clearState cancels it.
     */
    private var currentJob : Job? = null

    private fun logInfo(text: String) {
        Log.i(TAG, text)
    }

    /**
     * One-based slice of eight, returned as a subList view; e.g. 19 requests and totalPages 3 give
     * [0,8), [8,16) and [16,min(24,19)) = 3 items on the last page.
     */
    private fun pageUserRequests(currentPage: Int, totalPages: Int, userInfoRequests: List<MessageUserExtendInfoRequest>): List<MessageUserExtendInfoRequest> {
        val batchRequest = if (currentPage == totalPages) {
            // 最后一页，包含所有剩余元素
            userInfoRequests.subList((currentPage - 1) * fixedPageSize, minOf(currentPage * fixedPageSize, userInfoRequests.size))
        } else {
            // 非最后一页，根据当前页码和固定每页大小分页
            userInfoRequests.subList((currentPage - 1) * fixedPageSize, currentPage * fixedPageSize)
        }
        return batchRequest
    }

    /**
     * Same one-based slicing with a caller-given size; e.g. 120 rows at size 50 give [0,50),
     * [50,100), [100,120). totalPages must match the size or subList throws.
     */
    private fun pageConversations(currentPage: Int, totalPages: Int, pageSize: Int, data: List<HBMessageConversationDO>): List<HBMessageConversationDO> {
        return if (currentPage == totalPages) {
            // 最后一页，包含所有剩余元素
            data.subList((currentPage - 1) * pageSize, minOf(currentPage * pageSize, data.size))
        } else {
            // 非最后一页，根据当前页码和每页大小分页
            data.subList((currentPage - 1) * pageSize, currentPage * pageSize)
        }
    }

    /**
     * Fetches only for the rows on screen and hands the caller the visible slice; unlike
     * requestDataAtTime it never calls the redraw methods itself, so the caller must redraw from
     * completeTask.
     */
    fun requestDataWithRange(recyclerView: RecyclerView, viewModel: XBaseViewModel, list: List<HBMessageConversationDO>, completeTask: (list: List<HBMessageConversationDO>) -> Unit) {
        // This check runs before the post; two calls made before the posted block runs both pass
        // it, and the second is then stopped by the currentJob check inside.
        if (inFetchUserInfo) {
            logInfo("requestDataWithRange inFetchUserInfo end.")
            return
        }
        if (pageSize <= 0) {
            logInfo("requestDataWithRange page4Size:0 end.")
            return
        }
        // Posted so the visible positions are read after any pending layout of the new list.
        recyclerView.post {
            // With a non-linear layout manager, or when no row is visible just below, the block
            // returns without calling completeTask.
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return@post
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            if (firstVisible < 0 || lastVisible < 0) {
                return@post
            }
            if (currentJob != null && !currentJob!!.isCompleted) {
                logInfo("requestDataWithRange last job running")
                return@post
            }
            logInfo("requestDataWithRange request")
            inFetchUserInfo = true
            currentJob = xlaunchDSL(viewModel.viewModelScope, {
                // 可见范围
                val startIndex = if (firstVisible >= list.size) list.size else firstVisible
                val endIndex = if (lastVisible >= list.size) list.size else lastVisible + 1
                // A view onto the caller's list, so that list must not be resized while the job
                // runs.
                val data = list.subList(startIndex, endIndex)
                val rangeRuestuest: MutableList<MessageUserExtendInfoRequest> = ArrayList()
                val checkUuids: MutableSet<String> = HashSet()
                for (beanNew in data) {
                    val targetId = beanNew.targetId
                    // Empty and pinned target ids are skipped; the set keeps one entry per user
                    // even when several rows share it.
                    if (!StringUtils.isEmpty(targetId) && !MessagePinHelper.isPinned(targetId)) {
                        checkUuids.add(targetId)
                    }
                }
                // 只请求超过刷新间隔的用户
                checkUuids.forEach { u ->
                    if (isUserInfoStale(u)) {
                        rangeRuestuest.add(MessageUserExtendInfoRequest(u))
                        // Stamped here, before the network call, so a quick second pass leaves
                        // this user out.
                        updateTimeCache[u] = System.currentTimeMillis()
                    }
                }
                // Nothing is stale: the visible slice goes back unchanged and no request is made.
                if (rangeRuestuest.isEmpty()) {
                    // 不需要更新直接回调
                    inFetchUserInfo = false
                    completeTask.invoke(data)
                    return@xlaunchDSL
                }
                // 一次请求8条
                val totalBatches = (rangeRuestuest.size + fixedPageSize - 1) / fixedPageSize
                // Batches run one after another, each suspending on its request; an unsuccessful
                // response skips only its batch, while a thrown exception ends the loop in the
                // failure handler.
                for (batch in 1..totalBatches) {
                val batchValue = pageUserRequests(batch, totalBatches, rangeRuestuest)
                val response = messageRepository.requestOppoUserExtendInfo(MessageUserExtendInfoGroupRequest(batchValue))
                if (response.isSuccess()) { // 请求成功 填充相关的卡片信息
                    for (conversationDO in data) {
                        // Each batch's map is checked against every visible row; rows whose user
                        // is not in this batch keep their old values.
                        val extendDO = response.single()?.mapUserExtendInfo?.get(conversationDO.targetId)
                        if (extendDO != null) {
                            conversationDO.userExtraInfoObj = extendDO
                            // The hash is read from UserInfoStatusDataHelper's current values, not
                            // from extendDO.
                            conversationDO.userExtraInfoHashCode = computeUserInfoHash(conversationDO.targetId.orEmpty())
                        }
                    }
                    logInfo("requestDataWithRange request success")
                }
                }
                inFetchUserInfo = false
                completeTask.invoke(data)
            }) { ex ->
                logInfo("requestDataWithRange request failed status =${ex.responseStatus} ")
                inFetchUserInfo = false
                completeTask(ArrayList())
                true
            }
        }
    }

    /**
     * Must be called before the store-based methods can read or redraw any rows.
     */
    fun bindDataStore(store: MessageConversationListDataStore) {
        dataStore = store
    }

    /**
     * 重置状态和缓存
     */
    fun clearState() {
        // Clearing updateTimeCache makes every user stale again, but lastRequestTime is kept, so
        // requestData still waits out its interval.
        currentJob?.cancel()
        currentJob = null
        inFetchUserInfo = false
        taskPending = false
        updateTimeCache.clear()
        dataStore = null
    }

    /**
     * Refreshes one user's info on one conversation, found through the bound store.
     */
    fun updateConversationByUserUuid(scope: CoroutineScope, conversationId: String, userUuid: String) {
        if (StringUtils.isEmpty(userUuid) || MessagePinHelper.isPinned(userUuid)) {
            logInfo("updateConversationByUserUuid userUuid is invalid")
            return
        }
        // Staleness comes only from stamps the batch paths wrote; this method never stamps, so
        // each call outside that window sends a request.
        if (!isUserInfoStale(userUuid)) {
            logInfo("updateConversationByUserUuid 30s保护期内")
        } else {
            xlaunchDSL(scope, {
                val userResponse = messageRepository.requestOppoUserExtendInfo(MessageUserExtendInfoGroupRequest(mutableListOf(
                    MessageUserExtendInfoRequest(userUuid))))
                if (userResponse.isSuccess()) { // 请求成功 填充相关的卡片信息
                    val changeConversation: MutableList<HBMessageConversationDO> = ArrayList()
                    val beans: List<HBMessageConversationDO> = dataStore?.getCurrentList().orEmpty()
                    // Stops at the first row with the matching conversationId.
                    for (conversationDO in beans) {
                        if (conversationDO.conversationId == conversationId) {
                            // Assigned even when the map lacks userUuid, which leaves the row's
                            // info null.
                            conversationDO.userExtraInfoObj = userResponse.single()?.mapUserExtendInfo?.get(userUuid)
                            conversationDO.userExtraInfoHashCode = computeUserInfoHash(userUuid)
                            changeConversation.add(conversationDO)
                            break
                        }
                    }
                    logInfo("updateConversationByUserUuid request success")
                    // 批量更新数据
                    if (changeConversation.isNotEmpty()) {
                        changeConversationInfoWithUserInfo(changeConversation)
                    }
                }
            }) { true }
        }
    }

    /**
     * Throttled entry: e.g. with refreshDuration 30 after a run at t, a call at t+20s only logs
     * and one at t+31s runs; a throttled call never runs completeTask.
     */
    fun requestData(viewModel: XBaseViewModel, completeTask: Runnable) {
        if (lastRequestTime == 0L) { // 第一次
            logInfo("requestData 首次请求")
            requestDataAtTime(viewModel, completeTask)
        } else {
            if (System.currentTimeMillis() - lastRequestTime > refreshDuration.times(1000)) {
                logInfo("requestData 间隔超过${refreshDuration}s再次请求")
                requestDataAtTime(viewModel, completeTask)
            } else {
                logInfo("requestData ${refreshDuration}s 安全期内不触发请求")
            }
        }
    }

    /**
     * No time check here; it runs while no fetch is in flight and no full pass has finished since
     * clearState.
     */
    fun startTask(viewModel: XBaseViewModel, completeTask: Runnable) {
        logInfo("startTask inFetchUserInfo inFetchUserInfo:$inFetchUserInfo $taskPending")
        if (inFetchUserInfo) {
            return
        }
        if (taskPending) {
            return
        }
        requestDataAtTime(viewModel, completeTask)
    }

    /**
     * Joins eight status fields with commas and hashes the text; rows compare this value to tell
     * whether the shown user state changed.
     */
    private fun computeUserInfoHash(targetId: String): Int {
        return ObjectUtils.hashCode("${UserInfoStatusDataHelper.getStatusType(targetId)}," +
                "${UserInfoStatusDataHelper.getStatusIcon(targetId)}," +
                "${UserInfoStatusDataHelper.getStatusTime(targetId)}," +
                "${UserInfoStatusDataHelper.getStatusColor(targetId)}," +
                "${UserInfoStatusDataHelper.getStatusTitle(targetId, "")}," +
                "${UserInfoStatusDataHelper.getStatusLevel(targetId)}," +
                "${UserInfoStatusDataHelper.getStatusSubtitle(targetId, "")}," +
                "${UserInfoStatusDataHelper.getStatusExtra(targetId)}")
    }

    /**
     * Full-list pass over the bound store: pages the rows, keeps stale users, requests them in
     * batches of eight, then redraws every updated row together.
     */
    private fun requestDataAtTime(viewModel: XBaseViewModel, completeTask: Runnable) {
        logInfo("requestDataAtTime")
        // A zero or negative config value disables the pass, and this return skips completeTask.
        pageSize = if ((MessageAppConfigInfo.getAppConfig().membershipPerPageQequestNum <= 0)) {
            0
        } else {
            MessageAppConfigInfo.getAppConfig().membershipPerPageQequestNum
        }
        if (pageSize == 0) {
            return
        }
        if (currentJob != null && !currentJob!!.isCompleted) {
            logInfo("requestDataAtTime last job running")
            return
        }
        logInfo("requestDataAtTime request")
        inFetchUserInfo = true
        currentJob = viewModel.viewModelScope.launchCatching({
            // Stamped at job start, so requestData measures its interval from when the pass began.
            lastRequestTime = System.currentTimeMillis()
            // 当前内存中的卡片信息
            val conversationList: List<HBMessageConversationDO> = dataStore?.getCurrentList().orEmpty()
            // 消息卡片数量
            val beanListSize = conversationList.size
            // 总共的页码
            val totalPages = beanListSize / pageSize + if (beanListSize % pageSize == 0) 0 else 1

            val rangeRuestuest: MutableList<MessageUserExtendInfoRequest> = ArrayList()
            val checkUuids: MutableSet<String> = HashSet()
            for (currentPage in 1..totalPages) {
                // 每页的内容
                val pageConversation = pageConversations(currentPage, totalPages, pageSize, conversationList)
                for (beanNew in pageConversation) {
                    val targetId = beanNew.targetId
                    if (!StringUtils.isEmpty(targetId) && !MessagePinHelper.isPinned(targetId)) {
                        checkUuids.add(targetId)
                    }
                }
            }
            // 只请求超过刷新间隔的用户
            checkUuids.forEach { u ->
                if (isUserInfoStale(u)) {
                    rangeRuestuest.add(MessageUserExtendInfoRequest(u))
                    updateTimeCache[u] = System.currentTimeMillis()
                }
            }
            // No stale users: callback runs but taskPending stays false, so startTask may start
            // another pass.
            if (rangeRuestuest.isEmpty()) {
                // 不需要更新直接回调
                inFetchUserInfo = false
                completeTask.run()
                return@launchCatching
            }
            // 一次请求8条
            val totalBatches = (rangeRuestuest.size + fixedPageSize - 1) / fixedPageSize
            // Collects every row filled by any successful batch, so the redraw below happens once
            // for the whole pass.
            val changeConversation: MutableList<HBMessageConversationDO> = ArrayList()
            for (batch in 1..totalBatches) {
                val batchRequest = pageUserRequests(batch, totalBatches, rangeRuestuest)
                val response = messageRepository.requestOppoUserExtendInfo(
                    MessageUserExtendInfoGroupRequest(batchRequest))
                if (response.isSuccess()) { // 请求成功 填充相关的卡片信息
                    // Every batch scans the whole list, so the work grows with rows times batches.
                    for (conversationDO in conversationList) {
                        val extendDO = response.single()?.mapUserExtendInfo?.get(conversationDO.targetId)
                        if (extendDO != null) {
                            conversationDO.userExtraInfoObj = extendDO
                            conversationDO.userExtraInfoHashCode = computeUserInfoHash(conversationDO.targetId.orEmpty())
                            changeConversation.add(conversationDO)
                        }
                    }
                }
            }
            // 批量更新数据
            if (changeConversation.isNotEmpty()) {
                // Suspends until the redraw has been dispatched, so completeTask runs after it.
                changeConversationInfoWithUserInfo(changeConversation)
            }
            taskPending = true
            inFetchUserInfo = false
            completeTask.run()
        }, {
            // Failure also leaves taskPending false, so startTask can retry.
            inFetchUserInfo = false
            completeTask.run()
        })
    }

    /**
     * Stale when never stamped or older than the window; e.g. window 30s, stamp 1,000,000, now
     * 1,025,000: 25,000 is not over 30,000, so not stale.
     */
    private fun isUserInfoStale(userUuid: String): Boolean {
        val time = updateTimeCache[userUuid] ?: 0L
        return time == 0L || System.currentTimeMillis() - time > refreshDuration.times(1000)
    }

    /**
     * Re-hashes every stored row with this target id on a background thread but redraws nothing;
     * the caller must trigger a redraw.
     */
    suspend fun changeUserExtraInfoCode(userUuid: String) {
        withContext(Dispatchers.Default) {
            dataStore?.getCurrentList()?.forEach { conversation ->
                if (conversation.targetId == userUuid) {
                    conversation.userExtraInfoHashCode = computeUserInfoHash(userUuid)
                }
            }
        }
    }

    /**
     * Chooses the row-by-row redraw when the config flag is on, else re-hashes and redraws the
     * whole adapter.
     */
    suspend fun changeConversationInfoWithUserInfo(list: List<HBMessageConversationDO>?) {
        if (isConversationOptEnabled()) {
            changeConversationInfoWithUserInfoOpt(list)
        } else {
            withContext(Dispatchers.Default) {
                if (list != null) {
                    list.forEach { conversation ->
                        // 处理单聊消息
                        if (TextUtils.equals("private_msg", conversation.msgType)) {
                            val newHashcode = computeUserInfoHash(conversation.targetId.orEmpty())
                            val conversationHashcode = conversation.userExtraInfoHashCode
                            if (newHashcode != conversationHashcode) {
                                conversation.userExtraInfoHashCode = newHashcode
                            }
                        }
                    }

                    // Adapter and group-list updates must happen on the main thread; a null list
                    // skips both and only logs.
                    withContext(Dispatchers.Main) {
                        dataStore?.pagingHelper?.recyclerView?.adapter?.notifyDataSetChanged()
                        dataStore?.refreshGroupLists()
                    }
                }
                logInfo("changeConversationInfoWithUserInfo finish")
            }
        }
    }

    /**
     * Redraws each private row by its id on the main thread, then refreshes the group lists once,
     * even when the list is null or empty.
     */
    suspend fun changeConversationInfoWithUserInfoOpt(list: List<HBMessageConversationDO>?) {
        withContext(Dispatchers.Default) {
            list?.forEach { conversation ->
                if (TextUtils.equals("private_msg", conversation.msgType)) {
                    withContext(Dispatchers.Main) {
                        dataStore?.notifyConversationChanged(conversation.conversationId)
                    }
                }
            }
            withContext(Dispatchers.Main) {
                dataStore?.refreshGroupLists()
            }
            logInfo("changeConversationInfoWithUserInfo finish")
        }
    }

    /** This object, for the extracted helper functions of this package. */
    @JvmStatic
    val instance: ChatUserExtraInfoHelper
        get() = this

    /**
     * Public entry to the private logger.
     */
    fun accessLogInfo(text: String) = logInfo(text)

    /**
     * The helper argument can only be this object, so this is the same as the one-argument form.
     */
    fun accessLogInfo(helper: ChatUserExtraInfoHelper, text: String) = helper.logInfo(text)

    /**
     * Setting it true from outside blocks requestDataWithRange and startTask until it is set false
     * again or clearState runs.
     */
    fun setInFetchUserInfo(inFetch: Boolean) {
        inFetchUserInfo = inFetch
    }

    /**
     * Holds the last value requestDataAtTime read from config, or 50 before its first call.
     */
    fun getPageSize(): Int = pageSize

    /**
     * Public entry to the private conversation slicer; the helper is always this object.
     */
    fun sliceConversations(
        helper: ChatUserExtraInfoHelper,
        currentPage: Int,
        totalPages: Int,
        pageSize: Int,
        data: List<HBMessageConversationDO>
    ): List<HBMessageConversationDO> = helper.pageConversations(currentPage, totalPages, pageSize, data)

    /**
     * Public entry to the private eight-item request slicer.
     */
    fun accessPageUserRequests(
        helper: ChatUserExtraInfoHelper,
        currentPage: Int,
        totalPages: Int,
        userInfoRequests: List<MessageUserExtendInfoRequest>
    ): List<MessageUserExtendInfoRequest> = helper.pageUserRequests(currentPage, totalPages, userInfoRequests)

    /**
     * Returns the live map, so entries written through it change what isUserInfoStale decides.
     */
    fun accessUpdateTimes(helper: ChatUserExtraInfoHelper): ConcurrentHashMap<String, Long> = helper.updateTimeCache

    /**
     * The shared lazily built repository used by every request in this object.
     */
    fun accessRepository(helper: ChatUserExtraInfoHelper): MessageRepository = helper.messageRepository

    /** The half-screen chat's form of [refreshUserExtraInfoCode]. */
    suspend fun refreshExtraInfo(conversationId: String) = refreshUserExtraInfoCode(conversationId)


    /**
     * 根据服务器下发的用户信息，生成的hashCode的值，更新到会话列表（关注本地消息列表变化）
     */
    @JvmStatic
    suspend fun refreshConversationUserInfo(conversationList: List<HBMessageConversationDO>?) {
        // Runs on the IO dispatcher; each private row whose hash changed gets the new value and a
        // DAO update on the main thread, and a null DAO skips only the write.
        withContext(Dispatchers.IO) {
            var changeCount = 0
            conversationList?.forEach { conversationDO ->
                val conversationType = conversationDO.msgType
                if (TextUtils.equals("private_msg", conversationType)) {
                    val uuidFrom = conversationDO.targetId ?: ""  //私信目标UUID
                    val userInfoHashCode = computeUserInfoHash(uuidFrom)
                    if (userInfoHashCode != conversationDO.userExtraInfoHashCode) {
                        changeCount++
                        conversationDO.userExtraInfoHashCode = userInfoHashCode
                        withContext(Dispatchers.Main) {
                            MessageImDbUtil.conversationDao?.updateConversation(conversationDO)
                        }
                    }
                }
            }
            // One list-changed event for the whole batch, e.g. five private rows with two changed
            // give two row updates and one event.
            if (changeCount > 0) {
                withContext(Dispatchers.Main) {
                    EventBusUtils.post(MessageEventNotifyMessageListChanged(MessageEventNotifyMessageListChanged.STATE_TYPE_CONVERSATION_CHANGED))
                }
            }
            logInfo("changeConversationInfoWithUserInfo finish")
        }
    }

    /**
     * The form of [refreshConversationUserInfo] while the list's user info optimisation is on: the
     * private conversations whose user info changed get the new hash and their rows are redrawn in
     * place, nothing is written to the store.
     */
    @JvmStatic
    suspend fun refreshConversationUserInfoOpt(conversationList: List<HBMessageConversationDO>?) {
        // Changes are gathered first, so no redraw and no group-list refresh happens when no hash
        // moved.
        val changed = ArrayList<HBMessageConversationDO>()
        withContext(Dispatchers.Default) {
            conversationList?.forEach { conversationDO ->
                if (TextUtils.equals("private_msg", conversationDO.msgType)) {
                    val hash = computeUserInfoHash(conversationDO.targetId.orEmpty())
                    if (hash != conversationDO.userExtraInfoHashCode) {
                        conversationDO.userExtraInfoHashCode = hash
                        changed.add(conversationDO)
                    }
                }
            }
        }
        if (changed.isNotEmpty()) changeConversationInfoWithUserInfoOpt(changed)
    }

    /**
     * 根据目标用户关系，更新会话hashCode，以达到更新会话页面，用户信息展示
     */
    @JvmStatic
    suspend fun refreshUserExtraInfoCode(conversationId: String) {
        // Loads the row by id on IO; a missing row or a null DAO does nothing and posts nothing.
        withContext(Dispatchers.IO) {
            val conversationDao = MessageImDbUtil.conversationDao
            val conversationDO = conversationDao?.findConversationById(conversationId)
            if (conversationDO != null) {
                val userUuid = conversationDO.targetId ?: ""
                val hashCodeFollowState = computeUserInfoHash(userUuid)
                // The event carries the new hash before the row is saved, so listeners may see it
                // before the store does.
                EventBusUtils.post(MessageEventChangeState(conversationId, hashCodeFollowState))
                conversationDO.userExtraInfoHashCode = hashCodeFollowState
                MessageImDbUtil.conversationDao?.replaceConversations(conversationDO)
            }
        }
    }

    /** Keeps the users' extra info and the account's intimacy with them where the list reads them. */
    private fun updateUserInfoCache(
        extraInfo: List<com.pridatra.message.bean.MessageUserExtraInfoBean>,
        intimacyInfo: List<com.pridatra.message.api.bean.UserIntimacyInfoBean>
    ) {
        // Each flag is compared with `== true`, so a null flag is stored as false.
        extraInfo.forEach { info ->
            UserInfoStatusDataHelper.updateOnlineStatus(info.uuid, info.isOnline == true)
            UserInfoStatusDataHelper.updateMemberStatus(info.uuid, info.isMember == true)
            UserInfoStatusDataHelper.updateNewPeopleStatus(info.uuid, info.isNewPeople == true)
            UserInfoStatusDataHelper.updateFriendStatus(info.uuid, info.isFriend == true)
            UserInfoStatusDataHelper.updateOfficialStatus(info.uuid, info.isOfficial == true)
            UserInfoStatusDataHelper.updateShowMaleNewbieTag(info.uuid, info.isShowMaleNewbieTag)
            // the name and avatar the user's rows show (the messages and call lists read the IM module's profiles)
            if (!info.nickname.isNullOrEmpty()) {
                // When no account is cached for the user, a new record keyed by the uuid is
                // created; nothing is written without a nickname.
                val account = HBMessageAccountHelper.getInstance().getAccountInfo(info.uuid) ?: HBAccountInfoDO().also { it.accountUuid = info.uuid }
                account.nickName = info.nickname
                // An empty avatar keeps the cached one.
                if (!info.avatar.isNullOrEmpty()) account.avatar = info.avatar
                HBMessageAccountHelper.getInstance().updateAccountCache(account)
            }
        }
        intimacyInfo.forEach { info ->
            UserInfoStatusDataHelper.updateIntimacyLevel(info.intimacyUuid, info.intimacyLevel ?: info.level, null)
            UserInfoStatusDataHelper.updateIntimacyExperience(info.intimacyUuid, info.intimacyExperience ?: 0.0, null)
        }
    }

    /**
     * 同时请求用户扩展信息和亲密度信息
     */
    @JvmStatic
    @JvmOverloads
    fun requestDataAtTime(userUuids: String, done: () -> Unit = {}) {
        // Returns at once; the work is not tied to the caller's lifetime. [done] runs on the main thread after.
        GlobalScope.launch(Dispatchers.IO) {
            // Either request failing cancels the other inside coroutineScope; runCatching swallows
            // the error, so the cache is written only when both succeed.
            runCatching {
                coroutineScope {
                    // Both requests run at the same time on the IO dispatcher.
                    val userExtraInfoList = async { messageRepository.getUserExtraInfoList(userUuids) }
                    val userIntimacyInfoList = async { messageRepository.getUserIntimacyInfoList(userUuids) }
                    updateUserInfoCache(userExtraInfoList.await(), userIntimacyInfoList.await())
                }
            }
            // Runs whether the requests succeeded or not.
            withContext(Dispatchers.Main) { done() }
        }
    }
}
