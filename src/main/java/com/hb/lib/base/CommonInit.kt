/*
 * Sets up shared libraries and runtime state. initSdk configures the environment, HTTP, the event
 * bus, the adapter executor and the web view. It also registers lifecycle callbacks that track the
 * last resumed Activity and count started ones to detect foreground changes. On each return to the
 * foreground, server time is synced when HTTP is ready, and a pending share tip is shown once and
 * then cleared. Dev tools start in different ways depending on the environment. A network listener
 * turns the network type into a short label stored in HBRequestConfig.netType.
 */
package com.hb.lib.base

import hb.common.widget.webview.ChatXWeb
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.annotation.UiThread
import androidx.fragment.app.FragmentActivity

import com.hb.lib.base.api.ApiEnvUtils
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.dialog.TipDialogConfig
import com.hb.lib.base.event.EventNetworkConnected
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.helper.ChannelHelper

import hb.coffee.XCoffee
import hb.coffee.bean.CoffeeMenuItemBean
import hb.coffee.bean.XCoffeeConfig
import hb.coffee.impl.XCoffeeDefaultFilterController
import hb.common.data.AppEnvironment
import hb.common.data.ApplicationHelper
import hb.common.helper.HttpHelper
import hb.common.helper.ServerTime
import hb.common.xstatic.EventBusImpl
import hb.common.xstatic.OkHttpHttpStrategy
import hb.common.xstatic.XStaticUtils
import hb.hwsj.module_str.R
import hb.request.core.required.HBRequestConfig
import hb.tools.env.XEnv
import hb.utils.ActivityUtils
import hb.utils.NetworkUtils
import hb.utils.StringUtils
import hb.xadapter.XAdapter
import hb.xstatic.XStatic
import hb.xstatic.tools.XEventBus
import hb.xthread.XThreadPool
import hb.xtoast.TaquToastStyle
import hb.xtoast.XToastUtils

import java.lang.ref.WeakReference

class CommonInit {

    companion object {

        const val TAG = "ActivityLife"

        var scaleRatio = 2f
    }

    /**
     * Weak, so keeping the last resumed Activity does not hold it in memory. It is null until the
     * first onActivityResumed.
     */
    private var _activity: WeakReference<Activity>? = null

    /**
     * Gives null before any Activity has resumed, or once the referenced one has been collected.
     */
    fun getCurrentActivity(): Activity? {
        return _activity?.get()
    }

    fun setUp(context: Application) {
        initToast(context)
    }

    fun initDevTools(context: Context) {
        // When online, the tools start only if the approval check passes. Otherwise the menu is
        // built and shown at once.
        if (ApiEnvUtils.isOnline()) {
            if (isDevToolsApproved(context)) {
                XCoffee.start()
            }
        } else {
            initDevToolsOld(true)
        }
    }

    fun registerNetworkListener() {
        NetworkUtils.registerNetworkStatusChangedListener(object : NetworkUtils.OnNetworkStatusChangedListener {
            // Both callbacks refresh netType, but only a change also posts EventNetworkConnected.
            override fun onNetworkChanged(networkType: NetworkUtils.NetworkType) {
                XEventBus.post(EventNetworkConnected())
                applyNetworkType(networkType)
            }

            override fun onNetworkDisconnected() {
                // On a disconnect the current type is read again rather than assumed.
                val networkType = NetworkUtils.getNetworkType()
                applyNetworkType(networkType)
            }
        })
    }

    /** The dev tools' menu (the settings screen's entry); [show] opens it at once. */
    fun initXCoffee(show: Boolean) = initDevToolsOld(show)

    /**
     * Despite its name, delay only decides whether the menu is shown right after init; nothing is
     * postponed.
     */
    fun initDevToolsOld(delay: Boolean = false) {
        val builder = XCoffeeConfig.Builder()
        // The buy option is on for channels starting with "dev" or in a dev environment.
        builder.setCoffeeBuyMethod(ChannelHelper.getChannel().startsWith("dev") || XEnv.isDevEnv())
        builder.setCoffeeFilter(object : XCoffeeDefaultFilterController() {
            // 隐藏审核及环境切换相关的菜单项
            override fun isVisible(bean: CoffeeMenuItemBean?): Boolean {
                // A null bean or key becomes an empty string and stays visible; only the three
                // listed keys are hidden.
                return when (bean?.getKey() ?: "") {
                    "xdevtools_approved", "xdevtools_switch_env", "xdevtools_switch_https" -> {
                        false
                    }

                    else -> {
                        true
                    }
                }
            }
        })
        // Uses BaseOptApplication.sInstance, so attachBaseContext must already have run, or the
        // lateinit read throws.
        XCoffee.init(// 上下文, 期望使用 Application 的 Context
            BaseOptApplication.sInstance, builder.build()
        )
        XCoffee.setAppCode(AppEnvironment.appCode)
        if (delay) {
            XCoffee.show()
        }
    }

    private fun applyNetworkType(networkType: NetworkUtils.NetworkType) {
        // For example, NETWORK_4G gives "4G"; any type not listed gives "NON".
        val mNetType = when (networkType) {
            NetworkUtils.NetworkType.NETWORK_WIFI -> {
                "wifi"
            }

            NetworkUtils.NetworkType.NETWORK_5G -> {
                "5G"
            }

            NetworkUtils.NetworkType.NETWORK_4G -> {
                "4G"
            }

            NetworkUtils.NetworkType.NETWORK_3G -> {
                "3G"
            }

            NetworkUtils.NetworkType.NETWORK_2G -> {
                "2G"
            }

            else -> {
                "NON"
            }
        }
        HBRequestConfig.netType = mNetType
    }

    /**
     * The environment is initialised and debug turned off before ApplicationHelper gets the
     * channel. Lifecycle callbacks are then registered before the library strategies are set.
     */
    fun initSdk(context: Application) {
        AppEnvironment.init()
        AppEnvironment.setDebug(false)
        ApplicationHelper.init(
            context, ChannelHelper.getChannel()
        )
        registerLifecycleCallbacks(context)
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
        XStatic.setEventBus(EventBusImpl())
        XStaticUtils.setupListPageErrorHandler()
        XAdapter.setExecutor(XThreadPool.getInstance().getExecutor())
        ChatXWeb.initConfig()
    }

    @UiThread
    fun initToast(context: Application) {
        XToastUtils.setDebug(true)
        XToastUtils.init(context,
            TaquToastStyle(),
            InitToastCallback()
        )
    }

    /**
     * True only when the value stored under hb.xdevtools.https equals the fixed string, ignoring
     * case. A missing (null) value gives false.
     */
    private fun isDevToolsApproved(context: Context): Boolean {
        return "8B6C4417DC94165A5C943591FA47A105".equals(
            XCoffee.getValue(
                context, "hb.xdevtools.https"
            ), ignoreCase = true
        )
    }

    private fun registerLifecycleCallbacks(context: Application) {
        context.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // 处于 started 状态的 Activity 数量
            private var startedCount = 0

            override fun onActivityCreated(
                activity: Activity, savedInstanceState: Bundle?
            ) {
            }

            override fun onActivityStarted(activity: Activity) {
                // The check comes before the increment, so the foreground change fires only on the
                // 0 to 1 step, when the first Activity starts.
                if (startedCount == 0) {
                    onForegroundChanged(true)
                }
                startedCount++
            }

            override fun onActivityResumed(activity: Activity) {
                // Replaced on every resume and never cleared on pause or destroy.
                _activity = WeakReference(activity)
                ServerTime.onResume()
            }

            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                // Dropping to 0 means the last started Activity has stopped, so the app is now in
                // the background.
                startedCount--
                if (startedCount == 0) {
                    onForegroundChanged(false)
                }
            }

            override fun onActivitySaveInstanceState(
                activity: Activity, outState: Bundle
            ) {
            }

            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * Written only by onForegroundChanged; it stays false until the first Activity starts.
     */
    private var foreground = false

    /** Whether an Activity of the app is started (the app is on screen). */
    fun isForeground(): Boolean = foreground

    private fun onForegroundChanged(show: Boolean) {
        foreground = show
        if (foreground) {
            // Server time is synced only once the HTTP helper reports it is initialised.
            if (HttpHelper.getInstance().isHttpInit) {
                ServerTime.sync()
            }
            if (StringUtils.isNotEmpty(ShareAppViewModel.getInstance().content)) {
                // A failure to read the top Activity becomes null. The dialog is offered through
                // runIfActivityActive, and only to a FragmentActivity.
                runCatching {
                    ActivityUtils.getTopActivity()
                }.getOrNull().runIfActivityActive { activity ->
                    if (activity is FragmentActivity) {
                        ChatTipDialog.create(
                            TipDialogConfig(
                                BaseOptApplication.sInstance.getString(R.string.tip_title),
                                ShareAppViewModel.getInstance().content,
                                BaseOptApplication.sInstance.getString(R.string.tip_confirm),
                                ""
                            )
                        ).showDialog(
                            activity.supportFragmentManager.beginTransaction()
                        )
                    }
                }
                // Cleared whether or not the dialog was shown, so each pending tip is attempted
                // only once.
                ShareAppViewModel.getInstance().content = ""
            }
        }
    }

}
