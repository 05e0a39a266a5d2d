/*
 * Binds one song inside an expanded menu as a row with a checkbox icon, the title and an info line
 * of duration plus artist. Tapping the checkbox does not change the bean; it passes the flipped
 * value to onCheckChanged, so the owner must store it and rebind before the icon changes.
 */
package com.pridatra.chatroom.ui.mymusic.holder

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.bean.MusicSongDetailBean
import com.pridatra.chatroom.databinding.ChatroomMusicMenuSubMusicListItemBinding
import hb.utils.StringUtils
import hb.xadapter.XBaseViewHolder

class ChatRoomMusicMenuSubMusicViewHolder(parent: ViewGroup) :
    XBaseViewHolder<MusicSongDetailBean>(parent, R.layout.chatroom_music_menu_sub_music_list_item) {
    private val binding = ChatroomMusicMenuSubMusicListItemBinding.bind(itemView)

    /**
     * Defaults to a no-op; ChatRoomPlayMusicMenuViewHolder replaces it as soon as the holder is
     * created, so the change is forwarded together with its menu.
     */
    var onCheckChanged: (check: Boolean, detailBean: MusicSongDetailBean) -> Unit =
        { _, _ -> }
    override fun onBindView(bean: MusicSongDetailBean?) {
        bean?.let {
            binding.ivCheck.setOnClickListener {
                val isCheck = !bean.isCheck
                onCheckChanged(isCheck, bean)
            }
            binding.ivCheck.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    if (it.isCheck) com.hb.base.R.drawable.ic_checkbox_checked else com.hb.base.R.drawable.ic_checkbox_unchecked
                )
            )
            val info = StringBuilder()
            // Duration is divided by 1000 before formatting, so 185000 becomes 185; zero or a
            // negative value skips both the time and its trailing space.
            var duration = it.music.duration
            if (duration > 0) {
                info.append(NumberFormatUtil.formatSeconds((duration / 1000).toInt()))
                info.append(" ")
            }
            // A null or empty artist falls back to the unknown_artist string.
            var artistName = it.music.artist ?: ""
            if (StringUtils.isNotEmpty(artistName)) {
                info.append(artistName)
            } else {
                info.append(getResString(hb.hwsj.module_str.R.string.unknown_artist, itemView.context))
            }
            binding.tvInfo.text = info.toString()
            binding.tvTitle.text = it.music.title
        }
    }
}
