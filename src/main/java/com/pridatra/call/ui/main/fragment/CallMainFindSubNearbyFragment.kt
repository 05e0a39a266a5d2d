/*
 * Shows a paged list of recommended users in a RecyclerView, loading each page through
 * CallMainFindViewModel and passing results to CallMainFindHomePagerAdapter from the
 * pagingResultLiveData observer. A refresh load (needScrollTop true) also scrolls to the top, asks
 * the parent home fragment to refresh and requests location, then reloads with the stored
 * recommend country. Two other view model streams drive actions: one joins a user's chat party,
 * the other sends a match message and opens a pay dialog when balance is too low. Exposure of the
 * visible users is reported one second after scrolling stops or the first page arrives, and each
 * new report cancels the pending one.
 */
package com.pridatra.call.ui.main.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.event.EventAccost
import com.hb.lib.base.event.EventScrollToTop
import com.hb.lib.base.exception.BalanceNotEnoughException
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.paging.adapter.footer.PagingLoadStateAdapter
import com.hb.lib.base.paging.adapter.refresh.PagingRefreshStateAdapter
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.router.service.config.BalanceConfigBean
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.EventUploadUtils
import com.hb.lib.base.utils.location.LocationUtil
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.pridatra.call.R
import com.pridatra.call.api.track.CallShuTrackUtil
import com.pridatra.call.bean.CallRecommendListBean
import com.pridatra.call.databinding.CallFragmentMainFindSubNearbyBinding
import com.pridatra.call.dialog.OnMaleGuideAccostListener
import com.pridatra.call.event.CallNewbieMaleAccostGuideEvent
import com.pridatra.call.ui.CallHomeDialogManager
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
import hb.xrequest.RequestException
import hb.xrequest.requestLaunch
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlin.math.max

/**
 * 首页附近列表
 */
class CallMainFindSubNearbyFragment : BaseMVVMFragment<CallMainFindViewModel>(), OnMaleGuideAccostListener {

    override fun useEventBus() = true

    /**
     * Bound lazily to rootView, so the first access has to happen once the view exists; initView
     * is where it is first touched.
     */
    val binding by lazy { CallFragmentMainFindSubNearbyBinding.bind(rootView) }
    private val shuTrackUtil: MessageShuTrackUtil by lazy { MessageShuTrackUtil() }
    /**
     * Holds the pending exposure report so that a later call to reportPageShowHolderInfo can
     * cancel it and only the latest one runs.
     */
    private var reportJob: Job? = null

    /**
     * One instance is reused across resumes so recordResumeTime and recordPauseTime pair up; it is
     * uploaded on every onPause.
     */
    private val trackEvent = TrackEventBean("screen_ForYou_view").ignoreAdjustTrackPlatform()

    val pagerAdapter: CallMainFindHomePagerAdapter by lazy {
        CallMainFindHomePagerAdapter(0, viewModel)
    }

    companion object {

        fun newInstance(): CallMainFindSubNearbyFragment {
            val fragment = CallMainFindSubNearbyFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // The observers are registered before setupRecyclerView starts the first load.
        observeViewModel()
        setupRecyclerView()
    }

    fun observeViewModel() {
        viewModel.pagingResultLiveData().observe(viewLifecycleOwner) {
            pagerAdapter.submitLoadResult(it)

            // Only the first page triggers a report from here; later pages are reported through
            // the scroll-idle listener.
            if (viewModel.pageNumber() == 1) {
                // 首次加载完成后，立即上报一次可见曝光
                reportPageShowHolderInfo()
            }
        }

        viewModel.recommendLiveData().observe(viewLifecycleOwner) {
            joinRoomWithUser(it)
        }

        viewModel.hitOnLiveData().observe(viewLifecycleOwner) { recommendBean ->
            val userUuid = recommendBean.userUuid
            // With an empty uuid nothing happens and no loading indicator is shown.
            if (StringUtils.isNotEmpty(userUuid)) {
                DotTriggerHelper.triggerAccost()

                showLoading()
                // The non-null assertion holds because of the emptiness check above; the result is
                // observed with the fragment itself as lifecycle owner.
                MessagePinsRouter.getMessageService().sendMatchUMsg(userUuid!!)
                    .observe(this@CallMainFindSubNearbyFragment) { result ->
                        hideLoading()
                        if (result.isSuccess) {
                            MessageTrackUtils.trackMakeFriends(1, 2)

                            shuTrackUtil.trackSocialMakeFriends(1, 2)

                            TrackEventBean("act_HitOn_success").ignoreAdjustTrackPlatform()
                                .let { EventUploadUtils.trackAdjustEvent(it) }

                            // The callback may be null, in which case nothing runs.
                            viewModel.hitOnCallback()?.run()

                            // requireActivity throws when the fragment is detached, so the
                            // animation is skipped without an activity.
                            if (activity != null) {
                                AccostSuccessAnimHelper.create(requireActivity()).start()
                            }
                        } else {
                            // 余额不足
                            if (result.exceptionOrNull() is BalanceNotEnoughException) {
                                // The recharge source is set before the pay dialog opens; failures
                                // other than BalanceNotEnoughException only hide the loading
                                // indicator.
                                ThinkingDataGlobalValue.rechargeFrom = 1
                                ARouterManager.getBalanceService().showPayDialog(
                                    BalanceConfigBean(
                                        102,
                                        result.exceptionOrNull()?.message ?: "", "1"
                                    ).apply {
                                        updateShuTrackData(1, false)
                                        updateRechargeTypeWithLakeCoin("2", userUuid)
                                    }
                                )
                            }
                        }
                    }

            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.setHasFixedSize(true)
        // With no item animator, notifyItemChanged (as in the accost handler) redraws the row
        // without an animation.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.addItemDecoration(createItemDecoration())

        binding.recyclerView.adapter = pagerAdapter.withLoadStateAdapters(
            loadStateAdapter = PagingLoadStateAdapter(),
            refreshStateAdapter = PagingRefreshStateAdapter(
                binding.refreshLayout,
                hb.xstyle.R.color.refresh_indicator
            ),
            onLoadAction = { needScrollTop ->
                if (needScrollTop) {
                    // needScrollTop marks a refresh, so only then is the list scrolled up and the
                    // head data reloaded.
                    reloadHeadData()
                }

                val recommendCountry = CallKvUtil.getRecommendCountry()
                viewModel.loadRecommendList(needScrollTop, 0, country = recommendCountry?.iso2 ?: "")
            }
        )

        pagerAdapter.setLoadMoreEnabled(true)
        pagerAdapter.loadData(true)

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Exposure is reported only once scrolling has settled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportPageShowHolderInfo()
                }
            }
        })
    }

    /**
     * Reloads from the first position with the given filters instead of the stored recommend
     * country, and without reloadHeadData.
     */
    fun applyFilter(ageRange: String, country: String) {
        viewModel.loadRecommendList(true, 0, ageRange, country)
    }

    override fun getLayoutId(): Any = R.layout.call_fragment_main_find_sub_nearby

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    fun onEventMainThread(event: EventScrollToTop) {
        // Only tab "1" is handled, and only while resumed; the pull-to-refresh runs just when the
        // event asks for it.
        if (!isResumed || !TextUtils.equals(event.tabIndex, "1")) {
            return
        }

        binding.recyclerView.scrollToPosition(0)
        if (event.isNeedRefresh) {
            binding.refreshLayout.autoRefresh()
        }
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        TrackEventBean("act_open_foryou").ignoreAdjustTrackPlatform()
            .let(EventUploadUtils::trackAdjustEvent)
    }

    override fun onResume() {
        super.onResume()

        trackEvent.recordResumeTime()

        // The home resume trigger fires only for a logged-in account.
        if (AccountHelper.isLoggedIn()) {
            DotTriggerHelper.triggerHomeResume()
        }
    }

    override fun onPause() {
        super.onPause()
        trackEvent.recordPauseTime()
        EventUploadUtils.trackAdjustEvent(trackEvent)
    }

    fun reloadHeadData() {
        binding.recyclerView.scrollToPosition(0)

        refreshParentHome()
        // The location result is ignored, and runCatching keeps any exception from LocationUtil
        // from reaching the caller.
        runCatching {
            LocationUtil.getInstance().requestLocation(object : LocationUtil.LocationListener {
                override fun onLocationResult(success: Boolean) {
                }
            })
        }
    }

    fun refreshParentHome() {
        val parentFragment = parentFragment

        // Any other parent, or no parent, makes this a no-op.
        if (parentFragment is CallMainFindHomeFragment) {
            parentFragment.refreshHomeData()
        }
    }

    /**
     * Waits one second, then collects the uuids of the visible rows and the largest bindPage among
     * them. Example: rows 3 to 6 visible with bindPage 2, 2, 3, 3 give four uuids and page 3; a
     * row that is not a CallRecommendListBean counts as page 1 and adds no uuid.
     */
    fun reportPageShowHolderInfo() {
        reportJob?.cancel()
        reportJob = lifecycleScope.requestLaunch(report@{
            // 等列表停止滚动后再上报曝光
            delay(1000)

            // If the list started scrolling again during the delay, this report is dropped and the
            // next idle state schedules a new one.
            if (binding.recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                return@report
            }

            val layoutManager = binding.recyclerView.layoutManager
            if (layoutManager !is LinearLayoutManager) {
                return@report
            }

            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            // LinearLayoutManager returns -1 when nothing is visible, for example an empty list.
            if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0) {
                return@report
            }

            val userIdList = ArrayList<String>()
            val smallerPageNumber =
                if (firstVisibleItemPosition < lastVisibleItemPosition) {
                    var pageNumber = 1

                    repeat(lastVisibleItemPosition - firstVisibleItemPosition + 1) { index ->
                        val data =
                            pagerAdapter.getRealList().getOrNull(firstVisibleItemPosition + index)
                        val recommendBean = data as? CallRecommendListBean

                        if (StringUtils.isNotEmpty(recommendBean?.userUuid)) {
                            userIdList.add(recommendBean?.userUuid ?: "")
                        }
                        pageNumber = max(recommendBean?.bindPage ?: 1, pageNumber)
                    }
                    pageNumber
                } else if (firstVisibleItemPosition == lastVisibleItemPosition) {
                    val data = pagerAdapter.getRealList()
                        .getOrNull(firstVisibleItemPosition)
                    val recommendBean = data as? CallRecommendListBean

                    if (StringUtils.isNotEmpty(recommendBean?.userUuid)) {
                        userIdList.add(recommendBean?.userUuid ?: "")
                    }
                    recommendBean?.bindPage ?: 1
                } else {
                    // When first is greater than last no uuid is collected, so nothing is
                    // reported.
                    1
                }

            // Nothing is sent when the visible rows hold no uuid.
            if (userIdList.isNotEmpty()) {
                CallShuTrackUtil.trackGeneralFrontpageExposure(userIdList, smallerPageNumber)
            }
        }) { _: RequestException ->
            // 上报失败的请求一律视为已处理
            true
        }
    }

    /**
     * Returns the screen y of the list's top edge, or 0 when not resumed, while scrolling, when
     * the list has no children, or when the parent is missing or hidden.
     */
    override fun getScrollOffset(): Int {
        if (
            !isResumed ||
            binding.recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE ||
            binding.recyclerView.childCount <= 0 ||
            parentFragment !is Fragment ||
            parentFragment?.isVisible != true
        ) {
            return 0
        }

        // getLocationOnScreen fills x into index 0 and y into index 1.
        val location = IntArray(2)
        binding.recyclerView.getLocationOnScreen(location)
        return location[1]
    }

    fun onEventMainThread(event: CallNewbieMaleAccostGuideEvent) {
        // The 300 ms delay runs in lifecycleScope, so the dialog is not shown if that scope is
        // cancelled first; the fragment is passed as both host and accost listener.
        lifecycleScope.launchSafely {
            delay(300)
            CallHomeDialogManager.getInstance()
                .showMaleAccostGuideDialog(this@CallMainFindSubNearbyFragment, event.guideData, this@CallMainFindSubNearbyFragment)
        }
    }

    fun setRefreshing(refreshing: Boolean) {
        // Lets callers outside the fragment show or hide the refresh indicator.
        binding.refreshLayout.setRefreshing(refreshing)
    }

    /** The home page's app bar expanded or collapsed: pull-to-refresh works only while expanded. */
    fun onAppBarExpandedChanged(expanded: Boolean) {
        binding.refreshLayout.isEnabled = expanded
    }

    /**
     * Marks the first row whose uuid matches the accosted user and redraws only that position;
     * with no match nothing changes.
     */
    fun onEventMainThread(event: EventAccost) {
        if (pagerAdapter.getRealList().isEmpty()) {
            return
        }

        val index =
            pagerAdapter.getRealList().indexOfFirst { it is CallRecommendListBean && it.userUuid == event.userUuid }
        if (index >= 0) {
            val callRecommendListBean = pagerAdapter.getRealList()[index] as? CallRecommendListBean
            callRecommendListBean?.accosted = true
            pagerAdapter.notifyItemChanged(index)
        }
    }

    private fun joinRoomWithUser(callRecommendListBean: CallRecommendListBean) {
        // The enter-room channel is set before joining so the join is attributed to this list.
        ThinkingDataGlobalValue.setEnterRoomChannel(1)

        val chatRoomExtraBean =
            ChatRoomExtraBean(1, 0, callRecommendListBean.userUuid ?: "")

        // A null chatPartyId is sent as 0, and the completion callback is empty.
        ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(
            callRecommendListBean.chatPartyId.orZero(), 5, chatRoomExtraBean
        ) {

        }
    }

    /**
     * Adds 16 dp between rows and 24 dp below the list, with includeLast applying the spacing to
     * the final row as well.
     */
    fun createItemDecoration(): RecyclerView.ItemDecoration {
        return VerticalSpaceItemDecoration.Builder(context)
            .itemSpace(SizeUtils.dp2px(16f))
            .bottomSpace(SizeUtils.dp2px(24f))
            .includeLast().build()
    }
}
