package com.pridatra.message.bean

import androidx.annotation.Keep

/**
 * The new user card shown at the top of a first chat (MessageChatCardView): the partner's info,
 * album pictures, latest post and the card's two lines of text.
 */
@Keep
class NewChatUserCardInfoBean {
    var userInfo: ChatUserCardInfoBean? = null
    var pic: List<String>? = null
    var post: PostInfo? = null
    var doc: List<String>? = null

    /** The partner's latest post as the card shows it: its text and picture. */
    @Keep
    class PostInfo {
        var postUuid: String? = null
        var doc: String? = null
        var pic: String? = null
    }
}
