package com.pridatra.message.bean.airdrop

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One air drop of a tribe chat's knock list (the drops members can still open). */
@Keep
data class MessageAirDropListRespBean(
    @SerializedName("airdrop_record_uuid") var airdropRecordUuid: String? = null,
    @SerializedName("status") var status: Int? = null,
    /** When the drop can be opened, server time in ms. */
    @SerializedName("open_time") var openTime: Long? = null,
    /** When the drop expires, server time in ms. */
    @SerializedName("expire_time") var expireTime: Long? = null
)
