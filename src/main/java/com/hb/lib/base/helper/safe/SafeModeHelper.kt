/*
 * Picks the handler that governs safe-mode behaviour for the current app mode. Handlers for mode
 * keys "1" to "5" are registered at startup, and every accessor funnels into getListener. That
 * method gives the mode's handler only while safe mode is on, and a single lazily built default
 * handler otherwise. The isXMode checks test the current mode against those same keys.
 */
package com.hb.lib.base.helper.safe

import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.helper.safe.handler.ChatSafeActionHandler
import com.hb.lib.base.helper.safe.handler.ClubSafeActionHandler
import com.hb.lib.base.helper.safe.handler.DefaultSafeActionHandler
import com.hb.lib.base.helper.safe.handler.LiteSafeActionHandler
import com.hb.lib.base.helper.safe.handler.ProSafeActionHandler
import com.hb.lib.base.helper.safe.handler.RootSafeActionHandler
import hb.common.data.AppEnvironment

/**
 * <p>安全模式帮助类</p>
 *
 */
object SafeModeHelper {

    /** The callers' handle on this object. */
    @JvmStatic
    val instance: SafeModeHelper
        get() = this

    /**
     * 安全模式处理集合
     */
    private val listeners = hashMapOf<String, OnSafeActionListener>()

    /**
     * Runs once, when the object is first accessed; listeners is declared above, so the map
     * already exists before these calls.
     */
    init {
        register("1", RootSafeActionHandler())
        register("2", LiteSafeActionHandler())
        register("3", ProSafeActionHandler())
        register("4", ClubSafeActionHandler())
        register("5", ChatSafeActionHandler())
    }

    /**
     * Built on the first getDefaultHandler call and reused after that; Kotlin's default lazy is
     * synchronized, so only one instance is ever created.
     */
    private val defaultHandler = lazy { createDefaultHandler() }

    private fun createDefaultHandler(): DefaultSafeActionHandler {
        return DefaultSafeActionHandler()
    }

    /**
     * A key that is already present is replaced, so a later register call overrides a startup
     * handler.
     */
    fun register(key: String, listener: OnSafeActionListener) {
        listeners[key] = listener
    }

    /**
     * Example: with safe mode on, key "3" gives the Pro handler. Key "9", or any key while safe
     * mode is off, gives the default handler.
     */
    fun getListener(key: String): OnSafeActionListener = if (isSafeModeEnabled() && listeners.containsKey(key)) {
        listeners[key]!!
    } else {
        getDefaultHandler()
    }

    /**
     * The !! throws if appMode is null. getSafeModeConfig maps null to an empty key instead, which
     * no handler is registered under, so it falls to the default.
     */
    fun getCurrentListener(): OnSafeActionListener = getListener(AppEnvironment.appMode!!)

    fun getDefaultHandler() = defaultHandler.value

    /** The current mode's handler (the default one while safe mode is off): what stays open. */
    fun getSafeModeConfig(): OnSafeActionListener = getListener(AppEnvironment.appMode ?: "")

    /**
     * Same result as getSafeModeConfig, as is getInstance below; unlike the instance property,
     * getInstance returns a handler, not this object.
     */
    fun getConfig(): OnSafeActionListener = getSafeModeConfig()

    fun getInstance(): OnSafeActionListener = getSafeModeConfig()

    /** [getSafeModeConfig] as the property the VIP page reads. */
    @get:JvmName("currentListenerOf")
    val currentListener: OnSafeActionListener get() = getSafeModeConfig()

    /** [getSafeModeConfig] as the property the wallet reads. */
    @get:JvmName("safeModeConfigOf")
    val safeModeConfig: OnSafeActionListener get() = getSafeModeConfig()

    /**
     * 是Chat模式
     */
    fun isChatMode(): Boolean {
        return AppEnvironment.appMode == "5"
    }


    /**
     * 是Club模式
     */
    fun isClubMode(): Boolean {
        return AppEnvironment.appMode == "4"
    }

    /**
     * 是极速版模式
     */
    fun isLiteMode(): Boolean {
        return AppEnvironment.appMode == "2"
    }

    /**
     * 是基础版模式
     */
    fun isRootMode(): Boolean {
        return AppEnvironment.appMode == "1"
    }

    /**
     * 是完整版模式
     */
    fun isProMode(): Boolean {
        return AppEnvironment.appMode == "3"
    }

    /** [isSafeModeEnabled] under the name the Me page calls it by. */
    @JvmStatic
    fun isSafeMode(): Boolean = isSafeModeEnabled()

    /**
     * 是否开启安全模式
     */
    fun isSafeModeEnabled(): Boolean {
        // Read on every call with no caching.
        return ShareAppViewModel.getInstance().isCheckRechargeTrue()
    }

}
