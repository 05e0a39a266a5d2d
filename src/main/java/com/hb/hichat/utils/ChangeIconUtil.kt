/*
 * Switches which launcher alias is enabled and paints a mode-specific small icon into the window
 * background layer. refreshLauncherIcon builds the two alias components and picks one from the
 * remote icon config, the version code and the safe-mode state. It enables that alias and disables
 * the rest, and while choosing it writes the matching small-icon drawable id to the key-value
 * cache. applyIconBackground later reads that id back through storedIconOr, so it follows the last
 * refresh. In debug builds refresh returns early and writes nothing, so the cache keeps whatever
 * it held before.
 */
package com.hb.hichat.utils

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.Window
import androidx.core.content.ContextCompat
import com.hb.hichat.R
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.config.AndroidAppIconInfoRespBean
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.helper.safe.SafeModeHelper
import hb.common.data.AppEnvironment
import hb.utils.AppUtils
import hb.utils.kvcache.KVCacheUtils

object ChangeIconUtil {
    /**
     * Key shared by saveIconPreference, which writes it, and storedIconOr, which reads it; the
     * value is a drawable resource id, and such ids can differ between builds.
     */
    private val smallIconResourceKey = "small_icon_resource"

    fun refreshLauncherIcon(context: Context, manager: PackageManager?) {
        // Debug builds leave the alias enabled states untouched and also skip the cache write done
        // in chooseActiveComponent.
        if (AppEnvironment.isDebug) {
            return
        }
        val components = createIconComponents(context)
        val active = chooseActiveComponent(components)
        // The chosen alias is enabled before the others are disabled, so when both calls succeed
        // there is no moment with every alias disabled.
        enableComponent(manager, active)
        disableOtherComponents(manager, active, components)
    }

    fun applyIconBackground(window: Window?) {
        val application = BaseOptApplication.instance
        val overlayDrawable =
            ContextCompat.getDrawable(application, R.drawable.window_background) as? LayerDrawable
        // Null if the drawable isn't a LayerDrawable or its small_icon layer isn't a
        // BitmapDrawable; in that case nothing is replaced or applied below.
        val smallIconDrawable = overlayDrawable?.findDrawableByLayerId(R.id.small_icon) as? BitmapDrawable

        // A value stored by saveIconPreference wins while it names one of this mode's icons in
        // this build. Otherwise (nothing stored yet, or an id from an older build) the
        // mode-specific default applies.
        val smallIconResources = when {
            SafeModeHelper.instance.isRootMode() ->
                storedIconOr(R.drawable.small_icon_default, R.drawable.small_icon_default_celebration)

            SafeModeHelper.instance.isLiteMode() ->
                storedIconOr(R.drawable.small_icon_lite)

            SafeModeHelper.instance.isProMode() ->
                storedIconOr(R.drawable.small_icon_pro)

            SafeModeHelper.instance.isClubMode() ->
                storedIconOr(R.drawable.small_icon_club, R.drawable.small_icon_club_celebration)

            else ->
                storedIconOr(R.drawable.small_icon_default)
        }

        val overlayBitmap = BitmapFactory.decodeResource(
            application.resources,
            smallIconResources
        )

        if (smallIconDrawable != null) {
            val replacement = BitmapDrawable(application.resources, overlayBitmap)
            // Copying bounds and callback keeps the new layer at the old layer's position and
            // keeps invalidation reaching the same host.
            replacement.bounds = smallIconDrawable.bounds
            replacement.callback = smallIconDrawable.callback
            replacement.setDither(true)
            replacement.gravity = Gravity.TOP
            // overlayDrawable can't be null here, since smallIconDrawable was found inside it.
            overlayDrawable!!.setDrawableByLayerId(R.id.small_icon, replacement)
            // With no window, the drawable is handed to a lifecycle callback to be applied to
            // activities, instead of being applied now.
            window?.let { currentWindow ->
                currentWindow.setBackgroundDrawable(overlayDrawable)
                currentWindow.decorView.invalidate()
            } ?: updateCurrentActivityBackground(application, overlayDrawable)
        }
    }

    private fun disableOtherComponents(
        manager: PackageManager?,
        active: ComponentName,
        components: List<AppIconComponent>
    ) {
        if (manager == null) return
        // Matching is by class name only, so every alias whose class differs from the active one
        // is disabled; aliases already disabled are skipped to avoid redundant PackageManager
        // writes.
        components
            .filter { it.componentName.className != active.className }
            .forEach { component ->
                if (manager.getComponentEnabledSetting(component.componentName)
                    != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                ) {
                    manager.setComponentEnabledSetting(
                        component.componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP
                    )
                }
            }
    }

    private fun enableComponent(manager: PackageManager?, active: ComponentName) {
        val status = manager?.getComponentEnabledSetting(active)
        // A default state also counts as not enabled, so the alias gets an explicit enabled state;
        // a null manager makes this a no-op.
        if (manager != null && (status == null || status != PackageManager.COMPONENT_ENABLED_STATE_ENABLED)) {
            manager.setComponentEnabledSetting(
                active,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        }
    }

    private fun createIconComponents(context: Context): List<AppIconComponent> {
        // Each entry pairs the string resource id, which chooseActiveComponent uses for lookup,
        // with the component built from that string's value.
        return listOf(
            AppIconComponent(
                R.string.launcher_alias_default,
                ComponentName(context, context.resources.getString(R.string.launcher_alias_default))
            ),
            AppIconComponent(
                R.string.launcher_alias_celebration,
                ComponentName(context, context.resources.getString(R.string.launcher_alias_celebration))
            ),
        )
    }

    private fun chooseActiveComponent(components: List<AppIconComponent>): ComponentName {
        val iconInfo = AppConfigHelper.getAppConfig().androidAppIconInfoV2
        // With no config, iconInfo is null, so the celebration test below fails anyway and the
        // default alias is chosen.
        val openVersion = iconInfo?.openVersion ?: 9999
        val isVersionAllowed = AppUtils.getAppVersionCode() >= openVersion
        val isSafeModeEnabled =
            SafeModeHelper.instance.getCurrentListener().isSafeModeEnabled()
        // Celebration needs all three: the config flag, a version code at or above openVersion,
        // and safe mode enabled. Example: openVersion 120 with version code 119 picks the default
        // alias even with the flag on.
        val target = if (iconInfo?.openAnnualCelebration == true
            && isVersionAllowed
            && isSafeModeEnabled
        ) {
            components.firstOrNull { it.id == R.string.launcher_alias_celebration }
        } else {
            components.firstOrNull { it.id == R.string.launcher_alias_default }
        }
        // Runs on every refresh so the cached small icon follows the same decision; with a null
        // config it writes nothing.
        saveIconPreference(iconInfo)
        // Falls back to the first component, the default alias, if the lookup found nothing;
        // first() throws on an empty list.
        return target?.componentName ?: components.first().componentName
    }

    private fun updateCurrentActivityBackground(application: Application, drawable: LayerDrawable) {
        application.registerActivityLifecycleCallbacks(
            UpdateCurrentActivityBackgroundCallback(
                drawable
            )
        )
    }

    private fun saveIconPreference(iconInfo: AndroidAppIconInfoRespBean?) {
        if (iconInfo == null) return
        val isVersionAllowed = AppUtils.getAppVersionCode() >= iconInfo.openVersion
        val isSafeModeEnabled = SafeModeHelper.instance.getCurrentListener().isSafeModeEnabled()
        val isOpen = iconInfo.openAnnualCelebration
        // Root and club modes get a celebration icon only under the same three conditions as the
        // launcher alias; the lite, pro and fallback branches yield the same id whatever isOpen
        // is.
        val valueIcon = when {
            SafeModeHelper.instance.isRootMode() ->
                if (isOpen && isVersionAllowed && isSafeModeEnabled)
                    R.drawable.small_icon_default_celebration
                else
                    R.drawable.small_icon_default

            SafeModeHelper.instance.isLiteMode() -> if (isOpen) R.drawable.small_icon_lite else R.drawable.small_icon_lite
            SafeModeHelper.instance.isProMode() -> if (isOpen) R.drawable.small_icon_pro else R.drawable.small_icon_pro
            SafeModeHelper.instance.isClubMode() ->
                if (isOpen && isVersionAllowed && isSafeModeEnabled)
                    R.drawable.small_icon_club_celebration
                else
                    R.drawable.small_icon_club

            else -> if (isOpen) R.drawable.small_icon_default else R.drawable.small_icon_default
        }
        KVCacheUtils.putInt(smallIconResourceKey, valueIcon)
    }

    /**
     * Accepts the cached id only if it equals default or is one of others, and otherwise returns
     * default. Example: in lite mode with small_icon_club cached, small_icon_lite is returned.
     */
    private fun storedIconOr(default: Int, vararg others: Int): Int {
        val stored = KVCacheUtils.getInt(smallIconResourceKey, default)
        return if (stored == default || stored in others) stored else default
    }
}
