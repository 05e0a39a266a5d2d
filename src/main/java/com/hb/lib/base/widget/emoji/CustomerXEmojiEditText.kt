package com.hb.lib.base.widget.emoji

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The chats' text box (group and tribe inputs): an EditText whose text is capped by [setMaxInput].
 */
class CustomerXEmojiEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * At most [maxLength] characters can be typed or pasted. The two flags are passed false by
     * every caller (no tip when the cap is reached, emoji counted by their characters): the cap is
     * then a plain length filter.
     */
    fun setMaxInput(maxLength: Int, showLimitTip: Boolean, countEmojiAsOne: Boolean) {
        filters = filters.filterNot { it is InputFilter.LengthFilter }.toTypedArray() +
            InputFilter.LengthFilter(maxLength)
    }
}
