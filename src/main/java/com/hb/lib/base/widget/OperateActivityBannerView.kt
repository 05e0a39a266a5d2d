/*
 * Shows a carousel of operation-activity images inside a FrameLayout; a host page fills it through
 * setBannerData, which tags each item with its list index, drops items with operateType 3 when no
 * WebView is installed, and hides the view when safe mode disables banners or the list is empty. A
 * tap on an image passes through the optional interceptor to openBannerItem, which records click
 * and open events with the numbers derived from bannerKey and then opens http(s) addresses in the
 * web view or hands other addresses to the router. Auto-paging starts and stops with the host
 * lifecycle (after bindLifecycle), window attachment and this view's own visibility. The items
 * list mirrors what the banner shows, so taps and the close button can find the item they refer
 * to.
 */
package com.hb.lib.base.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.hb.base.R
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.bean.OperateActivityCarouselVO
import com.hb.lib.base.extension.dp
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.paging.adapter.SimpleBannerImageAdapter
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.shushutrack.helper.BaseThinkDataHelper
import com.sunyuan.debounce.lib.MethodHookParam
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import hb.common.widget.webview.ChatXWeb
import hb.kotlin_extension.orZero
import hb.utils.SizeUtils

class OperateActivityBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
), DefaultLifecycleObserver {

    /**
     * When set and it returns true for a tapped item, the tap is consumed and openBannerItem is
     * not called.
     */
    private var bannerClickInterceptor: ((OperateActivityCarouselVO) -> Boolean)? = null

    /**
     * 广告banner位置 ，配合收集运营位点击用
     */
    private var bannerKey: BaseAppBannerKeyBean = BaseAppBannerKeyBean.OHTER

    /**
     * Created once in init and never replaced, so the null checks below only guard the nullable
     * type.
     */
    var banner: Banner<OperateActivityCarouselVO, SimpleBannerImageAdapter>? = null
        private set

    init {
        // The indicator dots are 4dp wide and high, sit at the right edge, and are inset 4dp from
        // the bottom and 8dp from the right.
        banner = Banner<OperateActivityCarouselVO, SimpleBannerImageAdapter>(context).apply {
            setAdapter(SimpleBannerImageAdapter())
            setIndicator(CircleIndicator(context))
            setIndicatorHeight(SizeUtils.dp2px(4f))
            setIndicatorWidth(SizeUtils.dp2px(4f), SizeUtils.dp2px(4f))
            setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
            val margins = IndicatorConfig.Margins()
            margins.bottomMargin = SizeUtils.dp2px(4f)
            margins.rightMargin = SizeUtils.dp2px(8f)
            setIndicatorSelectedColor(ContextCompat.getColor(context, hb.xstyle.R.color.X1))
            setIndicatorNormalColor(ContextCompat.getColor(context, hb.xstyle.R.color.g2))
            setIndicatorMargins(margins)
            this@OperateActivityBannerView.addView(this)
        }

        banner?.apply {
            // The position is looked up in items rather than using the data argument; taps on
            // items without a bannerAddress do nothing.
            setOnBannerListener { data, position ->
                val vo = items.getOrNull(position) ?: return@setOnBannerListener
                if (TextUtils.isEmpty(vo.bannerAddress)) {
                    return@setOnBannerListener
                }
                if (bannerClickInterceptor?.invoke(vo) == true) {
                    return@setOnBannerListener
                }
                openBannerItem(vo)

            }
            addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
        }
    }

    /**
     * Declared after the init block, so Kotlin initialises it after init runs; the init code may
     * only reference it inside callbacks that run later, as the banner listener does.
     */
    private val items: MutableList<OperateActivityCarouselVO> = mutableListOf()

    /**
     * Non-null once showCloseView has run, which makes later showCloseView calls return early.
     */
    private var closeView: ImageView? = null

    //根据运营位bean信息 获取广告banner埋点具体的类型  10000无广告埋点 后续已分配的值可在自己页面自行处理
    private fun getAdBannerType(): Int {
        // Every key that maps to 2 or 1 here also has its own position in getBannerPosition;
        // GAME_PARTY_INNER has a position (19) but falls to 10000 here.
        return when (bannerKey) {
            BaseAppBannerKeyBean.DYNAMIC_PLAZA,
            BaseAppBannerKeyBean.CHAT_PARTY_LIST,
            BaseAppBannerKeyBean.TASK_CENTER,
            BaseAppBannerKeyBean.TIMO_TASK,
            BaseAppBannerKeyBean.FAMILY_HALL,
            BaseAppBannerKeyBean.GAME_HALL_LIST,
            BaseAppBannerKeyBean.GAME_CENTER_LIST,
            BaseAppBannerKeyBean.CHAT_GAME_CENTER_LIST,
            BaseAppBannerKeyBean.PRIVATE_CONVERSATION_MESSAGE_LIST,
            BaseAppBannerKeyBean.RECHARGE_CENTER_BANNER,
            BaseAppBannerKeyBean.TRIBE_HALL,
            BaseAppBannerKeyBean.MY_INCOME -> 2

            BaseAppBannerKeyBean.FOR_YOU_LIST,
            BaseAppBannerKeyBean.CHAT_ROOM,
            BaseAppBannerKeyBean.FAMILY_GROUP_CHAT,
            BaseAppBannerKeyBean.VIDEO_CALLING,
            BaseAppBannerKeyBean.VOICE_CALLING,
            BaseAppBannerKeyBean.SM_MATCH,
            BaseAppBannerKeyBean.RECHARGE_CENTER_FLOATING,
            BaseAppBannerKeyBean.PRIVATE_MESSAGE_LIST -> 1

            else -> 10000
        }
    }

    //根据运营位bean信息 获取广告位置 10000无广告埋点 后续已分配的值可在自己页面自行处理
    private fun getBannerPosition(): Int {
        // RECHARGE_CENTER_BANNER and RECHARGE_CENTER_FLOATING both report 23, so only the ad type
        // (2 versus 1) separates them in tracking.
        return when (bannerKey) {
            BaseAppBannerKeyBean.FOR_YOU_LIST -> 1
            BaseAppBannerKeyBean.CHAT_ROOM -> 4
            BaseAppBannerKeyBean.FAMILY_GROUP_CHAT -> 21
            BaseAppBannerKeyBean.VIDEO_CALLING -> 10
            BaseAppBannerKeyBean.VOICE_CALLING -> 11
            BaseAppBannerKeyBean.SM_MATCH -> 12
            BaseAppBannerKeyBean.RECHARGE_CENTER_BANNER -> 23
            BaseAppBannerKeyBean.PRIVATE_MESSAGE_LIST -> 5
            BaseAppBannerKeyBean.DYNAMIC_PLAZA -> 2
            BaseAppBannerKeyBean.CHAT_PARTY_LIST -> 3
            BaseAppBannerKeyBean.TASK_CENTER -> 6
            BaseAppBannerKeyBean.TIMO_TASK -> 13
            BaseAppBannerKeyBean.FAMILY_HALL -> 20
            BaseAppBannerKeyBean.GAME_HALL_LIST -> 16
            BaseAppBannerKeyBean.GAME_CENTER_LIST -> 17
            BaseAppBannerKeyBean.CHAT_GAME_CENTER_LIST -> 18
            BaseAppBannerKeyBean.PRIVATE_CONVERSATION_MESSAGE_LIST -> 14
            BaseAppBannerKeyBean.RECHARGE_CENTER_FLOATING -> 23
            BaseAppBannerKeyBean.TRIBE_HALL -> 22
            BaseAppBannerKeyBean.MY_INCOME -> 7
            BaseAppBannerKeyBean.GAME_PARTY_INNER -> 19
            else -> 10000
        }
    }

    /**
     * Needed for onStart, onPause and onDestroy below to be called; without it the loop is driven
     * only by attachment and visibility.
     */
    fun bindLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(this)
        banner?.addBannerLifecycleObserver(owner)
    }

    /**
     * Both events read bannerKey, so they reflect the key from the latest setBannerData call.
     */
    fun openBannerItem(items: OperateActivityCarouselVO) {
        BaseThinkDataHelper.trackBannerClick(
            items.id, getBannerPosition(), getAdBannerType(), items.bannerPic ?: "", false
        )
        // The reported index is 1-based: an item tagged position 2 is sent as 3, and a null
        // position is sent as 1.
        BaseThinkDataHelper.trackBannerOpen(
            items.id, getBannerPosition(), getAdBannerType(), items.bannerPic ?: "",
            items.id.toString(), (items.position ?: 0) + 1
        )
        val url = items.bannerAddress ?: ""
        // Only http and https addresses count as network URLs; any other scheme, and an empty
        // address, goes to the router.
        if (URLUtil.isNetworkUrl(url)) {
            ChatXWeb.openUrl(context, url, "");
        } else {
            try {
                // Router failures are swallowed, so a bad address leaves the tap with no visible
                // effect after both events have been sent.
                ARouterManager.getInstance().dealJumpData_(context, url)
            } catch (ignored: Exception) {
            }
        }
    }

    fun setBannerData(
        data: MutableList<OperateActivityCarouselVO>, adBannerPosition: BaseAppBannerKeyBean
    ) {
        // Indexes are written before filtering, so they keep the caller's order: with A, B
        // (operateType 3) and C and no WebView, C is shown second but keeps position 2 and is
        // tracked as 3.
        for ((_position, item) in data.withIndex()) {
            item.position = _position
        }
        // Both the position tagging and this removal change the caller's list and items in place.
        if (!ShareAppViewModel.get().isWebViewInstalled) {
            // webView 不存在 移除 适用于WebView从未加载过时
            val removeItems = data.filter { it.operateType == 3 }
            data.removeAll(removeItems)
        }
        bannerKey = adBannerPosition
        // When banners are disabled, items and the banner keep their old content and only the view
        // is hidden.
        val enableBanner = SafeModeHelper.instance.getCurrentListener().isBannerEnabled()
        if (enableBanner) {
            items.clear()
            items.addAll(data)
            banner?.setDatas(data)
            // The index expression always evaluates to 1 (with 5 items, 5 - 4), so party lists
            // with two or more items open on the second item.
            if (adBannerPosition == BaseAppBannerKeyBean.CHAT_PARTY_LIST && data.size >= 2) {
                banner?.setCurrentItem(data.size - (data.size - 1))
            }

            updateBannerRound(adBannerPosition)
            (banner?.adapter as SimpleBannerImageAdapter).setBannerPosition(
                adBannerPosition
            )
            // An empty list hides the whole view, including any close button.
            visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

    /** The find-people page's name for [setBannerData]. */
    fun setData(data: MutableList<OperateActivityCarouselVO>, adBannerPosition: BaseAppBannerKeyBean) =
        setBannerData(data, adBannerPosition)

    /** The tribe chat's name for [setBannerData] (a copy of [data] is shown). */
    fun bindData(data: List<OperateActivityCarouselVO>, adBannerPosition: BaseAppBannerKeyBean) =
        setBannerData(data.toMutableList(), adBannerPosition)

    /** The task centre's name for [setBannerData]. */
    fun setCarouselData(data: MutableList<OperateActivityCarouselVO>, adBannerPosition: BaseAppBannerKeyBean) =
        setBannerData(data, adBannerPosition)

    /** The task centre's name for [startLoop]. */
    fun startCarousel() = startLoop()

    /** Hidden until the first data arrives (the banner itself is built in init). */
    fun initBanner() {
        // Leaves the view visible when data has already been set.
        if (items.isEmpty()) visibility = View.GONE
    }

    /** Same as initBanner (the room's banner row). */
    fun setup() = initBanner()

    /** Same as initBanner (the tribe chat's banner). */
    fun init() = initBanner()

    /** The tribe chat's name for [showCloseView]: [close] runs on a tap on the close button. */
    fun setCloseAction(close: () -> Unit) = showCloseView(close = close)

    /** Starts (or resumes) the automatic page turning. */
    fun startLoop() {
        banner?.start()
    }

    fun scrollToCurrentItem() {
        // ViewPager2 keeps its pages in a RecyclerView as its first child; a missing pager gives
        // position 0.
        val vp2Recycler = banner?.viewPager2?.getChildAt(0) as? RecyclerView
        vp2Recycler?.smoothScrollToPosition(banner?.viewPager2?.currentItem.orZero());
    }

    fun hideIndicator() {
        banner?.removeIndicator()
    }

    /**
     * @param isSpecialSize 是否使用特殊尺寸 （最右→右边距10 宽高：52*52）
     */
    fun showCloseView(isSpecialSize: Boolean = false, close: () -> Unit) {
        // Repeated calls do nothing, including ignoring a new close callback or isSpecialSize
        // value.
        if (closeView != null) return
        closeView = ImageView(context)
        closeView?.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.END
        }
        closeView?.setImageResource(R.drawable.M2)
        addView(closeView)
        closeView?.setOnClickListener {
            // The proxy lives in the companion object, so every instance shares it; it is created
            // on the first tap of any close button.
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            val joinPoint = MethodHookParam.b(
                "com/hb/lib/base/widget/OperateActivityBannerView",
                "showCloseView\$lambda\$7",
                arrayOf(it)
            )
            // When the shared proxy's debounceOnClick reports true, the tap is dropped before
            // tracking or closing.
            if (clickProxy!!.debounceOnClick(joinPoint)) return@setOnClickListener
            // Uses the banner's current item as an index into items; a missing item only skips
            // tracking, and close still runs.
            val item = items.getOrNull(banner?.currentItem ?: 0)
            item?.let { _item ->
                BaseThinkDataHelper.trackBannerClick(
                    _item.id,
                    getBannerPosition(),
                    getAdBannerType(),
                    _item.bannerPic ?: "",
                    true
                )
            }
            close.invoke()
        }
        banner?.apply {
            // The cast holds because addView in init let FrameLayout generate its own margin-aware
            // layout params; the 10dp top margin leaves room above the image for the close button.
            layoutParams = (layoutParams as MarginLayoutParams).apply {
                topMargin = 10.dp()
                if (isSpecialSize) {
                    marginEnd = 10.dp()
                    width = 52.dp()
                    height = 52.dp()
                }
            }
        }
    }

    fun updateBannerRound(bannerKey: BaseAppBannerKeyBean) {
        // Rounds corners by 10dp for the listed keys and clears rounding for every other key; this
        // list differs from the type-2 list in getAdBannerType, as
        // PRIVATE_CONVERSATION_MESSAGE_LIST is not rounded.
        when (bannerKey) {
            BaseAppBannerKeyBean.DYNAMIC_PLAZA,
            BaseAppBannerKeyBean.CHAT_PARTY_LIST,
            BaseAppBannerKeyBean.TASK_CENTER,
            BaseAppBannerKeyBean.TIMO_TASK,
            BaseAppBannerKeyBean.FAMILY_HALL,
            BaseAppBannerKeyBean.GAME_HALL_LIST,
            BaseAppBannerKeyBean.GAME_CENTER_LIST,
            BaseAppBannerKeyBean.CHAT_GAME_CENTER_LIST,
            BaseAppBannerKeyBean.RECHARGE_CENTER_BANNER,
            BaseAppBannerKeyBean.TRIBE_HALL,
            BaseAppBannerKeyBean.MY_INCOME -> {
                banner?.setBannerRound(SizeUtils.dp2px(10f).toFloat())
            }

            else -> {
                banner?.setBannerRound(0f)
            }
        }
    }

    fun release() {

    }

    /**
     * Replaces any earlier interceptor; only one is kept.
     */
    fun setBannerClickInterceptor(block: (OperateActivityCarouselVO) -> Boolean) {
        bannerClickInterceptor = block
    }

    /**
     * Stops paging while the host is paused.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        banner?.stop()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    /**
     * Restarts paging when the host becomes visible again.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        banner?.start()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        banner?.start()
        scrollToCurrentItem()
    }

    /**
     * Also called when an ancestor's visibility changes; only changes to this view itself start or
     * stop paging.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (changedView == this) if (visibility == VISIBLE) {
            banner?.start()
        } else {
            banner?.stop()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        banner?.stop()

    }

    /**
     * Releases the banner's resources when the host is destroyed; after this the same instance is
     * not rebuilt.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        banner?.destroy()
    }

    companion object {
        /**
         * Shared by all banner views and kept for the life of the process once created.
         */
        private var clickProxy: ClickMethodProxy? = null
    }
}
