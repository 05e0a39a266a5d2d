/*
 * Shows the result of a PK round when the message content is a `ChatRoomPkMikeResultBean`. The
 * rank list feeds a nested RecyclerView through a paging adapter that has one registered row type.
 * A null or empty list hides the RecyclerView and shows the empty text instead. The nested row
 * holder prints each entry's rank, points and name, and styles the name by rank.
 */
package com.pridatra.chatroom.ui.room.msg.holder

import android.graphics.Typeface
import android.view.ViewGroup
import com.hb.lib.base.extension.appString
import com.hb.lib.base.extension.resColor
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomPkMikeRankBean
import com.pridatra.chatroom.api.bean.ChatRoomPkMikeResultBean
import com.pridatra.chatroom.databinding.ChatroomMsgPkMikeEndItemBinding
import com.pridatra.chatroom.databinding.ChatroomMsgPkMikeEndRankItemBinding
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.xadapter.XBaseViewHolder

class ChatRoomMsgPkMikeEndViewHolder(parent: ViewGroup) :
    ChatRoomBaseViewHolder(parent, R.layout.chatroom_msg_pk_mike_end_item) {
    private val binding by lazy { ChatroomMsgPkMikeEndItemBinding.bind(itemView) }
    /**
     * Created once per outer holder and reused across binds. The registered bean class must match
     * the adapter's item type, or the rows have no holder.
     */
    val adapter by lazy {
        MultiTypePagingDataAdapter2<ChatRoomPkMikeRankBean>().apply {
            register(
                itemBeanClazz = ChatRoomPkMikeRankBean::class.java,
                viewHolderClazz = ChatRoomMsgPkMikeEndRankItemViewHolder::class.java
            )
        }
    }

    override fun onBindView(bean: ChatRoomBaseIMBean?) {
        super.onBindView(bean)
        bean ?: return
        val msgBody = bean.msgContentBean
        // Cleared on every bind, so list replacements appear without change animations.
        binding.mRecyclerView.itemAnimator = null
        if (msgBody is ChatRoomPkMikeResultBean) {
            val listRank = msgBody.listRank
            // Null and empty lists are treated the same way.
            if (listRank.isNullOrEmpty()) {
                binding.mRecyclerView.gone()
                binding.mTvEmpty.visible()
            } else {
                binding.mRecyclerView.visible()
                binding.mTvEmpty.gone()
            }
            // Reattached and refilled on each bind. A null list becomes an empty list, so rows
            // left from a previous message are cleared.
            binding.mRecyclerView.adapter = adapter
            adapter.setItems(listRank ?: emptyList(), false)
        }
    }

    /**
     * Row holder for a single rank entry inside the nested list.
     */
    class ChatRoomMsgPkMikeEndRankItemViewHolder(parent: ViewGroup) :
        XBaseViewHolder<ChatRoomPkMikeRankBean>(parent, R.layout.chatroom_msg_pk_mike_end_rank_item) {
        private val binding by lazy { ChatroomMsgPkMikeEndRankItemBinding.bind(itemView) }

        override fun onBindView(bean: ChatRoomPkMikeRankBean?) {
            bean ?: return
            binding.dtvRank.text = "${bean.rank}."
            // Builds the label text, then " : ", then the point value, for example "<label> :
            // 120".
            binding.dtvPoint.text = String.format(
                hb.hwsj.module_str.R.string.chatroom_pk_mike_point.appString() + " : " + bean.pkPoint
            )
            binding.mTvName.text = bean.nickName
            // A null rank counts as 0, so it gets the normal style. Both branches set the typeface
            // and the color, so a recycled row that last showed rank 2 is reset when it shows rank
            // 5.
            val rank = bean.rank ?: 0
            // The first three ranks are highlighted
            if (rank in 1..3) {
                binding.mTvName.typeface = Typeface.DEFAULT_BOLD
                binding.mTvName.setTextColor(com.pridatra.resource.R.color.pk_mike_rank_top_name.resColor(itemView.context))
            } else {
                binding.mTvName.typeface = Typeface.DEFAULT
                binding.mTvName.setTextColor(hb.xstyle.R.color.text_color_normal.resColor(itemView.context))
            }
        }
    }
}
