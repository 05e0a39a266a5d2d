/*
 * A banner that shows an activity reward notice given as JSON: an icon, a title built from the
 * upward content and a subtitle built from the downward content, each with its keyword
 * placeholders replaced and their values highlighted. Tapping the banner or either text opens the
 * message's link through the router. Each successful bind also sends a tracking event with the
 * message's source type.
 */
package com.hb.lib.base.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.hb.base.databinding.BaseViewActivityNoticeBinding
import com.hb.lib.base.bean.ActivityRewardMsgBean
import com.hb.lib.base.extension.colorOf
import com.hb.lib.base.extension.dp
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.shushutrack.chatroom.ChatRoomThinkDataHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.view.applySpan
import com.hb.lib.base.view.span.HighlightSpan
import hb.drawable.shape.extend.setShapeBackground
import hb.utils.BarUtils
import hb.utils.GsonUtils
import hb.utils.StringUtils
import hb.xstyle.R

class ActivityNoticeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Binds to this view itself, so it must first be read only after init has inflated the layout
     * into it.
     */
    private val mBinding: BaseViewActivityNoticeBinding by lazy {
        BaseViewActivityNoticeBinding.bind(this)
    }

    /**
     * Read when a tap happens, so clicks follow the most recent message; an empty value means taps
     * do nothing.
     */
    private var linkUrl: String? = null

    private var displayType: Int = 0

    fun bindData(data: String, displayType: Int) {
        this.displayType = displayType
        updateView(data)
    }

    /**
     * 高亮文字处理
     *
     */
    private fun TextView.setUpwardText(bean: ActivityRewardMsgBean, isUpward: Boolean) {
        val spannableStringBuilder = SpannableStringBuilder()
        val highlightParams = if (isUpward) {
            bean.upwardContentHighlightParam
        } else {
            bean.downwardContentHighlightParam
        }
        var realText = if (isUpward) {
            bean.upwardContent
        } else {
            bean.downwardContent
        }
        // First pass: each non-empty keyword is replaced by its content. For example, "Win {n}
        // coins" with keyword "{n}" and content "50" becomes "Win 50 coins"; a null content
        // removes the keyword.
        highlightParams?.forEach { it ->
            it.keyword?.run {
                if (StringUtils.isNotEmpty(this)) {
                    realText = realText?.replace(this, it.content ?: "")
                }
            }
        }
        spannableStringBuilder.append(realText)
        // Second pass: the substituted values, not the keywords, are looked up in the final text
        // and given the bold highlight colour.
        highlightParams?.forEach { it ->
            it.content?.run {
                if (StringUtils.isNotEmpty(this)) {
                    spannableStringBuilder
                        .applySpan(this) {
                            HighlightSpan(
                                colorOf(
                                    R.color.text_highlight
                                ),
                                Typeface.DEFAULT_BOLD
                            )
                        }
                }
            }
        }
        text = spannableStringBuilder
        // Lets clickable spans in the text receive taps, while the transparent highlight colour
        // hides the selection tint on tap.
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
        isLongClickable = false
        setOnClickListener {
            if (StringUtils.isNotEmpty(linkUrl)) {
                RouterLaunch.open(context, linkUrl)
            }
        }
    }

    private fun updateView(json: String?) {
        // Empty input leaves whatever the previous bind displayed.
        if (StringUtils.isEmpty(json)) {
            return
        }
        // Any parse or binding error is swallowed; steps that ran before the failure stay applied.
        runCatching {
            val bean = GsonUtils.getGson().fromJson(json, ActivityRewardMsgBean::class.java)

            mBinding.ivIcon.loadImage(ChatWebpUtil.buildImageUrl(bean.pic ?: "", "COMMON_PUBLIC"))

            linkUrl = bean.linkUrl ?: ""

            mBinding.noticeContainer.setOnClickListener {
                if (StringUtils.isNotEmpty(linkUrl)) {
                    RouterLaunch.open(context, linkUrl)
                }
            }
            mBinding.tvTitle.setUpwardText(bean, true)

            mBinding.tvSubTitle.setUpwardText(bean, false)

            ChatRoomThinkDataHelper.trackActivityNotice(bean.sourceType.toString())
        }
    }

    init {
        // Attached to this view, which the lazy binding relies on when it is first read below.
        LayoutInflater.from(context).inflate(com.hb.base.R.layout.base_view_activity_notice, this, true)
        val layoutParam =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // Pushes the banner below the status bar; the params are FrameLayout ones, with matching
        // width and wrapping height.
        layoutParam.topMargin = BarUtils.getStatusBarHeight()
        layoutParams = layoutParam
        mBinding.ivIcon.setShapeBackground(
            radius = 6.dp,
            solidColor = ContextCompat.getColor(context, com.pridatra.resource.R.color.icon_background),
        )
    }
}
