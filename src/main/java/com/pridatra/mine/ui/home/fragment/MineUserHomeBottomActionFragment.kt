/*
 * Drives the bottom action bar of a user profile page: greet/chat pill, message icon, call button
 * and gift button. The root stays hidden until the activity-scoped MineUserHomeViewModel has
 * emitted both chat config and user detail; canAccost then decides between greeting mode (pill
 * selected) and plain chat mode, and the config flags decide whether the call button shows. A
 * greeting click sends a message through the message service and on success plays shrink and blink
 * animations and leaves greeting mode. A balance failure opens the pay dialog instead. Gift popups
 * share one lazily built GiftListHelper, and its send listener reads the excerpt JSON to choose
 * which gift effect to show.
 */
package com.pridatra.mine.ui.home.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.bean.UiState
import com.hb.lib.base.event.BaseShowSendGiftDialogEvent
import com.hb.lib.base.event.EventAccost
import com.hb.lib.base.exception.BalanceNotEnoughException
import com.hb.lib.base.extension.dp
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.router.service.config.BalanceConfigBean
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.EventUploadUtils
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.gift.dialog.GiftListPopup
import com.hb.lib.gift.intf.OnGiftSendListener
import com.hb.lib.gift.utils.GiftListHelper
import com.pridatra.api.bean.GiftBean
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.common.api.bean.GiftSendTrackBean
import com.pridatra.common.api.track.CommonShuTrackUtils
import com.pridatra.common.api.track.CommonTrackUtils
import com.pridatra.common.api.track.DotTriggerHelper
import com.pridatra.message.api.event.PlayBlindBoxEffectEvent
import com.pridatra.message.api.helper.AccostSuccessAnimHelper
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.api.track.MessageShuTrackUtil
import com.pridatra.message.api.track.MessageTrackUtils
import com.pridatra.mine.api.bean.MineAccountStatusBean
import com.pridatra.mine.api.track.MineTrackUtils
import com.pridatra.mine.databinding.MineUserHomeBottomActionFragmentBinding
import com.pridatra.mine.ui.home.dialog.HomeCallRTCDialog
import com.pridatra.mine.ui.home.vm.MineUserHomeBottomViewModel
import com.pridatra.mine.ui.home.vm.MineUserHomeViewModel
import hb.common.data.AccountHelper
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.clearDrawables
import hb.kotlin_extension.gone
import hb.kotlin_extension.isActivityLive
import hb.kotlin_extension.lazyUnsafe
import hb.kotlin_extension.setDrawableStart
import hb.kotlin_extension.visible
import hb.utils.EventBusUtils
import hb.utils.StringUtils
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import org.json.JSONArray
import org.json.JSONObject
import unnamed.dp2
import kotlin.math.abs

/**
 * Create through newInstance: userUuid reads requireArguments(), which throws if the fragment has
 * no arguments bundle.
 */
class MineUserHomeBottomActionFragment : BaseMVVMFragment<MineUserHomeBottomViewModel>() {


    /**
     * Bound on first access to whatever rootView holds then, so it must not be touched before the
     * layout is inflated.
     */
    private val binding: MineUserHomeBottomActionFragmentBinding by lazy {
        MineUserHomeBottomActionFragmentBinding.bind(
            rootView
        )
    }

    /**
     * Evaluated once, on first use, against the logged-in account's uuid.
     */
    private val isSelf by lazyUnsafe {
        TextUtils.equals(userUuid, AccountHelper.getUserUuid())
    }

    /**
     * Falls back to an empty string when the key is absent from the arguments.
     */
    private val userUuid by lazyUnsafe {
        requireArguments().getString(KEY_USER_UUID, "")
    }

    /**
     * Activity-scoped, so the state flows and accost progress are the same instance seen by other
     * fragments of the host activity that use activityViewModels.
     */
    private val homeViewModel: MineUserHomeViewModel by activityViewModels()


    override fun getLayoutResource(): Any {
        return com.pridatra.mine.R.layout.mine_user_home_bottom_action_fragment
    }

    /**
     * Opts in to event bus registration, which the onEventMainThread handlers at the bottom depend
     * on.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    companion object {
        private const val KEY_USER_UUID = "keyUserUuid"
        fun newInstance(userUuid: String) = MineUserHomeBottomActionFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_USER_UUID, userUuid)
            }
        }
    }

    // 埋点工具类
    private val shuTrackUtil by lazy {
        MessageShuTrackUtil()
    }

    /**
     * Built on the first gift popup and reused for later ones; released in onPause only when the
     * activity is finishing.
     */
    private var giftListHelper: GiftListHelper? = null

    override fun initView() {
        super.initView()
        // Kept hidden so default button states never flash; the combined flow collector in
        // onViewCreated makes it visible.
        binding.root.gone()
        binding.chatParent.setShapeBackground(
            100.dp,
            bgColor = ContextCompat.getColor(binding.chatParent.context, hb.xstyle.R.color.button_primary_bg)
        )

        initClick()
    }

    private fun initClick() {
        binding.ivMessageView.setOnClickListener { onMessageClick(it) }
        binding.chatParent.setOnClickListener { onHitOnClick(it) }

        binding.ivCallView.setOnClickListener { onCallClick(it) }
        binding.ivSendGift.setOnClickListener { onGiftClick(it) }

    }

    private fun onMessageClick(view: View) {
        MessagePinsRouter.openChat(
            userUuid,
            201
        )
    }

    /**
     * The pill is selected only by setSayHiState(true), so selected means send a greeting and
     * unselected means just open the chat.
     */
    private fun onHitOnClick(view: View) {
        if (binding.chatParent.isSelected) {
            // 打击招呼点击事件
            TrackEventBean("btn_HitOn_click")
                .ignoreAdjustTrackPlatform().apply { params("position", "102") }
                .let(EventUploadUtils::trackAdjustEvent)
            MineTrackUtils.trackAccostClick()
            DotTriggerHelper
                .triggerAccost()
            // Marks the greeting as in flight; onAccostFinish runs first in the result callback,
            // so both success and failure close it.
            homeViewModel.onAccostStart()
            // Observed with the view lifecycle, so a result arriving after the view is destroyed
            // is not delivered here.
            MessagePinsRouter.obtainMessageService().sendMatchUMsg(userUuid).observe(viewLifecycleOwner) {
                homeViewModel.onAccostFinish()

                if (it.isSuccess) {
                    // The result payload may carry an accost gift; its effect is shown only when
                    // one is found.
                    val gift = MessagePinsRouter.obtainMessageService().getAccostGiftInfo(it.getOrNull())
                    gift?.let {
                        homeViewModel.showGiftEffect(it)
                    }

                    //勾搭成功埋点
                    MessageTrackUtils.trackMakeFriends(14, 2)
                    shuTrackUtil.trackSocialMakeFriends(14, 2)
                    // onEventMainThread(EventAccost) below handles this event type by resetting
                    // greeting state for a matching uuid.
                    EventBusUtils.post(EventAccost(userUuid))
                    // Deselecting here makes the next pill click open the chat instead of greeting
                    // again.
                    binding.chatParent.isSelected = false
                    playAccostSuccessAnimation()
                } else {
                    // Only insufficient balance is handled; any other failure ends silently after
                    // onAccostFinish.
                    if (it.exceptionOrNull() is BalanceNotEnoughException) {
                        ThinkingDataGlobalValue.rechargeEntrance = 1
                        val balanceService = ARouterManager.getBalanceService()
                        // The exception message becomes the dialog text, or an empty string when
                        // it has none.
                        val balanceConfig = BalanceConfigBean(
                            102,
                            it.exceptionOrNull()?.message ?: "",
                            "1"
                        )
                        balanceConfig.updateRechargeTypeWithLakeCoin("2", userUuid)
                        balanceConfig.updateShuTrackData(2, false)
                        balanceService.showPayDialog(balanceConfig)
                    }
                }
            }
        } else {
            MessageTrackUtils.trackMakeFriends(14, 1)
            shuTrackUtil.trackSocialMakeFriends(14, 1)
            MessagePinsRouter.openChat(
                userUuid,
                201
            )
        }
    }

    private fun onCallClick(view: View) {
        // When the call router's check is true, only a toast is shown and no call starts.
        if (CallPinsRouter.isMatchGuideShown().checkCallMinimize()) {
            TimoToast.show(hb.hwsj.module_str.R.string.app_call_not_supported_during_matching)
            return
        }
        // After a gift was sent, the call starts only from the confirm dialog's callback;
        // otherwise it starts at once.
        if (ChatRoomPinsRouter.isGiftSent()) {
            ChatRoomPinsRouter.obtainChatRoomService()
                .showConfirmDialogBeforeRTC {
                    startCall()
                }
        } else {
            startCall()
        }
    }

    /**
     * Does nothing unless chat config is in the Success state, so clicks while config is loading
     * or failed are dropped.
     */
    private fun startCall() {
        (homeViewModel.chatConfigStateFlow.value as? UiState.Success)?.data?.let { chatConfig ->
            TrackEventBean("btn_CallBtn_profile")
                .ignoreAdjustTrackPlatform()
                .reportEvent()
            activity?.takeIf { ac -> ac.isActivityLive() }?.let {
                // The dialog opens only after the intimacy permission info arrives; null
                // enableVoice or enableVideo counts as disabled.
                homeViewModel.requestIntimacyPermissionInfo(userUuid) { intimacyPermissionGroupBean ->
                    HomeCallRTCDialog.newInstance(
                        userUuid,
                        chatConfig.enableVoice == true,
                        chatConfig.enableVideo == true,
                        intimacyPermissionGroupBean
                    )
                        .showDialog(childFragmentManager.beginTransaction())

                }
            }
        }
    }

    private fun onGiftClick(view: View) {
        showGiftPopup()
    }


    /**
     * Reached from the gift button, from refreshEventSharedFlow and from
     * BaseShowSendGiftDialogEvent; it needs a live activity.
     */
    private fun showGiftPopup() {
        activity?.takeIf { it.isActivityLive() }?.let {
            TrackEventBean("btn_Gift_click")
                .ignoreAdjustTrackPlatform().apply { params("position", "101") }
                .let(EventUploadUtils::trackAdjustEvent)
            if (giftListHelper == null) {
                giftListHelper = GiftListHelper(
                    contextProvider = it,
                    lifecycleOwnerProvider = it,
                    receiverUuid = userUuid,
                    pageType = 8,
                    pageCode = 302,
                    fromSource = "1",
                    giftPanelType = 18,
                )
            }
            // A new popup is made on each show, while the helper and its send listener are set
            // again on the shared helper each time.
            var dialog = GiftListPopup.newInstance(8)
            dialog.attachGiftHelper(giftListHelper)
            giftListHelper?.setOnGiftSendListener(object : OnGiftSendListener {
                override fun onGiftSend(gift: GiftBean, excerptConfigJson: String?) {
                    CommonTrackUtils.trackSocialGiftSend(14)
                    // giftAmount is the parsed price times the count, e.g. price "20" with num 3
                    // gives 60.
                    CommonShuTrackUtils.trackSocialGiftSend(
                        GiftSendTrackBean(
                            giftScene = 5,
                            giftId = gift.uuid ?: "",
                            giftPrice = gift.price ?: "",
                            giftAmount = (StringUtils.parseNumber(gift.price ?: "") * gift.num).toString(),
                            receivingGiftsUuid = gift.giftReceiverUuid ?: "",
                            giftCnt = gift.num,
                            giftType = gift.giftSourceDesc ?: "",
                        )
                    )

                    // Empty, malformed or key-less excerpt JSON all give giftSource 0, the
                    // ordinary gift path.
                    val giftSource = if (StringUtils.isNotEmpty(excerptConfigJson)) {
                        try {
                            JSONObject(excerptConfigJson ?: "").optInt("giftSource", 0)
                        } catch (e: Throwable) {
                            0
                        }
                    } else {
                        0
                    }

                    var blindBoxDetails: JSONArray? = null
                    var openGiftPic: String? = null
                    // For blind box gifts (giftSource 1) the JSON is parsed again; only the first
                    // blindBoxDetails entry's openGiftPic is used, e.g. [{"openGiftPic":"a"}]
                    // gives "a".
                    if (giftSource == 1 && StringUtils.isNotEmpty(excerptConfigJson)) {
                        try {
                            val jsonObject = JSONObject(excerptConfigJson ?: "")
                            blindBoxDetails = jsonObject.optJSONArray("blindBoxDetails")
                            if (blindBoxDetails != null && blindBoxDetails.length() > 0) {
                                openGiftPic = blindBoxDetails.optJSONObject(0)?.optString("openGiftPic")
                            }
                        } catch (e: Exception) {
                            // JSON解析失败
                        }
                    }

                    // 盲盒礼物播放动画
                    if (giftSource == 1) {
                        // The blind box event is posted even when no details or picture were
                        // found.
                        XEventBus.post(
                            PlayBlindBoxEffectEvent(
                                gift,
                                userUuid
                            )
                        )
                    }

                    // Every sent gift is added to the chat with this user, whatever its source.
                    MessagePinsRouter.obtainMessageService().addGiftMessage(
                        userUuid,
                        gift,
                        excerptConfigJson
                    )

                    // Source 0 shows the gift as is; source 1 shows it only when an opened picture
                    // exists, swapping it into gift.icon; any other source shows no effect.
                    if (giftSource == 0) {
                        homeViewModel.showGiftEffect(gift)
                    } else if (giftSource == 1 && blindBoxDetails != null && blindBoxDetails.length() > 0) {
                        if (StringUtils.isNotEmpty(openGiftPic)) {
                            gift.icon = openGiftPic
                            homeViewModel.showGiftEffect(gift)
                        }
                    }
                }
            })
            // Shown with the activity's fragment manager rather than this fragment's child
            // manager.
            dialog.showDialog(it.supportFragmentManager.beginTransaction())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the shrink animation so its update listener no longer writes to the destroyed
        // view's binding.
        messageAnimator?.cancel()
        messageAnimator?.removeAllUpdateListeners()
    }

    private var messageAnimator: ValueAnimator? = null

    /**
     * Echo mode plays the lottie, shows the message icon and selects the pill so a click sends a
     * greeting; the other branch restores the plain greet hint and clears selection.
     */
    private fun setSayHiState(isEcho: Boolean) {
        if (isEcho) {
            binding.lottieSayHi.visible()
            binding.ivMessageView.visible()
            binding.lottieSayHi.playAnimation()
            binding.tvChatBox.clearDrawables()
            binding.tvChatBox.setText(StringUtils.getString(hb.hwsj.module_str.R.string.home_hint_echo))
            binding.chatParent.isSelected = true
        } else {
            binding.tvChatBox.setText(StringUtils.getString(hb.hwsj.module_str.R.string.home_hint_greet))
            binding.tvChatBox.setDrawableStart(com.pridatra.common.api.R.drawable.ic_chat_greet, startWidth = 8.dp2)
            binding.lottieSayHi.cancelAnimation()
            binding.lottieSayHi.gone()
            binding.ivMessageView.gone()
            binding.chatParent.isSelected = false
        }
    }

    // 设置送礼按钮的显示状态
    private fun setSendGiftVisible(isFollow: Boolean) {

        // Hides the gift button on the user's own profile and shows it on anyone else's.
        if (isSelf) binding.ivSendGift.gone() else binding.ivSendGift.visible()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Default greet state shown until the flows below emit.
        binding.tvChatBox.setText(StringUtils.getString(hb.hwsj.module_str.R.string.home_hint_greet))
        binding.tvChatBox.setDrawableStart(
            com.pridatra.common.api.R.drawable.ic_chat_greet,
            startWidth = 8.dp2
        )
        binding.lottieSayHi.cancelAnimation()
        binding.lottieSayHi.gone()
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // combine emits only after both flows have produced a value; collectLatest cancels a
            // running block when a newer pair arrives.
            homeViewModel.chatConfigStateFlow.combine(
                homeViewModel.userDetailStateFlow
            ) { chatConfigState, userDetailState ->
                Pair(chatConfigState, userDetailState)
            }.collectLatest { pair ->
                val isEcho = homeViewModel.canAccost(userUuid)
                // The mode comes from canAccost, not from the pair's contents.
                setSayHiState(isEcho)

                // 视频和语音通话均关闭时隐藏通话按钮
                val chatConfigData = UiState.getSuccessOrNull(pair.first)
                // Hidden only when config is loaded and both flags are explicitly false; e.g.
                // enableVideo=false with enableVoice=null keeps the button visible.
                binding.ivCallView.visibility =
                    if (chatConfigData != null && chatConfigData.enableVideo == false && chatConfigData.enableVoice == false) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                homeViewModel.showAccostAnimation(isEcho)
                // First emission reveals the bar hidden in initView.
                binding.root.visible()
            }

        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Each emission opens the gift popup.
            homeViewModel.refreshEventSharedFlow.collectLatest {
                showGiftPopup()
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            homeViewModel.userRelationStateFlow.collectLatest { userRelationBean ->
                userRelationBean ?: return@collectLatest
                setSendGiftVisible(userRelationBean.isFollow())
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            homeViewModel.accountStatusFlow.collectLatest { accountStatusBean ->
                if (accountStatusBean == MineAccountStatusBean.BLOCKED) {
                    binding.ivSendGift.gone()
                }
            }
        }

    }

    /**
     * Shrinks the message icon from its current width to 0 over 300 ms, fading alpha in step; e.g.
     * from 96 px, at 48 px alpha = 1 - 48/96 = 0.5.
     */
    private fun startMessageIconAnimation() {

        val finalWidth = 0
        val startWidth = binding.ivMessageView.width
        // 计算总移动距离
        val totalDistance = abs(startWidth) * 1.0f

        messageAnimator = ValueAnimator.ofInt(startWidth, finalWidth).apply {
            duration = 300L
            addUpdateListener { animator ->
                val alpha = 1 - abs(animator.animatedValue as Int - startWidth) / totalDistance
                binding.ivMessageView.alpha = alpha
                binding.ivMessageView.layoutParams = binding.ivMessageView.layoutParams.apply {
                    width = animator.animatedValue as Int
                }

                // At the final frame the value equals finalWidth, so alpha reaches exactly 0; the
                // icon is hidden and its width reset to 32 so a later visible() shows it at normal
                // size.
                if (alpha == 0f) {
                    binding.ivMessageView.gone()
                    binding.ivMessageView.layoutParams = binding.ivMessageView.layoutParams.apply {
                        this.width = 32.dp2
                    }
                }
            }
        }
        messageAnimator?.start()
    }

    /*
     * 加友成功
     */
    private fun playAccostSuccessAnimation() {
        // Posted so the animation reads ivMessageView's width on a later main-thread turn rather
        // than inside the click result callback.
        binding.root.post {
            startMessageIconAnimation()
        }
        val tvStatus = binding.tvChatBox
        // Fades the chat text to half opacity and back: 150 ms each way with one reversed repeat,
        // 300 ms in total.
        val animation: Animation = AlphaAnimation(1.0f, 0.5f)
        animation.duration = 150
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = 1
        tvStatus.startAnimation(animation)

        // requireActivity() throws when the fragment is detached, so the helper plays only while
        // an activity is attached.
        if (activity != null) {
            AccostSuccessAnimHelper.from(requireActivity())
                .play()
        }
    }

    fun onEventMainThread(event: BaseShowSendGiftDialogEvent) {
        // Opens the popup only when the viewer is not the home-page user recorded in
        // ShareAppViewModel and this fragment is resumed.
        if (AccountHelper.getUserUuid() != ShareAppViewModel.getInstance().getHomePageUserUuid() && isResumed) {
            showGiftPopup()
        }
    }

    fun onEventMainThread(event: EventAccost) {
        // Events for other users are ignored.
        if (event.uuid == userUuid) {
            setSayHiState(false)
            // Clears enableAccost inside the current Success config object; nothing changes when
            // config is in another state.
            UiState.doSuccess(homeViewModel.chatConfigStateFlow.value) {
                it.enableAccost = false
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The helper is released only when the activity is finishing, so a plain pause keeps it
        // for the next popup.
        if (activity?.isFinishing == true) {
            giftListHelper?.onDestroy()
            giftListHelper = null
        }
    }
}
