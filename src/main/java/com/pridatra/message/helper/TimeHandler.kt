/*
 * Tracks timed "accost" text messages, one per conversation, and once one expires fetches a tip
 * message from the server and stores it. scheduleTask posts a delayed main-looper message, and its
 * callback first checks the task is still current in taskMap. clearByKey cancels a conversation's
 * task by removing it from taskMap, recording its id in clearedMsgIds and rewriting the stored
 * message with expireTime 0. The posted message is not removed, so the callback's checks are what
 * skip it. addTipMessage spaces server requests with a shared counter and writes each result
 * either through the open dataStore or into the DAO.
 */
package com.pridatra.message.helper

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.message.MessageContentDataStore
import com.hb.lib.base.message.db.MessageImDbUtil
import com.pridatra.message.base.NewMessageHelper
import com.pridatra.message.bean.MessageChatTextBean
import com.pridatra.message.repository.MessageRepository
import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.message.db.entity.HBMessageContentDO
import hb.message.db.intf.HBMessageDataListener
import hb.utils.GsonUtils
import hb.utils.Loger
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.launchRequest
import kotlinx.coroutines.delay
import java.util.concurrent.atomic.AtomicInteger

object TimeHandler {
    const val MSG_EXPIRE = 1001
    /**
     * The store of the conversation currently shown. It is null when none is registered.
     */
    private var dataStore: MessageContentDataStore? = null
    /**
     * Holds at most one pending task per conversation id, and the latest scheduled task wins.
     */
    val taskMap = HashMap<String, TimeTask>()
    /**
     * Counts addTipMessage requests that are still running and is used to space them out.
     */
    private val pendingCount = AtomicInteger(0)
    const val BATCH_SIZE = 8 // 每秒批量处理的消息数量
    private val clearedMsgIds = arrayListOf<String>()
    /**
     * Holds the ids of messages already handled by handleAccostTextMsgs, loaded from the cache at
     * startup.
     */
    private val accostMsgIds = arrayListOf<String>()
    const val cacheKey = "cacheAccostMsgData"
    private val repository: MessageRepository by lazy {
        MessageRepository()
    }
    init {
        // The ids are stored comma-joined. An empty cache splits to a single empty string, which
        // the isEmpty check skips.
        val msgIds = KVCacheUtils.getString(cacheKey, "")?.split(",")
        msgIds?.forEach {
            if (!TextUtils.isEmpty(it)){
                accostMsgIds.add(it)
            }
        }
    }
    /**
     * 设置当前的 dataStore
     */
    fun addDataStore(dataStore: MessageContentDataStore){
        TimeHandler.dataStore = dataStore
    }

    /**
     * 移除当前的 dataStore
     */
    fun clearDataStore() {
        dataStore = null
    }

    private val handler = Handler(Looper.getMainLooper()) {
        when(it.what){
            MSG_EXPIRE -> {
                handleAccostTextMsg(it.obj as TimeTask)
            }
        }
        true
    }

    fun scheduleTask(data: HBMessageContentDO){
        // The content must be a MessageChatTextBean or null. Any other type makes this cast throw.
        val textBean = data.hbMessageContentBean as MessageChatTextBean?
        if (textBean != null){
            FemaleRemindHelper.addRemind(data.conversationId)
            val newTask = TimeTask(data.msgId, textBean.expireTime, data.conversationId)
            val oldTask = taskMap[data.conversationId]
            // Rescheduling the same message sends no second delayed message. A different msgId
            // replaces the task, and the old message is then dropped by the check in
            // handleAccostTextMsg.
            if (oldTask?.msgId == newTask.msgId){
                return
            }
            val msg = Message.obtain(handler, MSG_EXPIRE, 0, 0, newTask)
            // If the message expires 10000 ms after server time, the delay is 10 s. A time already
            // past gives a negative delay, which Handler runs without waiting.
            val delay = textBean.expireTime - ServerTime.currentTimeMillis()
            handler.sendMessageDelayed(msg, delay)
            taskMap[data.conversationId] = newTask
            Loger.info("TimeHandler addTask $newTask $delay")
        }
    }

    fun clearByKey(conversationId: String){
        if (taskMap.containsKey(conversationId)){
            Loger.info("TimeHandler clearByKey $conversationId")
            // The key is present because of the containsKey check just above.
            val task = taskMap[conversationId]!!
            val time = task.expireTime
            val msgId = task.msgId
            val removeTask = taskMap.remove(conversationId)
            removeTask?.run {
                // Recording the id stops a query that is already running in handleAccostTextMsg
                // from adding a tip for this message.
                clearedMsgIds.add(this.msgId)
            }
            FemaleRemindHelper.removeRemind(conversationId)
            NewMessageHelper.instance.queryMessagesByIds(listOf(msgId),
                object : HBMessageDataListener<List<HBMessageContentDO>>(){
                    override fun onSuccess(result: List<HBMessageContentDO>?) {
                        if (!result.isNullOrEmpty()){
                            val new = result.firstOrNull()
                            val textBean = new?.hbMessageContentBean as MessageChatTextBean?
                            if (new != null && textBean != null){
                                // Zeroing expireTime and reserializing the content marks the
                                // message as no longer timed; with no open dataStore the stored
                                // message is updated.
                                textBean.expireTime = 0
                                new.msgContent = GsonUtils.toJson(textBean)
                                dataStore?.apply {
                                    updateMessageContent(new)
                                } ?: let {
                                    MessageImDbUtil.messageContentDao?.insert(new)
                                }
                            }
                        }
                    }
                    override fun onFailure(throwable: Throwable) {}
                })
        }
    }

    private fun handleAccostTextMsg(task: TimeTask){
        val msgId = task.msgId
        // A task that was replaced or cleared no longer matches taskMap, so its late callback does
        // nothing.
        if (taskMap[task.conversationId]?.msgId != task.msgId){
            return
        }
        Loger.info("TimeHandler handleAccostTextMsg $task")
        NewMessageHelper.instance.queryMessagesByIds(listOf(msgId),
            object : HBMessageDataListener<List<HBMessageContentDO>>(){
                override fun onSuccess(result: List<HBMessageContentDO>?) {
                    val message = result?.firstOrNull() ?: return
                    // Covers a clearByKey call made after this query started.
                    if (clearedMsgIds.contains(message.msgId)){
                        return
                    }
                    taskMap.remove(task.conversationId)
                    addTipMessage(message)
                }
                // On failure the task stays in taskMap and nothing schedules it again.
                override fun onFailure(throwable: Throwable) {}
            })
    }

    fun handleAccostTextMsgs(msgIds: List<String>){
        // Only ids seen in earlier calls are removed. Repeats within msgIds are kept.
        val filterMsgIds = msgIds.filter { !accostMsgIds.contains(it) }
        if (filterMsgIds.isEmpty()){
            return
        }
        NewMessageHelper.instance.queryMessagesByIds(filterMsgIds,
            object : HBMessageDataListener<List<HBMessageContentDO>>(){
                override fun onSuccess(result: List<HBMessageContentDO>?) {
                    // 记录已处理的消息，避免重复提示
                    accostMsgIds.addAll(filterMsgIds)
                    // Persisting the ids lets the init block skip them after a restart.
                    KVCacheUtils.putString(cacheKey, accostMsgIds.joinToString(","))
                    result?.forEach {
                        addTipMessage(it)
                    }
                }
                // On failure the ids are not recorded, so a later call with the same ids queries
                // again.
                override fun onFailure(throwable: Throwable) {}
            })
    }

    private fun addTipMessage(msg: HBMessageContentDO){
        // The tip is requested for the other party: the receiver if the current user sent the
        // message, otherwise the sender.
        val userUuid = if (TextUtils.equals(msg.senderUuid, AccountHelper.getUserUuid())) msg.receiverUuid else msg.senderUuid
        launchRequest(ShareAppViewModel.getInstance().viewModelScope, {
            pendingCount.addAndGet(1)
            // 计算延迟
            val delayTime = (pendingCount.get() / BATCH_SIZE + if (pendingCount.get() % BATCH_SIZE > 0) 1 else 0)
            if (delayTime > 0){
                delay(delayTime * 1000L)
            }
            val data = repository.getTipMessage(userUuid!!, "accost_text")
            // The tip goes through dataStore only when the open conversation matches the tip's
            // conversation. Otherwise any non-null tip is inserted into the DAO.
            if (StringUtils.isNotEmpty(data?.conversationId) && TextUtils.equals(dataStore?.conversationId, data?.conversationId)){
                dataStore?.updateMessageContent(data)
            }else if (data != null){
                MessageImDbUtil.messageContentDao?.insert(data)
            }
            // The error handler below also decrements, so the count drops on both paths.
            pendingCount.decrementAndGet()
        }, { e -> pendingCount.decrementAndGet();true})
    }
}
