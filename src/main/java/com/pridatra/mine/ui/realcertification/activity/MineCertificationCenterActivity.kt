/*
 * Builds the certification list in code, as a vertical LinearLayout inside a ScrollView, and
 * refills it from the repository on every onResume. Because each resume clears and rebuilds the
 * rows, returning from a started certification shows the new state. Only unfinished tasks get a
 * click that routes to their jumpUrl.
 */
package com.pridatra.mine.ui.realcertification.activity

import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dp
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.mine.repository.MineRepository
import hb.xrequest.launchRequest
import hb.hwsj.module_str.R as StrR

/**
 * The certification centre (MinePinsRouter.openCertificationCenter, the "hostApply" link): each
 * certification the account can pass with its state; one not passed yet starts through its link
 * when tapped.
 */
class MineCertificationCenterActivity : ChatMVVMActivity<EmptyViewModel>() {

    /**
     * Assigned in createContentView; onResume depends on that having run.
     */
    private lateinit var tasks: LinearLayout

    override fun createContentView(): Any {
        tasks = LinearLayout(this)
        tasks.orientation = LinearLayout.VERTICAL
        return ScrollView(this).apply { addView(tasks) }
    }

    override fun initViews() {
        super.initViews()
        setupToolbarRes(StrR.string.mine_certification_center_title).setShowBack(true)
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launchRequest {
            val list = MineRepository().requestUserRealCertTaskList()
            // The rows are cleared only after the request returns, so the old list stays visible
            // while loading. A null list leaves the page empty.
            tasks.removeAllViews()
            list.orEmpty().forEach { task ->
                tasks.addView(TextView(this@MineCertificationCenterActivity).apply {
                    val state = getString(if (task.isDone()) StrR.string.mine_certification_done else StrR.string.mine_certification_go)
                    text = "${task.title.orEmpty()}  $state"
                    setPadding(dp(16), dp(14), dp(16), dp(14))
                    if (!task.isDone()) {
                        // Finished tasks get no listener, so tapping them does nothing.
                        setOnClickListener { RouterLaunch.launch(this@MineCertificationCenterActivity, task.jumpUrl) }
                    }
                })
            }
        }
    }
}
