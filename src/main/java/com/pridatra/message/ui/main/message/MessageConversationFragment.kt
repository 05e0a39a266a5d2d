/*
 * Shows the message tab: four conversation-list pages in a ViewPager2 under a custom tab strip,
 * plus a floating call-match entry, a floating party entry and an activity banner. Whether the
 * call entry shows is decided by updateCallEntry, fed by a MediatorLiveData built in initData and
 * by the party-user flow collected in onViewCreated; a visible party entry always hides the call
 * entry. Each onResume re-checks the newbie guide and notification permission, then asks the view
 * model for party users, the white-list state and banners. The permission check can trigger the
 * app-push-dialog request, whose result comes back through the view model's state flow and is
 * queued as a pop layer. onPause closes the page-stay timing and uploads it.
 */
package com.pridatra.message.ui.main.message

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.bean.CallMatchPersonStatisticsBean
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.bean.UiState
import com.hb.lib.base.config.MessageAppConfigInfo
import com.hb.lib.base.event.CloseFamillyAppPushDialogEvent
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.launchMain
import com.hb.lib.base.extension.launchWithCatch
import com.hb.lib.base.extension.toPx
import com.hb.lib.base.extension.toResColor
import com.hb.lib.base.extension.toResString
import com.hb.lib.base.helper.AppPushDialogHelper
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.EventUploadUtils
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.widget.magic.bindViewPager2
import com.hb.lib.widget.utils.LayoutDirectionUtil
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.call.api.track.CallShuTrackUtil
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.common.api.track.DotTriggerHelper
import com.pridatra.message.api.event.EventShowMessageAppPushDialog
import com.pridatra.message.api.track.MessageShuTrackUtil
import com.pridatra.message.databinding.MessageConversationTabItemHolderViewBinding
import com.pridatra.message.databinding.MessageFragmentMsgConversationBinding
import com.pridatra.message.event.CloseNewbieMaleGuideChatDialog
import com.pridatra.message.ui.chat.dialog.NewbieMaleGuideChatDialog
import com.pridatra.message.ui.chat.dialog.OnMaleGuideChatListener
import com.pridatra.message.ui.conversation.full.ConversationListFragment
import com.pridatra.message.ui.conversation.full.ConversationListWithGroupingFragment
import com.pridatra.message.ui.main.MessageHomeDialogManager
import com.pridatra.message.ui.main.dialog.GuideNotificationDialog
import com.pridatra.message.util.MessageKVUtils
import com.sunyuan.debounce.lib.IgnoreClickDeBounce
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.data.AccountHelper
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.gone
import hb.kotlin_extension.invisible
import hb.kotlin_extension.orZero
import hb.kotlin_extension.visible
import hb.utils.NotificationUtils
import hb.utils.StringUtils
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.flow.collectLatest
import kotlin.Triple
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * 消息列表
 */
class MessageConversationFragment : BaseMVVMFragment<MessageConversationViewModel>(), OnMaleGuideChatListener {

    /**
     * groupTypes fixes page order: the pager adapter, the tab titles and the click-tracking labels
     * all index into it, and the tracking labels are matched by hardcoded position 1..3, so
     * reordering the list means updating that mapping too.
     */
    companion object {

        /**
         * 标签
         */
        private val groupTypes = arrayListOf("GROUP_ALL",
            "GROUP_ONLINE",
            "GROUP_INTIMACY",
            "GROUP_UNREAD")

        /**
         * 记录ViewPager2的 CURRENT_ITEM
         */
        const val CURRENT_ITEM_KEY = "viewPager2#currentItem"

        /**
         * Lives in the companion, so one proxy is shared by both floating-entry listeners and by
         * every instance of this fragment; it is created lazily on the first click.
         */
        private var clickProxy: ClickMethodProxy? = null

        /**
         * 是否是消息Tab
         */
        private var inMessageTab: Boolean = false

        /**
         * Process-wide flag shared by all instances; within this class it is only ever set to
         * false, in onDestroyView.
         */
        fun isInMessageTab(): Boolean {
            return inMessageTab
        }

        fun setInMessageTabFlag(inTab: Boolean) {
            inMessageTab = inTab
        }

        /**
         * Attaches an empty Bundle so arguments is non-null from the start.
         */
        fun newInstance(): MessageConversationFragment {
            val fragment = MessageConversationFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Bound lazily to rootView on first access, so nothing may touch binding before the base class
     * has inflated the layout.
     */
    private val binding: MessageFragmentMsgConversationBinding by lazy { MessageFragmentMsgConversationBinding.bind(rootView) }

    /**
     * One event object is reused for every visit: onResume stamps the resume time, and onPause
     * stamps the pause time and uploads it.
     */
    private val pageTrackEvent = TrackEventBean("screen_Message_view").ignoreAdjustTrackPlatform()

    private val trackUtil: MessageShuTrackUtil by lazy { MessageShuTrackUtil() }

    /**
     * 是否处于resumed状态
     */
    private var isResumed = false

    /**
     * 是否已请求过应用推送弹窗
     */
    private var appPushShown = false

    /**
     * Decides floatChatView visibility from the party entry's state and the three combined inputs;
     * it has no effect on the party entry itself.
     */
    private fun updateCallEntry(
        tagList: ArrayList<String>?,
        matchStatistics: CallMatchPersonStatisticsBean?,
        matchWhiteListState: UiState<Boolean>?
    ) {
        // A visible party entry always wins, so the call entry is hidden whatever the other inputs
        // say.
        if (binding.floatPartyView.visibility == View.VISIBLE) {
            binding.floatChatView.visibility = View.GONE
            return
        }
        // INVISIBLE is set only by the party collector when the party list is empty. Any other
        // state, such as GONE before the first party result arrives, falls through to the else
        // branch and hides the call entry.
        if (binding.floatPartyView.visibility == View.INVISIBLE) {
            // All five conditions must pass. Example: tags ["x"], stats present, but the
            // white-list state is a success holding false → the call entry is hidden.
            if (tagList.isNullOrEmpty() || matchStatistics == null || matchWhiteListState == null || UiState.getSuccessOrNull(matchWhiteListState) != true || !MessageAppConfigInfo.getAppConfig().isShowMsgTabCallEntry) {
                binding.floatChatView.visibility = View.GONE
                return
            }
            binding.floatChatView.setMatchData(tagList, matchStatistics.onlineCount_2)
            // Reads the current card state once here; later card changes reach the view only
            // through the hasCardState collector, which acts only while this view is visible.
            binding.floatChatView.setHasCard(getViewModel().hasCardState.value == true)
            binding.floatChatView.visibility = View.VISIBLE
        } else {
            binding.floatChatView.visibility = View.GONE
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Observed with the fragment as owner, not viewLifecycleOwner, so updates arrive whenever
        // the fragment is started.
        val liveData = combineLiveData(ShareAppViewModel.getInstance().tagList, ShareAppViewModel.getInstance().getMatchStatistics(), getViewModel().matchWhiteListState)
        liveData.observe(this) { result ->
            updateCallEntry(result.first, result.second, result.third)
        }
    }

    /**
     * Each source change emits a Triple holding the latest value of every source. When another
     * source fires first, a missing tag list becomes an empty list; when the tag source fires, its
     * value passes through as-is. Example: stats arrive first → Triple([], stats, null) →
     * updateCallEntry hides the entry. Null and empty tags are treated alike downstream.
     */
    private fun combineLiveData(
        tagListLiveData: LiveData<ArrayList<String>>,
        matchStatsLiveData: LiveData<CallMatchPersonStatisticsBean>,
        matchWhiteListLiveData: LiveData<UiState<Boolean>>,
    ): LiveData<Triple<ArrayList<String>?, CallMatchPersonStatisticsBean?, UiState<Boolean>?>> {
        return MediatorLiveData<Triple<ArrayList<String>?, CallMatchPersonStatisticsBean?, UiState<Boolean>?>>().apply {
            // 监听 tagListLiveData 的变化
            addSource(tagListLiveData) { tagList ->
                value = Triple(tagList, matchStatsLiveData.value, matchWhiteListLiveData.value)
            }
            // 监听 matchStatsLiveData 的变化
            addSource(matchStatsLiveData) { matchStats ->
                value = Triple(tagListLiveData.value ?: ArrayList(), matchStats, matchWhiteListLiveData.value)
            }
            // White-list changes re-emit with the current tags and stats, so the entry can appear
            // as soon as the third input turns true.
            addSource(matchWhiteListLiveData) { whiteList ->
                value = Triple(tagListLiveData.value ?: ArrayList(), matchStatsLiveData.value, whiteList)
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun getLayoutResource(): Any = com.pridatra.message.R.layout.message_fragment_msg_conversation

    /**
     * The guide dialog is posted to contentLayout so it runs on a later main-loop pass, after
     * layout, when getGuideAnchorY can read a real screen position.
     */
    private fun checkGuideAndRefresh() {
        if (AccountHelper.isMale() && AppAccountBean.get().isNewManGuideMark && NewbieMaleGuideChatDialog.needShow()) {
            binding.contentLayout.post {
                checkGuideChatDialog()
            }
        }
        // The three requests below answer asynchronously; their results reach the UI through the
        // collectors in onViewCreated and through the combined LiveData.
        checkNotificationPermission()
        getViewModel().requestOnPartyUserList()
        getViewModel().requestUserInMatchWhiteList()
        getViewModel().requestActivityBanner()
    }

    /**
     * 检查引导聊天弹窗
     */
    private fun checkGuideChatDialog() {
        // The fragment is passed both as host and as OnMaleGuideChatListener, which is how the
        // dialog reaches getGuideAnchorY.
        MessageHomeDialogManager.getInstance().showMaleGuideChatDialog(this, this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        super.initViews()
        // Swiping is disabled, so pages change only through tab clicks. With four pages, a limit
        // of 3 keeps every page alive from any position.
        binding.viewPager2.run {
            isUserInputEnabled = false
            offscreenPageLimit = 3

            // Tied to childFragmentManager and this fragment's lifecycle, so the page fragments
            // are owned by this fragment.
            adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                override fun getItemCount(): Int {
                    return groupTypes.size
                }

                override fun createFragment(position: Int): Fragment {
                    // Three group types get the grouping list, built with their type string;
                    // GROUP_ALL and any unknown value fall to the plain list.
                    return when (groupTypes[position]) {
                        "GROUP_UNREAD" -> {
                            ConversationListWithGroupingFragment.newInstance("GROUP_UNREAD")
                        }

                        "GROUP_ONLINE" -> {
                            ConversationListWithGroupingFragment.newInstance("GROUP_ONLINE")
                        }

                        "GROUP_INTIMACY" -> {
                            ConversationListWithGroupingFragment.newInstance("GROUP_INTIMACY")
                        }

                        else -> {
                            ConversationListFragment.newInstance()
                        }
                    }
                }
            }
        }

        val navigator = CommonNavigator(context)
        // Tabs keep their natural widths instead of sharing the strip width equally.
        navigator.adjustMode = false

        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return groupTypes.size
            }

            override fun getTitleView(context: Context, i: Int): IPagerTitleView {
                val commonPagerTitleView: CommonPagerTitleView = object : CommonPagerTitleView(context) {
                    // Together with getTitleRight this gives 16dp outer margins at both strip ends
                    // and an 8dp gap between tabs, applied on one side only. LTR with 4 tabs, as
                    // (left, right): tab0 (16,8), tab1 (0,8), tab2 (0,8), tab3 (0,16). RTL mirrors
                    // this, with the last index taking the 16dp on the left.
                    override fun getTitleLeft(): Int {
                        return if (groupTypes.isEmpty()) {
                            0
                        } else if (LayoutDirectionUtil.isRtl()) {
                            (if (i != (groupTypes.size - 1)) {
                                8
                            } else {
                                16
                            }).dp2px()
                        } else {
                            (if (i != 0) {
                                0
                            } else {
                                16
                            }).dp2px()
                        }
                    }

                    // Mirror of getTitleLeft. In RTL the first index is at the far right, so it
                    // alone gets 16dp on the right.
                    override fun getTitleRight(): Int {
                        return if (groupTypes.isEmpty()) {
                            0
                        } else if (LayoutDirectionUtil.isRtl()) {
                            (if (i != 0) {
                                0
                            } else {
                                16
                            }).dp2px()
                        } else {
                            (if (i != (groupTypes.size - 1)) {
                                8
                            } else {
                                16
                            }).dp2px()
                        }
                    }
                }

                // Inflated without a parent; it is attached later through setContentView on the
                // pager title view.
                val itemView = LayoutInflater.from(context).inflate(com.pridatra.message.R.layout.message_conversation_tab_item_holder_view, null)
                val tabBinding = MessageConversationTabItemHolderViewBinding.bind(itemView)

                val textView = tabBinding.titleView
                textView.text = (when (groupTypes[i]) {
                    "GROUP_ONLINE" -> {
                        hb.hwsj.module_str.R.string.pk_im_conversation_group_online.toResString(context)
                    }

                    "GROUP_INTIMACY" -> {
                        hb.hwsj.module_str.R.string.pk_im_conversation_group_intimacy.toResString(context)

                    }

                    "GROUP_UNREAD" -> {
                        hb.hwsj.module_str.R.string.pk_im_conversation_group_unread.toResString(context)
                    }

                    else -> {
                        hb.hwsj.module_str.R.string.pk_im_conversation_group_all.toResString(context)
                    }
                })
                // Jumps to the page without animation, then tracks a label by position. The labels
                // mean online, intimacy, unread and all, in the order of groupTypes.
                tabBinding.titleView.setOnClickListener(object : View.OnClickListener {
                    @IgnoreClickDeBounce
                    override fun onClick(v: View) {
                        binding.viewPager2.setCurrentItem(i, false)
                        trackUtil.trackTabClick(
                            when (i) {
                                1 -> {
                                    "在线"
                                }

                                2 -> {
                                    "亲密度"
                                }

                                3 -> {
                                    "未读"
                                }

                                else -> {
                                    "全部"
                                }
                            }
                        )
                    }
                })

                commonPagerTitleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onDeselected(index: Int, totalCount: Int) {
                        // Restyling is skipped while the tab strip is mid-layout; the tab keeps
                        // its current style until a selection callback arrives outside layout.
                        if (binding.tabLayout.isInLayout) {
                            return
                        }
                        textView.paint.isFakeBoldText = false
                        textView.setTextColor(hb.xstyle.R.color.colorTabTextNormal.toResColor(itemView.context))
                        tabBinding.titleView.setShapeBackground(100.toPx(), solidColor = com.pridatra.resource.R.color.colorTabBgNormal.toResColor(itemView.context))
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                    }

                    override fun onSelected(index: Int, totalCount: Int) {
                        if (binding.tabLayout.isInLayout) {
                            return
                        }
                        textView.paint.isFakeBoldText = true
                        textView.setTextColor(hb.xstyle.R.color.colorTabTextSelected.toResColor(itemView.context))
                        tabBinding.titleView.setShapeBackground(100.toPx(), solidColor = com.pridatra.resource.R.color.colorTabBgSelected.toResColor(itemView.context))
                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                    }
                })
                commonPagerTitleView.setContentView(tabBinding.root)
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }

        binding.tabLayout.bindViewPager2(binding.viewPager2)
        binding.tabLayout.setNavigator(navigator)
        // Pushes the pager's current item into the strip so the initial tab receives its selected
        // style.
        binding.tabLayout.onPageSelected(binding.viewPager2.currentItem)

        // Lets the click through only when the shared proxy does not report it as a repeated click
        // and the entry is visible. A minimized call or ChatRoomPinsRouter.isGiftSent() blocks it
        // with a toast; otherwise matching starts.
        binding.floatChatView.setOnClickListener {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            // The class path and listener name identify this listener to the proxy; keep them
            // distinct from the party listener's.
            if (!clickProxy!!.debounceOnClick(MethodHookParam.b("com/pridatra/message/ui/main/message/MessageConversationFragment", "initViews\$lambda\$3", arrayOf(it)))) {
                if (it.isVisible) {
                    if (CallPinsRouter.getCallService().checkCallMinimize()) {
                        TimoToast.show(hb.hwsj.module_str.R.string.ting_now_call_minimize_tips)
                        return@setOnClickListener
                    } else if (ChatRoomPinsRouter.isGiftSent()) {
                        TimoToast.show(hb.hwsj.module_str.R.string.ting_gift_sent_tips)
                        return@setOnClickListener
                    }
                    startCallMatch()
                }
            }
        }

        // Same gating as the call entry, then joins the party of the currently shown node, if
        // there is one.
        binding.floatPartyView.setOnClickListener {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            if (!clickProxy!!.debounceOnClick(MethodHookParam.b("com/pridatra/message/ui/main/message/MessageConversationFragment", "initViews\$lambda\$7", arrayOf(it)))) {
                if (it.isVisible) {
                    if (CallPinsRouter.getCallService().checkCallMinimize()) {
                        TimoToast.show(hb.hwsj.module_str.R.string.ting_now_call_minimize_tips)
                        return@setOnClickListener
                    } else if (ChatRoomPinsRouter.isGiftSent()) {
                        TimoToast.show(hb.hwsj.module_str.R.string.ting_gift_sent_tips)
                        return@setOnClickListener
                    }
                    binding.floatPartyView.currentNode?.run {
                        // The join source is set before joining so the join is recorded with
                        // source 80.
                        ThinkingDataGlobalValue.setJoinRoomSource(80)
                        val extra = ChatRoomExtraBean(0, 0, "")
                        ChatRoomPinsRouter.obtainChatRoomService()
                            .joinPartyWithCheckRoomId(partyId.orZero(),
                                extra,
                                {
                                    // The success callback refreshes the party-user list so the
                                    // floating entry reflects the new state; the failure callback
                                    // does nothing.
                                    getViewModel().requestOnPartyUserList()
                                },
                                {

                                })
                    }
                }
            }
        }
    }

    /**
     * 开始匹配
     */
    fun startCallMatch() {
        // The resource is set before startMatch so the match is attributed to this entry.
        CallShuTrackUtil.callResource = 2
        CallPinsRouter.getCallService().startMatch(true) { onCallStateResult(it) }
    }

    /**
     * The success flag is ignored: the call source is set to 8 whether or not matching started.
     */
    private fun onCallStateResult(startSuccess: Boolean) {
        ThinkingDataGlobalValue.setCallSource(8)
    }

    /**
     * 检查通知权限
     */
    private fun checkNotificationPermission(): Boolean {
        var result = true
        if (NotificationUtils.areNotificationsEnabled()) {
            MessageHomeDialogManager.getInstance().onNotificationEnabled()
            if (CallPinsRouter.getCallService().hasUserSignedToday()) {
                onEventMainThread(EventShowMessageAppPushDialog())
            }
        } else if (isResumed && GuideNotificationDialog.canShow()) {
            // The callback marks the guide as done first, so GuideNotificationDialog.canShow() can
            // reflect it on the next resume.
            MessageHomeDialogManager.getInstance().showNotificationGuideDialog(this) {
                // 标记已经进行了引导
                GuideNotificationDialog.markGuided()
                if (CallPinsRouter.getCallService().hasUserSignedToday()) {
                    onEventMainThread(EventShowMessageAppPushDialog())
                }
            }
        } else {
            if (CallPinsRouter.getCallService().hasUserSignedToday()) {
                onEventMainThread(EventShowMessageAppPushDialog())
            }
            result = MessageKVUtils.isCloseNotificationExpired()
        }
        return result
    }

    /**
     * Returns the top edge of contentLayout in screen coordinates; index 1 of the location array
     * is y.
     */
    override fun getGuideAnchorY(): Int {
        val location = IntArray(2)
        binding.contentLayout.getLocationOnScreen(location)
        return location[1]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // Restores the page saved by onSaveInstanceState, or page 0 when nothing was saved.
            // Any failure is swallowed, and the pager keeps its current item.
            if (savedInstanceState == null || !savedInstanceState.containsKey(CURRENT_ITEM_KEY)) {
                binding.viewPager2.currentItem = 0
            } else {
                binding.viewPager2.currentItem = savedInstanceState.getInt(CURRENT_ITEM_KEY)
            }
        } catch (_: Throwable) {
        }

        // Bound to the view lifecycle so the banner follows view creation and destruction rather
        // than the fragment's.
        binding.bannerView.apply {
            // 绑定生命周期
            bindLifecycle(this@MessageConversationFragment.viewLifecycleOwner)
        }

        // The collectors run in the view's lifecycle scope and stop when the view is destroyed.
        // collectLatest drops unfinished handling of an older value when a new one arrives.
        viewLifecycleOwner.lifecycleScope.launchWithCatch {
            getViewModel().onPartyUsers.collectLatest { partyUserList ->
                if (partyUserList != null) {
                    // A null list is ignored. A non-empty list hides the call entry and shows the
                    // party entry. An empty list sets the party entry to INVISIBLE, the one state
                    // that lets updateCallEntry show the call entry, and then re-evaluates it with
                    // the current values.
                    if (partyUserList.isNotEmpty()) {
                        if (binding.floatChatView.isVisible) {
                            binding.floatChatView.gone()
                        }
                        binding.floatPartyView.apply {
                            visible()
                            setData(partyUserList)
                        }
                    } else {
                        binding.floatPartyView.invisible()
                        updateCallEntry(
                            ShareAppViewModel.getInstance().tagList.value,
                            ShareAppViewModel.getInstance().getMatchStatistics().value,
                            getViewModel().matchWhiteListState.value,
                        )
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWithCatch {
            getViewModel().activityBannerState.collectLatest { response ->
                val activityBannerList = response?.operateActivityCarouselVOList
                // A null response or an empty carousel list hides the banner; otherwise the data
                // is passed with the private-message banner key.
                if (response == null || activityBannerList.isNullOrEmpty()) {
                    binding.bannerView.gone()
                } else {
                    binding.bannerView.setBannerData(activityBannerList, BaseAppBannerKeyBean.PRIVATE_CONVERSATION_MESSAGE_LIST)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWithCatch {
            // Only info with a non-empty url is queued as a pop layer. The state is then cleared
            // so the same info is not queued again when the flow is collected anew.
            getViewModel().familyDialogReadonlyState.collectLatest { familyAppPushDialogInfo ->
                if (familyAppPushDialogInfo != null && StringUtils.isNotEmpty(familyAppPushDialogInfo.url)) {
                    AppPushDialogHelper.buildPopLayer(familyAppPushDialogInfo)?.also { popLayerElement ->
                        MessageHomeDialogManager.getInstance().addPopLayer(this@MessageConversationFragment, popLayerElement)
                    }
                    getViewModel().clearPushDialogState()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWithCatch {
            // Applied only while the call entry is visible; when hidden, updateCallEntry reads the
            // current value the next time the entry is shown.
            getViewModel().hasCardState.collectLatest { hasCardState ->
                if (binding.floatChatView.isVisible) {
                    binding.floatChatView.setHasCard(hasCardState == true)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the key that onViewCreated reads to restore the page.
        outState.putInt(CURRENT_ITEM_KEY, binding.viewPager2.currentItem)
    }

    override fun onResume() {
        super.onResume()

        // Set before checkGuideAndRefresh, because both the notification guide and the push-dialog
        // handler require the resumed flag.
        isResumed = true
        // 统计页面停留时间
        pageTrackEvent.recordResumeTime()

        // Skipped when the content view does not exist, since the guide check and refresh touch
        // binding views.
        if (getContentView() != null) {
            checkGuideAndRefresh()
        }

        // Paired with the same call in onPause, with false and the same tag.
        CallPinsRouter.getCallService().handleCallPretend(true, "CALL_PRETEND_MESSAGE_LIST")
        DotTriggerHelper.trackEvent4()
        trackUtil.trackPrivateMsgListExposure()
    }

    fun onEventMainThread(event: CloseNewbieMaleGuideChatDialog) {
    }

    /**
     * Acts only when the view exists, the fragment is resumed, the activity is attached and
     * navigation reports the message tab. appPushShown limits the request to once per fragment
     * instance. A non-empty url is written to the view model state on the main thread, where the
     * collector in onViewCreated turns it into a pop layer. Otherwise a close event for
     * PRIVATE_CHAT is posted, which this fragment's own handler below receives.
     */
    fun onEventMainThread(event: EventShowMessageAppPushDialog) {
        if (getContentView() != null && isResumed && activity != null && ARouterManager.getInstance().isNavToTopTabMessage()) {
            if (appPushShown) return
            appPushShown = true

            AppPushDialogHelper.requestAppDialogInfo(this@MessageConversationFragment.lifecycleScope, this@MessageConversationFragment.requireActivity(), "PRIVATE_CHAT") { item ->
                if (item != null && StringUtils.isNotEmpty(item.url)) {
                    this@MessageConversationFragment.lifecycleScope.launchMain({
                        getViewModel().familyDialogReadonlyState.value = item
                    })
                } else {
                    XEventBus.post(CloseFamillyAppPushDialogEvent("PRIVATE_CHAT"))
                }
            }
        }
    }

    fun onEventMainThread(event: CloseFamillyAppPushDialogEvent) {
        // Only events for PRIVATE_CHAT notify the dialog manager; other page names are ignored.
        if (TextUtils.equals(event.pageName, "PRIVATE_CHAT")) {
            MessageHomeDialogManager.getInstance().onAppPushDialogClosed(this)
        }
    }

    override fun onPause() {
        super.onPause()

        // Cleared first so any dialog check that runs after this point sees the fragment as not
        // resumed.
        isResumed = false
        // 统计页面停留时间
        pageTrackEvent.recordPauseTime()
        EventUploadUtils.upload(pageTrackEvent)
        CallPinsRouter.getCallService().handleCallPretend(false, "CALL_PRETEND_MESSAGE_LIST")
    }

    override fun onStop() {
        super.onStop()
        // The floating views are released only when the activity is finishing, not on an ordinary
        // stop such as going to the background.
        if (activity?.isFinishing == true) {
            binding.floatPartyView.destroy()
            binding.floatChatView.release()
        }
    }

    override fun onDestroyView() {
        // The shared flag is cleared before the view is torn down.
        setInMessageTabFlag(false)
        super.onDestroyView()
    }
}
