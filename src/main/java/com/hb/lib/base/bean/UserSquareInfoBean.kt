package com.hb.lib.base.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** The basic information of a personal page (findPersonalPageBasicInfoByUuid). */
@Keep
@Parcelize
class UserSquareInfoBean(
    var avatar: String? = null,
    var nickName: String? = null,
    var uuid: String? = null,
    /** The user's public number id, and a beautiful (vanity) one that replaces it on show. */
    var userId: Long? = null,
    var userBeautifulNumber: UserBeautifulNumberBean? = null,
    var userNobleInfo: UserNobleInfoBean? = null,
    var nationalFlagUrl: String? = null,
    var countryName: String? = null,
    var gender: String? = null,
    var age: Int? = null,
    /** The VIP level (0: none). */
    var memberLevelId: Int? = null,
    var wealthLevel: Int? = null,
    var isFollow: Boolean? = null,
    /** The avatar frame worn, and the title worn under the name. */
    var userDressingInfo: UserDressingInfo? = null,
    var titleDressingInfo: UserDressingInfo? = null,
    var medalAchievementList: List<MineMedalItemBean>? = null,
    var giftWallInfo: GiftWallInfo? = null,
) : Parcelable {

    /** A dress the user wears (avatar frame or title); a DIY one carries its own text and background. */
    @Keep
    @Parcelize
    class UserDressingInfo(
        var dressIcon: String? = null,
        var dressEffectsId: Long? = null,
        var dressContent: String? = null,
        /** 1: the dress takes the user's own text. */
        var diyType: Int? = null,
        var diyText: String? = null,
        var diyBgImg: String? = null,
    ) : Parcelable {
        fun supportDiy(): Boolean = diyType == 1

        /** The DIY text to show (empty for none). */
        val diyTextStr: String get() = diyText.orEmpty()
    }

    /** The user's gift wall: gifts lit of all, and the picture of the wall. */
    @Keep
    @Parcelize
    class GiftWallInfo(
        var upLightNumber: Int? = null,
        var totalNumber: Int? = null,
        var giftPicUrl: String? = null,
    ) : Parcelable
}
