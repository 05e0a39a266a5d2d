package com.pridatra.chatroom.im.bean

import com.pridatra.chatroom.api.bean.ChatRoomAccountInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomCpUserInfoBean

/**
 * The body of a text or barrage message: the [content], the sender's account and CP (cp_info),
 * and the spans the screen draws them with once made.
 */
class ChatRoomTextBean(
    var content: String? = null,
    var cpInfoBean: ChatRoomCpUserInfoBean? = null,
) {
    var accountInfoBean: ChatRoomAccountInfoBean? = null
    var contentSpan: CharSequence? = null
    /** The user the text @-mentions (tapping the text opens them). */
    var atSomeoneBean: ChatRoomAccountInfoBean? = null
    var cpContentSpan: CharSequence? = null
}
