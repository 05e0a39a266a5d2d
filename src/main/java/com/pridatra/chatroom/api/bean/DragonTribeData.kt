/*
 * Parcelable holder for a tribe's cover URL, name and taillight info, all nullable and mutable.
 */
package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import com.pridatra.tribe.api.bean.TribeTaillightInfoBean
import kotlinx.parcelize.Parcelize

@Parcelize
data class DragonTribeData(
    var coverUrl: String?,
    var name: String?,
    var tribeTaillightInfo: TribeTaillightInfoBean?
) : Parcelable
