/*
 * Binds a language choice row: the title goes into the text view and a trailing selected or
 * unselected icon marks whether the item's language code equals the current chat language code.
 */
package com.pridatra.mine.ui.setting.holder

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hb.lib.base.bean.LanguageBean
import com.hb.lib.base.utils.ChatLanguageHelper
import com.pridatra.mine.R
import hb.xadapter.XBaseViewHolder

class MineLanguageInfoViewHolder(parent: ViewGroup) : XBaseViewHolder<LanguageBean>(parent,R.layout.mine_language_list_item) {

    val textView: TextView = itemView.findViewById<TextView>(R.id.tv_language)!!

    override fun onBindView(t: LanguageBean?) {
        t?.let {
            // TextUtils.equals counts two nulls as equal, so an item with no language matches when
            // no current code is set either.
            val drawable = if (TextUtils.equals(ChatLanguageHelper.languageCode, t.language)) {
                ContextCompat.getDrawable(textView.context, R.drawable.livepay_selected)
            } else {
                ContextCompat.getDrawable(textView.context, R.drawable.livepay_unselected)
            }
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
            textView.text = t.title
        }?: run {
            textView.text = ""
        }
    }
}
