/*
 * The suspend functions run in the caller's coroutine, so each step after a repository await runs
 * only once that await returns: the loading indicator is dismissed, then tracking, the forum
 * report or the success callback follows. The listener builders return a new object per call,
 * holding their target (a LiveData, a receiver uuid, a gift) in their closures. The conversation
 * listener posts a Result for both outcomes, so one observer sees either a success or a failure.
 */
package com.pridatra.message.router.service

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.hb.lib.base.bean.PartyShareInfoBean
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.dialog.TipDialogConfig
import com.hb.lib.base.kt.postValueSafely
import com.pridatra.api.bean.GiftBean
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.message.api.bean.IntimacyPermissionGroupBean
import com.pridatra.message.repository.MessageRepository
import com.pridatra.message.repository.TribeMessageRepository
import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.message.core.helper.HBMessageAccountHelper
import hb.message.db.HBMessageDBHelper
import hb.message.db.entity.HBAccountInfoDO
import hb.message.db.entity.HBMessageContentDO
import hb.message.db.entity.HBMessageConversationDO
import hb.message.db.intf.HBMessageDataListener
import hb.xstatic.core.XBaseActivity
import org.json.JSONObject

// The request and listener bodies of MessageServiceImpl's service calls.

/** Shares [shareData] (a party or a post, by [shareTypeScene]) into the user's own tribe chat. */
internal suspend fun MessageServiceImpl.share2MyTribeInner(
    context: XBaseActivity,
    shareTypeScene: String,
    bean: PartyShareInfoBean?,
    shareData: JsonObject,
) {
    // The loading indicator shows before the request and is dismissed only after its await
    // returns.
    context.showLoading()
    TribeMessageRepository().shareToMyTribe(shareTypeScene, shareData.toString())
    context.dismissLoading()
    // Only a post share reports to the forum service, with the fixed arguments as they stand; a
    // party share stops here.
    if (shareTypeScene == "POST_TYPE") {
        ForumPinsRouter.getPinsService().sharePostState("12", "1")
    }
}

/** Shares the party of the session [sessionId] into the tribe chat of [uuid]'s tribe. */
internal suspend fun shareToTribeChat(context: XBaseActivity, uuid: String, isMale: Boolean, success: () -> Unit, sessionId: Long) {
    context.showLoading()
    TribeMessageRepository().sharePartyToTribe(uuid, sessionId)
    context.dismissLoading()
    // The tracking call and success() both come after the share request has returned.
    ChatRoomShuTrackUtils.trackShareTribeInvite(true)
    success()
}

/** Sends the thank-you text [content] to [chatUuid] after a gift. */
internal suspend fun MessageServiceImpl.sendPrivateThankMessageInner(chatUuid: String, content: String, impl: MessageServiceImpl, successBlock: () -> Unit) {
    // The text is wrapped as a JSON object, e.g. "Thanks" becomes {"content":"Thanks"}, and
    // successBlock runs after the send returns.
    MessageRepository().sendPrivateMsg(chatUuid, "normal_text", JSONObject().put("content", content).toString())
    successBlock()
}

/** The accounts of the newest private conversations, at most [limit] of them. */
internal fun queryRecentConversationAccountInfoListener(
    liveData: MutableLiveData<Result<List<HBAccountInfoDO>>>,
    limit: Int,
): HBMessageDataListener<List<HBMessageConversationDO>> = object : HBMessageDataListener<List<HBMessageConversationDO>>() {
    override fun onSuccess(result: List<HBMessageConversationDO>) {
        // Null target ids are dropped and duplicates removed, so two conversations with one
        // partner give one account. Unknown accounts are skipped before take(limit), so they do
        // not use up the limit. The sequence is lazy, so lookups stop once limit accounts are
        // found. Example: targets a, null, a, b, c with limit 2 give [a, b]; a limit of 0 gives an
        // empty list.
        val accounts = result.asSequence()
            .mapNotNull { it.targetId }
            .distinct()
            .mapNotNull { HBMessageAccountHelper.getInstance()?.getAccountInfo(it) }
            .take(limit)
            .toList()
        liveData.postValueSafely(Result.success(accounts))
    }

    override fun onFailure(throwable: Throwable) {
        // Failures reach the same LiveData as Result.failure, so the observer tells the two cases
        // apart by the Result.
        liveData.postValueSafely(Result.failure(throwable))
    }
}

internal suspend fun MessageServiceImpl.requestConversationIdByHttp(uuid: String, data: MutableLiveData<String>) {
    data.postValueSafely(MessageRepository().requestConversationId(uuid))
}

/** Tells the user the intimacy at which a call with [targetUuid] unlocks. */
internal suspend fun createCallIntimacyUnLockDialogInner(
    bean: IntimacyPermissionGroupBean?,
    impl: MessageServiceImpl,
    targetUuid: String,
    isCallVideo: Boolean,
    activity: XBaseActivity,
) {
    // A null bean gives a null permission, which the steps below treat as not open.
    val permission = if (isCallVideo) bean?.videoCall else bean?.voiceCall
    // An open permission needs no tip, so the loading indicator is left as it is.
    if (permission?.isOpen == true) {
        return
    }
    activity.dismissLoading()
    // The tip is the intimacy value as text, e.g. 3.5 gives "3.5"; it is "" when the bean, the
    // permission or the value is missing.
    val tip = permission?.intimacyDegreeF?.toString() ?: ""
    ChatTipDialog.newInstance(TipDialogConfig("", tip, activity.getString(android.R.string.ok), showCLoseIcon = false))
        .showDialog((activity as FragmentActivity).supportFragmentManager.beginTransaction())
}

/** Adds the gift [giftInfo] sent to [uuid] to the chat with them as a local gift message. */
internal fun addGiftMessageListener(uuid: String, giftInfo: GiftBean, content: String?): HBMessageDataListener<List<HBMessageContentDO>> =
    object : HBMessageDataListener<List<HBMessageContentDO>>() {
        override fun onSuccess(result: List<HBMessageContentDO>) {
            val message = HBMessageContentDO()
            // The id is "gift_" plus the server time in milliseconds, so two gifts added within
            // the same millisecond would share an id.
            message.msgId = "gift_${ServerTime.currentTimeMillis()}"
            message.msgType = "private_msg"
            message.contentType = "msg_gift"
            // The conversation comes from the query's first message; an empty result leaves it "".
            message.conversationId = result.firstOrNull()?.conversationId ?: ""
            message.senderUuid = AccountHelper.getAccountUuid()
            message.receiverUuid = uuid
            // createTime is in seconds, e.g. 12345678 ms becomes 12345.
            message.createTime = ServerTime.currentTimeMillis() / 1000
            // The describe field is "" when no content was given.
            message.msgContent = JSONObject()
                .put("gift_id", giftInfo.id)
                .put("name", giftInfo.name)
                .put("pic_url", giftInfo.thumbnail)
                .put("describe", content ?: "")
                .toString()
            // The message is only inserted into the local database; this listener makes no
            // request.
            HBMessageDBHelper.insertMessageContent(message)
        }
    }
