/*
 * Holds one dress item as JSON read through Gson and as a Parcelable, so it can be passed between
 * Android components. Gson maps most fields by their SerializedName key, and the last three by
 * their own property names.
 */
package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Keep stops shrinking from removing or renaming this class, which Gson's reflection depends on.
 */
@Keep
@Parcelize
data class ChatRoomDressBean(
    @SerializedName("category")
    var category: Int?,
    @SerializedName("dressDesc")
    var dressDesc: String?,
    @SerializedName("dressEffectsId")
    var dressEffectsId: Long?,
    @SerializedName("dressIcon")
    var dressIcon: String?,
    @SerializedName("dressName")
    var dressName: String?,
    @SerializedName("dressUuid")
    var dressUuid: Long?,
    @SerializedName("expiredTime")
    var expiredTime: Long,
    @SerializedName("isUsed")
    var isUsed: Boolean?,
    @SerializedName("type")
    var type: Int?,
    @SerializedName("userUuid")
    var userUuid: String?,
    @SerializedName("price")
    var price: Long?,
    // 是否支持自定义 1-支持
    var isDiy: Int?,
    // 自定义配置信息
    var diyInfo: DressDiyInfoBean?,
    var dressContent: String?,
) : Parcelable {
    /**
     * True only when isDiy is exactly 1, so null or any other value gives false.
     */
    fun supportDiy() = isDiy == 1
}
