package com.pridatra.mine.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The relation counts of a profile (userRelationCountDTO); its fields are added as the screens
 * that read them come in.
 */
@Keep
@Parcelize
class MineUserRelationInfoBean : Parcelable
