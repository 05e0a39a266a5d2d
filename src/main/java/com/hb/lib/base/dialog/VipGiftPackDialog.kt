/*
 * Shows a gift pack's rewards in the push-reward-days layout. create keeps only the AppRewardBean
 * items of the given list, and createContentView inflates the binding. initViews wires the close
 * icon, hides the button row and attaches the list, then initData hands the rewards to the
 * adapter. createContentView has to run before initViews, which reads the lateinit binding.
 */
package com.hb.lib.base.dialog

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.hb.base.databinding.BaseDialogAppPushRewardDaysBinding
import com.hb.lib.base.bean.AppRewardBean
import com.hb.lib.base.dialog.reward.AppPushRewardDaysViewHolder
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * The VIP gift pack that arrived (VipPackArrivedNotice): the rewards of the pack, listed like the push
 * reward days, with a close icon and no jump button.
 */
class VipGiftPackDialog : XDialogFragment() {

    lateinit var binding: BaseDialogAppPushRewardDaysBinding

    private var rewards: List<AppRewardBean> = emptyList()

    private val adapter by lazy {
        MultiTypePagingDataAdapter2<AppRewardBean>().apply {
            registerItemType(AppRewardBean::class.java, AppPushRewardDaysViewHolder::class.java)
        }
    }

    override fun setupConfig(argumentBundle: Bundle) {
        setConfig(XDialogFragment.ConfigStyle.FULL.config())
    }

    override fun initViews(view: View?) {
        binding.ivClose.setOnClickListener { dismiss() }
        binding.clButton.isVisible = false
        binding.rvReward.layoutManager = LinearLayoutManager(binding.root.context)
        binding.rvReward.adapter = adapter
    }

    override fun initData(bundle: Bundle?) {
        adapter.setDataList(rewards, false)
    }

    override fun createContentView(): Any {
        binding = BaseDialogAppPushRewardDaysBinding.inflate(layoutInflater)
        return binding.root
    }

    companion object {
        fun create(data: List<*>) = VipGiftPackDialog().apply {
            // Items of other types and nulls are dropped: a list of two rewards and a string
            // yields two rows.
            rewards = data.filterIsInstance<AppRewardBean>()
        }
    }
}
