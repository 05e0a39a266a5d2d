/*
 * Backs a message conversation screen by loading server data through repositories in
 * viewModelScope coroutines and publishing the results as StateFlow, LiveData or SharedFlow values
 * for the UI to observe. The main path is requestOfficialChatEnter: it fetches official groups,
 * splits off the first group whose groupType is 3 into the KOC state, records per-group read
 * markers in OfficialGroupMsgHelper, and merges only changed rows into conversationListDataStore.
 * Other methods independently fetch the tribe entry, activity banner, on-party users and match
 * whitelist or card status, and can mark all conversations read. Shared mutable state is the
 * lastRequestTime throttle for official groups and the isTribeLoading flag for tribe requests.
 */
package com.pridatra.message.ui.main.message

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.bean.FamilyAppOperateDialogBean
import com.hb.lib.base.bean.OperateActivityBean
import com.hb.lib.base.bean.UiState
import com.hb.lib.base.extension.launchViewModelRequest
import com.hb.lib.base.extension.launchSimpleViewModelRequest
import com.hb.lib.base.message.MessageConversationListDataStore
import com.hb.lib.base.message.db.MessageImDbUtil
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.hb.lib.base.repository.BaseRepository
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.api.bean.OnPartyUserInfoBean
import com.pridatra.chatroom.api.repository.ChatRoomPinsRepository
import com.pridatra.chatroom.api.repository.KVCachePinsRepository
import com.pridatra.message.bean.MessageFamilyEnterBean
import com.pridatra.message.bean.official.OfficialGroupEnterBean
import com.pridatra.message.repository.MessageOfficialGroupRepository
import com.pridatra.message.repository.MessageRepository
import com.pridatra.message.repository.TribeMessageRepository
import com.pridatra.message.ui.officialgroup.im.OfficialGroupMsgHelper
import com.pridatra.message.ui.tribe.im.TribeMsgHelper
import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.message.db.entity.HBMessageConversationDO
import hb.utils.StringUtils
import hb.xrequest.launchRequest
import hb.xrequest.launchSimpleRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class MessageConversationViewModel(application: Application) : BaseViewModel(application) {

    companion object {
        const val TAG = "MessageConversationViewModel"
    }

    /**
     * Used by requestOfficialChatEnter both to merge rebuilt official group rows and to hand
     * Failed results to its adapter when a call is throttled or fails.
     */
    val conversationListDataStore by lazy { MessageConversationListDataStore(true, true) }

    /**
     * Set inside the launched tribe request and cleared on both its success and error paths, so
     * requestTribeEnterData returns early while a request is still running.
     */
    private var isTribeLoading = false
    /** 群组入口状态管理 */
    val familyEnterState = MutableStateFlow<MessageFamilyEnterBean?>(null)

    /**
     * Stays null until the first requestOnPartyUserList call; an empty list then means the feature
     * is off or the request failed, which the UI can tell apart from not loaded yet.
     */
    val onPartyUsers = MutableStateFlow<List<OnPartyUserInfoBean>?>(null)

    //是否在匹配的白名单
    val matchWhiteListState =
        MutableLiveData<UiState<Boolean>>(UiState.Empty)


    private val mainHandler = Handler(Looper.getMainLooper())

    private val messageRepository by lazy { MessageRepository() }

    private val baseRepository by lazy { BaseRepository() }

    private val tribeMessageRepository by lazy { TribeMessageRepository() }
    private val officialGroupRepository by lazy { MessageOfficialGroupRepository() }

    val activityBannerState = MutableStateFlow<OperateActivityBean?>(null)
    val hasCardState = MutableStateFlow<Boolean?>(null)  // true=有卡, false=无卡, null=未知


    /**
     * Zero means no official group request has been stamped yet. A call is rejected when a nonzero
     * stamp is under requestIntervalMillis old: stamp 10000 and call at 13000 gives 3000 < 5000,
     * so it is rejected.
     */
    private var lastRequestTime = 0L
    private val requestIntervalMillis = 5000L

    // 私有状态
    private val _kocGroupState = MutableStateFlow<OfficialGroupEnterBean?>(null)
    /**
     * Exposes the same MutableStateFlow instance as _kocGroupState; parseKocGroupData is the only
     * writer shown.
     */
    val kocGroupReadonlyState = _kocGroupState 

    private val _familyDialogState = MutableStateFlow<FamilyAppOperateDialogBean?>(null)
    val familyDialogReadonlyState = _familyDialogState

    /**
     * Has no replay, so a collector that subscribes after saveKocGroupInfo emits a group uuid does
     * not receive it.
     */
    val groupSaveEvents by lazy { MutableSharedFlow<String>() }

    /**
     * The reset runs inside a coroutine, so the null value is set after this call returns, not
     * during it.
     */
    fun clearPushDialogState() {
        viewModelScope.launch {
            _familyDialogState.value = null
        }
    }

    
    /**
     * Writes the fetched unReadNumber into TribeMsgHelper's shared unread state; a null response
     * writes null there.
     */
    private fun getFamilyApplyInfo(familyUuid: String) {
        viewModelScope.launchRequest(
            block = {
                val familyApplyNum =
                    tribeMessageRepository.requestFamilyApplyInfo(familyUuid)
                TribeMsgHelper.familyApplyUnreadState().value = familyApplyNum?.unReadNumber
            },
            onError = {
                true
            }


        )

    }



    /**
     * Emits the bean first, then mirrors it into OfficialGroupMsgHelper. A bean stores its uuid
     * (empty when null), runs doExtra(null) on its last message and saves its agency type; a null
     * bean only resets the stored KOC uuid to empty.
     */
    private fun parseKocGroupData(
        bean: OfficialGroupEnterBean?
    ) {
        viewModelScope.launchSimpleRequest {

            _kocGroupState.emit(bean)

            OfficialGroupMsgHelper.apply {
                if (bean != null) {
                    setKocGroupUuid(
                        bean.groupUuid ?: ""
                    )
                    bean.lastMsg?.doExtra(null)

                    saveGroupAgencyType(
                        groupUuid = bean.groupUuid ?: "",
                        agencyType = bean.isAgencyType
                    )

                } else {
                    setKocGroupUuid("")
                }
            }


        }

    }

    /**
     * Stamps tempTime with the device clock before publishing, so each successful fetch carries a
     * fresh time; on error the previous banner stays in the flow.
     */
    fun requestActivityBanner() {
        viewModelScope.launchRequest(
            block = {
                val activityBanner =
                    baseRepository.requestActivityBanner(BaseAppBannerKeyBean.PRIVATE_CONVERSATION_MESSAGE_LIST.value)
                activityBanner?.tempTime =System.currentTimeMillis()
                activityBannerState.value = activityBanner
            },
            onError = {
                true
            }
        )
    }

    /**
     * The server call runs first, so local rows change only after it succeeds. Then every local
     * conversation is marked read and, when deleteAllConversation is true, only conversations and
     * message contents of type "private_msg" are deleted. The callback receives true after the
     * database work; on error the progress bar is hidden, the callback receives false and the
     * server message is shown in a toast.
     */
    fun requestAllConversationMessageRead(deleteAllConversation: Boolean,callback: (isSuccess: Boolean) -> Unit) {
        showIndeterminateProgressBar()
        launchViewModelRequest(
            block = {
                messageRepository.requestAllConversationRead()
                withContext(Dispatchers.IO) {
                    MessageImDbUtil.conversationDao?.markAllRead()
                    if (deleteAllConversation) {
                        MessageImDbUtil.conversationDao?.deleteByMsgTypes(listOf("private_msg"))
                        MessageImDbUtil.messageContentDao?.deleteByMsgType("private_msg")
                    }
                }

                callback.invoke(true)
                hideIndeterminateProgressBar()


            },
            onError = {

                hideIndeterminateProgressBar()

                callback.invoke(false)

                TimoToast.show(it.responseMsg)
                true
            }
        )

    }

     fun requestOfficialChatEnter() {

        if (lastRequestTime > 0L && System.currentTimeMillis() - lastRequestTime < requestIntervalMillis) {
            // A throttled call does not return silently: it hands the adapter, when present, a
            // hidden Failed result with code -19000 and an empty message.
            conversationListDataStore.adapter?.submitLoadResult(
                PagingLoadResult.Failed(
                    isHidePageMessage = true,
                    code = -19000,
                    msg = ""
                )
            )
            return
        }

        // Only the first call stamps the time before the request; later stamps are set when a
        // request finishes on either path, so the window usually starts at the last completion.
        if (lastRequestTime == 0L){
            lastRequestTime = System.currentTimeMillis()
        }
        launchViewModelRequest(
            block = {

                val officialGroupList =
                    messageRepository.requestOfficialGroupList()


                val kocGroupList = officialGroupList?.filter { it.groupType == 3 }

                if (!kocGroupList.isNullOrEmpty()) {
                    val kocGroup =kocGroupList.getOrNull(0)
                    if (kocGroup != null) {
                        parseKocGroupData(
                            bean = kocGroup

                        )

                        officialGroupList?.remove(kocGroup)
                    }
                } else {
                    // With no such group, the KOC state and the stored KOC uuid are cleared.
                    parseKocGroupData(null)
                }

                officialGroupList?.forEach { officialGroupEnterBeanItem->
                    officialGroupEnterBeanItem.lastMsg?.doExtra(null)
                }

                OfficialGroupMsgHelper.setOfficialGroupList(officialGroupList)

                val groupUUIDMsgIsReadStateMap = hashMapOf<String,Pair<Boolean,Boolean>>()

                val listDatas = arrayListOf<HBMessageConversationDO> ()
                officialGroupList.orEmpty().forEach { officialGroupItem ->

                    OfficialGroupMsgHelper.saveGroupAgencyType(
                        groupUuid = officialGroupItem.groupUuid ?: "",
                        agencyType = officialGroupItem.isAgencyType
                    )

                    // unreadNumber becomes 0 only when the last message has a non-empty msgId and
                    // either matches the id returned by getCurrentLastMsgId or was sent by the
                    // current user; otherwise it is 1. Example: stored "a" and incoming "a" gives
                    // 0; incoming "b" from another user gives 1; an empty msgId gives 1.
                    val unreadNumber:Int
                    val lastTime: Long
                    val lastMsgBean = officialGroupItem.lastMsg
                    if (lastMsgBean != null) {
                        OfficialGroupMsgHelper.apply {
                            saveGroupLastMsg(lastMsgBean)
                            val currentLastMsgId =
                                getCurrentLastMsgId(groupUuid = officialGroupItem.groupUuid ?: "")
                            var isMyClient =
                                (TextUtils.equals(currentLastMsgId, lastMsgBean.msgId))
                            if (!isMyClient) {
                                isMyClient =
                                    lastMsgBean.senderUuid == AccountHelper.getUserUuid()
                            }
                            unreadNumber = if (StringUtils.isNotEmpty(lastMsgBean.msgId) && isMyClient)
                                0
                            else
                                1

                            // A missing createTime falls back to the current server time so the
                            // row still sorts.
                            lastTime = lastMsgBean.createTime ?: ServerTime.currentTimeMillis()


                        }
                    } else {
                        // A group with no last message gets 0 unread and the current server time.
                        unreadNumber = 0
                        lastTime = ServerTime.currentTimeMillis()
                    }


                    // A row is rebuilt when the group is not marked read, or when its non-empty
                    // last msgId differs from the recorded one. Example: read with "a" recorded
                    // and "a" incoming is skipped; "b" incoming is rebuilt.
                    val isGroupReadState = OfficialGroupMsgHelper.isGroupMsgRead(officialGroupItem.groupUuid?:"")
                    val isLastMsgIdUpdated = StringUtils.isNotEmpty(lastMsgBean?.msgId) && OfficialGroupMsgHelper.getRecordedLastMsgId(officialGroupItem.groupUuid?:"") != lastMsgBean?.msgId
                    groupUUIDMsgIsReadStateMap.put(officialGroupItem.groupUuid?:"", Pair(isGroupReadState,isLastMsgIdUpdated))

                    if (!isGroupReadState || isLastMsgIdUpdated) {

                        val hbMessageConversationDO = HBMessageConversationDO()

                        // A failed lookup becomes null, so the row gets priority 0 instead of
                        // aborting the whole refresh.
                        val existDO = runCatching {
                            MessageImDbUtil.getConversationById(officialGroupItem.groupUuid ?: "")
                        }.getOrNull()

                        hbMessageConversationDO.conversationId = officialGroupItem.groupUuid
                        hbMessageConversationDO.msgType = "official_group_msg"

                        hbMessageConversationDO.lastTime = lastTime
                        hbMessageConversationDO.lastReadTime = ServerTime.currentTimeMillis()
                        hbMessageConversationDO.unreadNum = unreadNumber
                        hbMessageConversationDO.msgContent = ""
                        // Keeps any priority already stored locally so the refresh does not reset
                        // the row's ordering.
                        hbMessageConversationDO.priority = existDO?.priority ?: 0

                        hbMessageConversationDO.setMsgContentDOBean(officialGroupItem.lastMsg)
                        listDatas.add(hbMessageConversationDO)


                        // A group marked read that has a new message is flipped back to unread.
                        if (isGroupReadState) {
                            OfficialGroupMsgHelper.setGroupMsgRead(groupUuid = officialGroupItem.groupUuid?:"", msgIsRead = false)
                        }

                        // Records the new id, or an empty one, so a later refresh with the same id
                        // skips this group while it stays marked read.
                        OfficialGroupMsgHelper.recordLastMsgId(
                            groupUuid = officialGroupItem.groupUuid?:"",
                            msgId = lastMsgBean?.msgId ?: ""
                        )

                    }
                }

                if (listDatas.isNotEmpty()) {
                    // The data store is touched only when at least one group produced a row.
                    conversationListDataStore.updateConversationList(listDatas)
                }

                OfficialGroupMsgHelper.officialGroupUpdateEvent().value = null
            
                lastRequestTime = System.currentTimeMillis()


            }, onError = {

                conversationListDataStore.adapter?.submitLoadResult(
                    PagingLoadResult.Failed(
                        isHidePageMessage = true,
                        code = it.code,
                        msg = it.responseMsg
                    ))
                OfficialGroupMsgHelper.officialGroupUpdateEvent().value = null
                lastRequestTime = System.currentTimeMillis()
                true


            }
        )

    }


    /**
     * Resets the throttle and drops any pending main-thread callbacks before the base cleanup.
     */
    override fun onCleared() {
        lastRequestTime = 0L
        mainHandler.removeCallbacksAndMessages(null)
        super.onCleared()

    }

    /**
     * 房间上麦信息
     */
    fun requestOnPartyUserList() {

        // When the feature is off, no request is made and an empty list is published at once.
        if (KVCachePinsRepository.isOnPartyEnabled()) {
            viewModelScope.launchRequest(
                block = {
                    val chatRoomPinsRepository = ChatRoomPinsRepository()
                    val onPartyUserList = chatRoomPinsRepository.requestOnPartyUserList()
                    onPartyUsers.value = onPartyUserList

                },
                onError = {

                    onPartyUsers.value = arrayListOf()
                    true
                }

            )
        } else {
            onPartyUsers.value = arrayListOf()
        }


    }


    fun requestTribeEnterData(lifecycleOwner: LifecycleOwner) {
        // Skips the call while an earlier tribe request is still running.
        if (isTribeLoading) return

        viewModelScope.launchRequest({
            isTribeLoading = true // 加锁

            val groupEnterData = tribeMessageRepository.requestFamilyEnterData()

            // Both tribeSwitch true and isJoinFamily must hold; then the family uuid is stored
            // before the apply count and unread messages are requested.
            if (groupEnterData?.tribeSwitch == true && groupEnterData.isJoinFamily) {

                TribeMsgHelper.setFamilyUuid(groupEnterData.familyUuid)
                TribeMsgHelper.onFamilyJoined()

                getFamilyApplyInfo(groupEnterData.familyUuid.toString())
                TribeMsgHelper.requestFamilyUnreadMsg(0, true,lifecycleOwner, {}, {}, {})
            } else {

                TribeMsgHelper.onFamilyNotJoined()

            }
            // The flow emits after TribeMsgHelper has been updated, so collectors see the helper
            // already in its joined or not-joined state; on error the flow gets null.
            familyEnterState.emit(groupEnterData)
            isTribeLoading = false
        }, {
            familyEnterState.value = null
            isTribeLoading = false // 失败时也要释放锁
            true
        })
    }


     /**
      * The statistics request is launched on its own and not awaited; it pushes tagList and the
      * statistics into the shared app view model. The whitelist branch below runs right away.
      */
     fun requestUserInMatchWhiteList() {
        viewModelScope.launchRequest(block = {
            messageRepository.requestMatchStatistics()?.let {
                com.hb.lib.base.ShareAppViewModel.getInstance().tagList.value = it.tagList
                com.hb.lib.base.ShareAppViewModel.getInstance().setMatchStatistics(it)
            }
        }, onError = { true })
        // Exempt accounts are marked whitelisted immediately and only the card check is made; a
        // null check result counts as no card. On the other path hasCardState is left unchanged.
        if (AccountHelper.isMatchWhiteListExempt()) {
            matchWhiteListState.value = UiState.Success(true)
            // 只查是否有卡片
            viewModelScope.launchRequest(
                block = {
                    val userCardCheckResult = messageRepository.requestUserCardCheck()

                    hasCardState.value = userCardCheckResult?.hasCard() ?: false
                },

                onError = {true}
            )

        } else {
            // A null isWhite and any request error both publish Success(false), so the state
            // leaves Empty once the request finishes.
            viewModelScope.launchRequest(
                block = {
                    val userInMatchWhiteListInfoResult =
                        messageRepository.requestUserInMatchWhiteList()

                    matchWhiteListState.value =
                        UiState.Success(userInMatchWhiteListInfoResult.isWhite ?: false)

                },
                onError = {
                    matchWhiteListState.value = UiState.Success(false)
                    true
                }

            )
        }

    }

    /**
     * Emits the group uuid on groupSaveEvents only after the repository save returns without
     * throwing.
     */
    fun saveKocGroupInfo(
        groupUuid: String,
        groupName: String,
        greetWord: String,
        notice: String,
    ) {
        launchSimpleViewModelRequest(
            block = {
                officialGroupRepository.saveKocGroupInfo(
                    groupUuid = groupUuid,
                    groupName = groupName,
                    greetWord = greetWord,
                    notice = notice
                )
                groupSaveEvents.emit(groupUuid)
            })

    }


}
