/*
 * Holds three nullable integer values; @Keep stops code shrinking from removing them.
 */
package com.hb.lib.base.config

import androidx.annotation.Keep

@Keep
data class AppGirlLocalNoVolumeRespBean(
	var detectionNum1: Int?,
	var detectionInterval1: Int?,
	var continuousNum1: Int?,
)
