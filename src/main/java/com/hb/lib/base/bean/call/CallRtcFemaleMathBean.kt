/*
 * Holds a female-side RTC match result whose fields Gson fills by their serialized names, and
 * turns it into a CallChannelInfo for the call layer. The isVideo flag selects the call type, and
 * the mapping reads it again at call time rather than using the callType field.
 */
package com.hb.lib.base.bean.call

import com.google.gson.annotations.SerializedName
import com.hb.lib.base.bean.CallChannelInfo
import com.hb.lib.base.bean.CallType
import com.hb.lib.base.bean.DiscountMatchInfoBean
import hb.common.data.AccountHelper

/**
 * 女性匹配RTC数据返回
 */
data class CallRtcFemaleMathBean(
    @SerializedName("channelName") var channelName: Long,
    @SerializedName("serialId") var serialId: String?,
    @SerializedName("uid") var uid: Int,
    @SerializedName("mode") var mode: Int,
    @SerializedName("agoraToken") var agoraToken: String, //token
    @SerializedName("isDeduction") var isDeduction: Boolean = AccountHelper.isMale(),
    @SerializedName("freezeSeconds") var freezeSeconds: Int,
    @SerializedName("quitMatchSeconds") var quitMatchSeconds: Int,
    @SerializedName("waitTimeoutSeconds") var waitTimeoutSeconds: Int,  //等待超时秒数
    @SerializedName("matchReminders") var matchReminders: ArrayList<String>?, //分钟回调点
    var isVideo: Boolean = false, // 是否视频通话
    var transactionId: String?, //交易id
    @SerializedName("discountMatchInfo") var discountMatchInfo: DiscountMatchInfoBean? = null,
    var endPoint: Int?
) {

    /** Video or voice (CallType.value) of the matched call. */
    @SerializedName("callType")
    var callType: Int = if (isVideo) CallType.VIDEO.value else CallType.AUDIO.value

    /**
     * Builds a fresh CallChannelInfo on each call, so changes to isVideo after construction reach
     * the result even though callType keeps its first value.
     */
    fun mapCallChannelInfo(): CallChannelInfo {
        // The Long channel name is passed as its decimal string; code is 401 for video and 301 for
        // audio, and needBeauty is always true.
        return CallChannelInfo(null, null, agoraToken, channelName.toString(),
            if (isVideo) CallType.VIDEO.value else CallType.AUDIO.value, uid,
            mode = mode,
            isDeduction = isDeduction, serialId = serialId, code = if (isVideo) 401 else 301,
            transactionId = transactionId, needBeauty = true, endPoint = endPoint).apply {
            waitTimeoutSeconds = this@CallRtcFemaleMathBean.waitTimeoutSeconds
            // Assigns the same list instance, so later changes to either object's list show in
            // both.
            matchReminders = this@CallRtcFemaleMathBean.matchReminders
            quitMatchSeconds = this@CallRtcFemaleMathBean.quitMatchSeconds
            freezeSeconds = this@CallRtcFemaleMathBean.freezeSeconds
        }
    }


}
