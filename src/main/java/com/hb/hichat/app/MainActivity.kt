/*
 * Hosts the home screen: a tab bar below a ViewPager2 of pages, inside a FrameLayout root so
 * floating views can overlay both. initViews reads the tab order string and wires the view model
 * and flow collectors. It then creates the push helper, a package receiver and a bound daemon
 * service, and finally opens any tab or link the intent carries. onInitViewsValue turns the order
 * into tabInfos and builds one bar item per entry; tabInfos, tabViews and titleViews stay
 * index-aligned, and selectTab keeps mTabPostion and the selected states in step. Message events
 * refetch the unread count off the main thread and publish it to two places.
 */
package com.hb.hichat.app

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.hb.hichat.R
import com.hb.hichat.bean.MainTabInfo
import com.hb.hichat.daemon.DaemonService
import com.hb.hichat.push.PushInitUtils
import com.hb.hichat.push.PushListener
import com.hb.hichat.push.PushType
import com.hb.hichat.receivers.PackageInstallReceiver
import com.hb.hichat.utils.ChangeIconUtil
import com.hb.hichat.vm.ImLoginViewModel
import com.hb.hichat.vm.MainDynamicViewModel
import com.hb.hichat.vm.MainPageViewModel
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.dialog.AppUpdatePopupView
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.utils.UpdateUtil
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.event.EventFinishActivity
import com.hb.lib.base.event.EventMessageUnReadChange
import com.hb.lib.base.event.LoginOutEvent
import com.hb.lib.base.event.MessageEventClearUnReadCount
import com.hb.lib.base.event.MessageEventReceived
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.event.EventScrollToTop
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.router.RouterLaunchOther
import com.pridatra.account.api.router.AccountPinsRouter
import com.google.gson.reflect.TypeToken
import hb.utils.GsonUtils
import hb.xstatic.tools.XEventBus
import com.pridatra.common.api.widget.GirlNewbieFloatView
import hb.common.data.AccountHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import java.lang.ref.SoftReference

/**
 * 首页：底部页签（通话、消息、派对、动态、我的）与各页签页面，登录后的延迟初始化
 */
class MainActivity : ChatMVVMActivity<MainPageViewModel>(), PushListener {

    val mViewModel: MainPageViewModel
        get() = getViewModel()

    /**
     * Created on first use, and NONE skips locking, so it must only be touched on the main thread.
     * ViewModelProvider(this) scopes it to this activity, so it survives configuration changes.
     */
    val dynamicViewModel: MainDynamicViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[MainDynamicViewModel::class.java]
    }

    val imLoginViewModel: ImLoginViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[ImLoginViewModel::class.java]
    }

    /** The tabs in bar order, and the view of each tab in the bar. */
    val tabInfos = ArrayList<MainTabInfo>()
    /**
     * One bar item per tab, at the same index as in tabInfos. buildTabBar clears and refills it,
     * and the badge helpers search these items by tag.
     */
    val tabViews = ArrayList<View>()
    /**
     * The clickable wrappers around tabViews, with the same indices; selectTab calls onSelected
     * and onDeselected on them.
     */
    private val titleViews = ArrayList<CommonPagerTitleView>()

    /** The selected tab. */
    var mTabPostion = 0

    /** The tab that shows the unread badge (the messages tab), -1 while there is none. */
    var badgeTabIndex = -1

    /** "6": the girl float stays hidden on the party tab. */
    var girl_talk_room_delay_show: String? = null
    /**
     * Set once getGirlMainFloatView has created the float view.
     */
    var girlFloatViewCreated = false
    var isOnTalkRoomTab = false

    private var girlMainFloatView: GirlNewbieFloatView? = null
    private var selectedLottie: LottieAnimationView? = null
    private var packageInstallReceiver: PackageInstallReceiver? = null
    private var pushInitUtils: PushInitUtils? = null
    /**
     * True only when bindService succeeded, so onDestroy unbinds only a binding that exists.
     */
    private var daemonBound = false
    /**
     * The running unread fetch, kept so that a newer refresh can cancel it.
     */
    private var unreadCountJob: Job? = null

    /**
     * These three views are built lazily, when getLayoutId first touches them; NONE again means
     * main thread only.
     */
    private val mainRootView by lazy(LazyThreadSafetyMode.NONE) { FrameLayout(this) }
    private val viewPager by lazy(LazyThreadSafetyMode.NONE) { ViewPager2(this) }
    private val tabBar by lazy(LazyThreadSafetyMode.NONE) { LinearLayout(this) }

    private val daemonConnection = object : ServiceConnection {
        // A binder of any other type turns the as? cast into null, and nothing is promoted.
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            (service as? DaemonService.LocalBinder)?.service?.promoteToForeground()
        }

        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    /**
     * Returns the root view itself rather than a layout resource id. The pager gets height 0 with
     * weight 1, so it fills whatever height the wrap-content tab bar leaves.
     */
    override fun getLayoutId(): Any {
        val content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        content.addView(viewPager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        tabBar.orientation = LinearLayout.HORIZONTAL
        content.addView(tabBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        mainRootView.addView(content, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return mainRootView
    }

    override fun isRegisterEventBus(): Boolean = true

    override fun isTitleBarHidden(): Boolean = true

    override fun initViews() {
        ChangeIconUtil.applyIconBackground(window)
        // A null or blank config value falls back to DEFAULT_INIT_VIEWS.
        handleInitViewsString(AppConfigHelper.getConfig().initViews?.takeIf { it.isNotBlank() } ?: DEFAULT_INIT_VIEWS)
        mViewModel.init()
        lifecycle.addObserver(mViewModel)
        // Collected in lifecycleScope, so collection ends when the activity is destroyed. The
        // count it carries is written by refreshUnreadCount just below.
        lifecycleScope.launch { ShareAppViewModel.getInstance().tabIndex.collect(MainActivityIndexCollector(this@MainActivity)) }
        refreshUnreadCount()
        lifecycleScope.launch { ShareAppViewModel.getInstance().noticeFlow.collect { applyNoticeReadVisibility(it) } }
        lifecycleScope.launch { mViewModel.getGirlFloatInfoFlow().collect { bindGirlFloat(it) } }
        // Runs on the IO dispatcher, and runCatching swallows any exception.
        lifecycleScope.launch(Dispatchers.IO) { runCatching { trimLruCache() } }
        // A failing constructor leaves pushInitUtils null. The SoftReference does not by itself
        // keep this activity reachable.
        pushInitUtils = runCatching { PushInitUtils(PushType.FCM, SoftReference<PushListener>(this)) }.getOrNull()
        packageInstallReceiver = PackageInstallReceiver.register(this)
        // BIND_AUTO_CREATE creates the service if needed; the returned flag decides whether
        // onDestroy unbinds.
        daemonBound = bindService(Intent(this, DaemonService::class.java), daemonConnection, Context.BIND_AUTO_CREATE)
        ChangeIconUtil.refreshLauncherIcon(this, packageManager)
        startDelayedInit(AccountHelper.isLogin())
        // Launch extras are read last. openTab only finds a type once tabInfos holds it, and an
        // unknown or absent type leaves the current tab.
        openNotificationLink(intent.getStringExtra(NOTIFICATION_DATA))
        openTab(intent.getStringExtra(RouterLaunchOther.KEY_TAB))
    }

    /** RouterLaunchOther brings the page back on the tab of its [RouterLaunchOther.KEY_TAB] (e.g. the tabMessageList link). */
    override fun onNewIntent(intent: Intent) {
        // Only the tab extra is read on a new intent; notification data is handled only from
        // initViews.
        super.onNewIntent(intent)
        openTab(intent.getStringExtra(RouterLaunchOther.KEY_TAB))
    }

    private fun openTab(type: String?) {
        // indexOfFirst gives -1 for a null or unknown type, and the guard then does nothing. false
        // jumps to the page without a scroll animation.
        val index = tabInfos.indexOfFirst { it.type == type }
        if (index >= 0) viewPager.setCurrentItem(index, false)
    }

    /**
     * A tapped push comes back through the splash (restartSplashActivityFromNotification), whose
     * extras hand on its data: the link parameters (m, a, …) as a JSON object. They open their page.
     */
    private fun openNotificationLink(data: String?) {
        if (data.isNullOrBlank()) return
        // Malformed JSON or a null result ends here without routing.
        val params: Map<String, String> = runCatching {
            GsonUtils.fromJson<Map<String, String>>(data, object : TypeToken<Map<String, String>>() {}.type)
        }.getOrNull() ?: return
        // Builds a query string in the map's iteration order, encoding only the values: {"m":"a
        // b","a":"1"} becomes m=a%20b&a=1.
        RouterLaunch.route(this, params.entries.joinToString("&") { "${it.key}=${Uri.encode(it.value)}" })
    }

    /**
     * init_views (the app config's initViews, else the default): the tab types in bar order, comma
     * separated (1 call, 3 messages, 4 mine, 5 forum, 6 party).
     */
    fun onInitViewsValue(initViews: String) {
        // Spaces and blank pieces are dropped: " 1, 3,,6 " gives types 1, 3 and 6. An unknown type
        // still gets a tab, with a null title.
        val types = initViews.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        tabInfos.clear()
        types.forEach { type ->
            tabInfos.add(
                MainTabInfo(
                    type = type,
                    title = tabTitle(type),
                    img = null,
                    selectImg = null,
                    lottieAnimationPath = "",
                    defaultAnimation = "",
                )
            )
        }
        // With the default order 1,3,6,5,4 this is 1; it stays -1 when no messages tab is listed.
        badgeTabIndex = tabInfos.indexOfFirst { it.type == "3" }
        buildTabBar()
        // Swiping is off, so pages change only through setCurrentItem, from tab taps and openTab.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = MainActivityVp2Adapter(supportFragmentManager, tabInfos, lifecycle)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        // Marks the first tab at once, instead of waiting for the pager to report a selection.
        selectTab(0)
    }

    /** The word a tab shows (the first commit has no tab art): 1 call, 3 messages, 4 mine, 5 forum, 6 party. */
    private fun tabTitle(type: String): String? = when (type) {
        "1" -> getString(R.string.main_tab_call)
        "3" -> getString(R.string.main_tab_messages)
        "4" -> getString(R.string.main_tab_mine)
        "5" -> getString(R.string.main_tab_forum)
        "6" -> getString(R.string.main_tab_party)
        else -> null
    }

    private fun buildTabBar() {
        tabBar.removeAllViews()
        tabViews.clear()
        titleViews.clear()
        tabInfos.forEachIndexed { index, info ->
            val lottie = LottieAnimationView(this).apply {
                id = View.generateViewId()
                // The empty listener replaces Lottie's default failure listener, which can throw,
                // so a broken animation is ignored.
                setFailureListener { }
                // onInitViewsValue passes an empty path, so tabs built from it load no animation.
                if (info.lottieAnimationPath.isNotEmpty()) setAnimation(info.lottieAnimationPath)
            }
            val item = FrameLayout(this)
            item.addView(lottie, FrameLayout.LayoutParams(dp(28), dp(28), Gravity.CENTER))
            // selectTab sets isSelected on the item FrameLayout, and a ViewGroup passes that state
            // on to its children. So this text switches between the two colors below.
            item.addView(TextView(this).apply {
                text = info.title
                gravity = Gravity.CENTER
                // the picked tab's word is dark, the others grey
                setTextColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()), intArrayOf(Color.BLACK, Color.GRAY)))
            }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
            // The forum's unread notices.
            item.addView(View(this).apply {
                id = R.id.k
                visibility = View.GONE
                setBackgroundColor(getColor(R.color.h))
            }, FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP or Gravity.END))
            item.addView(TextView(this).apply {
                // The tag is how hideTabBadge and showTabBadge find this text inside an item.
                tag = BADGE_TAG
                visibility = View.GONE
                setTextColor(getColor(android.R.color.white))
                setBackgroundColor(getColor(R.color.h))
            }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
            val titleView = CommonPagerTitleView(this)
            titleView.setContentView(item)
            titleView.setOnPagerTitleChangeListener(MainActivityTitleChangeListener(this, lottie))
            // index is captured per item, so each listener knows its own tab. A tap on a different
            // tab just switches, and the page callback then reaches selectTab.
            titleView.setOnClickListener {
                // the picked tab tapped again: its list scrolls to the top
                if (index == mTabPostion) XEventBus.post(EventScrollToTop(tabInfos[index].type))
                viewPager.setCurrentItem(index, false)
            }
            // Width 0 with weight 1 shares the bar equally, so five tabs get a fifth each; every
            // item is 56dp tall.
            tabBar.addView(titleView, LinearLayout.LayoutParams(0, dp(56), 1f))
            tabViews.add(item)
            titleViews.add(titleView)
        }
    }

    private fun selectTab(position: Int) {
        // Out-of-range positions are ignored, including every position while tabInfos is empty.
        if (position !in tabInfos.indices) return
        // Every other title view is deselected, not just the previous one, before mTabPostion
        // moves.
        titleViews.forEachIndexed { index, view -> if (index != position) view.onDeselected(index, titleViews.size) }
        mTabPostion = position
        tabViews.forEachIndexed { index, view -> view.isSelected = index == position }
        // Publishes the tab's type, such as "3" for messages, to the shared nav index.
        ShareAppViewModel.getInstance().getNavTopIndex().value = tabInfos[position].type
        titleViews[position].onSelected(position, titleViews.size)
    }

    fun onTabLottieSelected(view: LottieAnimationView) {
        selectedLottie = view
    }

    fun hideTabBadge() {
        // badgeTabIndex is -1 when there is no messages tab; that fails this range check and
        // leaves every badge alone.
        if (badgeTabIndex in tabViews.indices) {
            tabViews[badgeTabIndex].findViewWithTag<TextView>(BADGE_TAG)?.visibility = View.GONE
        }
    }

    /** The unread count on a tab; 0 hides it, more than 99 shows "99+". */
    fun showTabBadge(view: View, count: Int) {
        val badge = view.findViewWithTag<TextView>(BADGE_TAG) ?: return
        badge.text = if (count > 99) "99+" else count.toString()
        // Negative counts are hidden like 0, though the text still takes the number.
        badge.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    fun getGirlMainFloatView(): GirlNewbieFloatView {
        // Created once and reused: later calls return the same view.
        return girlMainFloatView ?: GirlNewbieFloatView(this).also {
            it.visibility = View.GONE
            // Added to mainRootView after the column, so it draws over the pager and bar. It sits
            // at the right edge, centered vertically, and stays hidden until something shows it.
            mainRootView.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
            girlMainFloatView = it
            girlFloatViewCreated = true
        }
    }

    fun getUnreadCount(): Int = mViewModel.getCountLiveData().value ?: 0

    /**
     * getOrNull gives false instead of throwing when no tab sits at mTabPostion.
     */
    fun isNavToTopTabCall(): Boolean = tabInfos.getOrNull(mTabPostion)?.type == "1"

    /** The order of the dialogs shown on the home page comes with the user's common info. */
    fun getUserDialogOrderInfoBean() {
        ShareAppViewModel.getInstance().requestUserCommonInfo()
    }

    /** The rest of the start-up work, once the home page shows. */
    fun performDelayedInit() {
        mViewModel.getFirstRechargeCheck()
        mViewModel.uploadUserRiskInfo(this)
        mViewModel.loadCamera2BlackList()
        mViewModel.copyBeautifyAssets(this)
        // A newer version: the update prompt (its close ends the check); a page that can't show it ends the check at once.
        mViewModel.requestAppUpdate { needUpdate, bean ->
            if (needUpdate && bean != null) {
                // runIfActivityActive reports whether the block ran. needUpdate false or a null
                // bean shows nothing.
                val shown = runIfActivityActive(this) {
                    AppUpdatePopupView(this, bean) { url, isForce -> UpdateUtil.startUpdate(this, url, isForce) }.show()
                }
                if (!shown) lifecycleScope.launch { requestAppUpdate1() }
            }
        }
        initH5ResourceUrls()
    }

    override fun onTokenReceived(token: String, type: PushType) {
        // The push type is not passed on, and the second argument is always empty.
        mViewModel.reportPushToken(token, "")
    }

    override fun onTokenRefreshed(token: String, type: PushType) {}

    /**
     * The unread messages of all chats: the messages tab's badge (ShareAppViewModel.tabIndex, which
     * MainActivityIndexCollector shows) and getUnreadCount; again on each received, read or deleted message.
     */
    private fun refreshUnreadCount() {
        // the newest count wins: one still running from an earlier message is dropped
        unreadCountJob?.cancel()
        // lifecycleScope runs on the main thread, so the LiveData value can be set directly after
        // the IO fetch. The job also ends with the activity.
        unreadCountJob = lifecycleScope.launch {
            val count = withContext(Dispatchers.IO) { ARouterManager.messageService().getUnreadCount() }
            mViewModel.getCountLiveData().value = count
            ShareAppViewModel.getInstance().tabIndex.value = count
        }
    }

    fun onEventMainThread(event: MessageEventReceived) = refreshUnreadCount()

    fun onEventMainThread(event: MessageEventClearUnReadCount) = refreshUnreadCount()

    fun onEventMainThread(event: EventMessageUnReadChange) = refreshUnreadCount()

    /** Logged out (the settings' log out, or kicked out): the login screen replaces the home page. */
    fun onEventMainThread(event: LoginOutEvent) {
        AccountPinsRouter.toLoginActivity()
        finish()
    }

    fun onEventMainThread(event: EventFinishActivity) {
        if (event.className == MainActivity::class.java.name) {
            finish()
        }
    }

    override fun onDestroy() {
        // Undoes initViews' registrations before super.onDestroy: the receiver, the service
        // binding when one was made, and the push helper.
        packageInstallReceiver?.let { PackageInstallReceiver.unregister(this, it) }
        packageInstallReceiver = null
        if (daemonBound) unbindService(daemonConnection)
        daemonBound = false
        pushInitUtils?.release()
        super.onDestroy()
    }

    /**
     * Truncates the result: dp(28) at density 2.625 is 73.5, stored as 73.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    companion object {
        private const val BADGE_TAG = "main_tab_badge"
        private const val DEFAULT_INIT_VIEWS = "1,3,6,5,4"
        private const val NOTIFICATION_DATA = "notification_data"
    }
}
