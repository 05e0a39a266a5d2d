package com.pridatra.account.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * 注销/退出前提醒：正在等待你回复的聊天对象（无则 userUuid 为空）
 */
@Keep
@Parcelize
data class AccountUserChatInfoBean(
    var userUuid: String? = null,
    var nickName: String? = null,
    var avatar: String? = null,
) : Parcelable
