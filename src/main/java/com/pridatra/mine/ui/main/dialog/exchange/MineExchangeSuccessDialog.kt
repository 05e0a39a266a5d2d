/*
 * Shows the result of a successful exchange: the rewards in a horizontal list, an optional
 * background image and a confirm button that may route elsewhere. The bean arrives through
 * newInstance into the argumentNullable mBean. initViews wires the close button and the list, and
 * initData fills the views from the bean. The lateinit binding is only assigned in
 * createDialogView, so both init methods rely on it having run first; otherwise reading binding
 * throws.
 */
package com.pridatra.mine.ui.main.dialog.exchange

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dip2px
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.widget.item_decoration.HorizontalSpaceItemDecoration
import com.pridatra.mine.bean.ExchangeRewardBean
import com.pridatra.mine.bean.ExchangeRewardInfoBean
import com.pridatra.mine.databinding.MineDialogExchangeSuccessBinding
import hb.kotlin_extension.argumentNullable
import hb.utils.StringUtils

class MineExchangeSuccessDialog : ChatCenterStyleDialogFragment() {

    private lateinit var binding: MineDialogExchangeSuccessBinding

    /**
     * Created on first access, which in initViews is the moment it is attached to the list.
     */
    private val adapter by lazy { createAdapter() }
    private var mBean: ExchangeRewardInfoBean? by argumentNullable()

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        if (mBean != null) {
            // A null or empty reward list leaves the adapter unfilled, so the list shows nothing.
            if (!mBean?.rewards.isNullOrEmpty()) {
                adapter.setData(mBean?.rewards ?: emptyList(), false)
            }
            // The background is shown only when StringUtils.isNotEmpty accepts imagePic, though the URL is
            // still loaded while it is hidden.
            binding.ivBg.setVisibility(if (StringUtils.isNotEmpty(mBean?.imagePic ?:"")) View.VISIBLE else View.GONE)
            binding.ivBg.loadUrl(
                ChatWebpUtil.getBackgroundUrl(
                    mBean?.imagePic?: "",
                    "COMMON_PUBLIC"
                )
            )
            binding.tvConfirm.text = mBean?.content
            binding.tvConfirm.setOnClickListener {
                // The jump runs only when StringUtils.isNotEmpty accepts jumpScene; the dialog is dismissed
                // either way.
                if (StringUtils.isNotEmpty(mBean?.jumpScene?: "")) {
                    ARouterManager.getRouterStartService().dealJumpData_(binding.root.context, mBean?.jumpScene?: "")
                }
                dismissDialog()
            }
            // The button is visible only when enableJump equals 1. Otherwise it is gone, its click
            // listener cannot fire, and only the close button dismisses the dialog.
            binding.tvConfirm.visibility =
                if (mBean != null && mBean?.enableJump != null && mBean?.enableJump == 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        binding.mineExchangeSuccessClose.setOnClickListener {
            dismissDialog()
        }
        binding.mineExchangeSuccessList.apply {
            layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            // Items are spaced 6dp apart, with no extra space at the list's edges.
            addItemDecoration(
                HorizontalSpaceItemDecoration.Builder(binding.root.context)
                    .setSpace(dip2px(6, binding.root.context))
                    .setEdgeSpace(0)
                    .build()
            )
            // A null animator turns off item change animations.
            itemAnimator = null
            // Qualified because inside apply the bare name refers to the RecyclerView's own
            // adapter property.
            adapter = this@MineExchangeSuccessDialog.adapter
        }
    }

    override fun createDialogView(): View {
        binding = MineDialogExchangeSuccessBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun createAdapter(): MultiTypePagingDataAdapter2<ExchangeRewardBean> {
        return MultiTypePagingDataAdapter2<ExchangeRewardBean>().apply {
            // Each ExchangeRewardBean in the list is rendered by MineExchangeRewardViewHolder.
            register(ExchangeRewardBean::class.java, MineExchangeRewardViewHolder::class.java)
        }
    }

    companion object {
        /**
         * A null bean is allowed; initData then skips all filling and the views keep their layout
         * defaults.
         */
        fun newInstance(bean: ExchangeRewardInfoBean?): MineExchangeSuccessDialog {
            return MineExchangeSuccessDialog().apply {
                this.mBean = bean
            }
        }

    }

}
