package com.pridatra.message.bean.family

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The account as a member of its tribe (the tribe chat sends it along with each message as its
 * account_info): [memberRole] 3 is the tribe's owner; [mute]: the member may not talk.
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
    @SerializedName("avatar_frame_diy_text") var avatarFrameDiyText: String? = null
)
