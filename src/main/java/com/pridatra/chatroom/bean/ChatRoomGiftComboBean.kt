/*
 * Groups a gift with its combo count, goodsNum and sendUuid string.
 */
package com.pridatra.chatroom.bean

import com.pridatra.api.bean.GiftBean

data class ChatRoomGiftComboBean(
    var giftInfo: GiftBean,
    var comboCount: Int,
    var goodsNum: Int,
    var sendUuid: String
)
