/*
 * Runs the official group chat screen: it keeps the group's message list, the @-mention lists of
 * the message being typed, and flows of group details, member details, recall results and notices
 * for the UI to observe. Requests go through the group and wallet repositories inside coroutines,
 * and their results are pushed into those flows or handed to callbacks. Role checks and the group
 * owner used to hide recalls come from the group details loaded by requestOfficialChatInfo, so
 * these checks see role 0 and no owner until that request succeeds. Sending runs buildSendMessage,
 * which adds the local message to the data store, whose callback then calls startSendMessage to
 * post it and report the server copy back.
 */
package com.pridatra.message.ui.officialgroup.vm

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.MineUserAuthInfoBean
import com.hb.lib.base.bean.OperateActivityBean
import com.hb.lib.base.extension.launchBinFlow
import com.hb.lib.base.extension.launchCatching
import com.hb.lib.base.message.callback.MessageLoadCallback
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.at.model.AtUserBean
import com.pridatra.message.api.official.OfficialUserRole
import com.pridatra.message.base.group.GroupChatMessageDataStore
import com.pridatra.message.bean.MessageChatTextBean
import com.pridatra.message.bean.MessageRecallTipBean
import com.pridatra.message.bean.koc.KocExamBean
import com.pridatra.message.bean.koc.KocIntoGroupReportBean
import com.pridatra.message.bean.official.OfficialGroupChatInfoBean
import com.pridatra.message.bean.official.OfficialGroupEduToolBean
import com.pridatra.message.bean.official.OfficialMemberInfoBean
import com.pridatra.message.event.MessageEventRefresh
import com.pridatra.message.helper.ChatGroupRecallHelp
import com.pridatra.message.helper.pm.bubble.BubbleActionSupportHelper
import com.pridatra.message.repository.MessageOfficialGroupRepository
import com.pridatra.message.ui.chat.vm.SensitiveWordEvent
import com.pridatra.message.ui.officialgroup.im.OfficialGroupMsgHelper
import com.pridatra.message.util.MessageKVUtils
import com.pridatra.wallet.api.bean.WalletMarqueeResBean
import com.pridatra.wallet.api.repository.WalletPinsRepository
import hb.common.data.AccountHelper
import hb.message.db.entity.HBMessageContentBeanDO
import hb.message.db.entity.HBMessageContentDO
import hb.utils.Loger
import hb.utils.StringUtils
import hb.xrequest.RequestException
import hb.xrequest.launchRequest
import hb.xstatic.mvvm.XBaseViewModel
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

open class OfficialGroupChatViewModel(app: Application) : XBaseViewModel(app) {

    /**
     * Typed as the official group chat list, with the official mode flag read once when first
     * accessed. onCleared releases it, which also creates it if nothing used it before.
     */
    val messageDataStore by lazy {
        GroupChatMessageDataStore("officialGroupType", OfficialGroupMsgHelper.isOfficialMode())
    }
    /**
     * Becomes true after the first successful requestOfficialChatInfo and never goes back;
     * requireChatInfo refreshes only once it is true.
     */
    private var chatInfoLoaded: Boolean = false
    /**
     * Mentions added while composing, in insertion order. Find, filter and remove use this list
     * first and fall back to atUserCache only when this list is empty.
     */
    private val atUserList = ArrayList<AtUserBean>()
    private val atUserCache = arrayListOf<AtUserBean>()
    /**
     * Shared flows with no replay, so a collector only sees values emitted after it starts
     * collecting.
     */
    val marqueeNoticeFlow by lazy { MutableSharedFlow<WalletMarqueeResBean>() }
    val eduToolFlow by lazy { MutableSharedFlow<List<OfficialGroupEduToolBean>>() }

    //业务参数
    private var withdrawMsgId: String? = null
    private val operateActivityFlow: MutableStateFlow<OperateActivityBean?> =
        MutableStateFlow(null)

    //撤回相关
    val recallHelper by lazy { ChatGroupRecallHelp() }
    /**
     * Holds the withdraw tips found by the last removeRecalledMsgs call. Being a StateFlow,
     * recallFlow gives new collectors the latest list, and emitting a list equal to the current
     * one does not notify anyone.
     */
    private val recallListFlow = MutableStateFlow<List<HBMessageContentDO>?>(null)
    val recallFlow: SharedFlow<List<HBMessageContentDO>?> = recallListFlow.asSharedFlow()

    //      敏感词
    private val sensitiveWordResult = MutableLiveData<Result<SensitiveWordEvent>>()


    // 用户信息流
    private val userInfoFlow = MutableStateFlow<OfficialMemberInfoBean?>(null)
    private val chatInfoFlow = MutableStateFlow<OfficialGroupChatInfoBean?>(null)

    //已读上报
    private var lastReadMsgId: String = ""
    /**
     * True while a send request is running; read through isSendPending.
     */
    private var sending: Boolean = false
    /**
     * Snapshots of the room's unread entry, taken when openRoom succeeds; requestHistoryMsg fails
     * at once when both are null.
     */
    private var lastMsg: HBMessageContentDO? = null
    private var before500Msg: HBMessageContentDO? = null
    private val officialGroupRepository by lazy { MessageOfficialGroupRepository() }
    private val walletPinsRepository by lazy { WalletPinsRepository() }
    val kocIntoGroupReportFlow by lazy { MutableSharedFlow<KocIntoGroupReportBean>() }
    val kocExamFlow by lazy { MutableSharedFlow<Pair<KocExamBean?, Boolean>>() }


    /**
     * The data store is released before the base class clears the ViewModel.
     */
    override fun onCleared() {
        messageDataStore.release()
        super.onCleared()
    }

    fun markSending() {
        sending = true
    }

    /**
     * Filters a batch of messages before display and returns a new list; the input is left
     * unchanged, except that an empty input is returned as the same instance. For each "withdraw"
     * tip whose target is in the same batch: if the tip was sent by the group owner and the target
     * by someone else, the tip is dropped and the target id is added to the host-recalled set;
     * otherwise the target is dropped and the tip stays. Example: owner O recalls member M's
     * message 7 → the tip goes and 7 is remembered; M recalls own 7 → message 7 goes. Tips whose
     * target is not in the batch change nothing.
     */
    fun removeRecalledMsgs(list: ArrayList<HBMessageContentDO>): ArrayList<HBMessageContentDO> {
        if (list.isEmpty()) {
            return list
        }
        val finalList = ArrayList<HBMessageContentDO>()
        finalList.addAll(list)

        val recallList = list.filter {
            TextUtils.equals(it.contentType, "withdraw")
        }
        recallList.forEach {
            // A withdraw message's content bean must be a MessageRecallTipBean or null; any other
            // type makes this cast throw.
            val recallTipBean = it.hbMessageContentBean as MessageRecallTipBean?
            recallTipBean?.withdrawMsgId?.let { withdrawMsgId ->
                //区分是谁被撤回，是房主被撤回还是群成员被撤回
                val withdrawMsgIdBean = list.firstOrNull { it.msgId?.equals(withdrawMsgId) == true }
                if (withdrawMsgIdBean != null) {
                    // The owner comes from the loaded group details; before they load this is
                    // null, and the else branch (drop the target) runs.
                    val userUuid = chatInfoFlow.value?.officialGroup?.userUuid
                    // 撤回者是房主，且被撤回的消息不是房主发的，则不显示撤回消息
                    if (StringUtils.isNotEmpty(withdrawMsgIdBean.senderUuid) && StringUtils.isNotEmpty(userUuid)
                        && TextUtils.equals(it.senderUuid, userUuid)
                        && !TextUtils.equals(withdrawMsgIdBean.senderUuid, userUuid)
                    ) {
                        // removeAll drops every entry equal to this tip, not only the first.
                        finalList.removeAll(listOf(it))
                        Loger.info(
                            "dev",
                            "房主撤回其他人的消息,删除撤回消息reCallMsgBean:${it.msgId}"
                        )
                        OfficialGroupMsgHelper.getHostRecalledMsgIds().add(withdrawMsgIdBean.msgId)
                    } else {
                        // 发送方撤回自己的消息
                        Loger.info(
                            "dev",
                            "发送方撤回自己的消息,删除撤回消息reCallMsgBean:${it.msgId}"
                        )
                        finalList.remove(withdrawMsgIdBean)
                    }
                }
            }

        }
        // Publishes every withdraw tip in the batch, including those left in the returned list,
        // without waiting for the emit.
        viewModelScope.launch {
            recallListFlow.emit(recallList)
        }
        Loger.info("dev", "handleRecallInfo finalList:${list.size} recallList:${recallList.size} filterRecallList:${finalList.size}")
        return finalList
    }

    /**
     * 根据前缀过滤@列表
     */
    fun filterAtUsersByPrefix(input: String, caretPosition: Int) {
        // caretPosition must lie within 0..input.length, or substring throws.
        val prefix = input.substring(0, caretPosition)
        if (atUserList.isNotEmpty()) {
            removeDeletedAtUsers(prefix, atUserList)
        } else {
            if (atUserCache.isNotEmpty()) {
                removeDeletedAtUsers(prefix, atUserCache)
            }
        }
    }

    /**
     * 删除 @用户
     *
     * @param prefixText
     */
    fun removeDeletedAtUsers(prefixText: String, userList: ArrayList<AtUserBean>) {
        // Splitting on "@" gives one part more than the number of @ signs, e.g. "hi @a @b" gives 3
        // parts. Only when there are fewer parts than users, the users at positions 0 until the
        // part count are taken and removed by nickname; e.g. 2 parts and 3 users removes the users
        // at positions 0 and 1.
        val atParts = prefixText.split("@")
        if (atParts.isNotEmpty() && atParts.size < userList.size) {
            val validAtNicknames = userList.subList(0, atParts.size).map { it.nickname }
            // 删除昵称在 validAtNicknames 中的 @用户
            removeAtUsersByNames(userList, validAtNicknames)
        }
    }

    /**
     * Applies a live withdraw tip to the data store. The owner comes from the helper's owner map,
     * keyed by conversation id, which requestOfficialChatInfo fills. When the owner recalls
     * another member's message, the target id goes into the host-recalled set before the target is
     * updated in place, and the tip itself is removed; otherwise the recalled message is removed.
     * A tip whose target is not in the store is ignored.
     */
    fun handleRecallMsg(msgBean: HBMessageContentDO) {
        if (TextUtils.equals(msgBean.contentType, "withdraw")) {
            val recallTipBean =
                msgBean.getHBMessageContentBean(MessageRecallTipBean::class.java)
            if (recallTipBean != null) {
                //获取要撤回的消息
                val recallData = messageDataStore.getMessageList().firstOrNull {
                    it.msgId == recallTipBean.withdrawMsgId
                }

                Loger.debug("dev", "房主撤回其他人的消息 recallData:$recallData  ")
                if (recallData != null) {
                    val userUuid =
                        OfficialGroupMsgHelper.getGroupOwnerUuidMap()[msgBean.conversationId] as String?
                    // 撤回者是房主，且被撤回的消息不是房主发的，则不显示撤回消息
                    if (StringUtils.isNotEmpty(recallData.senderUuid) && StringUtils.isNotEmpty(userUuid)
                        && TextUtils.equals(msgBean.senderUuid, userUuid)
                        && !TextUtils.equals(recallData.senderUuid, userUuid)
                    ) {
                        OfficialGroupMsgHelper.getHostRecalledMsgIds().add(recallData.msgId)
                        Loger.debug(
                            "dev",
                            "房主撤回其他人的消息 recallData msgId:${recallData.msgId} "
                        )
                        messageDataStore.updateMessage(recallData)
                        messageDataStore.removeMessage(msgBean, false)
                    } else {
                        messageDataStore.removeMessage(recallData, false)
                    }
                }
            }
        }
    }


    /**
     * Role checks compare memberRole with the OfficialUserRole levels; >= means any higher level
     * passes too. All of them see 0 until group details are loaded.
     */
    fun isManager(): Boolean {
        return memberRole() >= OfficialUserRole.MANAGER.level
    }

    fun isHost(): Boolean {
        return memberRole() >= OfficialUserRole.HOST.level
    }

    fun isNormalMember(): Boolean {
        return memberRole() == OfficialUserRole.NORMAL.level
    }

    fun isSendPending(): Boolean {
        return sending
    }

    /**
     * Enters the room through the helper, which calls back on start (show loading), on success and
     * on failure (hide loading). On success, the room's unread entry provides lastMsg and
     * before500Msg, the last message is reported as read and stored as the room's last id,
     * load-more is turned off, and only then does success run.
     */
    fun openRoom(
        roomId: String,
        lifecycleOwner: LifecycleOwner,
        success: () -> Unit,
    ) {
        OfficialGroupMsgHelper.enterRoom(
            roomId,
            false,
            lifecycleOwner,
            {
                showLoading()
            },
            { _ ->
                hideLoading()
                // When lastMsg is null, the msgId let below is skipped, so no read report is made.
                lastMsg = OfficialGroupMsgHelper.getUnreadMsgMap()[roomId]?.lastMsg
                before500Msg = OfficialGroupMsgHelper.getUnreadMsgMap()[roomId]?.before500Msg
                lastMsg?.msgId?.let { msgId ->
                    markRoomMsgRead(lastMsg?.conversationId ?: "", msgId)
                    OfficialGroupMsgHelper.setLastMsgId(roomId, msgId)
                }
                messageDataStore.adapter?.setLoadMoreEnable(false)

                success.invoke()
            },
            {
                hideLoading()
            }
        )
    }

    /**
     * 上报新 KOC进群
     *
     */
    fun registerNewMemberReport(roomId: String) {
        // Reports this user joining the room and emits the server result to
        // kocIntoGroupReportFlow.
        viewModelScope.launchRequest({
            val registerReport = officialGroupRepository.requestNewMemberIntoGroupReport(roomId)
            kocIntoGroupReportFlow.emit(registerReport)

        }, { true })

    }

    /**
     * Uses atUserList when it has entries, else atUserCache; null when both are empty.
     */
    fun findAtUser(currentText: String): AtUserBean? {
        if (atUserList.isNotEmpty()) {
            return findAtUserByContent(currentText, atUserList)
        } else if (atUserCache.isNotEmpty()) {
            return findAtUserByContent(currentText, atUserCache)
        } else {
            return null
        }
    }

    /**
     * 查找 @用户  如果输入的消息体包含 @信息，则拿出当前的@用户
     *
     * @param currentText
     * @param atList
     */
    fun findAtUserByContent(
        currentText: String,
        atList: ArrayList<AtUserBean>,
    ): AtUserBean? {
        // 创建副本，避免并发修改
        val safeAtList = ArrayList(atList)
        // The list is scanned from the most recently added user, and the first whose nickname
        // occurs anywhere in the text wins. Example: [Ann, Anna] with text "hi @Anna" checks
        // "Anna" first and returns it. A null nickname becomes "", which every text contains, so
        // such a user matches whenever it is reached.
        return if (safeAtList.isNotEmpty()) {
            var atUserInfo: AtUserBean? = null
            for (bean in safeAtList.reversed()) {
                val atNickname = bean.nickname ?: ""
                if (currentText.contains(atNickname)) {
                    atUserInfo = bean
                    break
                }
            }
            atUserInfo
        } else {
            null
        }
    }


    /*----------------------群缓存数据相关-----------------------*/

    /**
     * 将缓存的 @用户列表转为 JSON
     *
     */
    fun getAtCacheJson(): String {
        // Produces a JSON array of {account_uuid, at_account_name} objects, the same shape
        // parseAtUsers reads; an empty cache gives "".
        if (atUserCache.isNotEmpty()) {
            val fileArray = JsonArray()
            for (atUserBean in atUserCache) {
                val fileObj = JsonObject()
                fileObj.addProperty("account_uuid", atUserBean.accountUuid)
                fileObj.addProperty("at_account_name", atUserBean.nickname)
                fileArray.add(fileObj)
            }
            return fileArray.toString()
        }
        return ""
    }

    /**
     * 根据msgId删除本地MessageList数据
     *
     * @param msgId
     */
    fun removeMsgById(msgId: String) {
        // Finds the first message with this id, removes it from the failed-message store and the
        // data store, then picks a message to publish as the room's last message and save as last
        // content.
        val messageList = messageDataStore.getMessageList()
        var removeMsg: HBMessageContentDO? = null
        var index2 = -1
        var count = 0
        for (message in messageList) {
            if (message.msgId == msgId && removeMsg == null) {
                removeMsg = message
            }
            // This runs on every pass, so after the loop index2 is the last index, size - 1,
            // whether or not a match was found.
            index2 = count
            count++
        }
        if (removeMsg != null) {
            MessageKVUtils.removeFailedMsg(removeMsg.msgId ?: "", removeMsg.conversationId ?: "")
            messageDataStore.removeMessage(removeMsg, false)

            // The size is read again after removeMessage. With index2 = 4, entry 3 is picked; with
            // index2 = 0, entry 0 is picked.
            if (index2 in 0..<messageList.size) {
                val message = messageList[if (index2 == 0) 0 else index2 - 1]
                OfficialGroupMsgHelper.getLastMessageFlow().value = message
                MessageKVUtils.saveLastMsgContent(message.msgContent ?: "")
            }
        }
    }

    /**
     * 群教育工具
     *
     * @param groupUuid
     */
    fun requestGroupEduTool(groupUuid: String) {
        // A null result is emitted as an empty list, so collectors always get a list.
        viewModelScope.launchRequest({
            val list = officialGroupRepository.requestGroupEduTool(groupUuid)
            eduToolFlow.emit(list ?: emptyList())
        }, { true })
    }

    /**
     * 历史消息
     *
     * @param isFromHistory  是否是历史消息 true 是，false 否
     * @param successCall 成功回调
     * @param failureCall 失败回调
     */
    fun requestHistoryMsg(
        roomId: String, isFromHistory: Boolean, successCall: (List<HBMessageContentDO>) -> Unit,
        failureCall: (RequestException?) -> Unit,
    ) {
        // Without either unread anchor the failure callback gets null at once. Otherwise success
        // receives the data store's current list; the failure branch hides loading first.
        if (lastMsg == null && before500Msg == null) {
            failureCall.invoke(null)
        } else {
            viewModelScope.launchRequest({
                val messageList = messageDataStore.getMessageList()
                successCall.invoke(messageList)
            }, {
                hideLoading()
                failureCall.invoke(it)
                true
            })
        }
    }

    /**
     * Appends without checking for duplicates; removal and lookup later pick the most recent
     * match.
     */
    fun addAtUser(info: AtUserBean) {
        atUserList.add(info)
    }

    fun requireChatInfo(
        roomUuid: String, noAtGroupBlock: () -> Unit
    ) {
        // Refreshes only after a first successful load, with an empty success block.
        if (chatInfoLoaded) {
            requestOfficialChatInfo(roomUuid, {}, noAtGroupBlock)
        }
    }

    /**
     * 获取 koc 考试相关信息
     *
     * @param groupUuid
     */
    fun requestKocExamInfo(groupUuid: String, isClick: Boolean) {
        // isClick travels with the result so the collector can tell a user-triggered request from
        // another one.
        viewModelScope.launchRequest({
            val examInfo = officialGroupRepository.requestKocExamInfo(groupUuid)
            kocExamFlow.emit(Pair(examInfo, isClick))
        }, { true })
    }


    /**
     * 根据 atUserInfo删除对应的 @用户
     *
     * @param atUserInfo
     */
    fun removeAtUser(atUserInfo: AtUserBean) {
        // Removes from atUserList when it has entries, else from atUserCache.
        if (atUserList.isNotEmpty()) {
            removeAtUserFrom(atUserInfo, atUserList)
        } else if (atUserCache.isNotEmpty()) {
            removeAtUserFrom(atUserInfo, atUserCache)
        }
    }


    /**
     * 跑马灯公告
     *
     * @param noticeType
     */
    fun requestMarqueeNotice(noticeType: Int) {
        // Unlike the other requests, this one goes through launchBinFlow and the wallet
        // repository.
        launchBinFlow(
            {
                val notice = walletPinsRepository.requestMarqueeNotice(noticeType)
                marqueeNoticeFlow.emit(notice)
            },
            { true }
        )
    }

    /**
     * Removes only the last-added user with a matching nickname. The index in the reversed copy is
     * mapped back: with size 5 and reversed index 1, removeAt(3) runs.
     */
    fun removeAtUserFrom(bean: AtUserBean, list: ArrayList<AtUserBean>) {
        var removeIndex = -1
        val filterList = list.reversed()
        for ((index, atUserBean) in filterList.withIndex()) {
            if (atUserBean.nickname == bean.nickname) {
                removeIndex = index
                break
            }
        }
        if (removeIndex != -1) {
            list.removeAt(list.size - 1 - removeIndex) // 反向删除
        }
    }

    /**
     * Each name removes at most one user, the first match from the start; a name listed twice
     * removes two users with that nickname.
     */
    fun removeAtUsersByNames(
        atList: ArrayList<AtUserBean>,
        validAtValues: List<String?>,
    ) {
        if (atList.isNotEmpty() && validAtValues.isNotEmpty()) {
            for (atUserValue in validAtValues) {
                val atUser = atList.find { it.nickname == atUserValue }
                if (atUser != null) {
                    atList.remove(atUser)
                }
            }
        }
    }

    /**
     * 获取群成员信息
     *
     */
    fun requestMemberUserInfo(roomUuid: String, userUuid: String) {
        // On success the member details replace userInfoFlow; on failure it is set to null, so
        // observers see the previous member cleared.
        viewModelScope.launchRequest({
            showLoading()
            val userInfo = officialGroupRepository.requestOfficialMemberInfo(roomUuid, userUuid)
            hideLoading()
            userInfoFlow.value = userInfo
        }, {
            hideLoading()
            userInfoFlow.value = null
            false
        })
    }

    fun getOperateActivityFlow(): MutableStateFlow<OperateActivityBean?> {
        return operateActivityFlow
    }

    /**
     * Same JSON shape as getAtCacheJson, built from the current mentions; empty gives "".
     */
    fun getAtUsersJson(): String {
        if (atUserList.isNotEmpty()) {
            val fileArray = JsonArray()
            for (atUserBean in atUserList) {
                val fileObj = JsonObject()
                fileObj.addProperty("account_uuid", atUserBean.accountUuid)
                fileObj.addProperty("at_account_name", atUserBean.nickname)
                fileArray.add(fileObj)
            }
            return fileArray.toString()
        }
        return ""
    }

    /**
     * 获取官方群详情
     *
     * @param roomUuid
     * @param successBlock
     */
    fun requestOfficialChatInfo(roomUuid: String, successBlock: () -> Unit, noAtGroupBlock: () -> Unit) {
        // On success marks details as loaded, stores the owner uuid ("" when absent) in the helper
        // for handleRecallMsg, publishes the details, then runs successBlock. On failure, B27003
        // and B27004 publish a bean with null group and member that carries only the status,
        // B27007 runs noAtGroupBlock and leaves the flow as it was, and any other status clears it
        // to null.
        viewModelScope.launchRequest({
            val officialGroupChatInfoBean = officialGroupRepository.requestOfficialChatInfo(roomUuid)
            if (!chatInfoLoaded) {
                chatInfoLoaded = true
            }
            //缓存群房主的 uuid
            val userUuid = officialGroupChatInfoBean.officialGroup?.userUuid ?: ""
            OfficialGroupMsgHelper.putGroupOwnerUuid(roomUuid, userUuid)

            chatInfoFlow.value = officialGroupChatInfoBean
            successBlock.invoke()
        }, { ex ->
            when (ex.responseStatus) {
                "B27003", "B27004" -> {
                    chatInfoFlow.value =
                        OfficialGroupChatInfoBean(null, null, ex.responseStatus)
                }
                "B27007" -> {
                    noAtGroupBlock()
                }
                else -> {
                    chatInfoFlow.value = null
                }
            }
            false
        })
    }

    fun getChatInfoFlow(): MutableStateFlow<OfficialGroupChatInfoBean?> {
        return chatInfoFlow
    }


    /**
     * 获取管理员列表
     *
     * @param roomId
     * @param successBlock
     */
    fun requestOfficialManagerList(roomId: String, successBlock: () -> Unit) {
        // Fetches only when the helper asks for a refresh of this room or official mode is on. The
        // helper's manager state is cleared first, then the same server list is stored twice as
        // separate copies, and each non-empty member uuid goes into the manager uuid set; a null
        // list leaves both lists empty.
        if (OfficialGroupMsgHelper.needRequestManagerList(roomId) || OfficialGroupMsgHelper.isOfficialMode()) {
            viewModelScope.launchRequest({
                val officialMemberList = officialGroupRepository.requestOfficialManagerList(roomId)
                OfficialGroupMsgHelper.clearManagerList()
                val spadeManagerSet: MutableList<OfficialMemberInfoBean> = ArrayList()
                if (officialMemberList != null) {
                    spadeManagerSet.addAll(officialMemberList)
                }
                OfficialGroupMsgHelper.setSpadeManagers(spadeManagerSet)
                val allManagerSet: MutableList<OfficialMemberInfoBean> = ArrayList()
                if (officialMemberList != null) {
                    allManagerSet.addAll(officialMemberList)
                }
                OfficialGroupMsgHelper.setAllManagers(allManagerSet)
                if (officialMemberList != null) {
                    for (info in officialMemberList) {
                        val userUuid = info.userUuid ?: ""
                        if (StringUtils.isNotEmpty(userUuid)) {
                            OfficialGroupMsgHelper.getManagerUuids().add(userUuid)
                        }
                    }
                }
                successBlock.invoke()
            }, { true })
        }
    }

    /**
     * @param roomId
     * @param isPinTop  true 置顶ing，false 取消置顶
     * @param successBlock
     */
    fun requestPinTopNoticeChange(roomId: String, isPinTop: Boolean, successBlock: () -> Unit) {
        // successBlock runs before hideLoading; failure only hides loading.
        viewModelScope.launchRequest({
            showLoading()
            officialGroupRepository.requestPinTopNoticeChange(roomId, isPinTop)
            successBlock.invoke()
            hideLoading()
        }, {
            hideLoading()
            false
        })
    }


    /**
     * True for every action except set_manager and cancel_manager; requestUserController returns
     * it from its error block.
     */
    private fun isNotManagerAction(action: String, exception: RequestException): Boolean = !TextUtils.equals(action, "set_manager") && !TextUtils.equals(action, "cancel_manager")

    /**
     * 已读上报
     *
     * @param roomUuid
     * @param msgId
     */
    fun markRoomMsgRead(roomUuid: String, msgId: String) {
        // Only non-empty, all-digit ids are reported, and only if newer than the last one.
        // Example: last "120" skips "95" and reports "130". An id too long for a Long parses as 0.
        if (StringUtils.isNotEmpty(roomUuid)
            && StringUtils.isNotEmpty(msgId)
            && TextUtils.isDigitsOnly(msgId)
        ) {
            val oldReadMsgId = lastReadMsgId
            val newMsgId = msgId.toLongOrNull() ?: 0L
            val lastMsgId = lastReadMsgId.toLongOrNull() ?: 0L

            if (StringUtils.isEmpty(lastReadMsgId) || (StringUtils.isNotEmpty(lastReadMsgId) && newMsgId > lastMsgId)) {
                viewModelScope.launchRequest({
                    // Assigned when the request starts rather than after the response, so later
                    // calls compare against this id while it is in flight; the error block
                    // restores the previous value.
                    lastReadMsgId = msgId
                    officialGroupRepository.requestRoomMsgRead(roomUuid, msgId)
                    lastReadMsgId = msgId
                    OfficialGroupMsgHelper.setReadMsgId(roomUuid, msgId)
                }, {
                    lastReadMsgId = oldReadMsgId
                    true
                })
            }
        }
    }

    fun requestUserController(
        roomUuid: String,
        userUuid: String,
        action: String,
        successTask: () -> Unit
    ) {
        // successTask runs only after the repository call returns without throwing.
        viewModelScope.launchRequest({
            officialGroupRepository.requestUserController(roomUuid, userUuid, action)
            successTask.invoke()
        }, { ex ->
            isNotManagerAction(action, ex)
        })
    }

    // 获取用户信息流
    fun getUserInfoFlow(): MutableStateFlow<OfficialMemberInfoBean?> {
        return userInfoFlow
    }

    /**
     * 重置用户信息
     *
     */
    fun resetUserInfo() {
        // Clears member details inside launchCatching.
        viewModelScope.launchCatching(
            {
                userInfoFlow.value = null
            },
            { }
        )
    }

    /**
     * 当前用户在官方群中的成员角色
     */
    fun memberRole(): Int {
        // 0 when details are not loaded or carry no member entry.
        if (chatInfoFlow.value == null) {
            return 0
        }
        return chatInfoFlow.value!!.officialGroupMember?.memberRole ?: 0
    }

    /**
     * Builds the payload for a text or voice message, adds the local message to the data store,
     * and starts the send from the store's callback. The account_info JSON holds uuid, name,
     * avatar, role and authStatus, which is 1 only when liveness auth is true. Types other than
     * text and voice send input unchanged.
     */
    fun buildSendMessage(
        roomId: String,
        input: String?,
        contentType: String,
        extraJson: String,
        atSomeone: String?,
        actionMessage: HBMessageContentDO?,
    ) {
        //        构造account_info 属性
        var createAccountInfo: String? = input
        var localMsg = input
        var newContent = localMsg
        var newAtSomeone = atSomeone ?: ""

        val accountInfo = JsonObject()
        accountInfo.addProperty("uuid", AccountHelper.getAccountUuid())
        accountInfo.addProperty("accountName", AccountHelper.getAccountName())
        accountInfo.addProperty("avatar", AppAccountBean.get().getRealAvatar())
        accountInfo.addProperty("memberRole", memberRole().toString())
        val userAuthInfo: MineUserAuthInfoBean? = AppAccountBean.get().getUserAuthInfo()
        accountInfo.addProperty(
            "authStatus",
            if (userAuthInfo != null && userAuthInfo.isLivenessAuth == true) 1 else 0
        )

        if (TextUtils.equals("official_group_text", contentType)) {
            val bean = actionMessage?.getHBMessageContentBean(MessageChatTextBean::class.java)
            // A mention list already on the message's bean wins; otherwise the one passed in is
            // written onto the bean.
            if (TextUtils.isEmpty(bean?.atSomeone)) {
                bean?.atSomeone = newAtSomeone
            } else {
                newAtSomeone = bean?.atSomeone ?: ""
            }

            val contentInfo = JsonObject()
            if (!TextUtils.isEmpty(newAtSomeone)) {
                // Each "@nickname" in the content becomes "$s". Example: "hi @Ann" with [Ann]
                // becomes "hi $s".
                val atList = parseAtUsers(newAtSomeone)
                for (info in atList) {
                    newContent =
                        newContent?.replace("@" + info.nickname, "\$s") ?: "" //替换 @用户 为 $s
                }
                contentInfo.addProperty("content", newContent)
            } else {
                contentInfo.addProperty("content", localMsg)
            }

            val reply = BubbleActionSupportHelper.getReplyContent()
            if (reply.isNotEmpty()) {
                contentInfo.addProperty("reply", reply)
            }

            if ((bean?.mWithDrawMsgId ?: "").isNotEmpty()) {
                withdrawMsgId = bean?.mWithDrawMsgId ?: ""
                contentInfo.addProperty("withdrawMsgId", bean?.mWithDrawMsgId ?: "")
                contentInfo.addProperty("withdrawMsgSenderUuid", bean?.withdrawMsgSenderUuid ?: "")
                //撤回消息特殊字段
                contentInfo.addProperty("describe", "recall msg")
            } else {
                contentInfo.addProperty("describe", localMsg)
            }
            contentInfo.addProperty("describe", localMsg)
            contentInfo.addProperty("at_someones", newAtSomeone)
            contentInfo.addProperty("account_info", accountInfo.toString())
            createAccountInfo = contentInfo.toString()
        } else if (TextUtils.equals("official_group_voice", contentType)) {
            try {
                // Voice input must itself be a JSON object; if parsing fails, the raw input is
                // sent unchanged.
                val contentInfo = JSONObject(localMsg ?: "")
                contentInfo.put("at_someones", newAtSomeone)
                contentInfo.put("account_info", accountInfo.toString())
                createAccountInfo = contentInfo.toString()
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }
        // The account info is also written onto the local message's content bean.
        val hbMessageContentBeanDO =
            actionMessage?.getHBMessageContentBean(HBMessageContentBeanDO::class.java)
        hbMessageContentBeanDO?.setAccountInfo(accountInfo.toString())
        hbMessageContentBeanDO?.familyAccountBean

        // Read before the helper and the data store receive the message.
        val oldMsgId = actionMessage?.msgId

        OfficialGroupMsgHelper.onSendMessage(actionMessage)

        // The store hands a load callback to this block; startSendMessage later passes the server
        // copy into it.
        messageDataStore.addMessage(actionMessage) { loadCallback ->
            startSendMessage(
                roomId,
                createAccountInfo,
                contentType,
                extraJson,
                actionMessage,
                oldMsgId,
                loadCallback
            )
        }
        // Records the message as the room's pending send.
        OfficialGroupMsgHelper.getSendingMsgMap().put(roomId, actionMessage)
    }

    private fun startSendMessage(
        roomId: String,
        msgContent: String?,
        contentType: String,
        extraJson: String,
        bean: HBMessageContentDO?,
        oldMsgId: String?,
        loadCallback: MessageLoadCallback,
    ) {
        // The sending flag is cleared on both the success and the failure path. A failed message gets sendStatus
        // -2, and a refresh event is posted for it.
        launchBinFlow({
            sending = true
            // The server copy goes through doExtra(null) before reaching the data store; a null
            // result is passed on as null.
            val sent = officialGroupRepository.sendOfficialGroupMsg(roomId, msgContent ?: "", contentType, extraJson, false)
            sending = false
            loadCallback.onLoadMessage(sent?.apply { doExtra(null) }, false, false, -1)
        }, { msg ->
            sending = false
            bean?.sendStatus = -2
            when(msg.responseStatus){
                "B03001"->{
                    // B03001 is sent to the sensitive-word LiveData together with the failed
                    // message; any other status is shown as a toast.
                    sensitiveWordResult.value = Result.success(SensitiveWordEvent(bean,msg.responseMsg))
                }
                else->{
                    TimoToast.show(msg.responseMsg)
                }
            }
            XEventBus.post(MessageEventRefresh(bean))

            true
        })
    }

    /**
     * Reads a JSON array of {account_uuid, at_account_name} objects. Example: two elements give
     * max = 1, and the loop reads i = 0 and 1, then stops; an empty array gives max = -1 and
     * nothing is read. A parse error stops the loop, keeping the users read before it.
     */
    private fun parseAtUsers(atSomeones: String): List<AtUserBean> {
        val atBeans = ArrayList<AtUserBean>()
        if (!TextUtils.isEmpty(atSomeones)) {
            try {
                val json = JSONArray(atSomeones)
                // 最后一个元素的下标
                val max = json.length() - 1
                if (max >= 0) {
                    var i = 0
                    while (true) {
                        val `object` = json.getJSONObject(i)
                        val bean = AtUserBean(
                            `object`.getString("account_uuid"),
                            `object`.getString("at_account_name")
                        )
                        atBeans.add(bean)
                        if (i == max) break
                        i++
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return atBeans
    }

    fun getSensitiveWordResult(): MutableLiveData<Result<SensitiveWordEvent>>{
        return sensitiveWordResult
    }

    /**
     * Same account JSON as the one built inside buildSendMessage.
     */
    fun buildAccountInfo(): String {
        val accountInfo = JsonObject()
        accountInfo.addProperty("uuid", AccountHelper.getAccountUuid())
        accountInfo.addProperty("accountName", AccountHelper.getAccountName())
        accountInfo.addProperty("avatar", AppAccountBean.get().getRealAvatar())
        accountInfo.addProperty("memberRole", memberRole().toString())
        val userAuthInfo: MineUserAuthInfoBean? = AppAccountBean.get().getUserAuthInfo()
        accountInfo.addProperty(
            "authStatus",
            if (userAuthInfo != null && userAuthInfo.isLivenessAuth == true) 1 else 0
        )
        return accountInfo.toString()
    }
}
