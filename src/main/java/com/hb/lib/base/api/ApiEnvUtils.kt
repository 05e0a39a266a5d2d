package com.hb.lib.base.api

import com.hb.lib.base.utils.isDevEnvironment
import com.hb.lib.base.utils.isGrayEnv
import com.hb.lib.base.utils.isReleaseEnv

/** The server environment by name: RELEASE, GRAY, DEV or TEST. */
object ApiEnvUtils {

    @JvmStatic
    fun getEnv(): String = when {
        isReleaseEnv() -> "RELEASE"
        isGrayEnv() -> "GRAY"
        isDevEnvironment() -> "DEV"
        else -> "TEST"
    }

    @JvmStatic
    fun isReleaseEnv(): Boolean = com.hb.lib.base.utils.isReleaseEnv()

    @JvmStatic
    fun isOnline(): Boolean = isReleaseEnv()

    /** Development and test servers. */
    @JvmStatic
    fun isDebugEnv(): Boolean = !isReleaseEnv() && !isGrayEnv()

    /** Logs are uploaded from the production and gray servers only. */
    @JvmStatic
    fun isLogUploadEnabled(): Boolean = !isDebugEnv()
}
