/*
 * Shows one paged contribution ranking list for a chat room party, set up by a contribute type, a
 * date type and a party id passed as fragment arguments. The first load is lazy: lazyLoad
 * refreshes the adapter, which drives the page loader that initViews hands to
 * PagingRecyclerViewHelper2. Each loaded page feeds the adapter, and page 1 also pushes the
 * current user's rank into the shared view model, while any page with a positive refresh time
 * pushes that time as well. onViewCreated collects those two view model flows while resumed and
 * redraws the my-rank bar, after first drawing it empty. Contribute type 100 picks the friendship
 * header art, tracking sources 6 and 111, and the mode flag passed to holders and the my-rank bar.
 */
package com.pridatra.chatroom.ui.room.dialog.rank

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.BaseLazyFragment
import com.hb.lib.base.extension.launchOnState
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.base.widget.ChatDraweeView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatPartyRankWeekVO
import com.pridatra.chatroom.api.bean.ChatRoomContributionBean
import com.pridatra.chatroom.api.bean.EventChatRoomMinimize
import com.pridatra.chatroom.databinding.ChatroomFragmentRankingListBinding
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.ui.room.dialog.holder.ChatRoomRankingHeaderViewHolder
import com.pridatra.chatroom.ui.room.dialog.holder.ChatRoomRankingViewHolder
import com.pridatra.chatroom.ui.room.vm.ChatRoomContributionViewModel
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.flow.collectLatest

class ChatRoomRankingListFragment : BaseLazyFragment<ChatRoomContributionViewModel>() {

    companion object {
        //创建排行榜列表页面
        fun newInstance(contributeType: Int, dateType: Int, partyId: Long): ChatRoomRankingListFragment {
            // The lazy fields below read these keys back, and their fallbacks of 100, 1 and 0L
            // apply only when arguments is null, because a Bundle missing a key returns 0 from
            // getInt and getLong.
            return ChatRoomRankingListFragment().apply {
                arguments = Bundle().apply {
                    putInt("contributeType", contributeType)
                    putInt("dateType", dateType)
                    putLong("partyId", partyId)
                }
            }
        }

    }

    /**
     * Each fragment instance builds its own repository on first use, which is the first page
     * request.
     */
    private val repository by lazy {
        ChatRoomRepository()
    }

    private val contributeType by lazy {
        arguments?.getInt("contributeType") ?: 100
    }

    private val dateType by lazy {
        arguments?.getInt("dateType") ?: 1
    }

    private val adapter by lazy {
        MultiTypePagingDataAdapter2<ChatPartyRankWeekVO>().apply {
            // The type function returns 0 for the item at position 0 and 1 for every other item,
            // paired with the header holder and the row holder listed next, so the first item of
            // the whole list is drawn by the header holder.
            register(ChatPartyRankWeekVO::class.java,
                { i: Int, _: ChatPartyRankWeekVO -> if (i == 0) 0 else 1 },
                arrayOf(ChatRoomRankingHeaderViewHolder::class.java, ChatRoomRankingViewHolder::class.java),
                { vh ->
                    if (vh is ChatRoomRankingViewHolder) {
                        // Rows get a user click handler, the type-100 flag and a tribe click
                        // handler that sets tribe enter source 111 for type 100 or 112 otherwise,
                        // then posts a minimize event carrying a tribe route.
                        vh.setOptions(
                            {
                                onItemUserClick(it)
                            },
                            contributeType == 100,
                            { partyId ->
                                //点击跳转tribe
                                ThinkingDataGlobalValue.setTribeEnterSource(
                                    if (contributeType == 100) {
                                        111
                                    } else {
                                        112
                                    }
                                )
                                // The partyId in this route is the lambda parameter supplied by
                                // the row, not this fragment's partyId field.
                                XEventBus.post(
                                    EventChatRoomMinimize(
                                        "m=tribe&a=tribeHome&id=${partyId}&source="
                                    )
                                )
                            }
                        )
                    } else if (vh is ChatRoomRankingHeaderViewHolder) {
                        vh.setRankType(contributeType)
                        vh.setListenerAndMode(
                            {
                                onHeaderUserClick(it)
                            }, contributeType == 100
                        )
                    }
                })
        }
    }
    /**
     * Bound lazily to rootView, so the first access must happen after the base class has inflated
     * the layout; initViews and createHeaderView are the first users.
     */
    private val binding by lazy { ChatroomFragmentRankingListBinding.bind(rootView) }
    private val partyId by lazy { arguments?.getLong("partyId") ?: 0L }
    /**
     * Request codes: contributeType 100 sends "2" and any other value sends "1"; dateType 1 sends
     * "1" and any other value, such as 0 from a missing key, sends "2".
     */
    private val contributeCode by lazy {
        if (contributeType == 100) {
            "2"
        } else {
            "1"
        }
    }

    private val dateCode by lazy {
        if (dateType == 1) "1" else "2"
    }

    override fun initViews() {
        super.initViews()
        PagingRecyclerViewHelper2(
            binding.flContainer,
            adapter,
            { page, loadCallback ->
                launchRequest(
                    lifecycleScope,
                    {
                        val data: ChatRoomContributionBean? =
                            repository.getContributionRankList(
                                partyId = partyId,
                                dateType = dateCode,
                                contributeType = contributeCode,
                                page = page
                            )
                        // Only page 1 copies list into rankList and updates the my-rank info;
                        // later pages pass rankList on as the response bean holds it.
                        data?.isFirstPage = page == 1
                        if (data?.isFirstPage == true) {
                            data.rankList = data.list
                            getViewModel().updateMyContributeInfoStateInfo(data.userChatPartyRankVO)
                        }
                        // A null or zero refresh time from any page leaves the previously shown
                        // time unchanged.
                        val refreshTime = data?.refreshTime
                        if (refreshTime != null && refreshTime > 0L) {
                            getViewModel().updateRefreshTimeStateInfo(refreshTime)
                        }
                        // The next page key stays on the same page when rankList is null or empty
                        // (page 3 empty gives 3) and moves up by one otherwise (page 3 with rows
                        // gives 4); page == 1 tells the helper to replace rather than append.
                        loadCallback.onLoadSuccess(
                            page == 1,
                            data?.rankList,
                            page,
                            if (data?.rankList.isNullOrEmpty()) page else page + 1
                        )
                    },
                    {
                        // Failures are reported with the same first-page flag, so the helper can
                        // tell a failed refresh from a failed load-more.
                        loadCallback.onLoadError(page == 1, it.code, it.responseMsg)
                        true
                    }
                )
            },
            enableRefresh = true,
            enableLoadMore = true,
            headView = createHeaderView(),
            headViewParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ),
            isHeadViewScrollable = true
        )
    }


    /**
     * The background is chosen by contributeType and mirrored for right-to-left layouts; the
     * non-null assertion throws if the inflated layout has no iv_header_bg.
     */
    private fun createHeaderView(): View {
        return View.inflate(requireContext(), R.layout.chatroom_header_ranking_list, null).also { headView ->
            headView.findViewById<ChatDraweeView>(R.id.iv_header_bg)!!.also { imageView ->
                if (contributeType == 100) {
                    imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            binding.root.context,
                            com.pridatra.common.api.R.drawable.bg_ranking_header_friendship
                        )
                    )
                } else {
                    imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            binding.root.context,
                            com.pridatra.common.api.R.drawable.bg_ranking_header_normal
                        )
                    )
                }
                LayoutDirectionUtil.mirrorIfRtl(imageView)
            }

        }
    }

    /**
    //頭頂點擊頭像
     */
    private fun onHeaderUserClick(it: ChatPartyRankWeekVO) {
        // Nothing happens when the user id is null; otherwise the user card source is set to 6 for
        // type 100 or 7 otherwise before the card is opened.
        it.userUuid?.let { id ->
            if (contributeType == 100) {
                ThinkingDataGlobalValue.setUserCardSource(6)
            } else {
                ThinkingDataGlobalValue.setUserCardSource(7)
            }
            ChatRoomHelper.instance.showUserCard(id)
        }
    }

    /**
     * Same source codes and null handling as the header click, used for ordinary rows.
     */
    private fun onItemUserClick(it: ChatPartyRankWeekVO) {
        it.userUuid?.let { id ->
            if (contributeType == 100) {
                ThinkingDataGlobalValue.setUserCardSource(6)
            } else {
                ThinkingDataGlobalValue.setUserCardSource(7)
            }
            ChatRoomHelper.instance.showUserCard(id)
        }
    }

    override fun getLayoutId(): Any {
        return R.layout.chatroom_fragment_ranking_list
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // launchOnState runs the collection only while the view is resumed, and collectLatest
        // drops an unfinished bind when a newer value arrives.
        this@ChatRoomRankingListFragment.viewLifecycleOwner.lifecycle.launchOnState(Lifecycle.State.RESUMED) {
            getViewModel().myContributeInfo.collectLatest {
                binding.myRankView.bindMyRank(
                    contributeType == 100,
                    it
                )
            }
        }
        this@ChatRoomRankingListFragment.viewLifecycleOwner.lifecycle.launchOnState(Lifecycle.State.RESUMED) {
            getViewModel().refreshTime.collectLatest {
                binding.myRankView.bindRefreshTime(dateType == 1, it ?: 0L)
            }
        }
        // These direct calls draw an empty my-rank bar and zero refresh time until resume, when
        // collection of the flows begins.
        binding.myRankView.bindMyRank(contributeType == 100, null)
        binding.myRankView.bindRefreshTime(dateType == 1, 0L)
    }


    /**
     * Triggers the first page load through the paging helper's loader.
     */
    override fun lazyLoad() {
        adapter.refresh(false)
    }
}
