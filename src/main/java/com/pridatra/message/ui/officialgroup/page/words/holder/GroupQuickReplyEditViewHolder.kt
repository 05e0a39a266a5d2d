/*
 * Binds a quick-reply row in edit mode. It shows the entry's content and forwards taps on the
 * first icon as onSend and on the second icon as onEdit, each with the bound bean. The listener is
 * null until setListener is called, and taps are ignored until then.
 */
package com.pridatra.message.ui.officialgroup.page.words.holder

import android.view.ViewGroup
import com.pridatra.message.R
import com.pridatra.message.bean.GreetingOrHostRespBean
import com.pridatra.message.databinding.MessageGroupItemQuickReplyEditBinding
import hb.xadapter.XBaseViewHolder

class GroupQuickReplyEditViewHolder(parent: ViewGroup) :
    XBaseViewHolder<GreetingOrHostRespBean>(parent, R.layout.c3) {

    interface IQuickReplyListener {
        fun onSend(bean: GreetingOrHostRespBean)
        fun onEdit(bean: GreetingOrHostRespBean)
    }

    private val binding by lazy { MessageGroupItemQuickReplyEditBinding.bind(itemView) }
    private var listener: IQuickReplyListener? = null


    fun setListener(listener: IQuickReplyListener) {
        this.listener = listener
    }

    override fun onBindView(bean: GreetingOrHostRespBean?) {
        // A null bean leaves the row showing the previous binding's text and click handlers.
        bean ?: return
        binding.textView.text = bean.content
        // Each bind replaces the click handlers, so a recycled row reports the bean it was most
        // recently bound to.
        binding.firstIcon.setOnClickListener { listener?.onSend(bean) }
        binding.secondIcon.setOnClickListener { listener?.onEdit(bean) }
    }
}
