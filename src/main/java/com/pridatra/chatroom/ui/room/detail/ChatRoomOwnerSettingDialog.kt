/*
 * Shows a full-screen settings panel for a chat room's owner or admin, covering the join lock and
 * password, room type, theme, category, boss seat, background, mic management, lock mode and
 * member join mode. newInstance stores a detail bean, and initViews sets the starting state from
 * that bean and registers the dialog on XEventBus. onViewCreated then subscribes to view-model
 * flows and LiveData, draws first values from the bean and asks for settings and the background
 * list. Clicks hand work to the view models, whose results come back through those subscriptions
 * to refresh the views. The bean, lockMode and backgroundList are the state shared between
 * callbacks, and onDialogDestroy unregisters from the bus.
 */
package com.pridatra.chatroom.ui.room.detail

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.hb.lib.base.dialog.SheetDialog
import com.hb.lib.base.extension.launchWhenState
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.stringOf
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.api.bean.ChatRoomBackgroundBean
import com.pridatra.chatroom.api.bean.ChatRoomDetailBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.databinding.ChatroomDialogOwnerSettingBinding
import com.pridatra.chatroom.event.ChatRoomChangeMemberJoinModeEvent
import com.pridatra.chatroom.event.EventChangeBackground
import com.pridatra.chatroom.event.EventChatRoomChangeType
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.ui.create.voice.ChatRoomCreateThemeDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomTipDialog
import com.pridatra.chatroom.ui.room.dialog.TipDialogConfig
import com.pridatra.chatroom.ui.room.lock.ChatRoomLockOperateDialog
import com.pridatra.chatroom.ui.room.lock.ChatRoomLockViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomBossSeatViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomDetailViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomMicManageViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hb.hwsj.module_str.R
import hb.kotlin_extension.argumentNullable
import hb.kotlin_extension.gone
import hb.kotlin_extension.setDrawableLeft
import hb.kotlin_extension.show
import hb.utils.ActivityUtils
import hb.utils.StringUtils
import hb.utils.WebpUtils
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.ViewShowType
import hb.xstyle.xdialogfragment.XDialogFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Bus events reach the onEventMainThread overloads only between the register in initViews and the
 * unregister in onDialogDestroy.
 */
class ChatRoomOwnerSettingDialog : XDialogFragment() {

    private val detailViewModel: ChatRoomDetailViewModel by activityViewModels()
    private val chatRoomViewModel: ChatRoomViewModel by activityViewModels()
    /**
     * The lock and boss-seat view models belong to this dialog, so their state is dropped with it;
     * the others are shared with the host activity.
     */
    private val lockViewModel: ChatRoomLockViewModel by viewModels()
    private val bossSeatViewModel: ChatRoomBossSeatViewModel by viewModels()
    private val micManageViewModel: ChatRoomMicManageViewModel by activityViewModels()
    private val binding by lazy {
        ChatroomDialogOwnerSettingBinding.inflate(layoutInflater)
    }
    /**
     * Holds the room detail; it starts as the bean given to newInstance and is replaced on each
     * roomDetailFlow emission. While null, the bean-driven views keep their defaults.
     */
    private var mChatRoomDetailBean: ChatRoomDetailBean? by argumentNullable()
    /**
     * Filled by backgroundListFlow; the same instance goes to ChatRoomBackgroundDialog, so opening
     * it before the list arrives passes an empty list.
     */
    private val backgroundList: MutableList<ChatRoomBackgroundBean> by lazy { ArrayList() }

    /**
     * Last mode from lockModeFlow; the lock-mode click toggles from it.
     */
    private var lockMode = 1

    /**
     * Full-screen, no gravity and no dimming behind the panel.
     */
    override fun initArguments(argumentBundle: Bundle) {
        this.setConfig(
            XDialogFragment.XConfig()
                .showType(ViewShowType.FULL)
                .gravity(0)
                .dimAmount(0f)
                .style(com.pridatra.chatroom.R.style.owner_setting_dialog_style)
        )
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initViews(view: View?) {
        XEventBus.register(this)
        binding.switchLock.isSelected = chatRoomViewModel.isLocked.value
        // The boss seat switch reads as on only when the stored surprise gift count is exactly 1.
        binding.switchBossSeat.isSelected = ChatRoomPinsRouter.getSurpriseGiftCount() == 1

        // 加入密码是否显示
        val enable = mChatRoomDetailBean?.partyInfoData?.lockEnable
        // The lock group hides only when lockEnable is explicitly 0; a missing bean or field
        // leaves it shown.
        if (enable != null && enable == 0) {
            binding.groupLock.gone()
        }

        // While a countdown runs, the theme rows and boss seat controls are hidden.
        if (ChatRoomPinsRouter.isCountdownActive()) {
            binding.tvRoomTheme.gone()
            binding.tvRoomThemeTitle.gone()
            binding.ivRoomTheme.gone()
            binding.line5.gone()
            setBossSeatVisible(false)
        }

        // roleType 为 1 或 2 时显示成员加入方式
        val roleType = mChatRoomDetailBean?.partyInfoData?.roleType
        if (roleType == 1 || roleType == 2) {
            // A missing memberApplyMode is treated as 1.
            updateMemberApplyMode(mChatRoomDetailBean?.partyInfoData?.memberApplyMode ?: 1)

            binding.mMemberGroup.show()
            binding.tvMemberMode.setOnClickListener {
                // roleType is read once here, so later bean updates do not change how this click
                // behaves.
                if (roleType == 1) {
                    showRoomMemberOptionsDialog()
                } else if (roleType == 2) {
                    TimoToast.toastTimo(R.string.member_mode_owner_only_tip)
                }
            }
        } else {
            binding.mMemberGroup.gone()
        }

        initListener()
    }


    private fun initListener() {
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        // Turning the lock off asks for confirmation first; turning it on goes straight to the
        // view model.
        binding.switchLock.setOnClickListener {
            if (chatRoomViewModel.isLocked.value) {
                ChatRoomTipDialog.newInstance(
                    TipDialogConfig(
                        getString(com.hb.base.R.string.close_lock_title),
                        getString(com.hb.base.R.string.close_lock_content),
                        getString(R.string.close_lock_negative),
                        getString(R.string.close_lock_positive)
                    ),
                    confirmBlock = {
                        lockViewModel.switchLock()
                    }
                ).showDialog(childFragmentManager.beginTransaction())
            } else {
                lockViewModel.switchLock()
            }
        }
        binding.tvPwdValue.setOnClickListener {
            // This dialog opens on the top activity's fragment manager, while the one from
            // lockOpenedFlow uses this dialog's child manager.
            runIfActivityActive(ActivityUtils.getTopActivity()) { pageActivity ->
                if (pageActivity is FragmentActivity) {
                    ChatRoomLockOperateDialog.newInstance(chatRoomViewModel.lockPassword.value).show(pageActivity.supportFragmentManager.beginTransaction(), "ChatRoomLockOperateDialog")
                }
            }
        }
        binding.tvRoomMode.setOnClickListener {
            if (ChatRoomPinsRouter.isCountdownActive()) {
                TimoToast.toastTimo(R.string.room_type_switch_disabled_tip)
                return@setOnClickListener
            }
            detailViewModel.changeRoomType()
        }

        //主题
        binding.tvRoomTheme.setOnClickListener {
            // The same parsed category id is passed as both arguments; a null theme selection is
            // ignored.
            val categoryId = StringUtils.parseLong(chatRoomViewModel.categoryId.value)
            ChatRoomCreateThemeDialog.newInstance(categoryId, categoryId).setOnThemeSelected {
                if (it != null) {
                    detailViewModel.changeTheme(it)
                }
            }.showDialog(childFragmentManager.beginTransaction())
        }
        //分类
        binding.tvRoomType.setOnClickListener {
            // Nothing happens, and no message is shown, unless the category is changeable and
            // edits are allowed.
            if (chatRoomViewModel.canChangeCategory.value == true && SafeModeHelper.getInstance().isEditAllowed()) {
                detailViewModel.changeCategory()
            }
        }
        //老板麦
        binding.switchBossSeat.setOnClickListener {
            // A running game blocks the switch before any request is made.
            if (ChatRoomHelper.getInstance().getRunningGame() != null) {
                TimoToast.toastTimo(R.string.boss_seat_switch_disabled_tip)
                return@setOnClickListener
            }
            // Requests the opposite of the stored count (1 asks for 0, anything else asks for 1);
            // the switch itself only changes when bossSeatState emits.
            if (ChatRoomPinsRouter.getSurpriseGiftCount() == 1) {
                bossSeatViewModel.switchBossSeat(0)
            } else {
                bossSeatViewModel.switchBossSeat(1)
            }
        }
        //背景
        binding.tvBackground.setOnClickListener {
            ChatRoomBackgroundDialog.newInstance(backgroundList).showDialog(childFragmentManager.beginTransaction())
        }
        binding.tvMicManage.setOnClickListener {
            if (ChatRoomPinsRouter.isCountdownActive()) {
                TimoToast.toastTimo(R.string.mic_manage_disabled_tip)
                return@setOnClickListener
            }
            micManageViewModel.openMicManage(ChatRoomHelper.getInstance().isOwner())
        }
        binding.tvLockMode.setOnClickListener {
            // Only mode 1 toggles to 0; 0 or any other value toggles to 1. lockMode is updated
            // later by lockModeFlow, not here.
            val mode = if (lockMode != 1) 1 else 0
            detailViewModel.changeLockMode(mode)
        }
    }

    private fun setRoomDetailBean(bean: ChatRoomDetailBean?) {
        mChatRoomDetailBean = bean
    }

    /**
     * Values outside 1 to 3 leave the current text unchanged.
     */
    fun updateRoomTypeText(rtType: Int) {
        when (rtType) {
            1 -> binding.tvRoomMode.text = context?.getString(R.string.room_type_1)
            2 -> binding.tvRoomMode.text = context?.getString(R.string.room_type_2)
            3 -> binding.tvRoomMode.text = context?.getString(R.string.room_type_3)
        }
    }

    private fun updateMemberApplyMode(mode: Int) {
        // Writes the mode into the bean first, so the bean and the label agree; modes outside 0 to
        // 2 are stored but the text is left as it was.
        mChatRoomDetailBean?.partyInfoData?.memberApplyMode = mode
        when(mode) {
            0 -> binding.tvMemberMode.text = stringOf(R.string.member_apply_mode_0, binding.root.context)
            1 -> binding.tvMemberMode.text = stringOf(R.string.member_apply_mode_1, binding.root.context)
            2 -> binding.tvMemberMode.text = stringOf(R.string.member_apply_mode_2, binding.root.context)
        }
    }

    /** 根据老板麦开关状态控制老板麦相关视图的显示与隐藏 */
    fun updateBossSeatVisibility() {
        // All three conditions must hold; for example, bossMicAvailable true with
        // isShowBossMicSwitch 0 hides the controls, and a null bean or partyInfoData also hides
        // them.
        val show = mChatRoomDetailBean?.partyInfoData?.run {
            bossMicAvailable && isShowBossMicSwitch == 1 && !ChatRoomPinsRouter.isCountdownActive()
        } ?: false

        setBossSeatVisible(show)
    }

    /** 手动设置老板麦相关视图的显示/隐藏 */
    fun setBossSeatVisible(visible: Boolean) {
        val v = if (visible) View.VISIBLE else View.GONE
        binding.tvBossSeatTitle.visibility = v
        binding.switchBossSeat.visibility = v
        binding.line2.visibility = v
    }

    fun updateCategoryView() {
        // The category picture path is turned into a full URL with the CDN host before loading.
        binding.ivRoomType.loadImage(WebpUtils.getWebpUrl_4_1(mChatRoomDetailBean?.partyInfoData?.categoryPic, ChatHostHelper.getCdnHost()), imageViewWidth = true)
        binding.tvRoomType.text = mChatRoomDetailBean?.partyInfoData?.categoryName
    }

    private fun updateLockText(modeInt: Int) {
        // Stores the mode first so the next lock-mode click toggles from the value now shown.
        lockMode = modeInt
        binding.tvLockMode.text = if (modeInt == 1) {
            getString(R.string.lock_mode_1)
        } else {
            getString(R.string.lock_mode_other)
        }
    }

    override fun getLayoutView(): Any = binding.root

    override fun onDialogDestroy() {
        super.onDialogDestroy()
        // Matches the register call in initViews, so no events are delivered after the dialog is
        // destroyed.
        XEventBus.unregister(this)
    }

    fun onEventMainThread(event: EventChatRoomChangeType) {
        // Any room type change event closes the panel.
        dismiss()
    }

    fun triggerSafeModeCheck() {
        // The password is fetched only while the room is locked.
        if (chatRoomViewModel.isLocked.value) {
            lockViewModel.requestLockPassword()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateBossSeatVisibility()
        refreshMemberModeText()

        // Each collector below is tied to the lifecycle reaching RESUMED; collectLatest drops
        // unfinished work when a newer value arrives.
        lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            detailViewModel.roomDetailFlow.collectLatest { detail ->
                setRoomDetailBean(detail)
                updateBossSeatVisibility()
                updateCategoryView()
            }
        }

        lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            chatRoomViewModel.isLocked.collect { isLocked ->
                binding.switchLock.isSelected = isLocked
                // The locked state is passed as the enable flag, so the password row is editable
                // only while the room is locked.
                updateJoinEnabled(isLocked)
            }
        }

        lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            lockViewModel.lockOpenedFlow.collectLatest {
                // Every lockOpenedFlow emission opens the password dialog, seeded with the current
                // password.
                ChatRoomLockOperateDialog.newInstance(chatRoomViewModel.lockPassword.value).show(childFragmentManager.beginTransaction(), "ChatRoomLockOperateDialog")
            }
        }

        lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            detailViewModel.lockModeFlow.collectLatest { mode ->
                updateLockText(mode)
            }
        }

        lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            detailViewModel.memberApplyModeFlow.collectLatest { mode ->
                updateMemberApplyMode(mode)
            }
        }

        lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            detailViewModel.categoryFlow.collectLatest {
                updateCategoryView()
            }
        }

        // 密码监听
        chatRoomViewModel.lockPassword.observe(viewLifecycleOwner) { password ->
            binding.tvPwdValue.text = if (StringUtils.isNotEmpty(password)) {
                // An empty or null password shows the placeholder dashes instead.
                password
            } else {
                "----"
            }
        }

        // 房间类型监听
        chatRoomViewModel.roomType.observe(viewLifecycleOwner) { callbackRtType ->
            updateRoomTypeText(callbackRtType)
            // Visibility is re-checked on each room type change, not only when the bean changes.
            updateBossSeatVisibility()
        }

        // 老板麦开关监听
        bossSeatViewModel.bossSeatState.observe(viewLifecycleOwner) { giftCount ->
            binding.switchBossSeat.isSelected = giftCount == 1
            // Storing the count lets initViews and the switch click read the new state later.
            ChatRoomPinsRouter.setSurpriseGiftCount(giftCount)
            if (giftCount == 1) {
                TimoToast.toastTimo(R.string.boss_seat_opened)
            } else {
                TimoToast.toastTimo(R.string.boss_seat_closed)
            }
        }

        lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            lockViewModel.lockStateFlow.collectLatest {
                // Each lock state change repeats the locked check, fetching the password again.
                triggerSafeModeCheck()
            }
        }

        lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            detailViewModel.backgroundListFlow.collectLatest { list ->
                backgroundList.clear()
                backgroundList.addAll(list)
            }
        }

        lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            micManageViewModel.micMode.collectLatest {
                refreshMemberModeText()
            }
        }

        lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            detailViewModel.themeFlow.collectLatest { data ->
                updateThemeViewValue(data.theme, data.themeName)
            }
        }

        // Settings and the password are requested, then the views are drawn from the current bean
        // until the flows deliver fresher values.
        detailViewModel.requestSettings()
        triggerSafeModeCheck()

        // 主题
        updateThemeViewValue(WebpUtils.getWebpUrl_4_1(mChatRoomDetailBean?.partyInfoData?.themePic ?: "", ChatHostHelper.getCdnHost()), mChatRoomDetailBean?.partyInfoData?.themeName ?: "")
        // 分类
        updateCategoryView()
        // The result lands in backgroundList through backgroundListFlow.
        detailViewModel.requestBackgroundList()
    }

    private fun refreshMemberModeText() {
        // A mic mode of 0 picks the first label; every other value uses the shared one.
        if (micManageViewModel.micMode.value.toInt() == 0) {
            binding.tvMicManage.text = getString(R.string.mic_manage_mode_0)
        } else {
            binding.tvMicManage.text = getString(R.string.mic_manage_mode_other)
        }
    }

    private fun updateThemeViewValue(theme: String?, themeName: String) {
        binding.ivRoomTheme.loadImage(theme, imageViewWidth = true)
        binding.tvRoomTheme.text = themeName
    }

    /**
     * The text colour and the arrow icon follow the enable flag, so the row looks disabled
     * whenever it is not clickable.
     */
    private fun updateJoinEnabled(enable: Boolean) {
        binding.tvPwdValue.isEnabled = enable
        if (enable) {
            binding.tvPwdTitle.setTextColor(ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.text_enabled))
            binding.tvPwdValue.setTextColor(ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.text_enabled))
            binding.tvPwdValue.setDrawableLeft(com.hb.base.R.drawable.ic_arrow_enabled)
        } else {
            binding.tvPwdTitle.setTextColor(ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.text_disabled))
            binding.tvPwdValue.setTextColor(ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.text_disabled))
            binding.tvPwdValue.setDrawableLeft(com.hb.base.R.drawable.ic_arrow_disabled)
        }
    }

    fun showRoomMemberOptionsDialog() {
        // Returns quietly when the fragment is detached.
        val context = context ?: return

        runIfActivityActive(context) {
            SheetDialog.Builder(requireContext()).apply {
                addItem(stringOf(R.string.member_apply_mode_0, context)) {
                    // The label and bean are updated through the callback given to
                    // changeMemberApplyMode, not at the moment the item is tapped.
                    detailViewModel.changeMemberApplyMode(0) { updateMemberApplyMode(0) }
                }
                addItem(stringOf(R.string.member_apply_mode_1, context)) {
                    detailViewModel.changeMemberApplyMode(1) { updateMemberApplyMode(1) }
                }
                addItem(stringOf(R.string.member_apply_mode_2, context)) {
                    detailViewModel.changeMemberApplyMode(2) { updateMemberApplyMode(2) }
                }
                setCancelable(true)
            }
                .build()
                .show()
        }
    }

    fun onEventMainThread(event: ChatRoomChangeMemberJoinModeEvent) {
        // Only the bean is updated here; the label keeps its text until memberApplyModeFlow or a
        // later update runs.
        mChatRoomDetailBean?.partyInfoData?.memberApplyMode = event.mode
    }

    fun onEventMainThread(event: EventChangeBackground) {
        // Shows the name of the newly chosen background.
        binding.tvBackground.text = event.backgroundName
    }

    companion object {
        fun newInstance(bean: ChatRoomDetailBean): ChatRoomOwnerSettingDialog {
            return ChatRoomOwnerSettingDialog().apply {
                // The bean is set before the dialog is shown, so initViews can read it.
                setRoomDetailBean(bean)
            }
        }
    }

}
