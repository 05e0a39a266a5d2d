package com.pridatra.chatroom.ui.room;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.hb.lib.base.ChatMVVMActivity;
import com.hb.lib.base.config.ChatRoomAppConfigInfo;
import com.hb.lib.base.dialog.ChatTipDialog;
import com.hb.lib.base.dialog.TipDialogConfig;
import com.hb.lib.base.extension.runIfActivityActive;
import com.hb.lib.base.extension.dp2px;
import com.hb.lib.base.intf.OnChatTipListener;
import com.hb.lib.base.kt.setValueSafely;
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue;
import com.hb.lib.base.track.helper.ChatRoomTrackHelper;
import com.hb.lib.gift.intf.OnGiftFailedListener;
import com.hb.lib.gift.intf.OnGiftSendListener;
import com.hb.lib.gift.utils.GiftListHelper;
import com.pridatra.api.bean.GiftBean;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.api.bean.ChatRoomAccountForGiftBean;
import com.pridatra.chatroom.api.inter.OnAtUserListener;
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter;
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils;
import com.pridatra.chatroom.databinding.ChatroomActivityRoomBinding;
import com.pridatra.chatroom.event.EventGiftGuideTipsHidden;
import com.pridatra.chatroom.event.EventHideChatMicManagerDialog;
import com.pridatra.chatroom.event.EventHideChatOnlineUserDialog;
import com.pridatra.chatroom.helper.ChatRoomHelper;
import com.pridatra.chatroom.helper.ChatRoomRocketLaunchHelper;
import com.pridatra.chatroom.inter.IChatRoomListener;
import com.pridatra.chatroom.ui.room.dialog.ChatRoomGiftListDialog;
import com.pridatra.chatroom.ui.room.vm.ChatRoomDragonViewModel;
import com.pridatra.chatroom.ui.room.vm.ChatRoomRelationViewModel;
import com.pridatra.chatroom.ui.room.vm.ChatRoomRocketViewModel;
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel;
import com.pridatra.common.api.bean.GiftSendTrackBean;
import com.pridatra.common.api.track.CommonShuTrackUtils;
import com.pridatra.common.api.track.CommonTrackUtils;
import com.pridatra.game.api.vm.GamePinsViewModel;
import com.pridatra.message.api.event.MessageCloseSimpleActivityEvent;
import com.pridatra.tribe.api.helper.TribeDialogHelper;
import hb.download.proxy.EffectResResp;
import hb.download.proxy.ResourceDownloadInterface;
import hb.kotlin_extension.orDefault;
import hb.kotlin_extension.visible;
import hb.utils.StringUtils;
import hb.xstatic.tools.XEventBus;
import hb.xthread.XThreadPool;
import java.util.PriorityQueue;

/**
 * 聊天房界面
 */
class ChatRoomActivity : ChatMVVMActivity<ChatRoomViewModel>() ,OnAtUserListener, IChatRoomListener {

    companion object

    val binding by binding<ChatroomActivityRoomBinding>(R.layout.chatroom_activity_room)
    val rocketViewModel by lazyViewModel<ChatRoomRocketViewModel>()
    val gamePinsViewModel by lazyViewModel<GamePinsViewModel>()
    val dragonViewModel by lazyViewModel<ChatRoomDragonViewModel>()
    val relationViewModel by lazyViewModel<ChatRoomRelationViewModel>()
    val tribeDialogHelper by unsafeLazy { TribeDialogHelper(this) }
    val rocketLaunchHelper by unsafeLazy { ChatRoomRocketLaunchHelper(this) }

    /**
     * 礼物弹窗
     */
    private var giftListDialog: ChatRoomGiftListDialog? = null

    /**
     * 送礼的助手类
     */
    private var giftListHelper: GiftListHelper? = null

    var tipDialog : ChatTipDialog? = null

    /**
     *  类型不一致弹窗提示次数
     */
    private var chatTypeCheckCount: Int = 0    // 未匹配类型次数


    /**
     * 检测类型是否匹配
     */
    fun checkChatTypeMismatch(): Boolean {
        // While the prompt is already added, this returns true and does not advance the counter.
        // Every other path returns false, including the call that has just shown the prompt.
        if (tipDialog?.isAdded == true) return true

        // The counter rises on every call that gets past the open-dialog check, so only every
        // third call (3, 6, 9…) can show the prompt. The counter goes back to 0 even when the
        // switch is off.
        if (++chatTypeCheckCount == 3) {

            // The prompt is shown only when the config switch equals 1.
            if (ChatRoomAppConfigInfo.getAppConfig().chatRoomTypeDiffSwitch == 1) {

                val content = getString(hb.hwsj.module_str.R.string.room_type_mismatch_content)
                val leftText = getString(hb.hwsj.module_str.R.string.room_type_mismatch_cancel)
                val rightText = getString(hb.hwsj.module_str.R.string.room_type_mismatch_confirm)

                // With cancelOutside false, the prompt only closes through one of its two buttons.
                tipDialog = ChatTipDialog.create(
                    TipDialogConfig("", content, leftText, rightText, cancelOutside = false),
                    object : OnChatTipListener {
                        override fun onCancel() {
                            // The leave reason is recorded before quitRoom runs.
                            ChatRoomHelper.instance.setLeaveReason("类型不一致提示，主动离开")
                            quitRoom(showDialog = false)
                        }

                        override fun onConfirm() {
                            // isDataLoaded is reset before the party info is fetched again.
                            isDataLoaded = false
                            viewModel.getPartyInfo { }
                        }
                    })
                tipDialog?.showByTransaction(supportFragmentManager.beginTransaction())
            }

            chatTypeCheckCount = 0
        }
        return false
    }

    /**
     * 延迟展示入口引导
     */
    fun showEntryGuideDelayed() {
        if (ChatRoomPinsRouter.isPinsEnabled()) {
            binding.pinsEntry.postDelayed({ showPinsGuide() }, 1000L)
        } else {
            binding.bottomEntry.postDelayed({ showBottomGuide() }, 1000L)
        }
    }


    /**
     * 显示礼物弹窗 可单独访问游戏中心房间，单独选择某用户发送礼物（用户必须已上麦）
     */
    fun showGiftDialog(
        giftCenterUserInfo: ChatRoomAccountForGiftBean?,
        isPendingSendClick: Boolean,
        pendingCategoryId: String? = null,
        pendingGiftUuid: String? = null,
        pendingGiftCount: Int = 0
    ) {
        // This early return is what keeps the activity!! in the helper constructor from throwing.
        if (activity == null) {
            return
        }
        // The transaction is begun here but only committed inside runIfActivityActive. If the
        // activity is not active, nothing is added or shown.
        val beginTransaction = supportFragmentManager.beginTransaction()

        // The dialog is created once and then reused. On reuse, a true booleanLiveData sends it
        // back to the first page and is cleared, so the reset happens once per flag.
        if (giftListDialog == null) {
            giftListDialog = ChatRoomGiftListDialog.newInstance(6)
        } else if (viewModel.booleanLiveData.value == true) {
            giftListDialog?.showFirstPage()
            viewModel.booleanLiveData.setValueSafely(false)
        }
        // Page index 2 caps the count at 9. Any other page uses the room's seat count.
        if (viewModel.pageIndex == 2) {
            giftListDialog?.setMaxCount(9)
        }else{
            giftListDialog?.setMaxCount(viewModel.getMaxSeatCount())
        }
        giftListDialog?.setPendingSendClick(isPendingSendClick)
        giftListDialog?.setPendingSelection(pendingCategoryId, pendingGiftUuid)
        giftListDialog?.setPendingCount(pendingGiftCount)
        // A new helper is built on every call and attached to the possibly reused dialog. The
        // gift-center flag and list type follow whether a recipient was given.
        giftListHelper = GiftListHelper(
            this@ChatRoomActivity,
            activity!!,
            giftCenterUserInfo?.uuid ?: "",
            6,
            10000,
            "4",
            isFromGiftCenter = giftCenterUserInfo != null,    // 是否在游戏中心送礼
            requestGiftListType = if (giftCenterUserInfo != null) 20 else 19
        )
        giftListHelper?.setInGame(ChatRoomHelper.instance.getPlayGift()) // 设置是否处于游戏状态

        giftListDialog?.attachGiftHelper(giftListHelper)
        giftListHelper?.setOnSubUuidListener {
            ChatRoomHelper.instance.setSubUuid(it)
        }
        giftListHelper?.setOnReleaseListener {
            releaseBindingHelper()
        }
        giftListHelper?.setComboInfo(
            ChatRoomHelper.instance.getAccountTeamPkAndHasJoinGift()?.giftReceiverUuid,
            ChatRoomHelper.instance.getAccountTeamPkAndHasJoinGift()?.uuid,
            ChatRoomHelper.instance.getComboNum(),
            ChatRoomHelper.instance.getComboTime()
        )

        // 设置单独送礼uuid和nickName
        giftListDialog?.apply {
            // Because the dialog is reused, the non-single case must clear single mode and the
            // recipient left over from an earlier gift-center call.
            if (giftCenterUserInfo != null) {
                setSingleMode(true)
                setSingleRecipient(giftCenterUserInfo)
            } else {
                setSingleMode(false)
                setSingleRecipient(null)
            }
        }
        giftListHelper?.setOnGiftFailedListener(object :OnGiftFailedListener{
            override fun onGiftFailed(item: GiftBean) {
                // 调用埋点
                val currentRoomUuid = viewModel.getCurrentUuid()
                val sortName = viewModel.getRoomNoticeText().value ?: ""
                val giftId = item.uuid ?: ""
                // A serviceGiftSource of 0 is reported as 3. A null or 0 isHeartbeat gives tab 2,
                // otherwise its own value. A num of 1 gives 1, and any other count gives 2.
                val sourcePage = if (item.serviceGiftSource == 0) 3 else item.serviceGiftSource
                val giftGalleryIndex = item.isHeartbeat ?: 0
                val tabCategory = if (giftGalleryIndex == 0) 2 else item.isHeartbeat ?: 0
                val isSingleSend = if (item.num==1) 1 else 2
                ChatRoomTrackUtils.trackGiftSendState(
                    currentRoomUuid,
                    giftId,
                    sourcePage,    // 礼物发送来源
                    1,   // 赠送礼物状态
                    sortName,
                    tabCategory,
                    isSingleSend
                )
            }

        })
        giftListHelper?.setOnGiftSendListener(object : OnGiftSendListener {
            override fun onGiftSend(item: GiftBean, uuid: String?) {
                // A combo gift triggers the combo request when the gift, the receiver or the count
                // differs from the cached gift. With nothing cached, isSameNum is false, so the
                // request is always sent.
                if (viewModel.isComboCheckEnabled()) {
                    // 获取缓存的数据
                    val helper = ChatRoomHelper.instance
                    val isSameGift = item.uuid == helper.getAccountTeamPkAndHasJoinGift()?.uuid
                    val isSameReceiver =
                        item.giftReceiverUuid == helper.getAccountTeamPkAndHasJoinGift()?.giftReceiverUuid
                    val lastGift = helper.getAccountTeamPkAndHasJoinGift()
                    val isSameNum = lastGift != null && item.num == lastGift.num   // 连击数
                    if (item.isCombo_2 && (!isSameGift || !isSameReceiver || !isSameNum)) {
                        viewModel.requestSendComboGift()
                    }
                }
                // The avatar is copied onto the item before giftLive publishes it.
                item.singleAvatar = giftListDialog?.getSelectedAvatarPath()

                // 连击礼物，第一次赠送礼物和其他礼物，当点击赠送礼物成功后重置连击数
                if (item.isCombo_2) {
                    ChatRoomHelper.instance.setComboNum(item.num)
                    viewModel.updateComboNum(item.num)
                }
                viewModel.giftLive.setValueSafely(item)
                ChatRoomHelper.instance.setLastSendGift(item)
                ChatRoomTrackHelper.trackGiftSend()
                CommonTrackUtils.trackSocialGiftSend(6)
                // 调用埋点
                val trackBean =
                    GiftSendTrackBean(
                        2,
                        item.uuid ?: "",
                        item.price ?: "",
                        "${StringUtils.parseNumber(item.price ?: "") * item.num}",
                        item.giftReceiverUuid ?: "",
                        item.num,
                        item.giftSourceDesc ?: "",
                        ThinkingDataGlobalValue.getRoomSource().orDefault()
                    )
                // The bean's total is the parsed price times num, for example price 5 with num 3
                // gives 15.
                CommonShuTrackUtils.trackSocialGiftSend(trackBean)

                // 调用埋点
                val currentRoomUuid = viewModel.getCurrentUuid()
                val sortName = viewModel.getRoomNoticeText().value ?: ""
                // Nothing below is tracked without a room uuid. The send-state event is sent only
                // for combo gifts, while the source event is sent for every gift.
                if (StringUtils.isNotEmpty(currentRoomUuid)) {
                    if (item.isCombo_2) {
                        val giftId = item.uuid ?: ""
                        val sourcePage =
                            if (item.serviceGiftSource == 0) 3 else item.serviceGiftSource
                        val giftGalleryIndex = item.isHeartbeat ?: 0
                        val tabCategory = if (giftGalleryIndex == 0) 2 else item.isHeartbeat ?: 0
                        val isSingleSend = if (item.num==1) 1 else 2
                        ChatRoomTrackUtils.trackGiftSendState(
                            currentRoomUuid,
                            giftId,
                            sourcePage,    // 礼物发送来源
                            1,   // 赠送礼物状态
                            sortName,
                            tabCategory,    //礼物Tab
                            isSingleSend    // 礼物发送数量样式
                        )
                    }
                    ChatRoomTrackUtils.trackGiftSendSource(
                        currentRoomUuid,
                        if(item.serviceGiftSource != 0) item.serviceGiftSource else 3,
                        ThinkingDataGlobalValue.getPageSource(),
                        sortName
                    )
                }
            }
        })
        // The tag is built from this activity's root hashCode, so each activity instance adds at
        // most one gift dialog. An existing one is only re-shown, and only if it is hidden.
        // commitAllowingStateLoss keeps the commit from throwing after state has been saved.
        runIfActivityActive {
            // 防止重复添加弹窗
            val tag =
                ChatRoomDialogHelper.buildFragmentTag(
                    binding.root.hashCode(),
                    ChatRoomGiftListDialog::class.java
                )
            val dialog =
                supportFragmentManager.findFragmentByTag(tag)
            if (dialog is ChatRoomGiftListDialog) {
                if (!dialog.isVisible) {
                    beginTransaction.show(dialog)
                }
            } else {
                // 设置标签
                beginTransaction.add(
                    giftListDialog!!,
                    tag
                )
            }
            // 提交事务
            beginTransaction.commitAllowingStateLoss()
        }
        //关闭新手引导
        XEventBus.post(EventGiftGuideTipsHidden())

    }

    /**
     * 房间背景图加载目标
     */
    private val customTarget = object : CustomTarget<Bitmap>() {
        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
        }

        override fun onResourceReady(
            resource: Bitmap,
            transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
        ) {
            binding.ivBackground.setBlurRenderScriptBitmap(resource, 16, 10)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    @SuppressLint("CheckResult")
    override fun onAtUser(uuid: String, nickName: String) {
        // The guide and the user and mic dialogs are closed, and the input value is set, before
        // the at-message is sent 150 ms later.
        viewModel.getOnlineUserGuide().dismiss()
        XEventBus.post(EventHideChatOnlineUserDialog())
        XEventBus.post(EventHideChatMicManagerDialog())
        viewModel.getInputLiveData().setValueSafely(uuid)
        binding.root.postDelayed({ sendAtUserMessage(uuid, nickName) }, 150)
    }

    fun loadAvatar(avatar: String?) {
        if (StringUtils.isNotEmpty(avatar)) {
            // Reusing one target field means a new load replaces any pending load into it, as
            // Glide does for a shared target. An empty avatar starts no load, so the current
            // background stays.
            Glide.with(this).asBitmap().load(avatar ?: "").transition(BitmapTransitionOptions.withCrossFade())
                .into(customTarget)
        }
    }

    /**
     * 恢复bottom状态
     */
    fun resetDragLayout() {
        binding.dragLayout.reset()
        binding.playLayout.setDrag(false)
        binding.playLayout.restore()
    }

    fun showDelayedTip(payload: String?) {
        runWithFloatPermission {
            ChatRoomMiniService.openMiniService(this, payload)
        }
    }

    override fun finish() {
        super.finish()
        // The close event is posted after super.finish() has run.
        XEventBus.post(MessageCloseSimpleActivityEvent())
    }

    @SuppressLint("RestrictedApi")
    fun updateMicSeatLayout(isSelectTeamState: Boolean) {
        val cs = ConstraintSet()
        cs.H(binding.contentLayout)
        // During team selection the seat container gets 128 dp, otherwise 0.
        if(isSelectTeamState) {
            cs.P(R.id.mic_seat_container, 128.dp2px(this))
        } else {
            cs.P(R.id.mic_seat_container, 0)
        }
        cs.r(binding.contentLayout)
    }

    fun playEffect(avatar: String?, vipEffect: String?) {
        // With no effect key, only the avatar background is loaded and the effect view is cleared.
        // A key missing from the resource map also falls back to the avatar alone.
        if (StringUtils.isNotEmpty(vipEffect)) {
            binding.effectView.clear()

            val effectResDataMap =
                resourceProxy.getEffectResMap()
            val resData = effectResDataMap[vipEffect]
            if (resData != null) {
                binding.effectView.setDownloadListener(
                    object : ResourceDownloadInterface {
                        override fun onError() {
                            super.onError()
                        }

                        override fun onDownloading(url: String?) {
                            super.onDownloading(url)
                        }

                        /****
                         * 下载资源无效
                         * **/
                        override fun onInvalidResource(msg: String?, code: Int) {
                            showMessage(avatar)
                        }

                        /****
                         * 下载资源成功
                         * **/
                        override fun onQueueReady(
                            queueId: Int,
                            effectQueue: PriorityQueue<EffectResResp>
                        ) {
                            // Views are only touched on the main executor. Each callback plays
                            // just the head of the queue, and a PAG path takes precedence over an
                            // SVGA url.
                            XThreadPool.mainExecutor().execute {
                                // 从优先级队列中取出当前需要播放的资源
                                if (effectQueue.peek() != null) {
                                    effectQueue.poll()?.let {
                                        val type = it.type
                                        val path = it.pagPath
                                        val bitType: Int = it.bitType
                                        val svgaUrl = it.svgaUrl
                                        if (StringUtils.isNotEmpty(path)) {
                                            binding.effectView.getHbResPagView()
                                                ?.apply {
                                                    visible()
                                                    setScaleMode(3)
                                                    setPagPath(path)
                                                    prepare()
                                                    play()
                                                }
                                        } else if (StringUtils.isNotEmpty(svgaUrl)) {
                                            binding.effectView.getHbSvgAView()?.playEffect(svgaUrl!!)
                                        }
                                    }
                                }
                            }
                        }

                    }
                )
                // Looping is set before loading so it applies to the effect being loaded.
                binding.effectView.setLooper(true)
                binding.effectView.loadEffect(
                    vipEffect ?: "",
                    resData.effectType
                )

            } else {
                loadAvatar(avatar)
            }
        } else {
            loadAvatar(avatar)
            binding.effectView.clear()
        }
    }

    fun handleTribeCode(code: String?, body: String?) {
        // Null or blank codes are ignored, and so are codes not listed below.
        if (code == null || code.isBlank()) return
        when (code) {
            "B230022" -> tribeDialogHelper.handleCodeB230022(body)
            "B230023" -> tribeDialogHelper.handleCodeB230023(body)
            "B23049" -> tribeDialogHelper.handleCodeB23049(body)
        }
    }
}
