/*
 * A form row with a label and a value, both taken from XML attributes when the view is inflated.
 * setValue replaces the value text, stores an opaque tag for the caller, and on its first call
 * switches the value to bold text in the primary text colour. Before that first call, the value
 * keeps the styling from the layout.
 */
package com.hb.lib.base.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.hb.base.databinding.BaseChooseFormViewBinding

import hb.xstyle.R

class ChooseFormView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Bound eagerly, right after the inflate in init, so it is always ready for setValue.
     */
    private val binding: BaseChooseFormViewBinding

    /**
     * Stays true until the first setValue, and guards the one-time style switch.
     */
    private var firstBind = true

    /**
     * Holds whatever tag the last setValue passed; calling setValue without one resets it to null.
     */
    var valueData: Any? = null


    init {
        LayoutInflater.from(context).inflate(com.hb.base.R.layout.base_choose_form_view, this, true)
        binding = BaseChooseFormViewBinding.bind(this)

        val typedArray = context.obtainStyledAttributes(attrs, com.hb.base.R.styleable.ChooseFormView)
        try {
            // Missing attributes become empty strings, so both text views are always set.
            val label = typedArray.getString(com.hb.base.R.styleable.ChooseFormView_label) ?: ""
            val value = typedArray.getString(com.hb.base.R.styleable.ChooseFormView_value) ?: ""

            binding.tvLabel.text = label
            binding.tvValue.text = value
        } finally {
            typedArray.recycle()
        }
    }

    fun setValue(value: String, valueTag: Any? = null) {
        valueData = valueTag
        binding.tvValue.text = value
        // The style switch happens only once; later calls change just the text and tag, and
        // nothing reverts the style.
        if (firstBind) {
            binding.tvValue.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            binding.tvValue.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
            firstBind = false
        }
    }
}
