package com.pridatra.mine.bean

import androidx.annotation.Keep

/**
 * The user's privacy switches (1 on) and, in serviceData, whether the user is a member (the
 * wealth and charm switches are for members only).
 */
@Keep
data class MinePrivacySettingsBean(
    var privacySettings: PrivacySettings? = null,
    var serviceData: ServiceData? = null,
) {
    @Keep
    data class PrivacySettings(
        var wealthSwitch: Int? = null,
        var charmSwitch: Int? = null,
        var partyRelationshipSwitch: Int? = null,
        var partyRelationshipPartSwitch: Int? = null,
    )

    @Keep
    data class ServiceData(
        var isMember: Boolean? = null,
        var wealthLevel: Int? = null,
        var charmLevel: Int? = null,
    )
}
