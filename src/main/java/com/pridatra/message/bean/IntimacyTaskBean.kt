/*
 * Intimacy task entry with titles, a button state, a jump URL and optional header info.
 */
package com.pridatra.message.bean

import androidx.annotation.Keep

@Keep
data class IntimacyTaskBean(
    /**
     * 任务大标题国际化
     */
    var mainTitle: String?,
    /**
     * 任务小标题国际化
     */
    var subTitle: String?,
    /***
     * 按钮状态，值为1表示按钮发亮置灰，值为0表示按钮暗色不置灰
     */
    var buttonStatus: Int?,
    /**
     * 按钮的跳转urls
     */
    var buttonJumpUrl: String?,
    var extraTitle: String?,
    /***
     * 中控任务是否支持拉起活动，值为true表示支持、值为false表示不支持
     */
    var supportTaskLaunch: Boolean?,
    var taskHeaderInfo: IntimacyTaskInfoBean? = null
) {
    fun isBtnNormal(): Boolean {
        // Only status 1 counts as normal; 0, null or any other value gives false.
        return buttonStatus == 1
    }
}
