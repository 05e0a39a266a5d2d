/*
 * Finishes sending a tribe chat message by sending params through the repository and then
 * reconciling the server copy with the local pending one. The steps run in order: notify
 * TribeMsgHelper, delete the row for finalDeleteMessageId, report to the callback, then copy group
 * ids, the image path and the send status. After that it handles text mentions or a recall, stores
 * the message, deletes the localDeleteMsgId rows and posts a refresh. A null repository result
 * returns early and skips the callback and every later step.
 */
package com.pridatra.message.ui.tribe

import android.text.TextUtils
import com.hb.lib.base.message.callback.MessageLoadCallback
import com.hb.lib.base.message.db.MessageImDbUtil
import com.pridatra.message.bean.MessageChatImageBean
import com.pridatra.message.bean.MessageChatTextBean
import com.pridatra.message.bean.MessageRecallTipBean
import com.pridatra.message.event.MessageEventRefresh
import com.pridatra.message.event.MessageRecallBeanEvent
import com.pridatra.message.ui.tribe.im.TribeMsgHelper
import hb.message.db.entity.HBMessageContentBeanDO
import hb.message.db.entity.HBMessageContentDO
import hb.utils.EventBusUtils
import hb.utils.StringUtils
import hb.xstatic.tools.XEventBus
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TribeChatViewModel.sendMessageFlow(
    params: HashMap<String, String>,
    localContentUi: HBMessageContentDO?,
    finalDeleteMessageId: String,
    sendCallback: MessageLoadCallback,
    localDeleteMsgId: String,
    groupUuid: String,
) {
    val mMessageContentDOTarget = mTribeRepository.sendMessage(params) ?: return
    if (localContentUi != null) {
        localContentUi.msgId = mMessageContentDOTarget.msgId
        mMessageContentDOTarget.isShowTime = localContentUi.isShowTime
    }
    val newMsgId = mMessageContentDOTarget.msgId

    TribeMsgHelper.onMessageSent(newMsgId)

    // The outer check avoids switching to the IO dispatcher when there is nothing to delete.
    if (StringUtils.isNotEmpty(finalDeleteMessageId)) {
        //需要删除的消息ID
        withContext(Dispatchers.IO) {
            if (StringUtils.isNotEmpty(finalDeleteMessageId)) {
                MessageImDbUtil.getMessageContentDao()?.deleteByMsgId(finalDeleteMessageId)
            }
        }
    }

    // The callback is invoked before the group ids and send status below are set on this same
    // object.
    sendCallback.onLoaded(mMessageContentDOTarget, true, true)

    mIsSensitiveRetry = false
    mMessageContentDOTarget.conversationId = groupUuid
    mMessageContentDOTarget.groupUuid = groupUuid
    if (localContentUi != null) {
        localContentUi.conversationId = groupUuid
        localContentUi.groupUuid = groupUuid
    }
    val messageBeanTarget: HBMessageContentBeanDO? = mMessageContentDOTarget.hbMessageContentBean
    if (localContentUi != null) {
        localContentUi.msgId = mMessageContentDOTarget.msgId
        mMessageContentDOTarget.isShowTime = localContentUi.isShowTime
        val messageBeanSrc: HBMessageContentBeanDO? =
            localContentUi.hbMessageContentBean
        if (messageBeanTarget is MessageChatImageBean && messageBeanSrc is MessageChatImageBean) {
            // The sent message receives the local bean's localImageUrl.
            messageBeanTarget.localImageUrl = messageBeanSrc.localImageUrl
        }
    }

    mMessageContentDOTarget.sendStatus = 0
    localContentUi?.sendStatus = 0
    // For text messages the extra data is read first, before the family handling runs. The current
    // @-mention list then becomes the previous-send list, which is kept as it was when the current
    // list is empty, and the current list is cleared.
    if (TextUtils.equals(
            "family_text",
            mMessageContentDOTarget.contentType
        )
    ) {
        mMessageContentDOTarget.readDBDoExtra()
        val messageTextBean = mMessageContentDOTarget.hbMessageContentBean as MessageChatTextBean?
        messageTextBean?.prepareHandleForFamily(true)

        //把数据从发送移动到上一次发送保存
        if (mAtUserList.isNotEmpty()) {
            mAtUserSecondList.clear()
            mAtUserSecondList.addAll(mAtUserList)
        }
        mAtUserList.clear()
    }
    // A recall message posts a recall event with mWithdrawMsgId, or an empty string when that is
    // null, and then clears the previous-send mention list.
    if (TextUtils.equals(
            "withdraw",
            mMessageContentDOTarget.contentType
        )
    ) {
        //撤回消息
        mMessageContentDOTarget.readDBDoExtra()
        val messageBean = mMessageContentDOTarget.hbMessageContentBean as MessageRecallTipBean?
        if (messageBean != null) {
            EventBusUtils.post(
                MessageRecallBeanEvent(
                    mMessageContentDOTarget, mWithdrawMsgId ?: ""
                )
            )
        }
        mAtUserSecondList.clear()
    }
    mDataStore.addMessage(mMessageContentDOTarget)
    // localDeleteMsgId is passed whole to deleteMessagesByIds, after the message has been added to
    // the data store.
    if (!TextUtils.isEmpty(localDeleteMsgId)) {
        withContext(Dispatchers.IO) {
            MessageImDbUtil.getMessageContentDao()?.deleteMessagesByIds(localDeleteMsgId)
        }
    }
    // Posted last, so listeners refresh only after the storage and deletion steps have finished.
    XEventBus.post(MessageEventRefresh(null, true))
}
