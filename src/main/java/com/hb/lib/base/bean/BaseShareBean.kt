package com.hb.lib.base.bean

import androidx.annotation.Keep

/**
 * Keep stops shrinking from renaming or removing these fields. Every field is nullable, so any
 * share detail may be absent.
 */
@Keep
data class BaseShareBean(
    /** 分享的内容（如：TA超适合你！你也来看看吧？？） */
    var content: String?,
    /** 分享的链接 */
    var url: String?,
    /** 分享的图片的URL */
    var picUrl: String?,
    /** 活动的链接地址 */
    var activityUrl: String?,
    /** 裂变类型 */
    var fissionType: String?,
    /** 邀请码 */
    var inviteCode: String?,
    /** 邀请文案 */
    var inviteText: String?,
    /** 邀请点击跳转链接 标题 */
    var inviteLinkTitle: String?,
    /** 邀请点击跳转链接 链接 */
    var inviteLinkUrl: String?,
    /** 分享触发场景 分享到IM使用 */
    var shareTypeScene: String?,
    /** 语音房分享的主题信息，用于IM分享跳转 */
    var partyTheme: PartyTheme?
)
