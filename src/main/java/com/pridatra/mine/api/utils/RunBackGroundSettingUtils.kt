package com.pridatra.mine.api.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import java.util.Locale

/**
 * The background-running settings of the app (the page that opens for makers without their own
 * auto-start screen: the app's details in the system settings).
 */
object RunBackGroundSettingUtils {

    fun isHuawei(): Boolean = Build.BRAND.orEmpty().lowercase(Locale.ROOT).let { it == "huawei" || it == "honor" }

    /** Opens the app's settings page; true when it opened. */
    fun openBackgroundSetting(context: Context): Boolean = try {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        true
    } catch (e: Exception) {
        false
    }
}
