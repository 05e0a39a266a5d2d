/*
 * Builds a two-row page in code: a status line filled by the mine service's agency-message check,
 * and an open button driven by the view model's agency entrance flow. initData starts both
 * requests, and their answers arrive independently, so either row may update first. The flow's
 * collector is launched before requestAgencyEntrance() is called, and each emitted state goes
 * through UiState.doSuccess.
 */
package com.pridatra.mine.ui.main.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.bean.UiState
import com.hb.lib.base.extension.dp
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.ui.main.vm.MineAgencyCenterViewModel
import hb.common.widget.webview.ChatXWeb
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import hb.hwsj.module_str.R as StrR

/**
 * The agency's invitation (link "agencyIntive", MinePinsRouter.openAgencyMessage): whether an
 * agency's invitation waits for the user's answer, and the button to the agency page (the Me
 * page's agency entrance), where it is answered; the button shows only when the user has that page.
 */
class MineAgencyMessageActivity : ChatMVVMActivity<MineAgencyCenterViewModel>() {

    private lateinit var state: TextView
    private lateinit var open: TextView

    override fun createContentView(): Any {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        state = TextView(this)
        state.setPadding(dp(16), dp(16), dp(16), dp(16))
        root.addView(state)
        open = TextView(this)
        open.setText(StrR.string.mine_agency_open)
        open.setPadding(dp(16), dp(14), dp(16), dp(14))
        // Hidden until a state handled by doSuccess carries a non-empty location URL; a later
        // empty URL hides it again.
        open.visibility = View.GONE
        root.addView(open)
        return root
    }

    override fun initViews() {
        super.initViews()
        setupToolbarRes(StrR.string.mine_agency_message_title).setShowBack(true)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        MinePinsRouter.getMineService().requestCheckAgencyMsg { waiting ->
            state.setText(if (waiting) StrR.string.mine_agency_invite_waiting else StrR.string.mine_agency_no_invite)
        }
        lifecycleScope.launch {
            viewModel.agencyEntranceState.collect { entrance ->
                UiState.doSuccess(entrance) { bean ->
                    val url = bean.locationUrl()
                    // The click listener is replaced on every handled state, so a tap opens the
                    // latest URL. While the URL is empty the button is gone, so the empty-URL
                    // listener cannot be tapped.
                    open.visibility = if (url.isEmpty()) View.GONE else View.VISIBLE
                    open.setOnClickListener { ChatXWeb.open(this@MineAgencyMessageActivity, url, "") }
                }
            }
        }
        // Called only after the collector above has been launched.
        viewModel.requestAgencyEntrance()
    }
}
