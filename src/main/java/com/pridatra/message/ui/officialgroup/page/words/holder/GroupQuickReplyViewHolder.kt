/*
 * Binds a selectable quick-reply row. It shows the content, outlines the text when isChecked is
 * set, and reports taps through a lambda that receives the row's adapter position.
 */
package com.pridatra.message.ui.officialgroup.page.words.holder

import android.view.ViewGroup
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.resColor
import com.pridatra.message.R
import com.pridatra.message.bean.GreetingOrHostRespBean
import com.pridatra.message.databinding.MessageGroupItemQuickReplyBinding
import hb.drawable.shape.extend.shape
import hb.xadapter.XBaseViewHolder

class GroupQuickReplyViewHolder(parent: ViewGroup) :
    XBaseViewHolder<GreetingOrHostRespBean>(parent, R.layout.b3) {

    private val binding by lazy { MessageGroupItemQuickReplyBinding.bind(itemView) }
    /**
     * Receives a position, not the bean, so the caller must look up the item by that index.
     */
    private var listener:((Int)->Unit)? = null




    fun setListener(listener:(Int)->Unit){
        this.listener = listener
    }

    override fun onBindView(bean: GreetingOrHostRespBean?) {
        bean?:return
        binding.textView.text = bean.content

        // Both branches use the same 8dp radius and d0 fill; only a checked row adds a 1px-per-dp
        // y0 stroke.
        if(bean.isChecked){
           binding.textView.shape(
               cornerRadius = 8.dp,
               solidColor = hb.xstyle.R.color.d0.resColor(itemView.context),
               strokeColor = hb.xstyle.R.color.y0.resColor(itemView.context),
               strokeWidth = 1.dpToPx(itemView.context)
           )
        }else{
            // The shape is reapplied without a stroke so that a recycled row that was checked
            // before loses its outline.
            binding.textView.shape(
                cornerRadius = 8.dp,
                solidColor = hb.xstyle.R.color.d0.resColor(itemView.context)
            )
            
        }
        // The position is read when the tap happens, not at bind time, so it follows later moves;
        // it can be NO_POSITION (-1) if the row is no longer bound.
        binding.root.setOnClickListener { listener?.invoke(bindingAdapterPosition) }

    }

}
