package com.pridatra.forum.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** The party invitation a post shares ("partyShareMap"); the list reads none of its fields yet. */
@Keep
@Parcelize
class ForumPartyInviteInfoBean : Parcelable
