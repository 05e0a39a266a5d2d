/*
 * Shows a blurred photo under a tip label and a mask view, restyled by updateState for one of two
 * modes. In card mode the tip gets a fixed icon and text plus 48dp side margins, and the image
 * loads without cropping. Otherwise the image is center-cropped with rounded corners whose small
 * top corner depends on isEven. The state is stored as a keyed tag and picks clickability, tip
 * icon and mask background. resetImage, showTip and hideTip act on the same two child views
 * without changing the stored state.
 */
package com.pridatra.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.hb.lib.base.extension.loadImage
import com.pridatra.message.R
import com.pridatra.message.databinding.MessageViewPrivacyPhotoLayoutBinding
import hb.kotlin_extension.invisible
import hb.kotlin_extension.setDrawableLeft
import hb.kotlin_extension.visible
import hb.utils.SizeUtils

class PrivacyPhotoLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved on first use, which is after init has inflated the children into this view; bind
     * looks those children up, so it must not run earlier.
     */
    private val binding by lazy { MessageViewPrivacyPhotoLayoutBinding.bind(this) }

    /**
     * Pixel radii for non-card mode: all corners use the large one except one top corner, which
     * uses the small one.
     */
    private val largeCornerRadius = SizeUtils.dpToPx(20f).toFloat()
    private val smallCornerRadius = SizeUtils.dpToPx(4f).toFloat()

    init {
        // attachToRoot is true, so the inflated children become direct children of this
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.n5, this, true)
    }

    /**
     * In card mode state and isEven are not read and no tag is written.
     */
    fun updateState(isCard: Boolean, state: Int, isEven: Boolean = true) {
        if (isCard) {
            binding.tip.apply {
                setDrawableLeft(R.drawable.w5, drawablePadding = SizeUtils.dpToPx(2f))
                setText(hb.hwsj.module_str.R.string.mE)
            }
            // Margins are applied only when the params are FrameLayout.LayoutParams; assigning
            // them back makes the view lay out again.
            binding.tip.layoutParams?.let { layoutParams ->
                if (layoutParams is FrameLayout.LayoutParams) {
                    val m48 = SizeUtils.dpToPx(48f)
                    layoutParams.leftMargin = m48
                    layoutParams.rightMargin = m48
                    binding.tip.layoutParams = layoutParams
                }
            }
            binding.image.loadImage(
                isBlurTran = true,
                isCenterCrop = false,
                placeholder = R.drawable.z5
            )
        } else {
            binding.image.loadImage(
                isBlurTran = true,
                isCenterCrop = false,
                placeholder = R.drawable.A5,
                requestOptions = RequestOptions().transform(
                    CenterCrop(),
                    if (isEven) {
                        // Glide takes the radii as top-left, top-right, bottom-right, bottom-left,
                        // so even items get a small top-right corner.
                        GranularRoundedCorners(
                            largeCornerRadius, smallCornerRadius,
                            largeCornerRadius, largeCornerRadius
                        )

                    } else {
                        // Odd items get the small corner at top-left instead.
                        GranularRoundedCorners(
                            smallCornerRadius, largeCornerRadius,
                            largeCornerRadius, largeCornerRadius
                        )
                    }
                )
            )
            // Any value is stored, including unknown ones, and can be read back with getTag using
            // the same key.
            setTag(R.layout.n5, state)
            // STATE_DEFAULT has no branch of its own and takes the else branch, as does any
            // unknown value.
            when (state) {
                STATE_ACTIVE -> {
                    isClickable = true
                    binding.tip.apply {
                        setDrawableLeft(R.drawable.u5, drawablePadding = SizeUtils.dpToPx(2f))
                        setText(hb.hwsj.module_str.R.string.VE)
                        setTextColor(ContextCompat.getColor(context, hb.xstyle.R.color.X1))
                    }
                    // The mask is selected for odd items and not selected for even ones.
                    binding.maskView.isSelected = !isEven
                    binding.maskView.setBackgroundResource(R.drawable.y5)
                }
                STATE_DISABLED -> {
                    isClickable = false
                    binding.tip.apply {
                        setDrawableLeft(R.drawable.t5, drawablePadding = SizeUtils.dpToPx(2f))
                        setText(hb.hwsj.module_str.R.string.RA)
                        setTextColor(ContextCompat.getColor(context, hb.xstyle.R.color.X1))
                    }
                    // Only this branch sets the layout's own selected flag; the other branches
                    // leave whatever value it already had.
                    isSelected = !isEven
                    binding.maskView.isSelected = !isEven
                    binding.maskView.setBackgroundResource(R.drawable.x5)
                }
                else -> {
                    isClickable = true
                    binding.tip.apply {
                        setDrawableLeft(R.drawable.v5, drawablePadding = SizeUtils.dpToPx(2f))
                        setText(hb.hwsj.module_str.R.string.VE)
                        setTextColor(ContextCompat.getColor(context, hb.xstyle.R.color.X1))
                    }
                    binding.maskView.isSelected = !isEven
                    binding.maskView.setBackgroundResource(R.drawable.y5)
                }
            }
        }
    }

    /**
     * Passes only the card-mode placeholder; every other loadImage argument keeps its default.
     */
    fun resetImage() {
        binding.image.loadImage(placeholder = R.drawable.z5)
    }

    fun showTip() {
        binding.tip.visible()
    }

    fun hideTip() {
        binding.tip.invisible()
    }

    /**
     * Values for updateState's state argument.
     */
    companion object {
        const val STATE_DEFAULT = 1
        const val STATE_ACTIVE = 2
        const val STATE_DISABLED = 3
    }
}
