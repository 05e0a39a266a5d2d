/*
 * Shows a single-page list of match greeting entries. Each entry can open the recording screen for
 * editing or bring up a delete confirmation, and a button starts a new recording. The paging
 * helper's load lambda fetches the whole list from the view model's repository in one request and
 * stores the server's limitNum. That limit gates new recordings and drives the "count/limit" text
 * on the toolbar's right button, which is also rewritten after deletions and by the view model's
 * countState flow. A RaiseWordSuccessEvent from the event bus reloads the list.
 */
package com.pridatra.message.ui.words.page

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.pridatra.message.bean.match.MatchHiInfoBean
import com.pridatra.message.databinding.MessageActivityWordManagerMatchHiListSettingBinding
import com.pridatra.message.ui.words.event.RaiseWordSuccessEvent
import com.pridatra.message.ui.words.holders.MatchHiWordEditViewHolder
import com.pridatra.message.ui.words.vm.WordManagerViewModel
import hb.hwsj.module_str.R
import hb.kotlin_extension.show
import hb.utils.SizeUtils
import hb.utils.StringUtils
import hb.xrequest.launch
import hb.xstyle.xdialog.XDialogUtils

class MatchHiListPageActivity : ChatMVVMActivity<WordManagerViewModel>() {

    val binding by lazy { MessageActivityWordManagerMatchHiListSettingBinding.bind(contentView) }
    /**
     * Read lazily from the launching intent; the defaults of 10 and 100 apply when the extras are
     * absent, and both sizes are only passed on to RecordAudioActivity.
     */
    val minInputSize by lazy { readMinInputSize() }
    val maxInputSize by lazy { readMaxInputSize() }
    private val adapter by lazy { createAdapter() }

    private var pagingHelper: PagingRecyclerViewHelper2<MatchHiInfoBean>? = null
    /**
     * Stays zero until a successful load reports a limit; while it is zero the record button does
     * nothing and no count text is set.
     */
    private var limitNum = 0

    companion object {
        /**
         * The extra keys here must match those read in readMinInputSize and readMaxInputSize.
         */
        fun start(context: Context, minInputSize: Int, maxInputSize: Int) {
            val starter = Intent(context, MatchHiListPageActivity::class.java)
            starter.putExtra("MatchHiMinInputSize", minInputSize)
            starter.putExtra("MatchHiMaxInputSize", maxInputSize)
            context.startActivity(starter)
        }
    }

    override fun initViews() {
        super.initViews()

        // 初始化标题栏
        val toolbar = setupToolbarRes(R.string.q10).showBack(true)
        toolbar.rightBtn.run {
            textSize = 14F
            typeface = Typeface.DEFAULT // 设置为默认字体
            setTextColor(ContextCompat.getColor(getActivity2(), hb.xstyle.R.color.B1))
            // 文本宽度扩大一些
            setPaddingRelative(0, 0, dpToPx(8, getActivity2()), 0)
            show()
        }

        binding.recordButton.setOnClickListener { tryStartRecord() }
        val layoutManager = LinearLayoutManager(context)
        val decoration = VerticalSpaceItemDecoration.Builder(getActivity2())
            .color(0)
            .size(SizeUtils.dp2px(12F))
            .showFirstDivider()
            .showLastDivider()
            .build()
        // Load-more is disabled, so loads come only from the initial start and refreshes, and each
        // one fetches the complete list again.
        pagingHelper = PagingRecyclerViewHelper2(
            binding.listContainer,
            adapter,
            { curIndex, loadCallback ->
                lifecycleScope.launch({
                    val listResponse = viewModel.repository.getMatchHiList()
                    val data = listResponse?.list ?: emptyList()
                    limitNum = listResponse?.limitNum ?: 0
                    // The first argument is true only when curIndex is 1, so a refresh replaces
                    // the items already shown.
                    loadCallback.onLoadSuccess(curIndex == 1, data, curIndex, 1)
                    // With 3 entries returned and a limit of 5, the button reads "3/5"; a limit of
                    // 0 leaves the text unchanged.
                    toolbar.post {
                        if (limitNum > 0) {
                            toolbar.rightBtn.text = "${data.size}/$limitNum"
                        }
                    }
                    // Scrolls back to the top after each reload; runCatching swallows any failure
                    // from the scroll call.
                    pagingHelper?.recyclerView?.post { runCatching { pagingHelper?.recyclerView?.scrollToPosition(0) } }
                }, {
                    // The error is handed to the helper with the server code and message, and
                    // returning true marks it as handled.
                    loadCallback.onLoadError(curIndex == 1, it.code, it.responseMsg)
                    // 处理异常
                    true
                })
            },
            layoutManager,
            itemDecoration = decoration,
            refreshEnable = true,
            loadMoreEnable = false,
            showEmptyView = true,
            showLoadingView = false,
            pageSize = 20
        )
        // Triggers the first load through the lambda passed to the helper.
        adapter.startLoad()
    }

    override fun initCompleted() {
        super.initCompleted()
        // 监听数量变化，更新标题栏右侧按钮文字
        lifecycleScope.launchWhenResumed {
            viewModel.countState.collect {
                toolbar?.rightBtn?.text = it
            }
        }
    }

    // 返回内容资源布局ID
    override fun getLayoutRes(): Any {
        return com.pridatra.message.R.layout.y
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Delivered by the event bus because useEventBus returns true; a successful recording
     * elsewhere reloads the full list from the server.
     */
    fun onEventMainThread(event: RaiseWordSuccessEvent) {
        // 刷新列表
        adapter.refresh(true)
    }

    // 删除前弹出确认对话框
    fun showDeleteDialog(itemInfo: MatchHiInfoBean) {
        runIfActivityActive {
            XDialogUtils.showConfirmDialog(
                getActivity2(),
                "",
                getResString(R.string.t10, getActivity2()),
                StringUtils.getString(R.string.u10),
                { d, _ ->
                    d.dismiss()
                    // A null contentUuid is sent as an empty string. On success the item is
                    // removed locally instead of reloading the list.
                    viewModel.deleteMatchHiInfo(itemInfo.contentUuid ?: "") {
                        // 删除成功
                        this.adapter.dataList().remove(itemInfo)
                        // When the last item is removed, an empty success result is submitted so
                        // the helper can show its empty view.
                        if (adapter.itemList.isEmpty()) {
                            adapter.submitLoadResult(PagingLoadResult.Success(ArrayList<MatchHiInfoBean>()))
                        }
                        // Deleting one of 4 entries with a limit of 5 leaves the button reading
                        // "3/5".
                        if (limitNum > 0) {
                            toolbar?.rightBtn?.text = "${this.adapter.itemList.size}/$limitNum"
                        }
                    }
                },
                getString(R.string.v10),
                { d, _ ->
                    d.dismiss()
                }
            )
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

        super.initData(savedInstanceState)
    }

    private fun createAdapter(): MultiTypePagingDataAdapter2<MatchHiInfoBean> {
        val adapter = MultiTypePagingDataAdapter2<MatchHiInfoBean>()
        // Every holder created for this bean type passes through setupHolder to get its click
        // handlers.
        adapter.registerViewHolder(
            MatchHiInfoBean::class.java,
            MatchHiWordEditViewHolder::class.java
        ) {
            setupHolder(it)
        }
        return adapter
    }

    private fun setupHolder(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is MatchHiWordEditViewHolder) {
            // Editing opens the recorder with the existing item, while a plain item click asks
            // whether to delete it.
            viewHolder.onEditClickListener = { itemInfo ->
                openRecordAudio(itemInfo)
            }
            viewHolder.onItemClickListener = { itemInfo ->
                onItemRemove(itemInfo)
            }
        }
    }

    private fun openRecordAudio(itemInfo: MatchHiInfoBean?) {
        itemInfo ?: return
        // Passing the item opens the recorder for that entry, whereas tryStartRecord passes null
        // for a new recording.
        RecordAudioActivity.start(getActivity2(), true, true, itemInfo, minInputSize, maxInputSize)
    }


    private fun onItemRemove(itemInfo: MatchHiInfoBean?) {
        itemInfo ?: return
        showDeleteDialog(itemInfo)
    }

    private fun readMinInputSize(): Int {
        return intent.getIntExtra("MatchHiMinInputSize", 10)
    }

    private fun readMaxInputSize(): Int {
        return intent.getIntExtra("MatchHiMaxInputSize", 100)
    }

    /**
     * 尝试开始录制
     */
    private fun tryStartRecord() {
        // With limitNum 5 and 5 items listed, a toast is shown instead of opening the recorder.
        if (limitNum > 0) {
            if (adapter.itemList.size >= limitNum) {
                TimoToast.show(getResString(R.string.w10, getActivity2()))
            } else {
                RecordAudioActivity.start(getActivity2(), true, true, null, minInputSize, maxInputSize)
            }
        }
    }
}
