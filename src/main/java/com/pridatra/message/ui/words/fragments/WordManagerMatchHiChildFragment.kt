/*
 * Shows a refreshable list of match-HI greetings together with a rotating greeting text and a
 * confirm button. Tapping any row or the confirm button has the same effect: it opens
 * MatchHiListPageActivity with the min/max input lengths taken from the fragment arguments, then
 * posts CloseGreetingDialogEvent on XEventBus. The list data comes from
 * MessageRepository.fetchListInfo, driven by PagingRecyclerViewHelper2. initViews sets up the
 * list, the switcher and the button, and the lifecycle callbacks pause, resume and release the
 * text animation. newInstance is where the arguments these lengths come from are set.
 */
package com.pridatra.message.ui.words.fragments

import android.os.Bundle
import androidx.annotation.OptIn
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.LinearLayoutManager
import com.hb.lib.base.BaseLazyFragment
import com.hb.lib.base.extension.setTextViewFactory
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.view.TextSwitcherAnimation
import com.hb.lib.base.vm.EmptyViewModel
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.hb.lib.widget.utils.StringResourceManager
import com.pridatra.message.bean.match.MatchHiInfoBean
import com.pridatra.message.databinding.MessageFragmentWordManagerMatchHiChildBinding
import com.pridatra.message.repository.MessageRepository
import com.pridatra.message.ui.words.event.CloseGreetingDialogEvent
import com.pridatra.message.ui.words.holders.MatchHiWordViewHolder
import com.pridatra.message.ui.words.page.MatchHiListPageActivity
import hb.hwsj.module_str.R
import hb.utils.SizeUtils
import hb.xrequest.requestScope
import hb.xstatic.tools.XEventBus

/**
 * 匹配 HI 子页面，复用匹配 HI 列表能力和跳转逻辑。
 */
@OptIn(UnstableApi::class)
class WordManagerMatchHiChildFragment : BaseLazyFragment<EmptyViewModel>() {

    /** 仓库实例，用于请求匹配 HI 列表。 */
    private val repository: MessageRepository by lazy { MessageRepository() }

    /** 父容器传入的最小输入长度，用于跳转到列表页编辑。 */
    private val minInputSize: Int by lazy { arguments?.getInt(KEY_MIN_INPUT_SIZE, 10) ?: 10 }

    /** 父容器传入的最大输入长度，用于跳转到列表页编辑。 */
    private val maxInputSize: Int by lazy { arguments?.getInt(KEY_MAX_INPUT_SIZE, 100) ?: 100 }

    /**
     * Created in initGreetingSwitcher; the safe calls in onPause, onResume and onDestroyView make
     * those callbacks do nothing until it exists.
     */
    var textSwitcherAnimation: TextSwitcherAnimation? = null

    /** 列表适配器，使用匹配 HI 表项样式。 */
    private val mAdapter by lazy {
        MultiTypePagingDataAdapter2<MatchHiInfoBean>().apply {
            // Every row gets the same listener, so which item was tapped does not change the
            // target page or the lengths passed.
            registerViewHolder(MatchHiInfoBean::class.java, MatchHiWordViewHolder::class.java) { holder ->
                if (holder is MatchHiWordViewHolder) {
                    holder.itemView.setOnClickListener {
                        // If the fragment is detached, context is null and the tap is ignored, so
                        // no page is opened and no event is posted.
                        context?.let { ctx ->
                            MatchHiListPageActivity.start(ctx, minInputSize, maxInputSize)
                            XEventBus.post(CloseGreetingDialogEvent())
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflated on first access, which happens when getLayoutView returns its root; the same
     * binding is reused after that.
     */
    val binding: MessageFragmentWordManagerMatchHiChildBinding by lazy {
        MessageFragmentWordManagerMatchHiChildBinding.inflate(layoutInflater)
    }

    override fun getLayoutView(): Any {
        return binding.root
    }

    override fun initViews() {
        super.initViews()
        initListPage()
        initGreetingSwitcher()
        // Does the same as a row tap, so the list page can be opened even when the list is empty.
        binding.confirmButton.setOnClickListener {
            context?.let { ctx ->
                MatchHiListPageActivity.start(ctx, minInputSize, maxInputSize)
                XEventBus.post(CloseGreetingDialogEvent())
            }
        }
    }

    /**
     * Left empty because initListPage already triggers the first load through mAdapter.refresh().
     */
    override fun lazyLoad() {

    }

    /**
     * 初始化列表分页。
     */
    private fun initListPage() {
        // Load-more is disabled, so in practice only page 1 is requested; refresh reloads it.
        PagingRecyclerViewHelper2(
            pagingContainer = binding.listContainer,
            pagingAdapter = mAdapter,
            configList = { page, pageLoadCallback ->
                lifecycleScope.requestScope({
                    val result = repository.fetchListInfo()
                    // A null result or a null list both become an empty list, which brings up the
                    // empty view because showEmptyView is true.
                    val list = result?.list.orEmpty()
                    // page == 1 marks the load as a first-page load, so refreshed data replaces
                    // the old list.
                    pageLoadCallback.loadSuccess(page == 1, list, page, 1)
                }) {
                    // The error is reported with the server code and message, using the same
                    // first-page flag as the success path.
                    pageLoadCallback.loadError(page == 1, it.code, it.responseMsg)
                    true
                }
            },
            layoutManager = LinearLayoutManager(context),
            itemDividerDecorationUtil = VerticalSpaceItemDecoration.Builder(activity).color(0).size(SizeUtils.dp2px(12.0f)).showFirstDivider().showLastDivider().build(),
            enableRefresh = true,
            enableLoadMore = false,
            showEmptyView = true,
            showNoMoreView = false,
            pageSize = 20
        )
        // 首次进入时主动加载第一页
        mAdapter.refresh()
    }

    /**
     * 初始化问候语文案及轮播动画。
     */
    private fun initGreetingSwitcher() {
        // Clears any children left from an earlier setup before the factory adds its own views.
        binding.greetingSwitcher.removeAllViews()
        binding.greetingSwitcher.setTextViewFactory(2)
        // Only one string is given, so the animation rotates a single localized greeting.
        textSwitcherAnimation = TextSwitcherAnimation(
            binding.greetingSwitcher,
            arrayListOf(
                StringResourceManager.getLocalizedStringWithDefault(binding.greetingSwitcher.context, R.string.p10)
            )
        )
        textSwitcherAnimation?.start()
    }

    override fun onDestroyView() {
        // Released before super.onDestroyView so the animation stops while the switcher view still
        // exists.
        textSwitcherAnimation?.release()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        textSwitcherAnimation?.pause()
    }

    override fun onResume() {
        super.onResume()
        textSwitcherAnimation?.resume()
    }

    companion object {
        private const val KEY_MIN_INPUT_SIZE = "MatchHiMinInputSize"
        private const val KEY_MAX_INPUT_SIZE = "MatchHiMaxInputSize"

        /**
         * 创建子页面实例，透传父容器的输入长度配置。
         */
        fun newInstance(minInputSize: Int, maxInputSize: Int): WordManagerMatchHiChildFragment {
            // Both lengths go into arguments; the lazy fields fall back to 10 and 100 when a key
            // is missing.
            return WordManagerMatchHiChildFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_MIN_INPUT_SIZE, minInputSize)
                    putInt(KEY_MAX_INPUT_SIZE, maxInputSize)
                }
            }
        }
    }
}
