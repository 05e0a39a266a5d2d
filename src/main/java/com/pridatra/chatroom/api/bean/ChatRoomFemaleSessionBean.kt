package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @Description: 女神会话
 */
@Parcelize
data class ChatRoomFemaleSessionBean(
    var partyId: Long?,
    var page: Int?,
    var userInfolist: MutableList<FemaleUserBean>?,
    var isMoreData: Boolean?,
    var actTitle:String?,
    var themeLabel:String?,
    var mikeUserList:MutableList<String>?,
) : Parcelable
