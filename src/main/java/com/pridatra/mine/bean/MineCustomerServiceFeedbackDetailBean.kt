/*
 * Holds one feedback item with its reply thread; imgUrl defaults to an empty string and list to a
 * new empty ArrayList when the caller omits them.
 */
package com.pridatra.mine.bean

/**
 * @Description: 反馈详情
 */
data class MineCustomerServiceFeedbackDetailBean(
    var id: Long,
    var createTime:Long,
    var feedbackTypeName: String,
    var feedbackSubTypeName: String?,
    var userEmail: String,
    var feedbackContent: String,
    var imgUrl: String?="",
    var isCanConReply:Int?,
    var status: Int,
    var list:MutableList<MineCustomerServiceFeedbackReplyBean> = arrayListOf()

){
    /**
     * One reply in the thread; replyPic defaults to an empty string, and isCustomer is an Int
     * flag.
     */
    data class MineCustomerServiceFeedbackReplyBean(
        var replyContent: String,
        var replyTime: Long,
        var replyPic: String?="",
        var isCustomer:Int,
        var createTime:Long,
    )
}
