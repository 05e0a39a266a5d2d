/*
 * Binds one search result row: the avatar, the nickname, a room id view built from the formatted
 * party id and its beautiful-number fields, and a status label. The label shows either a gradient
 * in-party pill or the last open time. The room id styling and the two gradient colors are
 * resolved once in init and reused on every bind. A row tap passes the bound bean to the callback
 * given to setOnItemClickListener.
 */
package com.pridatra.chatroom.ui.search.holder

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.hb.lib.base.extension.dpToPxFloat
import com.hb.lib.base.extension.formatResString
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomSearchResultBean
import com.pridatra.chatroom.databinding.ChatroomSearchListItemBinding
import hb.drawable.shape.extend.setShapeBackground
import hb.xadapter.XBaseViewHolder

class ChatRoomSearchResultViewHolder(parent: ViewGroup) :
    XBaseViewHolder<ChatRoomSearchResultBean>(parent, R.layout.a5) {
    private val binding = ChatroomSearchListItemBinding.bind(itemView)
    private var listener: ((ChatRoomSearchResultBean) -> Unit)? = null
    /**
     * The two gradient colors are filled once in init and passed to setShapeBackground for every
     * in-party bind of this holder.
     */
    val colors = IntArray(2)//定义一个大小为2的数组
    init {
        binding.viewRoomId.setIdSize(12f)
        binding.viewRoomId.setPagCanPlay(false)
        binding.viewRoomId.setIdColor(ContextCompat.getColor(itemView.context, hb.xstyle.R.color.C1))
        colors[0] = (ContextCompat.getColor(itemView.context, hb.xstyle.R.color.l1))
        colors[1] = (ContextCompat.getColor(itemView.context, hb.xstyle.R.color.H0))
    }

    fun setOnItemClickListener(i: (ChatRoomSearchResultBean) -> Unit) {
        listener = i
    }

    override fun onBindView(bean: ChatRoomSearchResultBean?) {
        bean?.apply {
            binding.ivAvatar.loadImage(bean.completeAvatarUrl)
            binding.tvName.text = bean.roomNickName
            // The numeric partyId is turned into a string and placed into the Fq string resource
            // template before it is shown.
            val partyId = hb.hwsj.module_str.R.string.Fq.formatResString(
                itemView.context,
                bean.partyId.toString()
            )
            // Null beautiful-number strings are replaced with empty strings, and the effect value
            // is passed through unchanged.
            binding.viewRoomId.bindRoomId(
                partyId,
                bean.beautifulNumber ?: "",
                bean.beautifulNumberFrame ?: "",
                bean.beautifulNumberIcon ?: "",
                bean.beautifulNumberEffect
            )
            // Both branches set the background, text color and text, so a recycled row never keeps
            // the pill styling or text from its previous bean.
            if (bean.inParty()) {
                binding.tvParty.setShapeBackground(
                    radius = 100.dpToPxFloat(),
                    gradientOrientation = 6,
                    gradientColors = colors
                )
                binding.tvParty.setTextColor(ContextCompat.getColor(itemView.context, hb.xstyle.R.color.X1))
                binding.tvParty.text = itemView.context.getString(hb.hwsj.module_str.R.string.Kq)
            } else {
                // Clearing the background removes any gradient left over from an earlier in-party
                // bind.
                binding.tvParty.background = null
                binding.tvParty.setTextColor(ContextCompat.getColor(itemView.context, hb.xstyle.R.color.C1))
                binding.tvParty.text = bean.lastOpenTime
            }

            // Inside apply, `this` is the bound bean, and the listener is read at tap time, so it
            // can be set after binding.
            binding.root.setOnClickListener {
                listener?.invoke(this)
            }
        }
    }
}
