package com.pridatra.chatroom.im.bean

import androidx.annotation.Keep
import com.pridatra.chatroom.api.bean.ChatRoomAccountInfoBean

/**
 * The body of a share message in a room (an invitation into the room, a shared post or H5 page):
 * who shared it, its title or description, its picture, the page it opens ([activityUrl]) and the
 * link its footer shows ([shareInfoBean]).
 */
@Keep
class ChatRoomShareInviteBean(
    var accountInfoBean: ChatRoomAccountInfoBean? = null,
    var titleText: String? = null,
    var describe: String? = null,
    var picUrl: String? = null,
    var activityUrl: String? = null,
    /** The shared post's text. */
    var content: String? = null,
    var shareInfoBean: ShareInfoBean? = null
) {
    /** The footer link of the share: its title and where it goes. */
    @Keep
    class ShareInfoBean(
        var linkTitle: String? = null,
        var linkUrl: String? = null
    )
}
