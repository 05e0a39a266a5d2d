/*
 * Holds one forum feed item as a parcelable, Gson-friendly bean, and also stands in for non-post
 * feed rows by way of the companion factories, which return placeholder items typed 10001 for a
 * carousel banner and 97 for an ad slot. Views read its helpers to decide layout and behaviour:
 * image-post and chat-room checks by type, greeting eligibility, the location-and-time caption and
 * the topic state. The topic state is prepared by doExtra(Boolean) and read back by
 * topicClickable(). Equality and hashing use only postUuid and userUuid, so list diffing treats
 * edited copies of the same post as the same item.
 */
package com.pridatra.forum.bean

import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.TextUtils

import androidx.annotation.Keep

import cn.taqu.lib.okhttp.model.IDoExtra
import cn.taqu.lib.okhttp.model.IResponseInfo

import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.ForumTopicBean
import com.hb.lib.base.bean.MineUserAuthInfoBean
import com.hb.lib.base.bean.OperateActivityBean
import com.hb.lib.base.bean.OperateActivityCarouselVO
import com.hb.lib.base.bean.UserBeautifulNumberBean
import com.hb.lib.base.utils.ForumPostTopicUtils
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.utils.SexTypeUtils
import com.pridatra.common.api.R

import hb.common.data.AccountHelper
import hb.utils.GsonUtils
import hb.utils.SpanUtils

import kotlinx.parcelize.Parcelize
import com.hb.lib.base.extension.dp

@Keep
@Parcelize
data class ForumDynamicBean(
    var postUuid: String = "",
    var userUuid: String = "",
    var avatar: String?,
    var nickName: String?,
    var imStatus: Int = -1,
    var age: Int?,
    var gender: Int?,
    var distance: String?,
    var isRealPerson: Boolean?,
    var content: String?,
    var images: List<String>?,
    var video: String?,
    var postTime: String?,
    var type: Int = -1,
    var postTimeMillis: Long?,
    var likeCount: Int?,
    var commentCount: Int?,
    var isPoster: Boolean = false,
    var isAccosted: Boolean = false,
    var isFollowed: Boolean?,
    var isLike: Boolean = false,
    var rejectReason: String?,
    var wealthLevel: Int?,
    var wealthLevelName: String?,
    var wealthLevelSmallIcon: String?,
    var country: String?,
    var countryName: String?,
    var countryFlagUrl: String?,
    var city: String?,
    var positionCountryIso2: String?,
    var positionCountryName: String?,
    var isTop: Boolean?,
    var avatarFrameStaticIcon: String?,
    var effectsId: Long?,
    var isOfficial: Boolean = false,
    var shareContent: String?,
    var titleTail: String?,
    var userBeautifulNumber: UserBeautifulNumberBean?,
    var userAuthInfo: MineUserAuthInfoBean?,

    // 用于动态页面轮播广告数据
    var bannerActivityList: List<OperateActivityCarouselVO>? = null,

    // 用于标题话题相关字段，内部字段
    var topicClickable: Boolean = false,

    // 用于标题话题相关字段，内部字段
    var topicsCount: Int = 0,

    // 用于控制广场动态文字显示状态
    var textIsExpand: Boolean = false,

    /* 广场个人派对信息 */
    var partyInfoPost: ForumTopicRespBean?,
    var mainImageDetails: ForumMainImageDetailRespBean?,
    var timeStr: String?,
    var isMember: Boolean = false,
    var topicInfo: ForumTopicInfoRespBean?,
    var isElite: Boolean = false,
    var isHot: Boolean = false,
    var partyShareMap: ForumPartyInviteInfoBean?,

    /* 头像框DIY */
    var avatarFrameDiyText: String? = null, // 头像框自定义文字
    var isDiyAvatarFrame: Int? = null, // 是否支持自定义文字头像框，1=文字自定义

    /* Admob信息 */
    var extraInfoMap: ForumAdmobRespBean?,

) : IForumDynamicMultiBean, IDoExtra, Parcelable {
    companion object {
        /**
         * 转换为轮播Banner广告以搜寻的Bean
         * @param bean OperateActivityBean
         *
         * @return ForumDynamicBean
         */
        fun converBannerBeanToDynamicBean(bean: OperateActivityBean): ForumDynamicBean {
            // Arguments are positional and must follow the constructor order exactly; all 54 are
            // given, so adding or reordering a field shifts every value here. Only type (the
            // fourteenth argument, 10001) carries meaning; the rest are empty, false, zero or
            // null.
            return ForumDynamicBean(
                "", "", "", "", 0,
                null, null, "", false, null,
                null, null, "", 10001,
                null, null, null, false, false,
                false, false, null, null, null,
                null, null, null, null, null,
                null, null, null, null, null,
                false, "", null, null, null,
                null, false, 0, false, null, null,
                "", false, null, false, false,
                null, null, null, null
            ).apply {
                // Set after construction because the positional call passes null for
                // bannerActivityList.
                bannerActivityList = bean.operateActivityCarouselVOList
            }
        }

        /**
         * admobType空bean
         */
        fun convertEmptyAdmobTypeBean(): ForumDynamicBean {
            // Same empty argument list as the banner placeholder, but with type 97 and no extra
            // data attached.
            return ForumDynamicBean(
                "", "", "", "", 0,
                null, null, "", false, null,
                null, null, "", 97,
                null, null, null, false, false,
                false, false, null, null, null,
                null, null, null, null, null,
                null, null, null, null, null,
                false, "", null, null, null,
                null, false, 0, false, null, null,
                "", false, null, false, false,
                null, null, null, null
            )
        }

        /**
         * Gson maps the JSON onto ForumShareActivityBean, so every field is nullable and missing
         * keys stay null.
         */
        fun parseShareContent(json: String): ForumShareActivityBean {
            return GsonUtils.fromJson(json, ForumShareActivityBean::class.java)
        }
    }

    /**
     * 是否可以进行打招呼
     */
    fun canAccosted() =
        isPoster.not() && isAccosted.not() && (gender ?: "").toString() != AppAccountBean.get().sexType &&
                !(AccountHelper.isFemale() && AccountHelper.isFemale((gender ?: "").toString()))


    /**
     * 是否发布了图片内容
     * @return
     */
    fun isImagePost(): Boolean {
        // Types 1 and 3 are the only ones counted as image posts.
        return type == 1 || type == 3
    }


    // Nullable pair read by getTopicBean, which replaces either missing value with an empty
    // string.
    @Parcelize
    data class ForumTopicInfoRespBean(
        var topicName: String?,
        var topicUuid: String?
    ) : Parcelable

    /**
     * 性别类型
     */
    fun getSexType(): String {
        // A null gender becomes "" before the check, so null and any non-male value both map to
        // "2".
        return if (SexTypeUtils.isMale(gender?.toString() ?: "")) {
            "1"
        } else {
            "2"
        }
    }

    fun getTopicBean(): ForumTopicBean {
        return ForumTopicBean.newInstance(topicInfo?.topicName ?: "", topicInfo?.topicUuid ?: "")
    }

    // 获取预览时的定位信息和时间信息
    fun createLocationWithTimeSpan(): SpannableStringBuilder {
        // An empty distance, or AccountHelper.getAccountUuid() matching this post's userUuid, shows only the
        // time. The time is NumberFormatUtil.X of postTimeMillis (0 when null), then postTime,
        // then "".
        return if (distance.isNullOrEmpty() || AccountHelper.getAccountUuid() == userUuid) {
            SpanUtils().append(NumberFormatUtil.formatTimeOrNull(postTimeMillis ?: 0) ?: postTime ?: "").create()
        } else {
            // Distance is shown as received with "km" appended, for example "3.2" becomes "3.2km".
            val location = "${distance}km"
            val time = NumberFormatUtil.formatTimeOrNull(postTimeMillis ?: 0) ?: postTime ?: ""
            // When the time is empty, no separator icon is drawn and only the distance is shown.
            if (TextUtils.isEmpty(time)) {
                SpanUtils().append(location).create()
            } else if (LayoutDirectionUtil.isRtl()) {
                SpanUtils().append(time)
                    .appendSpace(4.dp()).appendImage(R.drawable.jb, 2).appendSpace(4.dp()).append(location).create()
            } else {
                SpanUtils().append(location).appendSpace(4.dp()).appendImage(R.drawable.jb, 2).appendSpace(4.dp())
                    .append(time).create()
            }
        }
    }

    fun isTopDynamic(): Boolean {
        // A null isTop counts as not pinned.
        return isTop == true
    }


    // This overload is separate from the IDoExtra override and must run before topicClickable() is
    // read. It counts topics in the content with a trailing space appended; null content is
    // searched as "", and a null result from findTopics gives a count of 0.
    fun doExtra(topicClickable: Boolean = true) {
        this.topicClickable = topicClickable
        ForumPostTopicUtils.findTopics(content?.let { "$it " } ?: "").also {
            topicsCount = it?.size() ?: 0
        }
    }

    override fun doExtra(info: IResponseInfo<out IResponseInfo<*>>?) {
        // Passes the response info on to the beautiful-number bean only; nothing happens when that
        // bean is null.
        userBeautifulNumber?.doExtra(info)
    }

    override fun getDynamicType() = type

    // Every instance reports data type 1, whatever its dynamic type.
    override fun getDataType() = 1

    // True only when clicking was enabled and at least one topic was found; before
    // doExtra(Boolean) runs, topicsCount is 0, so this is false.
    fun topicClickable() = this.topicClickable && topicsCount > 0

    /**
     * 是否是聊聊房类型
     */
    fun isChatRoomRoomType(): Boolean {
        return type == 99
    }

    /**
     * 是否支持动态头像框自定义文字
     */
    fun supportDiyAvatarFrame(): Boolean {
        // Null and any value other than 1 both give false.
        return isDiyAvatarFrame?.let {
            it == 1
        } ?: false
    }

    // Replaces the data-class equality. Two beans with the same postUuid and userUuid are equal
    // even if likeCount or content differ, and placeholder items built with empty IDs are all
    // equal to one another.
    override fun equals(other: Any?): Boolean {
        val otherItem =
            if (other is ForumDynamicBean) other else null
        return otherItem != null && otherItem.postUuid == postUuid && otherItem.userUuid == userUuid
    }

    override fun hashCode(): Int {
        // Built from the same two fields as equals, using the usual 31-multiplier combination, so
        // equal beans always hash alike.
        var result = postUuid.hashCode()
        result = 31 * result + userUuid.hashCode()
        return result
    }

    // Target type for parseShareContent; every field may be null when the JSON omits it.
    @Parcelize
    data class ForumShareActivityBean(
        var activityCover: String?,
        var activityTitle: String?,
        var activityStartTime: Long?,
        var activityEndTime: Long?,
        var activityTime: String?,
        var activityUrl: String?,
        var activityDesc: String?
    ) : Parcelable

    // Ad slot size and ad unit ID carried in extraInfoMap; all are nullable.
    @Parcelize
    data class ForumAdmobRespBean(
        var adWidth: Int?,
        var adHeight: Int?,
        var adId: String?
    ) : Parcelable
}
