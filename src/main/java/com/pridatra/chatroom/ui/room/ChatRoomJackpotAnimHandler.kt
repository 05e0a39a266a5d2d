/*
 * Plays a PAG jackpot animation over the room: a ChatPagView is loaded from the pair's file, gets
 * its text and image layers filled from the event, is sized to the screen width and started, and
 * is then handed to ChatRoomJackpotAnimEndListener.
 */
package com.pridatra.chatroom.ui.room

import androidx.constraintlayout.widget.ConstraintLayout
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.api.event.EventChatRoomJackpotAnim
import hb.download.proxy.pag.ChatPagView
import hb.utils.ScreenUtils
import java.io.File

/**
 * 房间惊喜化动画效果
 */
internal class ChatRoomJackpotAnimHandler(private val activity: ChatRoomActivity) {
    operator fun invoke(first: Pair<File, EventChatRoomJackpotAnim>) {
        val pagView = ChatPagView(activity).apply {
            // Added before the cast below, because addView without params gives the view its
            // parent's default params, which the cast expects to be ConstraintLayout ones.
            activity.binding.root.addView(this)
            first.first.absolutePath.let {
                setPagPath(it)
            }
            //启用缓存
            enableCache()

            bindLifecycle(activity)

            first.second.pagReplaceInfos.let {
                if (it != null && it.isNotEmpty()) {
                    it.forEach {
                        // Only "interText" and "image" layer types are replaced, and null image
                        // values pass as an empty string.
                        if (it.layerType == "interText") {
                            replaceText(it.value, it.layerName)
                        } else if (it.layerType == "image") {
                            replaceImage(
                                ChatWebpUtil.getWebpUrl(it.value ?: "", "USER_ALBUM"), it.layerName
                            )
                        }
                    }
                }
            }

            pagFile?.let {
                //按动画宽高比铺满屏幕宽度
                val ratio = it.width().toFloat() / it.height()
                (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = ScreenUtils.getScreenWidth()
                    height = (ScreenUtils.getScreenWidth() / ratio).toInt()
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = dp2px(100, activity)
                }.also {
                    this.layoutParams = it
                }
            }

            play()
            addListener(ChatRoomJackpotAnimEndListener(activity, this@apply))

        }


    }
}
