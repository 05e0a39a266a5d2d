/*
 * Shows one tab of paged user recommendations, laid out as a two-column grid for anchor accounts
 * on mainType 1 and as a vertical list otherwise. The adapter's onRequest callback goes through
 * requestPage to CallMainFindViewModel, and each pagingResult emission is handed back to the
 * adapter. The view model's joinPartyEvent and accostEvent trigger joining a chat party or sending
 * a greeting, whose success or balance failure is handled here. Event-bus handlers mark greeted
 * users and scroll to top, while a debounced job reports visible user uuids for exposure tracking
 * once scrolling settles or the first page arrives.
 */
package com.pridatra.call.ui.main.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.event.EventAccost
import com.hb.lib.base.event.EventScrollToTop
import com.hb.lib.base.exception.BalanceNotEnoughException
import com.hb.lib.base.paging.adapter.footer.PagingLoadStateAdapter
import com.hb.lib.base.paging.adapter.refresh.PagingRefreshStateAdapter
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.router.service.config.BalanceConfigBean
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.EventUploadUtils
import com.hb.lib.widget.item_decoration.AbsSpaceItemDecoration
import com.hb.lib.widget.item_decoration.GridSpaceItemDecoration
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.pridatra.call.R
import com.pridatra.call.api.track.CallShuTrackUtil
import com.pridatra.call.bean.CallRecommendListBean
import com.pridatra.call.databinding.CallFragmentMainFindSubRecommendBinding
import com.pridatra.call.ui.main.adapter.CallMainFindHomePagerAdapter
import com.pridatra.call.ui.main.vm.CallMainFindViewModel
import com.pridatra.call.utils.CallKvUtil
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.common.api.track.DotTriggerHelper
import com.pridatra.message.api.helper.AccostSuccessAnimHelper
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.api.track.MessageShuTrackUtil
import com.pridatra.message.api.track.MessageTrackUtils
import hb.common.data.AccountHelper
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.kotlin_extension.orZero
import hb.utils.SizeUtils
import hb.utils.StringUtils
import hb.xrequest.launchSafe
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlin.math.max

/**
 * 卡片视图ui
 */
class CallMainFindSubOtherFragment : BaseMVVMFragment<CallMainFindViewModel>() {

    /**
     * Opts into the event bus that the two onEventMainThread handlers below depend on.
     */
    override fun useEventBus() = true

    // 视图绑定
    private val binding by lazy {
        // Binds to rootView lazily, so it must not be touched before the root view exists; every
        // use here starts from initView or later.
        CallFragmentMainFindSubRecommendBinding.bind(rootView)
    }

    private val mainType by lazy {
        // Read from the arguments written by newInstance, falling back to 0 when absent; 0 enables
        // the recommend dot on resume, and 1 combined with an anchor account selects the grid
        // layout.
        arguments?.getInt(MAIN_TYPE_KEY, 0) ?: 0
    }

    // 卡片视图适配器
    private val pagerAdapter by lazy {
        // Built lazily because it needs both mainType and the view model.
        CallMainFindHomePagerAdapter(mainType, viewModel)
    }
    // 页面停留时长埋点
    private val screenTrackEvent: TrackEventBean = TrackEventBean("screen_ForYou_view").ignoreAdjustTrackPlatform()

    // 页面上报工具类
    private val shuTrackUtil by lazy {
        MessageShuTrackUtil()
    }

    /**
     * Holds the pending exposure report so that a newer trigger can cancel the older one.
     */
    private var reportJob: Job? = null

    /**
     * 设置下拉刷新状态
     */
    fun setRefreshing(refreshing: Boolean) {
        // Lets the parent page drive the refresh indicator directly.
        binding.refreshLayout.setRefreshing(refreshing)
    }

    /** The home page's app bar expanded or collapsed: pull-to-refresh works only while expanded. */
    fun onAppBarExpandedChanged(expanded: Boolean) {
        binding.refreshLayout.isEnabled = expanded
    }

    /**
     * 设置推荐列表
     */
    fun filterRecommendList(ageRange: String, country: String) {
        // Forces a refresh with an explicit age range and country; unlike requestPage, it ignores
        // the country stored in CallKvUtil.
        viewModel.loadRecommendList(true, mainType, ageRange, country)
    }

    override fun getLayoutId(): Any {
        return R.layout.call_fragment_main_find_sub_recommend
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Observers are attached before setupRecyclerView, whose loadData(true) call starts the
        // first load.
        observeViewModel()
        setupRecyclerView()
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 打开找人页面
        val eventBean = TrackEventBean("act_open_foryou")
        eventBean.ignoreAdjustTrackPlatform()
        // Reported once per view creation, independent of the stay-duration event.
        EventUploadUtils.trackAdjustEvent(eventBean)
    }



    /**
     * 配置RecyclerView
     */
    private fun setupRecyclerView() {
        binding.recyclerView.setHasFixedSize(true)
        // With no item animator, the notifyItemChanged call in the accost handler rebinds a row
        // without a change animation.
        binding.recyclerView.itemAnimator = null
        // The condition must stay identical to the one in getItemDecoration, or grid spacing would
        // be applied to a linear list and vice versa.
        binding.recyclerView.layoutManager =
            if (AccountHelper.isAnchor() && mainType == 1) {
                GridLayoutManager(context, 2)
            } else {
                LinearLayoutManager(context)
            }
        binding.recyclerView.addItemDecoration(getItemDecoration())
        // Wraps the pager adapter with footer and refresh state adapters; the refresh flag passed
        // to onRequest decides whether requestPage restarts the list.
        binding.recyclerView.adapter = pagerAdapter.withStateAdapters(
            footer = PagingLoadStateAdapter(),
            refresh = PagingRefreshStateAdapter(
                binding.refreshLayout,
                hb.xstyle.R.color.L1
            ),
            onRequest = { refresh ->
                requestPage(refresh)
            }
        )
        // Starts the first load as a refresh.
        pagerAdapter.loadData(true)

        // 设置滚动监听
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 当滚动停止时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only starts the debounced report; the report itself waits one second and
                    // checks that the list is still idle.
                    reportPageShowHolderInfo()
                }
            }
        })
    }

    /**
     * 请求列表数据
     */
    private fun requestPage(refresh: Boolean) {
        // A refresh also reloads the parent home page and jumps to the top, so the new first page
        // is what the user sees.
        if (refresh) {
            refreshParentHome()
            binding.recyclerView.scrollToPosition(0)
        }
        // The country comes from the stored preference, or an empty string when none is stored; no
        // age range is passed here.
        viewModel.loadRecommendList(
            handleRefresh = refresh, type = mainType,
            countryIso = CallKvUtil.getRecommendCountry()?.iso2 ?: ""
        )
    }

    /**
     * 刷新父级推荐页面
     */
    private fun refreshParentHome() {
        val parentPage = parentFragment
        // Does nothing when the fragment is hosted by any other parent.
        if (parentPage is CallMainFindHomeFragment) {
            parentPage.refreshHomeDataDefault()
        }
    }

    /**
     * 获取recyclerView是divider
     */
    private fun getItemDecoration(): RecyclerView.ItemDecoration {
        // Spacing follows the layout manager: grid spacing only for an anchor on mainType 1.
        val itemDecoration: AbsSpaceItemDecoration = if (AccountHelper.isAnchor() && mainType == 1) {
            // Grid spacing leaves out inner edges but shows the horizontal, top and bottom edges.
            GridSpaceItemDecoration.Builder(BaseOptApplication.getContext())
                .setListener(ItemDecorationListener())
                .setIncludeEdge(false)
                .showHorizontalEdge()
                .showTopEdge()
                .showBottomEdge()
                .build()
        } else {
            // List spacing is 16dp between items, with 24dp at the edges and a top edge shown.
            VerticalSpaceItemDecoration
                .Builder(context)
                .setSpace(SizeUtils.dp2px(16f))
                .setEdgeSpace(SizeUtils.dp2px(24f))
                .showTopEdge()
                .build()
        }
        return itemDecoration
    }

    /**
     * 观察ViewModel状态变化
     */
    private fun observeViewModel() {
        // Page 1 triggers an exposure report because a fresh first page produces no scroll-idle
        // event of its own.
        viewModel.pagingResult.observe(viewLifecycleOwner) { result ->
            pagerAdapter.submitResult(result)
            if (viewModel.currentPage == 1) {
                reportPageShowHolderInfo()
            }
        }
        viewModel.joinPartyEvent.observe(viewLifecycleOwner) { data ->
            joinChatParty(data)
        }
        viewModel.accostEvent.observe(viewLifecycleOwner) { data ->
            handleSendAccostMessage(data)
        }
    }

    private fun joinChatParty(data: CallRecommendListBean) {
        // Marks the join source, builds the extra data with the user's uuid (or an empty string),
        // and joins the party id, which falls back to 0 when null; the completion callback is
        // empty.
        ThinkingDataGlobalValue.setPartyJoinSource(1)
        val chatRoomExtraBean =
            ChatRoomExtraBean(1, 0, data.userUuid ?: "")
        ChatRoomPinsRouter.getChatRoomService().joinPartyWithCheckRoomId(
            data.chatPartyId.orZero(),
            5,
            chatRoomExtraBean
        ) {

        }
    }

    /**
     * 发送打招呼请求
     */
    private fun handleSendAccostMessage(data: CallRecommendListBean) {
        val userUuid = data.userUuid
        // The non-null assertion below relies on this check; an empty uuid skips the request
        // entirely, without a loading indicator.
        if (StringUtils.isNotEmpty(userUuid)) {
            // Loading is shown before the request and hidden when any result arrives, whether it
            // succeeded or failed.
            showLoading()
            val imService = MessagePinsRouter.getMessageService()
            imService.sendMatchUMsg(userUuid!!).observe(this) { result ->
                hideLoading()
                if (result.isSuccess) {
                    MessageTrackUtils.trackMakeFriends(1, 2)
                    shuTrackUtil.trackSocialMakeFriends(1, 2)
                    val eventBean = TrackEventBean("act_HitOn_success")
                    eventBean.ignoreAdjustTrackPlatform()
                    EventUploadUtils.trackAdjustEvent(eventBean)
                    // Guards requireActivity, which throws once the fragment is detached.
                    if (activity != null) {
                        AccostSuccessAnimHelper.with(requireActivity()).show()
                    }
                    // Runs an optional follow-up action that the view model may hold.
                    viewModel.accostSuccessAction?.run()
                } else {
                    val exception = result.exceptionOrNull()
                    // Only a balance shortage is handled; any other failure ends after hideLoading
                    // with no feedback.
                    if (exception is BalanceNotEnoughException) {
                        ThinkingDataGlobalValue.rechargeEntrance = 1
                        val balanceService = ARouterManager.getBalanceService()
                        // The pay dialog carries the exception message as its text, or an empty
                        // string when there is no message.
                        val balanceConfigBean = BalanceConfigBean(
                            102,
                            exception.message ?: "",
                            "1"
                        )
                        balanceConfigBean.updateShuTrackData(
                            1,
                            false,
                        )
                        balanceConfigBean.updateRechargeTypeWithLakeCoin(
                            "2", userUuid
                        )
                        balanceService.showPayDialog(balanceConfigBean)
                    }
                }
            }
        }
    }

    /**
     * 收到打招呼事件后更新对应条目的状态
     */
    fun onEventMainThread(event: EventAccost) {
        // Linear search for the first row whose uuid matches the event; only that row is flagged
        // and rebound, and an empty list or no match changes nothing.
        val adapterList = pagerAdapter.items
        if (adapterList.isEmpty()) {
            return
        }
        var targetIndex = -1
        for (i in adapterList.indices) {
            val data = adapterList[i]
            if (data is CallRecommendListBean && data.userUuid == event.userUuid) {
                targetIndex = i
                break
            }
        }
        if (targetIndex >= 0) {
            (pagerAdapter.items[targetIndex] as? CallRecommendListBean)?.accosted = true
            pagerAdapter.notifyItemChanged(targetIndex)
        }
    }

    fun onEventMainThread(event: EventScrollToTop) {
        // Only the resumed fragment reacts, and only for tab "1", so fragments in the background
        // ignore the broadcast.
        if (isResumed && TextUtils.equals(event.tab, "1")) {
            binding.recyclerView.scrollToPosition(0)
            if (event.needRefresh) {
                binding.refreshLayout.autoRefresh()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // 发送页面停留时长埋电
        screenTrackEvent.recordPauseTime()
        // Uploads the stay duration on every pause, using the resume time recorded in onResume.
        EventUploadUtils.trackAdjustEvent(screenTrackEvent)
    }

    override fun onResume() {
        super.onResume()
        screenTrackEvent.recordResumeTime()
        // The recommend dot is triggered only for mainType 0, and only for a logged-in user.
        if (mainType == 0) {
            if (AccountHelper.isLogin()) {
                DotTriggerHelper.triggerRecommendDot()
            }
        }
    }

    /**
     * 滚动停止一秒后上报当前可见条目的曝光
     */
    private fun reportPageShowHolderInfo() {
        // 取消之前的 Job
        reportJob?.cancel()

        // 启动新的 Job
        reportJob = lifecycleScope.launchSafe(
            block = {
                delay(1000)  // 挂起一秒钟
                if (binding.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Reached one second after the latest trigger (earlier pending jobs are
                    // cancelled) and only if the list is still idle; the cast accepts both layouts
                    // because GridLayoutManager extends LinearLayoutManager.
                    val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
                    layoutManager?.let { layout ->
                        val first = layout.findFirstVisibleItemPosition()
                        val last = layout.findLastVisibleItemPosition()
                        // A negative position means no row is visible, so nothing is reported.
                        if (first >= 0 && last >= 0) {
                            val contentList = mutableListOf<String>()
                            var maxSource = -1
                            // For a single visible row, maxSource is that row's bindPage, or 1
                            // when it is missing; for a range it is the largest bindPage with a
                            // floor of 1, so bindPages 2 and 3 give 3.
                            if (first == last) {
                                val callRecommendListBean =
                                    pagerAdapter.items.getOrNull(first) as? CallRecommendListBean
                                if (StringUtils.isNotEmpty(callRecommendListBean?.userUuid)) {
                                    contentList.add(callRecommendListBean?.userUuid ?: "")
                                }
                                maxSource = callRecommendListBean?.bindPage ?: 1
                            } else {
                                maxSource = 1
                                for (i in first..last) {
                                    val callRecommendListBean =
                                        pagerAdapter.items.getOrNull(i) as? CallRecommendListBean
                                    // Rows without a uuid are left out of the list, but their
                                    // bindPage still counts toward maxSource.
                                    if (StringUtils.isNotEmpty(callRecommendListBean?.userUuid)) {
                                        contentList.add(callRecommendListBean?.userUuid ?: "")
                                    }
                                    maxSource = max(
                                        callRecommendListBean?.bindPage ?: 1, maxSource
                                    )
                                }
                            }
                            // Nothing is sent when no visible row has a uuid.
                            if (contentList.isNotEmpty()) {
                                CallShuTrackUtil.trackGeneralFrontpageExposure(
                                    contentList, maxSource
                                )
                            }
                        }
                    }
                }
            },
            onError = {
                true  // 处理异常，不抛出
            }
        )
    }

    companion object {
        const val MAIN_TYPE_KEY = "mainType"

        /**
         * Stores the type under MAIN_TYPE_KEY, where the lazy mainType reads it back.
         */
        fun newInstance(type: Int): CallMainFindSubOtherFragment {
            return CallMainFindSubOtherFragment().apply {
                arguments = Bundle().apply {
                    putInt(MAIN_TYPE_KEY, type)
                }
            }
        }
    }
}
