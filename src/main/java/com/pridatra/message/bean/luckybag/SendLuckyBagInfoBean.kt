package com.pridatra.message.bean.luckybag

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** A sent lucky bag as its detail page shows it: sender, blessing, state and receivers. */
@Keep
@Parcelize
data class SendLuckyBagInfoBean(
    val senderUuid: String? = null,
    val sendUserAvatar: String? = null,
    val sendUserNickname: String? = null,
    val luckyBagText: String? = null,
    /** The bag's state: taken by all, or expired before that. */
    val isExpiredState: Boolean = false,
    val isReceivedState: Boolean = false,
    /** What the receivers may take / have taken. */
    val allowReceiveAmount: Long? = null,
    /** Hours the bag stays open. */
    val validityPeriod: Int? = null,
    val formatLuckyBagDetailPageCover: String? = null,
    val receiveInfoList: List<LuckyBagReceiverInfoBean>? = null,
) : Parcelable
