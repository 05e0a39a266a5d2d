/*
 * EditText whose content and hint can come from string resources resolved by
 * StringResourceManager, either from the dynamicText and dynamicHint attributes at construction or
 * through setEditText and setHintText. setInputLimit adds a weighted length limit that runs as an
 * InputFilter on every edit.
 */
package com.hb.lib.widget

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import com.hb.base.R
import com.hb.lib.widget.utils.StringResourceManager

/**
 * 支持多语言动态设置文本的EditText控件
 * 该控件可以在XML布局中直接使用@string资源，也可以通过代码动态设置文本
 */
class DynamicEditTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {


    fun setEditText(@StringRes resId: Int) {
        setText(StringResourceManager.instance
            .getLocalizedStringWithDefault(context, resId))
    }


    /**
     * Takes at most [maxLength] characters; [countDoubleWidth]: a character outside Latin-1 counts
     * as two; [ignoreSpaces]: spaces do not count.
     */
    fun setInputLimit(maxLength: Int, countDoubleWidth: Boolean, ignoreSpaces: Boolean) {
        fun weight(c: Char): Int = when {
            ignoreSpaces && c == ' ' -> 0
            countDoubleWidth && c.code > 0xFF -> 2
            else -> 1
        }
        // Assigning filters replaces the whole array, so any filter set earlier, such as one from
        // android:maxLength, no longer applies.
        filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            var used = 0
            // Adds up the weight of the text that survives the edit, skipping the range
            // dstart..dend that the new input replaces.
            for (i in dest.indices) if (i < dstart || i >= dend) used += weight(dest[i])
            var keep = start
            // Accepts source characters in order until the next one would pass maxLength. For
            // example, with maxLength 5, countDoubleWidth on, dest "ab" and source "中文c": used
            // starts at 2 and becomes 4 after 中, and 文 would make it 6, so only "中" is kept.
            while (keep < end && used + weight(source[keep]) <= maxLength) {
                used += weight(source[keep])
                keep++
            }
            // Returning null keeps the whole input unchanged. Otherwise the accepted prefix is
            // returned, and it is empty when the remaining text already fills the limit.
            if (keep == end) null else source.subSequence(start, keep)
        })
    }

    fun setHintText(@StringRes resId: Int) {
        hint = StringResourceManager.instance
            .getLocalizedStringWithDefault(context, resId)
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.DynamicEditTextView)
            .apply {
                getResourceId(R.styleable.DynamicEditTextView_dynamicText, 0)
                    .takeIf { it != 0 }
                    ?.also { textResId ->
                        setText(if (isInEditMode) {
                            // 编辑器中显示默认文本
                            context.getString(textResId)
                        } else {
                            // 运行时使用多语言
                            StringResourceManager.instance
                                .getLocalizedStringWithDefault(context, textResId)
                        })
                    }
                getResourceId(R.styleable.DynamicEditTextView_dynamicHint, 0)
                    .takeIf { it != 0 }
                    ?.also { hintTextResId ->
                        hint = if (isInEditMode) {
                            context.getString(hintTextResId)
                        } else {
                            StringResourceManager.instance
                                .getLocalizedStringWithDefault(context, hintTextResId)
                        }
                    }
                recycle()
            }
    }

}
