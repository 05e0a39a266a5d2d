/*
 * Holds one joined chat room entry as mutable, mostly nullable fields and turns it into a
 * ChatRoomListBean. The conversion is one positional constructor call, so null defaults are
 * applied there and not in this bean.
 */
package com.pridatra.chatroom.bean

import androidx.annotation.Keep
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.tribe.api.bean.TribeTaillightInfoBean

/**
 * Kept by code shrinking, so class and field names stay as declared.
 */
@Keep
data class ChatRoomJoinListBean(
    var partyId: Long?,
    var coverUrl: String?,
    var title: String?,
    var themeName: String?,
    var themePic: String?,
    var type: Int?,
    var onlineNum: Int?,
    var status: Int?,
    var partyOwnerUuid: String?,
    var playType: Int?,
    var playIcon: String?,
    var tribeTaillightInfo: TribeTaillightInfoBean?,
    var partyLevel: Int? = null,
    var partyLevelIcon: String? = null,
    var notice: String? = null,
    var playIconList: List<String>? = null,
    var officialStatus: Int? = null,
    var primaryPlayIcon: String? = null,
    var nationalFlagUrl: String? = null,
    var themeLabelUrl: String?
) {
    /**
     * 转换成chatroom列表
     */
    fun convertChatRoomListBean(): ChatRoomListBean {
        // Arguments are positional, so their order must match the ChatRoomListBean constructor
        // exactly. A null partyId becomes 0L, null strings become "" and a null count becomes 0.
        // Status gives true only when it equals 1, so both null and 2 give false. onlineNum and
        // themeName each fill two slots. The theme, play, level and notice fields pass through
        // still nullable.
        return ChatRoomListBean(
            this.partyId ?: 0L,
            this.coverUrl ?: "",
            "",
            this.title ?: "",
            this.type ?: 0,
            this.onlineNum ?: 0,
            this.onlineNum ?: 0,
            "",
            this.partyOwnerUuid ?: "",
            "",
            "",
            "",
            this.status != null && this.status == 1,
            false,
            "", "",
            this.nationalFlagUrl ?: "",
            "",
            0,
            this.themeName ?: "",
            "",
            null,
            null,
            this.themePic,
            this.themeName,
            0, 0,
            0, false, null,
            4,
            tribeTaillightInfo,
            this.themeLabelUrl ?: "",
            "", "",
            this.playType,
            this.playIcon,
            this.partyLevel,
            this.partyLevelIcon,
            this.notice,
            this.playIconList,
            this.officialStatus,
            this.primaryPlayIcon
        )
    }
}
