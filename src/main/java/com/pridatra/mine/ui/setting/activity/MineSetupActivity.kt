/*
 * Drives the settings screen: it sets up each entry's visibility from the build environment,
 * remote config, account role and safe mode, then wires every entry to its target screen or
 * action. Logging out runs as a chain: startLogout asks the view model for a pending chat user,
 * then the account view model's login-count check, then the logout request, whose result clears
 * local session data and closes the screen. The two confirmation dialogs in that chain use request
 * code 222, and their answers come back through onEventMainThread. The view model's LiveData and
 * the account flow are observed in initData, so their results can only update views after that
 * point.
 */
package com.pridatra.mine.ui.setting.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.CommonInit
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.dialog.AppUpdatePopupView
import com.hb.lib.base.event.LoginOutEvent
import com.hb.lib.base.extension.runIfAlive
import com.hb.lib.base.helper.AccountExtendHelper
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.im.QimHelper
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.shushutrack.helper.BaseThinkDataHelper
import com.hb.lib.base.utils.ChatLanguageHelper
import com.hb.lib.base.utils.EventUploadUtils
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.UpdateUtil
import com.hb.lib.base.utils.isDebug
import com.hb.lib.base.utils.isProductEnv
import com.pridatra.account.api.AccountPinsViewModel
import com.pridatra.account.api.dialog.AccountCheckLoginDeviceDialog
import com.pridatra.account.api.event.AccountUserUnregisterActionEvent
import com.pridatra.account.api.protocol.AccountProtocolService
import com.pridatra.account.api.router.AccountPinsRouter
import com.pridatra.common.api.track.DotTriggerHelper
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.mine.R
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.databinding.MineActivitySetupBinding
import com.pridatra.mine.helper.MineGoogleReviewHelper
import com.pridatra.mine.ui.charging.activity.MineSetupChargingManagerActivity
import com.pridatra.mine.ui.kit.activity.MineKitActivity
import com.pridatra.mine.ui.setting.dialog.AppRatingDialog
import com.pridatra.mine.ui.setting.vm.MineSetupViewModel
import com.protocol.core.ProtocolFactory
import hb.coffee.XCoffee
import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.tools.env.XEnv
import hb.utils.ActivityUtils
import hb.utils.DeviceUtils
import hb.utils.FileUtils
import hb.utils.StringUtils
import hb.xrequest.safeLaunch
import hb.xstatic.tools.XEventBus
import java.io.File
import java.net.MalformedURLException
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import hb.hwsj.module_str.R as StrR

class MineSetupActivity : ChatMVVMActivity<MineSetupViewModel>() {

    /**
     * Lazily bound to the root view supplied by the base class, so it must not be read before the
     * layout is inflated.
     */
    val binding by lazy { MineActivitySetupBinding.bind(rootView) }

    /**
     * Activity-scoped; its loginNumCheckFlow is collected in initData and triggered by
     * startLogout.
     */
    val accountViewModel: AccountPinsViewModel by viewModels()

    override fun getLayoutId(): Any {
        return R.layout.mine_activity_setup
    }

    /** The answers of the log-out dialogs (AccountUserUnregisterActionEvent) come through the event bus. */
    override fun isRegisterEventBus(): Boolean = true

    override fun isTitleBarEnabled(): Boolean {
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        setTitleText(StrR.string.mine_setting).showBack(true)
        updateVersionText()
        // The callback only toggles the "new version" badge, and the version entry's click handler
        // later reads that badge's visibility to decide whether to offer an update.
        viewModel.checkAppVersion { hasNewVersion ->
            binding.tvVersionNew.visibility = if (hasNewVersion) View.VISIBLE else View.GONE
        }
        // XCoffee is initialized here when needed, because isEnabled is queried right after and by
        // bindOpenView4XCoffee.
        if (!XCoffee.isInitialized()) {
            CommonInit().initXCoffee(false)
        }
        binding.viewKit.visibility = if (XCoffee.isEnabled()) View.VISIBLE else View.GONE
        if (!isProductEnv()) {
            bindOpenView4XCoffee(titleBar.title, binding.tvDevTool)
        } else {
            // 正式环境下仅白名单设备可打开开发工具
            val devOptWhitelist: CharSequence? = AppConfigHelper.getAppConfig().devOptWhitelist
            // A null or empty whitelist binds nothing, so the dev tool entry keeps its layout
            // default. Entries are split on commas and compared exactly, with no trimming; a
            // repeated id only rebinds the same listeners.
            if (devOptWhitelist != null && devOptWhitelist.length > 0) {
                for (deviceId in devOptWhitelist.split(",")) {
                    if (TextUtils.equals(deviceId, DeviceUtils.getUniqueDeviceId())) {
                        bindOpenView4XCoffee(titleBar.title, binding.tvDevTool)
                    }
                }
            }
        }
        // Only ever set to VISIBLE here, so hosts in safe mode and non-hosts keep the layout's
        // default visibility.
        if (AccountHelper.isHost() && !SafeModeHelper.isSafeMode()) {
            binding.viewChargeManager.visibility = View.VISIBLE
        }
        binding.viewDiagnoseNetwork.visibility =
            if (!AppConfigHelper.getAppConfigDaily().showAliNetworkCheck) View.GONE else View.VISIBLE
        val trackEvent = TrackEventBean("act_Settings_click")
        trackEvent.ignoreAdjustTrackPlatform()
        EventUploadUtils.upload(trackEvent)
        initClick()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        binding.tvDevTool.append(ARouterManager.get().buildTime())
        binding.viewBindingLanguage.setSubTitle(ChatLanguageHelper.resolveLanguageTitle())
        viewModel.requestResult.observe(this) { result ->
            result.onSuccess {
                // The logout info is handed to the account protocol before the local login data is
                // cleared.
                ProtocolFactory.get().create(AccountProtocolService::class.java)
                    .saveLoginState(viewModel.logoutInfo)
                AccountHelper.clearLoginInfo()
                AccountExtendHelper.clearLoginData()
                QimHelper.resetChatUsers()
                // 清除行为数据
                BaseThinkDataHelper.resetIdentify()
                XEventBus.post(LoginOutEvent())
                // 结束画中画
                MessagePinsRouter.getMessageService().stopMinimizeWindow()
                finish()
            }
            result.onFailure {
                hideLoading()
                // The toast shows the failure's cause message, which is null when the failure has
                // no cause.
                TimoToast.showText(it.cause?.message)
            }
        }
        binding.viewBindingLanguage.visibility = View.VISIBLE
        // Collection runs only while the activity is resumed, and collectLatest drops the handling
        // of an older emission when a newer one arrives.
        lifecycleScope.launchWhenResumed {
            accountViewModel.loginNumCheckFlow.collectLatest { pair ->
                if (StringUtils.isNotEmpty(pair.first)) {
                    hideLoading()
                    AccountCheckLoginDeviceDialog.newInstance(pair.first, 222, pair.second)
                        .showDialog(supportFragmentManager.beginTransaction())
                } else {
                    viewModel.requestLogout()
                }
            }
        }

        // 打印签名的 KeyHash
        lifecycleScope.safeLaunch({
            try {
                val info = packageManager.getPackageInfo(
                    this@MineSetupActivity.packageName,
                    PackageManager.GET_SIGNATURES
                )
                val signs: Array<Signature> = info.signatures ?: arrayOf()
                for (sign in signs) {
                    // Each signing certificate is hashed with SHA and logged as Base64 with flag
                    // 0, the default encoding, which ends in a line break. A package with no
                    // signatures logs nothing.
                    val md = MessageDigest.getInstance("SHA")
                    md.update(sign.toByteArray())
                    Log.e("KeyHash999", Base64.encodeToString(md.digest(), 0))
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }) {
            true
        }
        // The observer is registered before the request below, so the entry's visibility follows
        // the first result.
        viewModel.aristocratData.observe(this) {
            binding.viewAristocratSetting.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.requestAristocratEntrance()
    }

    /**
     * The dev tool entry starts visible only when XCoffee is enabled, but a tap on the given view
     * (the title) reveals it anyway, and tapping it opens XCoffee.
     */
    fun bindOpenView4XCoffee(view: View, devToolView: View) {
        if (XCoffee.isEnabled()) {
            devToolView.visibility = View.VISIBLE
        } else {
            devToolView.visibility = View.GONE
        }
        devToolView.setOnClickListener {
            XCoffee.open(it.context)
        }
        view.setOnClickListener {
            devToolView.visibility = View.VISIBLE
        }
    }

    @Throws(MalformedURLException::class)
    fun getHost(url: String): String {
        // Throws MalformedURLException when the string has no known protocol or cannot be parsed.
        return URL(url).host
    }

    fun updateVersionText() {
        binding.viewVersionText.text = "V" + ARouterManager.get().versionName()
        // Outside production the plain "V" text is overwritten with an environment prefix, e.g.
        // env number "22" gives "测试2_V" plus the version name. Any unlisted number gives an empty
        // prefix, which leaves "_V" plus the version.
        if (isDebug() || !isProductEnv()) {
            val tag = when (XEnv.getEnvNum()) {
                "1" -> "灰度"
                "2" -> "测试1"
                "22" -> "测试2"
                "23" -> "测试3"
                else -> ""
            }
            binding.viewVersionText.text = tag + "_V" + ARouterManager.get().versionName()
        }
    }

    private fun initClick() {
        binding.viewKit.setOnClickListener {
            // 工具集
            MineKitActivity.startActivity(this)
        }
        binding.viewLogout.setOnClickListener {
            startLogout()
        }
        binding.viewHelp.setOnClickListener {
            // 帮助
            ChatXWeb.open(this, UrlH5.getHelpUrl(), "", true)
        }
        binding.viewChargeManager.setOnClickListener {
            // 跳转管理页面
            MineSetupChargingManagerActivity.start(this)
        }
        binding.viewMinePins.setOnClickListener {
            MinePinsRouter.openMinePins()
        }
        binding.viewAristocratSetting.setOnClickListener {
            MineAristocratSettingActivity.start(this)
        }
        binding.viewPrivacy.setOnClickListener {
            MinePrivacySettingsActivity.start(this)
        }
        binding.viewBlockList.setOnClickListener {
            MineSetupBlockListActivity.start(this)
        }
        binding.viewAccount.setOnClickListener {
            AccountPinsRouter.start(this)
        }
        binding.viewClearCache.setOnClickListener {
            lifecycleScope.launch {
                // Glide's disk cache clear and the file deletes run on the IO dispatcher, since
                // Glide requires clearDiskCache off the main thread. The success toast only shows
                // after they return, back on the lifecycle scope's main thread.
                withContext(Dispatchers.IO) {
                    val cachePath = applicationContext.cacheDir
                    Glide.get(this@MineSetupActivity).clearDiskCache()
                    FileUtils.delete(cachePath)
                    FileUtils.delete(File(context.externalCacheDir?.absolutePath + "/albumCache"))
                }
                TimoToast.showToast(StrR.string.clear_cache_success)
            }
        }

        binding.viewVersion.setOnClickListener {
            // The update popup is offered only when the badge set by checkAppVersion is showing
            // and update data exists, so the !! below cannot meet null.
            if (binding.tvVersionNew.visibility == View.VISIBLE && viewModel.appUpdate != null) {
                val value = viewModel.appUpdate!!
                AppUpdatePopupView(
                    this,
                    value
                ) { url, isForceUpdate ->
                    UpdateUtil.startUpdate(this, url, isForceUpdate)
                }.show()
            } else {
                TimoToast.showToast(StrR.string.already_latest_version)
            }
            // 非正式环境显示接口环境和构建时间
            if (isDebug() || !isProductEnv()) {
                // In debug or non-production builds this second toast adds the API environment and
                // build time after the update popup or the "latest version" toast.
                TimoToast.showTextWithDuration(
                    "${ARouterManager.get().apiEnv()}-${ARouterManager.get().buildTime()}",
                    Toast.LENGTH_LONG
                )
            }
        }
        binding.viewMessageNotification.setOnClickListener {
            startActivity(
                Intent(
                    activity,
                    MineMessageNotificationActivity::class.java
                )
            )
        }

        binding.viewBindingLanguage.setOnClickListener {
            MinePinsRouter.openPinsRouter()
        }

        binding.viewDownloadData.setOnClickListener {
            // 下载数据
            MineDownloadDataActivity.start(activity)
        }

        binding.viewRateApp.setOnClickListener {
            // In safe mode the rating dialog is skipped and the store review is launched directly.
            if (SafeModeHelper.isSafeMode()) {
                MineGoogleReviewHelper.launchReview(this)
            } else {
                runIfAlive {
                    val dialog = AppRatingDialog.newInstance(true)
                    // Every rating is sent to the view model, but the store review is launched
                    // only when the dialog reports the rating as submitted.
                    dialog.setOnRatingListener { rating, isSubmitted ->
                        viewModel.submitScoring(rating.toString())
                        if (isSubmitted) {
                            MineGoogleReviewHelper.launchReview(this)
                        }
                    }
                    dialog.showDialog(supportFragmentManager.beginTransaction())
                }
            }
        }

        // 网络诊断
        binding.viewDiagnoseNetwork.setOnClickListener {
            MineDiagnoseNetworkActivity.start(this)
        }
    }

    /**
     * Loading stays on until a branch hides it. If a pending chat user exists and the activity is
     * still alive, the remind dialog opens with request code 222. If the activity is gone, nothing
     * is shown and the loading is not hidden. With no such user, the login-count check continues
     * the chain.
     */
    fun startLogout() {
        showLoading()
        viewModel.fetchUserRemindChatUserInfo {
            if (it != null && StringUtils.isNotEmpty(it.userUuid)) {
                if (ActivityUtils.isActivityAlive(this)) {
                    hideLoading()
                    AccountPinsRouter.getAccountService().showRemindChatUserWaitResponseDialog(this, it, 222)
                }
            } else {
                accountViewModel.requestLoginNumCheck()
            }
        }
        // Tracked on every tap, whichever branch the callback takes.
        DotTriggerHelper.trackLogout()
    }

    /**
     * With code 222, confirming sends the logout request and declining closes the screen. With any
     * other code only a decline closes the screen, and a confirm does nothing here.
     */
    fun onEventMainThread(event: AccountUserUnregisterActionEvent) {
        if (event.requestCode == 222) {
            if (event.isConfirm) {
                viewModel.requestLogout()
            } else {
                finish()
            }
        } else {
            if (!event.isConfirm) {
                finish()
            }
        }

    }
}
