/*
 * Lays out the theme activity list in a bare FrameLayout: initViews hands that root, the adapter
 * and the view model's getThemeData to PagingRecyclerViewHelper2 as the page loader, and initData
 * starts the first load. The adapter maps three bean types to holders and wires their callbacks as
 * they are created. The source argument is passed to every card and to every reservation it makes.
 */
package com.pridatra.chatroom.ui.theme.list

import android.os.Bundle
import android.widget.FrameLayout
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.pridatra.chatroom.api.bean.ChatRoomListEmpty
import com.pridatra.chatroom.api.bean.ChatRoomThemeDetailInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomThemeTopBean
import com.pridatra.chatroom.ui.home.holder.theme.ChatRoomThemeDetailViewHolder
import com.pridatra.chatroom.ui.home.holder.theme.ChatRoomThemeEmptyViewHolder
import com.pridatra.chatroom.ui.home.holder.theme.ChatRoomThemeTopViewHolder
import com.pridatra.chatroom.ui.theme.list.vm.ChatRoomThemeActivityViewModel
import hb.xstatic.mvvm.ui.XBaseMVVMFragment

/**
 * The theme room activities as a paged list (the activity list page's content): the query row,
 * then one card per activity; a card's reserve button reserves through the view model.
 */
class ChatRoomThemeActListFragment : XBaseMVVMFragment<ChatRoomThemeActivityViewModel>() {

    /**
     * The fallback 4 applies only when there is no arguments bundle; a bundle without the key
     * gives 0. newInstance always puts the key.
     */
    private val source by lazy { arguments?.getInt(KEY_SOURCE) ?: 4 }

    private val adapter by lazy {
        MultiTypePagingDataAdapter2<Any>().apply {
            // The query type is stored before refresh because getThemeData reads
            // themeQuery.queryType when the page loads.
            registerViewHolder(ChatRoomThemeTopBean::class.java, ChatRoomThemeTopViewHolder::class.java) { holder ->
                (holder as? ChatRoomThemeTopViewHolder)?.setOnSelectListener {
                    viewModel.selectQueryType(it)
                    refresh(true)
                }
            }
            registerViewHolder(ChatRoomThemeDetailInfoBean::class.java, ChatRoomThemeDetailViewHolder::class.java) { holder ->
                (holder as? ChatRoomThemeDetailViewHolder)?.run {
                    // Each created card holder gets the same source that its reservations send.
                    setCardState(false, source)
                    // The reservation's result is not used here; the list is refreshed instead.
                    setOnClickListener { uuid, reserve ->
                        viewModel.reserveTheme(uuid, reserve, source) { refresh(false) }
                    }
                }
            }
            // The view model adds this item only when the first page comes back empty.
            registerItemType(ChatRoomListEmpty::class.java, ChatRoomThemeEmptyViewHolder::class.java)
        }
    }

    /**
     * initViews casts rootView to FrameLayout, so this root must stay a FrameLayout.
     */
    override fun createContentView(): Any = FrameLayout(requireContext())

    override fun initViews() {
        super.initViews()
        // getThemeData reports page + 1 as the next page, and it reports the end of the list when
        // a page has no activities.
        PagingRecyclerViewHelper2(rootView as FrameLayout, adapter, viewModel::getThemeData)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // When the page is 1 or less, the view model also fetches the user's own activity for the
        // top row.
        adapter.loadData()
    }

    companion object {
        private const val KEY_MINE = "mine"
        private const val KEY_SOURCE = "source"

        /** [mine]: only the user's own activities are meant; [source] goes with the cards' links. */
        @JvmStatic
        fun newInstance(mine: Boolean, source: Int) = ChatRoomThemeActListFragment().apply {
            arguments = Bundle().apply {
                putBoolean(KEY_MINE, mine)
                putInt(KEY_SOURCE, source)
            }
        }
    }
}
