package com.pridatra.tribe.bean

/**
 * The join requirements of a tribe: the charm and wealth levels to reach (picked from the
 * key/value sources) and whether a verified real person is needed.
 */
data class TribeJoinThresholdBean(
    var charmLevel: Int? = null,
    var wealthLevel: Int? = null,
    var realPerson: Boolean? = null,
    var charmLevelSource: List<TribeThresholdSourceBean>? = null,
    var wealthLevelSource: List<TribeThresholdSourceBean>? = null
)

/**
 * One choice of a threshold picker: key is sent, value is shown.
 */
data class TribeThresholdSourceBean(
    var key: Int = 0,
    var value: String? = null
)
