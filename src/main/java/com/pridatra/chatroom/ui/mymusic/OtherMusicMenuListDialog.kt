package com.pridatra.chatroom.ui.mymusic

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pridatra.chatroom.databinding.ChatroomMusicDialogMenuListBinding
import com.pridatra.chatroom.ui.mymusic.holder.ChatRoomChooseMusicMenuViewHolder
import hb.music.library.local.internal.entity.MusicSongMenu
import hb.xadapter.XBaseAdapter
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * @describe 选择其它歌单，添加歌曲
 */
class OtherMusicMenuListDialog : XDialogFragment() {
    /**
     * Inflated on first access, so getRootView and initView share this one binding.
     */
    val binding by lazy { ChatroomMusicDialogMenuListBinding.inflate(layoutInflater) }

    override fun initArguments(argumentBundle: Bundle) {
        // 底部弹出样式
        configStyle = XDialogFragment.ConfigStyle.BOTTOM.value
    }

    override fun initData(bundle: Bundle?) {}

    override fun initView(view: View?) {
        // Recreated by the system (rotation, process restore), the sheet has neither the menus nor
        // the callback, which only newInstance hands over, so it closes.
        if (itemClickListener == null) {
            dismissAllowingStateLoss()
            return
        }
        binding.ivClose.setOnClickListener { dismiss() }

        binding.rvMusicMenuList.layoutManager = LinearLayoutManager(binding.rvMusicMenuList.context)
        binding.rvMusicMenuList.adapter = adapter

        // 菜单歌单列表点击
        adapter.setOnItemClickListener { view, position ->
            itemClickListener?.invoke(adapter.getItem(position))
            // The callback runs first, while the dialog is still showing, then the dialog closes.
            dismiss()
        }
    }


    // 歌单列表
    private val menuList: ArrayList<MusicSongMenu> = ArrayList()

    // 菜单歌单列表
    private val adapter: XBaseAdapter by lazy {
        // The adapter wraps menuList itself, so songs added in newInstance show without a notify
        // call.
        XBaseAdapter(binding.root.context, menuList).apply {
            register(
                MusicSongMenu::class.java,
                ChatRoomChooseMusicMenuViewHolder::class.java
            )
        }
    }

    // 歌单点击回调
    private var itemClickListener: ((MusicSongMenu) -> Unit)? = null

    override fun getRootView() = binding.root

    companion object {
        fun newInstance(
            list: List<MusicSongMenu>,
            clickItemBlock: ((MusicSongMenu) -> Unit)
        ) =
            OtherMusicMenuListDialog().apply {
                // The bundle stays empty. The list and the callback live only on this instance's
                // fields (a recreated sheet closes in initView).
                val bundle = Bundle()
                menuList.addAll(list)
                itemClickListener = clickItemBlock
                arguments = bundle
            }
    }
}
