/*
 * Holds one chat room background entry read from JSON by the Gson names, passes it between
 * components as a Parcelable, and supplies the identity and content that the adapter diff utility
 * compares.
 */
package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import hb.xadapter.diffutil.XDiffUtilBean
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code from every constructor property, so partyLevel and isSelect
 * travel with the bean too.
 */
@Parcelize
@Keep
data class ChatRoomBackgroundBean(
    /**
     * 自定义标题（app端展示的标题）
     */
    @SerializedName(value = "backgroundName")
    var backgroundName: String?,
    /**
     * 背景url
     */
    @SerializedName(value = "backgroundUrl")
    var backgroundUrl: String?,
    /**
     * 背景id
     */
    @SerializedName(value = "backgroundUuid")
    var backgroundUuid: Long?,
    /**
     * 默认主题标识
     */
    @SerializedName(value = "defaultFlag")
    var defaultFlag: Boolean?,
    /**
     * 过期时间
     */
    @SerializedName(value = "expireTime")
    var expireTime: Long,
    /**
     * 是否免费(true:免费,false:付费)
     */
    @SerializedName(value = "free")
    var free: Boolean?,
    /**
     * 是否永久(true:永久,false:固定过期时间)
     */
    @SerializedName(value = "permanent")
    var permanent: Boolean?,
    /**
     * 背景动效id
     */
    @SerializedName(value = "backgroundEffectsId")
    var backgroundEffectsId: String?,
    var partyLevel: Int?,
    var isSelect: Boolean = false,
) : Parcelable, XDiffUtilBean {
    override fun getDiffContent(): String {
        // A data class toString lists every constructor property, isSelect included, so toggling
        // selection changes the diff content.
        return toString()
    }

    override fun getDiffId(): String {
        // A null uuid becomes "0", so two entries without a uuid share one diff id.
        return "${backgroundUuid ?: 0L}"
    }
}
