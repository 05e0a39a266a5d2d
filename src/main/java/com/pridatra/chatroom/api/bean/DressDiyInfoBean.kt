/*
 * Custom text settings that Gson parses and that are passed between components as a Parcelable.
 */
package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class DressDiyInfoBean(
    var textLimit: Int?,
    @SerializedName("diyText") var content: String?,
    @SerializedName("isAudit") var status: Int?,
    var editTimes: Int?,
    var background: String?
) : Parcelable
