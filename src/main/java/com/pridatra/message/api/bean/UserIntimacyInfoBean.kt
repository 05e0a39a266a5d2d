package com.pridatra.message.api.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Intimacy between the current account and one user: the level, the progress in the level
 * ([percent]) and the experience, keyed by [intimacyUuid].
 */
@Keep
data class UserIntimacyInfoBean(
    @SerializedName("intimacy_uuid")
    var intimacyUuid: String? = null,
    @SerializedName("intimacy_level")
    var intimacyLevel: Int? = null,
    @SerializedName("intimacy_experience")
    var intimacyExperience: Double? = null,
    @SerializedName("level")
    var level: Int = 0,
    @SerializedName("percent")
    var percent: Int = 0,
    @SerializedName("new_stage")
    var newStage: Int = 0
)
