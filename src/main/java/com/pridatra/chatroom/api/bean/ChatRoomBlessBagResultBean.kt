/*
 * Carries a chat room blessing bag result as a Parcelable data class, so it can travel between
 * Android components; @Keep stops shrinking tools from removing or renaming it.
 */
package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.hb.lib.base.bean.BaseCommonRewardInfoBean
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class ChatRoomBlessBagResultBean(//祝福包实体类
    var blessUuid: Long?,
    var avatar: String?,
    var bagEndTime: Long?,
    var nowCoins: Int?,
    var bagCoins: Int?,
    var reachUserCount: Int?,
    var rewards: List<BaseCommonRewardInfoBean>?,
    var totalBagsNum: Int?,
    var userName: String?,
    var userUuid: String?,

    var wealthLevel: WealthLevel?,
    var bagTime: Int?,//祝福包时间
    var specifyUserUuid: String?,
    var receiveCondition: ObtainCondition?,

): Parcelable
