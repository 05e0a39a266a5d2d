package com.pridatra.mine.api.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings

/** The system's battery-optimization allow list: whether the app is on it, and asking to be put on it. */
object IgnoringBatteryOptimizationsUtils {

    /** True when the system does not battery-optimize this app. */
    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        val power = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return false
        return power.isIgnoringBatteryOptimizations(context.packageName)
    }

    /** Opens the system's request to stop optimizing this app (the general list when the device has no such screen). */
    @SuppressLint("BatteryLife")
    fun requestIgnoreBatteryOptimizations(context: Context) {
        val ask = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + context.packageName))
        val intent = if (ask.resolveActivity(context.packageManager) != null) ask
        else Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }
}
