package com.pridatra.mine.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.hb.lib.base.bean.UserPhotoInfoItemBean
import kotlinx.parcelize.Parcelize

/**
 * What a photo editing page is opened with (the party room guide's photo page,
 * ChatRoomNewUserPhotoFragment): the user's album so far and [extra], which the page's saves carry.
 */
@Keep
@Parcelize
class MinePhotoEditinfoBean(
    var photoList: List<UserPhotoInfoItemBean>? = null,
    var extra: String? = null
) : Parcelable
