/*
 * Holds process-wide game flags, resolves game services through ProtocolFactory and assembles the
 * query string a full-screen game is opened with. Every service accessor asks the factory again on
 * each call, so nothing is cached here. The flags are plain mutable fields on a singleton with no
 * synchronization, so callers set and clear them; buildGameUrl reads the environment code from
 * getEnvironment on each build.
 */
package com.pridatra.game.api.router

import com.hb.lib.base.extension.addUrlParam
import com.hb.lib.base.router.service.RelationService
import com.hb.lib.base.router.service.protocol.GameRelationService
import com.hb.lib.base.utils.isDevEnvironment
import com.hb.lib.base.utils.isTestEnvironment
import com.pridatra.game.api.bean.GameParamBean
import com.protocol.core.ProtocolFactory
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object GamePinsRouter {
    
    @JvmField
    var gamePinsEnabled: Boolean = false
    
    private var gamePinsActive: Boolean = false

    /** Whether the user is in a party room; the room clears it when left. */
    @JvmField
    var inChatRoom: Boolean = false

    /** Whether a room game is on screen; the room clears it when the game closes. */
    @JvmField
    var isGameShowing: Boolean = false
    
    @JvmStatic
    fun getRelationService(): RelationService? {
        return ProtocolFactory.getInstance().invoke(GameRelationService::class.java)
    }
    
    @JvmStatic
    fun getGamePinsService(): GamePinsService {
        // The non-null cast throws if the factory returns null or another type, instead of handing
        // back null as getRelationService can.
        return ProtocolFactory.getInstance().invoke(GamePinsService::class.java) as GamePinsService
    }
    
    @JvmStatic
    fun getService(): GamePinsService = getGamePinsService()

    val gamePinsService: GamePinsService
        /**
         * The getter is renamed because its default JVM name would be getGamePinsService, which
         * would clash with the function above.
         */
        @JvmName("gamePinsServiceValue") get() = getGamePinsService()

    val gameService: GamePinsService
        get() = getGamePinsService()

    // 1 and 2 select the non-release environments, 0 is the default one
    fun getEnvironment(): Int {
        // Dev is checked before test, so if both report true the result is 1.
        return when {
            isDevEnvironment() -> 1
            isTestEnvironment() -> 2
            else -> 0
        }
    }
    
    fun isGamePinsActive(): Boolean {
        return gamePinsActive
    }
    
    fun buildGameUrl(gameParamBean: GameParamBean): String {
        val stringBuilder = StringBuilder()
        // Each parameter added below starts with '&', so it relies on this URL part already
        // carrying a query; with no detail or no URL the result begins with '&'.
        gameParamBean.gameDetail?.let { detail ->
            val url = detail.fullScreenGameUrl
            if (url != null) {
                stringBuilder.append(url)
                stringBuilder.append(url.addUrlParam("partner_id", detail.id.toString()))
            }
        }
        gameParamBean.accessToken?.let { token ->
            stringBuilder.append("&access_token=").append(token.accessToken)
            stringBuilder.append("&open_id=").append(token.openId)
            stringBuilder.append("&refresh_token=").append(token.refreshToken)
            stringBuilder.append("&expire_at=").append(token.expireAt)
            stringBuilder.append("&service_node=").append(token.serviceNode)
        }
        // extra_type is always 5, and env comes from getEnvironment, for example 2 in a test build
        // that is not dev.
        stringBuilder.append("&extra_type=").append(5)
        stringBuilder.append("&extra_id=").append(gameParamBean.gameId)
        stringBuilder.append("&env=").append(getEnvironment())
        return stringBuilder.toString()
    }
    
    fun setGamePinsActive(active: Boolean) {
        gamePinsActive = active
    }
}
