package com.pridatra.mine.ui.feedback.activity

import android.widget.TextView
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dp
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.mine.api.router.MinePinsRouter
import hb.hwsj.module_str.R as StrR

/**
 * The state of an appeal already made (the "appeal" link: MineProtocolService.startUserAppealResultActivity
 * with the state of MineRepository.requestAppealCheck under [MinePinsRouter.KEY_DATA]).
 */
class MineUserAppealResultActivity : ChatMVVMActivity<EmptyViewModel>() {

    override fun createContentView(): Any = TextView(this).apply {
        setPadding(dp(16), dp(16), dp(16), dp(16))
        text = getString(StrR.string.mine_appeal_result_state, intent.getIntExtra(MinePinsRouter.KEY_DATA, 0))
    }

    override fun initViews() {
        super.initViews()
        setupToolbarRes(StrR.string.mine_appeal_title).setShowBack(true)
    }
}
