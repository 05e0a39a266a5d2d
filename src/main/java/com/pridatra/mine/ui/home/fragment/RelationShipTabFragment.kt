/*
 * Shows a user's relationship tab: a soulmate pair of avatar seats with days and level, plus a
 * three-column grid of friend seats fed through a paging adapter. Data comes from the
 * activity-scoped MineUserHomeViewModel, which is asked to load on the first resume and again on
 * refresh events. An observer on relationShipLiveData then either binds the data or, for another
 * user's hidden profile, switches to a hidden state with a tip. Before any data arrives, initData
 * shows three empty seats on one's own page and the hidden layout on anyone else's. Seat, rule and
 * store clicks open web dialogs, and the add seat opens a purchase dialog.
 */
package com.pridatra.mine.ui.home.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.bean.UiState
import com.hb.lib.base.event.RefreshPartyMembershipEvent
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.safeLaunch
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.vm.EmptyViewModel
import com.hb.lib.widget.item_decoration.GridSpaceItemDecoration
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.common.api.bean.HomePageRelationShipInfoData
import com.pridatra.common.api.bean.HomePageRelationShipUserBindInfoBean
import com.pridatra.common.api.bean.HomePageRelationShipUserInfoBean
import com.pridatra.mine.R
import com.pridatra.mine.databinding.MineHomeFragmentRelationshipTabBinding
import com.pridatra.mine.event.BuyPartyRelationShipEvent
import com.pridatra.mine.ui.home.adapter.holder.RelationshipFriendsListViewHolder
import com.pridatra.mine.ui.home.dialog.RelationShipBuySeatDialog
import com.pridatra.mine.ui.home.vm.MineUserHomeViewModel

import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.setGone
import hb.kotlin_extension.setInVisible
import hb.kotlin_extension.setVisible
import hb.kotlin_extension.unsafeLazy
import hb.utils.ColorUtils
import hb.utils.StringUtils

import kotlinx.coroutines.flow.collectLatest

class RelationShipTabFragment : BaseMVVMFragment<EmptyViewModel>() {
    /**
     * The binding is created from rootView on first use, so the first read must come after the
     * layout view exists.
     */
    private val binding by lazy {
        MineHomeFragmentRelationshipTabBinding.bind(rootView)
    }
    /**
     * A missing argument yields an empty string, and onSoulmateSeatClick then does nothing because
     * it requires a non-empty uuid.
     */
    private val userUuid by unsafeLazy {
        requireArguments().getString("keyUserUuid", "")
    }

    /**
     * True when the viewed profile is the logged-in account's own; it picks the initial state,
     * store icon visibility and which refresh events are acted on.
     */
    private val isSelf by unsafeLazy {
        TextUtils.equals(userUuid, AccountHelper.getAccountUuid())
    }
    /**
     * Scoped to the host activity, so relationShipLiveData and uiFlagLiveData are shared with any
     * other fragment that uses activityViewModels on the same activity.
     */
    private val viewModel by activityViewModels<MineUserHomeViewModel>()
    private val multiTypePagingDataAdapter by lazy {
        RelationShipFriendsAdapter().apply {
            // Each friend holder learns whose page it is and gets two callbacks: action clicks
            // reuse the soulmate-seat path with the holder's relationship key, and the add click
            // may open the purchase dialog.
            registerViewHolder<HomePageRelationShipUserBindInfoBean, RelationshipFriendsListViewHolder>(
                HomePageRelationShipUserBindInfoBean::class.java,
                RelationshipFriendsListViewHolder::class.java,
            ) {
                (it as? RelationshipFriendsListViewHolder)?.apply {
                    setCurrentUuid(userUuid)
                    setOnActionClick { relationshipKey, _ ->
                        onSoulmateSeatClick(relationshipKey)
                    }
                    setOnAddClick {
                        // A missing price becomes 0.0, and the dialog opens only for a positive
                        // price, so nothing happens before data has loaded.
                        val price = viewModel.relationShipLiveData.value?.friendPositionPrice ?: 0.0
                        if (price > 0.0) {
                            activity.runIfActivityActive {
                                RelationShipBuySeatDialog
                                    .newInstance(price)
                                    .showDialog(childFragmentManager.beginTransaction())
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(userUuid: String) = RelationShipTabFragment().apply {
            arguments = Bundle().apply {
                // The key must match the one userUuid reads back.
                putString("keyUserUuid", userUuid)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        with(binding) {
            leftAvatarBox.setUuid(userUuid)
            rightAvatarBox.setUuid(userUuid)
            // The own page starts with three empty seats, and another user's page starts hidden
            // without the tip until the observer decides.
            if (isSelf) {
                showEmptyFriendList()
            } else {
                showHiddenState()
            }
        }
    }

    override fun initViews() {
        super.initViews()
        with(binding) {
            ivRelationshipRule.setOnClickListener {
                activity?.runIfActivityActive {
                    ChatXWeb.openDefaultDialog(it, UrlH5.getRoomRelationRuleUrl())
                }
            }
            soulmateLevelView.setShapeBackground(
                radius = 13.dp,
                solidColor = ColorUtils.parseColor("#FF7E8C"),
            )
            ivSolemateBg.setOnClickListener {
                // An absent key becomes an empty string, which onSoulmateSeatClick ignores.
                val relationshipKey = viewModel.relationShipLiveData.value?.soulmateInfo?.relationshipKey ?: ""
                onSoulmateSeatClick(relationshipKey)
            }
            relationShipStoreImageView.run {
                setOnClickListener {
                    activity?.runIfActivityActive {
                        ChatXWeb.openDefaultDialog(it, UrlH5.getRoomRelationShopUrl())
                    }
                }
                // The store entry is shown only on the user's own page.
                isVisible = isSelf
            }
            val adapterInstance = multiTypePagingDataAdapter
            rvFriends.run {
                // With three columns, a fourth item such as the append bean starts a second row;
                // bindRelationData tests that same threshold of 3.
                layoutManager = GridLayoutManager(requireContext(), 3)
                addItemDecoration(
                    GridSpaceItemDecoration.Builder(requireContext())
                        .includeEdge()
                        .setSpacing(8.dp2px(), 4.dp2px())
                        .build(),
                )
                // With no item animator, the full list resubmitted on every bind (where no item
                // ever matches an earlier one) is redrawn without change animations.
                itemAnimator = null
                this.adapter = adapterInstance
            }
        }
    }

    override fun isRegisterEventBus(): Boolean = true

    override fun getLayoutId(): Any = R.layout.mine_home_fragment_relationship_tab

    /**
     * This clears both soulmate seats and the day and level texts, and fills the grid with three
     * empty beans.
     */
    private fun showEmptyFriendList() {
        with(binding) {
            leftAvatarBox.resetSeat()
            rightAvatarBox.resetSeat()
            soulmateDayGroup.setGone()
            spaceBindShip.setGone()
            soulmateDayView.text = ""
            soulmateLevelView.text = ""
        }
        multiTypePagingDataAdapter.submitLoadResult(
            PagingLoadResult
                .Success(
                    arrayListOf(
                        HomePageRelationShipUserBindInfoBean.createEmptyBean(),
                        HomePageRelationShipUserBindInfoBean.createEmptyBean(),
                        HomePageRelationShipUserBindInfoBean.createEmptyBean(),
                    ),
                ),
        )
    }

    /**
     * Invisible rather than gone keeps the seats' layout space, so unhiding does not shift the
     * page. With showTip true, hideTipView also appears, which blocks soulmate-seat clicks.
     */
    private fun showHiddenState(showTip: Boolean = false) {
        with(binding) {
            soulmateImageView.setInVisible()
            solemateLine.setInVisible()
            leftAvatarBox.setInVisible()
            rightAvatarBox.setInVisible()
            soulmateDayGroup.setGone()
            rvFriends.setInVisible()
            // This clears the shared flag that bindRelationData sets, which spaceBindShip depends
            // on there.
            viewModel.uiFlagLiveData.value = false
            hideTipView.isVisible = showTip
            spaceBindShip.setGone()
            if (showTip) {
                // The fill is white with alpha 153 of 255, about 60 percent opacity, with a 1dp
                // stroke.
                hideTipView.setShapeBackground(
                    radius = 16.dp,
                    solidColor = ColorUtils.setAlphaComponent(-1, 153),
                    strokeColor = ColorUtils.parseColor("#B895FF"),
                    strokeWidth = 1.dp2px(),
                )
            }
        }
    }

    /**
     * The own page always reloads. Another user's page reloads only when the event names that same
     * account. The callback's boolean toggles the loading indicator.
     */
    fun onEventMainThread(event: RefreshPartyMembershipEvent) {
        if (isSelf) {
            viewModel.requestHomePageRelationShipData(userUuid) {
                if (it) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
        } else {
            if (userUuid == event.getAccountUuid()) {
                viewModel.requestHomePageRelationShipData(userUuid) {
                    if (it) {
                        showLoading()
                    } else {
                        hideLoading()
                    }
                }
            }
        }
    }

    /**
     * This is per fragment instance: only the first resume tracks exposure and requests data, and
     * later resumes rely on the events and observers for updates.
     */
    private var firstResume = true
    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            ChatRoomShuTrackUtils.trackHomepageRelationshipExposure(userUuid)
            viewModel.requestHomePageRelationShipData(userUuid) {
                if (it) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /*
            用户信息
         */
        viewLifecycleOwner.lifecycleScope.safeLaunch {
            // collectLatest drops a pending bind if a newer user-detail state arrives. Null avatar
            // or nickname values become empty strings.
            viewModel.userDetailStateFlow.collectLatest {
                UiState.doSuccess(it) { data ->
                    with(binding) {
                        leftAvatarBox.bindUser(HomePageRelationShipUserInfoBean(userUuid, data.avatar ?: "", data.nickName ?: ""))
                        // The left seat is re-shown unless relation data already says the profile
                        // is hidden, so a hidden page stays hidden when user details arrive later.
                        // A null value or null isHide still shows it.
                        if (viewModel.relationShipLiveData.value?.isHide != true) {
                            leftAvatarBox.setVisible()
                        }
                    }
                }
            }
        }

        /*
            情侣关系
         */

        viewModel.relationShipLiveData.observe(viewLifecycleOwner) {
            // Only another user's page can enter the hidden state. On the own page, isHide is
            // ignored and the data is always bound.
            if (!isSelf && it?.isHide == true) {
                showHiddenState(true)
            } else {
                bindRelationData(it)
            }
        }
    }

    private fun onSoulmateSeatClick(relationshipKey: String) {
        // All of these must hold: no hidden tip showing, a viewed uuid, and a relationship key.
        if (!binding.hideTipView.isVisible && StringUtils.isNotEmpty(userUuid) && StringUtils.isNotEmpty(relationshipKey)) {
            val currentUserUuid = AccountHelper.getAccountUuid()
            // The web dialog opens only when the key contains the logged-in account's uuid.
            if (relationshipKey.contains(currentUserUuid)) {
                activity?.runIfActivityActive {
                    ChatXWeb.openDefaultDialog(
                        it,
                        UrlH5.getRoomRelationUrl(relationshipKey, if (AccountHelper.getAccountUuid() == userUuid) "" else userUuid),
                    )
                }
            }
        }
    }

    /**
     * This undoes showHiddenState's invisibility, then rebuilds the soulmate seats and the friend
     * grid from data. A null data gives the default background, an empty right seat and three
     * empty friend seats.
     */
    private fun bindRelationData(data: HomePageRelationShipInfoData?) {
        with(binding) {
            soulmateImageView.setVisible()
            solemateLine.setVisible()
            leftAvatarBox.setVisible()
            rightAvatarBox.setVisible()
            rvFriends.setVisible()
            // True only on another user's page when isHideApplyButton is explicitly false. A null
            // value counts as hidden.
            viewModel.uiFlagLiveData.value = !isSelf && data?.isHideApplyButton == false
            val wallPic = data?.soulmateInfo?.wallPic ?: ""
            if (StringUtils.isNotEmpty(wallPic)) {
                bgView.loadImage(
                    url = ChatWebpUtil.getWebpUrl(wallPic, "COMMON_PUBLIC"),
                    centerCrop = true,
                )
            } else {
                bgView.loadImage(
                    centerCrop = true,
                    placeholderRes = com.pridatra.common.api.R.drawable.relationship_soulmate_default_bg,
                )
            }
            // A right user without a uuid is treated the same as no right user.
            if (data?.soulmateInfo?.rightUser == null || !StringUtils.isNotEmpty(data?.soulmateInfo?.rightUser?.userUuid)) {
                rightAvatarBox.resetSeat()
                soulmateDayGroup.setGone()
                soulmateDayView.text = ""
                soulmateLevelView.text = ""
            } else {
                // Reaching this branch means rightUser is non-null with a non-empty uuid.
                rightAvatarBox.bindUser(data?.soulmateInfo?.rightUser!!)
                soulmateDayView.text = HomePageRelationShipUserBindInfoBean.getDaysStr(data?.soulmateInfo?.days)
                soulmateDayGroup.setVisible()
                soulmateDayBgView.setVisible()
                soulmateDayView.setVisible()
                soulmateLevelView.text = data?.soulmateInfo?.getLevelStr()
                soulmateLevelView.setVisible()
            }
            val allList = arrayListOf<HomePageRelationShipUserBindInfoBean>()
            // Only friends with a right-user uuid are kept. The dress icon is set on those bean
            // objects themselves, so the change is also visible through relationShipLiveData's
            // data.
            data?.friendsInfo?.filter {
                StringUtils.isNotEmpty(it.rightUser?.userUuid)
            }?.let { exists ->
                exists.forEach {
                    if (it.isGirl()) {
                        it.dressIcon = data?.getFirstGirlDressBean()?.productIcon
                    } else {
                        it.dressIcon = data?.getFirstBrotherDressBean()?.productIcon
                    }
                }
                allList.addAll(exists)
            }
            // For example, 5 total positions with 2 kept friends add 3 empty beans, and null data
            // gives 3 minus 0. If there are more friends than positions, the range is empty and
            // nothing is added.
            val emptyCount = (data?.totalFriendPositionNum ?: 3) - allList.size
            for (i in 0 until emptyCount) {
                allList.add(HomePageRelationShipUserBindInfoBean.createEmptyBean())
            }
            // The append bean is added after the empty seats, only on the own page.
            if (isSelf && data?.isExistNewFriendPosition == true) {
                allList.add(HomePageRelationShipUserBindInfoBean.createAppendBean())
            }
            multiTypePagingDataAdapter.submitLoadResult(
                PagingLoadResult
                    .Success(allList),
            )
            // spaceBindShip keeps its space only for a second grid row on another user's page with
            // the apply flag set. Otherwise it is collapsed.
            if (allList.size > 3 && viewModel.uiFlagLiveData.value == true) {
                spaceBindShip.setInVisible()
            } else {
                spaceBindShip.setGone()
            }
        }
    }

    /**
     * The product uuid and price come from the currently loaded relation data, falling back to an
     * empty string and 0.0 when none is loaded.
     */
    fun onEventMainThread(event: BuyPartyRelationShipEvent) {
        viewModel.requestBuyRelationShipSeat(
            viewModel.relationShipLiveData.value?.friendProductUuid ?: "",
            viewModel.relationShipLiveData.value?.friendPositionPrice ?: 0.0,
            loadingStateBlock = { show, empty ->
                if (show) {
                    showLoading()
                } else {
                    hideLoading()
                }
                if (empty) {
                    // When the block reports empty, the grid is rebuilt from the current relation
                    // data without waiting for the observer.
                    bindRelationData(viewModel.relationShipLiveData.value)
                }
            },
        )
    }
}
