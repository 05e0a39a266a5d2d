package com.pridatra.chatroom.ui.mymusic

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.pridatra.chatroom.R
import com.pridatra.chatroom.bean.MusicSongBean
import com.pridatra.chatroom.databinding.ChatroomMyMusicLibraryActivityBinding
import com.pridatra.chatroom.event.EventRoomPlayListUpdate
import com.pridatra.chatroom.ui.mymusic.adapter.MenuListAdapter
import com.pridatra.chatroom.ui.mymusic.event.EditMenuNameSuccessEvent
import com.pridatra.chatroom.ui.mymusic.event.LoadMusicMenuEvent
import com.pridatra.chatroom.ui.mymusic.event.RemoveMusicMenuSuccessEvent
import com.hb.lib.base.utils.TimoToast
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.music.library.db.MusicSongMenuDbHelper
import hb.music.library.local.EventSelectAudioBean
import hb.music.library.local.internal.ui.MatisseAudioActivity
import hb.music.library.local.internal.entity.ItemAudio
import hb.music.library.local.internal.entity.MusicSongMenu
import hb.utils.EventBusUtils
import hb.xrequest.launchSafely
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 音乐库-我的音乐: the room's music library. The song menus (the system menu of imported songs
 * first, then the user's own) are listed with their songs; menus or single songs are ticked and
 * the ticked songs added to the room's play list. Songs picked in the local audio picker for
 * the system menu go into it; a menu's row opens its page ([ChatRoomMyMusicDetailActivity]), whose changes come back as events.
 */
class ChatRoomMyMusicActivity : ChatMVVMActivity<BaseViewModel>() {

    private val binding by lazy { ChatroomMyMusicLibraryActivityBinding.bind(rootView) }

    private val songMenuList = ArrayList<MusicSongBean>()

    private val adapter by lazy { MenuListAdapter(this, songMenuList) }

    /** The menus on screen, the system menu first (the helpers of this page edit it in place). */
    internal val accessSongMenuList: MutableList<MusicSongBean> get() = songMenuList

    internal val accessAdapter: MenuListAdapter get() = adapter

    override fun getLayoutId(): Any = R.layout.s4

    override fun isRegisterEventBus() = true

    override fun initViews() {
        super.initViews()
        // The toolbar's right button adds the ticked songs to the room's play list.
        val toolbar = setPageTitle(null)
        toolbar.setRight("", com.pridatra.common.api.R.drawable.Z8, 0)
        toolbar.rightBtn.setOnClickListener { addCheckedToPlayList() }
        binding.expandableList.setAdapter(adapter)
        // The header row opens the local audio picker for the system menu (its picks come back as EventSelectAudioBean).
        binding.contentLayout.setOnClickListener {
            songMenuList.firstOrNull()?.let { MatisseAudioActivity.start(this, it.musicMenu.id) }
        }
        // A menu's row opens its page; the arrow expands it (groupExpandListener).
        binding.expandableList.setOnGroupClickListener { _, _, groupPosition, _ ->
            songMenuList.getOrNull(groupPosition)?.let { openMenu(it, groupPosition == 0) }
            true
        }
        adapter.groupExpandListener = { expand, position ->
            songMenuList[position].isExpand = expand
            if (expand) binding.expandableList.expandGroup(position) else binding.expandableList.collapseGroup(position)
            adapter.notifyDataSetChanged()
        }
        adapter.groupCheckListener = { checked, position ->
            val bean = songMenuList[position]
            bean.isCheck = checked
            bean.musicListWithMenu?.forEach { it.isCheck = checked }
            adapter.notifyDataSetChanged()
        }
        adapter.childCheckListener = { groupPosition, checked, childPosition ->
            val bean = songMenuList[groupPosition]
            bean.musicListWithMenu?.getOrNull(childPosition)?.isCheck = checked
            bean.isCheck = bean.musicListWithMenu?.all { it.isCheck } == true
            adapter.notifyDataSetChanged()
        }
        loadMenus()
    }

    private fun openMenu(bean: MusicSongBean, isSystemMenu: Boolean) {
        ChatRoomMyMusicDetailActivity.start(this, bean.musicMenu.songMenuName, bean.musicMenu.id, isSystemMenu)
    }

    /** Reads the menus from the music store; the system menu is made the first time. */
    private fun loadMenus() {
        lifecycleScope.launchSafely {
            val beans = withContext(Dispatchers.IO) {
                val menus = MusicSongMenuDbHelper.queryAll() ?: mutableListOf()
                val systemMenu = menus.find { it.songMenuName == SYSTEM_MENU_NAME }
                    ?: MusicSongMenuDbHelper.insert(MusicSongMenu(songMenuName = SYSTEM_MENU_NAME))
                menus.remove(systemMenu)
                (listOf(systemMenu) + menus).map { menu ->
                    MusicSongBean(false, menu, buildCheckedSongs(menu, false, null))
                }
            }
            songMenuList.clear()
            songMenuList.addAll(beans)
            adapter.notifyDataSetChanged()
        }
    }

    /** Puts the ticked songs on the room's play list and closes the library. */
    private fun addCheckedToPlayList() {
        val list = ArrayList<ItemAudio>()
        songMenuList.forEach { bean ->
            bean.musicListWithMenu?.filter { it.isCheck }?.forEach { detail ->
                if (list.none { it.fileId == detail.music.fileId }) list.add(detail.music)
            }
        }
        if (list.isEmpty()) {
            TimoToast.show(hb.hwsj.module_str.R.string.f00)
            return
        }
        lifecycleScope.launchSafely {
            showLoading()
            val count = withContext(Dispatchers.IO) { changeSizeCount(list) }
            // How many songs were newly queued; zero if all were on the list already.
            EventBusUtils.post(EventRoomPlayListUpdate(count))
            finish()
        }
    }

    /** Songs picked in the local audio picker for the system menu. */
    fun onEventMainThread(event: EventSelectAudioBean) {
        val systemMenu = songMenuList.firstOrNull() ?: return
        if (event.menuId != systemMenu.musicMenu.id || event.itemAudios.isEmpty()) return
        lifecycleScope.launchSafely {
            addSongsToSystemMenu(event.itemAudios, this@ChatRoomMyMusicActivity, systemMenu)
            updateSongMenuCount(this@ChatRoomMyMusicActivity, systemMenu.musicMenu.id, getSystemMenuMusicList(systemMenu).size)
        }
    }

    /** A menu's songs changed on its page: its songs are read again, ticks kept. */
    fun onEventMainThread(event: LoadMusicMenuEvent) {
        val bean = songMenuList.find { it.musicMenu.id == event.songMenuId } ?: return
        lifecycleScope.launchSafely {
            val menu = withContext(Dispatchers.IO) {
                loadMusicSongMenu(event.songMenuId)?.also { it.musicListWithMenu }
            } ?: return@launchSafely
            bean.musicMenu = menu
            bean.musicListWithMenu = buildCheckedSongs(menu, false, bean.musicListWithMenu)
            updateSongMenuCount(this@ChatRoomMyMusicActivity, menu.id, menu.musicListWithMenu.size)
        }
    }

    fun onEventMainThread(event: EditMenuNameSuccessEvent) {
        songMenuList.find { it.musicMenu.id == event.menuId }?.let {
            it.musicMenu.songMenuName = event.menuNewName
            adapter.notifyDataSetChanged()
        }
    }

    fun onEventMainThread(event: RemoveMusicMenuSuccessEvent) {
        if (songMenuList.removeAll { it.musicMenu.id == event.menuBean.id }) {
            adapter.notifyDataSetChanged()
        }
    }

    /** A menu's page closed (request code 3): it reports its song count. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
            val menuId = data.getLongExtra("EXTRA_SONG_Menu_id", -1L)
            val size = data.getIntExtra("extra_song_list_size", 0)
            lifecycleScope.launchSafely { updateSongMenuCount(this@ChatRoomMyMusicActivity, menuId, size) }
        }
    }

    companion object {
        /** The stored name of the system menu (shown under its own string). */
        const val SYSTEM_MENU_NAME = "系统歌单001xxxxxx11"

        fun start(context: Context) {
            context.startActivity(Intent(context, ChatRoomMyMusicActivity::class.java))
        }
    }
}
