/*
 * Binds one playlist entry with its title, an info line of duration and artist, and play-state
 * styling. The state flag picks either the highlight colour with the playing icon or the normal
 * colour with the stopped icon. Row taps and long presses go to the optional onItemClick and
 * onItemLongClick with the adapter position. The play icon calls onPlayClick only when the entry
 * is not the one ChatRoomRtcManager marks as current.
 */
package com.pridatra.chatroom.ui.mymusic.holder

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.bean.PlayingMusicBean
import com.pridatra.chatroom.client.ChatRoomRtcManager
import com.pridatra.chatroom.databinding.ChatroomPlayMusicItemBinding
import hb.utils.StringUtils
import hb.xadapter.XBaseViewHolder

class ChatRoomPlayMusicViewHolder(parent: ViewGroup) :
    XBaseViewHolder<PlayingMusicBean>(parent, R.layout.chatroom_play_music_item) {

    private val binding = ChatroomPlayMusicItemBinding.bind(itemView)
    var onItemClick: (( PlayingMusicBean,Int) -> Unit)? = null
    var onItemLongClick: (( PlayingMusicBean,Int) -> Unit)? = null
    var onPlayClick: (PlayingMusicBean) -> Unit = {}
    override fun onBindView(bean: PlayingMusicBean?) {
        bean?.let {
            binding.tvTitle.text = it.music.title
            val info = StringBuilder()
            // Same info format as the menu song rows: 245000 gives formatSeconds(245), a space,
            // then the artist, or unknown_artist when the artist is null or empty.
            var duration = it.music.duration
            if (duration > 0) {
                info.append(NumberFormatUtil.formatSeconds((duration / 1000).toInt()))
                info.append(" ")
            }
            var artistName = it.music.artist ?: ""
            if (StringUtils.isNotEmpty(artistName)) {
                info.append(artistName)
            } else {
                info.append(getResString(hb.hwsj.module_str.R.string.unknown_artist, itemView.context))
            }
            binding.tvInfo.text = info.toString()
            if (it.state) {
                binding.tvTitle.setTextColor(ContextCompat.getColor(itemView.context, hb.xstyle.R.color.color_highlight))
                binding.ivPlay.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        com.pridatra.common.api.R.drawable.ic_music_playing
                    )
                )
            } else {
                binding.tvTitle.setTextColor(ContextCompat.getColor(itemView.context, hb.xstyle.R.color.color_text_normal))
                binding.ivPlay.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        com.pridatra.common.api.R.drawable.ic_music_stopped
                    )
                )
            }
            binding.ivPlay.setOnClickListener {
                // A tap on the entry whose index equals ChatRoomRtcManager.currentMusicId is
                // ignored; currentMusicId is read at tap time, not at bind time.
                if (!isCurrentIndex(bean.index)) {
                    onPlayClick(bean)
                }
            }
            binding.root.setOnClickListener {
                // bindingAdapterPosition is read when the tap happens, so it reflects moves since
                // binding; it can be RecyclerView.NO_POSITION while the item is being removed.
                onItemClick?.invoke(bean, bindingAdapterPosition)
            }
            binding.root.setOnLongClickListener { view ->
                onItemLongClick?.invoke(it, bindingAdapterPosition)
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                true
            }
        }
    }

    private fun isCurrentIndex(index: Int): Boolean {
        return ChatRoomRtcManager.currentMusicId == index

    }

}
