/*
 * Hosts a swipeable carousel of chat room business banners inside a ConstraintLayout and turns
 * taps and page scrolls into calls on an IBusinessBannerListener. The public banners list is the
 * single record of what is shown: each add, remove or update method edits it and then hands the
 * whole list to the adapter with setDatas, mostly after stopping auto-play. Attaching to a window
 * starts playback. Detaching clears the list, reports the banner as hidden and stops playback, so
 * callers must add banners again after a re-attach. Every callback goes through a nullable
 * listener reference, so nothing is reported until setBusinessBannerListener has been called.
 */
package com.pridatra.chatroom.view.banner

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.hb.lib.base.router.ARouterManager
import com.pridatra.chatroom.api.bean.ChatRoomBusinessBannerBean
import com.pridatra.chatroom.api.bean.EntranceBean
import com.pridatra.chatroom.api.event.EventFirstCostConfig
import com.pridatra.chatroom.event.EventRocketProcessBean
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import hb.kotlin_extension.removeAtIndex
import hb.utils.GsonUtils
import hb.utils.SizeUtils
import hb.utils.StringUtils
import hb.xstyle.R

class ChatRoomBusinessBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Callbacks the host implements: each tap method matches one banner type handled in the click
     * handler below, and onVisibilityChanged reports whether the page in view has view type 8.
     */
    interface IBusinessBannerListener {
        fun onBannerTypeThreeTap()
        fun onBannerTypeFourTap()
        fun onBannerTypeSevenTap()
        fun onVisibilityChanged(show: Boolean)
        fun onRocketLevelChanged(level: Int)

        /**
         * 获取到首充配置回调
         */
        fun onFirstCostConfigReceived(firstCostInfo: EventFirstCostConfig)

        /**
         * H5游戏点击
         */
        fun onH5GameClick(id:String)
    }

    private var businessBannerListener: IBusinessBannerListener? = null

    /**
     * Exposed as a plain Java field, but direct edits are not pushed to the adapter until one of
     * the methods below calls setDatas.
     */
    @JvmField
    val banners = mutableListOf<ChatRoomBusinessBannerBean>()
    private var banner: Banner<ChatRoomBusinessBannerBean, ChatRoomBusinessBannerAdapter>? = null
    private var pageChangeListener: OnPageChangeListener? = null

    fun setBusinessBannerListener(listener: IBusinessBannerListener) {
        businessBannerListener = listener
    }

    init {
        banners.clear()
        clipChildren = false
        banner = Banner<ChatRoomBusinessBannerBean, ChatRoomBusinessBannerAdapter>(context)
            .apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setAdapter(ChatRoomBusinessBannerAdapter())
                setIndicator(CircleIndicator(context))
                // Indicator dots are 4dp wide, 4dp high and 4dp apart, centred, with no bottom
                // margin.
                setIndicatorHeight(SizeUtils.dpToPx(4f))
                setIndicatorWidth(SizeUtils.dpToPx(4f), SizeUtils.dpToPx(4f))
                setIndicatorSpace(SizeUtils.dpToPx(4f))
                setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                setIndicatorSelectedColor(ContextCompat.getColor(context, R.color.X1))
                setIndicatorNormalColor(ContextCompat.getColor(context, R.color.g2))
                setIndicatorMargins(IndicatorConfig.Margins().apply { bottomMargin = 0 })
            }.also {
                addView(it)
            }

        // Keeps up to five pages on each side of the current one alive, so their views are not
        // torn down and rebuilt while the carousel cycles.
        banner?.viewPager2?.offscreenPageLimit = 5

        pageChangeListener = object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                // Negative positions are ignored, and any exception from the view type lookup is
                // printed rather than thrown out of the scroll callback.
                if (position < 0) return
                kotlin.runCatching {
                    // Reports visible only while the page at this position has view type 8; every
                    // other type, including an unknown one, reports hidden, so the host gets a
                    // call on every scroll step.
                    when (banner?.adapter?.getItemViewType(position)) {
                        8 -> {// 首充类型
                            businessBannerListener?.onVisibilityChanged(true)
                        }

                        else -> {
                            businessBannerListener?.onVisibilityChanged(false)
                        }
                    }
                }.onFailure {
                    it.printStackTrace()
                }
            }

            override fun onPageSelected(position: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        }
        banner?.addOnPageChangeListener(pageChangeListener)

        // Taps are dispatched on the banner's type: types 3, 4 and 7 only notify, types 1, 8 and 6
        // first parse the content string as JSON, and any other type does nothing.
        banner?.setOnBannerListener { data: ChatRoomBusinessBannerBean, position: Int ->
            when (data.type) {
                1 -> {
                    val bean = GsonUtils.getGson()
                        .fromJson(data.content, EventRocketProcessBean::class.java)
                    // A missing rocketLevel in the parsed content falls back to level 1.
                    businessBannerListener?.onRocketLevelChanged(bean.rocketLevel ?: 1)
                }

                3 -> {
                    businessBannerListener?.onBannerTypeThreeTap()
                }

                4 -> {
                    businessBannerListener?.onBannerTypeFourTap()
                }

                7 -> {
                    businessBannerListener?.onBannerTypeSevenTap()
                }

                8 -> {
                    // For type 8, parse failures are swallowed, and a null result from Gson skips
                    // the callback.
                    kotlin.runCatching {
                        GsonUtils.getGson()
                            .fromJson(data.content, EventFirstCostConfig::class.java)?.let {
                                businessBannerListener?.onFirstCostConfigReceived(it)
                            }
                    }

                }

                6 -> {
                    GsonUtils.getGson().fromJson(data.content, EntranceBean::class.java)?.let { bean ->
                        val params = StringUtils.getUrlParams(bean.url ?: "")
                        if(params["a"]=="h5game"){
                            businessBannerListener?.onH5GameClick(params["id"] ?: "")
                        }else{
                            ARouterManager.getInstance().dealJumpData_(context,params)
                        }

                    }
                }

            }
        }
    }

    /**
     * 添加生命周期，用于 banner 等组件轮播.
     */
    fun bindLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        banner?.addBannerLifecycleObserver(lifecycleOwner)
    }

    /**
     * Alias of bindLifecycleOwner.
     */
    fun bindLifecycle(lifecycleOwner: LifecycleOwner) = bindLifecycleOwner(lifecycleOwner)

    /**
     * 添加 banner.
     */
    fun addBanner(
        @ChatRoomBusinessBannerType type: Int, content: String, position: Int = -1
    ) {
        // An existing banner of the same type has its content replaced and keeps its slot.
        // Otherwise, position -1 or any position at or past the end appends, and a smaller
        // position inserts there. Example: with 3 banners, position 1 inserts at index 1, and
        // position 3 or 7 appends.
        if (banners.isEmpty()) {
            // 直接添加
            banners.add(ChatRoomBusinessBannerBean(type, content = content))
        } else {
            // 是否存在该类型的数据，如果存在，覆盖；否则添加.
            if (banners.any { it.type == type }) {
                // updateBannerContent already pushes the list to the adapter, hence the early
                // return.
                updateBannerContent(type, content)
                return
            }
            if (position == -1) {
                banners.add(ChatRoomBusinessBannerBean(type, content = content))
            } else if (position < banners.size) {
                banners.add(position, ChatRoomBusinessBannerBean(type, content = content))
            } else {
                banners.add(ChatRoomBusinessBannerBean(type, content = content))
            }
        }
        // Auto-play is stopped before the new list goes in and is not restarted here; only
        // onAttachedToWindow calls start.
        banner?.stop()
        banner?.adapter?.setDatas(banners)
    }

    /**
     * 如果存在相同对象则不添加 banner，否则添加 banner.
     *
     * @param type banner 类型.
     * @param content banner 内容.
     */
    fun addBannerIfAbsent(
        @ChatRoomBusinessBannerType type: Int, content: String
    ) {
        // Duplicates are judged by content alone, so two banners of the same type with different
        // content can both be added, and the type-based update and remove methods then only reach
        // the first of them.
        if (banners.any { it.content == content }) {
            return
        }
        banners.add(ChatRoomBusinessBannerBean(type, content = content))
        banner?.stop()
        banner?.adapter?.setDatas(banners)
    }

    /**
     * 通过 type 删除 banner.
     *
     * @param type banner 类型.
     */
    fun removeBannerByType(@ChatRoomBusinessBannerType type: Int) {
        if (banners.isEmpty()) return

        // Only the first banner of this type is removed. stop is called only when one matched, but
        // the list is pushed to the adapter either way.
        for ((index, banner) in banners.withIndex()) {
            if (banner.type == type) {
                banners.removeAtIndex(index)
                this.banner?.stop()
                break
            }
        }
        banner?.adapter?.setDatas(banners)
    }

    /**
     * 通过 type 修改 banner 的 content 字段.
     *
     * @param type banner 的类型.
     * @param content banner 的内容.
     */
    fun updateBannerContent(@ChatRoomBusinessBannerType type: Int, content: String) {
        if (banners.isEmpty()) return

        // Only the first banner of the type changes. With no match, the list is still pushed to
        // the adapter without stopping auto-play.
        for (banner in banners) {
            if (banner.type == type) {
                banner.content = content
                this.banner?.stop()
                break
            }
        }
        banner?.adapter?.setDatas(banners)
    }

    /**
     * 通过 type 修改第一个 banner 的 content 字段.
     *
     * @param type banner 的类型.
     * @param content banner 的内容.
     */
    fun updateFirstBannerContent(@ChatRoomBusinessBannerType type: Int, content: String) {
        if (banners.isEmpty()) return

        // Same edit as updateBannerContent for the first match, but auto-play is not stopped and
        // nothing is pushed when the type is absent.
        val targetIndex = banners.indexOfFirst { it.type == type }
        if (targetIndex == -1) {
            return
        }

        val banner = banners.getOrNull(targetIndex)
        banner?.content = content

        this.banner?.adapter?.setDatas(banners)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers the scroll listener again and restarts auto-play each time the view enters a
        // window.
        banner?.addOnPageChangeListener(pageChangeListener)
        banner?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        banners.clear()
        banner?.addOnPageChangeListener(null)
        // The host hears hidden even if the page in view was type 8.
        businessBannerListener?.onVisibilityChanged(false)
        banner?.stop()
    }
}
