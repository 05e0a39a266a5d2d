/*
 * Sends a share message into a tribe chat and records it locally, reports the share, then scrolls
 * to the newest message.
 */
package com.pridatra.message.ui.tribe

import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.constants.ShareTypeScene
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.message.ui.tribe.im.TribeMsgHelper
import hb.message.db.entity.HBMessageContentDO
import kotlinx.coroutines.delay

/**
 * 聊天分享文本
 */
suspend fun TribeChatViewModel.shareTextSend(
    shareType: String, viewModel: TribeChatViewModel, familyUuid: String, sendMessage: String
) {
    val messageRepository = viewModel.getModelTribeRepository()
    val hbMessageDetailDo: HBMessageContentDO?

    when (shareType) {
        "PARTY_THEME_TYPE" -> {
            // PARTY_THEME_TYPE has its own repository call; every other type, POST_TYPE included,
            // goes through the generic share send.
            hbMessageDetailDo = messageRepository.sendPartyThemeShare(familyUuid, sendMessage, shareType)
        }

        else -> hbMessageDetailDo = messageRepository.sendShareMessage(familyUuid, sendMessage, shareType)
    }
    hbMessageDetailDo?.let {
        // TribeMsgHelper records the sent id only when both the result and its msgId are non-null.
        it.msgId?.let {
            TribeMsgHelper.addSentMsgId(
                it
            )
        }
    }
    viewModel.dataStore.addMessage(hbMessageDetailDo)
    viewModel.lastTimeFlow.emit(System.currentTimeMillis())


    //分享成功后调用上报接口
    val sceneType: String = ShareTypeScene.getScene(shareType)
    //帖子类型分享时上报帖子Uuid
    val businessUuid: String =
        if (shareType == "POST_TYPE") ForumPinsRouter.pinsService.requestSharePostUuid() else ""
    ShareAppViewModel.getInstance()
        .reportShareSuccess(sceneType, "2", businessUuid, "")
    //分享帖子需要课分享行为埋点
    if (shareType == "POST_TYPE") {
        ForumPinsRouter.pinsService.sharePostState("12", "1")
    }


    // The scroll target is read after the 500 ms wait, so it is the last index at that moment;
    // with 3 messages it is 2, and with an empty list it is -1.
    delay(500)
    viewModel.dataStore.scrollToPosition(viewModel.dataStore.getMessages().size - 1)
}
