package hb.message.expand.bean

import cn.taqu.lib.okhttp.model.IDoExtra
import cn.taqu.lib.okhttp.model.IResponseInfo
import com.google.gson.annotations.SerializedName
import hb.message.db.entity.HBMessageContentBeanDO

/**
 * The common part of a private-chat message content: the paid-message expiry, the tip type
 * ("danger", "call_warning"), the sender's avatar for notifications and the new-female first
 * message marks. Each content type extends it; doExtra finishes a bean once it is parsed.
 */
open class MessageChatPayBean : HBMessageContentBeanDO(), IDoExtra {

    @SerializedName("title_tail")
    var titleTail: String? = null

    @SerializedName("expire_time")
    var expireTime: Long = 0L

    @SerializedName("tip_type")
    var tipType: String? = null

    @SerializedName("user_avatar_url")
    var userAvatarUrl: String? = null

    @SerializedName("is_new_female_first_msg")
    var isNewFemaleFirstMsg: Boolean = false

    @SerializedName("bus_expire_time")
    var busExpireTime: Long = 0L

    @SerializedName("bus_text_first_item")
    var busTextFirstItem: String? = null

    @SerializedName("bus_text_second_item")
    var busTextSecondItem: String? = null

    override fun doExtra(info: IResponseInfo<out IResponseInfo<*>>?) {
    }
}
