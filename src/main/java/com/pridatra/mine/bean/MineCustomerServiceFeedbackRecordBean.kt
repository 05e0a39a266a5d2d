package com.pridatra.mine.bean

/**
 * @Description: 记录
 */
data class MineCustomerServiceFeedbackRecordBean(
    var id: Long,
    var isDealt: Int,//是否处理 0,未处理,1已处理
    var isRead: Int,//是否点击过
    var feedbackTypeName: String,
    var feedbackSubTypeName:String?,
    var feedbackContent: String,
    var createTime: Long,
    var lastContent: String?,
    var lastTime: Long?,
    var status: Int,//状态 0未回复,1已回复,2,关闭
    var isCustomer:Int//是否是客服回复 0，否(会话中展示)
)
