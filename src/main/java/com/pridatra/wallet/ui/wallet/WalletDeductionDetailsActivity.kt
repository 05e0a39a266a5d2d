/*
 * Shows one deduction: its reason and the contents it covers. Both come from LiveData in
 * WalletViewModel, which requestDeductionDetails fills from the id passed in the intent. The
 * observers are set up before the request, and each one writes its own view.
 */
package com.pridatra.wallet.ui.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dp
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.pridatra.wallet.ui.startWalletPage
import hb.hwsj.module_str.R as StrR

/**
 * 扣量详情：the reason of one deduction (by its id) and the reviewed contents it was made for,
 * from [WalletViewModel.requestDeductionDetails].
 */
class WalletDeductionDetailsActivity : ChatMVVMActivity<WalletViewModel>() {

    /**
     * A start without an id asks for deduction "".
     */
    private val deductionId by lazy { intent.getStringExtra(KEY_ID).orEmpty() }

    private lateinit var reasonView: TextView
    private lateinit var contentsView: LinearLayout

    override fun createContentView(): Any = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(20.dp(), 20.dp(), 20.dp(), 20.dp())
        reasonView = TextView(context)
        addView(reasonView)
        contentsView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        addView(contentsView)
    }

    override fun initViews() {
        super.initViews()
        setupToolbarRes(StrR.string.wallet_deduction_details_title)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // A null detail shows an empty reason.
        viewModel.getDeductionDetailLiveData().observe(this) { reasonView.text = it?.reason.orEmpty() }
        viewModel.getContentReviewLiveData().observe(this) { result ->
            if (result !is PagingLoadResult.Success) return@observe
            // Cleared before filling, so a repeated Success replaces the list instead of doubling
            // it.
            contentsView.removeAllViews()
            result.list.forEach { item ->
                contentsView.addView(TextView(this).apply {
                    text = item.content
                    setPadding(0, 12.dp(), 0, 0)
                })
            }
        }
        // Sent after both observers exist, so no result is missed.
        viewModel.requestDeductionDetails(deductionId)
    }

    companion object {
        private const val KEY_ID = "id"

        /**
         * startWalletPage adds the new-task flag when context is not an activity.
         */
        fun start(context: Context, id: String) {
            startWalletPage(context, Intent(context, WalletDeductionDetailsActivity::class.java).putExtra(KEY_ID, id))
        }
    }
}
