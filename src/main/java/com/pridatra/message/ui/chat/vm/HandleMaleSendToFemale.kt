/*
 * Runs sendMaleMessageToFemale on the IO dispatcher, suspending the caller until it finishes and
 * passing its result back.
 */
package com.pridatra.message.ui.chat.vm

import hb.message.db.entity.HBMessageContentDO

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatPageViewModel.handleMaleSendToFemale(
    messageList: List<HBMessageContentDO>,
    femaleMsg: HBMessageContentDO
) = withContext(Dispatchers.IO) {
    sendMaleMessageToFemale(messageList, femaleMsg)
}
