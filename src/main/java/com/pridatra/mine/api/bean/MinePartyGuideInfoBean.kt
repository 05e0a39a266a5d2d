package com.pridatra.mine.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The new-user guide of a party room: the profile fields the user has not filled in yet, asked
 * for by the room's edit-info guide (ChatRoomNewUserGuideEditInfoDialog): the introduction so far,
 * the hobbies offered and those the user has.
 */
class MinePartyGuideInfoBean(
    var introduction: String? = null,
    var hobbySportsInfo: List<MinePartyGuideInfoHobbyBean>? = null,
    var userHobbySports: List<MinePartyGuideInfoHobbyBean>? = null
)

/** One hobby or sport the party room's edit-info guide offers: its key and the text shown. */
@Keep
@Parcelize
data class MinePartyGuideInfoHobbyBean(
    var uniqueKey: String? = null,
    var content: String? = null
) : Parcelable
