/*
 * Configures itself in init as a numeric password field capped at four characters. A TextWatcher
 * reports the whole text after each change to a single optional listener.
 */
package com.pridatra.common.api.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The digit field of a locked room's password (4 digits): each change of the text is reported to
 * the listener set with [setInputListener].
 */
class PasswordInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    private var inputListener: ((String) -> Unit)? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        // LengthFilter trims input to what fits, so pasting 12345 into an empty field leaves 1234.
        filters = arrayOf(InputFilter.LengthFilter(4))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is reported as an empty string. Changes made before a listener
                // is set are not reported, and programmatic setText calls are reported too.
                inputListener?.invoke(s?.toString() ?: "")
            }
        })
    }

    fun setInputListener(listener: (String) -> Unit) {
        // Replaces any earlier listener, since only one is kept.
        inputListener = listener
    }
}
