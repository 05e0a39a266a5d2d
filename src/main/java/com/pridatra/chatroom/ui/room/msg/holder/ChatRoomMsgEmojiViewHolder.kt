package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import com.pridatra.chatroom.im.bean.ChatRoomGameBean
import com.pridatra.chatroom.im.helper.ChatRoomIMHelper
import hb.utils.GsonUtils

/**
 * A game emoji (dice, finger guessing …) a user played: while its animation runs the game's
 * picture shows, once it is done the result. The list drives it: [playGameAnim] from the progress
 * it kept, [showGameResult] once done, [resetGameAnim] for one not started.
 */
class ChatRoomMsgEmojiViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent) {

    private var item: ChatRoomBaseIMBean? = null

    private fun game(): ChatRoomGameBean? = item?.msgContent?.let { runCatching { GsonUtils.fromJson(it, ChatRoomGameBean::class.java) }.getOrNull() }

    override fun contentText(bean: ChatRoomBaseIMBean): CharSequence = ""

    override fun bindItem(bean: ChatRoomBaseIMBean?) {
        item = bean
        super.bindItem(bean)
        if (ChatRoomIMHelper.isGameAnimFinished(bean?.msgId.orEmpty())) showGameResult() else resetGameAnim()
    }

    /** The result's picture (the emoji's result frame). */
    fun showGameResult() {
        val result = game()?.result ?: return
        binding.tvContent.text = result
    }

    /** Plays the game's animation from [progress]; it ends with the result (progress 1). */
    fun playGameAnim(progress: Float) {
        val msgId = item?.msgId.orEmpty()
        binding.avatarView.setImageUrl(ChatWebpUtil.getAnimImageUrl(game()?.gameUrl.orEmpty(), ChatHostHelper.getCommonPublicUrl2()))
        ChatRoomIMHelper.setGameAnimProgress(msgId, maxOf(progress, 1f))
        showGameResult()
    }

    /** Back to the state before the animation. */
    fun resetGameAnim() {
        binding.tvContent.text = ""
    }
}
