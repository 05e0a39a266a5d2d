/*
 * Shows the paged call log in a pull-to-refresh RecyclerView. When the view is created, the
 * fragment observes the view model's resultLiveData, wraps the list adapter with footer and
 * refresh state adapters, and starts the first refresh. The wrapped adapter calls loadPagingData,
 * which asks the view model for a page, and each result returns through resultLiveData to
 * submitPagingResult. EventBus events either scroll the list to the top and refresh it, or mark a
 * call as reported.
 */
package com.pridatra.message.ui.main.call

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hb.lib.base.event.EventRefreshCall
import com.hb.lib.base.event.EventScrollToTop
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.hb.lib.base.paging.adapter.footer.PagingLoadStateAdapter
import com.hb.lib.base.paging.adapter.refresh.PagingRefreshStateAdapter
import com.pridatra.message.R
import com.pridatra.message.bean.MessageCallLogBean
import com.pridatra.message.databinding.MessageFragmentCallsTabBinding
import hb.xstatic.mvvm.ui.XBaseMVVMFragment

class MessageCallsFragment : XBaseMVVMFragment<MessageCallsViewModel>() {

    companion object {
        fun newInstance(): MessageCallsFragment {
            val fragment = MessageCallsFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun getLayoutId(): Any = R.layout.message_fragment_calls_tab

    // 接收 onEventMainThread 事件
    override fun useEventBus() = true

    val binding: MessageFragmentCallsTabBinding by lazy { createBinding() }
    val adapter: MessageCallsListAdapter by lazy { createAdapter() }

    /**
     * Binds to rootView, so binding must not be read before the root view exists.
     */
    private fun createBinding() = MessageFragmentCallsTabBinding.bind(rootView)
    private fun createAdapter() = MessageCallsListAdapter()

    override fun initViews() {
        super.initViews()
        binding.refreshableView.setDisableWhenHorizontalMove(true)
        binding.recyclerView.animation = null
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
    }

    fun onEventMainThread(event: EventScrollToTop) {
        // Reacts only to scroll-to-top events of type "3", and only while the fragment is visible.
        // It jumps to the first row and then starts a refresh.
        if (TextUtils.equals(event.getType(), "3") && this.isVisible) {
            binding.recyclerView.scrollToPosition(0)
            binding.refreshableView.autoRefresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed. Every
        // result, whether Success or Failed, goes to the adapter.
        viewModel.resultLiveData.observe(viewLifecycleOwner){
            submitPagingResult(it)
        }
        // The lambda is the adapter's load callback. A true isRefresh reloads from page one, and
        // false requests the next page.
        binding.recyclerView.adapter = adapter.withStateAdapters(
            footerAdapter = PagingLoadStateAdapter(),
            refreshAdapter = PagingRefreshStateAdapter(binding.refreshableView, hb.xstyle.R.color.color_refresh_indicator)
        ) { isRefresh -> loadPagingData(isRefresh) }
        // Starts the first load. It runs after the observer is registered and the adapter is
        // attached, so the result has a receiver.
        adapter.refresh(true)
    }

    fun submitPagingResult(result: PagingLoadResult<MessageCallLogBean>){
        adapter.submitResult(result)
    }

    private fun loadPagingData(isRefresh: Boolean) {
        viewModel.load(isRefresh)
    }

    /**
     * Forwards the event to the view model, which republishes the list with the matching call
     * flagged.
     */
    fun onEventMainThread(event: EventRefreshCall) {
        viewModel.markReported(event)
    }
}
