/*
 * Shows the songs of one music menu, read from the local music database by the id passed in the
 * intent, and lets the user select songs, add them to the play list, move them to another menu,
 * delete single songs, and rename or delete the menu. initViews wires the toolbar, bottom buttons
 * and adapter, then sets normal mode and starts loadData, which reads this menu's songs, and
 * loadMenuData, which reads the other menus for the move dialog. songList backs the adapter while
 * selectedItemCollection holds the selection apart from it, so each change updates both and then
 * refreshes the header and action buttons. Database work runs in lifecycleScope on Dispatchers.IO,
 * changes are announced through XEventBus, and finish hands back the final song count and menu id
 * as the activity result.
 */
package com.pridatra.chatroom.ui.mymusic

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.asyncCatching
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.dpToPxF
import com.hb.lib.base.extension.resColor
import com.hb.lib.base.extension.resString
import com.hb.lib.base.extension.runIfActive
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.bean.MusicSongDetailBean
import com.pridatra.chatroom.databinding.ChatroomSongListActivityBinding
import com.pridatra.chatroom.event.EventRoleBean
import com.pridatra.chatroom.ui.mymusic.event.EditMenuNameSuccessEvent
import com.pridatra.chatroom.ui.mymusic.event.LoadMusicMenuEvent
import com.pridatra.chatroom.ui.mymusic.event.RemoveMusicMenuSuccessEvent
import com.pridatra.chatroom.ui.mymusic.holder.ChatRoomSongMusicListViewHolder
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.music.library.db.MusicPlayListDbHelper
import hb.music.library.db.MusicSongMenuCourseDbHelper
import hb.music.library.db.MusicSongMenuDbHelper
import hb.music.library.local.EventSelectAudioBean
import hb.music.library.local.internal.entity.ItemAudio
import hb.music.library.local.internal.entity.MusicSongMenu
import hb.music.library.local.internal.model.SelectedItemCollection
import hb.utils.Loger
import hb.utils.SpanUtils
import hb.xadapter.XBaseAdapter
import hb.xrequest.launchRequest
import hb.xrequest.launchSafely
import hb.xstatic.core.view.XToolbarLayout
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialog.XDialogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 音乐库-我的音乐-歌单列表详情
 */
class ChatRoomMyMusicDetailActivity : ChatMVVMActivity<BaseViewModel>() {

    /**
     * 右上角编辑按钮
     */
    private lateinit var rightButton: TextView

    /**
     * 是否是管理模式
     */
    private var isManager: Boolean = false

    /**
     * 用于显示音乐歌单
     */
    private var songMenu: MusicSongMenu? = null


    /**
     * Bound lazily to rootView, so the first access must come after the base class has set up the
     * layout; initViews is the first user.
     */
    private val binding by lazy {
        ChatroomSongListActivityBinding.bind(rootView)
    }

    /**
     * 音乐歌单ID
     */
    private val menuId: Long by lazy {
        // Falls back to -1L when the extra is missing, which initViews treats as a reason to close
        // the page.
        intent.getLongExtra("intent_song_menu_id", -1L)
    }

    /**
     * The same list instance is handed to the adapter below, so it is only changed in place
     * (clear, addAll, removeAt) and the adapter is notified afterwards.
     */
    private var songList = ArrayList<MusicSongDetailBean>()

    /**
     * Created while the activity is being constructed, with songList as its data, so a row
     * position in the adapter is also an index into songList.
     */
    private val adapter = XBaseAdapter(this, songList)

    private val colorSecondary by lazy {
        ContextCompat.getColor(this, hb.xstyle.R.color.C1)
    }

    private val colorPrimary by lazy {
        ContextCompat.getColor(this, hb.xstyle.R.color.y0)
    }

    /**
     * 是否是系统歌单
     */
    private val systemMenuFlagLazy = lazy {
        // Read with the same key that SYSTEM_MUSIC_MENU_KEY holds; defaults to a user menu.
        intent.getBooleanExtra("isSystemMusicMenu", false)
    }

    /**
     * Null until initData runs; every use goes through ?., so before that selection calls do
     * nothing and getSelectedCount returns 0.
     */
    private var selectedItemCollection: SelectedItemCollection? = null
    /**
     * Stays false until loadMenuData has filled otherMenus; onMoveClick uses it to load first and
     * then reopen the dialog.
     */
    private var menusLoaded = false // 标记其他歌单数据是否加载完成

    private fun isSystemMenu(): Boolean {
        return systemMenuFlagLazy.value
    }
    override fun initViews() {
        super.initViews()
        val intent = intent
        // An intent without the name extra leaves the title empty.
        menuName = intent?.getStringExtra(SONG_NAME_KEY) ?: ""

        //系统歌单
        if (menuName == "系统歌单001xxxxxx11") {
            menuName = getString(hb.hwsj.module_str.R.string.a00)
        }
        val toolbar = setToolbarTitle(menuName)
        // The right button starts with the same text setManagerMode(false) gives it.
        rightButton = toolbar.setRightVisible(true).setRightText(getString(hb.hwsj.module_str.R.string.qo)).rightBtn
        if (!isSystemMenu()) {
            // Only user menus get the edit icon and click-to-rename.
            showEditableTitle(toolbar)
            toolbar.title.setOnClickListener {
                editMenuName()
            }
        }

        rightButton.typeface = Typeface.DEFAULT
        //右边距
        val layoutParams =
            rightButton.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginEnd = dp2px(16)
        rightButton.layoutParams = layoutParams

        rightButton.setOnClickListener {
            setManagerMode(!isManager)
        }

        val radius = dpToPxF(100)
        binding.tvRemoveMenu.let {
            it.setShapeBackground(
                radius = radius,
                solidColor = ContextCompat.getColor(this, hb.xstyle.R.color.v1)
            )
        }

        // Closing here still goes through the overridden finish, so the caller receives a count of
        // 0 and the id -1.
        if (menuId == -1L) {
            finish()
        }
        binding.tvAddToPlayList.setOnClickListener {
            onAddToPlayListClick()
        }

        binding.relAddSong.setOnClickListener {
            onSelectAllClick()
        }

        binding.tvRemoveMenu.setOnClickListener {
            showRemoveMenuDialog()
        }

        binding.tvMoveToOther.setOnClickListener {
            onMoveToOtherClick()
        }
        // Every MusicSongDetailBean row is drawn by ChatRoomSongMusicListViewHolder, which
        // bindItemDeleteButton relies on when it casts holders.
        adapter.register(
            MusicSongDetailBean::class.java,
            ChatRoomSongMusicListViewHolder::class.java
        )
        adapter.setEmptyView(
            com.hb.base.R.drawable.Y4,
            getString(hb.hwsj.module_str.R.string.lq)
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // A row click toggles that song's selection.
        adapter.setOnItemClickListener { view, position ->
            onItemCheckChanged(view, position)
        }
        // The delete button is wired once per created holder; the row position is read only when
        // the button is clicked, so recycled holders delete the right song.
        adapter.setOnViewHolderCreatedListener { holder ->
            bindItemDeleteButton(holder)
        }
        // Puts the bottom bar and right button into normal mode before any data has arrived.
        setManagerMode(false)
        loadData()
        loadMenuData()
    }


    private val otherMenus = ArrayList<MusicSongMenu>()

    override fun isRegisterEventBus() = true

    override fun getLayoutId(): Any = R.layout.f5

    /**
     * Writes the current song count and menu id into the activity's own intent and returns it as
     * the result; deleteMenu and the role event also close through here. Example: opening a menu
     * with 5 songs and deleting 2 returns a size of 3.
     */
    override fun finish() {
        val size = songList.size
        intent.putExtra("extra_song_list_size", size) // ✅ 用固定 key 保存
        intent.putExtra("EXTRA_SONG_Menu_id", menuId)
        setResult(RESULT_OK, intent)
        super.finish()
    }


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The collection is given the saved state bundle through onCreate before any selection
        // call is made on it.
        selectedItemCollection = SelectedItemCollection(this).apply {
            onCreate(savedInstanceState)
        }
    }

    fun onEventMainThread(event: EventSelectAudioBean) {
        // Events for other menus are ignored. New songs are compared with songList by equality, so
        // when songList holds A and B and the event carries B and C, only C is appended; it takes
        // the current isManager value so its row matches the mode.
        if (menuId == event.menuId) {
            val selected = event.itemAudios
            if (selected.isEmpty()) {
                return
            }
            val list = ArrayList<MusicSongDetailBean>()
            val iterator = selected.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (songList.find { it.music == item } == null) {
                    list.add(
                        MusicSongDetailBean(
                            false,
                            isManager,
                            item
                        )
                    )
                }
            }
            songList.addAll(list)
            updateHeaderState()
            insetList(selected)

            ChatRoomShuTrackUtils.trackAddMusicToMenu()
        }
    }

    fun onEventMainThread(event: EventRoleBean) {
        // An event of type 3 closes the page.
        if (event.type == 3) {
            finish()
        }
    }

    /**
     * 将选中的音乐加入播放列表
     */
    private fun onAddToPlayListClick() {
        // The selection is not cleared after adding, so the same songs stay checked.
        val list = selectedItemCollection?.asList()
        if (list.isNullOrEmpty()) {
            TimoToast.show(hb.hwsj.module_str.R.string.f00)
            return
        }
        // The database insert runs on IO between showLoading and hideLoading; the error lambda
        // hides the loading and returns true.
        lifecycleScope.launchRequest({
            showLoading()
            withContext(Dispatchers.IO) {
                MusicPlayListDbHelper.insert(list)
            }
            hideLoading()
        }) {
            hideLoading()
            true
        }
    }

    /**
     * 全选 / 取消全选
     */
    private fun onSelectAllClick() {
        if (getSongCount() == 0) {
            return
        }
        // The choice depends on whether every song is already selected. With 3 songs and 3
        // selected, all rows are unchecked and removed from the selection; with 3 songs and 1
        // selected, all rows are checked and only the 2 missing songs are added.
        val allSelected = getSelectedCount() == songList.size
        songList.forEach { it.isCheck = !allSelected }
        songList.forEach { bean ->
            if (allSelected) {
                if (selectedItemCollection?.isSelected(bean.music) == true) {
                    selectedItemCollection?.remove(bean.music)
                }
            } else if (selectedItemCollection?.isSelected(bean.music) != true) {
                selectedItemCollection?.add(bean.music)
            }
        }
        adapter.notifyDataSetChanged()
        updateActionButtons()
    }

    private fun getSongCount(): Int {
        return songList.size
    }

    private fun getSelectedCount(): Int {
        return selectedItemCollection?.count() ?: 0
    }

    private fun checkDeleteMusicInDB(itemAudio: ItemAudio) {
        // Runs removeMusic on IO, so its database calls stay off the main thread.
        lifecycleScope.launchSafely {
            withContext(Dispatchers.IO) {
                removeMusic(itemAudio)
            }
        }
    }

    private fun deleteMenu() {
        lifecycleScope.launchRequest({
            // Does nothing when songMenu is still null, that is before loadData has finished or
            // when no menu was found for the id.
            val menu = songMenu ?: return@launchRequest
            showLoading()
            withContext(Dispatchers.IO) {
                MusicSongMenuDbHelper.deleteMenu(menu)
            }
            // The event is posted after the delete has finished, then the page closes with its
            // result.
            XEventBus.post(RemoveMusicMenuSuccessEvent(menu))
            hideLoading()
            finish()
        }) {
            hideLoading()
            true
        }
    }

    /**
     * 当前歌单名称
     */
    private var menuName = ""

    /** The menu's name with the edit icon. Names over 10 characters are cut, e.g. a 12-character name shows its first 10 characters plus "...". */
    private fun showEditableTitle(toolbar: XToolbarLayout) {
        val title = if (menuName.length > 10) "${menuName.take(10)}..." else menuName
        // The title text is followed by a 2dp space and the edit icon.
        toolbar.title.text = SpanUtils()
            .append(title)
            .appendSpace(dpToPx(2, activity))
            .appendImage(R.drawable.O, 2)
            .create()
    }

    private fun editMenuName() {
        // The callback receives the new name. The database update is started but not awaited,
        // while the title and the EditMenuNameSuccessEvent are updated at once.
        ChatRoomMusicSongDialog(activity).showEditDialog(activity, getString(hb.hwsj.module_str.R.string.Ap), menuName) {
            lifecycleScope.launchSafely {
                withContext(Dispatchers.IO) {
                    MusicSongMenuDbHelper.updateMenuName(menuId, it)
                }
            }
            menuName = it
            // The title is set again through setToolbarTitle and the edit icon is then re-added.
            showEditableTitle(this.setToolbarTitle(menuName)) //修改名称
            val menuId = this.menuId
            XEventBus.post(EditMenuNameSuccessEvent(menuId, it!!))
        }
    }

    private fun insetList(itemAudioList: ArrayList<ItemAudio>) {
        // Each audio is linked to this menu on IO; only after all inserts finish is the list
        // redrawn and LoadMusicMenuEvent posted so other screens reload this menu.
        lifecycleScope.launchSafely {
            withContext(Dispatchers.IO) {
                itemAudioList.forEach {
                    MusicSongMenuCourseDbHelper.insert(menuId, it)
                }
            }
            adapter.notifyDataSetChanged()
            XEventBus.post(LoadMusicMenuEvent(menuId))
        }
    }

    /**
     * 加载歌单
     */
    private fun loadData() {
        lifecycleScope.launchSafely {
            // The menu is stored in songMenu for deleteMenu; a missing menu gives an empty list,
            // so the empty view is shown.
            val musicSongMenuCourse = withContext(Dispatchers.IO) {
                val menu = MusicSongMenuDbHelper.queryById(menuId)
                songMenu = menu
                menu?.musicListWithMenu ?: emptyList()
            }
            // Every song starts unchecked, with the current manager flag.
            val result = musicSongMenuCourse.map { item ->
                MusicSongDetailBean(
                    false,
                    isManager,
                    item
                )
            }
            // The list's contents are replaced, not appended to, so calling loadData again does
            // not duplicate rows.
            songList.clear()
            songList.addAll(result)
            adapter.notifyDataSetChanged()
            if (songList.isEmpty()) {
                adapter.showEmpty()
            }
            updateHeaderState()
        }
    }

    private fun loadMenuData(autoShowOtherChooseDialog: Boolean = false) {
        val currentMenuId = menuId
        lifecycleScope.launchRequest({
            val songMenus = withContext(Dispatchers.IO) {
                MusicSongMenuDbHelper.queryAll()
            }
            // The menus are copied into otherMenus, the list the move dialog offers.
            val menus = songMenus!!

            val systemMenu = menus.find { it.songMenuName == "系统歌单001xxxxxx11" }
            val currentMenu = menus.find { it.id == currentMenuId }

            otherMenus.clear()

            // A system menu drops the menu with the marker name; a user menu drops itself.
            // Example: with menus S (system), M1 and M2, opening M1 leaves S and M2 as targets,
            // while opening S leaves M1 and M2.
            if (isSystemMenu()) {
                menus.remove(systemMenu)
                otherMenus.addAll(menus)
            }else{
                menus.remove(currentMenu)
                otherMenus.addAll(menus)

            }
            // 标记数据已加载
            menusLoaded = true

            // When called from onMoveClick, it runs onMoveClick again now that menusLoaded is
            // true, so the dialog opens once.
            if (autoShowOtherChooseDialog) {
                onMoveClick()
            }

            Unit
        }) {
            true
        }
    }


    /**
     * 底部移动到其他按钮点击的逻辑
     */
    private fun onMoveClick() {
        // Checks in order: a selection must exist, the other menus must be loaded, and the
        // activity must still be active before the dialog is shown.
        val list = selectedItemCollection?.asList()
        if (list.isNullOrEmpty()) {
            TimoToast.show(hb.hwsj.module_str.R.string.f00)
            return
        }

        if (!menusLoaded) {
            loadMenuData(true)
            return
        }

        activity.runIfActive {
            showOtherMenuDialog()
        }
    }

    /**
     * 移动到其他歌单
     */
    private fun moveToOtherMenu(targetMenuId: Long) {
        val selectedList = selectedItemCollection?.asList()
        if (selectedList.isNullOrEmpty()) {
            TimoToast.show(hb.hwsj.module_str.R.string.f00)
            return
        }

        // The target must be one of the loaded otherMenus; an unknown id ends the move without
        // feedback.
        val targetMenu = otherMenus.find { it.id == targetMenuId } ?: return
        lifecycleScope.launchRequest({
            showLoading()
            // The copy into the target menu is awaited before anything is deleted from this menu,
            // so a song is linked to the target before it loses its link here. Songs already in
            // the target's musicListWithMenu are skipped so they are not linked twice. An error in
            // the copy is printed and stops the move before anything is deleted; an error in the
            // delete is only printed.
            var addFailed = false
            val addTask = asyncCatching({
                selectedList.forEach { audio ->
                    if (!targetMenu.musicListWithMenu.contains(audio)) {
                        MusicSongMenuCourseDbHelper.insert(targetMenuId, audio)
                    }
                }
            }) { e ->
                addFailed = true
                e.printStackTrace()
            }
            addTask.await()
            if (addFailed) {
                hideLoading()
                return@launchRequest
            }
            val delItemTask = asyncCatching({
                selectedList.forEach { audio ->
                    MusicSongMenuCourseDbHelper.delete(
                        MusicSongMenuCourseDbHelper.queryByFileId(menuId, audio.fileId).menu
                    )
                }
            }) { e ->
                e.printStackTrace()
            }
            delItemTask.await()
            // After the links are moved, the selection is cleared and every moved song is removed
            // from songList by equality, so the list shows only the songs left here.
            selectedItemCollection?.overwrite(ArrayList(), 1)
            TimoToast.show(hb.hwsj.module_str.R.string.b00)
            selectedList.forEach { audio ->
                val index = songList.indexOfFirst { it.music == audio }
                if (index >= 0) {
                    songList.removeAt(index)
                }
            }
            adapter.notifyDataSetChanged()
            updateHeaderState()
            updateActionButtons()
            hideLoading()
            Loger.d("kly", "moveToOtherMenu musicList:${songList.size} selectMusicCount:${getSelectedCount()}")
        }) {
            hideLoading()
            true
        }
    }

    /**
     * 从当前歌单移除音乐，如果不在任何歌单中则删除
     */
    private fun removeMusic(audio: ItemAudio) {
        // Runs on IO from checkDeleteMusicInDB. The link to this menu is removed first, then every
        // menu is scanned; only when no menu's musicListWithMenu still contains the audio is the
        // audio itself deleted. If the menus cannot be read, only the link is removed.
        MusicSongMenuCourseDbHelper.delete(MusicSongMenuCourseDbHelper.queryByFileId(menuId, audio.fileId).menu)
        val menus = MusicSongMenuDbHelper.queryAll() ?: return

        var existsInOtherMenus = false
        for (menu in menus) {
            val list = menu.musicListWithMenu
            if (list.isNotEmpty() && list.contains(audio)) {
                existsInOtherMenus = true
            }
        }
        if (!existsInOtherMenus) {
            lifecycleScope.launchSafely {
                withContext(Dispatchers.IO) {
                    MusicSongMenuCourseDbHelper.deleteAudio(audio)
                }
            }
        }
    }

    private fun setManagerMode(manager: Boolean) {
        isManager = manager
        // In manager mode the play-list button is hidden. A system menu cannot be removed, so it
        // shows only the move button, widened to 279dp; a user menu shows both move and remove.
        if (manager) {
            rightButton.text = getString(hb.hwsj.module_str.R.string.LE)
            rightButton.setTextColor(colorSecondary)

            binding.tvAddToPlayList.gone()

            if (isSystemMenu()) {
                binding.tvMoveToOther.visible()
                val layoutParams = binding.tvMoveToOther.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.width = dpToPx(279, activity)
                binding.tvMoveToOther.layoutParams = layoutParams
                binding.tvRemoveMenu.gone()
            } else {
                binding.tvMoveToOther.visible()
                binding.tvRemoveMenu.visible()
            }
            // Each row bean takes the new mode, and the full redraw applies it to every visible
            // holder.
            songList.forEach { it.isManager = true }
            adapter.notifyDataSetChanged()
        } else {
            rightButton.text = getString(hb.hwsj.module_str.R.string.qo)
            rightButton.setTextColor(colorPrimary)
            binding.tvMoveToOther.gone()
            binding.tvRemoveMenu.gone()
            binding.tvAddToPlayList.visible()

            songList.forEach { it.isManager = false }
            adapter.notifyDataSetChanged()
        }
    }

    private fun showOtherMenuDialog() {
        // Offers the current otherMenus; the menu the user picks is moved to by its id.
        OtherMusicMenuListDialog
            .newInstance(otherMenus) {
                onOtherMenuChosen(it)
            }
            .showDialog(supportFragmentManager.beginTransaction())
    }

    private fun onOtherMenuChosen(chooseMenuBean: MusicSongMenu) {
        moveToOtherMenu(chooseMenuBean.id)
    }

    private fun showRemoveMenuDialog() {
        // The confirm action deletes the whole menu, then closes the dialog; the cancel button
        // only closes it.
        XDialogUtils.showConfirmDialog(
            activity,
            resString(hb.hwsj.module_str.R.string.Ur),
            resString(hb.hwsj.module_str.R.string.Bx),
            { di, _ ->
                onConfirmDelete()
                di.dismiss()
            }, resString(hb.hwsj.module_str.R.string.LE),
            { di, which ->
                onCancelDelete(di, which)
            }
        )
    }

    private fun onConfirmDelete() {
        deleteMenu()
    }

    private fun onCancelDelete(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onItemCheckChanged(view: View, position: Int) {
        // The row flag and the selection collection are toggled separately, and the selection is
        // checked first so a song is never added twice.
        val bean = songList[position]
        bean.isCheck = !bean.isCheck

        val selectedItem = selectedItemCollection
        if (selectedItem != null && selectedItem.isSelected(bean.music)) {
            selectedItemCollection?.remove(bean.music)
        } else {
            selectedItemCollection?.add(bean.music)
        }

        adapter.notifyItemChanged(position)
        updateActionButtons()
    }

    private fun bindItemDeleteButton(holder: RecyclerView.ViewHolder) {
        // Only song holders get the listener; the forced lookup expects every song row layout to
        // contain the b5 view.
        val songHolder = holder as? ChatRoomSongMusicListViewHolder ?: return

        songHolder.itemView.findViewById<ImageView>(R.id.b5)!!.setOnClickListener {
            onItemDeleteClick(holder)
        }
    }

    private fun updateActionButtons() {
        // The select-all control shows its selected look only when at least one song exists and
        // every song is selected. Example: 4 of 4 selected shows drawable l0, while 3 of 4 shows
        // k0 on a white background (-1 is opaque white as an ARGB int).
        if (getSongCount() > 0 && getSelectedCount() == getSongCount()) {
            binding.ivCheckAll.setImageDrawable(
                ContextCompat.getDrawable(this, com.hb.base.R.drawable.l0)
            )
            binding.tvCheckAll.setTextColor(colorPrimary)
            binding.relAddSong.setBackgroundColor(resColor(hb.xstyle.R.color.d0, activity))
        } else {
            binding.ivCheckAll.setImageDrawable(
                ContextCompat.getDrawable(this, com.hb.base.R.drawable.k0)
            )
            binding.tvCheckAll.setTextColor(colorSecondary)
            binding.relAddSong.setBackgroundColor(-1)
        }

        // The play-list and move buttons are enabled only while something is selected.
        binding.tvAddToPlayList.isEnabled = getSelectedCount() > 0
        binding.tvMoveToOther.isEnabled = getSelectedCount() > 0
    }

    private fun updateHeaderState() {
        val songCount = getSongCount()
        // With songs present the right button is enabled and colored for the current mode; with
        // none it is disabled, the play-list button is disabled and the empty view is shown.
        if (songCount > 0) {
            rightButton.isEnabled = true
            rightButton.setTextColor(if (isManager) colorSecondary else colorPrimary)
        } else {
            binding.tvAddToPlayList.isEnabled = false
            rightButton.isEnabled = false
            rightButton.setTextColor(colorSecondary)
            adapter.showEmpty()
        }
        binding.relAddSong.isVisible = songList.size > 0
    }

    private fun onItemDeleteClick(holder: RecyclerView.ViewHolder) {
        // A holder no longer tied to the adapter reports a negative position, and the click is
        // ignored.
        val position = (holder as ChatRoomSongMusicListViewHolder).bindingAdapterPosition
        if (position >= 0) {
            val bean = adapter.getItemOrNull(position) as MusicSongDetailBean? ?: return
            // The database removal runs in the background while the row, the selection and the
            // header are updated at once; the event carries the removed song.
            checkDeleteMusicInDB(bean.music)
            songList.removeAt(position)
            selectedItemCollection?.remove(bean.music)
            adapter.notifyDataSetChanged()
            XEventBus.post(LoadMusicMenuEvent(menuId, bean.music))
            updateHeaderState()
            // Deleting the last song leaves manager mode so the empty menu shows its normal
            // buttons.
            if (songList.size == 0) {
                setManagerMode(false)
            }
            updateActionButtons()
        }
    }

    private fun onMoveToOtherClick() {
        onMoveClick()
    }



    companion object {
        const val SYSTEM_MUSIC_MENU_KEY = "isSystemMusicMenu"
        const val SONG_NAME_KEY = "keySongName"

        /**
         * Opens the page with request code 3; the song count and menu id come back through the
         * overridden finish.
         */
        fun start(context: Activity, songName: String, songMenuId: Long, isSystemMusicMenu:Boolean) {
            val intent = Intent(context, ChatRoomMyMusicDetailActivity::class.java)
            intent.putExtra("intent_song_menu_id", songMenuId)
            intent.putExtra(SONG_NAME_KEY, songName)
            intent.putExtra(SYSTEM_MUSIC_MENU_KEY, isSystemMusicMenu)
            context.startActivityForResult(intent,3)
        }
    }
}
