/*
 * Parcelable record of one intimacy level, with its minimum experience and rewards, plus the
 * current level and a last-item flag.
 */
package com.pridatra.message.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable but has no default, so callers must pass all six.
 */
@Keep
@Parcelize
data class IntimacyLevelInfoBean(
    var intimacyLevel: Int?,
    var minIntimacyExperience: Double?,
    var rewards: List<IntimacyLevelRewardInfoBean>?,
    var rewardContent: String?,
    var currentIntimacyLevel: Int?,
    var isLastItem: Boolean?,
) : Parcelable
