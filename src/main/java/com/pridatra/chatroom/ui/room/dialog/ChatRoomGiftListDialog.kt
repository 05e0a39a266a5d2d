/*
 * Adds a recipient header to the chat room gift panel and keeps the gift helper's recipients and
 * its multi-recipient and whole-room flags matched to the selection. The recipient list is built
 * from the view model's seat list, mic queue and live-mike user. refreshData2 runs from initData
 * and each time the hidden panel is shown again: it clears the list, binds single mode, selects
 * all, sets MODE_SELECTED and rebuilds the list. Item taps, the all-check and the mode popup all
 * go through setAllSelected, syncSelectionState and updateMode. These share currentMode, the
 * items' selected flags and selectedAvatarPath.
 */
package com.pridatra.chatroom.ui.room.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.getDrawableCompat
import com.hb.lib.base.extension.getStringWithArgs
import com.hb.lib.base.extension.launchInScope
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.gift.bean.EventRefreshThemeGift
import com.hb.lib.gift.dialog.GiftListPopup
import com.hb.lib.widget.item_decoration.HorizontalSpaceItemDecoration
import com.pridatra.api.bean.GiftBean
import com.pridatra.api.bean.GiftRecipientInfo
import com.pridatra.chatroom.api.bean.ChatRoomAccountForGiftBean
import com.pridatra.chatroom.api.bean.ChatRoomMikeBean
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.databinding.ChatroomGiftHeaderLayoutBinding
import com.pridatra.chatroom.event.ChatRoomGiftDialogShowEvent
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.ui.room.dialog.holder.ChatRoomUserForGiftViewHolder
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.data.AccountHelper
import hb.kotlin_extension.gone
import hb.kotlin_extension.invisible
import hb.kotlin_extension.orZero
import hb.kotlin_extension.visible
import hb.utils.ActivityUtils
import hb.utils.SizeUtils
import hb.xadapter.XBaseAdapter
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.XDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import org.json.JSONException

class ChatRoomGiftListDialog : GiftListPopup() {
    companion object {
        @JvmField
        var clickProxy: ClickMethodProxy? = null
        /**
         * Together with 0 (the plain pick-recipients state), these are the only values currentMode
         * takes.
         */
        const val MODE_SELECTED = 1
        const val MODE_ALL = 2
        /**
         * The scene value is only stored in the fragment arguments under "KeySceneInfo"; the
         * dialog is then configured with setSingleMode, setSingleRecipient or setMaxCount before
         * it is shown.
         */
        fun newInstance(keySceneInfo: Int): ChatRoomGiftListDialog {
            val fragment = ChatRoomGiftListDialog()
            val bundle = Bundle()
            bundle.putInt("KeySceneInfo", keySceneInfo)
            fragment.setArguments(bundle)
            return fragment
        }
    }
    /**
     * When true, setAllSelected and syncSelectionState return at once, and updateMode only clears
     * both helper flags.
     */
    private var singleMode: Boolean = false
    private var selfAccount: ChatRoomAccountForGiftBean? = null
    private var singleRecipient: ChatRoomAccountForGiftBean? = null
    /**
     * The popup receives this value as its current choice, and onGiftSent sends the whole-room
     * tracking event only when it equals MODE_ALL.
     */
    private var currentMode = 0
    //送礼选中人头像地址
    private var selectedAvatarPath: String? = null

    /**
     * Inflated on first access from the fragment context, which happens in createHeaderView, so it
     * must not be touched before the fragment is attached.
     */
    val binding by lazy { ChatroomGiftHeaderLayoutBinding.inflate(LayoutInflater.from(context)) }
    private val viewModel by activityViewModels<ChatRoomViewModel>()
    val adapter by lazy { createAdapter() }
    /**
     * Reused buffers: populateAccountList clears and refills both on every rebuild, so they only
     * ever hold the latest snapshot.
     */
    val mikeList by lazy { createSeatList() }
    val onlineMikeList by lazy { createOnlineList() }
    /**
     * Default cap of 9 list entries, not counting the live-mike entry; setMaxCount changes it
     * before the next rebuild.
     */
    private var maxCount = 9


    override fun allowComboSend(): Boolean {
        return true
    }


    override fun isFullScreen(): Boolean {
        return false
    }

    /** The room keeps its panel and shows it again (ChatRoomActivity.showGiftDialog): closing hides it. */
    override fun isHideOnDismiss(): Boolean = true

    /**
     * Fires on every hide and show after the first display, so the show event always mirrors the
     * current visibility.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        XEventBus.post(ChatRoomGiftDialogShowEvent(isShowing = !hidden))
        if (!hidden) {
            //显示状态
            refreshData2()
            //发送刷新主题礼物信号
            val actId = viewModel.themeActConfig.value?.themeId ?: 0L
            XEventBus.post(EventRefreshThemeGift(actId))
        } else {
            //重置状态
            updateMode(0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onHiddenChanged is not called for the first display, so the showing state is posted here
        // once.
        XEventBus.post(ChatRoomGiftDialogShowEvent(isShowing = true))
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initRecyclerView() {
        binding.rvUsers.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.rvUsers.addItemDecoration(
            HorizontalSpaceItemDecoration.Builder(activity)
                .setEdgeSpace(0)
                .setSpace(SizeUtils.dp2px(8f))
                .build()
        )
        binding.rvUsers.adapter = adapter
        // The click body runs only when debounceOnClick returns false; it flips every item to the
        // opposite of the all-check's current state.
        binding.clAllCheck.setOnClickListener {
            if (!(clickProxy ?: ClickMethodProxy().also { clickProxy = it }).debounceOnClick(
                    MethodHookParam.b("com/pridatra/chatroom/ui/room/dialog/ChatRoomGiftListDialog", "initRecyclerView\$lambda\$6", arrayOf<Any?>(it))
                )
             ) {
                if (binding.ivAllCheck.isSelected) {
                    setAllSelected(false)
                } else {
                    setAllSelected(true)
                }
            }
        }
        binding.ivSelectMode.setOnClickListener {
            if (!(clickProxy ?: ClickMethodProxy().also { clickProxy = it }).debounceOnClick(
                    MethodHookParam.b("com/pridatra/chatroom/ui/room/dialog/ChatRoomGiftListDialog", "initRecyclerView\$lambda\$7", arrayOf<Any?>(it))
                )
            ) {
                //显示送礼类型选择弹框
                showModePopup()
            }
        }

        // Only the tapped item's flag changes; syncSelectionState then recomputes recipients, the
        // all-check and the mode from all flags.
        adapter.setOnItemClickListener { _, i ->
            val recipient = adapter.getItem(i) as ChatRoomAccountForGiftBean
            recipient.selected = !recipient.selected
            adapter.notifyDataSetChanged()
            syncSelectionState()
        }
    }

    /**
     * 更新送礼类型
     */
    fun updateMode(mode: Int,fromSelectedClick: Boolean = false) {
        // In single mode both flags are forced off whatever mode is passed, and currentMode keeps
        // its old value.
        if (singleMode) {
            // 单人模式不需要处理多人送礼模式
            getGiftHelper()?.setWholeRoom(false)
            getGiftHelper()?.setMultiRecipient(false)
            return
        }
        currentMode = mode
        when (mode) {
            MODE_SELECTED -> {
                binding.ivSelectMode.setImageDrawable(getDrawableCompat(com.pridatra.common.api.R.drawable.n3, binding.ivSelectMode.getContext()))
                binding.avatarMaskView.gone()
                // The toast appears only for a choice made in the popup, not when refresh or
                // syncSelectionState set this mode.
                if(fromSelectedClick) {
                    TimoToast.showTextRes(hb.hwsj.module_str.R.string.N10)
                }
                getGiftHelper()?.setMultiRecipient(true)
                getGiftHelper()?.setWholeRoom(false)

            }

            MODE_ALL -> {
                binding.ivSelectMode.setImageDrawable(getDrawableCompat(com.pridatra.common.api.R.drawable.m3, binding.ivSelectMode.getContext()))
                binding.avatarMaskView.visible()
                // No helper flags are set here; handleRecipientList sets recipients,
                // multi-recipient and whole-room once the online user list arrives.
                observeRecipients()
            }

            else -> {
                //重置为选人
                binding.ivSelectMode.setImageDrawable(
                    getDrawableCompat(
                        com.pridatra.common.api.R.drawable.o3,
                        binding.ivSelectMode.getContext()
                    )
                )
                binding.avatarMaskView.gone()
                getGiftHelper()?.setWholeRoom(false)
                getGiftHelper()?.setMultiRecipient(false)
            }
        }
    }

    /**
     * 送礼类型选择弹框mode回调
     */
    private fun onModeSelected(mode: Int) {
        // Any non-zero mode first marks every item selected and makes them recipients; mode 0
        // clears them. For example, choosing MODE_ALL selects all items, and then the fetched
        // online users replace those recipients.
        setAllSelected(mode != 0)
        updateMode(mode,true)
    }

    fun showModePopup() {
        context?.let { ctx ->
            val popup = ChatRoomGiftListSelectModePopup(ctx)
            popup.setModeSelectedListener(currentMode) { mode ->
                onModeSelected(mode)
            }
            popup.showAtView(binding.mCheckSpace)
        }
    }


    private fun createAdapter(): XBaseAdapter {
        val xBaseAdapter = XBaseAdapter(activity)
        xBaseAdapter.register(ChatRoomAccountForGiftBean::class.java, ChatRoomUserForGiftViewHolder::class.java)
        return xBaseAdapter
    }

    fun refreshData2() {
        // 每次进入都进行更新
        adapter.setItems(mutableListOf<Any>())
        // Returns true only in single mode with no recipient set. With a recipient, it binds the
        // header and returns false, so the list is still built while setAllSelected and updateMode
        // return early.
        if (bindSingleMode()) {
            return
        }
        // The adapter is empty at this point, so this sets the all-check and empty recipients;
        // populateAccountList then recomputes everything through syncSelectionState.
        setAllSelected(true)

        updateMode(MODE_SELECTED)

        val list = mutableListOf<ChatRoomAccountForGiftBean>()
        // The list is built only if the top activity is active; otherwise the adapter stays empty
        // and the view toggles below are skipped.
        ActivityUtils.getTopActivity()?.runIfActivityActive {
            populateAccountList(list, it)
        }
    }

    fun bindSingleMode(): Boolean {
        if (singleMode) {
            val recipient = singleRecipient ?: return true
            binding.tvNickName.text = recipient.nickName ?: ""
            binding.avatarLayout.tvDesc.invisible()
            binding.avatarLayout.avatarView.loadImage(recipient.avatarFullPath)
            if (recipient.selected) {
                binding.avatarLayout.avatarCover.visible()
            } else {
                binding.avatarLayout.avatarCover.invisible()
            }
            // Null uuid and nickname become empty strings so that one recipient is always set.
            val selectedInfo = arrayListOf<GiftRecipientInfo>().apply {
                add(
                    GiftRecipientInfo(
                        recipient.uuid ?: "",
                        recipient.nickName ?: ""
                    )
                )
            }
            getGiftHelper()?.setRecipients(selectedInfo)
        }
        return false
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun populateAccountList(list: MutableList<ChatRoomAccountForGiftBean>, activity: Activity) {
        // Copies snapshots of the view model's lists, so later changes there do not affect this
        // rebuild.
        mikeList.clear()
        mikeList.addAll(viewModel.mikeList2.toList())
        run {
            // The first seat entry whose uuid differs from the current user's goes to index 0
            // pre-selected; role falls back to 0 when null.
            mikeList.firstOrNull { !TextUtils.equals(it?.uuid, AccountHelper.getUuid()) }?.also {
                    selfAccount = ChatRoomAccountForGiftBean(
                        it.uuid ?: "",
                        it.avatarFullPathSmall,
                        selected = true,
                        seatNo = it.userSeatNum,
                        isSelf = true,
                        nickName = it.nickName,
                        role = it.roleType.orZero(),
                        isCallForMike = false,
                    ).apply { list.add(0, this) }
            }
        }

        onlineMikeList.clear()
        onlineMikeList.addAll(viewModel.mikeQueue.toList())
        // Queue entries other than the current user follow, unselected, keeping the queue's order.
        onlineMikeList.filter { !TextUtils.equals(it?.uuid, AccountHelper.getUuid()) }
            .forEach { its ->
                list.add(
                    ChatRoomAccountForGiftBean(
                        its?.uuid ?: "",
                        its?.avatarFullPathSmall ?: "",
                        selected = false,
                        seatNo = its?.userSeatNum,
                        isSelf = false,
                        nickName = its?.nickName,
                        role = its?.roleType,
                        isCallForMike = false,
                    )
                )
            }

        // The live-mike user goes to index 0, ahead of any seat entry, with seat "0", role 4 and
        // isCallForMike set. That flag is what the trim loop below leaves out of its cap.
        val liveMike = viewModel.mikeLive.value
        liveMike?.takeIf { it.uuid != AccountHelper.getUuid() }
            ?.also {
                list.add(
                    0,
                    ChatRoomAccountForGiftBean(
                        it.uuid ?: "",
                        ChatWebpUtil.getWebpUrl(
                            it.avatar ?: "",
                            ChatHostHelper.getUserAlbumUrl2()
                        ),
                        selected = false,
                        seatNo = "0",
                        isSelf = false,
                        nickName = it.nickName,
                        role = 4,
                        isCallForMike = true,
                    )
                )
            }
        // Entries past maxCount are dropped from the end; a live-mike entry is not one of the seats
        // and so is not counted. For example, with maxCount 9 and 11 seat entries, 9 remain; with a
        // live-mike entry as well, 10 remain.
        while (list.size > getMaxCount() + list.count { it.isCallForMike }) {
            list.removeLast()
        }
        adapter.setItems(list)
        //统一处理默认选中
        if (list.isNotEmpty() && isTrackingEnabled()) {
            // 取消所有选中项
            val selectedItems = list.filter { it.selected }
            selectedItems.forEach { it.selected = false }
            // 默认选中第一位
            list.first().selected = true
        }
        //处理选中状态
        syncSelectionState()
        adapter.notifyDataSetChanged()
        //切换头像区、单人送礼和空视图的显示
        val allContainer = binding.avatarBox
        val btnSingleSend = binding.giftSingleSend
        val emptyView = binding.tvEmptyPeople

        // Single mode shows only the single-send button, an empty list shows only the empty view,
        // and otherwise only the avatar box is shown.
        if (singleMode) {
            allContainer.gone()
            btnSingleSend.visible()
            emptyView.gone()
        } else if (adapter.itemCount == 0) {
            allContainer.gone()
            btnSingleSend.gone()
            emptyView.visible()
        } else {
            allContainer.visible()
            btnSingleSend.gone()
            emptyView.gone()
        }
    }


    private fun createSeatList(): MutableList<ChatRoomMikeBean?> {
        return mutableListOf<ChatRoomMikeBean?>()
    }

    private fun createOnlineList(): MutableList<ChatRoomMikeBean?> {
        return mutableListOf<ChatRoomMikeBean?>()
    }

    /**
     * 请求房间用户列表，并全部设为收礼对象。
     */
    fun observeRecipients() {
        // The callback's list is handed on whole; this method itself changes no selection or
        // flags.
        viewModel.getPartyOnlineUser { roomId ->
            handleRecipientList(roomId)
        }
    }

    /**
     * 提示人数，把列表中的用户设为收礼对象，并开启多人及全房间送礼。
     */
    private fun handleRecipientList(roomId: List<String>) {
        // The toast shows the size of the received list, for example "12" for twelve ids.
        TimoToast.showText(
            hb.hwsj.module_str.R.string.O10.getStringWithArgs(context, roomId.size.toString())
        )
        // Each id becomes a recipient with an empty nickname, because the callback supplies only
        // strings.
        val selectedInfo = roomId.map {
            GiftRecipientInfo(
                it,
                ""
            )
        }

        getGiftHelper()?.setRecipients(ArrayList(selectedInfo))
        getGiftHelper()?.setMultiRecipient(true)
        getGiftHelper()?.setWholeRoom(true)
    }

    /**
     * 设置全部选中或取消全选，并同步礼物面板状态。
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setAllSelected(selected: Boolean) {
        if (singleMode) {
            return
        }

        // With selected true, selectedAvatarPath ends as the last item's avatar, since each loop
        // pass overwrites it.
        binding.ivAllCheck.isSelected = selected
        val selectedInfo = arrayListOf<GiftRecipientInfo>()

        if (selected) {
            adapter.getItems().forEach {
                if (it is ChatRoomAccountForGiftBean) {
                    //一个uuid则一个头像
                    selectedAvatarPath = it.avatarFullPath
                    selectedInfo.add(GiftRecipientInfo(it.uuid, it.nickName))
                    it.selected = true
                }
            }
        } else {
            adapter.getItems().forEach {
                if (it is ChatRoomAccountForGiftBean) {
                    it.selected = false
                }
            }
        }

        //头像掩藏显示
        getGiftHelper()?.setMultiRecipient((adapter.getItems().filter { it is ChatRoomAccountForGiftBean && it.selected }.size > 1) && selected)

        getGiftHelper()?.setRecipients(selectedInfo)
        adapter.notifyDataSetChanged()
    }

    /**
     * 根据选中项同步收礼人列表、全选状态和送礼类型。
     */
    fun syncSelectionState() {
        if (singleMode) {
            return
        }
        // Counts every adapter item, so the all-check turns on only when every row is selected.
        val selectableCount = adapter.getItems().size
        val selectedInfo = arrayListOf<GiftRecipientInfo>()
        var selectedCount = 0
        adapter.getItems().forEach {
            if (it is ChatRoomAccountForGiftBean && it.selected) {
                selectedCount++
            }
            if (it is ChatRoomAccountForGiftBean && it.selected) {
                selectedAvatarPath = it.avatarFullPath
                selectedInfo.add(GiftRecipientInfo(it.uuid,it.nickName))
            }
        }
        getGiftHelper()?.setRecipients(selectedInfo)
        // An empty list is never treated as all selected, so it falls to mode 0. Because this
        // calls updateMode, any tap while in MODE_ALL ends whole-room sending.
        val allSelected = selectableCount == selectedCount && selectedCount > 0
        binding.ivAllCheck.isSelected = allSelected
        updateMode(if (allSelected) MODE_SELECTED else 0)

        // Worked cases: 3 of 3 selected gives MODE_SELECTED with multi true; 2 of 3 gives mode 0
        // with multi false; 1 of 1 gives MODE_SELECTED, but this line turns back off the multi
        // flag that updateMode had set.
        val addHead = selectableCount == selectedCount && selectedCount > 1
        getGiftHelper()?.setMultiRecipient(addHead)
    }

    override fun initArgument(argumentBundle: Bundle) {
        super.initArgument(argumentBundle)
        // Bottom-anchored, with no dimming behind it, and not closed by touching outside.
        val styleConfig = XDialogFragment.ConfigStyle.BOTTOM.createConfig()
        styleConfig.setDimAmount(0.0f)
        styleConfig.setCancelOutside(false)
        setConfig(styleConfig)
    }


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        refreshData2()
        lifecycleScope.launchInScope {
            // Each emission of the panel flow waits one second before posting the theme refresh;
            // the wait runs inside collect, so emissions are handled one at a time.
            giftViewModel.getGiftPanelFlow().collect {
                delay(1000)
                //发送刷新主题礼物信号
                val actId = viewModel.themeActConfig.value?.themeId ?: 0L
                XEventBus.post(EventRefreshThemeGift(actId))
            }
        }
    }

    override fun initView(headerView: View?) {
        setNeedsRefresh(true)
        super.initView(headerView)
        initRecyclerView()
        // The panel stays open after a send, which lets combo sends continue.
        setCloseAfterSend(false)
        // When the config value is 1, the all-room group is shown and the all-check hidden; any
        // other value does the reverse.
        val allUser = AppConfigHelper.getInstance().partyGiftAllUserOpen == 1
        binding.allRoomGroup.setVisibility(if (allUser) View.VISIBLE else View.GONE)
        binding.clAllCheck.setVisibility(if (allUser) View.GONE else View.VISIBLE)
    }

    override fun createHeaderView(parent: ViewGroup): View {
        // First access to binding inflates the header, which is attached to the given parent
        // before being returned.
        parent.addView(binding.root)
        return binding.root
    }

    @Throws(JSONException::class)
    override fun onGiftSent(
        bean: GiftBean,
        quantity: Int,
        totalSpent: Int
    ) {
        super.onGiftSent(bean, quantity, totalSpent)
        // Only whole-room sends are tracked. The amount passed is quantity times totalSpent, for
        // example 3 and 10 give 30, and a theme id that cannot be parsed becomes 0.
        if (currentMode == MODE_ALL) {
            ChatRoomShuTrackUtils
                .trackGiftWholeRoomClick(
                    bean.id ?: "",
                    ChatRoomHelper.getInstance().getRoomThemeId().toLongOrNull() ?: 0L,
                    quantity * totalSpent,
                    bean.price ?: ""
                )
        }
    }


    /**
     * Returns the dialog so calls can be chained; it must be set before showing, since
     * refreshData2 and every selection method read it.
     */
    fun setSingleMode(enable: Boolean): ChatRoomGiftListDialog {
        singleMode = enable
        return this
    }

    fun setSingleRecipient(recipient: ChatRoomAccountForGiftBean?): ChatRoomGiftListDialog {
        singleRecipient = recipient
        // A null recipient leaves an empty avatar path rather than null.
        selectedAvatarPath = recipient?.avatarFullPath ?: ""
        return this
    }

    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
    }

    fun getMaxCount(): Int {
        return maxCount
    }

    /**
     * Its value depends on which of setAllSelected, syncSelectionState or setSingleRecipient ran
     * last.
     */
    fun getSelectedAvatarPath(): String? {
        return selectedAvatarPath
    }

    /**
     * True only for the two scene type values compared here; it is read each time
     * populateAccountList runs.
     */
    fun isTrackingEnabled() = ThinkingDataGlobalValue.getSceneType()==16 || ThinkingDataGlobalValue.getSceneType()==105

}
