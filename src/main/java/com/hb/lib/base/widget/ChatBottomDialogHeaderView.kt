/*
 * A chat bottom-dialog header that inflates its own layout into itself and, once in init, applies
 * XML attributes for title, subtitle, left and right icons, divider and an optional rounded top
 * background. After that, callers reach the child views through the accessors or change them
 * through the setters. All of these share one binding that is created on first use, after the
 * layout is inflated. The subtitle and icons are only ever made visible here, never hidden again.
 */
package com.hb.lib.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.hb.base.R
import com.hb.base.databinding.LayoutChatBottomDialogHeaderBinding
import com.hb.lib.widget.DynamicTextView

import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.lazyInit
import hb.kotlin_extension.visible
import hb.utils.StringUtils

class ChatBottomDialogHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * The binding is created on first access by binding this view's already-inflated children, so
     * nothing may read it before the inflate in init; every accessor and setter uses this one
     * instance.
     */
    private val bindingLazy =
        lazyInit { LayoutChatBottomDialogHeaderBinding.bind(this) }
    private val binding get() = bindingLazy.value

    /** The header's title text. */
    val titleView: android.widget.TextView get() = binding.tvTitle

    init {
        // Passing attachToRoot = true makes the layout's views children of this ConstraintLayout,
        // which is what bind(this) expects.
        LayoutInflater.from(context).inflate(R.layout.layout_chat_bottom_dialog_header, this, true)

        // When built from code, attrs is null and the array yields null strings, null drawables
        // and false booleans, so every branch below is skipped and only the divider gets hidden.
        val array = context.obtainStyledAttributes(attrs, R.styleable.ChatBottomDialogHeaderView)
        try {
            val title = array.getString(R.styleable.ChatBottomDialogHeaderView_title)
            val subTitle = array.getString(R.styleable.ChatBottomDialogHeaderView_subTitle)
            val divider = array.getBoolean(R.styleable.ChatBottomDialogHeaderView_divider, false)
            val isCorner = array.getBoolean(R.styleable.ChatBottomDialogHeaderView_isCorner, false)
            val leftIcon = array.getDrawable(R.styleable.ChatBottomDialogHeaderView_leftIcon)
            val rightIcon = array.getDrawable(R.styleable.ChatBottomDialogHeaderView_rightIcon)

            // Only the top-left and top-right corners get the dialog radius, on a white fill, so
            // the header can sit on top of a sheet whose lower edge stays square.
            if (isCorner) {
                val bg = ContextCompat.getColor(context, android.R.color.white)
                val radius = resources.getDimension(R.dimen.dialog_corner_radius)
                binding.root.setShapeBackground(cornerLT = radius, cornerRT = radius, bgColor = bg)
            }

            // An absent or empty title keeps whatever text the layout gives tvTitle.
            if (StringUtils.isNotEmpty(title)) {
                binding.tvTitle.text = title
            }

            if (StringUtils.isNotEmpty(subTitle)) {
                binding.tvSubTitle.visible()
                binding.tvSubTitle.text = subTitle
            }

            if (leftIcon != null) {
                binding.ivLeft.visible()
                binding.ivLeft.setImageDrawable(leftIcon)
            }

            if (rightIcon != null) {
                binding.ivRight.visible()
                binding.ivRight.setImageDrawable(rightIcon)
            }

            // This is the only element set in both cases: with no divider attribute it defaults to
            // false, so the divider is hidden.
            binding.viewDivider.visibility = if (divider) VISIBLE else GONE

        } catch (e: Exception) {
            // A failure while applying attributes is only printed, so the steps before it stay
            // applied and the rest keep their layout defaults; recycle still runs.
            e.printStackTrace()
        } finally {
            array.recycle()
        }
    }

    fun getTitleView(): DynamicTextView = binding.tvTitle

    val subTitleView: DynamicTextView get() = binding.tvSubTitle

    fun getLeftImageView(): AppCompatImageView = binding.ivLeft

    val rightImageView: AppCompatImageView get() = binding.ivRight

    fun getDividerView(): DynamicTextView = binding.viewDivider

    fun setTitle(title: CharSequence?) {
        binding.tvTitle.text = title
    }

    fun setSubTitle(subTitle: CharSequence?) {
        // A null or empty value leaves the subtitle's current text and visibility unchanged rather
        // than hiding it.
        if (!subTitle.isNullOrEmpty()) {
            binding.tvSubTitle.visible()
            binding.tvSubTitle.text = subTitle
        }
    }

    fun setDividerVisible(visible: Boolean) {
        binding.viewDivider.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Setting a listener also shows the icon, so it works as a tap target even without a leftIcon
     * attribute.
     */
    fun setLeftClickListener(l: View.OnClickListener) {
        binding.ivLeft.visible()
        binding.ivLeft.setOnClickListener(l)
    }

    fun setRightClickListener(l: View.OnClickListener) {
        binding.ivRight.visible()
        binding.ivRight.setOnClickListener(l)
    }
}
