/*
 * Helps the user keep the app running in the background. One button requests exemption from
 * battery optimizations, and another opens a system settings screen for background or auto-start.
 * A horizontal list shows guide images loaded by device brand. initData records the current
 * exemption state and asks the view model for config keyed by the lowercased Build.BRAND. onResume
 * compares against that record so it toasts once when the exemption has just been granted, then
 * refreshes the battery button. The running button tries vendor settings screens chosen from
 * system property versions and otherwise falls back to RunBackGroundSettingUtils. A successful
 * result is reported to the message service, and both buttons share one companion-level debounce
 * proxy.
 */
package com.pridatra.mine.ui.setting.activity

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.utils.TimoToast
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.mine.api.utils.IgnoringBatteryOptimizationsUtils
import com.pridatra.mine.api.utils.RunBackGroundSettingUtils
import com.pridatra.mine.bean.MineKeepLiveConfigInfoBean
import com.pridatra.mine.databinding.MineActivityBackgroundSettingsBinding
import com.pridatra.mine.ui.setting.adapter.MineBackgroundIndicatorPhotoListAdapter
import com.pridatra.mine.ui.setting.adapter.MineBackgroundIndicatorPhotoViewHolder
import com.pridatra.mine.ui.setting.vm.MineBackgroundSettingViewModel
import com.sunyuan.debounce.lib.MethodHookParam
import hb.hwsj.module_str.R
import hb.utils.StringUtils
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class MineBackgroundSettingActivity : ChatMVVMActivity<MineBackgroundSettingViewModel>() {

    private val binding by lazy { createBinding(this) }
    /**
     * Records whether battery optimizations were already ignored when last checked. It is set
     * in initData and updated in onResume, which compares against it.
     */
    private val ignoringBatteryFlag = AtomicBoolean(false)

    override fun getLayoutId(): Any = com.pridatra.mine.R.layout.d

    override fun initViews() {
        super.initViews()
        setupToolbarRes(R.string.eG).showBack(true)
        binding.mineBgBattery.setOnClickListener { onBatteryClick(this, it) }
        binding.mineBgRunning.setOnClickListener { v -> onRunningClick(this, v) }
        // Guide images scroll sideways, and their adapter is attached later in showConfig once the
        // config arrives.
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.mineBgGuideList.layoutManager = layoutManager
    }

    @SuppressLint("PrivateApi")
    private fun getEmuiVersion(): Int {
        // Calls the hidden static SystemProperties.get(String) through reflection, where the
        // receiver argument to invoke is ignored. Any failure, such as a missing class or method,
        // returns 0.
        return try {
            val clazz = Class.forName("android.os.SystemProperties")
            val method = clazz.getDeclaredMethod("get", String::class.java)
            val result = method.invoke(clazz, "ro.build.version.emui")
            var version = 0
            // Example: "EmotionUI_11.0.0" becomes "11.0.0", keeps only "11" after the split, and
            // parses to 11. A non-String result leaves version at 0.
            if (result is String) {
                var o = result.replace("EmotionUI_", "")
                val versionArr = o.split(".")
                if (versionArr.isNotEmpty()) {
                    o = versionArr[0]
                }
                version = StringUtils.parseInt(o)
            }
            version
        } catch (e: Exception) {
            0
        }
    }

    @SuppressLint("PrivateApi")
    private fun getMiuiVersion(): Int {
        return try {
            val clazz = Class.forName("android.os.SystemProperties")
            val method = clazz.getDeclaredMethod("get", String::class.java)
            val result = method.invoke(clazz, "ro.miui.ui.version.name")
            var version = 0
            if (result is String) {
                // Only the letter V is stripped, so "V12" parses as 12. Any other format is left
                // to StringUtils.parseInt.
                version = StringUtils.parseInt(result.replace("V", ""))
            }
            version
        } catch (e: Exception) {
            0
        }
    }

    /**
     * 华为跳转到自启动页面
     */
    private fun startHuaweiSettings(context: Context) {
        // The main screen is tried first, and if starting it throws, the boot-start screen is
        // tried. A failure of the second attempt is swallowed, so callers cannot tell whether
        // anything opened.
        try {
            startComponent(
                context,
                "com.huawei.systemmanager",
                "com.huawei.systemmanager.mainscreen.MainScreenActivity"
            )
        } catch (e: Exception) {
            try {
                startComponent(
                    context,
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"
                )
            } catch (e2: Throwable) {

            }
        }

    }

    private fun openRunningSettings(): Boolean {
        val self = this
        // Branches are checked in order. First comes the isHuawei check with getEmuiVersion() of
        // at least 11, then getMiuiVersion() of at least 12, and otherwise the utility decides.
        // Example: when getEmuiVersion() returns 10 and getMiuiVersion() returns 0, both vendor
        // branches are skipped and openBackgroundSetting supplies the result.
        val hasHuawei =
            RunBackGroundSettingUtils.isHuawei() && getEmuiVersion() >= 11
        return if (hasHuawei) {
            startHuaweiSettings(self)
            // Reported as true even if both component starts failed, because startHuaweiSettings
            // swallows its errors.
            true
        } else {
            val miuiVersion = getMiuiVersion()
            if (miuiVersion >= 12) {
                startMiuiSettings(self)
                return true
            }
            RunBackGroundSettingUtils.openBackgroundSetting(self)
        }
    }

    /**
     * 小米跳转到自启动页面
     */
    private fun startMiuiSettings(context: Context) {
        // Same two-step attempt as startHuaweiSettings, using the other package's screens, and a
        // second failure is likewise swallowed.
        try {
            startComponent(
                context,
                "com.miui.securitycenter",
                "com.miui.securityscan.MainActivity"
            )
        } catch (e: Exception) {
            try {
                startComponent(
                    context,
                    "com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity"
                )
            } catch (e2: Throwable) {

            }
        }

    }

    private fun startComponent(context: Context, packageName: String, className: String) {
        val intent = Intent()
        val cmp = ComponentName(packageName, className)
        intent.component = cmp
        // NEW_TASK lets this start from any Context. If the component is missing or not exported,
        // startActivity throws, and the callers' catch blocks handle it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun updateBatteryButton() {
        // Called from onResume, so the label and color follow the exemption state each time the
        // page returns to the foreground.
        if (IgnoringBatteryOptimizationsUtils.isIgnoringBatteryOptimizations(this)) {
            binding.mineBgBattery.text = getString(R.string.FJ)
            binding.mineBgBattery.setTextColor(ContextCompat.getColor(activity, hb.xstyle.R.color.C1))
        } else {
            binding.mineBgBattery.text = getString(R.string.PI)
            binding.mineBgBattery.setTextColor(
                ContextCompat.getColor(activity, hb.xstyle.R.color.y0)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The toast fires only on a change from not exempt to exempt. Example: with a stored false
        // and a current true it shows once, then the stored value becomes true, so later resumes
        // stay silent.
        val batteryIgnoring = IgnoringBatteryOptimizationsUtils.isIgnoringBatteryOptimizations(this)
        //进入页面时未忽略，现在已忽略
        if (!ignoringBatteryFlag.get() && batteryIgnoring) {
            TimoToast.show(R.string.FJ)
        }
        ignoringBatteryFlag.set(batteryIgnoring)
        updateBatteryButton()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Seeds the stored state that onResume compares against, so an exemption already held at
        // this point never causes the toast.
        ignoringBatteryFlag.set(IgnoringBatteryOptimizationsUtils.isIgnoringBatteryOptimizations(this))
        // Locale.ROOT keeps the lowercase key independent of the user's locale, and orEmpty guards
        // a null brand.
        viewModel.requestKeepLiveConfig(Build.BRAND.orEmpty().lowercase(Locale.ROOT)).observe(this) {
            showConfig(this, it)
        }
    }

    companion object {

        private fun showConfig(
            self: MineBackgroundSettingActivity,
            config: MineKeepLiveConfigInfoBean
        ) {
            // Each emission creates a new adapter from webpList and replaces any previous one on
            // the list.
            self.binding.mineBgDoc.text = config.docDesc
            val adapter = MineBackgroundIndicatorPhotoListAdapter(self, config.webpList)
            adapter.registerHolder(
                String::class.java,
                MineBackgroundIndicatorPhotoViewHolder::class.java
            )
            self.binding.mineBgGuideList.adapter = adapter
        }

        /**
         * Held in the companion, so a single lazily created proxy is shared by both buttons and by
         * every instance of this activity.
         */
        private var clickProxy: ClickMethodProxy? = null

        private fun onBatteryClick(self: MineBackgroundSettingActivity, it: View) {
            if (null == clickProxy) {
                clickProxy = ClickMethodProxy()
            }
            // If the proxy reports this click as debounced, it is dropped. The class path and
            // lambda name passed in identify this click site to the proxy.
            if (clickProxy?.debounceOnClick(
                    MethodHookParam.b(
                        "com/pridatra/mine/ui/setting/activity/MineBackgroundSettingActivity",
                        "initViews\$lambda\$1", arrayOf<Any>(it)
                    )
                ) == true
            ) {
                return
            }
            val inIgnoringList = IgnoringBatteryOptimizationsUtils.isIgnoringBatteryOptimizations(self)
            // If already exempt, the code only confirms with a toast. Otherwise the request goes
            // to the helper, and onResume picks up any change afterwards.
            if (inIgnoringList) {
                TimoToast.show(R.string.FJ)
            } else {
                IgnoringBatteryOptimizationsUtils.requestIgnoreBatteryOptimizations(self)
            }
        }

        private fun onRunningClick(self: MineBackgroundSettingActivity, it: View) {

            if (null == clickProxy) {
                clickProxy = ClickMethodProxy()
            }
            if (clickProxy?.debounceOnClick(
                    MethodHookParam.b(
                        "com/pridatra/mine/ui/setting/activity/MineBackgroundSettingActivity",
                        "initViews\$lambda\$2", arrayOf<Any>(it)
                    )
                ) == true
            ) {
                return
            }
            // Success is reported only when openRunningSettings returns true, which both vendor
            // branches do unconditionally.
            val joined = self.openRunningSettings()
            if (joined) {
                MessagePinsRouter.getMessageService().setBackgroundRunningSuccess()
            }

        }

        private fun createBinding(self: MineBackgroundSettingActivity): MineActivityBackgroundSettingsBinding {
            return MineActivityBackgroundSettingsBinding.bind(self.rootView)
        }

    }

}
