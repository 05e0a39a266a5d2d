/*
 * Builds the appeal form in code (a reason field and a confirm text under a back-enabled toolbar)
 * and sends the reason through MineRepository. createContentView must run before any click,
 * because it assigns the lateinit field that submit reads. A blank reason sends nothing, and the
 * page closes only after the request returns.
 */
package com.pridatra.mine.ui.feedback.activity

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dp
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.repository.MineRepository
import hb.xrequest.launchRequest
import hb.hwsj.module_str.R as StrR

/**
 * The appeal against a punishment (the "appeal" link, when no appeal was made yet:
 * MineProtocolService.startUserAppealActivity): the user writes the reason; "confirm" submits it
 * for the punishment [MinePinsRouter.KEY_DATA] and closes the page.
 */
class MineUserAppealActivity : ChatMVVMActivity<EmptyViewModel>() {

    /**
     * Assigned only in createContentView; submit reads it, so it is set before the confirm text
     * can be tapped.
     */
    private lateinit var reason: EditText

    override fun createContentView(): Any {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        reason = EditText(this)
        reason.setHint(StrR.string.mine_appeal_reason_hint)
        root.addView(reason)
        root.addView(TextView(this).apply {
            setText(StrR.string.confirm)
            setPadding(dp(16), dp(14), dp(16), dp(14))
            setOnClickListener { submit() }
        })
        return root
    }

    override fun initViews() {
        super.initViews()
        setupToolbarRes(StrR.string.mine_appeal_title).setShowBack(true)
    }

    private fun submit() {
        val text = reason.text.toString().trim()
        // A reason of only spaces trims to "" and is dropped here, so no request goes out and the
        // page stays open.
        if (text.isEmpty()) return
        // With no extra, the punishment id becomes "" and the request is still made.
        val punishLogId = intent.getStringExtra(MinePinsRouter.KEY_DATA).orEmpty()
        // Runs on lifecycleScope, so a request still pending when the activity is destroyed is
        // cancelled with it.
        lifecycleScope.launchRequest {
            MineRepository().appealSubmit(punishLogId, text, "")
            // Reached only if appealSubmit returns normally; if it throws, finish is skipped and
            // the form stays on screen.
            finish()
        }
    }
}
