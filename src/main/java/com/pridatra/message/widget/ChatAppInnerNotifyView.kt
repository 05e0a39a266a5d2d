package com.pridatra.message.widget

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import hb.message.db.entity.HBMessageContentDO

/**
 * The in-app notification bar laid over the top of the current page (ChatAppInnerNotifyShowUtils):
 * icon, title, content and a cover text; it slides in, stays for its retention time and hides
 * itself, telling its listener so that it can be taken off the page.
 */
class ChatAppInnerNotifyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** Told when the bar has hidden itself. */
    fun interface MessageNotifyViewListener {
        fun onNotifyViewHidden()
    }

    private val ivIcon = ImageView(context)
    private val tvTitle = TextView(context)
    private val tvContent = TextView(context)
    private val tvCover = TextView(context)

    private var listener: MessageNotifyViewListener? = null
    private var showAnim: ObjectAnimator? = null
    private val hideTask = Runnable { hide() }
    private var activity: Activity? = null

    var jumpParam: String? = null
        private set
    var msgDO: HBMessageContentDO? = null
        private set

    init {
        val density = resources.displayMetrics.density
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        val pad = (12 * density).toInt()
        row.setPadding(pad, pad, pad, pad)
        val iconSize = (40 * density).toInt()
        row.addView(ivIcon, LinearLayout.LayoutParams(iconSize, iconSize))
        val texts = LinearLayout(context)
        texts.orientation = LinearLayout.VERTICAL
        texts.setPadding(pad, 0, pad, 0)
        tvTitle.maxLines = 1
        tvTitle.ellipsize = TextUtils.TruncateAt.END
        tvContent.maxLines = 1
        tvContent.ellipsize = TextUtils.TruncateAt.END
        texts.addView(tvTitle)
        texts.addView(tvContent)
        row.addView(texts, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        row.addView(tvCover)
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP)
    }

    fun setMessageNotifyViewListener(listener: MessageNotifyViewListener?) {
        this.listener = listener
    }

    fun bindActivity(activity: Activity) {
        this.activity = activity
    }

    /**
     * Shows [title] and [content] with [icon] (an image URL); [coverText] is the action text on the
     * right, shown only with [isShowTips]. [isTop] marks a top-level notice.
     */
    fun setNotifyContent(
        title: String,
        content: String,
        icon: String?,
        jumpParam: String?,
        msgDO: HBMessageContentDO?,
        isAddUpAnim: Boolean,
        coverText: String,
        isShowTips: Boolean,
        isTop: Boolean,
    ) {
        this.jumpParam = jumpParam
        this.msgDO = msgDO
        tvTitle.text = title
        tvContent.text = content
        tvContent.visibility = if (content.isEmpty()) GONE else VISIBLE
        tvCover.text = coverText
        tvCover.visibility = if (isShowTips && coverText.isNotEmpty()) VISIBLE else GONE
        if (!icon.isNullOrEmpty()) {
            val host = activity
            if (host == null || !(host.isFinishing || host.isDestroyed)) {
                Glide.with(context.applicationContext).load(icon).circleCrop().into(ivIcon)
            }
        }
    }

    /** Light text on the dark bar for ordinary notices, dark text for top-level ones. */
    fun setFontColorStyle(light: Boolean) {
        val color = if (light) Color.WHITE else Color.BLACK
        tvTitle.setTextColor(color)
        tvContent.setTextColor(color)
        tvCover.setTextColor(color)
        setBackgroundColor(if (light) 0xCC000000.toInt() else Color.WHITE)
    }

    /** Shows the bar (sliding it in when [animate]) and hides it after [retention] ms. */
    fun show(animate: Boolean, retention: Long) {
        visibility = VISIBLE
        if (animate) {
            translationY = -resources.displayMetrics.density * 80
            showAnim = ObjectAnimator.ofFloat(this, "translationY", translationY, 0f).apply {
                duration = 300
                start()
            }
        }
        setHideTask(retention)
    }

    fun cancelShowAnim() {
        showAnim?.cancel()
        showAnim = null
        translationY = 0f
    }

    /** Restarts the countdown after which the bar hides itself. */
    fun setHideTask(retention: Long) {
        removeCallbacks(hideTask)
        postDelayed(hideTask, retention)
    }

    private fun hide() {
        visibility = GONE
        listener?.onNotifyViewHidden()
    }

    /** The bar was taken off its page. */
    fun onRemovedFromParent() {
        removeCallbacks(hideTask)
        cancelShowAnim()
    }

    fun onDestroy() {
        onRemovedFromParent()
        listener = null
        activity = null
    }
}
