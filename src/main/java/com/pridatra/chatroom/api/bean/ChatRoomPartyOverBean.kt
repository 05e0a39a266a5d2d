/*
 * Carries the end-of-party summary with host details, room stats, follow state, recommended
 * parties and tribe invite info; doExtra rewrites the avatar URL and passes the response info to
 * each recommended party.
 */
package com.pridatra.chatroom.api.bean

import androidx.annotation.Keep
import cn.taqu.lib.okhttp.model.IDoExtra
import cn.taqu.lib.okhttp.model.IResponseInfo
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil

@Keep
data class ChatRoomPartyOverBean(
    var avatar: String?,
    var coverUrl: String?,
    var frameUrl: String?,
    var height: Int?,
    var maxOnlineUser: Int?,
    var nickName: String?,
    var partyId: Long?,
    var receiveGoldCoin: Int?,
    var roomMinute: Int?,
    var title: String?,
    var userUuid: String?,
    var width: Int?,
    var hostEntranceShow: Boolean?,
    var hostEntranceUrl: String?,
    var isFollowed: Boolean,
    var recommendPartyList: List<RecommendPartyBean>?,
    var partyOverInviteTribeList: ChatRoomPartyOverTirbeInviteInfoBean? = null

) : IDoExtra {
    override fun doExtra(info: IResponseInfo<IResponseInfo<*>?>?) {
        // A null avatar is passed on as an empty string, so the conversion call always receives a
        // value.
        avatar = ChatWebpUtil.toHostWebpUrl(avatar ?: "", ChatHostHelper.getUserAlbumUrl2())
        // The mapped list is discarded, and a null list is skipped.
        recommendPartyList?.map {
            it.doExtra(info)
        }
    }
}
