package com.hb.lib.base.utils.at

import android.content.Context
import android.text.Editable
import android.text.TextWatcher

/**
 * The @-mention watcher of an input: an "@" the user types (one character added) calls
 * [onMentionInput], where the page opens its member picker.
 */
open class MentionTextWatcher(val context: Context) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (count == 1 && s?.getOrNull(start) == '@') {
            onMentionInput()
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    /** An "@" was typed. */
    open fun onMentionInput() {}
}
