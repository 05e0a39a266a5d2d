package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.hb.lib.base.bean.BaseCommonRewardInfoBean
import kotlinx.parcelize.Parcelize

/**
 * 祝福礼包信息Bean
 */
@Parcelize
@Keep
data class ChatRoomBlessBagInfoBean(
    var blessUuid: Long?,                      // 祝福ID
    var avatar: String?,                       // 头像
    var bagEndTime: Long?,                     // 礼包结束时间
    var nowCoins: Int?,                        // 当前金币
    var obtainCondition: ObtainCondition?,     // 领取条件
    var reachUserCount: Int?,                  // 达成用户数
    var rewards: List<BaseCommonRewardInfoBean>?,                    // 奖励列表
    var totalBagsNum: Int?,                    // 礼包总数
    var userName: String?,                     // 用户名
    var userUuid: String?,                     // 用户UUID
    var wealthLevel: WealthLevel?,             // 财富等级
) : Parcelable
