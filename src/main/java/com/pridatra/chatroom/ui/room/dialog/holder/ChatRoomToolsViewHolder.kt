/*
 * Shows one tool entry with an icon and title, and for switch entries swaps the icon for a
 * selected mark when on. A click first passes a debounce check on a ClickMethodProxy that the
 * companion object shares across all instances. It then reaches the callback from setListener,
 * which receives the bound item and its current adapter position.
 */
package com.pridatra.chatroom.ui.room.dialog.holder

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.hb.hichat.proxy.ClickMethodProxy
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomMoreBean
import com.pridatra.chatroom.databinding.ChatroomItemToolsBinding
import com.sunyuan.debounce.lib.MethodHookParam
import hb.xadapter.XBaseViewHolder

class ChatRoomToolsViewHolder(parent: ViewGroup) :
    XBaseViewHolder<ChatRoomMoreBean>(parent, R.layout.chatroom_item_tools) {

    val binding by lazy { ChatroomItemToolsBinding.bind(itemView) }

    /**
     * Stays null until setListener is called; clicks before that are dropped.
     */
    private var listener: ((item: ChatRoomMoreBean, position: Int) -> Unit)? = null

    fun setListener(listener: (item: ChatRoomMoreBean, position: Int) -> Unit) {
        this.listener = listener
    }

    override fun onBindView(item: ChatRoomMoreBean?) {
        if (item != null) {
            binding.ivIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    item.drawableId
                )
            )
            binding.tvTitle.text = item.title
            if (item.type == 1) {//开关类型
                // ivIcon goes INVISIBLE rather than GONE, so it keeps its layout space while the
                // selected mark shows.
                if (item.isSelect) {
                    binding.ivSelected.visibility = View.VISIBLE
                    binding.ivIcon.visibility = View.INVISIBLE
                } else {
                    binding.ivSelected.visibility = View.GONE
                    binding.ivIcon.visibility = View.VISIBLE
                }
            } else {
                // Non-switch entries reset both views, since a recycled holder may have shown a
                // selected switch.
                binding.ivSelected.visibility = View.GONE
                binding.ivIcon.visibility = View.VISIBLE
            }
            binding.root.setOnClickListener {
                // The proxy is created on the first click by any instance and then shared. When
                // debounceOnClick returns true, the click is swallowed and the listener is not
                // called.
                if (clickProxy == null) {
                    clickProxy = ClickMethodProxy()
                }
                if (clickProxy!!.debounceOnClick(
                        MethodHookParam.create(
                            "com/pridatra/chatroom/ui/room/dialog/holder/ChatRoomToolsViewHolder",
                            "onBindView\$lambda\$2\$lambda\$1", arrayOf(
                                it
                            )
                        )
                    )
                ) {
                    return@setOnClickListener
                }
                listener?.invoke(item, bindingAdapterPosition)
            }
        }
    }

    companion object {
        @JvmField
        var clickProxy: ClickMethodProxy? = null
    }
}
