package com.hb.lib.base.utils

import android.os.Build
import hb.common.data.ApplicationHelper

/** The User-Agent of the app's API and IM requests: the system's HTTP agent plus app name and version. */
object UAUtils {

    fun getUserAgent(): String {
        val system = System.getProperty("http.agent")
            ?: "Dalvik (Linux; U; Android ${Build.VERSION.RELEASE}; ${Build.MODEL} Build/${Build.ID})"
        return "$system HiChat/${ApplicationHelper.getVersionName()}"
    }
}
