/*
 * Hosts the find home screen: a collapsing app bar with a top action bar, a banner, a country
 * filter and a real-person tip, above a ViewPager2 of child tab fragments. The app bar offset
 * listener drives the status bar mask alpha, the decorator status bar mode, the top bar guide and
 * the expanded state pushed to child fragments. Home data is refreshed from many paths: view
 * setup, every resume, the shared home refresh flow, the location outcome and a one-time combined
 * online-status signal. Dialogs go through CallHomeDialogManager and MainPageDialogQueue. The
 * chosen country is persisted through CallKvUtil and forwarded to the child fragments as a filter.
 */
package com.pridatra.call.ui.main.fragment

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.google.android.material.appbar.AppBarLayout
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.bean.EventPlatFormBroadcastBean
import com.hb.lib.base.constants.CommonConstants
import com.hb.lib.base.event.EventScrollToTop
import com.hb.lib.base.event.FemaleRegisterRewardAtCallTabEvent
import com.hb.lib.base.extension.collectIn
import com.hb.lib.base.extension.collectLatestIn
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.extension.isValid
import com.hb.lib.base.extension.launchDelay
import com.hb.lib.base.extension.launchOnIO
import com.hb.lib.base.extension.launchOnState
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.extension.withActivity
import com.hb.lib.base.helper.AppPushDialogHelper
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.kt.safeSetValue
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.shushutrack.helper.BaseThinkDataHelper
import com.hb.lib.base.utils.EventUploadUtils
import com.hb.lib.base.utils.XPermissionsHelper
import com.hb.lib.base.utils.location.LocationUtil
import com.hb.lib.base.utils.poplayer.PopLayerConfig
import com.hb.lib.widget.magic.TimoCommonNavigator
import com.pridatra.account.api.event.UserDataUpdateEvent
import com.pridatra.call.api.bean.CallRecommendCountryBean
import com.pridatra.call.api.dialog.ChooseCountryBottomDialog
import com.pridatra.call.api.event.CallMainFindHomeTabSelectEvent
import com.pridatra.call.api.event.CallShowSignDialogEvent
import com.pridatra.call.api.intf.IMainFindHomeTabSelect
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.call.api.utils.MainPageDialogQueue
import com.pridatra.call.bean.CallFindTabBean
import com.pridatra.call.databinding.CallFragmentMainFindHomeBinding
import com.pridatra.call.event.CallRealPersonResultEvent
import com.pridatra.call.ui.CallHomeDialogManager
import com.pridatra.call.ui.main.adapter.CallMainFindHomeFragmentAdapter
import com.pridatra.call.ui.main.vm.CallMainFindHomeViewModel
import com.pridatra.call.utils.CallKvUtil
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.helper.ChatRoomUndertakeDialogHelper
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.ui.ChatRoomFemaleSessionDialog
import com.pridatra.common.api.track.DotTriggerHelper
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.api.track.MineTrackUtils
import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.BarUtils
import hb.utils.StringUtils
import hb.utils.WebpUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.launchUi
import hb.xstyle.xdialog.XDialogUtils
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * 找人首页主父
 */
class CallMainFindHomeFragment : BaseMVVMFragment<CallMainFindHomeViewModel>(), IMainFindHomeTabSelect {

    /**
     * Returning true opts this fragment into event bus delivery, which the onEventMainThread
     * handlers at the end of the class depend on.
     */
    override fun useEventBus() = true

    /**
     * Bound lazily from rootView, so it must not be touched before the view exists; onTabSelected
     * checks isAdded for this reason.
     */
    val binding by lazy { CallFragmentMainFindHomeBinding.bind(rootView) }
    /**
     * Kept so the dialog's own selection callback can dismiss the instance that invoked it.
     */
    private var countryDialog: ChooseCountryBottomDialog? = null
    // 真人认证提示是否已处理过
    var realPersonChecked = false
    // 是否已经请求过定位，避免重复请求
    private val locationRequested = AtomicBoolean(false)

    /**
     * Layout resource that the binding above is bound to.
     */
    override fun getLayoutId(): Any = com.pridatra.call.R.layout.call_fragment_main_find_home

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle; no arguments are read in the code
         * shown.
         */
        fun newInstance(): CallMainFindHomeFragment = CallMainFindHomeFragment().apply {
            arguments = Bundle()
        }
    }

    // 是否跳转过系统定位设置页面，返回后重新请求定位
    private val locationSettingsPending = AtomicBoolean(false)

    // 当前选择的国家
    private var selectedCountry: CallRecommendCountryBean? = CallKvUtil.getSelectedCountry()

    // 刷新触发信号
    private val refreshTrigger = MutableStateFlow(false)

    /**
     * Posted true by UserDataUpdateEvent; the observer in initData rewrites the tip text and
     * clears the container tag, which is what lets the tip appear.
     */
    val authLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    // 合并在线状态和刷新触发信号
    private val combinedFlow = combine(
        ShareAppViewModel.getInstance().onlineStatus,
        refreshTrigger
    ) { _, refreshRequested ->
        refreshRequested
    }
    /**
     * Guards the combinedFlow collector so that it calls refreshHomeData only once per fragment
     * instance, even if the collector is launched again after the view is recreated.
     */
    private var firstLoad = true
    val statusBarHeight by lazy { BarUtils.getStatusBarHeight() }
    /**
     * Captured once when the fragment is constructed; the offset listener reads this reference,
     * while the real-person event handler fetches AppAccountBean.get() again.
     */
    private val account = AppAccountBean.get()

    /**
     * Last expanded state sent to the child fragments, so they are notified only when it changes.
     */
    var nearbyExpanded = true

    /**
     * False only when the app bar is fully collapsed; it is reused by onPause and onResume to
     * restore the top bar guide.
     */
    var contentVisible = true
    /**
     * True once the app bar is collapsed past half its range; a StateFlow skips equal values, so
     * the status bar mode only changes when that threshold is crossed.
     */
    private val decoratorFlow = MutableStateFlow(false)

    /**
     * Example: totalScrollRange 400 and verticalOffset -300 give percentage 0.75, so decoratorFlow
     * gets true, the mask alpha becomes 0.75, contentVisible stays true and isExpanded is false.
     */
    private val onOffsetChangedListener = object : AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
            if (appBarLayout == null) return

            val abs = abs(verticalOffset)
            val isExpanded = abs == 0
            val percentage = abs * 1.0f / (appBarLayout.totalScrollRange * 1.0f)
            // emit on a MutableStateFlow does not suspend, so each coroutine finishes at once; it
            // is launched in the fragment scope, not the view scope.
            lifecycleScope.launch {
                decoratorFlow.emit(percentage > 0.5f)
            }
            // For a verified account, a still-visible tip is hidden and the callback returns
            // early, skipping the mask, top bar and child updates; the next offset change runs
            // fully because the tip is then GONE.
            if (account?.isRealPerson() == true) {
                if (binding.authenticationContainer.visibility != View.GONE) {
                    binding.authenticationContainer.visibility = View.GONE
                    return
                }
            } else if (AccountHelper.isFemale()) {
                if (realPersonChecked) {
                    binding.authenticationContainer.visibility = View.GONE
                } else {
                    if (binding.authenticationContainer.tag == null) {
                        binding.authenticationContainer.visibility = View.VISIBLE
                    } else {
                        binding.authenticationContainer.visibility = View.GONE
                    }
                }
            } else {
                binding.authenticationContainer.visibility = View.GONE
            }
            // Only an exact 100% collapse counts as hidden; for example, 399 out of 400 still
            // leaves contentVisible true.
            contentVisible = !(percentage == 1F)
            updateTopBarState(contentVisible, isResumed)
            binding.viewStateBarMask.alpha = percentage
            // Children are notified only when the state crosses the fully expanded boundary, not
            // on every pixel of scroll.
            if (nearbyExpanded != isExpanded) {
                nearbyExpanded = isExpanded
                childFragmentManager.fragments.forEach { fragment ->
                    (fragment as? CallMainFindSubNearbyFragment)?.onAppBarExpandedChanged(isExpanded)
                    (fragment as? CallMainFindSubOtherFragment)?.onAppBarExpandedChanged(isExpanded)
                }
            }
        }
    }

    private val shareViewModel by lazy {
        ShareAppViewModel.getInstance()
    }


    /**
     * Ignores the call when the fragment is not attached, because selectTab reaches the view
     * binding.
     */
    override fun onTabSelected(position: Int) {
        if (!isAdded) return
        selectTab(position)
    }

    fun selectTab(position: Int) {
        binding.viewPager.currentItem = position
    }

    /**
     * The guide is shown only when the header is not fully collapsed and the fragment is resumed;
     * onPause passes false.
     */
    fun updateTopBarState(contentVisible: Boolean, isResume: Boolean) {
        binding.topActionBar.setGuideVisible(contentVisible && isResume)
    }

    /**
     * Feeds combinedFlow; the first true value triggers the one-time refresh in observer().
     */
    fun triggerRefresh() {
        refreshTrigger.value = true
    }

    /**
     * 显示装饰图片层
     */
    fun showDecoratorImage() {
        binding.coordinatorLayout.fitsSystemWindows = true
        binding.tabLayoutContainer.setBackgroundColor(Color.TRANSPARENT)
        binding.viewPager.setBackgroundColor(Color.TRANSPARENT)
        viewLifecycleOwner.lifecycleScope.launchUi {
            val mSkinConfig = ShareAppViewModel.getInstance().skinConfig
            // With no skin config, only the defaults set above remain, and no click listener is
            // installed.
            if (mSkinConfig != null) {
                val parentPath = mSkinConfig.parentPath + File.separator
                val pagName = mSkinConfig.homeBg?.pagName
                val imageName = mSkinConfig.homeBg?.imageName
                if (StringUtils.isNotEmpty(pagName)) {
                    binding.decoratorLayerView.visibility = View.VISIBLE
                } else if (StringUtils.isNotEmpty(imageName)) {
                    binding.decoratorLayerView.visibility = View.VISIBLE
                } else {
                    binding.decoratorLayerView.visibility = View.GONE
                }
                if (binding.decoratorLayerView.visibility == View.VISIBLE) {
                    // 有装饰图时背景改为白色，状态栏使用深色模式
                    binding.coordinatorLayout.fitsSystemWindows = false
                    binding.topActionBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = 10.dp2px() + statusBarHeight
                    }
                    binding.collapsingLayout.minimumHeight = statusBarHeight
                    binding.bgView.gone()
                    binding.tabLayoutContainer.setBackgroundColor(Color.WHITE)
                    binding.viewStateBarMask.background = ColorDrawable(Color.WHITE)
                    binding.viewPager.setBackgroundColor(Color.WHITE)
                    BarUtils.setStatusBarLightMode(requireActivity(), false)
                    if (StringUtils.isNotEmpty(pagName)) {
                        binding.decoratorLayerView.loadPag(parentPath + pagName!!)
                    } else if (StringUtils.isNotEmpty(imageName)) {
                        binding.decoratorLayerView.loadImage(
                            imagePath = parentPath + imageName,
                            callback = null
                        )
                    }
                    // The 86dp offset is applied here only if the top bar is already visible;
                    // otherwise the topItemsFlow collector applies it when the bar is shown.
                    if (binding.topActionBar.visibility == View.VISIBLE) {
                        binding.decoratorLayerView.setTopOffset(86.dp2px())
                    }
                } else {
                    // 恢复默认背景，状态栏使用浅色模式
                    binding.coordinatorLayout.fitsSystemWindows = true
                    binding.topActionBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = 10.dp2px()
                    }
                    binding.collapsingLayout.minimumHeight = 0
                    binding.bgView.visible()
                    binding.viewStateBarMask.setBackgroundResource(com.pridatra.call.R.drawable.call_bg_call_home_topview)
                    binding.tabLayoutContainer.setBackgroundColor(Color.TRANSPARENT)
                    binding.viewPager.setBackgroundColor(Color.TRANSPARENT)
                    BarUtils.setStatusBarLightMode(requireActivity(), true)
                }
                // 点击事件
                binding.decoratorLayerView.setOnClickListener {
                    if (StringUtils.isNotEmpty(mSkinConfig.homePageLink)) {
                        BaseThinkDataHelper.trackHomeSkinClick(
                            mSkinConfig.uuid ?: "",
                            mSkinConfig.homePageLink ?: ""
                        )
                        RouterLaunch.launch(binding.decoratorLayerView.context, mSkinConfig.homePageLink)
                    }
                }
            }
        }
    }

    /**
     * initViews passes true; every other caller uses the default of false.
     */
    fun refreshHomeData(isHidden: Boolean = false) {
        baseViewModel.refreshHomeData(isHidden)
    }

    /**
     * Zero-argument form, equivalent to refreshHomeData(false).
     */
    fun refreshHomeDataDefault() = refreshHomeData()

    /**
     * The order matters here. The tip flag is read before the tip is wired, the tab list must
     * exist before the navigator and adapter share it, and showDecoratorImage runs last, after the
     * views are configured.
     */
    override fun initViews() {
        super.initViews()
        BarUtils.transparentStatusBar(requireActivity())
        BarUtils.setStatusBarLightMode(requireActivity(), true)
        realPersonChecked = KVCacheUtils.getBoolean(
            CommonConstants.realPersonTipClosedKey,
            false
        )
        refreshHomeData(true)
        // Setting the tag to true marks the tip as not ready; the offset listener keeps it hidden
        // until the authLiveData observer clears the tag after it sets the tip text.
        binding.authenticationContainer.setAutoShow(false)
        binding.authenticationContainer.tag = true
        binding.authenticationContainer.gone()
        // The first callback runs the verification check; the second records that the user skipped
        // the tip.
        binding.authenticationContainer.setActionListener({
            checkRealPersonStatus()
        }, {
            onRealPersonSkipped()
        })
        // The mask covers exactly the status bar area, and its alpha follows the collapse
        // percentage.
        binding.viewStateBarMask.updateLayoutParams<ViewGroup.LayoutParams> {
            height = statusBarHeight
        }

        // 设置派对标签点击的监听
        binding.topActionBar.setChatRoomTabViewClick {
            // The party entrance is recorded as 2 before joining the room returned by the view
            // model.
            baseViewModel.requestHomePageChatRoomParty { chatRoom ->
                ThinkingDataGlobalValue.setPartyEntrance(2)
                val chatRoomExtraBean = ChatRoomExtraBean(0, 2, "")
                ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(
                    chatRoom.chatPartyId,
                    chatRoomExtraBean,
                    {}
                )
            }
        }
        // 设置标签
        val findTabBeanList = arrayListOf<CallFindTabBean>()
        // 初始化标签
        findTabBeanList.clear()
        if (AccountHelper.isMale()) {
            findTabBeanList.add(
                CallFindTabBean(
                    0, binding.root.resources.getString(
                        hb.hwsj.module_str.R.string.searchmatch_near_by_title
                    )
                )
            )
            findTabBeanList.add(
                CallFindTabBean(
                    1, binding.root.resources.getString(
                        hb.hwsj.module_str.R.string.searchmatch_online_title
                    )
                )
            )
        } else {
            findTabBeanList.add(
                CallFindTabBean(
                    0, binding.root.resources.getString(
                        hb.hwsj.module_str.R.string.call_follow_tab
                    )
                )
            )
        }
        if (ShareAppViewModel.getInstance().isShowNewUserTab()) {
            //显示新用户
            val newUserIndex = if (AccountHelper.isMale()) 2 else 1
            findTabBeanList.add(
                CallFindTabBean(
                    newUserIndex, binding.root.resources.getString(
                        hb.hwsj.module_str.R.string.NEWUSER
                    )
                )
            )
        }
        // The same list feeds the navigator titles, the pager adapter and the country click
        // handler, which maps the current page back to its tabId.
        setupTabs(findTabBeanList)
        binding.viewPager.adapter = CallMainFindHomeFragmentAdapter(
            childFragmentManager,
            lifecycle,
            findTabBeanList
        )
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Keys on the page position, not the tabId; only a male account at position 1 (online)
            // gets the online background.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val isMale = AccountHelper.isMale()
                if (isMale && position == 1) {
                    binding.layoutContent.setBackgroundColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            com.pridatra.resource.R.color.color_find_online_bg
                        )
                    )
                } else {
                    binding.layoutContent.setBackgroundColor(
                        ContextCompat.getColor(
                            binding.root.context, hb.xstyle.R.color.color_page_bg
                        )
                    )
                }
                // 只有第一个标签显示横幅
                binding.bannerView.isVisible = position == 0
            }
        })
        // Initial load for recommendCountryLiveData; the observer in observer() handles the
        // result, so the callback is empty.
        baseViewModel.requestRecommendCountry { }
        // The listener is removed in onPause only when the activity is finishing.
        bindOffsetListener()
        // Built on the first click only: a Global entry with null iso2 at index 0, followed by the
        // recommendations known at that time. Later clicks reuse it, so newer recommendation data
        // does not reach the dialog.
        val recommendCountryList = mutableListOf<CallRecommendCountryBean>()
        binding.countryLayout.setOnClickListener {
            baseViewModel.requestRecommendCountry(true) {
                val currentPosition = binding.viewPager.currentItem
                val position = findTabBeanList.getOrNull(currentPosition)
                // The search event is uploaded only when the current page's tab has tabId 0.
                if (position?.tabId == 0 || position?.tabId == 0) {
                    EventUploadUtils.uploadEvent("btn_search_click", "position" to "101")
                }
                EventUploadUtils.reportEvent("search_click")
                if (recommendCountryList.size == 0) {
                    // 默认的items
                    recommendCountryList.add(
                        0, CallRecommendCountryBean(
                            null,
                            null,
                            hb.hwsj.module_str.R.string.global_means.getResString(context)
                        )
                    )
                    val recommendCountryBeans = baseViewModel.recommendCountryLiveData.value
                    if (!recommendCountryBeans.isNullOrEmpty()) {
                        recommendCountryList.addAll(recommendCountryBeans)
                    }
                    // 当前选择的
                    recommendCountryList.forEach {
                        // A null iso2 on the Global entry matches a null selectedCountry iso2, so
                        // Global is marked when nothing specific is chosen.
                        val isSelected = it.iso2 == selectedCountry?.iso2
                        it.chooseCountry = isSelected
                    }
                }
                // The dialog gets a new list holding the same bean objects, so the chooseCountry
                // flags set in the callback carry over to the next opening.
                this.countryDialog = ChooseCountryBottomDialog.newInstance(
                    ArrayList(recommendCountryList)
                ) { countryData ->
                    recommendCountryList.forEach {
                        it.chooseCountry = it.iso2 == countryData.iso2
                    }
                    CallKvUtil.saveSelectedCountry(countryData)
                    selectedCountry = countryData
                    this.countryDialog?.dismiss()
                    // Children receive an empty first argument and the picked iso2, or an empty
                    // string when Global is picked.
                    childFragmentManager.fragments.forEach {
                        (it as? CallMainFindSubOtherFragment)?.filterRecommendList(
                            "", countryData.iso2 ?: ""
                        )
                        (it as? CallMainFindSubNearbyFragment)?.applyFilter(
                            "", countryData.iso2 ?: ""
                        )
                        updateCountryLayout(countryData)
                    }
                }
                this.countryDialog?.showDialog(childFragmentManager.beginTransaction())
            }
        }
        binding.ivRank.setOnClickListener {
            ChatXWeb.openPage(
                activity, UrlH5.getPmRankUrl(AccountHelper.getUserId()), ""
            )
        }
        // The first queued home dialog is shown 2000 ms after the views are set up.
        lifecycleScope.launchSafely {
            lifecycleScope.launchDelay(2000L to suspend {
                CallHomeDialogManager.getInstance().showNextDialog()
            })
        }
        showDecoratorImage()
    }

    /**
     * Observers here are tied to the fragment's own lifecycle, not the view lifecycle.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        baseViewModel.loadHomeData()
        // Picks the tip text by authentication type, then clears the tag so the offset listener
        // may show the tip.
        authLiveData.observe(this) {
            if (AppAccountBean.get().isLiveDetectionAuthType()) {
                binding.authenticationContainer.setTipContent(
                    StringUtils.getString(hb.hwsj.module_str.R.string.approved_des)
                )
            } else {
                binding.authenticationContainer.setTipContent(
                    StringUtils.getString(
                        hb.hwsj.module_str.R.string.authentication_photo_des
                    )
                )
            }
            binding.authenticationContainer.tag = null
        }
        // 获取财富等级升级信息
        baseViewModel.wealthUpgradeLiveData.observe(this) {
            CallHomeDialogManager.getInstance().showWealthUpgradeDialog(
                this@CallMainFindHomeFragment, it!!
            )
        }
        // Collected in the fragment scope, so it keeps refreshing until the fragment itself is
        // destroyed.
        lifecycleScope.launchSafely {
            shareViewModel.homeRefreshFlow.collectLatest {
                refreshHomeData()
            }
        }
        // 页面可见时展示运营弹窗
        viewLifecycleOwner.lifecycle.launchOnState(Lifecycle.State.RESUMED) {
            // Each emitted bean goes to showAppPushDialogOnUiShow, which checks isResumed again
            // before showing anything.
            baseViewModel.familyOperateDialogFlow.collectLatest {
                showAppPushDialogOnUiShow()
            }
        }
        onRequestAppDialog()
    }

    /**
     * 请求定位，只请求一次
     */
    fun requestLocation() {
        if (locationRequested.compareAndSet(false, true)) {
            if (LocationUtil.getInstance().isLocationEnabled(context)) {
                MineTrackUtils.trackLocationPermission(5, 2)
                XPermissionsHelper.requestLocationPermission(requireActivity(), {
                    triggerRefresh()
                    LocationUtil.getInstance().startLocation {
                        refreshHomeData()
                    }
                }, {
                    LocationUtil.getInstance().googleLocationUtil.updateLocation(success = false)
                    triggerRefresh()
                }, "", "")
            } else {
                // 检查应用是否在前台（用户可见状态）
                if (isResumed) {
                    LocationUtil.getInstance().googleLocationUtil.updateLocation(success = false)
                    // 应用在前台，显示去设置的对话框
                    context?.withActivity {
                        XDialogUtils.showConfirmDialog(
                            it, "", binding.root.resources.getString(
                                hb.hwsj.module_str.R.string.location_permission_tip
                            ), binding.root.resources.getString(
                                hb.hwsj.module_str.R.string.setting
                            ), { dialog, _ ->
                                onLocationSettingsConfirmed(dialog)
                            }, binding.root.resources.getString(
                                hb.hwsj.module_str.R.string.cancel
                            ), { dialog, _ ->
                                onLocationSettingsCancelled(dialog)
                            })
                    }
                } else {
                    // 应用不在前台，直接触发刷新
                    triggerRefresh()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collectors are wired before the location flow can set refreshTrigger.
        observer()
        requestLocation()
    }

    /**
     * The bitmap is fetched on the IO dispatcher, because getTopBitmapWithSuspend blocks, and it
     * is applied on Main.
     */
    fun downloadAvatarBitmapAndSet(url: String, index: Int) {
        viewLifecycleOwner.lifecycleScope.launchOnIO {
            val bitmap = getTopBitmapWithSuspend(url)
            withContext(Dispatchers.Main) {
                updateAvatarBitmap(index, bitmap)
            }
        }
    }

    /**
     * Only slots 0 to 2 exist in the top bar; other indexes and bitmaps that fail isValid are
     * ignored.
     */
    fun updateAvatarBitmap(index: Int, bitmap: Bitmap) {
        if (bitmap.isValid()) {
            when (index) {
                0 -> {
                    binding.topActionBar.setAvatarBitmap1(bitmap)
                }

                1 -> {
                    binding.topActionBar.setAvatarBitmap2(bitmap)
                }

                2 -> {
                    binding.topActionBar.setAvatarBitmap3(bitmap)
                }

                else -> {}
            }
        }
    }

    /**
     * Shows the flag view, using the bean's second component, when pic is non-blank; otherwise it
     * shows the worldwide icon.
     */
    fun updateCountryLayout(it: CallRecommendCountryBean) {
        val (_, flag) = it
        val domainDialogPic = it.pic
        if (!domainDialogPic.isNullOrBlank()) {
            binding.ivWorldwide.visibility = View.GONE
            binding.flagView.visibility = View.VISIBLE
            binding.flagView.setFlag(flag ?: "")
        } else {
            binding.ivWorldwide.visibility = View.VISIBLE
            binding.flagView.visibility = View.GONE
            binding.ivWorldwide.setImageResource(
                com.hb.base.R.drawable.hb_ic_worldwide
            )
        }
    }

    /**
     * Releases run before super.onDestroyView while the binding is still usable; the tag reset
     * means the tip is hidden again until authLiveData fires on the next view.
     */
    override fun onDestroyView() {
        binding.authenticationContainer.tag = null
        binding.authenticationContainer.release()
        CallHomeDialogManager.getInstance().release()
        LocationUtil.getInstance().release()
        super.onDestroyView()
    }


    /**
     * Titles follow list order, so page n shows findTabBeanList[n].tabName.
     */
    private fun setupTabs(findTabBeanList: List<CallFindTabBean>) {
        val commonNavigator =
            TimoCommonNavigator(context)
        commonNavigator.setItems(
            findTabBeanList.map { it.tabName }
        )
        commonNavigator.bind(
            binding.tabLayout, binding.viewPager
        )
        binding.tabLayout.navigator = commonNavigator
    }

    /**
     * Glide's target.get() blocks the calling thread until the 80x80 load finishes, so callers
     * must be off the main thread. A failed load throws from get() into the calling coroutine, and
     * cancelling the coroutine cancels the Glide request.
     */
    suspend fun getTopBitmapWithSuspend(url: String): Bitmap =
        suspendCancellableCoroutine { continuation ->
            val target = Glide.with(this).asBitmap().load(url).downsample(
                DownsampleStrategy.AT_LEAST
            ).encodeQuality(20).submit(80, 80)
            continuation.invokeOnCancellation {
                target.cancel(true)
            }
            continuation.resume(target.get())
        }


    fun bindOffsetListener() {
        binding.appBarLayout.addOnOffsetChangedListener(onOffsetChangedListener)
    }

    /**
     * 观察ViewModel数据变化
     */
    private fun observer() {
        // A null activity bean clears the banner with an empty list.
        baseViewModel.operateActivityFlow.collectIn(
            viewLifecycleOwner
        ) { operateActivityBean ->
            binding.bannerView.setData(
                operateActivityBean?.operateActivityCarouselVOList ?: arrayListOf(),
                BaseAppBannerKeyBean.FOR_YOU_LIST
            )
        }
        // Shows the top bar, applies the 86dp decorator offset that showDecoratorImage may have
        // skipped, and reloads the avatars.
        baseViewModel.topItemsFlow.collectLatestIn(viewLifecycleOwner) {
            binding.topActionBar.visible()
            binding.topActionBar.setData(it)
            if (binding.topActionBar.visibility == View.VISIBLE) {
                binding.decoratorLayerView.setTopOffset(86.dp2px())
            }
            // 加载顶栏头像
            loadAvatarImages()
        }
        // Avatars are reloaded only when the statistics list is non-empty; loadAvatarImages
        // returns early on an empty list anyway.
        shareViewModel.matchStatistics.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                loadAvatarImages()
            }
        }
        binding.bannerView.initBanner()
        binding.bannerView.bindLifecycle(viewLifecycleOwner)
        // If the stored country is missing from the new list, the selection is reset to a Global
        // bean and read back from storage. The list does not include the Global entry, so a single
        // recommendation (size 1) hides the country button.
        baseViewModel.recommendCountryLiveData.observe(viewLifecycleOwner) {
            // 选中的国家不在列表中时，恢复为全球
            val filterList = it!!.filter { item -> item.iso2 == selectedCountry?.iso2 }

            if (filterList.isEmpty()) {
                CallKvUtil.saveSelectedCountry(
                    CallRecommendCountryBean(
                        null,
                        null,
                        hb.hwsj.module_str.R.string.global_means.getResString(context)
                    )
                )
                selectedCountry = CallKvUtil.getSelectedCountry()
            }

            //1个以内不显示
            if (it.size <= 1) {
                binding.countryLayout.visibility = View.GONE
            } else {
                binding.countryLayout.visibility = View.VISIBLE
                updateCountryLayout(
                    CallRecommendCountryBean(
                        selectedCountry?.iso2,
                        selectedCountry?.pic,
                        ""
                    )
                )
            }
        }
        // Applies only with a decorator shown: past half collapse the flag is true, and false
        // otherwise.
        decoratorFlow.collectLatestIn(viewLifecycleOwner) { isLightMode ->
            if (binding.decoratorLayerView.visibility == View.VISIBLE) {
                activity.withActivity {
                    BarUtils.setStatusBarLightMode(it, isLightMode)
                }
            }
        }
        CallHomeDialogManager.getInstance().bindViewModel(baseViewModel)
        // Refreshes once, when the location flow first sets the trigger and the online status has
        // emitted.
        lifecycleScope.launchSafely {
            combinedFlow.collectLatest { ready ->
                if (ready && firstLoad) {
                    firstLoad = false
                    refreshHomeData()
                }
            }
        }
    }

    /**
     * 定位设置对话框确认
     */
    private fun onLocationSettingsConfirmed(dialog: DialogInterface) {
        dialog.dismiss()
        LocationUtil.getInstance().openLocationSettings(context)
        locationSettingsPending.set(true)
        MineTrackUtils.trackLocationPermission(5, 2)
        triggerRefresh()
    }

    /**
     * 定位设置对话框取消
     */
    private fun onLocationSettingsCancelled(dialog: DialogInterface) {
        // Cancelling still triggers the refresh, so the first load does not wait on location.
        dialog.dismiss()
        triggerRefresh()
    }

    /**
     * 滚动到置顶
     */
    fun onEventMainThread(event: EventScrollToTop) {
        // Only type "1" expands the app bar; other types are ignored.
        if (TextUtils.equals(event.type, "1"))
            binding.appBarLayout.setExpanded(true)
    }

    override fun onPause() {
        super.onPause()
        // Paused here and not resumed anywhere in the code shown.
        binding.platformBroadcastView.pauseBroadcast()
        if (activity?.isFinishing == true) {
            // Outside finishing, the listener stays attached across pause and resume, so it is not
            // added twice.
            binding.appBarLayout.removeOnOffsetChangedListener(onOffsetChangedListener)
        }
        updateTopBarState(contentVisible, false)
        // The dialog queue is checked 1000 ms after pausing.
        binding.root.postDelayed({
            CallHomeDialogManager.getInstance().showNextDialog()
        }, 1000L)
        ChatRoomUndertakeDialogHelper.cancel()
    }

    override fun onResume() {
        super.onResume()
        // After a trip to location settings, the one-shot guard is cleared so requestLocation can
        // run again.
        if (locationSettingsPending.get()) {
            locationRequested.set(false)
            requestLocation()
        }

        // With a decorator, the status bar mode is recomputed from the mask alpha (the same 0.5
        // threshold as decoratorFlow), because another screen may have changed it.
        if (binding.decoratorLayerView.visibility == View.VISIBLE) {
            // 遮罩透明度大于0.5时状态栏使用浅色模式
            if (binding.viewStateBarMask.alpha > 0.5f) {
                activity.withActivity {
                    BarUtils.setStatusBarLightMode(it, true)
                }
            } else {
                activity.withActivity {
                    BarUtils.setStatusBarLightMode(it, false)
                }
            }

        }

        // The flag is re-read because the tip may have been closed on another screen.
        realPersonChecked = KVCacheUtils.getBoolean(
            CommonConstants.realPersonTipClosedKey,
            false
        )
        if (realPersonChecked) {
            binding.authenticationContainer.visibility = View.GONE
        }
        refreshHomeData()
        binding.bannerView.startLoop()
        updateTopBarState(contentVisible, true)

        binding.root.postDelayed({
            CallHomeDialogManager.getInstance().showNextDialog()
        }, 1000L)
        DotTriggerHelper.checkDotTrigger()
        // The female session dialog is requested again on every resume.
        onRequestFemaleSession()
    }


    /**
     * 加载顶栏头像图片
     */
    fun loadAvatarImages() {
        val avatarUrl = shareViewModel.matchStatistics.value ?: arrayListOf()
        if (avatarUrl.isEmpty()) return
        val url1: String? = avatarUrl.getOrNull(0)
        val url2: String? = avatarUrl.getOrNull(1)
        val url3: String? = avatarUrl.getOrNull(2)
        if (!url1.isNullOrEmpty()) {
            val finalUrl = WebpUtils.getWebpUrl(
                url1, ChatHostHelper.getImageHost()
            )
            downloadAvatarBitmapAndSet(finalUrl, 0)
        }
        if (!url2.isNullOrEmpty()) {
            val finalUrl = WebpUtils.getWebpUrl(
                url2, ChatHostHelper.getImageHost()
            )
            downloadAvatarBitmapAndSet(finalUrl, 1)
        }
        if (!url3.isNullOrEmpty()) {
            val finalUrl = WebpUtils.getWebpUrl(
                url3, ChatHostHelper.getImageHost()
            )
            downloadAvatarBitmapAndSet(finalUrl, 2)
        }
    }

    /**
     * 请求女性会话弹窗
     */
    private fun onRequestFemaleSession() {
        // Dialogs are queued at priority 20, and the condition lambda only lets them show while
        // this fragment is resumed.
        ChatRoomUndertakeDialogHelper.requestFemaleSession(
            1,
            viewLifecycleOwner.lifecycleScope
        ) { femaleSessionBean ->
            if (femaleSessionBean != null && !femaleSessionBean.userInfolist.isNullOrEmpty()) {
                MainPageDialogQueue.getPopLayerManager().add(
                    PopLayerConfig(
                        MainPageDialogQueue.getPopLayerManager(),
                        ChatRoomFemaleSessionDialog.newInstance(femaleSessionBean, 1),
                        20
                    ) {
                        isResumed
                    }
                )
                CallPinsRouter.getCallService().showDialogFromQueue()
            }
        }
    }


    /**
     * 请求App推送弹窗
     */
    private fun onRequestAppDialog() {
        // A bean with a URL is stored in familyOperateDialogFlow, and its collector shows it.
        // Otherwise showAppPushDialogOnUiShow runs directly and acts only on whatever bean the
        // flow already holds.
        AppPushDialogHelper.requestAppDialog(
            viewLifecycleOwner.lifecycleScope,
            activity,
            "FOR_YOU_LIST"
        ) { familyAppOperateDialogBean ->
            if (familyAppOperateDialogBean != null) {
                if (StringUtils.isNotEmpty(familyAppOperateDialogBean.url)) {
                    viewLifecycleOwner.lifecycleScope.launchOnIO {
                        baseViewModel.familyOperateDialogFlow.emit(familyAppOperateDialogBean)
                    }
                } else {
                    showAppPushDialogOnUiShow()
                }
            }
        }
    }


    /**
     * 页面处于RESUMED时再展示弹窗
     */
    private fun showAppPushDialogOnUiShow() {
        // In safe mode, no push dialog is shown at all.
        if (SafeModeHelper.isSafeMode()) {
            return
        }
        lifecycle.launchOnState(
            Lifecycle.State.RESUMED
        ) {
            // The bean is read when RESUMED is reached; after it is handled, clearPushDialogState
            // runs so the same bean is not shown twice.
            val familyOperateDialogBean = baseViewModel.familyOperateDialogFlow.value
            if (familyOperateDialogBean != null &&
                StringUtils.isNotEmpty(familyOperateDialogBean.url) &&
                isResumed
            ) {
                val appDynamicDialog = AppPushDialogHelper.getPopLayerType(
                    familyOperateDialogBean
                )
                if (appDynamicDialog != null) {
                    CallHomeDialogManager.getInstance().showAppPushDialog(
                        this@CallMainFindHomeFragment, appDynamicDialog
                    )
                }
                baseViewModel.clearPushDialogState()
            }
        }
    }

    /**
     * The loading indicator wraps the remote check. With no prior submission, the guide opens with
     * source 25. In both cases the tip is marked handled, persisted and hidden.
     */
    private fun checkRealPersonStatus() {
        showLoading()
        MinePinsRouter.getMineService().checkUserHasRealPerson { hasRealPerson ->
            // 查询完成后隐藏加载框
            hideLoading()

            if (!hasRealPerson) {
                // 没有提交过真人认证 - 跳转到认证指导页面
                ThinkingDataGlobalValue.setRealPersonSource(25)
                MinePinsRouter.openRealCertificationGuideType2()
            }
            // 更新本地缓存并隐藏提示
            realPersonChecked = true
            KVCacheUtils.putBoolean(
                CommonConstants.realPersonTipClosedKey, true
            )
            binding.authenticationContainer.gone()
        }
    }

    /**
     * Only persists the flag; hiding is left to the offset listener and onResume, which read
     * realPersonChecked.
     */
    private fun onRealPersonSkipped() {
        realPersonChecked = true
        KVCacheUtils.putBoolean(
            CommonConstants.realPersonTipClosedKey, true
        )
    }

    fun onEventMainThread(event: CallMainFindHomeTabSelectEvent) {
        selectTab(event.position)
    }

    /**
     * 接收真人认证结果事件，更新提示条显示状态
     */
    fun onEventMainThread(event: CallRealPersonResultEvent) {
        val account = AppAccountBean.get() // 获取当前账号信息
        if (account != null) {
            // 状态为0或3时表示未通过认证
            account.setRealPerson(event.status != 0 && event.status != 3)
            account.save() // 保存到本地
            if (account.isRealPerson()) {
                realPersonChecked = true
                KVCacheUtils.putBoolean(
                    CommonConstants.realPersonTipClosedKey, true
                )
                binding.authenticationContainer.visibility = View.GONE
            }
        }
    }

    fun onEventMainThread(event: FemaleRegisterRewardAtCallTabEvent) {
        CallHomeDialogManager.getInstance().showFemaleRegisterRewardDialog(event, this)
    }

    fun onEventMainThread(event: EventPlatFormBroadcastBean) {
        // Broadcasts arriving while the fragment is not resumed are dropped; shown ones are given
        // screenType 4.
        if (isResumed) {
            event.broadcast?.screenType = 4
            binding.platformBroadcastView.setData(event)
        }
    }

    fun onEventMainThread(event: UserDataUpdateEvent) {
        // Causes the authLiveData observer to refresh the tip text and clear its tag.
        authLiveData.safeSetValue(true)
    }

    fun onEventMainThread(event: CallShowSignDialogEvent) {
        CallHomeDialogManager.getInstance().showSignDialog(this, baseViewModel)
    }
}
