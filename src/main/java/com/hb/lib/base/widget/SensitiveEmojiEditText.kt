/*
 * Removes every string of the sensitive list from the text after each edit, then hands the text to
 * the listener. The removal runs inside afterTextChanged, so each delete calls the watcher again.
 * That nested pass runs the listener too, so the listener can hear one edit more than once.
 */
package com.hb.lib.base.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An input that keeps out the emoji of a sensitive list (the app config's): each one typed or
 * pasted is taken out again; the listener hears every change of the text.
 */
class SensitiveEmojiEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    fun interface ITextChangedListener {
        fun onTextChanged(editable: Editable?)
    }

    private var sensitiveList: List<String> = emptyList()
    private var textListener: ITextChangedListener? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    for (emoji in sensitiveList) {
                        // indexOf of an empty string is always 0 and deleting it changes nothing,
                        // so without this skip the loop would never end.
                        if (emoji.isEmpty()) continue
                        var index = s.indexOf(emoji)
                        while (index >= 0) {
                            s.delete(index, index + emoji.length)
                            // Searching again from the start also catches a match that the
                            // deletion itself forms: with "ab" listed, "aabb" loses "ab" at 1,
                            // leaving "ab", which is found at 0.
                            index = s.indexOf(emoji)
                        }
                    }
                }
                textListener?.onTextChanged(s)
            }
        })
    }

    fun setSensitiveList(list: List<String>?) {
        // Null clears the list; a new list applies from the next edit on, not to text already in
        // the field.
        sensitiveList = list.orEmpty()
    }

    fun setTextListener(listener: ITextChangedListener?) {
        textListener = listener
    }
}
