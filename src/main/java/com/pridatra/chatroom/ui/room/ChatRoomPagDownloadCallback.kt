/*
 * Plays a theme activity PAG animation when its resource download succeeds. The head of the effect
 * queue is polled. If the view model still holds a theme act config, the view is shown, loaded,
 * given the user's avatar in its avatar layer and played. A remove listener is attached before
 * playback so the view leaves the layout when the animation ends.
 */
package com.pridatra.chatroom.ui.room

import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.api.bean.ChatRoomThemeActConfigBean
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hb.download.proxy.EffectResResp
import hb.download.proxy.ResourceDownloadInterface
import hb.download.proxy.pag.ChatPagView
import hb.kotlin_extension.visible
import java.util.PriorityQueue

internal class ChatRoomPagDownloadCallback(
    private val activity: ChatRoomActivity,
    private val view: ChatPagView,
    private val bean: ChatRoomThemeActConfigBean,
) : ResourceDownloadInterface {
    override fun onInvalidResource(message: String?, requestCode: Int) {
    }

    override fun onError() {
        super.onError()
    }

    override fun downloadResourceSuccess(
        index: Int,
        effectQueue: PriorityQueue<EffectResResp?>
    ) {
        if (effectQueue.peek() != null) {
            val effectResResp = effectQueue.poll() ?: return
            // Playback is skipped when the resource path is null or when the theme config was
            // cleared during the download.
            if (effectResResp.resourcePath() != null && (activity.viewModel() as ChatRoomViewModel).themeActConfig.value != null) {
                view.visible()
                view.setPagPath(effectResResp.resourcePath())
                view.prepare()
                view.addListener(ChatRoomPagRemoveListener(activity, view))
                view.replaceLayerImage(
                    ChatWebpUtil.formatImageUrl(
                        bean.userAvatar.orEmpty(),
                        "USER_ALBUM"
                    ),
                    "avatar"
                )
                view.play()
                // The act uuid is saved only after playback starts, and a missing uuid is stored
                // as an empty string.
                ChatRoomHelper.getInstance().saveThemeActUuid(bean.actUuid.orEmpty())
            }
        }
    }

    override fun onDownloading(path: String?) {
        super.onDownloading(path)
    }
}
