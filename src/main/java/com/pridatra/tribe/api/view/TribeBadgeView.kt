package com.pridatra.tribe.api.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.loadUrl
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.tribe.api.bean.TribeTaillightInfoBean

/**
 * A tribe's "taillight" badge beside a name or a room: the badge background image with the tribe's
 * short name on it. Hidden when there is no taillight.
 */
class TribeBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val background = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_XY }
    private val nameView = TextView(context).apply {
        gravity = Gravity.CENTER
        maxLines = 1
        textSize = 10f
    }
    private var animate = true

    init {
        addView(background, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(nameView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        visibility = View.GONE
    }

    /** The badge as the lists show it (regular size, name padded inside the image). */
    fun applyDefaultStyle() {
        nameView.setPadding(dp2px(6), 0, dp2px(6), 0)
    }

    /** The smaller badge of the compact rows. */
    /** [applyDefaultStyle] under the name the party rows call it by. */
    fun initStyle() = applyDefaultStyle()

    fun initView() = applyDefaultStyle()

    /** Same as initView. */
    fun setupView() = applyDefaultStyle()

    fun initBadge() = applyDefaultStyle()

    /** Same as initView (the dragon panel's name). */
    fun initVisualBaseConfig() = applyDefaultStyle()

    /** [setTaillightInfo] under the name the dragon panel calls it by. */
    fun setTribeTailLight(info: TribeTaillightInfoBean?, showAnim: Boolean = true) = setTaillightInfo(info, showAnim)

    /** Shows [info]; [scene] is the list showing it (the room's user lists). */
    fun bindTribeInfo(info: TribeTaillightInfoBean?, scene: Int) = setTaillightInfo(info)

    fun setTribeInfo(info: TribeTaillightInfoBean?, scene: Int) = bindTribeInfo(info, scene)

    /** [bindTribeInfo] that animates the badge only when [showAnim]. */
    fun bindTribe(info: TribeTaillightInfoBean?, scene: Int, showAnim: Boolean) = setTaillightInfo(info, showAnim)

    fun useCompactStyle() {
        nameView.textSize = 9f
        nameView.setPadding(dp2px(4), 0, dp2px(4), 0)
    }

    /** [setTaillightInfo] under the name the party lists call it by. */
    fun bindDataAndState(info: TribeTaillightInfoBean?, showAnimation: Boolean = true) = setTaillightInfo(info, showAnimation)

    /** [setTaillightInfo] as the settings page calls it ([duration]: the badge animation's length in ms). */
    fun bindData(info: TribeTaillightInfoBean?, duration: Int, showAnim: Boolean) = setTaillightInfo(info, showAnim)

    /** Shows no badge (the tribe has no taillight). */
    fun reset() = setTaillightInfo(null)

    /** The tribe home's form: [duration] of the entrance animation (not played when [showAnim] is false). */
    fun setTaillight(info: TribeTaillightInfoBean?, duration: Int, showAnim: Boolean) = setTaillightInfo(info, showAnim)

    /** Shows [info] (hidden for none); [showAnim] plays an animated badge image. */
    fun setTaillightInfo(info: TribeTaillightInfoBean?, showAnim: Boolean = true) {
        animate = showAnim
        val name = info?.taillight ?: info?.name
        if (info == null || (name.isNullOrEmpty() && info.backgroundUrl.isNullOrEmpty())) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        nameView.text = name.orEmpty()
        background.loadUrl(ChatWebpUtil.formatOriginalUrl(info.backgroundUrl, "COMMON_PUBLIC"), autoPlay = showAnim)
    }
}
