/*
 * Shows up to two certification markers, the icon mIcPersonCert and the text tag mTvRealCert. The
 * XML attributes are read once in init: showRealTag (default true) sets the text tag's first
 * visibility, and largeStyle (default false) shrinks both markers to 16dp high, with the text tag
 * 40dp wide. setUpdateCertInfo then decides the visibility of the whole view and both markers from
 * the auth flags, whatever showRealTag holds. setShowRealTag changes only the text tag.
 */
package com.hb.lib.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.hb.base.R
import com.hb.base.databinding.BaseCertificationTagViewBinding
import com.hb.lib.base.bean.MineUserAuthInfoBean
import com.hb.lib.widget.DynamicHbTextView
import unnamed.dpToPx

// Displays real-name/avatar certification tags with optional large style sizing
class BaseCertificationTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Updated by setShowRealTag but not read by setUpdateCertInfo.
     */
    private var showRealTag: Boolean = false
    private var largeStyle: Boolean = false

    /**
     * Inflates the layout into this view while properties initialize, before init runs, so init
     * can use the binding.
     */
    private val binding: BaseCertificationTagViewBinding = BaseCertificationTagViewBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseCertificationTagView)
        showRealTag = typedArray.getBoolean(R.styleable.BaseCertificationTagView_showRealTag, true)
        largeStyle = typedArray.getBoolean(R.styleable.BaseCertificationTagView_largeStyle, false)
        typedArray.recycle()

        // In the layout editor preview the layout is inflated again and the tag is found by id; at
        // runtime the binding is used.
        if (isInEditMode) {
            val root = LayoutInflater.from(context).inflate(R.layout.base_certification_tag_view, this, true)
            root.findViewById<DynamicHbTextView>(R.id.mTvRealCert)?.visibility = if (showRealTag) VISIBLE else GONE
        } else {
            binding.mTvRealCert.visibility = if (showRealTag) VISIBLE else GONE
        }

        if (largeStyle) {
            // 16dp is converted to pixels and truncated, for example 32 px at density 2.0.
            val dimen = 16f.dpToPx().toInt()
            binding.mIcPersonCert.layoutParams = binding.mIcPersonCert.layoutParams.apply {
                width = dimen
                height = dimen
            }
            binding.mTvRealCert.layoutParams = binding.mTvRealCert.layoutParams.apply {
                height = dimen
                width = 40f.dpToPx().toInt()
            }
            // Leaves 16dp of start padding, the same size as the icon.
            binding.mTvRealCert.setPaddingRelative(16f.dpToPx().toInt(), 0, 0, 0)
            binding.mTvRealCert.textSize = 10f
        }
    }

    /**
     * Changes only the text tag; if setUpdateCertInfo hid the whole view, the tag stays unseen.
     */
    fun setShowRealTag(showRealTag: Boolean) {
        this.showRealTag = showRealTag
        binding.mTvRealCert.visibility = if (showRealTag) VISIBLE else GONE
    }

    fun setUpdateCertInfo(info: MineUserAuthInfoBean?) {
        // A null info hides both markers and the view itself.
        if (info == null) {
            binding.mTvRealCert.visibility = GONE
            binding.mIcPersonCert.visibility = GONE
            visibility = GONE
            return
        }
        // Avatar certification wins and shows both markers; "== true" treats a null flag as false.
        if (info.isDisplayAvatarAuth == true && info.isAvatarAuth == true) {
            visibility = VISIBLE
            binding.mTvRealCert.visibility = VISIBLE
            binding.mIcPersonCert.visibility = VISIBLE
        } else if (info.isDisplayLivenessAuth == true && info.isLivenessAuth == true) {
            visibility = VISIBLE
            binding.mIcPersonCert.visibility = VISIBLE
            binding.mTvRealCert.visibility = GONE
        } else {
            binding.mTvRealCert.visibility = GONE
            binding.mIcPersonCert.visibility = GONE
            visibility = GONE
        }
    }
}
