/*
 * Shows a group's quick-reply phrases in a single-page list that cannot be pulled to refresh, lets
 * the user check one and send it, or open the input screen to add one. The paging helper's loader
 * asks the repository for the group's phrases and stores the server's size limit. A non-empty
 * result reveals both bottom buttons with send disabled, and checking an item enables send.
 * Sending posts the checked phrase's content on the event bus. A refresh event reruns the loader,
 * so the group uuid must be set through newInstance before the list loads.
 */
package com.pridatra.message.ui.officialgroup.page.words

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.HbPagingLoadCallback
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.hb.lib.base.vm.EmptyViewModel
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.pridatra.message.R
import com.pridatra.message.api.track.MessageShuTrackUtil
import com.pridatra.message.bean.GreetingOrHostRespBean
import com.pridatra.message.databinding.MessageGroupQuickReplayWordsFragmentBinding
import com.pridatra.message.event.GroupQuickReplayRefreshEvent
import com.pridatra.message.event.GroupQuickReplaySendEvent
import com.pridatra.message.repository.MessageOfficialGroupRepository
import com.pridatra.message.ui.officialgroup.im.OfficialGroupMsgHelper
import com.pridatra.message.ui.officialgroup.page.words.holder.GroupQuickReplyViewHolder
import hb.kotlin_extension.argument
import hb.kotlin_extension.visible
import hb.utils.StringUtils
import hb.xrequest.launchRequest
import hb.xstatic.mvvm.ui.XBaseMVVMFragment
import hb.xstatic.tools.XEventBus

/**
 * 群聊快捷回复
 */
class GroupQuickReplyWordsFragment : XBaseMVVMFragment<EmptyViewModel>() {

    val mBinding by lazy { MessageGroupQuickReplayWordsFragmentBinding.inflate(layoutInflater) }

    private val mRepository by lazy { MessageOfficialGroupRepository() }

    private val mTrackUtil by lazy { MessageShuTrackUtil() }

    /**
     * Stored as a fragment argument through the delegate and defaults to empty, so newInstance
     * must set it before the first request uses it.
     */
    var mGroupUuid: String by argument("")

    /**
     * Limit handed to the input screen; it starts at 100, and each successful load replaces it
     * with the server's maxSize, falling back to 100 when that is null.
     */
    private var mMaxSize = 100

    private val mAdapter by lazy {
        MultiTypePagingDataAdapter2<GreetingOrHostRespBean>().apply {
            // Every created holder gets onCheckItem as its listener, so a tap reports its adapter
            // position back to this fragment.
            register(GreetingOrHostRespBean::class.java, GroupQuickReplyViewHolder::class.java) { holder ->
                if (holder is GroupQuickReplyViewHolder) {
                    holder.setListener(::onCheckItem)
                }
            }
        }
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
    }

    override fun initViews() {
        super.initViews()
        initListPage()
        mBinding.firstButton.setOnClickListener {
            GroupQuickReplyInputActivity.start(requireActivity(), mGroupUuid, mMaxSize)
        }
        /**
         * 发送
         */
        mBinding.secondButton.setOnClickListener {
            // Takes the first checked item; onCheckItem leaves at most one item checked.
            val bean = mAdapter.getDataList().toMutableList().firstOrNull { it.isChecked }
            // Null or empty content posts nothing, but the click below is still tracked.
            if (StringUtils.isNotEmpty(bean?.content)) {
                XEventBus.post(GroupQuickReplaySendEvent(bean?.content ?: ""))
            }
            mTrackUtil.trackKocQuickSendClick(OfficialGroupMsgHelper.getGroupTrackName(mGroupUuid))
        }
    }

    override fun useEventBus(): Boolean = true

    override fun getLayoutView(): Any = mBinding.root

    private fun initListPage() {
        val listContainer = mBinding.container
        // Empty view shown when there are no quick reply words
        val emptyView = View.inflate(requireActivity(), R.layout.message_group_quick_reply_empty_view, null)
        val emptyViewParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        val decoration = VerticalSpaceItemDecoration.Builder(context)
            .spacing(12.dpToPx(context))
            .ignoreLastItem()
            .build()
        PagingRecyclerViewHelper2(
            listContainer,
            mAdapter,
            { pageIndex: Int, loadCallback: HbPagingLoadCallback<GreetingOrHostRespBean> ->
                lifecycleScope.launchRequest({
                    val bean = mRepository.requestGroupQuickReplyMsg(mGroupUuid)
                    // The whole list comes in one response; page 1 is reported as the first load.
                    loadCallback.onSuccess(pageIndex == 1, bean?.greetingsList ?: emptyList(), pageIndex, 1)
                    // Buttons are shown only when there is data, with send disabled until an item
                    // is checked; an empty result leaves them as they were while the empty view
                    // shows.
                    if (!bean?.greetingsList.isNullOrEmpty()) {
                        showBottomButtons(false)
                    }
                    mMaxSize = bean?.maxSize ?: 100
                }) { e ->
                    loadCallback.onError(pageIndex == 1, e.code, e.responseMsg)
                    true
                }
            },
            LinearLayoutManager(context),
            decoration = decoration,
            headerEnabled = false,
            emptyView = emptyView,
            emptyLayoutParams = emptyViewParams
        ).refreshLayout?.setEnableRefresh(false)
        // Starts the first load once the helper has been wired to the adapter.
        mAdapter.refresh()
    }

    fun onCheckItem(position: Int) {
        val list = mAdapter.getDataList().toMutableList()
        // Ignores positions outside the current data, such as a tap that arrives after a reload
        // shrank the list.
        if (position !in list.indices) return
        // Clears every check before setting one, then resubmits the copied list as a success
        // result so the holders redraw a single checked row.
        list.forEach { it.isChecked = false }
        list[position].isChecked = true
        mAdapter.submitResult(PagingLoadResult.Success(list))
        showBottomButtons(true)
    }

    fun showBottomButtons(sendEnabled: Boolean) {
        mBinding.firstButton.visible()
        mBinding.secondButton.visible()
        mBinding.secondButton.isEnabled = sendEnabled
    }

    /**
     * 刷新
     */
    fun onEventMainThread(event: GroupQuickReplayRefreshEvent) {
        // Reruns the loader, which requests the phrases again and updates mMaxSize.
        mAdapter.refresh(false)
    }

    companion object {
        fun newInstance(groupUuid: String): GroupQuickReplyWordsFragment {
            val fragment = GroupQuickReplyWordsFragment()
            fragment.mGroupUuid = groupUuid
            return fragment
        }
    }
}
