/*
 * Builds a settings row by inflating a layout into this ConstraintLayout and filling its title and
 * subtitle from XML attributes: two string resource IDs and one literal title. At runtime the
 * texts go through the lazily bound view binding with setDynamicText. In the layout editor the
 * views are looked up by ID and set with plain setText instead. setSubTitle can replace the
 * subtitle afterwards.
 */
package com.pridatra.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.hb.lib.widget.DynamicTextView
import com.pridatra.mine.R
import com.pridatra.mine.databinding.MineViewSetUpBinding
import hb.utils.StringUtils

class MineSetUpView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Bound lazily to this view, so it is valid only after init has inflated the layout into it.
     */
    private val binding: MineViewSetUpBinding by lazy { MineViewSetUpBinding.bind(this) }

    init {
        LayoutInflater.from(context).inflate(R.layout.W2, this, true)
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.l)
        val titleId = typedArray.getResourceId(R.styleable.n, 0)
        val subTitleId = typedArray.getResourceId(R.styleable.m, 0)
        val title = typedArray.getString(R.styleable.o)
        typedArray.recycle()

        if (!this.isInEditMode) {
            if (titleId != 0) {
                binding.tvTitle.setDynamicText(titleId)
            }
            if (subTitleId != 0) {
                binding.tvSubTitle.setDynamicText(subTitleId)
            }
            // Applied after the resource ID, so a non-empty literal title wins over titleId.
            if (StringUtils.isNotEmpty(title)) binding.tvTitle.text = title

        } else {
            findViewById<DynamicTextView>(R.id.Eg)!!.apply {
                if (titleId != 0) setText(titleId)
                if (StringUtils.isNotEmpty(title)) text = title
            }
            findViewById<DynamicTextView>(R.id.Cg)!!.apply {
                if (subTitleId != 0) setText(subTitleId)
            }
        }
    }

    fun setSubTitle(subTitle: String) {
        binding.tvSubTitle.text = subTitle
    }
}
