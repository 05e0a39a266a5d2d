/*
 * Drives the top bar of an audio chat room: title, party ID, cover, online count, lock icon,
 * room-type or join button, a three-slot contribution row, theme activity info and the PK
 * countdown. Data arrives by three routes: LiveData and Flows from the activity-scoped
 * ChatRoomViewModel subscribed in onViewCreated, onEventMainThread handlers for bus events, and
 * public methods other code calls directly. Several values have more than one writer, such as the
 * lock state, the contribution list and the PK state of viewThemeInfo, and the last update wins.
 * Clicks either open dialogs or set values on the shared view model.
 */
package com.pridatra.chatroom.ui.room.top

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.launchWhenState
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.kt.safeSetValue
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.vm.EmptyViewModel
import com.hb.lib.widget.item_decoration.HorizontalSpaceItemDecoration
import com.pridatra.chatroom.api.bean.ChatRoomInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomShowRoomInfoDialogEvent
import com.pridatra.chatroom.api.bean.ChatRoomThemeWaitStartBean
import com.pridatra.chatroom.api.bean.ChatRoomTopContributionBean
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.chatroom.databinding.ChatroomFragmentAudioTopBinding
import com.pridatra.chatroom.databinding.ChatroomViewPkMikeCountdownLayoutBinding
import com.pridatra.chatroom.event.EventChatRoomBrightChange
import com.pridatra.chatroom.event.EventChatRoomLockBean
import com.pridatra.chatroom.event.EventContributionPoint
import com.pridatra.chatroom.event.EventIMRoomType
import com.pridatra.chatroom.event.EventPartyOnlineNumBean
import com.pridatra.chatroom.event.EventTopContribution
import com.pridatra.chatroom.helper.ChatRoomFlyGiftHelper
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.im.helper.ImMessageHelper
import com.pridatra.chatroom.ui.invite.ChatRoomInviteFriendsDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomNoticeDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomPkRulesDialog
import com.pridatra.chatroom.ui.room.dialog.online.ChatRoomOnlineUserDialog
import com.pridatra.chatroom.ui.room.dialog.rank.ChatRoomRankingDialog
import com.pridatra.chatroom.ui.room.top.holder.ChatRoomTopContributionViewHolder
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.gone
import hb.kotlin_extension.isAlive
import hb.kotlin_extension.orZero
import hb.kotlin_extension.toIntOrZero
import hb.kotlin_extension.visible
import hb.utils.ActivityUtils
import hb.utils.SizeUtils
import hb.utils.StringUtils
import hb.xadapter.XBaseAdapter
import hb.xrequest.launchSafe
import hb.xstatic.mvvm.ui.XBaseMVVMFragment
import hb.xstyle.R
import kotlinx.coroutines.flow.collectLatest

class ChatRoomAudioTopFragment : XBaseMVVMFragment<EmptyViewModel>() {

    /**
     * Inflated lazily from layoutInflater and kept for the fragment's lifetime; getLayoutView
     * hands its root to the base class, so that first access creates the view.
     */
    val binding by lazy { ChatroomFragmentAudioTopBinding.inflate(layoutInflater) }

    /**
     * activityViewModels shares one ChatRoomViewModel with the host activity, so values set here,
     * such as getOpenPartyList or getRoomTypeIcon, are seen by its other observers.
     */
    private val viewModel by activityViewModels<ChatRoomViewModel>()

    /**
     * Backing list of the adapter; refreshContributionList clears and refills it in place, and
     * always leaves exactly three entries.
     */
    val contributionData: MutableList<ChatRoomTopContributionBean> by lazy { mutableListOf<ChatRoomTopContributionBean>() }

    val contributionAdapter by lazy {
        XBaseAdapter(context, contributionData).apply {
            registerHolder(ChatRoomTopContributionBean::class.java, ChatRoomTopContributionViewHolder::class.java)
        }
    }

    //PK倒计时布局是否已加载
    private var isPkStubInflated = false

    /**
     * The listener has to be registered before inflate() or the flag would never be set; being
     * lazy, the stub is inflated at most once.
     */
    val pkCountdownBinding: ChatroomViewPkMikeCountdownLayoutBinding by lazy {
        binding.vsPkCountdown.setOnInflateListener { _, _ ->
            isPkStubInflated = true
        }
        ChatroomViewPkMikeCountdownLayoutBinding.bind(binding.vsPkCountdown.inflate())
    }


    companion object {

        fun newInstance(): ChatRoomAudioTopFragment {
            return ChatRoomAudioTopFragment().apply { arguments = Bundle() }
        }
    }

    /**
     * Returns true so the base class delivers bus events to the onEventMainThread handlers below.
     */
    override fun useEventBus(): Boolean = true

    override fun getLayoutView(): Any = binding.root

    override fun initView() {
        super.initView()
        //信息区域圆角背景
        binding.clInfo.setShapeBackground(8.dp, bgColor = ContextCompat.getColor(binding.root.context, R.color.color_room_info_bg))
        //默认在线人数
        binding.tvOnlineNum.text = NumberFormatUtil.formatOnlineNum(1)
        //发送礼物动画按钮起点
        binding.tvOnlineNum.post {
            // Runs inside post so the view has been laid out and its width, height and screen
            // position are real rather than zero.
            val location = IntArray(2)
            binding.tvOnlineNum.getLocationOnScreen(location)
            // Stores the centre of the online count as the gift animation point, e.g. left 300,
            // top 40, width 80, height 24 gives (340, 52).
            ChatRoomFlyGiftHelper.setOnlineNumLocation(Pair(location[0] + (binding.tvOnlineNum.width / 2), location[1] + (binding.tvOnlineNum.height / 2)))
        }

        //初始化贡献布局
        binding.rvContribution.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = contributionAdapter
            addItemDecoration(
                    HorizontalSpaceItemDecoration.Builder(activity).spacing(SizeUtils.dp2px(6f))
                            .color(ContextCompat.getColor(context, R.color.color_divider)).hideEdge().build())
            // With no item animator, the full notifyDataSetChanged refreshes redraw the row
            // without item animations.
            itemAnimator = null
        }
        // An empty list yields three placeholder slots, so the row has its full width before any
        // data arrives.
        setContributionList(listOf())
        initAction()
    }


    private fun initAction() {
        //点击左侧item派对
        binding.ivPartyList.setOnClickListener {
            // Only sets the shared value to true; this fragment does not open the list itself.
            viewModel.getOpenPartyList().safeSetValue(true)
        }

        //点击在线布局
        binding.tvOnlineNum.setOnClickListener {
            // The dialog is shown on the current top activity, and only if that is a
            // FragmentActivity that is still alive; otherwise the click only records tracking.
            ChatRoomTrackUtils.trackOnlineClick()
            (ActivityUtils.getTopActivity() as? FragmentActivity).takeIf { it?.isAlive() == true }?.let {
                ChatRoomOnlineUserDialog.newInstance().showDialog(it.supportFragmentManager.beginTransaction())
            }
        }

        //点击房间信息
        binding.clRoomInfo.setOnClickListener {
            // Clears the room-info tip flag before the dialog is requested.
            viewModel.getRoomInfoTip().safeSetValue(false)
            showRoomInfoDialog()
        }

        //点击房间类型图标
        binding.ivType.setOnClickListener {
            // A null owner value counts as not owner; non-owners, or owners whose safe-mode config
            // disallows it, get no response.
            if (viewModel.getIsRoomOwner().value == true && SafeModeHelper.getConfig().isAllowed()) {
                viewModel.switchRoomType()
            }
        }

        //点击贡献榜
        binding.viewContribution.setOnClickListener {
            // childFragmentManager throws when the fragment is not attached, hence the isAdded
            // guard; the notice and invite clicks use the same guard.
            if (!isAdded) return@setOnClickListener
            ChatRoomRankingDialog.newInstance()
                    .showDialog(childFragmentManager.beginTransaction())
        }

        //点击公告
        binding.ivNotice.setOnClickListener {
            if (!isAdded) return@setOnClickListener
            ChatRoomTrackUtils.trackNoticeClick()
            ChatRoomShuTrackUtils.trackClick("聊天室-公告按钮")
            // If room info is missing or not a ChatRoomInfoBean, the notice is empty;
            // isNoticeEditable decides whether the dialog allows editing.
            ChatRoomNoticeDialog.newInstance((viewModel.getRoomInfo().value as? ChatRoomInfoBean)?.notice
                    ?: "", viewModel.isNoticeEditable()).showDialog(childFragmentManager.beginTransaction())
        }

        //点击邀请好友
        binding.ivInvite.setOnClickListener {
            if (!isAdded) return@setOnClickListener
            // The invite message is prebuilt from the room ID, title, cover, owner flag and room
            // label, with "" or false standing in for any missing value.
            ChatRoomInviteFriendsDialog.newInstance(ChatRoomHelper.getInstance().getRoomId().toString(), ImMessageHelper.buildInviteMessage(ChatRoomHelper.getInstance().getRoomId().toString(),
                    (viewModel.getRoomInfo().value as? ChatRoomInfoBean)?.title ?: "", (viewModel.getRoomInfo().value as? ChatRoomInfoBean)?.coverUrl
                    ?: "", (viewModel.getIsRoomOwner().value ?: false), viewModel.getRoomLabel().value ?: "")).showDialog(childFragmentManager.beginTransaction())
        }

        //点击加入成员
        binding.mIvJoinMember.setOnClickListener {
            viewModel.joinMember()
        }
    }

    /**
     * 发送礼物播放动画起点
     */
    fun flyPostGift() {
        // Same computation as in initView; calling it again overwrites the stored point with the
        // view's current screen position.
        binding.tvOnlineNum.post {
            val location = IntArray(2)
            binding.tvOnlineNum.getLocationOnScreen(location)
            ChatRoomFlyGiftHelper.setOnlineNumLocation(Pair(location[0] + (binding.tvOnlineNum.width / 2), location[1] + (binding.tvOnlineNum.height / 2)))
        }
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String?) {
        binding.tvTitle.post {
            // A null title is shown as an empty string.
            binding.tvTitle.text = title ?: ""
            binding.tvTitle.startMarquee(500L)
        }
    }

    /**
     * 更改允许加入成员
     */
    fun setJoinVisible(joinMode: Boolean) {
        // True shows the join button and hides the type icon; false does the reverse, so after any
        // call exactly one of the two is visible.
        if (joinMode) {
            binding.ivType.gone()
            binding.mIvJoinMember.visible()
        } else {
            binding.ivType.visible()
            binding.mIvJoinMember.gone()
        }
    }

    /**
     * 显示PK规则弹框
     */
    fun showPkRules() {
        // Uses parentFragmentManager, unlike the click dialogs, which use childFragmentManager.
        ChatRoomPkRulesDialog().showDialog(parentFragmentManager.beginTransaction())
    }

    /**
     * 显示房间信息弹框
     */
    fun showRoomInfoDialog() {
        ChatRoomTrackUtils.trackRoomInfoClick()

        // emit is a suspending call, hence the coroutine; it is tied to the view lifecycle, so the
        // view must exist when this is called, and the request is dropped if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launchSafe({
            viewModel.getShowRoomInfoDialogFlow().emit(true)
        })
    }

    fun setContributionList(contributions: List<ChatRoomTopContributionBean>) {
        refreshContributionList(contributions)
    }

    /**
     * 更新主页顶部布局贡献列表
     */
    fun refreshContributionList(list: List<ChatRoomTopContributionBean>) {
        // Example: a list of five keeps items 0 to 2 and the loop adds nothing; a list of one
        // keeps index 0 and the loop adds placeholders with indices 1 and 2.
        contributionData.clear()
        // Copies only uuid, avatar and contributionsNum, and renumbers index from the item's
        // position.
        contributionData.addAll(list.take(3).mapIndexed { index, item ->
            ChatRoomTopContributionBean(
                    index = index,
                    uuid = item.uuid,
                    avatar = item.avatar,
                    contributionsNum = item.contributionsNum
            )
        })
        //不足3条时补齐空数据
        for (index in list.size until 3) {
            contributionData.add(ChatRoomTopContributionBean(
                    index = index,
                    uuid = "",
                    avatar = "",
                    contributionsNum = 0
            ))
        }
        // Passes the same list object back to the adapter, then rebinds every row.
        contributionAdapter.setItems(contributionData)
        contributionAdapter.notifyDataSetChanged()
    }

    /**
     * 更新上锁状态
     */
    fun onEventMainThread(event: EventChatRoomLockBean) {
        // Updates the icon, the analytics lock state (1 locked, 2 unlocked) and ChatRoomHelper's
        // flag; the lock flow collector below updates only the first two.
        binding.ivLock.isVisible = event.isLocked()
        ThinkingDataGlobalValue.setRoomLockState(if (event.isLocked()) 1 else 2)
        ChatRoomHelper.getInstance().setRoomLocked(event.isLocked())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requested each time a view is created; LiveData observers added afterwards still receive
        // the latest value when they attach.
        viewModel.loadTopData()

        viewModel.getChangeIconState().observe(viewLifecycleOwner) {
            //默认切换图标
            if (it == 1) {
                binding.ivChange.visible()
            } else {
                binding.ivChange.gone()
            }
        }

        viewModel.getRoomInfo().observe(viewLifecycleOwner) {
            if (it != null) {
                //房间标题
                setTitle(it.title ?: "")
                //派对ID
                val partyId = if (LayoutDirectionUtil.isRtl()) "${it.partyId} ID" else "ID ${it.partyId}"
                binding.viewRoomId.setRoomId(partyId, it.beautifulNumber ?: "", it.beautifulNumberFrame ?: "", it.beautifulNumberIcon ?: "", it.beautifulNumberEffect)
                //封面
                binding.ivPartyCover.loadImage(ChatWebpUtil.getFullUrl(it.coverUrl ?: "", ChatHostHelper.getImageHost()),
                        corner = 8, placeHolder = ContextCompat.getDrawable(binding.root.context, com.pridatra.common.api.R.drawable.common_ic_default_cover))
            }
        }
        viewModel.getRoomTypeIcon().observe(viewLifecycleOwner) {
            //房间类型ICON类型
            if (StringUtils.isNotEmpty(it)) {
                // isNotEmpty has just ruled out null and empty, so the !! holds; otherwise the
                // default type icon is shown.
                binding.ivType.setImageUrl(ChatWebpUtil.getImageUrl(it!!, "COMMON_PUBLIC"))
            } else {
                binding.ivType.setImageRes(com.pridatra.common.api.R.drawable.common_ic_room_type_default)
            }
        }
        viewModel.getRoomTitle().observe(viewLifecycleOwner) {
            //房间标题
            setTitle(it)
        }
        viewModel.getRoomCover().observe(viewLifecycleOwner) {
            //封面
            binding.ivPartyCover.loadImage(ChatWebpUtil.getFullUrl(it!!, ChatHostHelper.getImageHost()),
                    corner = 8, placeHolder = ContextCompat.getDrawable(binding.root.context, com.pridatra.common.api.R.drawable.common_ic_default_cover))
        }
        //锁状态
        viewLifecycleOwner.lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            // collectLatest drops unfinished handling of an older lock value when a newer one
            // arrives.
            viewModel.getRoomLockFlow().collectLatest { state ->
                binding.ivLock.isVisible = state
                ThinkingDataGlobalValue.setRoomLockState(if (state) 1 else 2)
            }
        }
        //在线用户前三条贡献
        viewLifecycleOwner.lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            viewModel.getOnlineUsersFlow().collectLatest {
                // Only a non-empty list replaces the row, so an empty emission keeps the previous
                // entries; the bus event EventTopContribution writes the same row, and the later
                // update wins.
                if (it.isNotEmpty()) {
                    setContributionList(it.take(3).mapIndexed { index, bean ->
                        ChatRoomTopContributionBean(
                                index = index,
                                uuid = bean.uuid ?: "",
                                avatar = bean.avatar ?: "",
                                contributionsNum = bean.contributeValue.toIntOrZero()
                        )
                    }.toMutableList())
                }
            }
        }
        //主题活动配置信息
        viewModel.getThemeActConfig().observe(viewLifecycleOwner) {
            if (it != null) {
                //背景
                if (StringUtils.isNotEmpty(it.roomInfoUrl)) {
                    binding.ivThemeBg.visible()
                    binding.ivThemeBg.loadImage(ChatWebpUtil.getAnimImageUrl(it.roomInfoUrl ?: "", "COMMON_PUBLIC"), autoPlay = true)
                }
                binding.viewThemeInfo.run {
                    visible()
                    setThemeInfo(it.actUuid.toString(), it.actTitle ?: "", it.themeIconUrl ?: "", it.startTime.orZero())
                }
                // Writing the theme icon into getRoomTypeIcon triggers the observer above; an
                // empty URL there falls back to the default type icon.
                viewModel.getRoomTypeIcon().safeSetValue(it.themeIconUrl ?: "")
            } else {
                binding.ivThemeBg.gone()
                binding.viewThemeInfo.gone()
            }
        }

        //主题活动待开始
        viewModel.getThemeWaitStart().observe(viewLifecycleOwner) {
            // A null value leaves the theme view as it is; the ChatRoomThemeWaitStartBean bus
            // event performs the same update.
            if (it != null) {
                binding.viewThemeInfo.visible()
                binding.viewThemeInfo.setThemeInfo(it.actUuid, it.actTitle, it.themeIconUrl, it.startTime.orZero())
            }
        }

        //麦序状态
        viewModel.getJoinMemberMode().observe(viewLifecycleOwner) {
            setJoinVisible(it!!)
        }

        //倒计时
        viewModel.getPkCountdown().observe(viewLifecycleOwner) {
            // Zero or more means a countdown is running; on the first such value
            // pkCountdownBinding inflates the stub.
            if (it > -1) {
                pkCountdownBinding.root.visible()
                pkCountdownBinding.tvCountdown.text = NumberFormatUtil.formatCountdown(it)
                // PK state is set to true only when the theme view is visible, but reset to false
                // in every case.
                if (binding.viewThemeInfo.isVisible) {
                    binding.viewThemeInfo.setPkState(true)
                }
                // The listener is replaced on each countdown value.
                pkCountdownBinding.root.setOnClickListener {
                    showPkRules()
                }
            } else {
                // Hides the countdown only if the stub was ever inflated.
                if (isPkStubInflated) {
                    pkCountdownBinding.root.gone()
                }
                binding.viewThemeInfo.setPkState(false)
            }
        }
        //PK
        viewModel.getMikePkInfo().observe(viewLifecycleOwner) {
            // Shares setPkState with the countdown observer, so whichever of the two fires last
            // decides the state.
            binding.viewThemeInfo.setPkState(it != null)
        }
        //在线人数
        viewLifecycleOwner.lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            viewModel.getImDataInfoFlow().collectLatest {
                if (it != null) {
                    // A null onlineUserNum shows 1, matching the default from initView.
                    setOnlineNum(it.onlineUserNum ?: 1)
                }
            }
        }

    }

    /**
     * 设置主页在线信息
     */
    private fun setOnlineNum(onlineUserNum: Int) {
        binding.tvOnlineNum.text = NumberFormatUtil.formatOnlineNum(onlineUserNum)
    }

    /**
     * 更新在线
     */
    fun onEventMainThread(event: EventPartyOnlineNumBean) {
        setOnlineNum(event.getOnlineNum())
    }

    /**
     * 更新贡献
     */
    fun onEventMainThread(event: EventTopContribution) {
        // An event that arrives while the row is scrolling is dropped and not replayed.
        if (binding.rvContribution.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
        setContributionList(event.getContributions())
    }

    fun onEventMainThread(event: EventChatRoomBrightChange) {
        // Passes an empty callback, so nothing here reacts to the refresh result.
        viewModel.refreshBright {}
    }

    /**
     * 送礼物加贡献值动画
     */
    fun onEventMainThread(event: EventContributionPoint) {
        // Same centre-point computation as for the online count, stored as the contribution target
        // with the third value set to false.
        binding.viewContribution.post {
            val location = IntArray(2)
            binding.viewContribution.getLocationOnScreen(location)
            ChatRoomFlyGiftHelper.setContributionLocation(Triple(location[0] + (binding.viewContribution.width / 2), location[1] + (binding.viewContribution.height / 2), false))
        }
    }

    /**
     * 刷新主题信息
     */
    fun onEventMainThread(event: EventIMRoomType) {
        // Refreshes the theme only when it is shown; when it is hidden, the event is ignored.
        if (binding.viewThemeInfo.isVisible) {
            binding.viewThemeInfo.refreshTheme()
        }
    }


    /**
     * 主题活动待开始
     */
    fun onEventMainThread(event: ChatRoomThemeWaitStartBean) {
        binding.viewThemeInfo.visible()
        binding.viewThemeInfo.setThemeInfo(event.actUuid, event.actTitle, event.themeIconUrl, event.startTime.orZero())
    }

    /**
     * IM广播监听
     * 显示房间信息弹框
     */
    fun onEventMainThread(event: ChatRoomShowRoomInfoDialogEvent) {
        // Goes through showRoomInfoDialog, so this bus path also records the room-info click
        // tracking.
        showRoomInfoDialog()
    }

}
