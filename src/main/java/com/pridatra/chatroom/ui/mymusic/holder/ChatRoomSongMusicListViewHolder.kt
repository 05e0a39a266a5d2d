/*
 * Binds a song in a song-menu list with a checkbox icon taken from isCheck, the title, and an info
 * line of formatted duration and artist. No click listener is set here.
 */
package com.pridatra.chatroom.ui.mymusic.holder

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.bean.MusicSongDetailBean
import com.pridatra.chatroom.databinding.ChatroomMusicMenuSongListItemBinding
import hb.utils.StringUtils
import hb.xadapter.XBaseViewHolder

class ChatRoomSongMusicListViewHolder(parent: ViewGroup) :
    XBaseViewHolder<MusicSongDetailBean>(parent, R.layout.chatroom_music_menu_song_list_item) {
    private val binding = ChatroomMusicMenuSongListItemBinding.bind(itemView)

    override fun onBindView(bean: MusicSongDetailBean?) {
        bean?.let {
            val isCheck = bean.isCheck

            binding.ivCheck.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    if (isCheck) com.hb.base.R.drawable.ic_checkbox_checked else com.hb.base.R.drawable.ic_checkbox_unchecked
                )
            )
            // A duration of 0 or less leaves only the artist part; 90000 produces
            // formatSeconds(90), a space, then the artist.
            val info = StringBuilder()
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
            // The remove icon shows only when isManager is true; false sets it to GONE, so it
            // takes no space in the row.
            binding.ivRemove.isVisible = it.isManager
            binding.tvTitle.text = it.music.title

            }
    }
}
