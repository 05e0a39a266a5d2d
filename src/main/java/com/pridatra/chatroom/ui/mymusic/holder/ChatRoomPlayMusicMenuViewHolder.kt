/*
 * Binds one song menu as a row with a checkbox, an expand arrow and a nested RecyclerView of its
 * songs. Taps on the checkbox, the arrow and each nested song's checkbox only report the flipped
 * value through onCheckChanged, onExpandChanged and onDetailChanged. The owner must update isCheck
 * or isExpand and rebind. Nested song holders reach the current parent menu through itemView.tag,
 * which onBindView sets.
 */
package com.pridatra.chatroom.ui.mymusic.holder

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.pridatra.chatroom.R
import com.pridatra.chatroom.bean.MusicSongBean
import com.pridatra.chatroom.bean.MusicSongDetailBean
import com.pridatra.chatroom.databinding.ChatroomMusicMenuItemBinding
import hb.kotlin_extension.hide
import hb.kotlin_extension.show
import hb.xadapter.XBaseAdapter
import hb.xadapter.XBaseViewHolder

class ChatRoomPlayMusicMenuViewHolder(parent: ViewGroup) :
    XBaseViewHolder<MusicSongBean>(parent, R.layout.chatroom_music_menu_item) {
    private val binding = ChatroomMusicMenuItemBinding.bind(itemView)

    /**
     * Lazy, but init uses it first, so it is built with the holder and reused for every bind.
     */
    private val adapter by lazy { createAdapter() }
    var onItemClick: (MusicSongBean) -> Unit = {}
    var onCheckChanged: (check: Boolean, musicSongBean: MusicSongBean) -> Unit =
        { _, _ -> }

    var onDetailChanged: (parent: MusicSongBean, check: Boolean, detailBean: MusicSongDetailBean) -> Unit =
        { _, _, _ -> }

    var onExpandChanged: (expand: Boolean, musicSongBean: MusicSongBean) -> Unit =
        { _, _ -> }

    init {
        binding.musicRecyclerView.let {
            it.layoutManager = LinearLayoutManager(itemView.context)
            it.adapter = adapter
        }
    }

    private fun createAdapter(): XBaseAdapter {
        val mAdapter = XBaseAdapter(itemView.context)
        mAdapter.register(
            MusicSongDetailBean::class.java,
            ChatRoomMusicMenuSubMusicViewHolder::class.java
        )
        // Runs once per created child holder. The tag is read at tap time instead of capturing a
        // bean, so a recycled row reports the menu it now shows. Nothing is reported when the tag
        // is not a MusicSongBean, for example after a null bind.
        mAdapter.setOnViewHolderCreated {
            if (it is ChatRoomMusicMenuSubMusicViewHolder) {
                it.onCheckChanged = { isCheck, detailBean ->
                    val tag = itemView.tag
                    if (tag is MusicSongBean) {
                        onDetailChanged(tag, isCheck, detailBean)
                    }
                }

            }
        }
        return mAdapter
    }

    override fun onBindView(bean: MusicSongBean?) {

        // Set before the null check, so a null bind clears the tag and child taps are dropped.
        itemView.tag = bean
        bean?.let {
            val childItems = it.musicListWithMenu ?: mutableListOf()
            binding.ivCheck.setOnClickListener {
                val check = !bean.isCheck
                onCheckChanged(check, bean)
            }
            // 展开

            if (bean.isExpand && childItems.isNotEmpty()) {
                binding.ivExpand.setImageResource(R.drawable.ic_arrow_expanded)
            } else {
                binding.ivExpand.setImageResource(R.drawable.ic_arrow_collapsed)
            }
            binding.ivExpand.setOnClickListener {
                val expand = !bean.isExpand
                onExpandChanged(expand, bean)
            }
            binding.ivCheck.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    if (it.isCheck) com.hb.base.R.drawable.ic_checkbox_checked else com.hb.base.R.drawable.ic_checkbox_unchecked
                )
            )
            if (bean.musicMenu.songMenuName == "系统歌单001xxxxxx11") {
                binding.tvMenuName.setText(hb.hwsj.module_str.R.string.system_song_menu)
            } else {
                binding.tvMenuName.text = bean.musicMenu.songMenuName
            }
            // Only an expanded bind reloads the nested adapter, with a full refresh; collapsing
            // just hides the list, and the previous songs stay in the adapter.
            if (bean.isExpand) {
                adapter.setData(childItems)
                adapter.notifyDataSetChanged()
                binding.musicRecyclerView.show()
            } else {
                binding.musicRecyclerView.hide()
            }

        }

    }
}
