/*
 * Shows a chat room's public message list in a RecyclerView and keeps it in step with the message
 * list held by ChatRoomIMHelper. Event-bus handlers and view-model flows either build a local
 * message bean and append it to that list, or just ask for a refresh. Most paths end in submitList
 * on the paging adapter, whose commit callback scrolls to the bottom or, when the user has
 * scrolled up, shows the new-message label. The adapter maps each message to one of 43 holder
 * classes by index, and it wires each holder's callbacks to user cards, gifting, mic, game, tribe
 * and tracking actions on the activity-scoped view models. Game emoji messages keep their
 * animation progress in ChatRoomIMHelper by message id, so visible ones are reset before a refresh
 * and replayed or settled after scrolling or committing.
 */
package com.pridatra.chatroom.ui.room.msg

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.config.AppTextConfigHelper
import com.hb.lib.base.extension.formatString
import com.hb.lib.base.extension.launchOnLifecycle
import com.hb.lib.base.extension.launchSafe
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.toIntOrDefault
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.kt.setOrPost
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.isReleaseBuild
import com.hb.lib.base.vm.EmptyViewModel
import com.hb.lib.base.widget.WrappedLinearLayoutManager
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomAccountForGiftBean
import com.pridatra.chatroom.api.inter.OnAtUserListener
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.router.ChatRoomRouter
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.chatroom.databinding.ChatroomFragmentMsgBinding
import com.pridatra.chatroom.event.ChatRoomShowDragonPublicityResultEvent
import com.pridatra.chatroom.event.ChatRoomUpdateLuckyBagMessageUIEvent
import com.pridatra.chatroom.event.EventApplyMicModel
import com.pridatra.chatroom.event.EventChatMsgLocal
import com.pridatra.chatroom.event.EventChatNewMsg
import com.pridatra.chatroom.event.EventChatRefreshMsg
import com.pridatra.chatroom.event.EventChatRoomBossMicStatus
import com.pridatra.chatroom.event.EventChatRoomOperate
import com.pridatra.chatroom.event.EventFollowRefresh
import com.pridatra.chatroom.event.EventOnMicGuide
import com.pridatra.chatroom.event.EventUpdateMsgGreet
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import com.pridatra.chatroom.im.helper.ChatRoomIMHelper
import com.pridatra.chatroom.ui.room.dialog.ChatRoomMicWaitingForUserDialog
import com.pridatra.chatroom.ui.room.dialog.mic.ChatRoomMicInvitationDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonNewGuideDialog
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomBaseViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgActivityNoticeViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgBlindBoxGiftViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgBossSeatViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgComeInViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgCompleteInfoFinishViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgCompleteInfoViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgDragonNewGuideViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgDragonViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgEmojiViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgFollowRoomOwnerViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgGiftViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgHatAskHelpViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgHatForHelpViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgHatRoundsEndViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgHatRoundsStartViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgJackpotViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgJumpCommonViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgLevelChangeViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgLocalHostGuideViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgLuckyBagRainResultViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgLuckyBagRainSendViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgLuckyGiftViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgMikeGuideManagerViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgMikeGuideUserViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgMultiGameCreateViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgMultiGameWantPlayViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgNewReturnGiftViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgPKLevelUpgradeViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgPKWinViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgPartyMemberTipViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgPictureTextViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgPkMikeEndViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgPopularViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgPublishViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgRoomFlowReachViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgSayHelloViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgShareInviteViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgSharePostViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgSudGameViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgTextViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgTribeGuideViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgUniversalViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgWealthUpgradeViewHolder
import com.pridatra.chatroom.ui.room.vm.ChatRoomMicManageViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.pridatra.chatroom.view.VerticalTransTopDecoration
import com.pridatra.common.api.track.CommonShuTrackUtils
import com.pridatra.common.api.track.CommonTrackUtils
import com.pridatra.game.api.event.EventSudGameMsg
import com.pridatra.game.api.vm.GamePinsViewModel
import com.pridatra.mine.api.router.MinePinsRouter
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.kotlin_extension.gone
import hb.kotlin_extension.orZero
import hb.kotlin_extension.show
import hb.utils.ActivityUtils
import hb.utils.AppUtils
import hb.utils.GsonUtils
import hb.utils.StringUtils
import hb.utils.WebpUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.launchRequest
import hb.xstatic.mvvm.ui.XBaseMVVMFragment
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import hb.hwsj.module_str.R as StrR

/**
 * Fragment for the room's message list; its own view model type is EmptyViewModel, and all room
 * state is read from and written to the activity-scoped ChatRoomViewModel and
 * ChatRoomMicManageViewModel.
 */
class ChatRoomMsgFragment : XBaseMVVMFragment<EmptyViewModel>() {


    /**
     * Bound lazily to rootView, so the first access must come after the base class has inflated
     * the layout returned by getLayout.
     */
    private val binding : ChatroomFragmentMsgBinding by lazy {
        ChatroomFragmentMsgBinding.bind(rootView)
    }

    /**
     * Scoped to the hosting activity, so this fragment shares the same instance with anything else
     * in that activity that asks for it.
     */
    private val chatRoomViewModel : ChatRoomViewModel by activityViewModels()

    private val micManageViewModel : ChatRoomMicManageViewModel by activityViewModels()

    /**
     * Scoped to this fragment, unlike the two room view models; its start, join and message flows
     * are collected in onViewCreated.
     */
    private val gamePinsViewModel: GamePinsViewModel by viewModels()

    /**
     * The same instance is attached to the RecyclerView in initViews and queried for visible
     * positions by isAtBottom and the emoji refresh and stop methods.
     */
    private val layoutManager: WrappedLinearLayoutManager by lazy {
        WrappedLinearLayoutManager(requireContext(),RecyclerView.VERTICAL,false)
    }

    private val router by lazy { ChatRoomRouter() }

    private val roomId: Long by lazy {
        ChatRoomHelper.getInstance().getRoomId()
    }

    /**
     * Multi-type adapter. The first lambda returns an index into the holder class array below, so
     * adding a message type means keeping the number and the array position in step.
     */
    private val mAdapter by lazy {
        object : MultiTypePagingDataAdapter2<ChatRoomBaseIMBean>() {}.apply {
            registerViewHolders(ChatRoomBaseIMBean::class.java,{ _, item ->
                when {
                    item.isTextMsg() -> 0
                    item.isGiftMsg() || item.isComboGiftMsg() -> 1
                    item.isGameMsg() -> 2
                    item.isFollowRoomOwnerMsg() -> 4
                    item.isActivityNoticeMsg() -> 5
                    item.isPKWinMsg() -> 6
                    item.isPKLevelUpdate() -> 7
                    item.isSudGameMsg() -> 8
                    item.isBlindGiftMsg() -> 9
                    item.isPopularMsg() -> 10
                    item.isShareTextMsg() -> 11
                    item.isHatAskHelp() -> 12
                    item.isHatForHelp() -> 13
                    item.isComeInMsg() -> 14
                    item.isLuckyGift() -> 15
                    item.isHatRoundsStart() -> 16
                    item.isHatRoundsEnd() -> 17
                    item.isJumpCommon() -> 18
                    item.isMultiGameWantPlay() -> 19
                    item.isLocalCompleteInfo() -> 20//完善资料引导
                    item.isPartyNewPeopleUserInfoComplete() -> 21//个人信息完成
                    item.isPartyNewPeopleSayHello() -> 22//打招呼引导
                    item.isPartyNewPeopleMikeGuideManager() -> 23//上麦引导（房主视角）
                    item.isLocalPartyMikeGuideUser() -> 24//上麦引导（用户视角）
                    item.isPartyNewPeopleReturnGift() -> 25//新人回赠卡片
                    item.isSharePostMsg() || item.isShareH5Msg() -> 26//分享帖子/H5
                    item.isUniversalMsg() -> 27//通用消息
                    item.isBossSuccessMicrophone() -> 28//上麦消息
                    item.isPartyGuideCreateTribeMsg()||item.isPartyTribeCreateInviteMsg() -> 29//创建公会引导
                    item.isDragonChallengeEndMsg() -> 30//龙局结束消息
                    item.isDragonNewGuide() -> 31//巨龙-新手教学消息卡片
                    item.isLuckyBagRainSendOfficialMsg() -> 32//红包雨-官方派送
                    item.isLuckyBagRainResultMsg() -> 33//红包雨-结果
                    item.isPictureTextMsg() -> 34//图文广播消息卡片
                    item.isWealthUpgradeMsg() -> 35//财富等级升级
                    item.isJackpotMsg() -> 36//奖池
                    item.isPartyMemberTipMsg() -> 37//房间状态提醒
                    item.isMultiGameCreate() -> 38       //创建玩法引导
                    item.isLocalHostGuideMsg() -> 39    //房主引导
                    item.isLevelChangeMsg() -> 40   //等级变化消息
                    item.isPkMikeEndMsg() -> 41   //抱麦结束消息
                    item.isRoomFlowReachMsg() -> 42   //房间流水达标消息
                    else -> 3
                }
            }, arrayOf(
                ChatRoomMsgTextViewHolder::class.java,//0 文本消息
                ChatRoomMsgGiftViewHolder::class.java,//1 礼物消息
                ChatRoomMsgEmojiViewHolder::class.java,//2 游戏消息
                ChatRoomMsgPublishViewHolder::class.java,//3 系统消息
                ChatRoomMsgFollowRoomOwnerViewHolder::class.java,//4 关注房主
                ChatRoomMsgActivityNoticeViewHolder::class.java,//5 活动公告
                ChatRoomMsgPKWinViewHolder::class.java,//6 PK获胜消息
                ChatRoomMsgPKLevelUpgradeViewHolder::class.java,//7 PK等级变化消息
                ChatRoomMsgSudGameViewHolder::class.java,//8 Sud游戏消息
                ChatRoomMsgBlindBoxGiftViewHolder::class.java,//9 盲盒礼物消息
                ChatRoomMsgPopularViewHolder::class.java,//10 人气值消息
                ChatRoomMsgShareInviteViewHolder::class.java,//11 分享&邀请卡片
                ChatRoomMsgHatAskHelpViewHolder::class.java,//12 摘帽求助
                ChatRoomMsgHatForHelpViewHolder::class.java,//13 摘帽帮忙
                ChatRoomMsgComeInViewHolder::class.java,//14 欢迎用戶
                ChatRoomMsgLuckyGiftViewHolder::class.java,//15 幸运礼物
                ChatRoomMsgHatRoundsStartViewHolder::class.java,//16 摘帽回合开始
                ChatRoomMsgHatRoundsEndViewHolder::class.java,//17 摘帽回合结束
                ChatRoomMsgJumpCommonViewHolder::class.java,//18 通用跳转消息
                ChatRoomMsgMultiGameWantPlayViewHolder::class.java,//19 多人玩法消息卡片
                ChatRoomMsgCompleteInfoViewHolder::class.java,//20 完善资料引导
                ChatRoomMsgCompleteInfoFinishViewHolder::class.java,//21 个人信息完成
                ChatRoomMsgSayHelloViewHolder::class.java,//22 打招呼引导
                ChatRoomMsgMikeGuideManagerViewHolder::class.java,//23 上麦引导（房主视角）
                ChatRoomMsgMikeGuideUserViewHolder::class.java,//24 上麦引导（用户视角）
                ChatRoomMsgNewReturnGiftViewHolder::class.java,//25 新人回赠卡片
                ChatRoomMsgSharePostViewHolder::class.java,//26
                ChatRoomMsgUniversalViewHolder::class.java,//27
                ChatRoomMsgBossSeatViewHolder::class.java,//28 上麦
                ChatRoomMsgTribeGuideViewHolder::class.java,//29 如何创建公会指引
                ChatRoomMsgDragonViewHolder::class.java,//30 龙局结束消息
                ChatRoomMsgDragonNewGuideViewHolder::class.java, //31 //巨龙-新手教学消息卡片
                ChatRoomMsgLuckyBagRainSendViewHolder::class.java,//32 //红包雨-官方派送
                ChatRoomMsgLuckyBagRainResultViewHolder::class.java,//33 //红包雨-结果
                ChatRoomMsgPictureTextViewHolder::class.java, //34
                ChatRoomMsgWealthUpgradeViewHolder::class.java, //35 财富等级升级
                ChatRoomMsgJackpotViewHolder::class.java,//36 奖池
                ChatRoomMsgPartyMemberTipViewHolder::class.java,//37 房间状态提醒
                ChatRoomMsgMultiGameCreateViewHolder::class.java,//38 创建玩法引导
                ChatRoomMsgLocalHostGuideViewHolder::class.java,//39 房主引导
                ChatRoomMsgLevelChangeViewHolder::class.java,//40 等级变化消息
                ChatRoomMsgPkMikeEndViewHolder::class.java,//41 抱麦结束消息
                ChatRoomMsgRoomFlowReachViewHolder::class.java,//42 房间流水达标消息
            )
            ){
                // Setup block that the adapter applies to each holder instance it is given; it
                // attaches callbacks according to the holder's concrete class.
                if (it is ChatRoomBaseViewHolder) {
                    // Any holder derived from ChatRoomBaseViewHolder gets the avatar long-press,
                    // which forwards the user to the activity's @-mention listener.
                    it.setOnAvatarLongClick(this@ChatRoomMsgFragment::onAvatarLongClick)
                }
                if (it is ChatRoomMsgEmojiViewHolder) {
                    it.setOnUserClick { uuid ->
                        openUserCard(uuid)
                    }
                }else if (it is ChatRoomMsgTextViewHolder) {

                    // Text holders get the shared room view model in addition to the two user-card
                    // callbacks.
                    it.setViewModel(chatRoomViewModel)

                    it.setClickCallbacks({ uuid ->

                        openUserCard(uuid)
                    }, { tag ->

                        openUserCard(tag)

                    })

                }else if (it is ChatRoomMsgShareInviteViewHolder) {

                    it.setListeners({ uuid ->

                        openUserCard(uuid)
                    }, { tag ->
                        openUserCard(tag)
                    })

                }else if (it is ChatRoomMsgGiftViewHolder) {

                    it.setOnUserClick { uuid ->
                        openUserCard(uuid)

                    }
                }else if (it is ChatRoomMsgFollowRoomOwnerViewHolder) {

                    // The follow call targets the current room owner uuid. Removing the
                    // follow-guide cards and the success tracking happen only in the success
                    // callback, while the source and tap tracking below run at once, whatever the
                    // result.
                    it.setOnFollowClick { _ ->//4 关注房主
                        chatRoomViewModel.followUser(
                            chatRoomViewModel.getRoomOwnerUuid().value ?: "",
                            false,
                            {
                                removeFollowGuideMessages()
                                CommonTrackUtils.trackFollowSuccess(
                                    69,
                                    chatRoomViewModel.getRoomOwnerUuid().value ?: ""
                                )
                                CommonShuTrackUtils.trackFollowSuccess(69, chatRoomViewModel.getRoomOwnerUuid().value ?: "")
                            }
                        )
                        // The follow source is set before trackFollowRoomOwner reads it back on
                        // the next line.
                        ThinkingDataGlobalValue.setFollowSource(2)
                        ChatRoomShuTrackUtils.trackFollowRoomOwner(ThinkingDataGlobalValue.getFollowSource())
                        ChatRoomTrackUtils.trackFollow(69, chatRoomViewModel.getRoomOwnerUuid().value ?: "")
                    }
                }else if (it is ChatRoomMsgActivityNoticeViewHolder) {//5 活动公告
                    // The link is parsed into a parameter map and handed to the router with the
                    // current top activity; nothing happens if there is no top activity or it is
                    // not active.
                    it.setOnLinkClick { linkUrl ->
                        ActivityUtils.getTopActivity()?.runIfActivityActive { act ->
                            val linkData = StringUtils.parseUrlParams(linkUrl)
                            ARouterManager.getInstance().dealJumpData_(act, linkData)
                        }
                    }
                }else if (it is ChatRoomMsgBlindBoxGiftViewHolder) {

                    it.setOnUserClick { uuid ->
                        openUserCard(uuid)
                    }
                }
                else if (it is ChatRoomMsgPopularViewHolder) {
                    it.setOnUserClick { uuid ->
                        openUserCard(uuid)
                    }
                }
                else if (it is ChatRoomMsgHatAskHelpViewHolder) {
                    it.setOnAskHelpClick { position ->
                        try {
                            // Negative positions and positions past the end are ignored. Any
                            // exception from the lookup or the request is swallowed.
                            if (position in 0 until this.getDataList().size){
                                // The success callback reuses the position captured at click time:
                                // it flags that item as asked and redraws only that row.
                                chatRoomViewModel.requestHatHelp({
                                    getItemData(position).hasAskHelp = true
                                    notifyItemChanged(position)
                                })
                            }

                        }catch (t:Throwable){ }
                    }
                }
                else if (it is ChatRoomMsgHatForHelpViewHolder) {

                    it.setOnClickListeners({ uuid ->//帮忙
                        openUserCard(uuid)
                    }, { accountInfo ->
                        if (accountInfo != null) {
                            // A null account info from the second callback is ignored.
                            chatRoomViewModel.openAccountInfo(accountInfo)
                        }
                    })
                }
                else if (it is ChatRoomMsgComeInViewHolder) {//14 欢迎用戶

                    it.setOnClickListeners({ uuid ->//用户点击

                        openUserCard(uuid)
                    }, { msgId, uuid->//新人打招呼点击

                        val list = ChatRoomIMHelper.getMessageList()
                        // Every message in the helper's list with this msgId and the "newcomerV2"
                        // content type is marked as greeted before the list is resubmitted.
                        list.forEach { bean ->
                            if (bean.msgId == msgId && bean.msgContentType == "newcomerV2") {
                                bean.hasGreet = true
                            }
                        }
                        submitList(list, commitCallback = {
                            scrollToBottomOrShowNewMsg()
                        })
                        // The greeting request is sent after the list has been updated locally;
                        // this code does not undo the flag if the request fails.
                        chatRoomViewModel.greetNewcomer(msgId, uuid)
                    })

                }
                else if (it is ChatRoomMsgLuckyGiftViewHolder) {

                    it.setOnUserClick { uuid ->
                        openUserCard(uuid)
                    }
                }
                else if (it is ChatRoomMsgMultiGameWantPlayViewHolder) {
                    it.setOnUserClick { uuid ->
                        openUserCard(uuid)
                    }

                    // ChatRoomPinsRouter decides between the start-game flow and the apply-to-play
                    // flow; only the apply flow sends the message id, with null sent as an empty
                    // string.
                    it.setOnWantPlayClick { msgBean, gameMsgBean ->

                        if (ChatRoomPinsRouter.useNewGameFlow()) {
                            // A null game id becomes 0 through orZero before it is sent.
                            gamePinsViewModel.startGame(
                                ChatRoomHelper.getInstance().getRoomId(),
                                1,
                                gameMsgBean.gameId?.toLong().orZero(),
                                gameMsgBean.selfGame
                            )
                        } else {
                            gamePinsViewModel.applyPlayGame(
                                ChatRoomHelper.getInstance().getRoomId(),
                                1,
                                gameMsgBean.gameId?.toLong().orZero(),
                                msgBean.msgId ?: ""
                            )
                        }
                    }
                }
                else if (it is ChatRoomMsgCompleteInfoViewHolder) {//20 完善资料引导
                    // The click is tracked first, then the view model opens the profile-completion
                    // flow.
                    it.setOnCompleteInfoClick {
                        ChatRoomShuTrackUtils.trackCompleteInfoClick()
                        chatRoomViewModel.openCompleteInfo()
                    }
                }else if (it is ChatRoomMsgCompleteInfoFinishViewHolder) {//21 个人信息完成
                    it.setOnClickListeners({ uuid ->
                        openUserCard(uuid)
                    }, { uuid ->
                        ThinkingDataGlobalValue.setHomePageSource(33)
                        // The home-page source is set on the line before, so the page opened here
                        // sees it.
                        MinePinsRouter.openUserHomePage(uuid, 10000)
                    })
                }
                else if (it is ChatRoomMsgSayHelloViewHolder) {//22 打招呼引导
                    it.setUuidCallback { uuid ->
                        openUserCard(uuid)
                    }
                }
                else if (it is ChatRoomMsgMikeGuideManagerViewHolder) {//23 上麦引导（房主视角）
                    // The first callback opens the user card. In the second, type 1 invites that
                    // user to the mic directly, and any other type opens the invitation dialog in
                    // this fragment's child fragment manager.
                    it.setOnClickListeners({ uuid ->
                        openUserCard(uuid)
                    }, { msgId, uuid, type->

                        if (type == 1) {
                            micManageViewModel.inviteUserToMic(msgId, uuid)
                        }else {
                            ChatRoomMicInvitationDialog.newInstance(1, false).show(childFragmentManager.beginTransaction())
                        }

                    })
                }
                else if (it is ChatRoomMsgMikeGuideUserViewHolder) {//24 上麦引导（用户视角）
                    it.setOnApplyMicClick {

                        // The user-side guide card only triggers a mic application through the mic
                        // view model.
                        micManageViewModel.applyMic()
                    }
                }
                else if (it is ChatRoomMsgNewReturnGiftViewHolder) {//25 新人回赠卡片


                    // The second callback builds a gift target from the card's user. It records
                    // whether that user is the current user, from userSquareInfo, and passes 1 for
                    // self or 3 otherwise.
                    it.setOnClickListeners({ uuid ->//回赠卡片

                        openUserCard(uuid)
                    }, { bean ->

                        val userInfoBean = ChatRoomAccountForGiftBean(
                            bean.userUuid ?: "",
                            WebpUtils.getWebpUrl_4_1(bean.avatar, ChatHostHelper.getImageHost()),
                            bean.userUuid == chatRoomViewModel.userSquareInfo.value?.uuid ?: "",
                            null,
                            true,
                            bean.userName,
                            if (bean.userUuid == chatRoomViewModel.userSquareInfo.value?.uuid ?: "") 1 else 3
                        )
                        // The gift tracking values are set before the target is published, so
                        // whatever reacts to the target already sees them.
                        ThinkingDataGlobalValue.run {
                            setGiftScene(6)
                            setGiftPanelEntrance(4)
                            setGiftSource(6)
                        }
                        // setOrPost publishes the target on the view model's gift-target holder;
                        // the gift UI is driven from there, not from this fragment.
                        chatRoomViewModel.getGiftTargetUser().setOrPost(userInfoBean)
                    })
                }
                else if (it is ChatRoomMsgSharePostViewHolder) {

                    // Both callbacks set the same card source and open the card; they mirror
                    // openUserCard but are written out here.
                    it.setClickListeners({ uuid ->
                        ThinkingDataGlobalValue.setUserCardSource(2)
                        ChatRoomHelper.getInstance().showUserCard(uuid)

                    }, { tag ->
                        ThinkingDataGlobalValue.setUserCardSource(2)
                        ChatRoomHelper.getInstance().showUserCard(tag)
                    })
                }
                else if (it is ChatRoomMsgTribeGuideViewHolder) {//29 如何创建公会指引

                    // The first callback creates a tribe; the second opens the tribe whose uuid
                    // the card supplies.
                    it.setOnClickListeners({
                        chatRoomViewModel.createTribe()
                    }, { familyUuid ->
                        chatRoomViewModel.openTribe(familyUuid)
                    })
                }
                else if (it is ChatRoomMsgDragonViewHolder) {//30 龙局结束消息

                    // The dragon entrance value is set each time a dragon holder is configured,
                    // not when it is tapped.
                    ThinkingDataGlobalValue.setDragonEntrance(3)
                    // Posts an event carrying the current room id and the message's timestamp; the
                    // result view is shown by whoever handles that event.
                    it.setOnResultClick { timestamp ->

                        XEventBus.post(ChatRoomShowDragonPublicityResultEvent(ChatRoomHelper.getInstance().getRoomId(), timestamp))
                    }
                }
                else if (it is ChatRoomMsgDragonNewGuideViewHolder) {//31 巨龙-新手教学消息卡片

                    it.setOnGuideClick {

                        // The guide dialog opens only when ChatRoomHelper allows it; otherwise the
                        // tap does nothing.
                        if (ChatRoomHelper.getInstance().canShowDragonGuide()) {
                            ChatRoomDragonNewGuideDialog.newInstance(1)
                                .show(childFragmentManager.beginTransaction())
                        }
                    }

                }
                else if (it is ChatRoomMsgLuckyBagRainSendViewHolder) {//32 红包雨-官方派送

                    it.setOnUserClick { uuid ->
                        ThinkingDataGlobalValue.setUserCardSource(2)
                        ChatRoomHelper.getInstance().showUserCard(uuid)
                    }
                }
                else if (it is ChatRoomMsgLuckyBagRainResultViewHolder) {//33 红包雨-结果

                    // Tracks with the config uuid (null becomes 0) and the bean type (null becomes
                    // 1), then lets the lucky-bag protocol show its receive dialog in the child
                    // fragment manager.
                    it.setOnDetailClick { bean ->
                        ChatRoomShuTrackUtils.trackLuckyBagRainResultClick(bean.luckyBagConfUuid.orZero(), bean.type ?: 1, AccountHelper.getAccountUuid())
                        chatRoomViewModel.getLuckyBagProtocol().showLuckyBagRainReceiveDialog(childFragmentManager, bean)
                    }
                }
                else if (it is ChatRoomMsgPictureTextViewHolder) {        // 图文广播ViewHolder

                    // Empty links are ignored; other links go straight to the router with the
                    // hosting activity.
                    it.setOnLinkClick { link ->
                        if (StringUtils.isNotEmpty(link)) {

                            ARouterManager.getInstance().dealJumpData_(requireActivity(), link)
                        }
                    }
                }
                else if (it is ChatRoomMsgWealthUpgradeViewHolder) {        // 财富等级升级消息ViewHolder

                    it.setOnUserClick { uuid ->
                        ThinkingDataGlobalValue.setUserCardSource(2)
                        ChatRoomHelper.getInstance().showUserCard(uuid)
                    }
                }
                else if (it is ChatRoomMsgJackpotViewHolder) {        // 奖池ViewHolder

                    // The gift is preselected first, then an operate event with "giftPanel" is
                    // posted so the panel opens with that gift.
                    it.setOnGiftClickListener { giftUuid ->
                        ChatRoomPinsRouter.selectGift(giftUuid)
                        XEventBus.post(EventChatRoomOperate("giftPanel"))
                    }
                }
                else if (it is ChatRoomMsgPartyMemberTipViewHolder) {       // 房间状态提醒ViewHolder

                    // Type 1 opens profile completion inside a request coroutine, type 2 opens the
                    // member tip, and any other type is ignored.
                    it.setOnTipClick { type ->
                        when (type) {
                            1 -> {
                                // Launched in the view's lifecycle scope, so it is cancelled if
                                // the view is destroyed first.
                                viewLifecycleOwner.lifecycleScope.launchRequest({
                                    chatRoomViewModel.openCompleteInfo()
                                })
                            }

                            2 -> {

                                chatRoomViewModel.openMemberTip()
                            }

                        }
                    }
                }
                else if (it is ChatRoomMsgMultiGameCreateViewHolder) {        // 创建玩法引导ViewHolder

                    it.setOnUserClick({ uuid->
                        ThinkingDataGlobalValue.setUserCardSource(2)
                            ChatRoomHelper.getInstance().showUserCard(uuid)
                    })

                    // A null game id becomes 0 through orZero before the create call.
                    it.setOnCreateGameClick( { bean->

                        gamePinsViewModel.createGame(
                            ChatRoomHelper.getInstance().getRoomId(),
                            1,
                            bean.gameId?.toLong().orZero(),
                            bean.selfGame
                        )
                    })
                }
            }
        }
    }

    /**
     * Set in onAttach only when the host context implements OnAtUserListener; avatar long-presses
     * do nothing while it is null.
     */
    private var atUserListener: OnAtUserListener? = null
    /**
     * Time in milliseconds of the last immediate refresh; onRefreshMsg uses it to decide whether
     * to delay.
     */
    private var lastRefreshTime = 0L

    companion object{
        /**
         * Shared by all instances and created on the first tap of the new-message label.
         */
        @JvmField
        var clickProxy :ClickMethodProxy? = null

        /**
         * Creates the fragment with an empty argument bundle.
         */
        fun newInstance(): ChatRoomMsgFragment {
            return ChatRoomMsgFragment().apply {
                arguments = Bundle()
            }
        }

    }
    /**
     * On every scroll state change the new-message label is hidden once the list is at the bottom,
     * and the game emojis in view are brought up to date.
     */
    private val mOnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            if (isAtBottom()){
                binding.tvNewMsg.visibility = View.GONE

            }
            refreshVisibleGameEmojis()
        }
    }
    /**
     * Card source value 2 is set before each user card is opened from this list.
     */
    private fun openUserCard(uuid: String) {
        ThinkingDataGlobalValue.setUserCardSource(2)
        ChatRoomHelper.getInstance().showUserCard(uuid)
    }

    /**
     * The long-press is tracked before the listener is called, so it is tracked even when no
     * listener is attached.
     */
    private fun onAvatarLongClick(userUuid: String, userName: String) {
        ChatRoomShuTrackUtils.trackAtUser("长按头像")
        atUserListener?.onAtUser(userUuid, userName)
    }

    /**
     * Time in milliseconds when refreshVisibleGameEmojis last started any animation.
     */
    private var lastAnimTime: Long = 0

    /**
     * Used as the commit callback after each list change: it follows new messages only if the user
     * was already at the bottom, and otherwise shows the label and refreshes the visible emojis.
     */
    private fun scrollToBottomOrShowNewMsg() {
        if (isAtBottom()) {
            scrollToBottom()
        } else {
            binding.tvNewMsg.show()
            refreshVisibleGameEmojis()
        }
    }

    /**
     * True when the last visible item is the second-to-last one, or when the list cannot scroll
     * down any further. For example, with 10 items and position 8 the last visible, it returns
     * true. A list too short to scroll also counts as being at the bottom.
     */
    private fun isAtBottom(): Boolean {
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        if (lastVisiblePosition >= 0 && lastVisiblePosition == mAdapter.itemCount - 2) {
            return true
        }
        if (!binding.recyclerView.canScrollVertically(1)) {
            return true
        }
        return false
    }

    /**
     * Brings game emoji holders in line with the animation state that ChatRoomIMHelper keeps per
     * message id: messages at or above the first visible row are settled, and messages in the
     * visible range are replayed or shown as results.
     */
    fun refreshVisibleGameEmojis() {
        if (mAdapter.itemCount == 0) {
            return
        }

        // 16ms 内不重复刷新游戏表情动画
        val currentTime = System.currentTimeMillis()
        // Calls within 16 ms of the last time an animation was started return early; lastAnimTime
        // is only set when something was animated.
        if (currentTime - lastAnimTime < 16) {
            return
        }
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        // 已滑出顶部的游戏消息直接显示结果
        firstVisible.takeIf { it >= 0 && it < mAdapter.itemCount && it >=0 }?.let {
            // The loop runs from 0 up to and including firstVisible. Finished animations show
            // their result. Started but unfinished ones are marked fully done (progress 1f) and
            // then show their result. Ones not yet started are left alone. Holders are updated
            // only if they are still bound.
            for (i in 0..firstVisible) {
                val data = mAdapter.getItemData(i) as ChatRoomBaseIMBean
                if (data.isGameMsg()) {
                    if (ChatRoomIMHelper.isGameAnimFinished(data.msgId ?: "")) {
                        val vh = binding.recyclerView.findViewHolderForAdapterPosition(i)
                        if (vh is ChatRoomMsgEmojiViewHolder) {
                            vh.showGameResult()
                        }
                    }else if (ChatRoomIMHelper.isGameAnimStarted(data.msgId ?: "")){
                        ChatRoomIMHelper.setGameAnimProgress(data.msgId ?: "", 1f)
                        val vh = binding.recyclerView.findViewHolderForAdapterPosition(i)
                        if (vh is ChatRoomMsgEmojiViewHolder) {
                            vh.showGameResult()
                        }
                    }
                }
            }
        }

        // Both ends must be real adapter positions and in order; the layout manager reports -1
        // when nothing is visible.
        if (firstVisible >= 0 && firstVisible < mAdapter.itemCount &&
            lastVisible >= 0 && lastVisible < mAdapter.itemCount &&
            firstVisible <= lastVisible) {

            var animatedCount = 0
            for (i in firstVisible..lastVisible) {
                val data = mAdapter.getItemData(i) as ChatRoomBaseIMBean

                if (data.isGameMsg()) {
                    val vh = binding.recyclerView.findViewHolderForAdapterPosition(i)
                    if (vh is ChatRoomMsgEmojiViewHolder) {

                        if (ChatRoomIMHelper.isGameAnimFinished(data.msgId ?: "")) {

                            vh.showGameResult()
                        } else {
                            // Unfinished animations resume from the progress cached for that
                            // message id, so a rebind does not restart them.
                            val cached = ChatRoomIMHelper.getGameAnimProgress(data.msgId ?: "")
                            vh.playGameAnim(cached)
                            animatedCount++

                        }
                    }
                }
            }

            // Only a pass that started at least one animation sets the 16 ms throttle; a pass that
            // only showed results leaves it as it was.
            if (animatedCount > 0) {
                lastAnimTime = System.currentTimeMillis()
            }
        }
    }

    override fun initViews() {
        super.initViews()
        // Items stack from the bottom, so a short list sits against the bottom edge as in a chat.
        layoutManager.stackFromEnd = true
        binding.recyclerView.let {
            it.layoutManager = layoutManager
            it.adapter = mAdapter

            it.overScrollMode = View.OVER_SCROLL_NEVER

            // The top decoration is added only when the activity is still active.
            activity?.runIfActivityActive { a ->
                it.addItemDecoration(
                    VerticalTransTopDecoration(
                        requireActivity()
                    )
                )
            }

            // Hides the new-message label and refreshes emojis on scroll state changes.
            it.addOnScrollListener(mOnScrollListener)

            it.itemAnimator = DefaultItemAnimator()
        }
        // The emitted values are ignored; any emission from either LiveData scrolls to the bottom.
        chatRoomViewModel.getScrollToBottomTag().observe(viewLifecycleOwner, { newMsgTag ->

            scrollToBottom()
        })
        chatRoomViewModel.getScrollToBottomFlag().observe(viewLifecycleOwner, { isUnRead ->

            scrollToBottom()
        })
        // Taps go through the shared ClickMethodProxy first; if it reports that the call should be
        // intercepted, the tap does nothing.
        binding.tvNewMsg.setOnClickListener {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            val param = MethodHookParam.b("com/pridatra/chatroom/ui/room/msg/ChatRoomMsgFragment","initViews\$lambda\$60",arrayOf<Any>(it))
            if (clickProxy!!.shouldIntercept(param)) {
                return@setOnClickListener
            }
            scrollToBottom()
        }
    }

    /**
     * Jumps to the last adapter position and hides the new-message label.
     */
    fun scrollToBottom() {
        binding.recyclerView.apply {

            scrollToPosition(mAdapter.itemCount - 1)
        }

        binding.tvNewMsg.gone()

        // The emoji refresh is posted so that it runs after the jump has been laid out and the
        // visible range has changed.
        binding.recyclerView.post {
            refreshVisibleGameEmojis()
        }
    }

    /**
     * Links the helper to this RecyclerView, loads the messages, and submits them once while the
     * fragment has an activity.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        if (activity != null) {
            ChatRoomIMHelper.bindRecyclerView(binding.recyclerView)
            // For a room that is not being restored, the restore flag is cleared and the helper's
            // messages are replaced with its cached messages before the first submit.
            if (chatRoomViewModel.isRoomRestored().value == false) {
                ChatRoomIMHelper.setRestoreState(false)
                ChatRoomIMHelper.getMessages().clear()
                ChatRoomIMHelper.getMessages().addAll(ChatRoomIMHelper.getCachedMessages())
            }
            mAdapter.submitList(ChatRoomIMHelper.getMessageList(), commitCallback = {
                scrollToBottomOrShowNewMsg()
            })
        }
    }

    //是否注册事件总线
    override fun useEventBus(): Boolean {
        // Returns true so that the onEventMainThread handlers in this class are registered with
        // the event bus.
        return true
    }

    override fun getLayout(): Any {
        return R.layout.chatroom_fragment_msg
    }

    /**
     * Resubmits the helper's list. Stop visible emoji animations first. Calls closer than 100 ms
     * apart are delayed.
     */
    fun onRefreshMsg() {
        val currentTime = System.currentTimeMillis()
        // 100ms 内的重复刷新改为延迟刷新
        if (currentTime - 100L > lastRefreshTime) {
            stopVisibleEmojiAnimations()
            mAdapter.submitList(
                ChatRoomIMHelper.getMessageList(),
                commitCallback = {
                    scrollToBottomOrShowNewMsg()
                }
            )
            lastRefreshTime = currentTime
        } else {
            // The delayed refresh is scheduled only while the fragment is added and visible;
            // otherwise the call is dropped.
            if (isAdded && isVisible) {

                // Runs in the view's lifecycle scope, waits 100 ms, then does the same
                // stop-and-submit as the immediate branch.
                viewLifecycleOwner.lifecycleScope.launchRequest({
                    delay(100L)
                    stopVisibleEmojiAnimations()
                    mAdapter.submitList(
                        ChatRoomIMHelper.getMessageList(),
                        commitCallback = {
                            scrollToBottomOrShowNewMsg()
                        }
                    )
                })
            }
        }
    }

    /**
     * New messages go through refreshOnNewMsg, which defers itself while the list is busy.
     */
    fun onEventMainThread(event: EventChatNewMsg) {

        refreshOnNewMsg()
    }

    fun onEventMainThread(event: EventChatRefreshMsg) {
        // While a layout pass is running or the list is scrolling, the refresh is posted to run
        // later instead of changing the adapter now.
        if (!binding.recyclerView.isComputingLayout && binding.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {

            onRefreshMsg()
        } else {

            binding.recyclerView.post {
                onRefreshMsg()
            }
        }
    }

    fun onEventMainThread(event: EventFollowRefresh) {

        // Only a follow of the current room owner removes the follow-guide cards; unfollows and
        // other users are ignored.
        if (TextUtils.equals(event.uuid,chatRoomViewModel.getRoomOwnerUuid().value) && event.isFollow) {

            removeFollowGuideMessages()
        }
    }

    /**
     * 房间互动游戏消息
     */
    fun onEventMainThread(event: EventSudGameMsg) {
        // Wraps the event as JSON in a local "chat_party_sud_game_msg" message stamped with server
        // time, appends it to the helper's list, and submits.
        val list = ChatRoomIMHelper.getMessageList()
        val chatRoomBaseBean = ChatRoomBaseIMBean(msgContentType = "chat_party_sud_game_msg")
        chatRoomBaseBean.createTime = ServerTime.getServerTime().toString()
        chatRoomBaseBean.msgContent = GsonUtils.toJson(event)
        list.add(chatRoomBaseBean)
        mAdapter.submitList(
            list,
            commitCallback = {

                scrollToBottomOrShowNewMsg()
            }
        )
    }

    /**
     * 刷新麦位模式
     */
    fun onEventMainThread(event: EventApplyMicModel) {
        // The mic model is stored on the mic view model first (null becomes 0); a message is added
        // only when the current user made the change or the viewer is the room owner.
        val list = ChatRoomIMHelper.getMessageList()
        micManageViewModel.setApplyMicModel(event.applyMicModel ?: 0)
        val chatRoomBaseBean = ChatRoomBaseIMBean(msgId = event.msgId, msgContentType = "apply_mike_model_change")
        val modelName = getString(if (event.applyMicModel == 0) StrR.string.chatroom_mic_model_normal else StrR.string.chatroom_mic_model_apply)
        // The user who made the change gets a message in the list and, after the commit, a toast
        // naming the new model.
        if (event.changeUserUuid == AccountHelper.getAccountUuid()) {
            chatRoomBaseBean.msgContent = formatString(StrR.string.chatroom_mic_model_changed_self, context, modelName)
            list.add(chatRoomBaseBean)
            mAdapter.submitList(list,
                commitCallback = {

                    scrollToBottomOrShowNewMsg()
                    TimoToast.show(formatString(StrR.string.chatroom_mic_model_switched_toast, context, modelName))
                }
            )
        } else {
            if (chatRoomViewModel.isRoomOwner) {
                chatRoomBaseBean.msgContent = formatString(StrR.string.chatroom_mic_model_changed_other, context, event.nickName, modelName)
                list.add(chatRoomBaseBean)
                mAdapter.submitList(list,
                    commitCallback = {

                        scrollToBottomOrShowNewMsg()
                    }
                )
            }
        }
    }

    /**
     * 刷新上麦状态
     */
    fun onEventMainThread(event: EventChatRoomBossMicStatus) {
        // State 1 produces the "on" text; any other state produces the "off" text. Either way one
        // local message is appended and submitted.
        val list = ChatRoomIMHelper.getMessageList()
        val chatRoomBaseBean = ChatRoomBaseIMBean(msgId = event.msgId, msgContentType = "boss_mike_show_status_change")
        if (event.state == 1) {
            chatRoomBaseBean.msgContent = getString(StrR.string.chatroom_boss_mic_show_on)
        } else {
            chatRoomBaseBean.msgContent = getString(StrR.string.chatroom_boss_mic_show_off)
        }
        list.add(chatRoomBaseBean)
        mAdapter.submitList(list,
            commitCallback = {

                scrollToBottomOrShowNewMsg()
            }
        )
    }

    /**
     * 刷新福袋消息状态
     */
    fun onEventMainThread(event: ChatRoomUpdateLuckyBagMessageUIEvent) {
        // Redraws only the row at the event's position when it is within the data list; exceptions
        // are printed outside release builds and otherwise ignored.
        try {

            val index = event.position
            if (index >= 0 && index < mAdapter.getDataList().size) {

                mAdapter.notifyItemChanged(index)
            }
        }catch (t:Exception){
            if (!isReleaseBuild()) t.printStackTrace()
        }

    }

    /**
     * The host context becomes the @-mention listener only if it implements OnAtUserListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnAtUserListener) {
            atUserListener = context
        }
    }

    /**
     * The helper is released here only when the activity is finishing; a plain stop keeps it.
     */
    override fun onStop() {
        super.onStop()
        if (activity != null) {
            if (requireActivity().isFinishing)
                ChatRoomIMHelper.release()

        }


    }
    /**
     * Refreshes the list and then the visible emojis, both posted if a layout pass or scroll is
     * under way. onRefreshMsg may itself delay the submit, so the emoji refresh can run before the
     * new list is committed.
     */
    fun refreshOnNewMsg() {


        binding.recyclerView.let {
            if (it.isComputingLayout || it.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                it.post {
                    onRefreshMsg()
                    refreshVisibleGameEmojis()
                }
            }else{
                onRefreshMsg()
                refreshVisibleGameEmojis()

            }
        }


    }
    override fun onDestroyView() {
        // The helper is released before the base class tears down the view.
        ChatRoomIMHelper.release()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Room data is loaded only for a room that is not being restored, matching the same check
        // in initData.
        if (chatRoomViewModel.isRoomRestored().value == false) {
            chatRoomViewModel.initRoomData()
        }

        // The profile-completion card is added only when the guide flag is true and the room is
        // not being restored.
        chatRoomViewModel.getShowCompleteInfoGuide().observe(viewLifecycleOwner) {
            if (it && chatRoomViewModel.isRoomRestored().value == false) {
                addCompleteInfoMessage()
            }
        }
        // These three collectors run only while the view is at least resumed. Game start and join
        // events are forwarded to the event bus, and game message events trigger a list refresh.
        viewLifecycleOwner.lifecycle.launchOnLifecycle(Lifecycle.State.RESUMED){
            gamePinsViewModel.getGameStartEvent().collectLatest {
                XEventBus.post(it)
            }
        }
        viewLifecycleOwner.lifecycle.launchOnLifecycle(Lifecycle.State.RESUMED){
            gamePinsViewModel.getGameJoinEvent().collectLatest {
                XEventBus.post(it)
            }
        }
        viewLifecycleOwner.lifecycle.launchOnLifecycle(Lifecycle.State.RESUMED){
            gamePinsViewModel.getGameMsgEvent().collectLatest {
                onRefreshMsg()
            }
        }
        // Scroll-to-bottom events from the room view model are also collected only while resumed.
        viewLifecycleOwner.lifecycle.launchOnLifecycle(Lifecycle.State.RESUMED){
            chatRoomViewModel.getScrollToBottomEvent().collectLatest {
                scrollToBottom()
            }
        }
        // A tip is posted when the latest version minus the installed version code reaches the
        // threshold; for example, 120 minus 118 meets a threshold of 2. A non-numeric
        // latest_version becomes -1, giving a large negative difference. The posted system_msg
        // event is turned into a list message by the EventChatMsgLocal handler below.
        chatRoomViewModel.getAppUpdateInfo().observe(viewLifecycleOwner) { bean ->
            // 版本相差达到阈值时在公屏提示更新
            if (bean.latest_version.toIntOrDefault(-1) - AppUtils.getAppVersionCode() >= chatRoomViewModel.getNewVersionTipsThreshold()) {
                val tips = AppTextConfigHelper.getConfig().chatPartyNewVersionTips
                if (StringUtils.isNotEmpty(tips)) {
                    XEventBus.post(EventChatMsgLocal("system_msg", tips!!))
                }
            }
        }
        // Each emission opens the waiting dialog in the activity's fragment manager, but only
        // while the activity is active.
        micManageViewModel.getShowWaitingDialog().observe(viewLifecycleOwner) {

            activity?.runIfActivityActive { _ ->
                ChatRoomMicWaitingForUserDialog.newInstance(-1, true)
                    .show(activity?.supportFragmentManager?.beginTransaction())
            }
        }
        // Unlike the collectors above, these two run for the whole life of the view, not only
        // while it is resumed. Room events go to the event bus, and refresh events go through
        // onRefreshMsg.
        viewLifecycleOwner.lifecycleScope.launchSafe {
            chatRoomViewModel.roomEventFlow.collectLatest {
                XEventBus.post(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchSafe {
            chatRoomViewModel.getRefreshMsgEvent().collectLatest {
                onRefreshMsg()
            }
        }
    }

    /**
     * Removes every "party_new_people_follow_guide" message from the helper's list with the
     * iterator, so removal is safe during the walk, then submits the list.
     */
    fun removeFollowGuideMessages() {
        val local=ChatRoomIMHelper.getMessageList()
        local.iterator().run {
            while (hasNext()) {
                if ((next() as ChatRoomBaseIMBean).let {
                        it.msgContentType == "party_new_people_follow_guide"
                    }) {
                    remove()
                }
            }
        }
        mAdapter.submitList(local,
            commitCallback = {

                scrollToBottomOrShowNewMsg()
            }
        )

    }

    /**
     * Resets the emoji holders in the visible range whose animation has not started, so they do
     * not carry a half-played state into the next submit; started animations keep their cached
     * progress.
     */
    fun stopVisibleEmojiAnimations() {
        if (mAdapter.itemCount == 0) {
            return
        }

        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        if (firstVisible >= 0 && firstVisible < mAdapter.itemCount &&
            lastVisible >= 0 && lastVisible < mAdapter.itemCount &&
            firstVisible <= lastVisible) {

            for (i in firstVisible..lastVisible) {
                val data = mAdapter.getItemData(i) as ChatRoomBaseIMBean

                if (data.isGameMsg()) {
                    if (!ChatRoomIMHelper.isGameAnimStarted(data.msgId ?: "")) {
                        val vh = binding.recyclerView.findViewHolderForAdapterPosition(i)
                        if (vh is ChatRoomMsgEmojiViewHolder) {

                            vh.resetGameAnim()
                        }
                    }
                }
            }
        }
    }


    /**
     * 本地消息
     */
    fun onEventMainThread(event: EventChatMsgLocal) {
        // Builds a message with the event's type and content and the current server time, then
        // appends and submits it.
        val list = ChatRoomIMHelper.getMessageList()
        val chatRoomBaseBean = ChatRoomBaseIMBean(msgContentType = event.type, msgContent = event.content, createTime = ServerTime.getServerTime().toString())
        // onDataParse runs before the bean is added, so the type checks used by the view-type
        // selector see the parsed content.
        chatRoomBaseBean.onDataParse()
        list.add(chatRoomBaseBean)
        mAdapter.submitList(list,
            commitCallback = {

                scrollToBottomOrShowNewMsg()
            }
        )
    }

    /**
     * 更新新人打招呼次数
     */
    fun onEventMainThread(event: EventUpdateMsgGreet) {
        // Updates the greet count on every "newcomerV2" message with this msgId, then resubmits so
        // the cards redraw.
        val list = ChatRoomIMHelper.getMessageList()
        list.forEach {
            if (it.msgId == event.msgId && it.msgContentType == "newcomerV2") {
                it.greetCount = event.count
            }
        }
        mAdapter.submitList(list,
            commitCallback = {

                scrollToBottomOrShowNewMsg()
            }
        )
    }

    /**
     * 上麦引导（用户视角）
     */
    fun onEventMainThread(event: EventOnMicGuide) {

        // The user-side mic guide card is skipped when the user is already on the mic.
        if (chatRoomViewModel.isUserOnMic().value == true) {
            return
        }
        val list = ChatRoomIMHelper.getMessageList()
        val chatRoomBaseBean = ChatRoomBaseIMBean(
            msgContentType = "local_party_mike_guide_user")
        chatRoomBaseBean.createTime = ServerTime.getServerTime().toString()
        list.add(chatRoomBaseBean)
        mAdapter.submitList(list,
            commitCallback = {

                scrollToBottomOrShowNewMsg()
            }
        )
    }

    /**
     * 添加完成资料信息，每个账号最多添加 3 次
     */
    fun addCompleteInfoMessage() {
        // The counter is stored per account. When it is 0, 1 or 2, it is incremented and the card
        // is added; once it reaches 3, nothing is added. For example, the fourth call for one
        // account returns here.
        val key = "${AccountHelper.getAccountUuid()}_keyCompleteInfoCount"
        val count = KVCacheUtils.getInt(key,0)
        if (count == 3) {
            return
        } else {
            KVCacheUtils.putInt(key,count+1)
        }
        val list = ChatRoomIMHelper.getMessageList()
        val chatRoomBaseBean = ChatRoomBaseIMBean(msgContentType = "local_complete_info")
        chatRoomBaseBean.createTime = ServerTime.getServerTime().toString()
        list.add(chatRoomBaseBean)
        ChatRoomShuTrackUtils.trackCompleteInfoShow()
        mAdapter.submitList(list,
            commitCallback = {

                scrollToBottomOrShowNewMsg()
            }
        )
    }
}
