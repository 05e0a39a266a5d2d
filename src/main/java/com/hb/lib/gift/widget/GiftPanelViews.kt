package com.hb.lib.gift.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.hb.lib.base.widget.ChatDraweeView
import com.hb.lib.gift.bean.GiftJackpotInfoBean
import com.hb.lib.gift.bean.GiftNamingInfoBean
import com.hb.lib.gift.bean.GiftWealthProgressInfoBean
import hb.kotlin_extension.hide
import hb.kotlin_extension.show

/** A banner above the gift panel: one line of text, hidden until it has some; a tap calls its "more" listener. */
abstract class GiftPanelBannerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface MoreListener {
        fun onMore()
    }

    private val textView = TextView(context)
    private var moreListener: MoreListener? = null

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(textView)
        setOnClickListener { moreListener?.onMore() }
        hide()
    }

    fun setMoreListener(listener: MoreListener?) {
        moreListener = listener
    }

    /** Shows [text]; null hides the banner. */
    protected fun showText(text: String?) {
        if (text == null) {
            hide()
            return
        }
        textView.text = text
        show()
    }

    /** The panel hides: the banner is cleared until the next info. */
    fun release() {
        textView.text = ""
        hide()
    }
}

/** The naming gift's banner: who holds the gift's name; "more" opens its page. */
class GiftNamingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GiftPanelBannerView(context, attrs) {

    interface IMoreListener : GiftPanelBannerView.MoreListener

    /** Shows the holder of the selected naming gift; none: the banner hides. */
    fun setData(info: GiftNamingInfoBean?) =
        showText(if (info == null || info.namingUserUuid.isNullOrEmpty()) null else info.namingUserName.orEmpty())
}

/** The jackpot gift's banner: the pool's amount; "more" opens its page. */
class GiftJackpotView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GiftPanelBannerView(context, attrs) {

    interface IMoreListener : GiftPanelBannerView.MoreListener

    fun setData(info: GiftJackpotInfoBean?) = showText(info?.let { (it.jackpotAmount ?: 0L).toString() })
}

/** The panel's wealth bar: level and experience; hidden while the bag shows. */
class GiftWealthInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val levelView = TextView(context)
    private val expView = TextView(context)
    private var info: GiftWealthProgressInfoBean? = null
    private var showBag = false

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(levelView)
        addView(expView)
    }

    fun setData(data: GiftWealthProgressInfoBean) {
        info = data
        levelView.text = "Lv.${data.wealthLevel}"
        updateTotalExp(data.currentExp)
    }

    fun updateTotalExp(totalExp: Int) {
        val next = info?.nextLevelExp ?: 0
        expView.text = if (next > 0) "$totalExp/$next" else totalExp.toString()
    }

    fun setShowBag(show: Boolean) {
        showBag = show
        alpha = if (show) 0f else 1f
    }
}

/** The panel's tab bar: material tabs; a tab with something new is marked (activated) until it is chosen. */
class GiftTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TabLayout(context, attrs) {

    private val redPoints = HashSet<Int>()

    fun showRedPoint(position: Int) {
        redPoints.add(position)
        getTabAt(position)?.view?.isActivated = true
    }

    fun hideRedPoint(position: Int) {
        if (redPoints.remove(position)) getTabAt(position)?.view?.isActivated = false
    }

    fun hasRedPoint(position: Int): Boolean = position in redPoints
}

/** A gift cell's corner tag: a picture loaded by url. */
class GiftTagImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ChatDraweeView(context, attrs) {

    /** Sets the tag up before its first picture (fit inside the corner). */
    fun prepare() {
        scaleType = ImageView.ScaleType.FIT_CENTER
    }
}

/** The bag's page dots: one per page, the current one drawn solid. */
class GiftPageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    android.view.View(context, attrs) {

    private val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
    private var itemCount = 0
    private var selected = 0

    fun setMIndicatorItemCount(count: Int) {
        itemCount = count
    }

    fun setMCurrentSelectedPosition(position: Int) {
        selected = position
    }

    override fun onDraw(canvas: android.graphics.Canvas) {
        super.onDraw(canvas)
        if (itemCount <= 1) return
        val radius = height / 4f
        val gap = radius * 4
        var x = (width - gap * (itemCount - 1)) / 2f
        for (i in 0 until itemCount) {
            paint.alpha = if (i == selected) 255 else 90
            canvas.drawCircle(x, height / 2f, radius, paint)
            x += gap
        }
    }
}
