/*
 * Connects the base library to the modules that implement its protocol interfaces. Each companion
 * getter passes an interface class to ProtocolFactory and returns what it gets back, and no
 * service is kept in a field, so the lookup happens on every call. The single instance implements
 * the link, app-state and relation interfaces by forwarding each call to a service found through
 * ProtocolFactory, and adds three share calls of its own. Many getters are extra names for another
 * getter and return the same lookup.
 */
package com.hb.lib.base.router

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.hb.lib.base.bean.PartyShareInfoBean
import com.hb.lib.base.router.service.AppRouterService
import com.hb.lib.base.router.service.BalanceService
import com.hb.lib.base.router.service.BuildConfigService
import com.hb.lib.base.router.service.CallForBaseService
import com.hb.lib.base.router.service.IMOptionService
import com.hb.lib.base.router.service.MessageForBaseService
import com.hb.lib.base.router.service.MineProtocolService
import com.hb.lib.base.router.service.RelationService
import com.hb.lib.base.router.service.RouterStartService
import com.hb.lib.base.router.service.TribeService
import com.hb.lib.base.router.service.WalletForBaseService
import com.protocol.core.ProtocolFactory

/**
 * The base library's way to the other modules: each getter asks [ProtocolFactory] for the
 * protocol the module answers. The instance
 * ([getInstance]) joins the calls the base makes most: opening links, the main tabs and sharing.
 */
@Keep
class ARouterManager private constructor() : AppRouterService, RouterStartService, RelationService {

    /**
     * Each dealJumpData_ overload forwards its arguments unchanged to the RouterStartService
     * looked up at call time, so a link opened through the instance and one opened through
     * RouterLaunch reach the same service.
     */
    override fun dealJumpData_(context: Context?, param: String?) =
        getRouterStartService().dealJumpData_(context, param)

    override fun dealJumpData_(context: Context?, param: String?, overridePendingTransition: Boolean) =
        getRouterStartService().dealJumpData_(context, param, overridePendingTransition)

    override fun dealJumpData_(context: Context?, maps: HashMap<String, String>?) =
        getRouterStartService().dealJumpData_(context, maps)

    override fun dealJumpData_(context: Context?, param: String?, wechatData: String?) =
        getRouterStartService().dealJumpData_(context, param, wechatData)

    /** The base library's own links: m=common|web|wap. */
    override fun dealRelation(context: Context?, relationType: String?, extras: HashMap<String, String>?) =
        ProtocolFactory.getInstance().getService(BaseRelationService::class.java)
            .dealRelation(context, relationType, extras)

    /**
     * The app-state calls forward to getAppService(), looked up afresh for each call; the instance
     * adds no caching and no default value of its own.
     */
    override fun isAppInForeground() = getAppService().isAppInForeground()
    override fun getUnreadCount() = getAppService().getUnreadCount()
    override fun isSplashActivity(activity: android.app.Activity?) = getAppService().isSplashActivity(activity)
    override fun restartSplashActivityFromNotification(context: Context?, data: String?) =
        getAppService().restartSplashActivityFromNotification(context, data)
    override fun isNavToTopTabCall() = getAppService().isNavToTopTabCall()
    override fun isNavToTopTabChatRoom() = getAppService().isNavToTopTabChatRoom()
    override fun isNavToTopTabForum() = getAppService().isNavToTopTabForum()
    override fun isNavToTopTabMessage() = getAppService().isNavToTopTabMessage()
    override fun isNavToTopTabMine() = getAppService().isNavToTopTabMine()
    override fun isNavigationActivity(context: Context?) = getAppService().isNavigationActivity(context)

    /**
     * The three share calls go to the message module's MessageForBaseService; launchTribeShare
     * maps onto its share2MyTribe, while the other two keep their names.
     */
    fun launchPartyShareActivity(shareData: JsonObject, shareTypeScene: String) =
        getMessageService().launchPartyShareActivity(shareData, shareTypeScene)

    fun launchShareFriendsActivity(shareData: JsonObject, shareTypeScene: String, bean: PartyShareInfoBean?) =
        getMessageService().launchShareFriendsActivity(shareData, shareTypeScene, bean)

    fun launchTribeShare(shareData: JsonObject, shareTypeScene: String, bean: PartyShareInfoBean?) =
        getMessageService().share2MyTribe(shareData, shareTypeScene, bean)

    /** The @ProtocolImpl("BaseRelationService") links. */
    @Keep
    @com.protocol.annotation.Protocol("BaseRelationService")
    interface BaseRelationService : RelationService

    /**
     * Holds the one lazily built instance and the typed lookups; no service is stored here.
     */
    companion object {
        /**
         * Built on the first getInstance() call under Kotlin's default synchronized lazy, so every
         * caller shares one instance.
         */
        private val manager by lazy { ARouterManager() }

        /**
         * Every getter below funnels through here: it passes the interface class to
         * ProtocolFactory and returns the answer typed as that interface.
         */
        private fun <T> service(protocol: Class<T>): T = ProtocolFactory.getInstance().getService(protocol)

        @JvmStatic
        fun getInstance(): ARouterManager = manager

        /**
         * Named get() although it returns the BuildConfigService, with the API environment,
         * version name and build time.
         */
        @JvmStatic
        fun get(): BuildConfigService = service(BuildConfigService::class.java)

        @JvmStatic
        fun getAppService(): AppRouterService = service(AppRouterService::class.java)

        /**
         * getMainService, like payService, getStartService, startService, getJumpService,
         * userService, messageService and walletService, only calls another getter and returns the
         * same lookup.
         */
        @JvmStatic
        fun getMainService(): AppRouterService = getAppService()

        @JvmStatic
        fun getBalanceService(): BalanceService = service(BalanceService::class.java)

        @JvmStatic
        fun payService(): BalanceService = getBalanceService()

        /**
         * Also used by RouterLaunch.launch, which reaches it only after dropping blank links.
         */
        @JvmStatic
        fun getRouterStartService(): RouterStartService = service(RouterStartService::class.java)

        @JvmStatic
        fun getStartService(): RouterStartService = getRouterStartService()

        @JvmStatic
        fun startService(): RouterStartService = getRouterStartService()

        @JvmStatic
        fun getJumpService(): RouterStartService = getRouterStartService()

        @JvmStatic
        fun getMineService(): MineProtocolService = service(MineProtocolService::class.java)

        @JvmStatic
        fun userService(): MineProtocolService = getMineService()

        @JvmStatic
        fun getMessageService(): MessageForBaseService = service(MessageForBaseService::class.java)

        @JvmStatic
        fun messageService(): MessageForBaseService = getMessageService()

        @JvmStatic
        fun getCallService(): CallForBaseService = service(CallForBaseService::class.java)

        @JvmStatic
        fun getImOptionService(): IMOptionService = service(IMOptionService::class.java)

        @JvmStatic
        fun getTribeRouter(): TribeService = service(TribeService::class.java)

        @JvmStatic
        fun getWalletService(): WalletForBaseService = service(WalletForBaseService::class.java)

        @JvmStatic
        fun walletService(): WalletForBaseService = getWalletService()
    }
}
