package com.pridatra.tribe.bean

import com.pridatra.tribe.api.bean.TribeMedalBean
import com.pridatra.tribe.api.bean.TribeMemberGenderRate
import com.pridatra.tribe.api.bean.TribeTaillightInfoBean
import com.pridatra.tribe.api.bean.TribeTalentStarBean

/**
 * @ClassName TribeHomeInfoBean
 * @Description 部落信息
 */
data class TribeHomeInfoBean(
    //是否申请过
    var hasApply: Boolean?,
    //是否有部落
    var haveFamily: Boolean?,
    //天赋中心是否已解锁
    var isUnLockTalent: Boolean?,
    //解锁部落天赋中心需要的最小部落等级
    var unLockTalentMinLevelSegmentName: String?,
    //部落身份
    var memberRole: Int?,
    //部落天赋列表
    var talentList: MutableList<TribeTalentInfo>?,
    //部落信息
    var tribeInfo: TribeInfo?,
    //部落等级信息
    var tribeLevelInfo: TribeLevelInfo?,
    var tribeTaillightInfo: TribeTaillightInfoBean?,
    //天赋中心h5Url
    var talentCenterH5Url: String?,
    // 天赋中心详情h5Url
    var talentCenterDescH5Url: String?,
    // 部落数据中心h5Url
    var tribeDataCenterH5Url: String?,
    // 部落等级详情h5Url
    var tribeLevelDescH5Url: String?,
    // 部员城市占比
    var memberCityRate: Int?,
    // 部员男女占比
    var memberGenderRate: TribeMemberGenderRate?,
    //所有部员
    var memberList: MutableList<TribeMemberInfo>?,
    // 部落排行榜
    var topRank: TribeRankTopBean?,
    // 部落可用天赋点
    var talentCount: Int?,
    var tribeMedal: MutableList<TribeMedalBean>?,
    /**
     * 是否点亮过天赋
     */
    var isTalent: Boolean?,
    var talentStar: TribeTalentStarBean?,
    /**
     * 部落解散相关状态
     * 4 部落冷却中(不可加入)
     */
    var disbandStatus: Int?,
    var disbandRelationContent: String?,
    var strengthKeepConfDTO: TribeStrengthKeepBean?
) {
    /**
     * 部落冷却中(不可加入)
     */
    val isTribeDisbandCoolingState
        get() = disbandStatus == 4
}
