package hb.common.utils

import android.content.Context
import android.content.pm.ApplicationInfo

/** Facts about the installed app. */
object AppInfoUtils {

    /** True for a debuggable build (the manifest's android:debuggable). */
    @JvmStatic
    fun isAppDebug(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /** The installed version code of the app (0 when unknown). */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int =
        try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Exception) {
            0
        }
}
