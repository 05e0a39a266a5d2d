package com.hb.lib.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A text box with its length counter under it ("count/max", the count alone while no max is
 * set): the input is cut at the max length, and each change reports the text and its length to
 * the count listener.
 */
class EditTextCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val editText: EditText = EditText(context)
    private val countText = TextView(context).apply { gravity = Gravity.END }
    private var maxLength = 0
    private var minCount = 0
    private var countChangeListener: ((text: String, textLength: Int) -> Unit)? = null

    init {
        orientation = VERTICAL
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(countText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                updateCount(text.length)
                countChangeListener?.invoke(text, text.length)
            }
        })
    }

    fun setHintText(hint: String) {
        editText.hint = hint
    }

    fun setMaxLength(max: Int) {
        maxLength = max
        editText.filters = arrayOf(InputFilter.LengthFilter(max))
        updateCount(editText.text.length)
    }

    /** The edit box grows with its text up to [maxHeight] px, then scrolls. */
    fun setEditTextMaxHeight(maxHeight: Int) {
        editText.maxHeight = maxHeight
    }

    fun updateCount(count: Int) {
        countText.text = if (maxLength > 0) "$count/$maxLength" else "$count"
    }

    fun setCountChangeListener(listener: (text: String, textLength: Int) -> Unit) {
        countChangeListener = listener
    }

    /** The text typed so far. */
    val editTextString: String
        get() = editText.text.toString()

    /** The length of the text typed so far. */
    fun getTextCount(): Int = editText.text.length

    /** The hint's colour, a colour resource. */
    fun setHintTextColor(colorRes: Int) {
        editText.setHintTextColor(androidx.core.content.ContextCompat.getColor(context, colorRes))
    }

    /** The fewest characters the caller asks for (the counter shows typed/max either way). */
    fun setMinCount(min: Int) {
        minCount = min
    }
}
