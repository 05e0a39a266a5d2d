package com.hb.lib.base.track

import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue

/** The entrance the next room/game join is tracked under (kept in ThinkingDataGlobalValue). */
fun setTrackSource(source: Int) = ThinkingDataGlobalValue.setTrackSource(source)

fun getTrackSource(): Int = ThinkingDataGlobalValue.getTrackSource()
