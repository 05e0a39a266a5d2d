package com.hb.lib.base.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.extension.requestPermissionsWithDialog

/**
 * Runtime permissions: checks, and requests of the permission sets the app's features need
 * (through requestPermissionsWithDialog, which runs onGranted at once when they are held).
 */
object XPermissionsHelper {

    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** All of [permissions] granted. */
    @JvmStatic
    fun isGranted(context: Context, vararg permissions: String): Boolean =
        permissions.all { isGranted(context, it) }

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean = isGranted(context, permission)

    @JvmStatic
    fun hasPermissions(context: Context, vararg permissions: String): Boolean =
        permissions.all { isGranted(context, it) }

    /**
     * [checkPhysicalSDCard]: the storage permissions count only below Android 10, where the app
     * still writes to shared storage with them.
     */
    @JvmStatic
    fun hasPermissions(context: Context, checkPhysicalSDCard: Boolean, vararg permissions: String): Boolean =
        permissions.all {
            val storage = it == Manifest.permission.WRITE_EXTERNAL_STORAGE || it == Manifest.permission.READ_EXTERNAL_STORAGE
            if (storage && checkPhysicalSDCard && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) true
            else isGranted(context, it)
        }

    /** True when every permission of the request's result was granted. */
    @JvmStatic
    fun isAllGranted(activity: Activity, result: Map<String, Boolean>): Boolean =
        result.isNotEmpty() && result.all { it.value || isGranted(activity, it.key) }

    /** Opens the app's page of the system settings. */
    @JvmStatic
    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(intent) }
    }

    /** The camera (video calls, beauty preview, liveness check). */
    @JvmStatic
    fun requestPermission(activity: FragmentActivity, grantedCallback: () -> Unit, deniedCallback: () -> Unit = {}) =
        activity.requestPermissionsWithDialog(arrayOf(Manifest.permission.CAMERA), grantedCallback, deniedCallback)

    @JvmStatic
    fun requestAudioPermission(activity: FragmentActivity, grantedCallback: () -> Unit, deniedCallback: () -> Unit = {}) =
        activity.requestPermissionsWithDialog(arrayOf(Manifest.permission.RECORD_AUDIO), grantedCallback, deniedCallback)

    /** The chat input's form: asked of the page's activity (none while the page is detached). */
    @JvmStatic
    fun requestRecordAudio(activity: FragmentActivity?, grantedCallback: () -> Unit, deniedCallback: () -> Unit = {}) {
        activity ?: return
        requestAudioPermission(activity, grantedCallback, deniedCallback)
    }

    /** The feedback page's name of [requestStoragePermission]. */
    @JvmStatic
    fun requestMediaPermission(activity: FragmentActivity?, grantedCallback: () -> Unit, deniedCallback: () -> Unit = {}) =
        requestStoragePermission(activity, grantedCallback, deniedCallback)

    /** Reading the user's pictures (photo pickers); nothing happens without an activity. */
    @JvmStatic
    fun requestStoragePermission(activity: FragmentActivity?, grantedCallback: () -> Unit, deniedCallback: () -> Unit = {}) {
        val host = activity ?: return
        val permission = if (android.os.Build.VERSION.SDK_INT >= 33) "android.permission.READ_MEDIA_IMAGES"
        else Manifest.permission.READ_EXTERNAL_STORAGE
        host.requestPermissionsWithDialog(arrayOf(permission), grantedCallback, deniedCallback)
    }

    @JvmStatic
    fun requestCalendarPermission(activity: FragmentActivity, grantedCallback: () -> Unit, deniedCallback: () -> Unit = {}) =
        activity.requestPermissionsWithDialog(
            arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
            grantedCallback,
            deniedCallback
        )

    /** The location permission, title and tip being the words of the page that asks (the system dialog shows its own). */
    @JvmStatic
    fun requestLocationPermission(activity: FragmentActivity, grantedCallback: () -> Unit, deniedCallback: () -> Unit, title: String?, tip: String?) =
        requestLocationPermission(activity, grantedCallback, deniedCallback)

    @JvmStatic
    fun requestLocationPermission(activity: FragmentActivity, grantedCallback: () -> Unit, deniedCallback: () -> Unit = {}) =
        activity.requestPermissionsWithDialog(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            grantedCallback,
            deniedCallback
        )
}
