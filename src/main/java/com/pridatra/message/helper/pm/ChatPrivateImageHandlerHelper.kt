package com.pridatra.message.helper.pm

import com.hb.lib.base.message.db.MessageImDbUtil
import com.pridatra.message.bean.MessageChatImageBean
import hb.utils.GsonUtils

/**
 * Private photos of the chat page: the ones the server says were viewed are marked viewed in the
 * IM store (the holders blur a private photo until it is).
 */
object ChatPrivateImageHandlerHelper {

    /** [viewedMsgIds]: the private photos of the conversation that have been viewed. */
    fun handlePrivacyPhotoState(viewedMsgIds: List<String>?) {
        if (viewedMsgIds.isNullOrEmpty()) return
        val dao = MessageImDbUtil.instance.getMessageContentDao() ?: return
        dao.getByMsgIds(viewedMsgIds)?.forEach { message ->
            val bean = message.getHBMessageContentBean(MessageChatImageBean::class.java) ?: return@forEach
            bean.setHasChatViewed(true)
            message.setHBMessageContentBean(bean)
            message.msgContent = GsonUtils.getGson().toJson(bean)
            dao.insert(message)
        }
    }
}
