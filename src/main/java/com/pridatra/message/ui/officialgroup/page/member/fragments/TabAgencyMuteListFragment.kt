/*
 * Shows a paged list of the muted members of a group room and lets the user tick members in it.
 * The ticked uuids live in a set owned by this fragment. Every change to that set is published as
 * joined text to the activity-scoped view model's pendingText. Paging is built on lazyLoad. The
 * list is reloaded on every resume, and again whenever the activity model emits unmuteEvent, which
 * also clears the ticks.
 */
package com.pridatra.message.ui.officialgroup.page.member.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.BaseLazyFragment
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.pridatra.message.R
import com.pridatra.message.bean.official.OfficialMemberInfoBean
import com.pridatra.message.databinding.MessageOfficialGroupFragmentTabAgencyMemberBinding
import com.pridatra.message.ui.holder.official.OfficialMuteMemberItemViewHolder
import com.pridatra.message.ui.officialgroup.vm.OfficialGroupMemberViewModel
import hb.kotlin_extension.argument
import kotlinx.coroutines.flow.collectLatest

//公会禁言成员
class TabAgencyMuteListFragment : BaseLazyFragment<OfficialGroupMemberViewModel>() {
    //群聊id
    private var mRoomId: String by argument("")

    //选中的列表
    private val selectedUuids = HashSet<String>()

    override fun getLayoutId(): Any = R.layout.message_official_group_fragment_tab_agency_member

    /**
     * Scoped to the hosting activity, unlike viewModel. The loading flag, the pending selection
     * text and unmute events therefore go through one instance shared outside this tab.
     */
    val activityViewModel: OfficialGroupMemberViewModel by activityViewModels()

    private val binding by lazy { MessageOfficialGroupFragmentTabAgencyMemberBinding.bind(rootView) }

    private val pagingAdapter by lazy { createPagingAdapter() }

    companion object {
        fun newInstance(roomId: String) = TabAgencyMuteListFragment().apply { mRoomId = roomId }
    }

    override fun lazyLoad() {
        setupPaging()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list from the start on each resume. selectedUuids is not cleared here, so
        // ticks stay on members that are still listed.
        pagingAdapter.refresh(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collects only while the view is resumed, and collectLatest abandons an unfinished
        // handler when a newer event arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            activityViewModel.unmuteEvent.collectLatest {
                // Clears the set before the refresh so that rebuilt rows read as unticked through
                // the selected checker.
                selectedUuids.clear()
                pagingAdapter.refresh(true)
            }
        }
    }

    private fun setupPaging() {
        // Empty-state text and icon are shown when the mute list comes back with no members.
        PagingRecyclerViewHelper2(
            binding.contentLayout,
            pagingAdapter,
            { page, callback ->
                viewModel.requestMuteList(mRoomId, page, callback) {
                    // Forwards the loading state reported by requestMuteList into the
                    // activity-scoped model, so it is held outside this fragment.
                    activityViewModel.loadingFlag.value = it
                }
            },
            true,
            true,
            false,
            binding.root.resources.getString(hb.hwsj.module_str.R.string.official_group_mute_member_empty),
            com.hb.base.R.drawable.icon_empty_default,
        )
    }

    fun refreshData() {

    }

    private fun createPagingAdapter(): MultiTypePagingDataAdapter2<OfficialMemberInfoBean> {
        return MultiTypePagingDataAdapter2<OfficialMemberInfoBean>().apply {
            registerViewHolder(
                OfficialMemberInfoBean::class.java, OfficialMuteMemberItemViewHolder::class.java, { holder ->
                    if (holder is OfficialMuteMemberItemViewHolder) {
                        // Each bound holder reports tick changes here. Because the set is a
                        // HashSet, ticking the same uuid twice keeps one entry.
                        holder.setOnSelectChangedListener { uuid, isSelected ->
                            if (isSelected) {
                                selectedUuids.add(uuid)
                            } else {
                                selectedUuids.remove(uuid)
                            }
                            // Joined with the default ", " separator. For example, ticking "a" and
                            // "b" yields "a, b", though HashSet order need not match tick order.
                            activityViewModel.pendingText.value = selectedUuids.joinToString()
                        }
                        // Holders ask the fragment's set when they bind, so ticks survive row
                        // recycling and scrolling.
                        holder.setSelectedChecker {
                            selectedUuids.contains(it)
                        }
                    }
                })
        }
    }
}
