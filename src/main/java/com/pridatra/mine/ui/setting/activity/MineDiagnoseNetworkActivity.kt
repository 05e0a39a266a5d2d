/*
 * Runs a network diagnosis on demand and shows a fixed-length loading state. initViews loads the
 * check service through the view model and wires the start button. A click starts the check with
 * startNetCheckWithHost and shows loading. After three seconds in lifecycleScope, the loading is
 * hidden and a toast is shown. onDestroy stops the check, and attachBaseContext installs
 * SplitCompat for this activity.
 */
package com.pridatra.mine.ui.setting.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.splitcompat.SplitCompat
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.utils.TimoToast
import com.pridatra.mine.databinding.MineActivityDiagnoseNetworkBinding
import com.pridatra.mine.ui.setting.vm.MineSetupViewModel
import com.sunyuan.debounce.lib.MethodHookParam
import hb.hwsj.module_str.R
import hb.xrequest.launchRequest
import kotlinx.coroutines.delay

/**
 * 诊断网络页
 */
class MineDiagnoseNetworkActivity : ChatMVVMActivity<MineSetupViewModel>() {

    private val binding by lazy { createBinding(this) }

    override fun getLayoutId(): Any = com.pridatra.mine.R.layout.i

    override fun initViews() {
        super.initViews()
        setupToolbarRes(com.hb.base.R.string.t0).showBack(true)
        viewModel.loadAliNetCheckService(this)
        binding.diagnoseNetworkStart.setOnClickListener { v -> onDiagnoseClick(this, v) }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // Runs after super.attachBaseContext, on this activity.
        SplitCompat.installActivity(this)
    }

    override fun onDestroy() {
        // Runs on every destroy, including configuration changes, so leaving or recreating the
        // page ends any running check.
        viewModel.stopNetCheck()
        super.onDestroy()
    }

    companion object {

        /**
         * Companion-level, so one debounce proxy is shared by every instance of this activity.
         */
        private var clickProxy: ClickMethodProxy? = null

        private fun onDiagnoseClick(self: MineDiagnoseNetworkActivity, it: View) {
            if (null == clickProxy) {
                clickProxy = ClickMethodProxy()
            }
            if (clickProxy?.debounceOnClick(
                    MethodHookParam.b(
                        "com/pridatra/mine/ui/setting/activity/MineDiagnoseNetworkActivity",
                        "initViews\$lambda\$1", arrayOf<Any>(it)
                    )
                ) == true
            ) {
                return
            }
            // The check proceeds when loading is true or still null. Only an explicit false shows
            // the toast and stops here.
            if (false == self.viewModel.loading.value) {
                TimoToast.show(R.string.i9)
                return
            }
            self.viewModel.startNetCheckWithHost()
            self.showLoading()
            // Launched through launchRequest on lifecycleScope. The hide and the toast follow a
            // fixed 3000 ms delay, not the end of the check itself.
            self.lifecycleScope.launchRequest({
                delay(3000L)
                self.hideLoading()
                TimoToast.show(com.hb.base.R.string.r0)
            })

        }

        private fun createBinding(self: MineDiagnoseNetworkActivity): MineActivityDiagnoseNetworkBinding {
            return MineActivityDiagnoseNetworkBinding.bind(self.rootView)
        }

        fun start(context: Context) {
            val intent = Intent(context, MineDiagnoseNetworkActivity::class.java)
            context.startActivity(intent)
        }

    }

}
