/*
 * A bottom panel for a chat room that shows two four-column grids: activity entrances passed in
 * through newInstance, and tools built from room state, mic flags and cached settings. initView
 * first fills moreList and trims the entrance list, then attaches both RecyclerViews. Entrance
 * clicks are routed by the URL's "a" parameter and tool clicks by the bean's numeric type. Many
 * tool toggles change a bean's drawableId and refresh only that row, while other results arrive
 * later through the flows, LiveData and XEventBus handlers set up in onViewCreated and initData.
 * The room view models are shared with the host activity, but the boss-seat and game view models
 * belong to this dialog.
 */
package com.pridatra.chatroom.ui.room.bottom

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.onEachState
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.safeLaunch
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.XPermissionsHelper
import com.hb.lib.base.widget.CatchGridLayoutManager
import com.hb.lib.widget.item_decoration.GridSpaceItemDecoration
import com.pridatra.chatroom.api.bean.ChatRoomMoreBean
import com.pridatra.chatroom.api.bean.EntranceBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.chatroom.client.ChatRoomRtcManager
import com.pridatra.chatroom.databinding.ChatroomDialogRoomMoreBinding
import com.pridatra.chatroom.event.EventChatRoomHatRequest
import com.pridatra.chatroom.event.EventHideChatOnlineUserDialog
import com.pridatra.chatroom.event.EventRoleBean
import com.pridatra.chatroom.event.EventShowTaskGuideTip
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.im.helper.ChatRoomIMHelper
import com.pridatra.chatroom.im.helper.ImMessageHelper
import com.pridatra.chatroom.ui.invite.ChatRoomInviteFriendsDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomDressDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomHotReferralCardDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomMsgCollapseDialog
import com.pridatra.chatroom.ui.room.dialog.holder.ChatRoomPlayMethodsViewHolder
import com.pridatra.chatroom.ui.room.dialog.holder.ChatRoomToolsViewHolder
import com.pridatra.chatroom.ui.room.vm.ChatRoomBossSeatViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomMicManageViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.pridatra.chatroom.ui.theme.dialog.ChatRoomThemeActListDialog
import com.pridatra.common.api.rtc.AgoraHelper
import com.pridatra.common.api.rtc.ZegoHelper
import com.pridatra.game.api.event.GameEventMultiTips
import com.pridatra.game.api.router.GamePinsRouter
import com.pridatra.game.api.track.GameTrackUtils
import com.pridatra.game.api.vm.GamePinsViewModel
import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.kotlin_extension.argument
import hb.kotlin_extension.argumentNullable
import hb.kotlin_extension.isActivityAlive
import hb.utils.ActivityUtils
import hb.utils.ScreenUtils
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.XDialogFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * XEventBus delivers events to the onEventMainThread handlers only between the register call in
 * initData and the unregister call in onRelease.
 */
class ChatRoomMoreDialog : XDialogFragment() {

    /**
     * This is called only on the type-1 tool's permission-granted path, just before dismiss.
     * onRelease sets it back to null so the dialog no longer holds the caller's lambda.
     */
    var onDismissCallback: (() -> Unit)? = null

    /**
     * filterEntrances removes items from this same list in place. When it is null, initData gives
     * the entrance adapter nothing.
     */
    private var mEntranceList: MutableList<EntranceBean>? by argumentNullable()
    /**
     * It defaults to false and is used only as the last argument of the type-1 tool bean that
     * buildMoreItems creates.
     */
    private var mIsPlayBgMusic: Boolean by argument(false)

    companion object {
        // Both values are written through the argument delegates before the dialog is shown, and
        // initView reads them later.
        fun newInstance(entranceList: MutableList<EntranceBean>?, playBgMusic: Boolean): ChatRoomMoreDialog {
            return ChatRoomMoreDialog().apply {
                this.mEntranceList = entranceList
                this.mIsPlayBgMusic = playBgMusic
            }
        }
    }

    /**
     * These two are activity-scoped, so micMuteStateFlow, roomInfo and micApplyModelShared are the
     * instances the room screen uses. The two viewModels() properties below last only as long as
     * this dialog.
     */
    private val chatRoomViewModel by activityViewModels<ChatRoomViewModel>()
    private val micManageViewModel by activityViewModels<ChatRoomMicManageViewModel>()
    internal val bossSeatViewModel by viewModels<ChatRoomBossSeatViewModel>()
    private val gamePinsViewModel by viewModels<GamePinsViewModel>()

    /**
     * The layout is inflated lazily, on the first read from getContentView or initView, and the
     * same binding serves every later access.
     */
    private val binding by lazy {
        ChatroomDialogRoomMoreBinding.inflate(layoutInflater)
    }

    /**
     * The registration lambda gives only ChatRoomPlayMethodsViewHolder instances a click listener,
     * and that listener routes the clicked item into onEntranceItemClick.
     */
    val entranceAdapter: MultiTypePagingDataAdapter2<EntranceBean> by lazy {
        MultiTypePagingDataAdapter2<EntranceBean>().apply {
            registerViewHolder(EntranceBean::class.java, ChatRoomPlayMethodsViewHolder::class.java) { holder ->
                if (holder is ChatRoomPlayMethodsViewHolder) {
                    holder.setOnEntranceClickListener { item ->
                        onEntranceItemClick(item)
                    }
                }
            }
        }
    }
    /**
     * Tool holders pass back the row position as well as the item, so a toggle can refresh that
     * single row with notifyItemChanged.
     */
    val toolsAdapter: MultiTypePagingDataAdapter2<ChatRoomMoreBean> by lazy {
        MultiTypePagingDataAdapter2<ChatRoomMoreBean>().apply {
            registerViewHolder(ChatRoomMoreBean::class.java, ChatRoomToolsViewHolder::class.java) { holder ->
                if (holder is ChatRoomToolsViewHolder){
                    holder.setListener { item, position ->
                        onToolsItemClick(item, position)
                    }
                }
            }
        }
    }
    /**
     * This list backs the tool grid. buildMoreItems fills it, the update methods and click
     * handlers change its beans' drawableId in place, and the EventRoleBean handler can shorten
     * it. Rows are found by bean type, so their indexes depend on which tools buildMoreItems
     * added.
     */
    val moreList by lazy {
        mutableListOf<ChatRoomMoreBean>()
    }

    /**
     * Read once, on first use, and cached for the dialog's lifetime. A null LiveData value counts
     * as false, and later changes to getBooleanFlag() do not change which tools or entrances this
     * dialog shows.
     */
    private val isMicEnabledLazy: Boolean by lazy {
        chatRoomViewModel.getBooleanFlag().value ?: false
    }

    /**
     * Like isMicEnabledLazy, this reads isSpecialRole() only once, and filterEntrances uses the
     * cached value. buildMoreItems and the type-7 click call isSpecialRole() again on every use,
     * so a later change affects them but not the entrance filter.
     */
    private val isFeatureEnabledLazy by lazy {
        chatRoomViewModel.isSpecialRole()
    }

    private fun isMicEnabled(): Boolean {
        return isMicEnabledLazy
    }

    private fun isFeatureEnabled(): Boolean = isFeatureEnabledLazy

    /**
     * This returns isAnsEnabled from the engine ChatRoomRtcManager reports: Agora when isAgora()
     * is true, otherwise Zego. It chooses the type-8 icon at build time and is read again right
     * after the type-8 click flips the setting.
     */
    fun isRtcAvailable(): Boolean {
        return if (ChatRoomRtcManager.isAgora()) {
            AgoraHelper.isAnsEnabled()
        } else {
            ZegoHelper.isAnsEnabled()
        }
    }

    /**
     * 过滤活动入口
     */
    fun filterEntrances() {
        // The hotReferralCard entrance is dropped only when the list has items and isMicEnabled()
        // is false. Entries with a null url never match.
        if (!mEntranceList.isNullOrEmpty() && !isMicEnabled()) {
            val hotReferralCard = mEntranceList?.firstOrNull {
                val url = it.url
                url != null && StringUtils.parseUrlParams(url)["a"] == "hotReferralCard"
            }
            // The cast lets remove accept the nullable result of firstOrNull. If nothing matched,
            // remove(null) finds no element and the list stays the same. Only the first match is
            // removed, so any duplicates stay.
            mEntranceList?.let {
                (it as MutableCollection<EntranceBean?>).remove(hotReferralCard)
            }
        }

        // pkMike and bless are each removed only when isFeatureEnabled() is false, and again only
        // the first match. Example: [hotReferralCard, pkMike, dragon] with the mic and feature
        // flags both false ends as [dragon]. With both flags true, nothing is removed.
        val pkMike = mEntranceList?.firstOrNull {
            StringUtils.parseUrlParams(it.url)["a"] == "pkMike"
        }
        if (pkMike != null && !isFeatureEnabled()) {
            mEntranceList?.remove(pkMike)
        }

        val bless = mEntranceList?.firstOrNull {
            StringUtils.parseUrlParams(it.url)["a"] == "bless"
        }
        if (bless != null && !isFeatureEnabled()) {
            mEntranceList?.remove(bless)
        }
    }

    /**
     * 工具列表
     */
    fun buildMoreItems() {
        // This appends to moreList without clearing it, so it must run only once per dialog; a
        // second call would add every tool again. A non-special role with the mic flag off gets
        // types 4, 8, 3, 5, 2, 6. A special role with the mic flag on and no active countdown gets
        // 1, 4, 8, 3, 7, 9, 5, 2, 6, 10.
        if (chatRoomViewModel.isSpecialRole()) {
            moreList.add(
                ChatRoomMoreBean(
                    1,
                    getString(hb.hwsj.module_str.R.string.hH),
                    com.pridatra.common.api.R.drawable.Z8,
                    mIsPlayBgMusic
                )
            )
        }
        // The icon follows the current micMuteStateFlow value (c9 for true, d9 for false), the
        // same rule the type-4 click applies after it toggles.
        moreList.add(
            ChatRoomMoreBean(
                4,
                getString(hb.hwsj.module_str.R.string.Ws),
                if (chatRoomViewModel.micMuteStateFlow.value) com.pridatra.common.api.R.drawable.c9 else com.pridatra.common.api.R.drawable.d9,
                false
            )
        )
        moreList.add(
            ChatRoomMoreBean(
                8,
                getString(hb.hwsj.module_str.R.string.p0),
                if (isRtcAvailable()) com.pridatra.common.api.R.drawable.X8 else com.pridatra.common.api.R.drawable.W8,
                false
            )
        )
        // The key is the account uid plus "_switch_effect", and it defaults to true when nothing
        // is stored. The type-3 click flips this same key, so the icon shows the last saved state.
        val isEffectEnable = KVCacheUtils.getBoolean(AccountHelper.getUid() + "_switch_effect", true)
        moreList.add(
            ChatRoomMoreBean(
                3,
                getString(hb.hwsj.module_str.R.string.Us),
                if (isEffectEnable) com.pridatra.common.api.R.drawable.T8 else com.pridatra.common.api.R.drawable.S8,
                false
            )
        )
        if (isMicEnabled()) {
            // The icon is U8 when micApplyModelShared is 0 and V8 otherwise, the same mapping
            // updateMicModeDrawable uses for later changes.
            moreList.add(
                ChatRoomMoreBean(
                    7,
                    getString(hb.hwsj.module_str.R.string.Le),
                    if (micManageViewModel.micApplyModelShared.value == 0) com.pridatra.common.api.R.drawable.U8 else com.pridatra.common.api.R.drawable.V8,
                    false
                )
            )
        }
        if (isMicEnabled()) {
            // Type 9 is left out while ChatRoomPinsRouter reports an active countdown. When it is
            // added, its icon is O8 only when surpriseGiftCount is 0.
            if (!ChatRoomPinsRouter.isCountdownActive()) {
                moreList.add(
                    ChatRoomMoreBean(
                        9,
                        getString(hb.hwsj.module_str.R.string.g2),
                        if (ChatRoomPinsRouter.surpriseGiftCount == 0) com.pridatra.common.api.R.drawable.O8 else com.pridatra.common.api.R.drawable.P8,
                        false
                    )
                )
            }
        }
        moreList.add(ChatRoomMoreBean(5, getString(hb.hwsj.module_str.R.string.Vs), com.pridatra.common.api.R.drawable.b9, false))
        moreList.add(ChatRoomMoreBean(2, getString(hb.hwsj.module_str.R.string.Yr), com.pridatra.common.api.R.drawable.R8, false))
        moreList.add(ChatRoomMoreBean(6, getString(hb.hwsj.module_str.R.string.Ke), com.pridatra.common.api.R.drawable.Y8, false))
        if (chatRoomViewModel.isSpecialRole()) {
            moreList.add(ChatRoomMoreBean(10, getString(hb.hwsj.module_str.R.string.K9), com.pridatra.common.api.R.drawable.Q8, false))
        }
    }

    /**
     * A width of -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the panel spans the screen. A dim
     * amount of 0 leaves the content behind it undarkened, and both the back key and outside taps
     * close it.
     */
    override fun initConfig(argumentBundle: Bundle) {
        XDialogFragment.ConfigStyle.BOTTOM.create().apply {
            setMargin(0)
            setWidth(-1)  // 全屏宽度
            setFullScreen(false)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            setDimAmount(0.0f) // 背景透明度
        }.also {
            setConfig(it)
        }
    }

    /**
     * The tool adapter receives moreList itself, which buildMoreItems fills in initView.
     */
    override fun initData(savedInstanceState: Bundle?) {
        XEventBus.register(this)
        mEntranceList?.let {
            entranceAdapter.setItems(it, false)  // 活动
        }
        toolsAdapter.setItems(moreList, false)
    }

    override fun getContentView(): Any {
        return binding.root
    }

    override fun initView(view: View?) {
        // The background is set only when the host activity is still active.
        activity.runIfActivityActive {
            binding.root.background = ContextCompat.getDrawable(it, com.pridatra.common.api.R.drawable.Z0)
        }
        // tracker
        ChatRoomTrackUtils.trackMoreDialogShow()

        // The tools are built and the entrances filtered before the grids get their adapters, so
        // each grid starts from its final item set.
        buildMoreItems()

        filterEntrances()

        binding.rvEntrance.apply {
            layoutManager = CatchGridLayoutManager(requireActivity(), 4)
            addItemDecoration(
                GridSpaceItemDecoration.Builder(binding.root.context)
                    .setSpacing(0, 12.dp2px()) // 双向插值
                    .setAverage()
                    .setIncludeEdge(false)
                    .build()
            )
            adapter = entranceAdapter
        }

        binding.rvTools.apply {
            layoutManager = CatchGridLayoutManager(requireActivity(), 4)
            addItemDecoration(
                GridSpaceItemDecoration.Builder(binding.root.context)
                    .setSpacing(8.dp2px(), 8.dp2px()) // 双向插值
                    .setAverage()
                    .setIncludeEdge(false)
                    .build()
            )
            adapter = toolsAdapter
        }
    }

     /**
      * Called from the micApplyModelShared collector. It finds the type-7 bean, sets its icon (0
      * gives U8, any other value gives V8) and refreshes only that row. If type 7 was never added
      * because the mic flag was off, nothing happens.
      */
     fun updateMicModeDrawable(value: Int) {
         val mikeModeBean = moreList.firstOrNull {
             it.type == 7  // 开启关闭麦克
         }

         if (mikeModeBean != null) {
             val index = moreList.indexOf(mikeModeBean)

             if (value == 0) {
                 mikeModeBean.drawableId = com.pridatra.common.api.R.drawable.U8
             } else {
                 mikeModeBean.drawableId = com.pridatra.common.api.R.drawable.V8
             }
             toolsAdapter.notifyItemChanged(index)
         }
    }

    /**
     * 惊喜宝箱：DrawableId
     */
    fun updatePinsDrawable(value : Int){
        // Called from the switchLiveData observer. The type-9 bean gets P8 for value 1 and O8 for
        // any other value, and only its row is refreshed. Without a type-9 row, nothing changes.
        val mikeModeBean = moreList.firstOrNull {
            it.type == 9
        }

        if (mikeModeBean != null){
            val index = moreList.indexOf(mikeModeBean)

            if (value == 1){
                mikeModeBean.drawableId = com.pridatra.common.api.R.drawable.P8
            }else{
                mikeModeBean.drawableId = com.pridatra.common.api.R.drawable.O8
            }

            toolsAdapter.notifyItemChanged(index)
        }
    }

    override fun onRelease() {
        // Unregistering here, before super.onRelease, stops XEventBus events from reaching this
        // instance once it is released.
        XEventBus.unregister(this)
        onDismissCallback = null
        super.onRelease()
    }

    /**
     * 活动
     */
    private fun onEntranceItemClick(item: EntranceBean) {
        // An entry without a url does nothing. An "a" value that matches no branch also does
        // nothing and leaves the panel open.
        val url = item.url ?: return
        val map = StringUtils.parseUrlParams(url)
        when(map["a"]) {
            "superwinner" -> { // 超级赢家
                // A missing id becomes 0, but a non-numeric id makes toLong throw
                // NumberFormatException. This branch never calls dismiss: the panel closes when
                // permissionResultFlow later emits a success.
                val gameId = map["id"]?.toLong() ?: 0L
                ChatRoomShuTrackUtils.trackRoomMoreClick(21)
                // During an active countdown the action is refused with a toast and the panel
                // stays open. The dragon entrance and the type-7 tool use the same guard.
                if (ChatRoomPinsRouter.isCountdownActive()) {
                    TimoToast.show(hb.hwsj.module_str.R.string.bR)
                    return
                }
                gamePinsViewModel.startSuperWinner(ChatRoomHelper.instance.roomId, 1, gameId, true)
            }

            "dragon" -> {
                ChatRoomShuTrackUtils.trackRoomMoreClick(20)
                if (ChatRoomPinsRouter.isCountdownActive()) {
                    TimoToast.show(hb.hwsj.module_str.R.string.s8)
                    return
                }
                // The web page opens on whatever activity is currently on top. dismiss runs even
                // when no active activity was found.
                ActivityUtils.getTopActivity()?.let { activity ->
                    activity.runIfActivityActive {
                        ChatXWeb.openWeb(
                            it,
                            UrlH5.getDragonChallengeUrl(chatRoomViewModel.currentUuid, ChatRoomHelper.instance.roomId, 1, 1),
                            true,
                            true
                        )
                    }
                }
                dismiss()
            }

            "goldrain" -> {
                // 金币雨
            }

            "pkMike" -> {
                // dismiss runs only inside the callback, so the panel stays open until
                // getMikePkConf invokes it.
                chatRoomViewModel.getMikePkConf {
                    dismiss()
                }
            }

            "luckyBagV2" -> {
                // As with pkMike, the panel closes only if getLuckuBagRainConfig invokes its
                // callback.
                chatRoomViewModel.getLuckuBagRainConfig {
                    dismiss()
                }
            }

            "bless" -> {
                // The float dialog's height is 75% of the screen height; for example, a 1800 px
                // screen gives 1350 px. Its background colour is fully transparent.
                ActivityUtils.getTopActivity()?.let {
                    if (it is FragmentActivity && it.isActivityAlive()) {
                        // 祝福
                        it.let { activity ->
                            ChatXWeb.openFloatDialogWithBackground(
                                activity,
                                UrlH5.getTaskBonusUrl(),
                                true,
                                (ScreenUtils.getScreenHeight(activity) * 0.75).toInt(),
                                "#00000000",
                                false
                            )
                        }
                    }
                }
                dismiss()
            }

            "hat" -> {
                ChatRoomShuTrackUtils.trackRoomMoreClick(15)
                ActivityUtils.getTopActivity()?.let { activity ->
                    if (activity is FragmentActivity && activity.isActivityAlive()) {
                        ChatXWeb.openFloatDialogWithChangeOption(
                            activity,
                            UrlH5.getGrabHatUrl(ChatRoomHelper.instance.roomId.toString()),
                            false,
                            false)
                    }
                }
                dismiss()
            }

            "hatDialog" -> {
                // The hat request goes out as an XEventBus event for a receiver elsewhere to
                // handle, and the panel closes right away.
                XEventBus.post(EventChatRoomHatRequest())
                dismiss()
            }

            "roomDialogActivityList" -> {
                ChatRoomShuTrackUtils.trackRoomMoreClick(3)
                ActivityUtils.getTopActivity()?.let {
                    if (it is FragmentActivity && it.isActivityAlive()) {
                        // Unlike the neighbouring branches, dismiss sits inside the alive check,
                        // so the panel stays open when no live FragmentActivity is on top.
                        ChatRoomThemeActListDialog.newInstance(ChatRoomHelper.instance.roomId).showDialog(it.supportFragmentManager.beginTransaction())
                        dismiss()
                    }
                }
            }

            "hotReferralCard" -> {
                ChatRoomShuTrackUtils.trackRoomMoreClick(12)
                ActivityUtils.getTopActivity()?.let {
                    if (it is FragmentActivity && it.isActivityAlive()) {
                        ChatRoomHotReferralCardDialog.newInstance(ChatRoomHelper.instance.roomId).showDialog(it.supportFragmentManager.beginTransaction())
                    }
                }
                dismiss()
            }

            "chatRoomTask" -> {
                // The url already has a query string, because its "a" parameter was parsed, so
                // "&source=3" is added as one more parameter before routing.
                ActivityUtils.getTopActivity()?.let {
                    it.runIfActivityActive { activity ->
                        RouterLaunch.launch(activity, "$url&source=3")
                    }
                }
                XEventBus.post(EventShowTaskGuideTip())
                dismiss()
            }
        }
    }

    /**
     * 工具
     */
    private fun onToolsItemClick(item: ChatRoomMoreBean, position: Int) {
        // Every tool action is skipped when the top activity is not a live FragmentActivity. The
        // dialogs opened below use that activity's supportFragmentManager.
        ActivityUtils.getTopActivity()?.let {
            if (it is FragmentActivity && it.isActivityAlive()) {
                when(item.type) {
                    1 -> {
                        ChatRoomShuTrackUtils.trackRoomMoreClick(11)
                        // Only an explicit false blocks the action with a toast. A null
                        // loadingFlag value falls through to the permission request.
                        if (chatRoomViewModel.loadingFlag.value == false) {
                            TimoToast.show(hb.hwsj.module_str.R.string.TP)
                            return
                        }
                        // The permission is requested on this fragment's own activity, not on the
                        // top activity `it`, and a null activity skips the request. Once the
                        // permission is granted, the caller's callback runs before dismiss.
                        activity?.let { fragmentActivity ->
                            XPermissionsHelper.requestPermission(fragmentActivity,
                                grantedCallback = {
                                    onDismissCallback?.invoke()
                                    dismiss()
                                }
                            )
                        }
                    }

                    2 -> {
                        ChatRoomShuTrackUtils.trackRoomMoreClick(10)
                        // tracker
                        ChatRoomShuTrackUtils.trackDressupPopExposure("更多面板")
                        ChatRoomDressDialog.newInstance().showDialog(it.supportFragmentManager.beginTransaction())
                        dismiss()
                    }

                    3 -> { // 特效
                        ChatRoomShuTrackUtils.trackRoomMoreClick(6)
                        // This reads the stored flag, stores its inverse and picks the icon from
                        // the new value (T8 when it is now true), matching buildMoreItems. The
                        // toast uses the old value, so isEnable being true means the stored flag
                        // has just become false.
                        val isEnable = KVCacheUtils.getBoolean(AccountHelper.getUid() + "_switch_effect", true)
                        KVCacheUtils.putBoolean(AccountHelper.getUid() + "_switch_effect", !isEnable)
                        item.drawableId = if (!isEnable) {
                            com.pridatra.common.api.R.drawable.T8
                        } else {
                            com.pridatra.common.api.R.drawable.S8
                        }
                        toolsAdapter.notifyItemChanged(position)
                        TimoToast.show(if (isEnable) hb.hwsj.module_str.R.string.jq else hb.hwsj.module_str.R.string.kq)
                    }

                    4 -> { // 静音
                        // tracker
                        ChatRoomShuTrackUtils.trackRoomMoreClick(5)
                        // The toast is picked from the value read before emit, while the drawable
                        // is read after it, so the icon shows the new state. The RTC manager's
                        // mute state is set by the micMuteStateFlow collector in onViewCreated,
                        // not here.
                        lifecycleScope.safeLaunch({
                            val state = chatRoomViewModel.micMuteStateFlow.value
                            chatRoomViewModel.micMuteStateFlow.emit(!state)
                            if (state) {
                                TimoToast.show(hb.hwsj.module_str.R.string.qs)
                            } else {
                                TimoToast.show(hb.hwsj.module_str.R.string.ps)
                            }
                            item.drawableId = if (chatRoomViewModel.micMuteStateFlow.value) {
                                com.pridatra.common.api.R.drawable.c9
                            } else {
                                com.pridatra.common.api.R.drawable.d9
                            }
                            toolsAdapter.notifyItemChanged(position)
                        })
                    }

                    5 -> { // 邀请好友
                        ChatRoomShuTrackUtils.trackRoomMoreClick(8)
                        // The invite dialog is built only when roomInfo is loaded, but dismiss
                        // runs either way. getBooleanFlag() is read fresh here instead of using
                        // the cached isMicEnabledLazy.
                        if (chatRoomViewModel.roomInfo.value != null) {
                            ChatRoomTrackUtils.trackRoomNotice(chatRoomViewModel.roomNoticeText.value ?: "")
                            ChatRoomInviteFriendsDialog.newInstance(
                                ChatRoomHelper.instance.roomId.toString(),
                                ImMessageHelper.buildPartyShareJson(
                                    ChatRoomHelper.instance.roomId.toString(),
                                    chatRoomViewModel.roomInfo.value?.title ?: "",
                                    chatRoomViewModel.roomInfo.value?.coverUrl ?: "",
                                    chatRoomViewModel.getBooleanFlag().value ?: false,
                                    chatRoomViewModel.roomNoticeText.value ?: ""
                                )
                            ).showDialog(it.supportFragmentManager.beginTransaction())
                        }
                        dismiss()
                    }

                    6 -> {
                        // tracker
                        ChatRoomShuTrackUtils.trackRoomMoreClick(17)
                        ChatRoomMsgCollapseDialog.newInstance().showDialog(it.supportFragmentManager.beginTransaction())
                        dismiss()
                    }

                    7 -> { // 申请上麦模式
                        // The action is refused with a toast during a countdown and silently
                        // ignored when isSpecialRole() is false. Nothing here dismisses the panel
                        // or changes the icon; the new mode reaches the icon through the
                        // micApplyModelShared collector.
                        if (ChatRoomPinsRouter.isCountdownActive()) {
                            TimoToast.show(hb.hwsj.module_str.R.string.YQ)
                            return
                        }

                        if (!chatRoomViewModel.isSpecialRole()) {
                            return
                        }
                        micManageViewModel.changeMicApplyModel(ChatRoomHelper.instance.roomId)
                    }

                    8 -> { // 降噪
                        ChatRoomShuTrackUtils.trackRoomMoreClick(19)
                        // This flips the active engine's setting, then reads it back through
                        // isRtcAvailable to choose the icon, so the icon shows what the engine
                        // reports after the change.
                        if (ChatRoomRtcManager.isAgora()) {
                            AgoraHelper.setAnsEnabled(!AgoraHelper.isAnsEnabled())
                        } else {
                            ZegoHelper.setAnsEnabled(!ZegoHelper.isAnsEnabled())
                        }
                        item.drawableId = if(isRtcAvailable()) {
                            com.pridatra.common.api.R.drawable.X8
                        } else {
                            com.pridatra.common.api.R.drawable.W8
                        }
                        toolsAdapter.notifyItemChanged(position)
                    }

                    9 -> { // 惊喜宝箱
                        // A non-null roomInfo on ChatRoomHelper stops the toggle with a toast
                        // before any request is sent.
                        if (ChatRoomHelper.instance.roomInfo != null) {
                            TimoToast.show(hb.hwsj.module_str.R.string.h2)
                            return
                        }

                        // This requests the opposite of surpriseGiftCount: 1 becomes 0, and any
                        // other value (0, or for example 2) becomes 1. The icon, the stored count
                        // and the toast come from the switchLiveData observer in onViewCreated,
                        // not from here.
                        bossSeatViewModel.updateBossSeat(
                            if(ChatRoomPinsRouter.surpriseGiftCount != 1){1}else{0})
                    }

                    10 -> { // 一键清屏
                        ChatRoomShuTrackUtils.trackClearButtonClick() // tracker

                        // Once partyAdminCleaned is set, the click returns without sending a
                        // request and the panel stays open.
                        if(ChatRoomIMHelper.partyAdminCleaned)return

                        chatRoomViewModel.requestCleanPartyPubMsg()

                        dismiss()
                    }

                }
            }
        }
    }

    /**
     * The panel closes every time this event is posted while the dialog is registered.
     */
    fun onEventMainThread(event: EventHideChatOnlineUserDialog) {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 监听静音按钮
        lifecycle.onEachState(Lifecycle.State.RESUMED) {
            // The collection is scoped to the RESUMED state through onEachState. collectLatest
            // hands each value to setMutedState, and a newer value replaces any handling still
            // running for the previous one.
            chatRoomViewModel.micMuteStateFlow.collectLatest {
                ChatRoomRtcManager.setMutedState(it)
            }
        }

        lifecycle.onEachState(Lifecycle.State.RESUMED) {
            // 监听上麦模式
            micManageViewModel.micApplyModelShared.collectLatest {
                updateMicModeDrawable(it)
            }
        }

        // This is observed with viewLifecycleOwner. Each value updates the type-9 icon and is
        // stored in ChatRoomPinsRouter, where buildMoreItems and the type-9 click read it. It also
        // picks the toast: 1 shows one message and any other value shows the other.
        bossSeatViewModel.switchLiveData.observe(viewLifecycleOwner) {
            updatePinsDrawable(it)
            // 设置房间惊喜宝箱权限
            ChatRoomPinsRouter.setSurpriseGiftCount(it)

            if (it == 1)
                TimoToast.show(hb.hwsj.module_str.R.string.r7)
            else
                TimoToast.show(hb.hwsj.module_str.R.string.p7)
        }

        // 监听游戏入口点击结果
        lifecycle.onEachState(Lifecycle.State.RESUMED) {
            // Any success closes the panel, even when data is null or selfGame is not true, while
            // a failure leaves it open. This is how the superwinner entrance, which never
            // dismisses itself, gets closed.
            gamePinsViewModel.permissionResultFlow.collectLatest { result ->
                if (result.isSuccess) {
                    val data = result.getOrNull()
                    if (data != null && data.selfGame == true) {
                        // resultType 1 enters the game, passing the cached isMicEnabled() as
                        // noTeamMaster. resultType 2 logs the popup click and opens the
                        // super-winner creation dialog. Any other type only leads to dismiss.
                        when (data.resultType) {
                            1 -> {
                                // 普通游戏：调起游戏入口
                                GamePinsRouter.gamePinsService.enterGame(
                                    ChatRoomHelper.instance.roomId,
                                    1,
                                    noTeamMaster = isMicEnabled()
                                )
                            }
                            2 -> {
                                // 超级赢家：弹出创建弹窗
                                GameTrackUtils.trackGamePopupClick(
                                    data.gameId.toString(),
                                    1,
                                    1
                                )
                                GamePinsRouter.gamePinsService.showSuperWinnerCreateDialog(
                                    gameId = data.gameId,
                                    roomId = ChatRoomHelper.instance.roomId,
                                    model = 1
                                )
                            }
                        }
                    }
                    dismiss()
                }
            }
        }

        // 监听游戏入口提示
        lifecycle.onEachState(Lifecycle.State.RESUMED) {
            // Only type-1 tips close the panel and re-post their content as GameEventMultiTips;
            // all other types are ignored. The middle component of each emitted value is never
            // used.
            gamePinsViewModel.tipsFlow.collectLatest { (type, _, content) ->
                val message = content
                if (type == 1) {
                    dismiss()
                    XEventBus.post(GameEventMultiTips(message))
                }
            }
        }
    }

    fun onEventMainThread(event: EventRoleBean) {
        // For role 3 the type-1 tool is removed and the adapter gets the list again so the grid
        // redraws. Other roles, or a list without type 1, leave everything unchanged.
        when (event.role) {
            3 -> {
                val index = moreList.indexOfFirst { it.type == 1 }
                if (index != -1) {
                    moreList.removeAt(index)
                    toolsAdapter.setItems(moreList, false)
                }
            }
        }
    }
}
