/*
 * Holds one user's profile as a parcelable bean and turns its raw server-style fields into values
 * ready for display. Visibility flags are strings compared with "0" and "1", and hobby fields are
 * comma-joined strings split into lists on demand. The status, VIP and DIY helpers map integer
 * codes to an enum or a boolean. Response info passed to doExtra is forwarded only to the nested
 * beautiful-number bean. copyOne builds a shallow copy, and the setters change this instance in
 * place.
 */
package com.pridatra.mine.api.bean

import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.Keep
import cn.taqu.lib.okhttp.model.IDoExtra
import cn.taqu.lib.okhttp.model.IResponseInfo
import com.hb.lib.base.bean.MineUserAuthInfoBean
import com.hb.lib.base.bean.UserBeautifulNumberBean
import com.hb.lib.base.bean.UserPhotoInfoItemBean
import hb.utils.StringUtils
import kotlinx.parcelize.Parcelize

/**
 * 用户基本信息
 */
@Keep
@Parcelize
data class MineUserDetailInfoBean(
    var avatar: String?,
    var avatarIcon: String?,
    // 头像框id
    var avatarEffectsId: Long?,
    var titleIcon: String?,
    var isOfficial: Boolean?,
    var birthday: String?,
    var gender: String?,
    var hobbyFoods: String?,
    var hobbyMusics: String?,
    var hobbySports: String?,
    var introduction: String?,
    var job: String?,
    var languages: String?,
    var nickName: String?,
    var photoInfos: List<UserPhotoInfoItemBean>?,
    var photoStatus: String?, // 照片相册是否展示（1:展示  0:不展示）
    var status: Int?,
    var userId: String?,
    var videoStatus: String?, // 视频是否展示（1:展示  0:不展示）
    var videoUrl: String?,
    var userRelationCountDTO: MineUserRelationInfoBean?,
    var isRealPerson: Boolean?,
    var imStatus: Int?,
    var nationalFlagUrl: String?, // 国旗icon
    var countryNameEn: String?, // 国家名字
    var country: String?,  // 用户国家
    var age: Int?,         // 年龄
    var lastLoginTime: Long?,        // 时间戳
    var videoCoverImage: String?,    // 视频封面
    var voiceIntroductionUrl: String?,  // 语音介绍地址
    var voiceStatus: String?,           // 声音是否展示（0:不展示）
    var city: String?,
    var wealthLevel: Int?,
    var wealthLevelName: String?,          // 等级里的名字
    var wealthLevelSmallIcon: String?,        // 等级的小的icon
    var wealthLevelLargeIcon: String?,    // 等级大的icon
    var height: String?,
    var weight: String?,
    var relationshipStatus: String?,
    var education: String?,
    var distance: String?,
    var distanceStr: String?,
    var isMember: Boolean?,
    var memberLevelId: Int?,
    var coinMerchantIcon: String?,
    var isVoiceReviewing: Boolean?,
    var userBeautifulNumber: UserBeautifulNumberBean?,
    var isDefaultAvatar: Boolean?,  //是否使用默认头像(是：true，否：false)
    var countryIso2: String?,
    var area: String?,
    var locationStr: String?,
    var userAuthInfo: MineUserAuthInfoBean?,
    var userAuthContentInfo: MineUserAuthContentInfoBean?,
    var charmLevel: String?,
    var avatarFrameDiyText: String? = null,
    var isDiyAvatarFrame: Int? = null,
    var isDiyTitle: Int? = null,
    var titleDiyText: String? = null,
    var titleBgImg: String? = null,
    var titleEffectsId: String? = null,
    var titleContent: String? = null,
    var isFollow: Boolean? = null,
    var avatarFrameUrl: String? = null,
    var avatarFrameVersionV2: Long? = null

) : Parcelable, IDoExtra {

    // Shared codes for this bean. The show and hide strings match the string values stored in
    // photoStatus, videoStatus and voiceStatus.
    companion object {
        /**
         * Presence codes of the kind held in imStatus. Nothing in this class compares imStatus
         * with them.
         */
        const val IM_OUTLINE = -1

        const val IM_ONLINE = 1

        const val IM_BUSY = 2

        /**
         * isShowVideo and isShowVoice check only this value. Any other text counts as shown,
         * including null, blank or an unexpected code such as "2".
         */
        const val RESOURCE_NOT_SHOW = "0"

        /**
         * The two setters below write the literal "1", which is equal to this constant.
         */
        const val RESOURCE_SHOW = "1"
    }

    ///修改用户照片状态(显示)
    fun changePhotoStatusOK() {
        // Changes only this instance. A copy made earlier with copyOne keeps the old photoStatus.
        photoStatus = "1"
    }

    ///修改用户语音状态(显示)
    fun changeVoiceStatusOK() {
        // After this call isShowVoice returns true. Any value other than "0" already gave true
        // before the call.
        voiceStatus = "1"
    }

    ///复制用户数据(不含自定义头像框和称号字段)
    fun copyOne(): MineUserDetailInfoBean {
        // Only the first 54 fields and the last three fields are passed, so the seven defaulted DIY avatar-frame and title
        // fields are always null in the copy. Lists and nested beans such as photoInfos and
        // userAuthInfo are passed by reference, so the copy shares them with this instance.
        return MineUserDetailInfoBean(
            this.avatar,
            this.avatarIcon,
            this.avatarEffectsId,
            this.titleIcon,
            this.isOfficial,
            this.birthday,
            this.gender,
            this.hobbyFoods,
            this.hobbyMusics,
            this.hobbySports,
            this.introduction,
            this.job,
            this.languages,
            this.nickName,
            this.photoInfos,
            this.photoStatus,
            this.status,
            this.userId,
            this.videoStatus,
            this.videoUrl,
            this.userRelationCountDTO,
            this.isRealPerson,
            this.imStatus,
            this.nationalFlagUrl,
            this.countryNameEn,
            this.country,
            this.age,
            this.lastLoginTime,
            this.videoCoverImage,
            this.voiceIntroductionUrl,
            this.voiceStatus,
            this.city,
            this.wealthLevel,
            this.wealthLevelName,
            this.wealthLevelSmallIcon,
            this.wealthLevelLargeIcon,
            this.height,
            this.weight,
            this.relationshipStatus,
            this.education,
            this.distance,
            this.distanceStr,
            this.isMember,
            this.memberLevelId,
            this.coinMerchantIcon,
            this.isVoiceReviewing,
            this.userBeautifulNumber,
            this.isDefaultAvatar,
            this.countryIso2,
            this.area,
            this.locationStr,
            this.userAuthInfo,
            this.userAuthContentInfo,
            this.charmLevel,
            isFollow = this.isFollow,
            avatarFrameUrl = this.avatarFrameUrl,
            avatarFrameVersionV2 = this.avatarFrameVersionV2
            )
    }

    override fun doExtra(info: IResponseInfo<out IResponseInfo<*>>?) {
        // If userBeautifulNumber is null, the call does nothing, and no other field is updated.
        userBeautifulNumber?.doExtra(info)
    }

    //获取爱好美食列表
    fun getHobbyFoodList(): MutableList<String> {
        // The empty check avoids split on "", which would return [""] instead of an empty list.
        // For example, "a,b" gives [a, b]. Entries are not trimmed, so "a, b" yields " b", and
        // "a,,b" keeps an empty middle entry.
        return if (StringUtils.isEmpty(hobbyFoods)) ArrayList() else hobbyFoods?.split(",")?.toMutableList() ?: ArrayList()
    }

    //获取爱好音乐列表
    fun getHobbyMusicList(): MutableList<String> {
        // Works like the food list. Each call returns a new list, so a caller can edit it without
        // changing hobbyMusics.
        return if (StringUtils.isEmpty(hobbyMusics)) ArrayList() else hobbyMusics?.split(",")?.toMutableList() ?: ArrayList()
    }

    //获取爱好运动列表
    fun getHobbySportList(): List<String> {
        // Uses the same split rules as the food list, but the return type is a read-only List even
        // though a mutable list is built.
        return if (StringUtils.isEmpty(hobbySports)) ArrayList() else hobbySports?.split(",")?.toMutableList() ?: ArrayList()
    }

    //新的距离单位转换显示,添加公里单位
    fun getNewDistanceStr(): String {
        // The stored text is used as it is, with no parsing. "3.5" becomes "3.5km", and a value
        // that already ends in "km" gets the unit twice. Null or empty gives "" with no unit.
        return if (StringUtils.isEmpty(distanceStr)) "" else "${distanceStr}km"
    }

    ///用户状态
    fun getUserStatus(): MineAccountStatusBean {
        // Only the codes 2 and 3 are special. Every other code, and null, maps to NORMAL.
        return when (status) {
            2 -> MineAccountStatusBean.BLOCKED // blocked
            3 -> MineAccountStatusBean.DELECTED_ACCOUNT // deleted
            else -> MineAccountStatusBean.NORMAL   // normal
        }
    }

    ///检测用户视频是否展示
    val isShowVideo: Boolean
        get() = !TextUtils.equals(RESOURCE_NOT_SHOW, this.videoStatus?.trim())

    ///检测用户语音是否展示
    val isShowVoice: Boolean
        get() = !TextUtils.equals(RESOURCE_NOT_SHOW, this.voiceStatus?.trim())

    // A null memberLevelId counts as 0, so only a positive level id makes the user VIP. The
    // isMember flag is not checked here.
    val isVip: Boolean
        get() = (memberLevelId?:0)>0


    // Only exactly 1 enables the DIY frame. A null value gives false, and copyOne always leaves
    // this field null.
    fun supportDiyAvatarFrame(): Boolean {
        return isDiyAvatarFrame == 1
    }

    // Follows the same rule as the frame check: only 1 is true, and a copy from copyOne always
    // returns false.
    fun supportDiyTitle(): Boolean {
        return isDiyTitle == 1
    }

}
