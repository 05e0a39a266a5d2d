/*
 * Parcelable pair of a coin amount and a type, both nullable.
 */
package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ObtainCondition(var coins: Int?, var type: Int?) : Parcelable
