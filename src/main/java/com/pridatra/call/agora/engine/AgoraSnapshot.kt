package com.pridatra.call.agora.engine

import io.agora.rtc.RtcEngine

/**
 * The served Agora SDK (3.4.0) takes no snapshots of a channel: the call's screenshot check
 * gets none from it (-1: not supported).
 */
fun RtcEngine.takeSnapshot(channel: String?, uid: Int, filePath: String): Int = -1
