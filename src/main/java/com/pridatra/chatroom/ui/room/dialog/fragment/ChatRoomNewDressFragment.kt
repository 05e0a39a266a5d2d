/*
 * Shows a paged two-column grid of dress items for one dress type, which is read from the
 * "dressType" argument. Pages are loaded through the dress view model by the paging helper. A
 * click, throttled to one per second, asks that view model to use the item; the index it reports
 * back updates the in-use flags and publishes the in-use item to the activity-wide chat view
 * model. A second stream of indices removes items from the list while the view is resumed. The
 * binding is created lazily from rootView, so it must not be touched before the layout is
 * inflated.
 */
package com.pridatra.chatroom.ui.room.dialog.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.launchOnState
import com.hb.lib.base.kt.setOrPost
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.HbPagingLoadCallback
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.vm.EmptyViewModel
import com.hb.lib.widget.item_decoration.GridSpaceItemDecoration
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomDressBean
import com.pridatra.chatroom.databinding.ChatroomFragmentAvatarFrameBinding
import com.pridatra.chatroom.ui.room.dialog.holder.ChatRoomAvatarFrameViewHolder
import com.pridatra.chatroom.ui.room.vm.ChatRoomDressViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.utils.SizeUtils
import kotlinx.coroutines.flow.collectLatest

class ChatRoomNewDressFragment : BaseMVVMFragment<EmptyViewModel>() {

    private val binding by lazy { createBinding() }

    /**
     * Falls back to 0 when the fragment was created without arguments.
     */
    private val dressType by lazy { readDressType() }

    private val dressViewModel by viewModels<ChatRoomDressViewModel>()
    /**
     * Scoped to the activity, so the published dress is shared with whatever else uses this view
     * model there.
     */
    private val chatViewModel by activityViewModels<ChatRoomViewModel>()

    private val adapter by lazy { createAdapter() }

    /**
     * Starting at 0 lets the first click pass, since the current time is far past 1000 ms.
     */
    private var lastClickTime = 0L

    private fun createBinding(): ChatroomFragmentAvatarFrameBinding {
        return ChatroomFragmentAvatarFrameBinding.bind(rootView)
    }

    private fun readDressType(): Int {
        return arguments?.getInt("dressType", 0) ?: 0
    }

    private fun createAdapter(): MultiTypePagingDataAdapter2<ChatRoomDressBean> {
        return MultiTypePagingDataAdapter2<ChatRoomDressBean>().apply {
            // The registration callback runs per view holder and hooks its clicks to onItemClick.
            register(ChatRoomDressBean::class.java, ChatRoomAvatarFrameViewHolder::class.java) { vh ->
                if (vh is ChatRoomAvatarFrameViewHolder) {
                    vh.itemClickListener = this@ChatRoomNewDressFragment::onItemClick
                }
            }
        }
    }

    /**
     * Passed to the paging helper as its page loader; the view model delivers the page results
     * through loadCallback.
     */
    private fun loadPage(page: Int, loadCallback: HbPagingLoadCallback<ChatRoomDressBean>) {
        dressViewModel.getDressListInfo(dressType, page, loadCallback)
    }

    private fun onItemClick(bean: ChatRoomDressBean, position: Int) {
        // Ignore clicks within a second of the previous one
        if ((System.currentTimeMillis() - lastClickTime) > 1000L) {
            // Only accepted clicks move the timestamp, so rapid repeated clicks still get one
            // through about every second; a gap of exactly 1000 ms is rejected because the test is
            // strictly greater.
            lastClickTime = System.currentTimeMillis()
            dressViewModel.requestUseCollections(dressType, bean, position)
        }
    }

    private fun onUsedPositionChanged(index: Int?) {
        // -1 skips everything. Null skips the toggle (topData stays null) but still republishes
        // the current in-use item.
        if (index == null || index != -1) {
            if (dressType == 3) {
                // An index outside the list yields null through getOrNull, so nothing is toggled.
                val topData = index?.let { adapter.getDataList().getOrNull(it) }
                if (topData != null) {
                    val isUsd = topData.isUsed ?: false
                    // Only one item stays in use: clear the previous one before toggling this one
                    val olderUsedData = adapter.getDataList().firstOrNull { it.isUsed == true }
                    if (olderUsedData != null && olderUsedData != topData) {
                        olderUsedData.isUsed = false
                        val oldIndex = adapter.getDataList().indexOf(olderUsedData)
                        if (oldIndex >= 0) {
                            adapter.getDataList()[oldIndex] = olderUsedData
                        }
                    }
                    val newIndex = adapter.getDataList().indexOf(topData)
                    // Example with items A (in use) and B, index 1: A is cleared and B becomes in
                    // use. Index 1 again: no other item is in use, so B flips back to false and
                    // nothing is in use.
                    topData.isUsed = !isUsd
                    if (newIndex >= 0) {
                        adapter.getDataList()[newIndex] = topData
                    }
                }
            }

            // Type 3 goes to the message-dress live data; every other type goes to the dress live
            // data.
            if (dressType == 3) {
                publishUsedFrame()
            } else {
                publishUsedDress()
            }
        }
    }

    private fun publishUsedDress() {
        if (adapter.getDataList().isEmpty()) {
            // With an empty list, null is posted asynchronously. With items but none in use,
            // firstOrNull also publishes null.
            chatViewModel.getDressLiveData().postValue(null)
        } else {
            val targetDress = adapter.getDataList().firstOrNull { it.isUsed == true }
            chatViewModel.getDressLiveData().setOrPost(targetDress)
        }
    }

    private fun publishUsedFrame() {
        if (adapter.getDataList().isEmpty()) {
            chatViewModel.getMsgDressLiveData().setOrPost(null)
        } else {
            val targetDress = adapter.getDataList().firstOrNull { it.isUsed == true }
            chatViewModel.getMsgDressLiveData().setOrPost(targetDress)
        }
    }

    override fun initView() {
        super.initView()
        PagingRecyclerViewHelper2(
            binding.listContainer,
            adapter,
            ::loadPage,
            recyclerViewLayoutManager = GridLayoutManager(context, 2),
            refreshEnable = true,
            loadMoreEnable = true,
            recyclerViewLayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ),
            emptyIconRes = com.hb.base.R.drawable.ic_list_empty,
            emptyTipText = this@ChatRoomNewDressFragment.resources.getString(hb.hwsj.module_str.R.string.empty_list_tip)
        ).apply {
            // Behind this config flag, the list drops its item view cache and gets 16 dp side
            // padding and 10 dp gaps between cells.
            if (AppConfigHelper.getConfig().avatarEffectAndroidOptListPlay) {
                recyclerView?.also { rv ->
                    rv.setItemViewCacheSize(0)
                    rv.setPaddingRelative(SizeUtils.dp2px(16f), 0, SizeUtils.dp2px(16f), 0)
                    rv.addItemDecoration(
                        GridSpaceItemDecoration.Builder(binding.root.context)
                            .setSpace(SizeUtils.dp2px(10f), SizeUtils.dp2px(10f))
                            .setIncludeEdge(false)
                            .setVertical()
                            .build()
                    )
                    rv.setHasFixedSize(true)
                }
            }
        }
        // Turns off the adapter footer for this list.
        adapter.setFooterEnabled(false)
        // The page's first dresses are asked once the list is set up (the paging helper loads nothing by itself).
        adapter.refresh()
    }

    override fun getLayout(): Any {
        return R.layout.chatroom_fragment_avatar_frame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed.
        dressViewModel.indexLiveData.observe(viewLifecycleOwner, Observer(::onUsedPositionChanged))
        viewLifecycleOwner.lifecycle.launchOnState(Lifecycle.State.RESUMED) {
            // Each emitted index must lie within the current list, because removeAt throws
            // otherwise; collection runs only while the view is at least resumed.
            dressViewModel.indexFlow.collectLatest {
                adapter.getDataList().removeAt(it)
            }
        }
    }

    companion object {
        /**
         * Puts the type into the arguments so readDressType finds it under "dressType".
         */
        fun newInstance(dressType: Int): ChatRoomNewDressFragment {
            return ChatRoomNewDressFragment().apply {
                arguments = Bundle().apply {
                    putInt("dressType", dressType)
                }
            }
        }
    }
}
