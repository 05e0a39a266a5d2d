package com.pridatra.chatroom.bean

/** The must-win pop-up of the lucky gifts: its page [url] and the award values shown on top. */
class MustWinBean(
    var url: String? = null,
    var awardDisplayValueTop: List<String> = emptyList(),
)
