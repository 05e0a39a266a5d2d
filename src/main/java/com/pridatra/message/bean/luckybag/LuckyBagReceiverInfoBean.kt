package com.pridatra.message.bean.luckybag

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** One receiver of a lucky bag: who took it, when and how much. */
@Keep
@Parcelize
data class LuckyBagReceiverInfoBean(
    val userUuid: String? = null,
    val receiveUserAvatar: String? = null,
    val receiveUserNickname: String? = null,
    val formatTime: String? = null,
    val amount: Long? = null,
) : Parcelable {
    companion object {
        /** The row shown while nobody has taken the bag yet (no uuid: the row stays hidden). */
        @JvmStatic
        fun empty() = LuckyBagReceiverInfoBean()
    }
}
