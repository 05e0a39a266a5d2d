/*
 * Shows a self-scrolling strip of chat-room business entries, sorted by type ascending, where
 * addOrUpdateData keeps one entry per type. Each add, update or remove edits businessList and then
 * hands that whole list to the adapter through setDatas. The strip stays hidden until the first
 * entry is added, and it hides again once the list is empty. Scrolling starts when the view is
 * attached to a window and stops on detach or release. A tap on a page is handled according to the
 * entry's type and passed to the listener set through setRegularBusinessBannerListener.
 */
package com.pridatra.chatroom.view.banner

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.safeRemoveAt
import com.pridatra.chatroom.api.bean.ChatRoomBusinessBannerBean
import com.pridatra.chatroom.api.bean.ChatRoomTaskProgressBean
import com.pridatra.chatroom.event.ChatRoomBlessBagStartEvent
import com.pridatra.chatroom.event.ChatRoomLuckyBagRainFloatReleaseEvent
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.GsonUtils
import hb.xstatic.tools.XEventBus
import hb.xstyle.R

class ChatRoomRegularBusinessBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Init gives this same adapter instance to the banner, and every later list change reaches the
     * pages through its setDatas.
     */
    private val adapter by lazy {
        createAdapter()
    }
    /**
     * Backing list for all pages. Every setDatas call passes this same list, so its order is the
     * page order.
     */
    private val businessList by lazy {
        createBusinessList()
    }
    private var banner: Banner<ChatRoomBusinessBannerBean, ChatRoomRegularBusinessBannerAdapter>? =
        null
    private var listener: IRegularBusinessBannerListener? = null

    init {
        businessList.clear()

        // Turns off clipping of child drawing to child bounds.
        clipChildren = false
        banner =
            Banner<ChatRoomBusinessBannerBean, ChatRoomRegularBusinessBannerAdapter>(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setAdapter(this@ChatRoomRegularBusinessBannerView.adapter)
                setIndicator(CircleIndicator(context))
                setIndicatorHeight(4.dp2px(context))
                setIndicatorWidth(4.dp2px(context), 4.dp2px(context))
                setIndicatorSpace(4.dp2px(context))
                setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                setIndicatorSelectedColor(ContextCompat.getColor(context, R.color.X1))
                setIndicatorNormalColor(ContextCompat.getColor(context, R.color.g2))
                setIndicatorMargins(IndicatorConfig.Margins().apply {
                    bottomMargin = 0
                })
                // The banner fills this layout and is the only child added here.
                this@ChatRoomRegularBusinessBannerView.addView(this)
            }
        BannerScrollSpeedManger.reflectLayoutManager(banner)
        // Keeps two pages on each side of the current one built, so swiping to a neighbour page
        // does not wait for a fresh bind.
        banner?.viewPager2?.offscreenPageLimit = 2
        // Taps go to the companion dispatcher, which takes this view so it can reach the private
        // listener.
        banner?.setOnBannerListener { data, position ->
            dispatchBannerClick(this@ChatRoomRegularBusinessBannerView, data, position)
        }
        // Stays hidden until addOrUpdateData adds the first entry and calls visible.
        banner?.gone()
    }

    /**
     * Rewrites the content of the first entry with the given type, then rebinds the whole list. An
     * empty list or an unknown type does nothing, and the page order stays the same because type
     * is not changed.
     */
    private fun updateContent(type: Int, content: String) {
        if (businessList.isEmpty()) {
            return
        }

        val data = businessList.firstOrNull { it.type == type } ?: return

        banner?.stop()
        data.content = content
        adapter.setDatas(businessList)
    }

    fun bindLifecycle(owner: LifecycleOwner) {
        banner?.addBannerLifecycleObserver(owner)
    }

    fun addOrUpdateData(type: Int, content: String) {
        banner?.stop()
        // forEach is inline, so this return leaves addOrUpdateData itself. An existing type is
        // updated in place and is never added a second time.
        businessList.forEach { data ->
            if (data.type == type) {
                updateContent(type, content)
                return
            }
        }

        businessList.add(ChatRoomBusinessBannerBean(type, content))
        // Sorts by type ascending: adding 11 and then 9 gives pages [9, 11]. A single entry needs
        // no sort.
        if (businessList.size > 1) {
            businessList.sortBy { data -> data.type }
        }
        adapter.setDatas(businessList)
        // Shows the banner that init left hidden.
        banner?.visible()
    }

    fun removeData(type: Int) {

        // Also hides the banner when the list is already empty, so removing from an empty list
        // leaves the strip hidden.
        if (businessList.isNullOrEmpty()) {
            banner?.gone()
            return
        }

        // only the first entry of the given type is removed
        run loop@{
            // return@forEachIndexed skips to the next entry. return@loop ends the whole walk right
            // after the removal, so iteration never continues over the shortened list.
            businessList.forEachIndexed { index, bean ->
                if (bean.type != type) {
                    return@forEachIndexed
                }
                banner?.stop()
                businessList.safeRemoveAt(index)
                adapter.setDatas(businessList)
                return@loop
            }
        }

        // Hides the banner once its last page is gone.
        if (businessList.isEmpty()) {
            banner?.gone()
        }
    }

    /** The room's views go: the pages stop turning and the lucky-bag page lets go of its float. */
    fun release() {
        banner?.stop()
        postLuckyBagRainFloatRelease()
    }

    fun postLuckyBagRainFloatRelease() {
        XEventBus.post(ChatRoomLuckyBagRainFloatReleaseEvent())
    }

    /**
     * Scrolling follows window attachment: it starts here and stops in onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        banner?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        banner?.stop()
    }

    fun setRegularBusinessBannerListener(listener: IRegularBusinessBannerListener) {
        this.listener = listener
    }

    /**
     * content:
     *      type = 9 -> structure of content is ChatRoomTaskProgressBean
     *      type = 10 -> structure of content is ChatRoomBlessBagStartEvent
     *      type = 11 -> content is not used
     */
    interface IRegularBusinessBannerListener {

        fun onTaskProgress(taskProgress: ChatRoomTaskProgressBean)

        fun onLuckyBagRain()

        fun onBlessBagStart(blessUuid: Long)

    }

    companion object{

        private fun createAdapter(): ChatRoomRegularBusinessBannerAdapter{
            return ChatRoomRegularBusinessBannerAdapter()
        }

        private fun createBusinessList(): MutableList<ChatRoomBusinessBannerBean>{
            return mutableListOf()
        }

        private fun dispatchBannerClick(
            view: ChatRoomRegularBusinessBannerView,
            data: ChatRoomBusinessBannerBean,
            position: Int
        ){
            // Types other than 9, 10 and 11 do nothing on tap. For 9 and 10, a null content is
            // parsed as an empty string, and the listener is not called when parsing gives null.
            when (data.type) {
                9 -> {
                    val taskProgress =
                        GsonUtils.fromJson(data.content ?: "", ChatRoomTaskProgressBean::class.java)
                    taskProgress?.let {
                        view.listener?.onTaskProgress(it)
                    }
                }

                10 -> {
                    val startEvent =
                        GsonUtils.fromJson(data.content ?: "", ChatRoomBlessBagStartEvent::class.java)
                    startEvent?.let {
                        view.listener?.onBlessBagStart(it.blessUuid)
                    }
                }

                11 -> {
                    view.listener?.onLuckyBagRain()
                }
            }
        }
    }
}
