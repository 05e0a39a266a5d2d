/*
 * Shows an icon and text as one option that can be drawn in two states. setContent stores both
 * icon resources and the text, shows the normal icon and can add an emphasis background.
 * setHighlighted then swaps icon, text colour and rounded background. Any later setHighlighted
 * call replaces the emphasis background.
 */
package com.pridatra.message.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.resColor
import com.pridatra.message.databinding.MessagePartyInviteTypeViewBinding
import hb.drawable.shape.extend.shape
import hb.utils.ColorUtils
import hb.xstyle.R

/**
 * 房间邀请类型选择按钮 View
 * 根据选中状态切换：置灰状态 ↔ 选中高亮状态
 */
class PartyInviteTypeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Lazy, so binding first happens after init has inflated the layout into this view.
     */
    private val binding: MessagePartyInviteTypeViewBinding by lazy { MessagePartyInviteTypeViewBinding.bind(this) }

    // 默认状态图标与文字
    private var highlightIconRes: Int = -1
    /**
     * -1 marks "not set", and setHighlighted then leaves the current icon unchanged.
     */
    private var normalIconRes: Int = -1
    private var text: String = ""
    private var isHighlighted = false
    private var isEmphasized = false

    // 构造方法
    init {
        // Inflates with this view as parent and attaches to it, so the binding finds its children
        // on this layout.
        LayoutInflater.from(context).inflate(com.pridatra.message.R.layout.I4, this, true)
        // 添加内边距（转换为px）
        val padding = (3).dpToPx(context)
        // Padding is 2, 2, 3 and 2 times 3 dp for left, top, right and bottom; at a density where
        // 3 dp is 6 px, that gives 12, 12, 18 and 12 px.
        this.setPadding(
            padding * 2,
            padding * 2,
            padding * 3,
            padding * 2
        )
    }

    /**
     * Always shows the normal icon and does not reapply the highlight state, so call
     * setHighlighted afterwards if it is needed.
     */
    fun setContent(
        highlightIconRes: Int,
        normalIconRes: Int,
        textStr: String,
        emphasized: Boolean = false
    ) {
        this.highlightIconRes = highlightIconRes
        this.normalIconRes = normalIconRes
        this.text = textStr
        binding.contentIvIcon.setImageResource(normalIconRes)
        binding.contentTvText.setText(textStr)
        isEmphasized = emphasized
        // 设置强调样式（半透紫色背景）
        if (emphasized) {
            this.shape(cornerRadius = 10.dp(), solidColor = ColorUtils.parseColor("#99BBA3FF"))
            binding.contentTvText.alpha = 0.8f
        } else {
            // A non-emphasized call leaves whatever background was set before.
            binding.contentTvText.alpha = 1f
        }
    }

    fun isEmphasized(): Boolean = isEmphasized

    fun isHighlighted(): Boolean = isHighlighted

    // ---------------------- 外部调用方法 ----------------------
    // 设置为高光/选中状态
    fun setHighlighted(highlight: Boolean) {
        // Each branch overwrites the whole background, so the emphasis colour from setContent is
        // gone after any call.
        this.isHighlighted = highlight
        if (highlight) {
            // 高光图标 + 白色文字 + 主题色背景
            if (highlightIconRes != -1) binding.contentIvIcon.setImageResource(highlightIconRes)
            binding.contentTvText.setTextColor(Color.WHITE)
            // 主题色背景
            this.shape(cornerRadius = 10.dp(), solidColor = R.color.y0.resColor(context))
        } else {
            // 置灰图标 + 主题色文字 + 白色背景
            if (normalIconRes != -1) binding.contentIvIcon.setImageResource(normalIconRes)
            binding.contentTvText.setTextColor(R.color.y0.resColor(context))
            // 白色背景
            this.shape(cornerRadius = 10.dp(), solidColor = Color.WHITE)
        }
    }
}
