/*
 * Renders the signed-in user's profile tab: nickname, ID, avatar, relation counters, entrance
 * buttons and a skinned header background, and wires each button to a router call, an activity or
 * an in-app web page. Data comes from MineMainViewModel flows and LiveData, from the
 * activity-scoped MineAgencyCenterViewModel and from the ShareAppViewModel singleton. onResume
 * re-requests it, and the collectors started in onViewCreated redraw the views only while the
 * fragment is resumed. Pop-ups such as the app push layer, avatar upload and female session go
 * through one-shot flags and shared dialog queues. A new avatar goes through image selection, crop
 * activity and upload, and the profile is then re-requested.
 */
package com.pridatra.mine.ui.main.fragment

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.EventPlatFormBroadcastBean
import com.hb.lib.base.bean.FamilyAppOperateDialogBean
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.bean.UiState
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.config.TextConfigHelper
import com.hb.lib.base.dialog.ChatShareDialog
import com.hb.lib.base.event.DialogPriorityEvent
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.safeLaunch
import com.hb.lib.base.extension.safeScope
import com.hb.lib.base.extension.toDpFloat
import com.hb.lib.base.helper.AppPushDialogHelper
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.imgselector.MediaSelector
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.shushutrack.mine.MineThinkDataHelper
import com.hb.lib.base.utils.EventUploadUtils
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.poplayer.PopLayerConfig
import com.pridatra.call.api.event.CallShowSignDialogEvent
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.call.api.utils.MainPageDialogQueue
import com.pridatra.chatroom.api.bean.ChatRoomFemaleSessionBean
import com.pridatra.chatroom.api.helper.ChatRoomUndertakeDialogHelper
import com.pridatra.chatroom.api.ui.ChatRoomFemaleSessionDialog
import com.pridatra.common.api.track.DotTriggerHelper
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.api.track.MineShuTrackUtils
import com.pridatra.mine.api.track.MineTrackUtils
import com.pridatra.mine.bean.MineUserRelationAvatarPartyBean
import com.pridatra.mine.constants.MineConstants
import com.pridatra.mine.databinding.MineFragmentMainBinding
import com.pridatra.mine.event.FeedbackNoticeEvent
import com.pridatra.mine.ui.bag.activity.MineMyCollectionsActivity
import com.pridatra.mine.ui.editprofile.activity.MineCropImageActivity
import com.pridatra.mine.ui.feedback.activity.MineCustomerServiceFeedbackActivity
import com.pridatra.mine.ui.feedback.activity.MineCustomerServicesActivity
import com.pridatra.mine.ui.main.MineHomeDialogManager
import com.pridatra.mine.ui.main.dialog.MineInviteCodeDialogFragment
import com.pridatra.mine.ui.main.dialog.MineUploadUserAvatarDialog
import com.pridatra.mine.ui.main.dialog.exchange.MineVerifyExchangeDialog
import com.pridatra.mine.ui.main.vm.MineAgencyCenterViewModel
import com.pridatra.mine.ui.main.vm.MineMainViewModel
import com.pridatra.mine.ui.medal.activity.MineMedalActivity
import com.pridatra.mine.utils.MineKVUtils
import com.pridatra.mine.widget.MineInPartyView
import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.drawable.shape.extend.setShape
import hb.kotlin_extension.gone
import hb.kotlin_extension.invisible
import hb.kotlin_extension.isAlive
import hb.kotlin_extension.orZero
import hb.kotlin_extension.visible
import hb.utils.BarUtils
import hb.utils.ColorUtils
import hb.utils.FileUtils
import hb.utils.SizeUtils
import hb.utils.StringUtils
import hb.utils.TimeUtils
import hb.utils.WebpUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.launchRequest
import hb.xstatic.XStatic
import hb.xstatic.core.interf.IRefreshLayout
import hb.xstatic.mvvm.ui.XBaseMVVMFragment
import hb.xstatic.tools.XEventBus
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 个人中心
 */
class MineMainFragment : XBaseMVVMFragment<MineMainViewModel>() {

    /**
     * Bound once, on first access, to rootView, so it must not be read before the layout has been
     * inflated.
     */
    val binding: MineFragmentMainBinding by lazy { MineFragmentMainBinding.bind(rootView) }

    /**
     * Scoped to the host activity, so this instance and its entrance states are shared with other
     * fragments of the same activity.
     */
    private val viewAgencyViewModel by activityViewModels<MineAgencyCenterViewModel>()

    /**
     * 个人主页页面统计
     */
    private val pageTrackEvent = TrackEventBean("screen_Mine_view").ignoreAdjustTrackPlatform()

    /**
     * Held so onActivityResult can forward results to the open share dialog; it is replaced on
     * every share tap and cleared in onDestroyView.
     */
    private var shareDialog: ChatShareDialog? = null

    /**
     * appPushDialogRequested APP弹窗已请求
     * avatarUploadRequested 上传头像弹窗已显示
     */
    private var appPushDialogRequested = false
    /**
     * Only ever set to true in this class, so the app push request and the avatar upload dialog
     * each happen at most once per fragment instance.
     */
    private var avatarUploadRequested = false

    /**
     * Current party bubble added to clContainer; onSetInParty removes it before creating a
     * replacement, so bubbles never stack.
     */
    private var inPartyView: MineInPartyView? = null

    /**
     * Filled by showUserInfo and copied to the clipboard by the copy button.
     */
    private var userId: String? = ""

    // 页面滚动超过标题高度时为 true
    private val visibilityFlow = MutableStateFlow(false)

    /**
     * Passed to the edit-profile route when the edit button is tapped.
     */
    private var privacyEnabled = false

    override fun getLayoutId(): Any = com.pridatra.mine.R.layout.mine_fragment_main

    /**
     * 显示设置信息
     */
    fun showUserInfo() {
        // Setting avatarFlow wakes the collector in onViewCreated, which calls showAvatar while
        // resumed; an equal value does not re-emit.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.avatarFlow.value = AccountHelper.getAvatar()
        }
        binding.nick.text = AccountHelper.getNickName()
        userId = AppAccountBean.get().userId
        // In RTL layouts the label goes after the number and the direction is forced to LTR, so
        // user 12345 reads "12345:ID" aligned to the view end instead of being reordered; LTR gets
        // "ID:12345".
        if (LayoutDirectionUtil.isRtl()) {
            val id = "${AppAccountBean.get().userId}:ID"
            binding.userId.text = id
            binding.userId.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
            binding.userId.textDirection = View.TEXT_DIRECTION_LTR
        } else {
            val id = "ID:${AppAccountBean.get().userId}"
            binding.userId.text = id
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * 显示头像
     */
    fun showAvatar() {
        // With no avatar URL, a bundled drawable is chosen by gender: male, female, or the
        // unknown-sex image for anything else.
        if (TextUtils.isEmpty(AccountHelper.getAvatar())) {
            if (AccountHelper.isMale()) {
                binding.avatar.setImageFromResource(com.hb.base.R.drawable.male_default)
            } else if (AccountHelper.isFemale()) {
                binding.avatar.setImageFromResource(com.hb.base.R.drawable.female_default)
            } else {
                binding.avatar.setImageFromResource(com.hb.base.R.drawable.unknow_user_sex)
            }
        } else {
            binding.avatar.setImageUrl(WebpUtils.getAvatarUrl(AccountHelper.getAvatar()))
        }
    }

    /**
     * 检查版本应用市场评分
     */
    fun onPageShow() {
        // The lambda is passed uncalled, so the review API can check later whether the mine tab is
        // still the top tab.
        MinePinsRouter.getMineService().requestReviewApi(
            this@MineMainFragment.activity, safeScope()
        ) { ARouterManager.getInstance().isNavToTopTabMine }
        // The 300 ms delay only runs while resumed, so pending dialogs from MineHomeDialogManager
        // are never shown on a paused page.
        lifecycleScope.launchWhenResumed {
            delay(300)
            MineHomeDialogManager.getInstance().showPendingDialogs(this@MineMainFragment)
        }
        MineShuTrackUtils.trackMinePageShow()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Observed with the fragment as owner, not the view, so the observer outlives view
        // recreation. The VIP tag shows only for a successful result whose bean is non-null and
        // isVip; a failure or a null bean hides it.
        ShareAppViewModel.getInstance().vipAccountInfoLiveData.observe(this) { resultS ->
            if (resultS.isSuccess) {
                val vipAccountInfoBean = resultS.getOrNull()
                if (vipAccountInfoBean != null && vipAccountInfoBean.isVip) {
                    binding.vipTagView.visible()
                } else {
                    binding.vipTagView.gone()
                }
            } else {
                binding.vipTagView.gone()
            }
        }
        // Hidden until agencyMsgLiveData emits true; onResume posts the result of
        // requestCheckAgencyMsg to that LiveData.
        binding.vipCentre.visibility = View.GONE

        ShareAppViewModel.getInstance().agencyMsgLiveData.observe(this) {
            binding.vipCentre.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    override fun initViews() {
        super.initViews()
        if (activity != null) {
            BarUtils.transparentStatusBar(requireActivity())
            BarUtils.setStatusBarLightMode(requireActivity(), true)
        }

        // Header background priority: a PAG file if a name is set, else an image file, else the
        // default drawable. The path joins parentPath and the name with the separator, e.g.
        // "/skin" and "bg.pag" give "/skin/bg.pag".
        viewLifecycleOwner.lifecycleScope.launchRequest {
            val skinBean = ShareAppViewModel.getInstance().skinBean
            if (skinBean != null) {
                val path = skinBean.parentPath + File.separator
                val pagName = skinBean.mineBg?.pagName
                val gifName = skinBean.mineBg?.imageName

                if (StringUtils.isNotEmpty(pagName)) {
                    binding.topBg.setPagFile(path + pagName)
                } else if (StringUtils.isNotEmpty(gifName)) {
                    val imagePath = path + gifName
                    // The coroutine may run after the fragment has been detached; with no context
                    // nothing is set, not even the default.
                    val context = context
                    if (context != null) {
                        binding.topBg.setImageFile(
                            path = imagePath,
                            placeholder = ContextCompat.getDrawable(
                                context,
                                com.pridatra.common.api.R.drawable.mine_default_top_bg
                            )
                        )
                    }
                } else {
                    binding.topBg.setDefaultImage(com.pridatra.common.api.R.drawable.mine_default_top_bg, null, null)
                }
            } else {
                binding.topBg.setDefaultImage(com.pridatra.common.api.R.drawable.mine_default_top_bg, null, null)
            }
        }

        val trackEventBean = TrackEventBean("act_open_Mine")
        trackEventBean.ignoreAdjustTrackPlatform()
        EventUploadUtils.upload(trackEventBean)
        //监听
        initListener()
        binding.refreshLayout.setEnableRefresh(true)
        // Pull-to-refresh reloads user config only when needed, then repeats the onResume requests
        // for mine info, relations, invite config and both entrances.
        binding.refreshLayout.setOnRefreshListener { _: IRefreshLayout ->
            val shareAppViewModel = ShareAppViewModel.getInstance()
            if (shareAppViewModel.needReloadUserConfig()) {
                shareAppViewModel.reloadUserConfig()
            }
            viewModel.requestMineInfo()
            viewModel.requestRelationInfo()
            viewModel.requestInviteConfig()
            viewAgencyViewModel.requestAgencyEntrance()
            viewAgencyViewModel.requestHostEntrance()
        }

        // 左侧圆角渐变背景
        binding.llInviteCode.setShape(
            topLeftRadius = 8.toDpFloat(),
            bottomLeftRadius = 8.toDpFloat(),
            gradientOrientation = 0,
            gradientColors = intArrayOf(
                ColorUtils.string2Int("#F96ADA"),
                ColorUtils.string2Int("#BC42FC")
            )
        )
        binding.timeOpenText.text = getString(hb.hwsj.module_str.R.string.mine_opentime_add_friend)

        val refreshView = binding.refreshLayout
        val refreshParams = refreshView.layoutParams as android.view.ViewGroup.MarginLayoutParams
        // The status bar is made transparent in this method, so the refresh layout is pushed down
        // by its height plus 4dp to keep content out from under it.
        refreshParams.topMargin = BarUtils.getStatusBarHeight() + 4.dpToPx()
        refreshView.layoutParams = refreshParams

        //设置默认值
        binding.intimateTimesText.text = "0"
        binding.intimateTimesBadge.visibility = View.INVISIBLE
        binding.tvFollowCount.text = "0"
        binding.followCountBadge.visibility = View.INVISIBLE
        binding.tvFriendCount.text = "0"
        binding.friendCountBadge.visibility = View.INVISIBLE
        binding.timeOpenNumText.text = "0"
        binding.timeOpenNumBadge.visibility = View.INVISIBLE

        binding.llFunContainer.setShape(
            radius = 10.toDpFloat(),
            solidColor = Color.WHITE,
        )
        binding.llCenterFunction.setShape(
            radius = 10.toDpFloat(),
            solidColor = Color.WHITE
        )
        binding.llBottomFunction.setShape(
            radius = 10.toDpFloat(),
            solidColor = Color.WHITE
        )

        binding.invitationContainer.setOnClickListener { onInvitationClick() }
        binding.helpBtn.setOnClickListener { onHelpClick() }

        binding.customerServiceHotline.text = TextConfigHelper.getCustomerServiceHotline().takeIf { !TextUtils.isEmpty(it) }
            ?: StringUtils.getString(hb.hwsj.module_str.R.string.mine_customer_service_hotline)
        // The invitation entrance is driven only by the remote entrance config at view setup.
        binding.invitationContainer.visibility = if (AppConfigHelper.getEntranceConfig().invitationEntranceIsOpen()) View.VISIBLE else View.GONE
        // Only female accounts get the female card; male and unknown gender both get the male
        // card.
        val fragment = if (AccountHelper.isFemale()) {
            //女用户个人中心
            MineMainFemaleCardFragment()
        } else {
            //男性个人中心
            MineMainMaleCardFragment()
        }
        val layoutId = binding.childFragmentContainer.id
        // Any child already in the container, e.g. one restored after recreation, is removed in
        // the same transaction, so two cards are never shown.
        var currentFragment = childFragmentManager.findFragmentById(layoutId)
        val ft = childFragmentManager.beginTransaction()
        currentFragment?.let {
            ft.remove(it)
        }
        ft.add(layoutId, fragment, fragment.javaClass.name)
        // Commits even after state has been saved, without throwing; the change is then not kept
        // in saved state.
        ft.commitAllowingStateLoss()
        // 会员引导红点
        val show = AppConfigHelper.getAppConfig().hideRelationShip == true
        val aBoolean = KVCacheUtils.getBoolean(SHOW_MEMBERSHIP_GUIDE_KEY, true)
        binding.membershipGuideDot.visibility = if (show || !aBoolean) View.GONE else View.VISIBLE
    }

    fun onSetInParty(o: MineUserRelationAvatarPartyBean?) {
        if (o != null) {
            // A stored time of 0 means the bubble was never shown; otherwise it is shown again
            // only when the stored time is not today.
            val activityTime = KVCacheUtils.getLong(MineConstants.KEY_IN_PARTY_SHOW_TIME, 0L)
            // 当天未显示过才显示
            if (activityTime == 0L || !TimeUtils.isToday(activityTime)) {
                inPartyView?.let {
                    binding.clContainer.removeView(it)
                }
                inPartyView = MineInPartyView(binding.root.context)
                // A null avatar becomes "" and a null partyId becomes 0 before being handed to the
                // view.
                inPartyView?.setPartyData(o.avatar ?: "", o.partyId.orZero(), o.type)
                val inParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                val type = o.type
                // Type 1 anchors the bubble over timeOpenBtn and hides the friend count; type 3
                // anchors over oneOnOneBtn and hides the follow count. They are tracked as 1 and
                // 2, and these types match the toRelationList arguments of those buttons.
                if (type == 1) {
                    inParams.startToStart = binding.timeOpenBtn.id
                    inParams.endToEnd = binding.timeOpenBtn.id
                    inParams.bottomToBottom = binding.timeOpenBtn.id
                    binding.tvFriendCount.invisible()
                    binding.tvFollowCount.visible()
                    MineTrackUtils.inPartyShowTrack(1)
                } else if (type == 3) {
                    inParams.startToStart = binding.oneOnOneBtn.id
                    inParams.endToEnd = binding.oneOnOneBtn.id
                    inParams.bottomToBottom = binding.oneOnOneBtn.id
                    binding.tvFollowCount.invisible()
                    binding.tvFriendCount.visible()
                    MineTrackUtils.inPartyShowTrack(2)
                }
                // 32dp above the anchor's bottom edge, so the bubble sits over the button rather
                // than on it.
                inParams.bottomMargin = SizeUtils.dp2px(32f)
                inPartyView?.layoutParams = inParams

                inPartyView?.scope = viewLifecycleOwner.lifecycleScope
                // Every call starts a new collector that lives while the view is resumed; when the
                // bubble reports it has gone, onSetInParty runs again with the same bean and
                // re-checks today's show time.
                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    inPartyView?.viewGoneFlow?.collect {
                        //重新加载
                        updateInPartyViewIfNeeded(o)
                    }
                }

                binding.clContainer.addView(inPartyView)
            }
        } else {
            // A null bean removes the current bubble and shows both counters again; the reference
            // itself is kept.
            inPartyView?.let {
                binding.clContainer.removeView(it)
                binding.tvFriendCount.visible()
                binding.tvFollowCount.visible()
            }
        }
    }

    fun onEventMainThread(event: DialogPriorityEvent) {
        // Fires only for priority 1 while logged in (1 + 1 == 2); priority 0 gives 1 and is
        // ignored. onRequestAppDialog blocks repeats.
        if (event.priority + 1 == 2 && AccountHelper.isLogin()) {
            onRequestAppDialog()
        }
    }

    /**
     * Selection asks for one image, so only the first path is used; a path whose file is missing
     * is ignored and no crop starts.
     */
    private fun onUploadListSelected(list: List<String>) {
        if (list.isNotEmpty()) {
            val localPath = list.first()
            if (FileUtils.isFileExists(localPath)) {
                MineCropImageActivity.startForResult(this, localPath, REQUEST_CROP_AVATAR)
            }
        }
    }

    private fun onUploadCancelled() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded first, so a share dialog that started an activity gets its own result whatever
        // the request code.
        shareDialog?.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_REAL_PERSON && resultCode == Activity.RESULT_OK) {
            // After a successful real-person flow the icon switches to pending and status 0 is
            // written into the cached info, without a new request.
            binding.realManIcon.setImageResource(com.pridatra.mine.R.drawable.mine_ic_to_be_certified)
            viewModel.mineInfoFlow.value?.setRealPersonStatus(0)
        } else if (requestCode == REQUEST_CROP_AVATAR && resultCode == Activity.RESULT_OK) {
            // The crop activity returns its output path under "bundle_save_path"; the upload runs
            // only if that file exists.
            val savePath = data?.getStringExtra("bundle_save_path")
            if (savePath != null && File(savePath).exists()) {
                // uploadAvatar answers true when the upload failed.
                viewModel.uploadAvatar(savePath) { ret ->
                    if (ret) {
                        TimoToast.show(hb.hwsj.module_str.R.string.hwsj_upload_image_error)
                    }
                    // Mine info is re-requested whether the upload succeeded or not, so the avatar
                    // and profile reflect the server.
                    viewModel.requestMineInfo()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog goes with the view, and the reference is dropped so later onActivityResult
        // calls do not reach it.
        shareDialog?.dismiss()
        shareDialog = null
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume: broadcast stopped, page time uploaded, call pretend turned off for
        // this page's tag, undertake dialog cancelled.
        binding.broadcastView.stop()
        pageTrackEvent.recordPauseTime()
        EventUploadUtils.upload(pageTrackEvent)
        CallPinsRouter.getCallService().handleCallPretend(false, "CALL_PRETEND_MINE_HOME")
        ChatRoomUndertakeDialogHelper.cancel()
    }

    override fun onResume() {
        super.onResume()
        //展示头像
        showAvatar()
        viewModel.requestMineInfo()
        viewModel.requestRelationInfo()
        viewModel.requestInviteConfig()
        viewModel.requestAvatarState()
        // The result is posted to the shared LiveData that initData observes to toggle vipCentre.
        MinePinsRouter.getMineService().requestCheckAgencyMsg {
            ShareAppViewModel.getInstance().agencyMsgLiveData.postValue(it)
        }
        viewAgencyViewModel.requestAgencyEntrance()
        viewAgencyViewModel.requestHostEntrance()
        MineThinkDataHelper.trackMinePageResume()
        viewModel.requestTaskCount()

        //检查APP版本应用市场评分
        onPageShow()

        pageTrackEvent.recordResumeTime()
        CallPinsRouter.getCallService().handleCallPretend(true, "CALL_PRETEND_MINE_HOME")

        val shareAppViewModel = ShareAppViewModel.getInstance()
        // The sign-in event is posted once and the flag cleared, so later resumes do not repost
        // it.
        if (shareAppViewModel.isShowSignDialog()) {
            //发送签到事件
            XEventBus.post(CallShowSignDialogEvent())
            shareAppViewModel.setShowSignDialog(false)
        }
        DotTriggerHelper.triggerDot()
        //女性承接弹窗
        onRequestFemaleSession()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requested once per view creation, and again whenever a FeedbackNoticeEvent arrives.
        viewModel.requestFeedbackNotice()
        // Slides the invite-code strip from 0 to 80dp to the right. Observer: false starts the
        // slide out; true plays the animation backwards to 0; any value arriving mid-animation
        // reverses the running one.
        val objectAnimator = ObjectAnimator.ofFloat(binding.llInviteCode, View.TRANSLATION_X, 0F, 80.toDpFloat())
        objectAnimator.duration = 300
        objectAnimator.startDelay = 80

        viewModel.inviteCodeVisibleLiveData.observe(viewLifecycleOwner) {
            if (objectAnimator.isRunning) {
                objectAnimator.reverse()
            } else if (it) {
                objectAnimator.reverse()
            } else {
                objectAnimator.start()
            }
        }
        // Collectors started with launchWhenResumed suspend while paused, so views are only
        // redrawn on a resumed page and catch up on resume.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.avatarFlow.collect {
                showAvatar()
            }
        }
        showUserInfo()
        //弹窗信息
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.appOperateDialogFlow.collect {
                // A non-null operate-dialog value triggers the request, which onRequestAppDialog
                // allows only once.
                if (it != null) {
                    onRequestAppDialog()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            visibilityFlow.collect {
                // The title is either fully shown or fully hidden, switched by the scroll
                // threshold set in initListener.
                binding.tvTitleName.alpha = if (it) 1f else 0f
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewAgencyViewModel.agencyEntranceState.collect { state ->
                UiState.doSuccess(state) { bean ->
                    binding.agencyEntrance.visibility = if (StringUtils.isEmpty(bean.locationUrl())) View.GONE else View.VISIBLE
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewAgencyViewModel.hostEntranceState.collect { state ->
                UiState.doSuccess(state) { bean ->
                    binding.hostEntrance.visibility = if (StringUtils.isEmpty(bean.locationUrl)) View.GONE else View.VISIBLE
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.inPartyFlow.collect {
                onSetInParty(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.avatarUploadDialogFlow.collect {
                if (it == true) {
                    showAvatarUploadDialog()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.mineInfoFlow.collect {
                // A non-null info refreshes name and ID from AccountHelper rather than from the
                // emitted bean.
                if (it != null) {
                    showUserInfo()
                }
            }
        }
        //邀请入口配置
        viewModel.inviteEntranceConfigLiveData.observe(viewLifecycleOwner) { ret ->
            ret.onSuccess { inviteEntranceConfigBean ->
                if (inviteEntranceConfigBean != null) {
                    // The icon is loaded even when it ends up hidden; it shows only with a picture
                    // and while the KV flag, cleared by onInvitationClick, still allows it.
                    binding.ipvIcon.setImageUrl(
                        WebpUtils.getImageUrl(inviteEntranceConfigBean.entrancePic, ChatHostHelper.getImageHost())
                    )
                    binding.ipvIcon.visibility = if (StringUtils.isEmpty(inviteEntranceConfigBean.entrancePic) || !MineKVUtils.isShowInvitationIcon()) View.GONE else View.VISIBLE
                    binding.tvInvitationSmallTitle.text = inviteEntranceConfigBean.entranceDoc
                    binding.tvInvitationSmallTitle.visibility = if (StringUtils.isEmpty(inviteEntranceConfigBean.entranceDoc)) View.GONE else View.VISIBLE
                } else {
                    binding.ipvIcon.gone()
                    binding.tvInvitationSmallTitle.gone()
                }
            }
            // On a failed request both the icon and the subtitle are hidden.
            ret.onFailure {
                binding.ipvIcon.gone()
                binding.tvInvitationSmallTitle.gone()
            }
        }
    }

    private fun updateInPartyViewIfNeeded(partyData: MineUserRelationAvatarPartyBean) {
        // Called from the bubble's gone collector to rebuild it through the normal daily check.
        this@MineMainFragment.onSetInParty(partyData)
    }

    /**
     * 显示头像上传弹窗
     */
    fun showAvatarUploadDialog() {
        // Not visible means an early return without setting the flag, so a later true emission can
        // still show the dialog.
        if (avatarUploadRequested) return
        if (this@MineMainFragment.isVisible) {
            avatarUploadRequested = true
            MineHomeDialogManager.getInstance().showUploadAvatarDialog(this, object : MineUploadUserAvatarDialog.IUploadUserAvatarActionListener {
                override fun onUploadClick() {
                    // Picks one image; the result flows to onUploadListSelected, then the crop
                    // activity, then onActivityResult.
                    MediaSelector.selectImage(this@MineMainFragment, 1, ::onUploadListSelected, ::onUploadCancelled)
                }

                override fun onCancelClick() {
                }
            })
        }
    }

    /**
     * 初始化监听
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        //会员引导
        binding.membershipGuide.setOnClickListener {
            MineTrackUtils.clickTrack(1)
            ThinkingDataGlobalValue.setEntrance(16)
            // Whether the dot was showing is passed to the membership route; a tap with the dot
            // showing clears the cached flag, so it never returns.
            val isVisible = binding.membershipGuideDot.visibility == View.VISIBLE
            MinePinsRouter.toMembershipCenter(AccountHelper.getUserId(), true, 301, isVisible)
            if (isVisible) {
                //不再显示membership引导
                KVCacheUtils.putBoolean(SHOW_MEMBERSHIP_GUIDE_KEY, false)
                binding.membershipGuideDot.gone()
            }
        }
        binding.intimatePartnerBtn.setOnClickListener {
            MineTrackUtils.clickTrack(3)
            // Relation list types: intimate partners 2, one-on-one 3, time-open 1.
            MinePinsRouter.toRelationList(2)
        }
        binding.oneOnOneBtn.setOnClickListener {
            MineTrackUtils.clickTrack(2)
            MinePinsRouter.toRelationList(3)
        }
        binding.timeOpenBtn.setOnClickListener {
            MineTrackUtils.clickTrack(4)
            MinePinsRouter.toRelationList(1)
        }
        binding.editBtn.setOnClickListener {
            MineTrackUtils.clickTrack(5)
            //编辑资料
            MinePinsRouter.toEditProfile(4, privacyEnabled)
        }
        binding.collectionsBtn.setOnClickListener {
            MineTrackUtils.clickTrack(12)
            //我的收藏
            MineMyCollectionsActivity.start(requireContext())
        }
        binding.medalBtn.setOnClickListener {
            MineTrackUtils.clickTrack(13)
            //我的勋章
            MineMedalActivity.start(requireContext())
        }

        binding.userLevelBtn.setOnClickListener {
            //等级
            val url = viewModel.mineInfoFlow.value?.userLevelDescUrl
            // Taps do nothing unless the level URL is non-null, non-blank and an http URL.
            if (url != null && !url.isBlank() && StringUtils.isHttpUrl(url)) {
                ChatXWeb.open(requireContext(), url, "")
            }
        }

        binding.verifyExchangeBtn.setOnClickListener {
            MineVerifyExchangeDialog.newInstance().showDialog(childFragmentManager.beginTransaction())
        }
        binding.timeOpenNumText.text = "0"
        binding.timeOpenNumBadge.visibility = View.VISIBLE
        binding.copyIconBtn.setOnClickListener {
            try {
                // Any exception while reaching the clipboard is printed and a failure toast is
                // shown instead of the copied toast.
                val clipBoardManager: ClipboardManager = XStatic.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText(getString(hb.hwsj.module_str.R.string.mine_id_copy), userId)
                clipBoardManager.setPrimaryClip(clipData)
                TimoToast.show(hb.hwsj.module_str.R.string.mine_copy)
            } catch (e: Exception) {
                e.printStackTrace()
                TimoToast.show(hb.hwsj.module_str.R.string.ChatMessageListAdapter_string_copy_1)
            }
        }

        binding.dataResetBtn.setOnClickListener {
            // The click is recorded before leaving for the data reset page.
            MineKVUtils.recordDataResetClick()
            MinePinsRouter.toDataReset()
        }

        //客服
        binding.customerService.setOnClickListener {
            MineTrackUtils.clickTrack(14)
            if (activity != null) {
                MineCustomerServicesActivity.start(requireActivity())
            }
        }

        //跳转反馈
        binding.feedback.setOnClickListener {
            MineTrackUtils.clickTrack(15)
            if (activity != null) {
                MineCustomerServiceFeedbackActivity.start(requireActivity(), true, 3)
            }
        }

        //设置
        binding.settingBtn.setOnClickListener {
            MineTrackUtils.clickTrack(17)
            MinePinsRouter.toSetting()
        }

        binding.vipCentre.setOnClickListener {
            MinePinsRouter.toVipCentre()
        }

        //分享
        binding.share.setOnClickListener {
            MineTrackUtils.clickTrack(16)
            // Each tap creates a new dialog and replaces the stored reference, so only the latest
            // one gets forwarded results.
            ChatShareDialog.newInstance(
                TextConfigHelper.getShareTitle(),
                TextConfigHelper.getShareContent(),
                false,
                ""
            ).also { shareDialog = it }.showDialog(childFragmentManager.beginTransaction())
        }
        binding.agencyEntrance.setOnClickListener { onAgencyEntranceClick() }
        binding.hostEntrance.setOnClickListener { onHostEntranceClick() }
        binding.llInviteCode.setOnClickListener {
            MineInviteCodeDialogFragment.newInstance().showDialog(childFragmentManager.beginTransaction())
        }
        val statusBarHeight = BarUtils.getStatusBarHeight()
        val titleView = binding.tvTitleName
        val titleParams = titleView.layoutParams
        // The title overlays the transparent status bar, so its height is the status bar plus
        // 54dp.
        titleParams.height = statusBarHeight + 54.dpToPx()
        titleView.layoutParams = titleParams
        // Scroll threshold: past 33dp the title shows. At density 3 that is 99px, so scrollY 100
        // shows the title and 99 hides it.
        val objectAnimatorY = 33.dpToPx()
        binding.userInfoview.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            viewLifecycleOwner.lifecycleScope.launch {
                visibilityFlow.value = scrollY > objectAnimatorY
            }
        })

        // Returns false so the scroll view still handles every touch; the listener only drives the
        // invite-code visibility flag, and when the strip is not VISIBLE it always asks for it to
        // be shown.
        binding.userInfoview.setOnTouchListener { v, event ->
            val visibility = binding.llInviteCode.visibility
            if (visibility == View.VISIBLE) {
                // 1.获取ViewConfiguration
                val viewConfig = ViewConfiguration.get(v.context)
                // 2.获取最小滑动距离
                val touchSlop = viewConfig.scaledTouchSlop
                if (event.action == MotionEvent.ACTION_MOVE) {
                    viewModel.setInviteCodeVisible(false)
                } else if (event.action == MotionEvent.ACTION_UP || event.action != MotionEvent.ACTION_DOWN) {
                    viewModel.setInviteCodeVisible(true)
                }
            } else {
                viewModel.setInviteCodeVisible(true)
            }
            false
        }
    }

    fun onEventMainThread(event: EventPlatFormBroadcastBean) {
        // Broadcasts arriving while not resumed are dropped, not queued; screen type 2 is set
        // before the data reaches the view.
        if (isResumed) {
            event.broadcast?.setScreenType(2)
            binding.broadcastView.setData(event)
        }
    }

    fun onEventMainThread(event: FeedbackNoticeEvent) {
        viewModel.requestFeedbackNotice()
    }

    /**
     * The request codes tell onActivityResult which flow returned: 100 for the real-person flow,
     * 108 for the avatar crop.
     */
    companion object {
        /**
         * 完成真人认证
         */
        const val REQUEST_REAL_PERSON = 100
        const val REQUEST_CROP_AVATAR = 108

        const val SHOW_MEMBERSHIP_GUIDE_KEY = "SHOW_MEMBERSHIP_GUIDE"

        fun newInstance(): MineMainFragment {
            val fragment = MineMainFragment()
            // An empty arguments bundle, so later code can read arguments without a null check.
            fragment.arguments = Bundle()
            return fragment
        }
    }

    private fun showAppPushDialogOnUiShow() {
        // Nothing is shown in safe mode, and nothing before onRequestAppDialog has set the request
        // flag.
        if (SafeModeHelper.isSafeMode()) {
            return
        }
        if (appPushDialogRequested) {
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                // Reads the view model's current dialog, not the bean from the request callback,
                // and needs a URL and a visible fragment.
                val dialogBean = viewModel.appOperateDialogFlow.value
                if (dialogBean != null && StringUtils.isNotEmpty(dialogBean.url) && isVisible) {
                    val layerType = AppPushDialogHelper.getPopLayerType(dialogBean)
                    if (layerType != null) {
                        MineHomeDialogManager.getInstance().addPopLayer(this@MineMainFragment, layerType)
                    }
                    // Marked shown even when no pop-layer type could be found for the bean.
                    viewModel.onAppPushDialogShown()
                }
            }
        }
    }

    private fun onRequestAppDialog() {
        // One request per fragment instance; the flag is set before the async call, so events
        // arriving meanwhile are ignored.
        if (appPushDialogRequested) return
        appPushDialogRequested = true
        AppPushDialogHelper.requestDialog(viewLifecycleOwner.lifecycleScope, activity, "MY_INFO_PAGE_APP") { bean: FamilyAppOperateDialogBean? ->
            if (bean != null) {
                // A bean with a URL goes through a launched coroutine, one without is handled
                // inline; either way the final check uses the view model's dialog value, and a
                // null bean does nothing.
                if (StringUtils.isNotEmpty(bean.url)) {
                    viewLifecycleOwner.lifecycleScope.safeLaunch {
                        showAppPushDialogOnUiShow()
                    }
                } else {
                    showAppPushDialogOnUiShow()
                }
            }
        }
    }

    /**
     * 获取女承接弹窗
     */
    private fun onRequestFemaleSession() {
        // Scene 4 is used both for the request and for the dialog; a bean without users is
        // ignored.
        ChatRoomUndertakeDialogHelper.requestFemaleSession(4, viewLifecycleOwner.lifecycleScope) { bean: ChatRoomFemaleSessionBean? ->
            if (bean != null && !bean.userInfolist.isNullOrEmpty()) {
                MainPageDialogQueue.getDialogQueue().add(
                    PopLayerConfig(
                        MainPageDialogQueue.getDialogQueue(),
                        ChatRoomFemaleSessionDialog.newInstance(bean, 4),
                        20
                    ) {
                    }
                )
                // After queueing, the call service is asked to show the next dialog from the
                // shared main-page queue, so this dialog waits its turn.
                CallPinsRouter.getCallService().showDialogFromQueue()
            }
        }
    }

    private fun onInvitationClick() {
        MineTrackUtils.clickTrack(18)
        // The first tap hides the invitation icon for good by clearing the KV flag.
        MineKVUtils.setShowInvitationIcon(false)
        binding.ipvIcon.gone()
        // Without loaded profile details, "-1" is passed as the guild appointment to the
        // invitation URL.
        val guildAppointment = viewModel.mineInfoFlow.value?.userDetail?.guildAppointment ?: "-1"
        ChatXWeb.openPage(requireContext(), UrlH5.getInvitationUrl(guildAppointment), "", true)
    }

    private fun onAgencyEntranceClick() {
        // Reads the current state value at tap time; only a success with a non-empty URL and a
        // live activity opens the page, tracked as 20.
        UiState.doSuccess(viewAgencyViewModel.agencyEntranceState.value) {
            val webUrl = it.locationUrl()
            if (StringUtils.isEmpty(webUrl)) return@doSuccess
            val activity = activity
            if (activity.isAlive()) {
                MineTrackUtils.clickTrack(20)
                ChatXWeb.open(activity!!, webUrl, "")
            }
        }
    }

    private fun onHostEntranceClick() {
        // Same pattern as the agency entrance, but with the host entrance state and track id 19.
        UiState.doSuccess(viewAgencyViewModel.hostEntranceState.value) {
            val locationUrl = it.locationUrl
            if (StringUtils.isEmpty(locationUrl)) return@doSuccess
            val activity = activity
            if (activity.isAlive()) {
                MineTrackUtils.clickTrack(19)
                ChatXWeb.open(activity!!, locationUrl, "")
            }
        }
    }

    private fun onHelpClick() {
        //跳转帮助页面
        val helpUrl = UrlH5.getHelpUrl()
        ChatXWeb.openPage(this.requireContext(), helpUrl, "", true)
    }

}
