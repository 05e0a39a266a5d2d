/*
 * Shows a paged list of members who exited a KOC group room; tapping a row opens that user's
 * profile through MinePinsRouter. The room id arrives through newInstance. lazyLoad first builds
 * the paging helper and then calls refreshData to request the first page.
 */
package com.pridatra.message.ui.officialgroup.page.member.fragments

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.hb.lib.base.BaseLazyFragment
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.pridatra.message.R
import com.pridatra.message.bean.koc.KocMemberExitBean
import com.pridatra.message.databinding.MessageOfficialGroupFragmentTabExitBinding
import com.pridatra.message.ui.holder.koc.KocMemberExitViewHolder
import com.pridatra.message.ui.officialgroup.vm.OfficialGroupMemberViewModel
import com.pridatra.mine.api.router.MinePinsRouter
import hb.kotlin_extension.argument

//KOC退出成员
class TabKocExitListFragment : BaseLazyFragment<OfficialGroupMemberViewModel>() {

    override fun getLayoutId(): Any = R.layout.message_official_group_fragment_tab_exit

    /**
     * Bound to rootView on first access, so it must not be read before the view exists;
     * setupPaging is that first read.
     */
    val binding by lazy { MessageOfficialGroupFragmentTabExitBinding.bind(rootView) }

    private val pagingAdapter by lazy { createPagingAdapter() }

    //群聊id
    private var mRoomId: String by argument("")

    companion object {
        // Writes the id through the argument delegate; if newInstance is not used, the empty
        // default is what gets requested.
        fun newInstance(roomId: String) = TabKocExitListFragment().apply { mRoomId = roomId }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
    }

    override fun lazyLoad() {
        // Paging is built here rather than in initView, so the binding and the first load wait for
        // lazyLoad, which then asks for the first page.
        setupPaging()
        refreshData()
    }


    /**
     * 分页加载组件
     */
    private fun setupPaging() {
        PagingRecyclerViewHelper2(
            binding.fgContainer,
            pagingAdapter,
            { page, callback ->
                viewModel.requestKocExitList(mRoomId, page, callback)
            },
            emptyView = View.inflate(requireContext(), R.layout.message_mm_empty_layout, null),
            emptyLayoutParams = FrameLayout.LayoutParams(-1, -1),
            layoutManager = LinearLayoutManager(context),
            decoration = VerticalSpaceItemDecoration.Builder(context).setSpace(24.dpToPx(context)).ignoreLast().build(),
        )
    }

    fun refreshData() {
        // Reloads the list from its first page. It is public, so code holding this fragment can
        // trigger the reload as well as lazyLoad.
        pagingAdapter.refresh()
    }

    private fun createPagingAdapter(): MultiTypePagingDataAdapter2<KocMemberExitBean> {
        return MultiTypePagingDataAdapter2<KocMemberExitBean>().apply {
            registerViewHolder(KocMemberExitBean::class.java, KocMemberExitViewHolder::class.java) {
                if (it is KocMemberExitViewHolder) {
                    // The listener is attached to each created holder and receives the exited
                    // member's user uuid.
                    it.setListener { userUuid ->
                        MinePinsRouter.startUserProfile(userUuid, 10000)
                    }
                }
            }
        }
    }
}
