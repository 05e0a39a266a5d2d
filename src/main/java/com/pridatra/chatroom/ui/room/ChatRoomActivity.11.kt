package com.pridatra.chatroom.ui.room

import androidx.constraintlayout.widget.ConstraintSet
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.event.BaseShowSendGiftDialogEvent
import com.hb.lib.base.event.BaseWealthLevelEquityChangeEvent
import com.hb.lib.base.event.ChatRoomShowDressDialogEvent
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.removeFragment
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.kt.setValueSafely
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomCloseDragonMainEvent
import com.pridatra.chatroom.api.bean.ChatRoomDragonEndEvent
import com.pridatra.chatroom.api.bean.ChatRoomDragonStarEvent
import com.pridatra.chatroom.api.bean.ChatRoomMikePkInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomRelationInviteBean
import com.pridatra.chatroom.api.bean.ChatRoomThemeActConfigBean
import com.pridatra.chatroom.api.bean.ChatRoomThemeEndResultBean
import com.pridatra.chatroom.api.bean.ChatRoomUniversalBean
import com.pridatra.chatroom.api.event.ChatRoomBlessBagEndEvent
import com.pridatra.chatroom.api.event.ChatRoomLuckyBagRainListUpdateEvent
import com.pridatra.chatroom.api.event.ChatRoomMemberRoleChangeEvent
import com.pridatra.chatroom.api.event.EventChatRoomAtUser
import com.pridatra.chatroom.api.event.EventChatRoomJackpotAnim
import com.pridatra.chatroom.api.helper.ChatRoomCountdownHelper
import com.pridatra.chatroom.api.inter.OnAtUserListener
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.bean.ChatRoomRelationBindSuccess
import com.pridatra.chatroom.event.ChatRoomBlessBagResultEvent
import com.pridatra.chatroom.event.ChatRoomBlessBagStartEvent
import com.pridatra.chatroom.event.ChatRoomGiftDialogShowEvent
import com.pridatra.chatroom.event.ChatRoomPkMikeEndEvent
import com.pridatra.chatroom.event.ChatRoomPkMikeStartEvent
import com.pridatra.chatroom.event.ChatRoomShowDragonChallengeEvent
import com.pridatra.chatroom.event.ChatRoomShowDragonPublicityResultEvent
import com.pridatra.chatroom.event.ChatRoomShowDragonResultEvent
import com.pridatra.chatroom.event.EventChatRoomLevelChange
import com.pridatra.chatroom.event.EventDragonReward
import com.pridatra.chatroom.event.EventJoinDragon
import com.pridatra.chatroom.event.EventLaunchDragon
import com.pridatra.chatroom.event.EventShowNotice
import com.pridatra.chatroom.event.EventShowRoomDetail
import com.pridatra.chatroom.event.EventShowSettingGuide
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.inter.IChatRoomListener
import com.pridatra.chatroom.ui.room.dialog.ChatRoomDressDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomGiftListDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomNoticeDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomPkResultDialog
import com.pridatra.chatroom.ui.room.dialog.guide.host.ChatRoomHostGuidePlaysDialog
import com.pridatra.chatroom.ui.room.dragon.ChatRoomDragonMainFragment
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonChallengePublicityResultDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonEffectDialog
import com.pridatra.chatroom.ui.room.seat.ChatRoomMicSeatFragment
import com.pridatra.chatroom.ui.room.top.ChatRoomAudioTopFragment
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hb.kotlin_extension.isActivityAlive
import hb.kotlin_extension.orZero
import hb.utils.ActivityUtils
import hb.utils.GsonUtils
import hb.utils.StringUtils
import hb.xstatic.tools.XEventBus

class ChatRoomActivity : ChatMVVMActivity<ChatRoomViewModel>(),
    OnAtUserListener, IChatRoomListener {

    var micSeatFragment: ChatRoomMicSeatFragment? = null

    var audioTopFragment: ChatRoomAudioTopFragment? = null

    var giftListDialog: ChatRoomGiftListDialog? = null

    fun onEventMainThread(t: ChatRoomShowDragonPublicityResultEvent) {
        ChatRoomDragonChallengePublicityResultDialog.show(
            partyId = t.partyId.toString(),
            challengeUuid = t.challengeUuid.toString(),
            fm = this
        )
    }

    fun onEventMainThread(t: ChatRoomShowDragonResultEvent) {
        dragonViewModel.showDragonResult(t.partyId, t.challengeUuid)
    }

    fun onEventMainThread(t: EventChatRoomAtUser) {
        vm.atUserLiveData().setValueSafely(t.user)
        // The at-user callback runs 150 ms later on the root view's queue, after the live data has
        // been set.
        binding.root.postDelayed({
            onAtUserEvent(this, t)
        }, 150L)
    }

    fun onEventMainThread(t: EventDragonReward) {
        // The request goes out if either field is non-empty; the missing one is sent as an empty
        // string.
        if (StringUtils.isNotEmpty(t.rewardId) || StringUtils.isNotEmpty(t.rewardType)) {
            dragonViewModel.requestDragonReward(t.rewardId ?: "", t.rewardType ?: "")
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(event: ChatRoomShowDragonChallengeEvent) {
        // While the countdown is active, a toast is shown and the page is not opened.
        if (ChatRoomPinsRouter.isCountdownActive()) {
            TimoToast.show(hb.hwsj.module_str.R.string.s8)
            return
        }
        runIfActivityActive(this) {
            openWebPage(this, it)
        }
    }

    fun onEventMainThread(event: ChatRoomDragonStarEvent) {
        // Both uuids must be positive. A null uuid counts as 0 through orZero and drops the whole
        // event.
        if (event.challengeUuid.orZero() > 0 && event.familyUuid.orZero() > 0) {
            ChatRoomHelper.instance().updateDragonChallengeUuid(event.challengeUuid.orZero())
            ChatRoomHelper.instance().updateDragonFamilyUuid(event.familyUuid.orZero())
            val icon = ChatWebpUtil.buildImageUrl(
                event.tribeCoverUrl ?: "",
                "COMMON_PUBLIC"
            )
            dragonViewModel.onDragonStart(event.challengeUuid.orZero(), event.familyUuid.orZero())
            // Only the launching side opens the main fragment. The arrival effect below plays for
            // every receiver.
            if (event.isFromLaunch) {
                ChatRoomDragonMainFragment.newInstance(
                    false,
                    ChatRoomHelper.instance().currentDragonChallengeUuid(),
                    ChatRoomHelper.instance().currentDragonFamilyUuid()
                ).showDialog(supportFragmentManager.u())
            }
            //播放魅龙降临
            ChatRoomDragonEffectDialog.newInstanceWithIcon(
                type = 0,
                effectIcon = icon
            ).showDialog(supportFragmentManager.u())
        }
    }

    fun onEventMainThread(event: ChatRoomDragonEndEvent) {
        ChatRoomHelper.instance().updateDragonRunning(false)
        // The dragon view is removed and the running flag cleared before the exit check, so this
        // cleanup still happens after the room has been left.
        removeFragment(this, R.id.r1)
        //如果已经移除房间 则忽略
        if (ChatRoomHelper.instance().isRoomExited()) {
            return
        }
        // Status 1 picks effect type 1; any other status, including unexpected values, picks type
        // 2.
        if (event.status == 1) {
            ChatRoomDragonEffectDialog.newInstance(
                type = 1,
                content = "",
                includeMe = event.includeMe
            ).showDialog(supportFragmentManager.u())
        } else {
            ChatRoomDragonEffectDialog.newInstance(
                type = 2,
                content = "",
                includeMe = event.includeMe
            ).showDialog(supportFragmentManager.u())
        }
        // The close event is posted only while the room is still open, after the end effect is
        // queued.
        XEventBus.post(ChatRoomCloseDragonMainEvent())
    }

    fun onEventMainThread(event: ChatRoomGiftDialogShowEvent) {
        //调整礼物弹窗的位置
        val constraintSet = ConstraintSet()
        constraintSet.H(binding.root)
        if (event.isShowing) {
            constraintSet.F(R.id.v1, ConstraintSet.TOP)
            constraintSet.F(R.id.v1, ConstraintSet.BOTTOM)
            constraintSet.K(
                R.id.v1,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            constraintSet.k1(
                R.id.v1,
                ConstraintSet.BOTTOM,
                getSeatCount()
            )
            constraintSet.k1(R.id.v1, ConstraintSet.TOP, 0)
        } else {
            constraintSet.F(R.id.v1, ConstraintSet.TOP)
            constraintSet.F(R.id.v1, ConstraintSet.BOTTOM)
            constraintSet.K(
                R.id.v1,
                ConstraintSet.TOP,
                R.id.m1,
                ConstraintSet.BOTTOM
            )
            constraintSet.K(
                R.id.v1,
                ConstraintSet.BOTTOM,
                R.id.hl,
                ConstraintSet.TOP
            )
            constraintSet.k1(R.id.v1, ConstraintSet.BOTTOM, 0)
            constraintSet.k1(R.id.v1, ConstraintSet.TOP, -2.dp2px(context))
        }
        constraintSet.r(binding.root)
    }


    //显示厅内订制弹窗
    fun onEventMainThread(t: ChatRoomShowDressDialogEvent) {
        //当前显示了聊天室并且在聊天室顶层才允许弹窗
        val activity = runCatching { ActivityUtils.getTopActivity() }.getOrNull()
        // If getTopActivity throws, activity is null and its class name becomes "", which never
        // matches. The dialog is then skipped.
        if (activity.isActivityAlive()
            && (activity?.javaClass?.name ?: "") == ChatRoomActivity::class.java.name
        ) {
            ChatRoomShuTrackUtils.trackDressPopExposure("聊天室-房间引导公屏消息")
            // A missing tab index is passed as -1.
            ChatRoomDressDialog.newInstance(t.tabIndex ?: -1).showDialog(supportFragmentManager.u())
        }
    }


    fun onEventMainThread(event: EventLaunchDragon) {
        dragonViewModel.launchDragon(event.dragonInfo)
    }

    fun onEventMainThread(event: EventJoinDragon) {
        dragonViewModel.joinDragon(event.dragonInfo)
    }

    fun onEventMainThread(it: ChatRoomLuckyBagRainListUpdateEvent) {
        vm.luckyBagRainUpdateLiveData().setValueSafely(true)
    }

    fun onEventMainThread(event: ChatRoomThemeActConfigBean) {
        // Theme config updates are ignored while the countdown is active, so the live data keeps
        // its previous config.
        if (ChatRoomPinsRouter.isCountdownActive()) {
            return
        }
        vm.themeActConfigLiveData().setValueSafely(event)
        // The barrage is enabled only when the status is exactly 0 and the text is non-blank. For
        // example, status 0 with text "  " gives (false, "  "), and a null status gives (false,
        // text).
        vm.exclusiveBarrageLiveData().setValueSafely(
            Pair<Boolean, String>(
                first = event.sendExclusiveBarrageStatus != null
                        && event.sendExclusiveBarrageStatus == 0
                        && event.exclusiveBarrage?.isNotBlank() == true,
                second = event.exclusiveBarrage ?: ""
            )
        )
        vm.onThemeActConfigChanged()
    }

    //专享房结束
    fun onEventMainThread(event: ChatRoomThemeEndResultBean) {
        businessFragment.onThemeEnd(event)
        vm.themeActConfigLiveData().setValueSafely(null)
        vm.themeActInfoLiveData().setValueSafely(null)
        playEffect(
            ChatWebpUtil.buildBackgroundUrl(
                event.backgroundUrl ?: "",
                "COMMON_PUBLIC"
            ),
            event.effectsId
        )
        // This resets the barrage to the same disabled state the config handler produces for a
        // missing text.
        vm.exclusiveBarrageLiveData().setValueSafely(Pair<Boolean, String>(false, ""))
    }

    fun onEventMainThread(bean: ChatRoomUniversalBean) {
        bindingHelper.universalView().setData(bean)
    }

    fun onEventMainThread(bean: EventChatRoomJackpotAnim) {
        // Jackpot animations are dropped, not queued, while the countdown is active.
        if (ChatRoomPinsRouter.isCountdownActive()) {
            return
        }
        vm.playJackpotAnim(bean)
    }

    fun onEventMainThread(event: BaseWealthLevelEquityChangeEvent) {
        // dismissAllowingStateLoss does not throw if the activity state is already saved. The
        // reference is dropped so a later open does not reuse this dialog.
        giftListDialog?.dismissAllowingStateLoss()
        giftListDialog = null
    }

    fun onEventMainThread(e: BaseShowSendGiftDialogEvent) {
        val activity = runCatching { ActivityUtils.getTopActivity() }.getOrNull()
        if (activity.isActivityAlive()
            && (activity?.javaClass?.name ?: "") == ChatRoomActivity::class.java.name
        ) {
            showGiftDialog(
                null,
                false,
                ChatRoomPinsRouter.getSourceOperate(),
                ChatRoomPinsRouter.getJumpUrl(),
                ChatRoomPinsRouter.getHatPartyIndex()
            )
        }
    }

    fun onEventMainThread(event: ChatRoomMemberRoleChangeEvent) {
        // The role is written into the current room info in place. This does not notify observers
        // of roomInfoLiveData, and nothing is written when no room info is loaded yet.
        vm.roomInfoLiveData().value?.currentUserRole = event.role
        // A role of -1 means the user has no role; every other value counts as having one.
        if (event.role != -1) {
            vm.noRoleLiveData().setValueSafely(false)
        } else {
            vm.noRoleLiveData().setValueSafely(true)
        }
        ThinkingDataGlobalValue.setMemberRole(event.role)
    }

    fun onEventMainThread(event: EventChatRoomLevelChange) {
        ChatRoomPinsRouter.setJoinType(event.joinType)
        ChatRoomPinsRouter.setShareChannel(event.shareChannel ?: "")
        ChatRoomPinsRouter.setShareContent(event.shareContent ?: "")
        ThinkingDataGlobalValue.setRoomJoinType(event.joinType)
    }

    fun onEventMainThread(event: EventShowNotice) {
        ChatRoomShuTrackUtils.trackNoticePopExposure(pageName = "聊天室 -房主引导公屏消息")
        ChatRoomNoticeDialog.newInstance(
            notice = vm.roomInfoLiveData().value?.notice ?: "",
            isEditable = vm.isNoticeEditable()
        ).showDialog(supportFragmentManager.u())
    }

    fun onEventMainThread(event: EventShowRoomDetail) {
        // This opens the current room's detail, using the room id held by the view model.
        vm.openRoomDetail(vm.roomId(), false)
    }

    fun onEventMainThread(event: ChatRoomPkMikeEndEvent) {
        event.resultBean.pkUuid?.let { pkUuid ->
            //如果这轮已经显示过弹窗
            if (vm.shownPkResultIds().contains(pkUuid)) {
                return
            }
            vm.shownPkResultIds().add(pkUuid)
            ChatRoomPkResultDialog.newInstance(
                event.resultBean.listRank ?: listOf()
            ).showDialog(supportFragmentManager.u())
            //结束本轮PK
            val curPkInfo = vm.mikePkInfoLiveData().value
            // The PK is ended and cleared only when the result belongs to the round currently
            // held. A late result from an earlier round still shows its dialog but leaves a newer
            // round running.
            if (curPkInfo?.pkUuid != null && pkUuid == curPkInfo.pkUuid) {
                vm.endMikePk(pkUuid)
                vm.mikePkInfoLiveData().setValueSafely(null)
            }
        }
    }

    fun onEventMainThread(event: EventShowSettingGuide) {
        //显示房主引导弹窗
        ChatRoomHostGuidePlaysDialog.newInstance().showDialog(supportFragmentManager.u())
    }

    internal var lastBlessUuid: Long = 0

    fun onEventMainThread(event: ChatRoomRelationInviteBean) {
        businessFragment.onRelationInvite(event)
    }

    fun onEventMainThread(event: ChatRoomRelationBindSuccess) {
        effectFragment.onRelationBindSuccess(event)
    }

    fun onEventMainThread(event: ChatRoomBlessBagStartEvent) {
        // The counter is reset after the component is shown and before the send bless bag starts.
        componentFragment.showComponent(10, GsonUtils.toJson(event))
        //重置计数器
        ChatRoomCountdownHelper.reset()
        //显示发送祝福袋
        vm.showSendBlessBag()
    }

    fun onEventMainThread(t: ChatRoomBlessBagResultEvent) {
        // Only a repeat of the most recent blessUuid is dropped. An older uuid arriving after a
        // newer one plays again. Because the field starts at 0, a first result with uuid 0 is
        // ignored too.
        if (lastBlessUuid == t.blessUuid) return
        lastBlessUuid = t.blessUuid
        //播放动效
        vm.playBlessBagEffect(t.blessUuid)
        XEventBus.post(ChatRoomBlessBagEndEvent())
    }

    fun onEventMainThread(i: ChatRoomPkMikeStartEvent) {
        // Both pkUuid and endTime are required; if either is null, the round is not stored and no
        // animation plays.
        i.pkInfo.pkUuid?.let { pkUuid ->
            i.pkInfo.endTime?.let { endTime ->
                vm.mikePkInfoLiveData().setValueSafely(
                    ChatRoomMikePkInfoBean(
                        pkUuid = pkUuid,
                        startTime = getJoinRoomId(),
                        endTime = endTime
                    )
                )
                // The start animation is posted to the UI thread after the PK info is stored.
                runOnUiThread { playMikePkStartAnimation(this) }
            }
        }
    }

    companion object

}
