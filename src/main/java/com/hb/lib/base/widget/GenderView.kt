/*
 * Shows a small gender badge: an icon and an optional age number over a background picked from the
 * gender value, an alternate-style flag and the highlighted flag. The layout is inflated into the
 * view itself in init, and the lazily bound binding then reaches the icon and age views. Callers
 * choose one of three styling paths: applyGenderStyle (also reached through bindGender, setGender
 * and setGenderAge), applyGender, or the outlined applyCompactStyle; each hides the whole view for
 * a gender it does not recognise. resetLayoutParams, setAgeTextSize and setWidth adjust size
 * afterwards.
 */
package com.hb.lib.base.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.hb.base.R
import com.hb.base.databinding.LayoutGenderViewBinding
import com.hb.lib.base.extension.colorOf
import com.hb.lib.base.extension.dpToPixel
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.dpToPxFloat
import com.hb.lib.base.utils.SexTypeUtils
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.SizeUtils

class GenderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Bound lazily so the first access comes after init has inflated the child views into this
     * layout.
     */
    private val mBinding by lazy { LayoutGenderViewBinding.bind(this) }
    /**
     * Lets callers restyle the age text beyond what the apply methods set.
     */
    val ageTextView: TextView
        get() = mBinding.tvAge

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_gender_view, this, true)
        val hdp6 = dpToPx(6, context)
        setPaddingRelative(hdp6, 0, hdp6, 0)
        minHeight = dpToPx(16, context)
        if (isInEditMode) {
            // Only in the layout editor preview, so the empty badge is visible there.
            background = ContextCompat.getDrawable(context, R.drawable.bg_gender_male_alt)
        }
    }

    fun setIconVisible(visible: Boolean) {
        mBinding.ivGender.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Read by applyGender and applyGenderStyle when choosing the background; only highlight() sets
     * it, to true, and nothing in this class sets it back.
     */
    var highlighted = false

    /** The callers' other name for [bindGender]. */
    fun setGender(gender: String?, age: Int) = bindGender(gender, age)

    /** The room lists' name of [bindGender]. */
    fun setGenderAge(gender: String?, age: Int) = bindGender(gender, age)

    fun bindGender(gender: String?, age: Int) {
        applyGenderStyle(gender, age, false)
    }

    /**
     * Same flow as applyGenderStyle with the normal and highlight drawables and no alternate
     * style; it calls highlight() first, so highlighted is already true when the background is
     * chosen.
     */
    fun applyGender(gender: String?, age: Int) {
        highlight()
        when {
            SexTypeUtils.isMale(gender) -> {
                visibility = View.VISIBLE
                mBinding.ivGender.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_gender_male))
                background = if (highlighted) {
                    ContextCompat.getDrawable(context, R.drawable.bg_gender_male_highlight)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.bg_gender_male_normal)
                }
            }
            SexTypeUtils.isFemale(gender) -> {
                visibility = View.VISIBLE
                mBinding.ivGender.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_gender_female))
                background = if (highlighted) {
                    ContextCompat.getDrawable(context, R.drawable.bg_gender_female_highlight)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.bg_gender_female_normal)
                }
            }
            else -> {
                // A null or unrecognised gender hides the badge and returns before the age view is
                // touched, so the age text keeps its previous value.
                visibility = View.GONE
                return
            }
        }

        // Only positive ages are shown: age 23 shows "23", age 0 leaves just the icon.
        if (age > 0) {
            mBinding.tvAge.visibility = View.VISIBLE
            mBinding.tvAge.text = age.toString()
        } else {
            mBinding.tvAge.visibility = View.GONE
        }
    }

    /**
     * 紧凑型UI
     */
    fun applyCompactStyle(gender: String?, age: Int, altStyle: Boolean = false) {
        // Only the literal strings "1" and "2" get the compact form; null or any other value hides
        // the view.
        if ("1" == gender || "2" == gender) {

            if (altStyle) {
                // Transparent fill with a 1dp stroke; the 100dp radius is more than half the 16dp
                // minimum height, so the ends are fully rounded.
                setShapeBackground(
                    radius = dpToPxFloat(100),
                    solidColor = 0,
                    strokeColor = colorOf(com.pridatra.resource.R.color.gender_stroke_alt, context),
                    strokeWidth = dpToPx(1, context)
                )
            } else {
                setShapeBackground(
                    radius = dpToPxFloat(100),
                    solidColor = 0,
                    strokeColor = colorOf(hb.xstyle.R.color.gender_stroke, context),
                    strokeWidth = dpToPx(1, context)
                )
            }
            minimumHeight = dpToPixel(16)
            setPaddingRelative(dpToPx(4, context), 0, dpToPx(4, context), 0)
            // Shrinks the icon to 6dp square; the other apply methods do not restore its size.
            mBinding.ivGender.updateLayoutParams {
                width = dpToPx(6, context)
                height = dpToPx(6, context)
            }
            when {
                SexTypeUtils.isMale(gender) -> {
                    mBinding.ivGender.setImageResource(R.drawable.ic_gender_male_compact)
                }
                SexTypeUtils.isFemale(gender) -> {
                    mBinding.ivGender.setImageResource(R.drawable.ic_gender_female_compact)
                }
            }

            if (age > 0) {
                mBinding.tvAge.visibility = View.VISIBLE
                if (altStyle) {
                    mBinding.tvAge.setTextColor(Color.WHITE)
                } else {
                    mBinding.tvAge.setTextColor(colorOf(hb.xstyle.R.color.gender_age_text, context))
                }
                mBinding.tvAge.typeface = Typeface.DEFAULT
                mBinding.tvAge.text = age.toString()
            } else {
                mBinding.tvAge.visibility = View.GONE
            }
            visible()
        } else {
            gone()
        }
    }

    /**
     * Main styling path: for male or female it shows the view and the matching icon, then uses the
     * alternate drawable when altStyle is true whatever highlighted says, otherwise the highlight
     * or plain drawable.
     */
    fun applyGenderStyle(gender: String?, age: Int, altStyle: Boolean = false) {
        when {
            SexTypeUtils.isMale(gender) -> {
                visibility = View.VISIBLE
                mBinding.ivGender.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_gender_male))
                background = if (altStyle) {
                    ContextCompat.getDrawable(context, R.drawable.bg_gender_male_alt)
                } else {
                    if (highlighted) {
                        ContextCompat.getDrawable(context, R.drawable.bg_gender_male_highlight)
                    } else {
                        ContextCompat.getDrawable(context, R.drawable.bg_gender_male)
                    }
                }
            }
            SexTypeUtils.isFemale(gender) -> {
                visibility = View.VISIBLE
                mBinding.ivGender.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_gender_female))
                background = if (altStyle) {
                    ContextCompat.getDrawable(context, R.drawable.bg_gender_female_alt)
                } else {
                    if (highlighted) {
                        ContextCompat.getDrawable(context, R.drawable.bg_gender_female_highlight)
                    } else {
                        ContextCompat.getDrawable(context, R.drawable.bg_gender_female)
                    }
                }
            }
            else -> {
                visibility = View.GONE
                return
            }
        }

        if (age > 0) {
            mBinding.tvAge.visibility = View.VISIBLE
            mBinding.tvAge.text = age.toString()
        } else {
            mBinding.tvAge.visibility = View.GONE
        }
    }

    /**
     * Tighter layout: 4dp side padding, no gap after the icon, 9sp age text and a 12dp minimum
     * height.
     */
    fun resetLayoutParams() {
        val hPadding = dpToPixel(4)
        setPaddingRelative(hPadding, 0, hPadding, 0)
        mBinding.ivGender.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            marginEnd = 0
        }
        mBinding.tvAge.textSize = 9f
        minHeight = SizeUtils.dp2px(12f)
    }

    /**
     * Returns this for chaining, e.g. view.highlight().bindGender(gender, age); it must run before
     * the apply call to change the background.
     */
    fun highlight(): GenderView {
        highlighted = true
        return this
    }

    fun setAgeTextSize(size: Float) {
        mBinding.tvAge.textSize = size
    }

    /**
     * Takes the width in dp; assigning layoutParams back makes the view lay out again. Does
     * nothing while the view has no layout params.
     */
    fun setWidth(width: Float) {
        layoutParams?.apply {
            this.width = SizeUtils.dp2px(width)
            layoutParams = this
        }
    }

}
