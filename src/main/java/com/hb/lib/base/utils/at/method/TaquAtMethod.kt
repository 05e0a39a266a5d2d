package com.hb.lib.base.utils.at.method

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.hb.lib.base.utils.at.model.AtUserBean

/**
 * How an input writes its @-mentions: "@name" in the colour [colorRes] (bound to the input's
 * [EditText] by [bind]).
 */
class TaquAtMethod(@ColorRes private val colorRes: Int) {

    private var editText: EditText? = null

    fun bind(editText: EditText) {
        this.editText = editText
    }

    /** The mention of [user] as it goes into the input. */
    fun formatAt(user: AtUserBean): CharSequence {
        val text = SpannableString("@" + user.nickname)
        val context = editText?.context ?: return text
        text.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }
}
