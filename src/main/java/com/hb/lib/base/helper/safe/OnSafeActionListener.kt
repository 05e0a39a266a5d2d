package com.hb.lib.base.helper.safe

/**
 * What the app shows under the current app mode (AppEnvironment.appMode) while safe mode is on:
 * each mode's handler answers which features stay open.
 */
interface OnSafeActionListener {

    /** True while safe mode restricts the app. */
    fun isSafeModeEnabled(): Boolean

    /** Whether the mode's optional steps and entries (e.g. invitation code) are offered. */
    fun isEnabled(): Boolean

    fun canShowBanner(): Boolean

    fun isBannerEnabled(): Boolean = canShowBanner()

    /** Whether operation (activity) content is shown. */
    fun isOperateEnabled(): Boolean

    /** Whether paid privileges (VIP privilege tabs) are shown. */
    fun isPrivilegeEnabled(): Boolean

    /** The full version: every feature. */
    fun isProMode(): Boolean

    /** The club version: party rooms first. */
    fun isClubMode(): Boolean

    /** Whether every entry is shown as usual (safe mode not restricting). */
    fun isNormalMode(): Boolean = !isSafeModeEnabled()

    /** Whether paying (recharge pages) is open under the mode: where paid privileges are shown. */
    fun isSafeModeAllowed(): Boolean = isPrivilegeEnabled()

    /** Whether the mode allows the action asked about (e.g. switching a party room's type). */
    fun isAllowed(): Boolean = isEnabled()

    /** Whether the room's settings may be edited in this mode. */
    fun isEditAllowed(): Boolean = isEnabled()
}
