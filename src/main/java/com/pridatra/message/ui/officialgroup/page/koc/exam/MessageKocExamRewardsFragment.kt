/*
 * Shows a horizontal row of exam reward items from the list passed to newInstance. The list is
 * kept through the argumentNullable delegate and pushed into a lazily built paging adapter in
 * initData. initViews attaches that adapter to the RecyclerView, where
 * MessageKocExamRewardsViewHolder draws each item with 10dp gaps and no gap after the last one.
 */
package com.pridatra.message.ui.officialgroup.page.koc.exam

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.vm.EmptyViewModel
import com.hb.lib.widget.item_decoration.HorizontalSpaceItemDecoration
import com.pridatra.message.bean.koc.KocExamRewards
import com.pridatra.message.databinding.MessageKocFragmentExamRewardsBinding
import hb.kotlin_extension.argumentNullable
import hb.xstatic.mvvm.ui.XBaseMVVMFragment

class MessageKocExamRewardsFragment : XBaseMVVMFragment<EmptyViewModel>() {

    companion object {
        fun newInstance(rewardList: List<KocExamRewards>): MessageKocExamRewardsFragment {
            val fragment = MessageKocExamRewardsFragment()
            // Setting the delegated property right after construction stores the list before the
            // fragment is attached, so initData can read it.
            fragment.mRewardList = rewardList
            return fragment
        }
    }

    private val binding: MessageKocFragmentExamRewardsBinding by lazy {
        MessageKocFragmentExamRewardsBinding.inflate(layoutInflater)
    }

    private val adapter: MultiTypePagingDataAdapter2<KocExamRewards> by lazy {
        MultiTypePagingDataAdapter2<KocExamRewards>().apply {
            register(KocExamRewards::class.java, MessageKocExamRewardsViewHolder::class.java)
        }
    }

    // Stored in the fragment arguments
    private var mRewardList: List<KocExamRewards>? by argumentNullable()

    override fun getLayout(): Any = binding.getRoot()

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        if (!mRewardList.isNullOrEmpty()) {
            // A null or empty list leaves the adapter empty, and the !! holds because the check
            // above rules out null. This call and initViews use the same lazy adapter instance, so
            // either can run first.
            adapter.setItems(mRewardList!!, false)
        }
    }

    override fun initViews() {
        super.initViews()
        binding.rvRewards.let {
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = adapter

            it.addItemDecoration(
                HorizontalSpaceItemDecoration
                    .Builder(getActivity())
                    .hideLastSpace()
                    .space(dp2px(10, binding.getRoot().getContext()))
                    .build()
            )
        }
    }

}
