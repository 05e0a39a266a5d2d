package com.veltavio.bytedance

import hb.utils.Utils
import java.io.File

/** Where the ByteDance effects SDK's resources (models, licence bundle) are kept on the device. */
object ByteConfig {

    /** The resource folder: "byte_resource" in the app's files. */
    @JvmStatic
    fun getResourcePath(): String = File(Utils.getApp().filesDir, "byte_resource").absolutePath
}
