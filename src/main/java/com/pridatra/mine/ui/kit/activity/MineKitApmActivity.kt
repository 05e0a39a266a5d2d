/*
 * Offers two buttons that deliberately break the app, one by freezing the main thread and one by
 * throwing, plus a label showing available memory. initData starts a loop in lifecycleScope that
 * reads memory on a background dispatcher, posts the formatted text to the main thread, then waits
 * a second and repeats until the scope is cancelled.
 */
package com.pridatra.mine.ui.kit.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.utils.MemoryUtils
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.mine.R
import com.pridatra.mine.databinding.MineActivityKitApmBinding

import hb.xrequest.launchSafe

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class MineKitApmActivity : ChatMVVMActivity<EmptyViewModel>() {
    val binding by lazy {
        MineActivityKitApmBinding.bind(rootView)
    }

    override fun getLayoutId(): Any = R.layout.mine_activity_kit_apm

    override fun initViews() {
        super.initViews()
        setTitleBar("模拟APM").setShowBack(true)
        // Blocks the main thread to simulate an ANR
        binding.simulateAnr.setOnClickListener {
            // 10 * 1000 ms is ten seconds, and no input or drawing is handled during that time.
            Thread.sleep(10 * 1000)
        }
        binding.simulateCrash.setOnClickListener {
            // Thrown inside the click callback on the main thread, and nothing in this activity
            // catches it.
            throw RuntimeException("模拟Crash")
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        lifecycleScope.launchSafe {
            while (isActive) {
                withContext(Dispatchers.Default) {
                    runCatching {
                        // memory
                        val availMemoryFormat = MemoryUtils.formatBytes(MemoryUtils.getAvailMemory(BaseOptApplication.getContext()))
                        // Views may only be changed on the main thread, so the text update
                        // switches back from Default.
                        withContext(Dispatchers.Main) {
                            binding.tvAvailMemory.text = "当前可运行内存：$availMemoryFormat"
                        }
                        delay(1000)
                    }
                }
            }
        }
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MineKitApmActivity::class.java))
        }
    }
}
