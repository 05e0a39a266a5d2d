/*
 * Inflates a fixed header row for a WordInfoBean list.
 */
package com.pridatra.message.ui.words.holders

import android.view.ViewGroup
import com.pridatra.message.R
import com.pridatra.message.bean.word.WordInfoBean
import hb.xadapter.XBaseViewHolder

class HeaderControllerViewHolder(parent: ViewGroup) :
    XBaseViewHolder<WordInfoBean>(parent, R.layout.message_words_header_controller_holder) {

    /**
     * Binding is a no-op, so every header row looks the same whatever bean it receives.
     */
    override fun bindData(bean: WordInfoBean?) {}
}
