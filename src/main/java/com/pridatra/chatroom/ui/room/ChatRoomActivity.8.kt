package com.pridatra.chatroom.ui.room

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.launchWhenState
import com.hb.lib.base.track.helper.ChatRoomTrackHelper
import com.pridatra.chatroom.api.inter.OnAtUserListener
import com.pridatra.chatroom.event.EventChatRoomShowBean
import com.pridatra.chatroom.helper.ChatRoomTimeHelper
import com.pridatra.chatroom.inter.IChatRoomListener
import com.pridatra.chatroom.ui.room.seat.ChatRoomMicSeatFragment
import com.pridatra.chatroom.ui.room.seat.ChatRoomMultiGameSeatFragment
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hb.music.library.MusicDbHelper
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

/**
 * Room screen: sets up the seat layout, requests room data, and connects view model streams to the
 * dialogs and panels that show them.
 */
class ChatRoomActivity : ChatMVVMActivity<ChatRoomViewModel>(), OnAtUserListener,
    IChatRoomListener {

    var multiGameSeatFragment: ChatRoomMultiGameSeatFragment? = null

    var micSeatFragment: ChatRoomMicSeatFragment? = null

    val binding: Lazy<*>
    val bottomMenuFragment: Lazy<*>
    val msgFragment: Lazy<*>
    val effectFragment: Lazy<*>
    val carEffectFragment: Lazy<*>
    val gameMultiHelper: Lazy<*>

    /**
     * Every value set here, true or false, is passed to showLoadingDialog by the observer
     * registered further down.
     */
    val loadingLiveData = MutableLiveData<Boolean>()

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // Seat layout is applied from the counts known at start-up, before any room data is
        // requested; it is applied again whenever roomTypeFlow emits.
        onRoomTypeChanged(getSeatColumnCount(), getMicCountLimit())

        // The join room id is handed to the mic view model before the room requests start.
        getMicManageViewModel().setJoinRoomId(getJoinRoomId())

        // Runs once, five seconds after the room screen starts
        launchRequest(this.lifecycleScope, {
            // The coroutine runs in lifecycleScope, so closing the screen within the five seconds
            // cancels it and the callback never runs.
            delay(5000)
            onStartupDelayFinished()
        })

        mViewModel.requestRoomData()
        mViewModel.requestRoomExtras()

        // The show event is posted after the room requests are started, not after they finish.
        XEventBus.post(EventChatRoomShowBean())

        // Room entry is tracked with the largest seat count.
        ChatRoomTrackHelper.trackRoomEnter(getMaxSeatCount())

        // A missing extra is stored as an empty string, never null.
        val inPartyHeartInfoStr=intent.getStringExtra("inPartyHeartInfoStr")
        ChatRoomTimeHelper.setInPartyHeartInfo(inPartyHeartInfoStr?:"")
        // LiveData observers bound to this activity get updates only while it is at least started,
        // get the current value again when it restarts, and are removed when it is destroyed.
        mViewModel.roomInfo.observe(this) {
            onRoomInfoLoaded(it)
        }
        
        mViewModel.pkState.observe(this) {
            onPkStateChanged(it)
        }
        
        mViewModel.closeVisible.observe(this) {
            onCloseVisibilityChanged(it)
        }
        
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            // collectLatest cancels the handler still running for an older value when a newer one
            // arrives, so handlers on these flows see only the latest value.
            mViewModel.initDataFlow.collectLatest {
                onInitDataReceived(it)
            }
        }
        
        mViewModel.toastMessage.observe(this) {
            showToast(it)
        }
        
        mViewModel.giftReceived.observe(this) {
            onGiftReceived(it)
        }
        
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            mViewModel.userEnterFlow.collectLatest {
                onUserEnterRoom(it)
            }
        }
        
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            provideMicManageViewModel(this@ChatRoomActivity).micChangedFlow.collectLatest {
                refreshAllMicUi()
            }
        }
        
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            provideRocketViewModel(this@ChatRoomActivity).rocketOpenFlow.collectLatest {
                openRocketPage(it)
            }
        }
        
        mViewModel.inputText.observe(this) {
            showInputFragment(it)
        }
        
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            mViewModel.jumpFlow.collectLatest {
                handleJumpData()
            }
        }
        
        mViewModel.chatInputVisible.observe(this) {
            showChatInputAnimated(it)
        }

        MusicDbHelper.init()

        // The value is passed straight to showPartyRankDialog by method reference.
        mViewModel.partyRankData.observe(this, ::showPartyRankDialog)
        
        mViewModel.userInfo.observe(this) {
            onUserInfoReceived(it)
        }
        
        mViewModel.sendDialogVisible.observe(this) {
            showSendDialog2(it)
        }
        
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            mViewModel.userInfoDialogFlow.collectLatest {
                showUserInfoDialog(it)
            }
        }
        
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            mViewModel.gameEffectFlow.collectLatest {
                showGameEffect(it)
            }
        }
        
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            mViewModel.musicInfoBackFlow.collectLatest {
                showMusicInfoBackDialog()
            }
        }
        
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            mViewModel.presentFlow.collectLatest {
                onReceivePresent(it)
            }
        }
        
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            mViewModel.enterBroadcastFlow.collectLatest {
                addEnterRoomMessage(it)
            }
        }
        
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            mViewModel.actJumpFlow.collectLatest {
                openActJumpInfo(it)
            }
        }
        
        mViewModel.actPanelBan.observe(this) {
            onActPanelBan(it)
        }
        
        mViewModel.partyGuideInfo.observe(this) {
            showNewUserGuideEditInfoDialog(it)
        }
        
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            mViewModel.guideNextFlow.collectLatest {
                getNewUserGuideFragment().showNextPage()
            }
        }

        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            provideDragonViewModel(this@ChatRoomActivity).gameCenterFlow.collectLatest {
                showGameCenterDialog(it)
            }
        }

        getDragonViewModel().challengeCheck.observe(this@ChatRoomActivity) {
            showDragonChallengeCheckDialog(it)
        }

        getDragonViewModel().challengeResult.observe(this@ChatRoomActivity) {
            showDragonChallengeResultDialog(it)
        }

        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            provideDragonViewModel(this@ChatRoomActivity).challengeGameFlow.collectLatest {
                showDragonChallengeGameDialog(it.first, it.second)
            }
        }

        getDragonViewModel().killPanelInfo.observe(this@ChatRoomActivity) {
            showDragonMiniFragment(it)
        }

        getDragonViewModel().proceedInfo.observe(this@ChatRoomActivity) {
            onDragonProceed(it)
        }

        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            mViewModel.broadcastEventFlow.collectLatest {
                // Values from this flow are re-posted unchanged on the event bus, so bus
                // subscribers get them only while this collector runs.
                XEventBus.post(it)
            }
        }

        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            provideDragonViewModel(this@ChatRoomActivity).dragonEventFlow.collectLatest {
                // Same as the room broadcast above, but for values from the dragon view model.
                XEventBus.post(it)
            }
        }

        mViewModel.userPair.observe(this) {
            onUserPairSelected(it)
        }

        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            mViewModel.panelDismissFlow.collectLatest {
                dismissPanels(it)
            }
        }

        mViewModel.themeActConfig.observe(this) {
            applyThemeActConfig(it)
        }

        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            mViewModel.rewardPageFlow.collectLatest {
                onOpenRewardPage(it)
            }
        }

        mViewModel.memberApplySuccess.observe(this) {
            showMemberApplySuccessDialog(it)
        }

        mViewModel.pkMikeConf.observe(this) {
            showPkSettingDialog(it)
        }

        mViewModel.mikePkInfo.observe(this) {
            onMikePkInfoChanged(it)
        }

        loadingLiveData.observe(this) {
            showLoadingDialog(it)
        }

        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            provideRelationViewModel(this@ChatRoomActivity).pendantMenuFlow.collectLatest {
                showPendantMenuFragment(it)
            }
        }

        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            mViewModel.roomTypeFlow.collectLatest {
                // The emitted value is ignored; the column count and mic limit are re-read, so
                // they must already reflect the new room type.
                onRoomTypeChanged(getSeatColumnCount(), getMicCountLimit())
            }
        }
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            mViewModel.overlapFlow.collectLatest {
                handleOverlappingTypes()
            }
        }
        launchWhenState(lifecycle, Lifecycle.State.RESUMED) {
            mViewModel.businessFlow.collectLatest {
                handleBusinessFragment()
            }
        }

    }
}
