package com.pridatra.chatroom.ui.room

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.replaceFragment
import com.hb.lib.base.kt.safeSetValue
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.track.helper.ChatRoomTrackHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.FloatPermissionManager
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.base.utils.MemoryUtils
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.hb.lib.gift.utils.GiftListHelper
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomDragonKillPanelInfo
import com.pridatra.chatroom.api.bean.ChatRoomDragonProceedBean
import com.pridatra.chatroom.api.bean.ChatRoomDragonResultUserBean
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.bean.ChatRoomMikePkInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomPkMikeConfBean
import com.pridatra.chatroom.api.bean.ChatRoomThemeActConfigBean
import com.pridatra.chatroom.api.bean.ChatRoomUserInfoBean
import com.pridatra.chatroom.api.inter.OnAtUserListener
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.router.ChatRoomSubProtocol
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.helper.ChatRoomMiniServiceBean
import com.pridatra.chatroom.inter.IChatRoomListener
import com.pridatra.chatroom.ui.home.dialog.ChatRoomMemberApplySuccessDialog
import com.pridatra.chatroom.ui.room.bottom.ChatRoomBottomMenuFragment
import com.pridatra.chatroom.ui.room.component.ChatRoomComponentFragment
import com.pridatra.chatroom.ui.room.dialog.ChatRoomChangeLoadingDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomGiftListDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomPkSettingDialog
import com.pridatra.chatroom.ui.room.dialog.guide.ChatRoomNewUserGuideEditInfoDialog
import com.pridatra.chatroom.ui.room.dialog.user.ChatRoomUserInfoDialog
import com.pridatra.chatroom.ui.room.dragon.ChatRoomDragonMiniFragment
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonChallengeCheckDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonChallengeResultDialog
import com.pridatra.chatroom.ui.room.float_.ChatRoomFloatFragment
import com.pridatra.chatroom.ui.room.game.ChatRoomMultiGameFragment
import com.pridatra.chatroom.ui.room.level.ChatRoomBusinessFragment
import com.pridatra.chatroom.ui.room.level.ChatRoomCarEffectFragment
import com.pridatra.chatroom.ui.room.level.ChatRoomEffectFragment
import com.pridatra.chatroom.ui.room.msg.ChatRoomInputFragment
import com.pridatra.chatroom.ui.room.msg.ChatRoomMsgFragment
import com.pridatra.chatroom.ui.room.seat.ChatRoomMicSeatFragment
import com.pridatra.chatroom.ui.room.vm.ChatRoomMicManageViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.pridatra.game.api.router.GamePinsRouter
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.mine.api.bean.MinePartyGuideInfoBean
import com.pridatra.tribe.api.helper.TribeDialogHelper
import hb.download.proxy.ProxyController
import hb.download.proxy.ResourceProxy
import hb.download.proxy.pag.ChatPagView
import hb.kotlin_extension.gone
import hb.kotlin_extension.orZero
import hb.utils.ActivityUtils
import hb.utils.ScreenUtils
import hb.utils.StringUtils
import hb.xstyle.xdialog.XDialog

class ChatRoomActivity : ChatMVVMActivity<ChatRoomViewModel>(), IChatRoomListener, OnAtUserListener {

    private var micSeatFragment: ChatRoomMicSeatFragment? = null

    private var giftListHelper: GiftListHelper? = null

    private var isAudioMode = false

    // 礼物列表
    private var giftListDialog: ChatRoomGiftListDialog? = null
    // 多人游戏Fragment
    private var multiGameFragment: ChatRoomMultiGameFragment? = null
    // 用户信息弹窗
    private var userInfoDialog: ChatRoomUserInfoDialog? = null

    private var isFirstLoadDone = false

    private val proxyController: ProxyController by lazy { ProxyController() }

    val resourceProxy: ResourceProxy by lazy { ResourceProxy() }

    private val tribeDialogHelper: TribeDialogHelper by lazy { TribeDialogHelper(this) }

    val bindingHelper: ChatRoomActivityBindingHelper by lazy {
        ChatRoomActivityBindingHelper(binding)
    }

    private val bottomMenuFragment: ChatRoomBottomMenuFragment by lazy {
        // isAudioMode is read only on first access. Later changes do not reach this fragment.
        ChatRoomBottomMenuFragment.newInstance(isAudioMode) }
    private val msgFragment: ChatRoomMsgFragment by lazy {
        ChatRoomMsgFragment.newInstance() }
    private val floatFragment: ChatRoomFloatFragment by lazy {
        ChatRoomFloatFragment.newInstance() }
    private val inputFragment: ChatRoomInputFragment by lazy {
        ChatRoomInputFragment.newInstance() }
    /**
     * joinRoomId is captured when each of these fragments is first used.
     */
    private val effectFragment by lazy { ChatRoomEffectFragment.newInstance(joinRoomId) }
    private val carEffectFragment by lazy { ChatRoomCarEffectFragment.newInstance(joinRoomId) }
    private val businessFragment by lazy { ChatRoomBusinessFragment.newInstance(joinRoomId) }
    private val componentFragment by lazy { ChatRoomComponentFragment.newInstance() }

    private var isFirstEntry = false
    // 进房传参
    private val extraBean: ChatRoomExtraBean? by lazy {
        // This is null when the intent carries no "extra" parcelable.
        ParcelableCompatUtils.getParcelableExtra(intent, "extra", ChatRoomExtraBean::class.java)
    }
    /**
     * This ViewModel is scoped to this activity, so fragments that use the activity as owner share
     * it.
     */
    private val micManageViewModel by lazy { ViewModelProvider(this)[ChatRoomMicManageViewModel::class.java] }

    private var hasSubUuid = false
    private val booleanLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private val subProtocol: ChatRoomSubProtocol by lazy { ChatRoomSubProtocol(this, joinRoomId) }

    companion object

    private fun showNewUserGuideEditInfoDialog(bean: MinePartyGuideInfoBean) {
        ChatRoomNewUserGuideEditInfoDialog.newInstance(bean)
            .show(supportFragmentManager.beginTransaction(), "ChatRoomNewUserGuideEditInfoDialog")
    }

    private fun showFloatPermissionDialog(act: Activity) {
        XDialog.builder(act)
            .title(hb.hwsj.module_str.R.string.float_permission_title)
            .content(hb.hwsj.module_str.R.string.float_permission_content)
            .positiveButton(hb.hwsj.module_str.R.string.float_permission_open) { dialog, _ ->
                dialog.dismiss()
                FloatPermissionManager.requestPermission(this)
            }
            .negativeButton(hb.hwsj.module_str.R.string.float_permission_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun showDragonChallengeCheckDialog(pair: Pair<String, String>) {
        ChatRoomDragonChallengeCheckDialog.newInstance(pair.first, pair.second, null)
            .showDialog(supportFragmentManager.beginTransaction())
    }

    private fun showDragonChallengeResultDialog(bean: ChatRoomDragonResultUserBean?) {
        ChatRoomDragonChallengeResultDialog.newInstance(bean!!)
            .showDialog(supportFragmentManager.beginTransaction())
    }

    private fun showDragonMiniFragment(info: ChatRoomDragonKillPanelInfo?) {
        if (info != null) {
            replaceFragment(ChatRoomDragonMiniFragment.newInstance(info), R.id.fl_dragon_mini)
        }
    }

    private fun startDragonChallenge(bean: ChatRoomDragonProceedBean?) {
        // Both uuids must be positive. A null bean turns into 0 through orZero and does nothing.
        if (bean?.challengeUuid.orZero() > 0L && bean?.familyUuid.orZero() > 0L) {
            // The uuids are stored on the shared helper before the fetch, so other screens can
            // read the current challenge.
            ChatRoomHelper.getInstance().setDragonChallengeUuid(bean?.challengeUuid.orZero())
            ChatRoomHelper.getInstance().setDragonFamilyUuid(bean?.familyUuid.orZero())
            dragonViewModel.fetchChallengeInfo(bean?.challengeUuid.orZero(), bean?.familyUuid.orZero())
        }
    }

    private fun onTribeCode(pair: Pair<String, String>) {
        handleTribeCode(pair.first, pair.second)
    }

    private fun applyThemeActConfig(bean: ChatRoomThemeActConfigBean?) {
        if (bean != null) {
            // The background plays only with a non-empty url and only when free memory meets the
            // configured chatRoomBackgroundLowLimit.
            if (StringUtils.isNotEmpty(bean.backgroundUrl ?: "")
                && MemoryUtils.hasEnoughMemory(this, AppConfigHelper.getConfig().chatRoomBackgroundLowLimit)
            ) {
                playEffect(
                    ChatWebpUtil.getWebpUrl(bean.backgroundUrl ?: "", "COMMON_PUBLIC"),
                    bean.backgroundEffectsId
                )
            }
            // While the room is restoring, the background above is still applied, but the start
            // effect is skipped.
            if (ChatRoomPinsRouter.isRoomRestoring()) {
                return
            }
            // The start effect of an activity is played only once
            if (ChatRoomHelper.getInstance().getThemeActUuid() == (bean.actUuid ?: "")) {
                return
            }
            if (StringUtils.isNotEmpty(bean.startEffectId ?: "")) {
                // The PAG view is added hidden and shown only when playback starts. It is removed
                // from the root when playback ends, so each effect gets a fresh view.
                val view = ChatPagView(this)
                binding.root.addView(view)
                view.gone()
                view.setProxyController(proxyController)
                resourceProxy.attachView(view)
                proxyController.addListener(object : ProxyController.Listener {
                    override fun onStart() {
                        view.visibility = View.VISIBLE
                        ChatRoomHelper.getInstance().setThemeActUuid(bean.actUuid ?: "")
                    }

                    override fun onEnd() {
                        binding.root.removeView(view)
                    }
                })
                resourceProxy.load(bean.startEffectId ?: "")
            }
        }
    }

    private fun showMemberApplySuccessDialog() {
        ChatRoomMemberApplySuccessDialog.newInstance().showDialog(supportFragmentManager.beginTransaction())
    }

    private fun showPkSettingDialog(bean: ChatRoomPkMikeConfBean?) {
        if (bean != null) {
            ChatRoomPkSettingDialog.newInstance(bean).showDialog(supportFragmentManager.beginTransaction())
        }
    }

    private fun startMikePk(bean: ChatRoomMikePkInfoBean?) {
        if (bean != null) {
            getViewModel().startPkCountdown(bean.pkUuid, bean.endTime)
        }
    }

    private fun minimizeRoom(url: String) {
        // An existing minimized window is stopped first, so this room's window replaces it.
        if (MessagePinsRouter.getMinimizeWindowService().isMinimizeWindow()) {
            MessagePinsRouter.getMinimizeWindowService().stopMinimizeWindow()
        }
        // The minimizing flag is set before the mini service starts.
        ChatRoomPinsRouter.setMinimizing(true)
        val roomId = joinRoomId
        // Live values that have not been set fall back to "" or false for the mini window.
        val coverUrl = getViewModel().getRoomInfo().value?.coverUrl ?: ""
        val isMute = getViewModel().getMuteState().value ?: false
        val isSpeakerMute = getViewModel().getSpeakerMuteState().value ?: false
        val isOnMic = getViewModel().getOnMicState().value ?: false
        val roomTitle = getViewModel().getRoomTitle().value ?: ""
        val roomMode = getViewModel().getRoomMode()
        val roomTag = getViewModel().getRoomTag()
        val isGamePlaying = getViewModel().getGamePlayingState().value!!
        val bean = ChatRoomMiniServiceBean(
            roomId, coverUrl, isMute, isSpeakerMute, isOnMic, roomTitle, roomMode, roomTag, false,
            isGamePlaying
        )
        // The gift dialog is dismissed before the room shrinks to the mini window.
        if (getViewModel().isGiftDialogShowing()) {
            getViewModel().dismissGiftDialog()
        }
        ChatRoomHelper.getInstance().startMiniService(this, bean)
        GamePinsRouter.isGameShowing = false
        // With an empty url the room is only minimized. Otherwise the url opens on whichever
        // activity is on top.
        if (StringUtils.isNotEmpty(url)) {
            RouterLaunch.launch(ActivityUtils.getTopActivity(), url)
        }
    }

    private fun showChangeLoadingDialog(show: Boolean) {
        if (show) {
            ChatRoomChangeLoadingDialog.newInstance().showDialog(supportFragmentManager.beginTransaction())
            // The flag is reset to false only when the dialog is shown. A call with false does
            // nothing.
            booleanLiveData.safeSetValue(false)
        }
    }

    private fun alignFloatViewWithTop() {
        val location = IntArray(2)
        binding.layoutTop.getLocationOnScreen(location)
        // In RTL the view sits 10dp from the left edge. Otherwise its right edge sits 10dp from
        // the screen edge. For example, a 1080px screen, a 200px view and 10dp = 30px give x =
        // 1080 - 230 = 850.
        val x = if (LayoutDirectionUtil.isRtl()) 10.dpToPx()
        else ScreenUtils.getScreenWidth() - (binding.floatView.width + 10.dpToPx())
        // The y value lines up the float view's top with layoutTop's on-screen top.
        val y = location[1]
        binding.floatView.moveTo(x, y)
    }

    private fun alignFloatViewBelowRoomInfo() {
        val location = IntArray(2)
        binding.layoutRoomInfo.getLocationOnScreen(location)
        val x = if (LayoutDirectionUtil.isRtl()) 10.dpToPx()
        else ScreenUtils.getScreenWidth() - (binding.floatView.width + 10.dpToPx())
        // The view goes 12dp below the bottom of layoutRoomInfo. For example, top 100px, height
        // 150px and 12dp = 36px give y = 286.
        val y = binding.layoutRoomInfo.height + location[1] + 12.dpToPx()
        binding.floatView.moveTo(x, y)
    }

    private fun onNewUserGuideEvent() {
        checkNewUserGuide()
    }

    private fun updateSubUuid(subUuid: String) {
        ChatRoomHelper.getInstance().setSubUuid(subUuid)
    }

    private fun resetBottomMenu() {
        getViewModel().setBottomExpanded(false)
        getViewModel().refreshBottomMenu()
    }

    private fun reopenGiftDialog() {
        // Only an open gift dialog is rebuilt. The old panel is destroyed before the new dialog is
        // shown.
        if (getViewModel().isGiftDialogShowing()) {
            bindingHelper.getGiftPanel().onDestroy()
            showGiftDialog(null, true)
        }
    }

    private fun trackEnter() {
        ChatRoomTrackHelper.trackRoomEnter()
        getViewModel().recordComboSendGift()
    }

    private fun showFragmentInTransaction(transaction: FragmentTransaction) {
        giftListDialog?.showDialog(transaction)
    }

    private fun showUserInfoDialog(bean: ChatRoomUserInfoBean) {
        val dialog = ChatRoomUserInfoDialog.newInstance(bean, 1)
        userInfoDialog = dialog
        // The dismiss listener clears itself and the held reference, so a dismissed dialog is not
        // kept.
        dialog.dialog?.setOnDismissListener {
            userInfoDialog?.dialog?.setOnDismissListener(null)
            userInfoDialog = null
        }
        userInfoDialog?.showDialog(supportFragmentManager.beginTransaction())
    }
}
