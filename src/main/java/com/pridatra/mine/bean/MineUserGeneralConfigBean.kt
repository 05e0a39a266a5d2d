package com.pridatra.mine.bean

import androidx.annotation.Keep

/**
 * The user's general settings (switches 1 on). The same bean answers which switches the page
 * shows (the visible config) and their current values (the config).
 */
@Keep
data class MineUserGeneralConfigBean(
    var userMatchSwitch: Int? = null,
    var postInteractionSwitch: Int? = null,
    var banStrangeMsgSwitch: Int? = null,
    var isAutoTranslateUse: Boolean? = null,
    var isAutoTranslateViewOpen: Boolean? = null,
    var isStrangeMsgSwitchOpen: Boolean? = null,
    var isShowCitySwitch: Boolean? = null,
    var chooseLanguage: String? = null,
)
