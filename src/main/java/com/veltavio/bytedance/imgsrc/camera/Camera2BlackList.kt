package com.veltavio.bytedance.imgsrc.camera

import java.util.concurrent.CopyOnWriteArrayList

/** The device names (from the app config) whose camera must not be opened through Camera2. */
object Camera2BlackList {
    @JvmField
    val deviceList: MutableList<String> = CopyOnWriteArrayList()
}
