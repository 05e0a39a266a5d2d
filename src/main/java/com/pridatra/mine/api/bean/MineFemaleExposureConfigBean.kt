/*
 * Exposure settings for one group; only groupType and exposureValue are non-null, and the caption
 * list is mutable.
 */
package com.pridatra.mine.api.bean

data class MineFemaleExposureConfigBean(
    var groupType: Int,
    var groupName: String?,
    var exposureValue: Int,
    var icon: String?,
    var url: String?,
    var level: Int?,
    var girlChatLevelDetailUrl: String?,
    var girlChatStatisticsRollingCaption: MutableList<MineFemaleChatStatisticsRollingCaptionInfoBean>?
)
