/*
 * Carries a chat room entry's account info, relation users and effect ids as a Parcelable event;
 * through IChatRoomEffectEvent it reports the car effect id and car price, and helper checks tell
 * which decorations are present.
 */
package com.pridatra.chatroom.api.event

import android.os.Parcelable
import androidx.annotation.Keep
import com.pridatra.chatroom.api.bean.ChatRoomAccountInfoBean
import com.pridatra.chatroom.api.bean.IChatRoomEffectEvent
import com.pridatra.chatroom.api.bean.RelationUser
import hb.utils.StringUtils
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class EventChatRoomNewIncome(
    var accountInfo: ChatRoomAccountInfoBean?,
    var cpNickname: String?,
    var incomeContent: CharSequence,
    var carPrice: String,
    var enterFloatingEffectsId: String,
    var leftUser: RelationUser?,
    var rightUser: RelationUser?,
    var partyRelationshipEffectId: String?,
    var relationshipEnterPartyEffectId: String?,
    var relationshipArEnterPartyEffectId: String?
) : IChatRoomEffectEvent, Parcelable {
    /**
     * When accountInfo or its carEffectsId is null this yields an empty string, not null.
     */
    override val effectId: String
        get() = accountInfo?.carEffectsId?.toString() ?: ""

    override val price: String
        get() = carPrice

    /**
     * A null accountInfo or frame id is treated as 0, so either one means no frame; hasCar follows
     * the same rule.
     */
    fun hasAvatarFrame() = (accountInfo?.avatarFrameEffectsId ?: 0L) != 0L

    fun hasCar() = (accountInfo?.carEffectsId ?: 0L) != 0L

    /**
     * Only null counts as absent, so an empty nickname still returns true.
     */
    fun hasCp() = cpNickname != null

    fun hasEnterFloatingEffect(): Boolean = StringUtils.isNotEmpty(enterFloatingEffectsId)
}
