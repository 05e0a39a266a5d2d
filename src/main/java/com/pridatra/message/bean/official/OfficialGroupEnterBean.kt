package com.pridatra.message.bean.official

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import hb.message.db.entity.HBMessageContentDO

/**
 * An official group the user is in, as the conversation list shows it (MessageRepository
 * .requestOfficialGroupList): its id, name, cover, kind (3: the user's KOC group), owner and
 * state, whether it is an agency group, and its last message.
 */
@Keep
class OfficialGroupEnterBean(
    @SerializedName("group_uuid") var groupUuid: String? = null,
    @SerializedName("group_name") var groupName: String? = null,
    @SerializedName("show_cover_url") var showCoverUrl: String? = null,
    @SerializedName("group_type") var groupType: Int = 0,
    @SerializedName("group_status") var groupStatus: Int = 0,
    @SerializedName("owner_uuid") var ownerUuid: String? = null,
    @SerializedName("is_agency_type") var isAgencyType: Boolean = false,
    @SerializedName("last_msg") var lastMsg: HBMessageContentDO? = null,
)
