/*
 * Entry activity that decides where a launch goes and then closes itself. onCreate first parses
 * the deep link and initialises the language service. It then hands off to handleDeepLink and
 * checkLaunchIntent. Either of these may finish the activity through finishSplash, which sets
 * finishRequested; onCreate checks that flag after each step and stops early when it is set.
 * Otherwise onCreate loads splash data in a coroutine. It shows AppSplashView when there is data
 * and the user is logged in, and calls dispatchLaunch either when the splash view reports its
 * result or straight away through a post. dispatchLaunch opens the main screen, routes the link or
 * starts login, and always finishes.
 */
package com.hb.hichat.app

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.app.ActivityManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.updatePaddingRelative
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.hb.hichat.widget.AppSplashView
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.config.LanguageConfig
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.language.ChatLanguageService
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.shushutrack.helper.BaseThinkDataHelper
import com.hb.lib.base.shushutrack.helper.UserActiveCheckHelper
import com.hb.lib.base.utils.AdjustDeepLinkUtil
import com.hb.lib.base.utils.AppSplashUtils
import com.pridatra.account.api.router.AccountPinsRouter

import hb.common.data.AccountHelper
import hb.common.data.AppEnvironment
import hb.utils.ActivityUtils
import hb.utils.AppUtils
import hb.xrequest.launchWithError
import hb.xrequest.launchRequest
import hb.xrequest.RequestException

class SplashActivity : FragmentActivity() {

    /**
     * Set only by finishSplash; it lets onCreate skip the rest of its setup once finish() has been
     * called.
     */
    private var finishRequested = false
    /**
     * Makes checkWebViewInstalled run on the first onPostResume only.
     */
    private var resumedOnce = false
    private val rootLayout by lazy(LazyThreadSafetyMode.NONE) {
        createTextLayout()
    }

    private val splashView by lazy(LazyThreadSafetyMode.NONE) {
        createSplashView()
    }

    /**
     * A launch is reported as user activity unless its query is an active-check query.
     */
    private fun checkLaunchIntent() {
        if (!UserActiveCheckHelper.isActiveCheckQuery(intent.data?.query)) {
            ShareAppViewModel.instance.reportUserActive()
        }
        // The flag is set when the launch brought an existing task to the front; in that case the
        // splash closes instead of running the launch flow again.
        val isMainActivityExist = (Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT and intent.flags) != 0
        if (isMainActivityExist) {
            finishSplash()
        }
    }

    /**
     * Builds a full-screen frame with the splash tip text centred at the bottom, using 32dp start
     * and end padding and 68dp bottom padding.
     */
    private fun createTextLayout(): FrameLayout {
        val context = this@SplashActivity
        return FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            addView(
                TextView(context).apply {
                    setText(hb.hwsj.module_str.R.string.splash_tip)
                    setTextColor(ContextCompat.getColor(context, hb.xstyle.R.color.splash_text_color))
                    textSize = 16f

                    val paddingStart = dpToPx(32)
                    val paddingBottom = dpToPx(68)

                    updatePaddingRelative(
                        start = paddingStart,
                        end = paddingStart,
                        bottom = paddingBottom
                    )

                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    }
                }
            )
        }
    }

    private fun createSplashView(): AppSplashView {
        val context = this@SplashActivity
        return AppSplashView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    private fun handleDeepLink() {
        // Deep links are handled here only for a logged-in, active account; otherwise
        // dispatchLaunch deals with them later.
        if (!AccountHelper.isLogin() || !AppAccountBean.get().isActive()) return
        val scheme = intent.data?.scheme ?: ""
        if (TextUtils.equals(scheme, AppEnvironment.scheme) && ActivityUtils.U(
                MainActivity::class.java
            )
        ) {
            // 如果已经在运行，则直接路由到二级页面

            if (TextUtils.equals("m=app&a=calendar", intent.data?.query)) {
                // Only the exact query m=app&a=calendar takes this branch; any other query is
                // parsed and routed.
                BaseThinkDataHelper.trackCalendarLaunch()
                // Any error from AppUtils.launchApp is swallowed, because acceptError always returns
                // true.
                lifecycleScope.launchWithError(
                    {
                        AppUtils.launchApp(packageName)
                    },
                    error = {
                        acceptError(it)
                    })
            } else {
                // The query is parsed before needReportActive is asked, so the report decision
                // reflects this link.
                UserActiveCheckHelper.parseQuery(intent.data?.query)
                if (UserActiveCheckHelper.needReportActive()) {
                    ShareAppViewModel.instance.reportUserActive()
                }
                RouterLaunch.route(this@SplashActivity, intent.data?.query)
            }
            // Both branches finish the splash, which makes onCreate return right after this call.
            finishSplash()
        }
    }

    /**
     * target comes from the splash view and takes priority over the intent's query. For example,
     * if the user is logged in and active, with no data string and a null target, it just opens
     * MainActivity. With a link present, MainActivity is opened only when ActivityUtils.U returns
     * false, and then the link is routed. A logged-out or inactive user goes to login; the
     * transition animation is turned off when the device reports low RAM.
     */
    fun dispatchLaunch(target: String? = null) {
        val uri = intent.dataString
        if (AccountHelper.isLogin() && AppAccountBean.get().isActive()) {
            // Adjust Deeplink 跳转
            if (!TextUtils.isEmpty(uri) || !target.isNullOrBlank()) {
                AdjustDeepLinkUtil.onDeepLinkHandled()
                if (!ActivityUtils.U(MainActivity::class.java)) {
                    openMainActivity()
                }

                if (!target.isNullOrBlank()) {
                    RouterLaunch.route(this@SplashActivity, target)
                } else {
                    RouterLaunch.route(this@SplashActivity, intent.data?.query)
                }
            } else {
                openMainActivity()
            }
        } else {
            val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            val isRoot = activityManager != null && ActivityManagerCompat.isLowRamDevice(activityManager)
            AccountPinsRouter.startLogin()
            if (isRoot) {
                overridePendingTransition(0, 0)
            }
        }
        // Every path ends here, so the splash never stays on screen after dispatching.
        finishSplash()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // On API 29, when this is the task root and neither the activity nor its primary
        // navigation fragment has back stack entries, it calls finishAfterTransition instead of
        // the default back handling.
        if (Build.VERSION.SDK_INT == 29 && isTaskRoot) {
            val fragment = supportFragmentManager.primaryNavigationFragment
            val count = fragment?.childFragmentManager?.backStackEntryCount ?: 0
            val count1 = supportFragmentManager.backStackEntryCount
            if (count == 0 && count1 == 0) {
                finishAfterTransition()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val startTime = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
        // The deep link is parsed before any routing, so the later onDeepLinkHandled call in
        // dispatchLaunch has data to act on.
        AdjustDeepLinkUtil.parseDeepLink(intent.data)
        ChatLanguageService.init(
            BaseOptApplication.getInstance(),
            LanguageConfig.getSupportedLanguages()
        )
        handleDeepLink()
        if (finishRequested) {
            innerOnCreateEnd(startTime)
            return
        }
        // First access to rootLayout, which creates the text layout lazily.
        setContentView(rootLayout)
        checkLaunchIntent()
        if (finishRequested) {
            innerOnCreateEnd(startTime)
            return
        }
        ShareAppViewModel.instance.initSplashData()
        // A splash is shown only when there is splash data and the user is logged in.
        lifecycleScope.launchRequest({
            val splashData = AppSplashUtils.getShowSplashData()
            if (splashData != null && AccountHelper.isLogin()) {
                rootLayout.addView(splashView)
                splashView.showSplash(splashData) { target ->
                    dispatchLaunch(target)
                }
            } else {
                // post queues dispatchLaunch on the main thread through rootLayout, so it runs
                // after onCreate has finished instead of inside this coroutine step.
                rootLayout.post {
                    dispatchLaunch()
                }
            }
        })
        // Each of the three exit paths of onCreate logs the elapsed time exactly once.
        innerOnCreateEnd(startTime)
    }

    override fun onPostResume() {
        super.onPostResume()
        if (!resumedOnce) {
            ShareAppViewModel.instance.checkWebViewInstalled()
        }
        resumedOnce = true
    }

    /**
     * Every activity started through this method, including MainActivity from openMainActivity,
     * uses the custom enter and exit animations.
     */
    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        overridePendingTransition(com.hb.base.R.anim.activity_enter, com.hb.base.R.anim.activity_exit)
    }

    private fun innerOnCreateEnd(startTime: Long) {
        // Elapsed wall-clock milliseconds since onCreate began, logged at error level.
        val cost = System.currentTimeMillis() - startTime
        Log.e(
            "Plugin-new",
            "Class:com/hb/hichat/app/SplashActivity ## Method: onCreate, timecost: $cost"
        )
    }

    private fun finishSplash() {
        // The flag is set before finish() so that onCreate's checks see it as soon as the current
        // step returns.
        finishRequested = true
        finish()
    }

    companion object {

        private fun acceptError(errorInfo: RequestException): Boolean = true

        /**
         * Copies the launch intent's extras onto the MainActivity intent; if that or the start
         * throws, it starts MainActivity again with a bare intent.
         */
        private fun SplashActivity.openMainActivity() {
            val intent1 = Intent(this, MainActivity::class.java)
            try {
                val bundle = intent.extras
                bundle?.let { intent1.putExtras(it) }
                startActivity(intent1)
            } catch (_: Throwable) {
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
            }
        }

    }

}
