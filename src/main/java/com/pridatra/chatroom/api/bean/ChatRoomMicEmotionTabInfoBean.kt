/*
 * Parcelable mic emotion entry that can report whether it is locked for the account returned by
 * AppAccountBean.get().
 */
package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import com.hb.lib.base.bean.AppAccountBean
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatRoomMicEmotionTabInfoBean(
    var partyEmoticonUuid: Long,
    var staticPic: String?,
    var name: String?,
    var effectsId: String?,
    var type: Int,
    var extraType: Int,
    var msgCode: String?,
    var nobleLevel: Int?
) : Parcelable {
    //是否上锁
    fun isLock(): Boolean {
        // Missing levels count as 0, so an emotion at level 3 is locked for a level-2 user but not
        // for a level-3 user.
        return (nobleLevel ?: 0) > (AppAccountBean.get().userNobleInfo?.level ?: 0)
    }
}
