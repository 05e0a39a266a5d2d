package com.hb.lib.base.helper.safe.handler

import com.hb.lib.base.helper.safe.OnSafeActionListener

/** Safe mode off: the full app. */
class DefaultSafeActionHandler : OnSafeActionListener {
    override fun isSafeModeEnabled() = false
    override fun isEnabled() = true
    override fun canShowBanner() = true
    override fun isOperateEnabled() = true
    override fun isPrivilegeEnabled() = true
    override fun isProMode() = true
    override fun isClubMode() = false
}

/** App mode "1", the basic version: no banners, operations or paid privileges. */
open class RootSafeActionHandler : OnSafeActionListener {
    override fun isSafeModeEnabled() = true
    override fun isEnabled() = false
    override fun canShowBanner() = false
    override fun isOperateEnabled() = false
    override fun isPrivilegeEnabled() = false
    override fun isProMode() = false
    override fun isClubMode() = false
}

/** App mode "2", the lite version: as the basic one. */
class LiteSafeActionHandler : RootSafeActionHandler()

/** App mode "5", the chat version: as the basic one. */
class ChatSafeActionHandler : RootSafeActionHandler()

/** App mode "3", the full version under safe mode: every feature. */
class ProSafeActionHandler : OnSafeActionListener {
    override fun isSafeModeEnabled() = true
    override fun isEnabled() = true
    override fun canShowBanner() = true
    override fun isOperateEnabled() = true
    override fun isPrivilegeEnabled() = true
    override fun isProMode() = true
    override fun isClubMode() = false
}

/** App mode "4", the club version: party rooms first, no banners or paid privileges. */
class ClubSafeActionHandler : RootSafeActionHandler() {
    override fun isEnabled() = true
    override fun isClubMode() = true
}
