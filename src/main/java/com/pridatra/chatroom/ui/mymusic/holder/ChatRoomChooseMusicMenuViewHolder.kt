/*
 * Shows a song menu's name in a list row, and leaves the row as it was when the bound bean is
 * null.
 */
package com.pridatra.chatroom.ui.mymusic.holder

import android.view.ViewGroup
import com.pridatra.chatroom.R
import com.pridatra.chatroom.databinding.ChatroomMusicChooseMenuSongListItemBinding
import hb.music.library.local.internal.entity.MusicSongMenu
import hb.xadapter.XBaseViewHolder

class ChatRoomChooseMusicMenuViewHolder(parent: ViewGroup) :
    XBaseViewHolder<MusicSongMenu>(parent, R.layout.chatroom_music_choose_menu_song_list_item) {
    private val binding = ChatroomMusicChooseMenuSongListItemBinding.bind(itemView)

    override fun onBindView(bean: MusicSongMenu?) {
        bean?.let {

            // A name exactly equal to this sentinel string is replaced by the localized
            // system_song_menu text; any other name, including an empty one, is shown as it is.
            if (it.songMenuName == "系统歌单001xxxxxx11"){
                binding.tvMenuName.setText(hb.hwsj.module_str.R.string.system_song_menu)
            }else{
                binding.tvMenuName.text = it.songMenuName
            }
        }
    }
}
