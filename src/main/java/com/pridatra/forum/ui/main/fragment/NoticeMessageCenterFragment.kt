/*
 * Shows a paged list of notice messages using a single row type. The type argument chooses between
 * the default feed and another one. initView registers the holder, wraps the adapter with footer
 * and refresh-state adapters and starts a refresh. Loads go through requestNotices to the view
 * model, and their results come back through loadResult, which is observed in onViewCreated and
 * handed to submitLoadResult.
 */
package com.pridatra.forum.ui.main.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter
import com.hb.lib.base.paging.adapter.footer.PagingLoadStateAdapter
import com.hb.lib.base.paging.adapter.refresh.PagingRefreshStateAdapter
import com.pridatra.forum.R
import com.pridatra.forum.bean.NoticeMessageInfoBean
import com.pridatra.forum.databinding.ForumFragmentNoticeMessageCenterBinding
import com.pridatra.forum.ui.main.holder.ForumNoticeMessageViewHolder
import com.pridatra.forum.ui.main.vm.NoticeMessageCenterViewModel

import hb.xstatic.mvvm.ui.XBaseMVVMFragment

import me.drakeet.multitype.Linker

/**
 * 通知消息页
 */
class NoticeMessageCenterFragment : XBaseMVVMFragment<NoticeMessageCenterViewModel>() {
    /**
     * Lazy so that rootView is only read on first use in initView, after the view exists.
     */
    private val binding by lazy {
        ForumFragmentNoticeMessageCenterBinding.bind(rootView)
    }
    /**
     * Evaluated once. If arguments or the key are missing the type is TYPE_DEFAULT, and any other
     * stored value, such as TYPE_ALTERNATE (1), gives false.
     */
    private val isDefaultTypeLazy = lazy {
        val type = arguments?.getInt(ARG_TYPE, TYPE_DEFAULT) ?: TYPE_DEFAULT
        type == TYPE_DEFAULT
    }
    private val isDefaultType: Boolean
        get() = isDefaultTypeLazy.value

    private val multiTypeAdapter = object : MultiTypePagingDataAdapter() {}
    override fun getLayoutId(): Any = R.layout.forum_fragment_notice_message_center

    override fun initView() {
        super.initView()
        binding.refreshableView.setDisableWhenHorizontalMove(true)
        binding.recyclerView.animation = null
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The linker always returns index 0, so every NoticeMessageInfoBean uses
        // ForumNoticeMessageViewHolder.
        multiTypeAdapter.register(
                @Suppress("RemoveRedundantSpreadOperator")
                NoticeMessageInfoBean::class.java,
                //只有一种ViewHolder
                Linker<NoticeMessageInfoBean> { _, _ -> 0 },
                ForumNoticeMessageViewHolder::class.java
        )
        // The onLoad callback forwards each load request, with its invalidate flag, to
        // requestNotices.
        binding.recyclerView.setAdapter(
                multiTypeAdapter.withLoadStateAdapters(
                        footer = PagingLoadStateAdapter(),
                        refresh = PagingRefreshStateAdapter(
                                binding.refreshableView
                        ),
                        onLoad = ::requestNotices
                )
        )
        multiTypeAdapter.refresh(true)
    }

    private fun requestNotices(invalidate: Boolean) {
        // Passes through the invalidate flag along with the fixed default-or-not choice made from
        // the arguments.
        getViewModel().load(invalidate, isDefaultType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner so results stop arriving once the view is destroyed, and a
        // null value makes the !! throw.
        getViewModel().loadResult.observe(viewLifecycleOwner) {
            multiTypeAdapter.submitLoadResult(it!!)
        }
    }

    companion object {
        //type 类型
        const val TYPE_DEFAULT = 0
        const val TYPE_ALTERNATE = 1

        const val ARG_TYPE = "type"
        /**
         * Stores the type in the arguments, where isDefaultTypeLazy later reads it.
         */
        fun newInstance(type: Int): NoticeMessageCenterFragment {
            val args = Bundle()
            args.putInt(ARG_TYPE, type)
            return NoticeMessageCenterFragment().apply {
                arguments = args
            }
        }
    }
}
