package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * One user of a goddess session ([ChatRoomFemaleSessionBean.userInfolist]); the card shows
 * the on-mike avatars instead, so none of its fields is read.
 */
@Keep
@Parcelize
class FemaleUserBean : Parcelable
