package com.pridatra.chatroom.api.bean

import androidx.annotation.Keep
import cn.taqu.lib.okhttp.model.IDoExtra
import cn.taqu.lib.okhttp.model.IResponseInfo
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil

/**
 * A room recommended on the party-over screen ([ChatRoomPartyOverBean.recommendPartyList]); its
 * cover path is made a full url once the answer arrives, as the over bean does with the avatar.
 */
@Keep
data class RecommendPartyBean(
    var partyId: Long? = null,
    var title: String? = null,
    var coverUrl: String? = null
) : IDoExtra {
    override fun doExtra(info: IResponseInfo<IResponseInfo<*>?>?) {
        coverUrl = ChatWebpUtil.toHostWebpUrl(coverUrl ?: "", ChatHostHelper.getUserAlbumUrl2())
    }
}
