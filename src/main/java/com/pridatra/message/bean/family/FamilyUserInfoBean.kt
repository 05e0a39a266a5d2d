package com.pridatra.message.bean.family

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The account as a member of its tribe (the tribe chat sends it along with each message as its
 * account_info): [memberRole] 3 is the tribe's owner; [mute]: the member may not talk; the tribe's
 * notice ([tribeNotice], changed with [tribeNoticeVersion]); [voiceSwitch] 0: no voice notes.
 */
@Keep
data class FamilyUserInfoBean(
    @SerializedName("member_role") var memberRole: Int? = null,
    @SerializedName("mute") var mute: Boolean? = null,
    @SerializedName("nick_name") var nickName: String? = null,
    @SerializedName("avatar") var avatar: String? = null,
    @SerializedName("gender") var gender: Int? = null,
    @SerializedName("avatar_frame_effects_id") var avatarFrameEffectsId: String? = null,
    @SerializedName("avatar_frame_icon") var avatarFrameIcon: String? = null,
    @SerializedName("use_dressing") var useDressing: FamilyDressBean? = null,
    @SerializedName("is_talent") var isTalent: Int? = null,
    @SerializedName("rank_index") var rankIndex: Int? = null,
    @SerializedName("rank_type") var rankType: Int? = null,
    @SerializedName("is_diy_avatar_frame") var isDiyAvatarFrame: Int? = null,
    @SerializedName("avatar_frame_diy_text") var avatarFrameDiyText: String? = null,
    @SerializedName("tribe_notice") var tribeNotice: String? = null,
    @SerializedName("tribe_notice_version") var tribeNoticeVersion: String? = null,
    @SerializedName("voice_switch") var voiceSwitch: Int? = null,
    @SerializedName("can_send_image") var canSendImage: Int? = null
) {
    /** The member may send pictures in the chat (can_send_image 1). */
    fun canSendImage(): Boolean = canSendImage == 1
}
