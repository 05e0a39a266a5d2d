/*
 * Shows a bottom dialog with a chat room's details, built from a ChatRoomDetailBean in the
 * arguments and kept in step with the activity-scoped ChatRoomViewModel and
 * ChatRoomDetailViewModel. afterInitViews reads the bean, registers with XEventBus, attaches the
 * member list and listeners, then initData spreads the bean over updateTribeInfo, updatePartyInfo,
 * the member adapter, the host data panel and the join-member button. Cover, title and notice
 * edits open other screens, and onActivityResult brings the new values back into the views,
 * partyInfo and the room info held by ChatRoomViewModel. Event-bus handlers dismiss the dialog or
 * refresh parts of it, and two stubs are inflated only on first use through lazy bindings.
 */
package com.pridatra.chatroom.ui.room.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.bean.PartyShareInfoBean
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.imgselector.MediaSelector
import com.hb.lib.base.intf.OnChatTipListener
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.hb.lib.base.widget.TouchCallbackConstrainLayout
import com.hb.lib.widget.item_decoration.HorizontalSpaceItemDecoration
import com.pridatra.chatroom.api.bean.ChatRoomDetailBean
import com.pridatra.chatroom.api.bean.ChatRoomHostDataBean
import com.pridatra.chatroom.api.bean.ChatRoomInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomMemberBean
import com.pridatra.chatroom.api.bean.ChatRoomUserInfoCardTribeInfoBean
import com.pridatra.chatroom.api.bean.EventChatRoomMinimize
import com.pridatra.chatroom.api.event.ChatRoomMemberRoleChangeEvent
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.databinding.ChatroomDialogDetailBinding
import com.pridatra.chatroom.databinding.ChatroomDialogDetailHostDataViewStubLayoutBinding
import com.pridatra.chatroom.databinding.ChatroomPopupJoinRoomMemberGuideLayoutBinding
import com.pridatra.chatroom.event.ChatRoomChangeMemberJoinModeEvent
import com.pridatra.chatroom.event.EventChatRoomBrightChange
import com.pridatra.chatroom.event.EventChatRoomChangeType
import com.pridatra.chatroom.event.EventDetailDismiss
import com.pridatra.chatroom.event.EventShowSettingGuide
import com.pridatra.chatroom.event.EventUpdateTheme
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.im.helper.ImMessageHelper
import com.pridatra.chatroom.ui.invite.ChatRoomInviteFriendsDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomTipDialog
import com.pridatra.chatroom.ui.room.dialog.TipDialogConfig
import com.pridatra.chatroom.ui.room.dialog.guide.host.ChatRoomHostGuideDetailDialog
import com.pridatra.chatroom.ui.room.dialog.holder.ChatRoomDetailManagerViewHolder
import com.pridatra.chatroom.ui.room.dialog.online.ChatRoomOnlineUserDialog
import com.pridatra.chatroom.ui.room.edit.ChatRoomEditRoomActivity
import com.pridatra.chatroom.ui.room.record.ChatRoomGiftRecordListDialog
import com.pridatra.chatroom.ui.room.vm.ChatRoomDetailViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.tribe.api.router.TribePinsRouter
import com.pridatra.tribe.api.track.TribeShuTrackUtil
import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.utils.ActivityUtils
import hb.utils.AppUtils
import hb.utils.FileUtils
import hb.utils.ScreenUtils
import hb.utils.SizeUtils
import hb.utils.StringUtils
import hb.utils.WebpUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.XDialogFragment
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.getResColor
import com.hb.lib.base.extension.getStringById
import com.hb.lib.base.extension.launchWhenState
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.kt.setOrPostSafely
import hb.drawable.shape.extend.applyViewDrawable
import hb.kotlin_extension.clearDrawables
import hb.kotlin_extension.gone
import hb.kotlin_extension.setEndDrawable
import hb.kotlin_extension.toLongOrZero
import hb.kotlin_extension.visible
import hb.xrequest.safeLaunch

/**
 * The dialog gets its data only from the ARG_DATA argument, so build it with newInstance. Setup
 * and teardown run in the XDialogFragment hooks afterInitConfig, afterInitViews, afterInitData and
 * afterRelease.
 */
class ChatRoomDetailDialog : XDialogFragment() {

    /**
     * Reports event-bus use to the base class. The onEventMainThread handlers below receive events
     * once afterInitViews registers this fragment.
     */
    override fun useEventBus() = true
    companion object {
        const val REQUEST_CODE = 1000
        /**
         * Bundle key that newInstance writes the bean under and that afterInitViews reads back
         * through ParcelableCompatUtils.
         */
        const val ARG_DATA = "data"

        /**
         * Only builder that fills ARG_DATA. With the bare constructor detailBean stays null,
         * initData skips every bean-driven part, and the member title shows without counts.
         */
        fun newInstance(bean: ChatRoomDetailBean) = ChatRoomDetailDialog().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_DATA, bean)
            }
        }
    }

    /**
     * Inflated on first access. getDialogContent returns this root, so every later access works on
     * the same view tree.
     */
    val binding: ChatroomDialogDetailBinding by lazy {
        ChatroomDialogDetailBinding.inflate(layoutInflater)
    }
    /**
     * The lazy delegate calls binding.s.inflate() only once, so initHostDateCenter can run again
     * after refreshDetail and reuse the same bound view.
     */
    val hostDataBinding: ChatroomDialogDetailHostDataViewStubLayoutBinding by lazy {
        ChatroomDialogDetailHostDataViewStubLayoutBinding.bind(binding.s.inflate())
    }
    /**
     * The inflate listener is set before inflate() is called, so guideInflated turns true the
     * moment this value is first read. hideGuidePopup tests that flag so that merely hiding never
     * triggers the inflation.
     */
    val guideBinding: ChatroomPopupJoinRoomMemberGuideLayoutBinding by lazy {
        binding.q.setOnInflateListener { stub, inflated ->
            onGuideInflated(
                stub,
                inflated
            )
        }
        ChatroomPopupJoinRoomMemberGuideLayoutBinding.bind(binding.q.inflate())
    }
    /**
     * Read from the arguments in afterInitViews and replaced by refreshDetail. It stays null when
     * the dialog was not made through newInstance.
     */
    var detailBean: ChatRoomDetailBean? = null
    /**
     * Scoped to the hosting activity. Title, notice and cover URL edits written into its room info
     * reach every other reader of this view model in that activity.
     */
    private val roomViewModel: ChatRoomViewModel by activityViewModels()
    /**
     * Items arrive from initData through setItems. Each ChatRoomDetailManagerViewHolder gets an
     * avatar click that sets the user-card source value and then opens the user card for the
     * clicked uuid.
     */
    val memberAdapter: MultiTypePagingDataAdapter2<ChatRoomMemberBean> by lazy {
        MultiTypePagingDataAdapter2<ChatRoomMemberBean>().apply {
            registerViewHolder(ChatRoomMemberBean::class.java, ChatRoomDetailManagerViewHolder::class.java) { holder ->
                if (holder is ChatRoomDetailManagerViewHolder) {
                    holder.setOnAvatarClickListener { uuid ->
                        ThinkingDataGlobalValue.setUserCardSource(10000)
                        ChatRoomHelper.getInstance().showUserCard(uuid)
                    }
                }
            }
        }
    }
    /**
     * Set in updatePartyInfo. It is true for roleType 1 or 2, and the cover and title click
     * handlers check it before allowing edits.
     */
    var isAdmin = false

    /**
     * Holds the last info passed to updatePartyInfo. The title and notice editors open with its
     * values, and onActivityResult writes edited values back into it.
     */
    var partyInfo: ChatRoomInfoBean? = null

    /**
     * Also activity-scoped. It runs setting updates and detail requests, and it receives the
     * screen Y positions recorded by updateSettingsLocation and updateLevelViewLocation.
     */
    val detailViewModel: ChatRoomDetailViewModel by activityViewModels()

    var guideInflated = false

    private fun onGuideInflated(stub: ViewStub?, inflated: View?) {
        guideInflated = true
    }

    override fun getDialogContent(): TouchCallbackConstrainLayout {
        return binding.root
    }

    override fun afterInitConfig(argumentBundle: Bundle) {
        // Anchored at the bottom with no horizontal margin and no dim. Tapping outside does not
        // close the dialog, but it can be swiped up and down.
        val param = XDialogFragment.ConfigStyle.BOTTOM.createConfig()
        param.setHorizontalMargin(0)
        // The dialog height is 75% of the value returned by ScreenUtils.getScreenHeight().
        param.setHeight((ScreenUtils.getScreenHeight() * 0.75).toInt())
        param.setCancelOnTouchOutside(false)
        param.setSlideUpEnabled(true)
        param.setSlideDownEnabled(true)
        param.setDimAmount(0f)
        setConfig(param)
    }

    override fun afterInitData(rootView: Bundle?) {
        // showGuidePopup makes its own decision whether the guide appears, so this only triggers
        // the check.
        showGuidePopup()
    }

    /**
     * Starts as an empty string. updatePartyInfo overwrites it with info.userUuid, which becomes
     * null when info or that field is null.
     */
    var hostUuid: String? = ""

    fun hideGuidePopup() {
        if (guideInflated) {
            guideBinding.root.gone()
        }
    }

    /**
     * The popup appears only when the guide utility allows it, the current room uuid is not the
     * signed-in account, and partyInfoData.showJoinMember is exactly true.
     */
    fun showGuidePopup() {
        if (!roomViewModel.newGuideUtils.shouldShowJoinMemberGuide()) return
        // markJoinMemberGuideShown() runs as soon as shouldShowJoinMemberGuide() passes, even when
        // the owner check or the join-mode check below returns early.
        roomViewModel.newGuideUtils.markJoinMemberGuideShown()

        // 房主不弹出
        if (roomViewModel.getCurrentUuid2() == AccountHelper.getAccountUuid()) return

        // 不能加入房间
        if (detailBean?.partyInfoData?.showJoinMember != true) return
        // Runs on the view lifecycle scope, so leaving the view cancels the delays. It waits 150
        // ms, shows the popup and hides it after 5000 ms. A tap on the popup or a touch on
        // binding.e hides it sooner.
        viewLifecycleOwner.lifecycleScope.safeLaunch({
            delay(150)
            guideBinding.root.visible()
            guideBinding.root.setOnClickListener {
                hideGuidePopup()
            }
            delay(5000)
            hideGuidePopup()
        })
    }

    fun updateTribeInfo(userCard: ChatRoomUserInfoCardTribeInfoBean?) {
        // Only an explicit tribeSwitch == false hides the view. A null card or a null switch still
        // goes to updateTribeInfo.
        if (userCard?.tribeSwitch == false) {
            // 隐藏
            binding.r.gone()
        } else {
            binding.r.updateTribeInfo(userCard, false, true)
        }
    }

    /**
     * Pushes one ChatRoomInfoBean into the header views and caches it. A null info falls back to
     * role 0, empty strings and level 0. An empty title, country picture or notice skips the
     * setter, so the view keeps its earlier text.
     */
    fun updatePartyInfo(info: ChatRoomInfoBean?) {
        partyInfo = info
        val roleType = info?.roleType ?: 0
        // Roles 1 and 2 both unlock editing, but only role 1 also shows binding.k and, in
        // initData, the host data panel. Example: roleType 2 shows the title's edit drawable while
        // binding.k stays hidden.
        isAdmin = roleType == 1 || roleType == 2
        updateEditViews(isAdmin)
        binding.k.isVisible = roleType == 1
        // binding.I appears for role 1 only when the app version code equals the stored
        // keyChatRoomVersion value, which defaults to 203 when unset. Clicking binding.k stores 0
        // there, so the match fails on later opens.
        if (roleType == 1 && AppUtils.getAppVersionCode() == KVCacheUtils.getInt("keyChatRoomVersion", 203)) {
            binding.I.visible()
        }
        val context = binding.root.context
        // A null coverUrl is passed as an empty string into WebpUtils.getWebpUrl along with the
        // image host.
        binding.c.loadImage(
            WebpUtils.getWebpUrl(
                info?.coverUrl ?: "",
                ChatHostHelper.getImageHost()
            ),
            placeholder = ContextCompat.getDrawable(
                context,
                com.pridatra.common.api.R.drawable.w0
            )
        )
        if (StringUtils.isNotEmpty(info?.countryPic)) {
            binding.t.loadUrl(info?.countryPic)
        }

        if (StringUtils.isNotEmpty(info?.title)) {
            binding.A.text = info?.title
        }

        // A null or 0 partyId skips both calls and leaves the ID view as it was. Example: partyId
        // 12345 is shown as "ID 12345", and each beautiful-number field defaults to empty or
        // false.
        if ((info?.partyId ?: 0L) != 0L) {
            binding.E.setIdColor(
                ContextCompat.getColor(
                    binding.root.context,
                    hb.xstyle.R.color.k2
                )
            )
            binding.E.setRoomId(
                "ID ${info?.partyId}",
                info?.beautifulNumber ?: "",
                info?.beautifulNumberFrame ?: "",
                info?.beautifulNumberIcon ?: "",
                info?.beautifulNumberEffect ?: false
            )
        }

        // 公告
        val isShowNotice = StringUtils.isNotEmpty(info?.notice)
        if (isShowNotice) {
            binding.h.text = (info?.notice ?: "")
            // The notice color is refreshed only when a notice exists here. onActivityResult
            // refreshes it again after an edit.
            updateNoticeColor()
        }

        // 主题
        if (ChatRoomPinsRouter.isCountdownActive()) {
            binding.m.loadImage(
                info?.themePic ?: "",
                isCircle = true
            )
            binding.D.text = info?.themeName ?: ""
        } else {
            val themeConfig = roomViewModel.getThemeActConfig().value
            if (themeConfig != null) {
                binding.m.loadImage(
                    ChatWebpUtil.getImageUrl(themeConfig.themeIconUrl ?: "", "COMMON_PUBLIC"),
                    isCircle = true
                )
                binding.D.text = themeConfig.themeName ?: ""
            } else {
                binding.m.loadImage(
                    info?.themePic ?: "",
                    isCircle = true
                )
                binding.D.text = info?.themeName ?: ""
            }
        }

        // 等级
        binding.o.updateLevel(
            info?.partyLevel ?: 0,
            info?.levelSimpleIcon ?: "",
            info?.levelIcon ?: "",
            binding.r.visibility == View.GONE
        )

        hostUuid = info?.userUuid
    }

    /**
     * true adds the title's end drawable with 4 dp padding and shows binding.j and binding.B.
     * false clears the title drawables and hides both. It runs on every updatePartyInfo, so a role
     * drop removes them again.
     */
    fun updateEditViews(flag: Boolean) {
        if (flag) {
            binding.A.setEndDrawable(
                com.pridatra.common.api.R.drawable.r2,
                drawablePadding = 4.dp()
            )
        } else {
            binding.A.clearDrawables()
        }
        binding.j.isVisible = flag
        binding.B.isVisible = flag
    }

    override fun afterInitViews(rootView: View?) {
        // Must come first, because initData and the member count below both read detailBean.
        detailBean = arguments?.let { bundle ->
            ParcelableCompatUtils.getParcelable(bundle, ARG_DATA, ChatRoomDetailBean::class.java)
        }
        // Registration here is paired with the unregister in afterRelease(). Each onEventMainThread handler
        // depends on it.
        XEventBus.register(this)
        val context = binding.root.context
        binding.root.background =
            ContextCompat.getDrawable(context, com.pridatra.common.api.R.drawable.Z0)
        // Attaches memberAdapter to the list before initData fills it.
        initRecyclerView()
        initData()
        initListener()
        val partyInfoData = detailBean?.partyInfoData
        // Without partyInfoData the member title is the plain string. Otherwise counts are
        // appended, with null counted as 0. Example: memberCount 12 and memberLimit 50 give
        // "<string> (12/50)".
        if (partyInfoData == null) {
            binding.y.setText(hb.hwsj.module_str.R.string.oL)
        } else {
            val memberCount = partyInfoData.memberCount ?: 0
            val memberLimit = partyInfoData.memberLimit ?: 0
            binding.y.text =
                "${hb.hwsj.module_str.R.string.oL.getStringById()} (${memberCount}/${memberLimit})"
        }
        // post waits until after layout, so getLocationOnScreen reports placed positions rather
        // than zeros.
        binding.k.post {
            updateSettingsLocation()
        }

        binding.o.post {
            updateLevelViewLocation()
        }
    }

    /**
     * initData picks one of three states. isFollow is true when the room uuid equals the signed-in
     * account, and it gives the share-invite action. Otherwise isReceiveGift is true for any role
     * except -1 and gives the quit action. Role -1 gets the apply-to-join action. Each branch
     * replaces binding.d's click listener, so only the latest state acts.
     */
    fun initJoinMemberView(isReceiveGift: Boolean, isFollow: Boolean) {

        if (isFollow) {
            binding.w.text = hb.hwsj.module_str.R.string.BV.getStringById(context)
            binding.d.applyViewDrawable(100.dp(context), 0, 0f, 0f, 0f, 0f, hb.xstyle.R.color.y0.getResColor(context))
            binding.i.visible()
            binding.d.setOnClickListener {
                val roomId = ChatRoomHelper.getInstance().partyId.toString()
                // Builds the same invite message that binding.f's dialog builds, but sends it
                // through TribePinsRouter's share screen. Missing room info fields become empty
                // text or false.
                val shareContent = ImMessageHelper.buildInviteMessage(
                    ChatRoomHelper.getInstance().partyId.toString(),
                    roomViewModel.getRoomInfo().value?.title ?: "",
                    roomViewModel.getRoomInfo().value?.coverUrl ?: "",
                    roomViewModel.getIsRoomOwner().value ?: false,
                    roomViewModel.getRoomLabel().value ?: ""
                )
                TribePinsRouter.openShareFriends(
                    "",
                    "",
                    PartyShareInfoBean(roomId, shareContent, ChatRoomHelper.getInstance().roomTitle, true)
                )
            }
        } else {
            if (isReceiveGift) {
                binding.w.text = hb.hwsj.module_str.R.string.eY.getStringById()
                binding.i.gone()
                binding.d.applyViewDrawable(100.dp(context), 0, 0f, 0f, 0f, 0f, hb.xstyle.R.color.e0.getResColor(context))
                binding.d.setOnClickListener {
                    showQuitMemberDialog()
                }
            } else {
                binding.w.text = hb.hwsj.module_str.R.string.AV.getStringById(context)
                binding.d.applyViewDrawable(100.dp(context), 0, 0f, 0f, 0f, 0f, hb.xstyle.R.color.y0.getResColor(context))
                binding.i.visible()
                binding.d.setOnClickListener {
                    // The apply request goes through roomViewModel. The view here changes only
                    // when initData runs again.
                    roomViewModel.applyMemberJoin(true)
                }
            }
        }
    }

    override fun afterRelease() {
        super.afterRelease()
        XEventBus.unregister(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, dataStr: Intent?) {
        super.onActivityResult(requestCode, resultCode, dataStr)
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && dataStr != null) {
                val imgSrc = dataStr.getStringExtra("bundle_save_path")
                // The local cropped file is shown at once. updateChatRoomSetting receives that
                // local path as coverUrl, and its callback stores the url it hands back into
                // roomViewModel's room info. partyInfo's coverUrl is not touched.
                if (imgSrc != null && File(imgSrc).exists()) {
                    binding.c.loadImage(
                        imgSrc,
                        placeholder = ContextCompat.getDrawable(
                            binding.root.context,
                            com.pridatra.common.api.R.drawable.w0
                        )
                    )
                    detailViewModel.updateChatRoomSetting(
                        coverUrl = imgSrc,
                        callback = { url -> roomViewModel.getRoomInfo().value?.coverUrl = url }
                    )
                }
            }
        }
        // REQUEST_CODE is shared by the cover crop and the title editor. Only resultCode tells
        // them apart: RESULT_OK with "bundle_save_path" means a cover, and RESULT_CODE_EDITED with
        // "edit_result_context" means a title. Request REQUEST_CODE_NOTICE is the notice editor.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == ChatRoomEditRoomActivity.RESULT_CODE_EDITED && dataStr != null) {
                val result = dataStr.getStringExtra("edit_result_context")
                // The edited title goes to three places: the view, partyInfo so the editor reopens
                // with it, and roomViewModel's room info, which the invite messages read.
                if (result != null) {
                    binding.A.text = result
                    partyInfo?.title = result
                    roomViewModel.getRoomInfo().value?.title = result
                }
            }
        }
        if (requestCode == ChatRoomEditRoomActivity.REQUEST_CODE_NOTICE) {
            if (resultCode == ChatRoomEditRoomActivity.RESULT_CODE_EDITED && dataStr != null) {
                val result = dataStr.getStringExtra("edit_result_context")
                // updateNoticeColor runs after the text is set because it chooses the color from
                // whether that text is empty. An emptied notice switches to color D1.
                if (result != null) {
                    binding.h.text = result
                    partyInfo?.notice = result
                    updateNoticeColor()
                    roomViewModel.getRoomInfo().value?.notice = result
                }
            }
        }
    }

    /**
     * Only acts while the hosting activity is active. Empty notice text gets color D1 and
     * non-empty text gets C1.
     */
    fun updateNoticeColor() {
        activity.runIfActivityActive { act ->
            binding.h.setTextColor(
                if (binding.h.text.isEmpty()) {
                    ContextCompat.getColor(act, hb.xstyle.R.color.D1)
                } else {
                    ContextCompat.getColor(act, hb.xstyle.R.color.C1)
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL, combined with the chatroom theme a.
        setStyle(0, com.pridatra.chatroom.R.style.a)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.safeLaunch({
            delay(500)
            // isRoomDetailGuideShown() gates this guide, and setRoomDetailGuideShown(false) clears
            // the flag right after the guide is shown, so it appears once. It runs 500 ms after the
            // view is created, on the view's lifecycle scope.
            if (ChatRoomHelper.getInstance().isRoomDetailGuideShown()) {
                ChatRoomHostGuideDetailDialog.newInstance().showDialog(parentFragmentManager.beginTransaction())
                ChatRoomHelper.getInstance().setRoomDetailGuideShown(false)
            }
        })
        // Any touch reported by binding.e hides the join-member guide early.
        binding.e.setTouchCallback {
            hideGuidePopup()
        }
        // Falls back to 3 when the room type has no value.
        ChatRoomShuTrackUtils.setShowSourceType(roomViewModel.getRoomType().value ?: 3)
        // Sends notice exposure tracking each time the view is created.
        ChatRoomShuTrackUtils.trackNoticePopExposure("\u804a\u5929\u5ba4-\u623f\u95f4\u8be6\u60c5-\u623f\u95f4\u516c\u544a")
        // Collection is tied to Lifecycle.State.RESUMED through launchWhenState. collectLatest
        // drops an unfinished block when a newer lock state arrives. Each emission sets the lock
        // icon again before setRoomLock applies the state.
        lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            roomViewModel.getRoomLockFlow().collectLatest { locked ->
                binding.E.setLockIcon(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        com.pridatra.common.api.R.drawable.a1
                    )
                )
                binding.E.setRoomLock(locked)
            }
        }
    }

    /**
     * EventDetailDismiss, EventChatRoomChangeType and EventShowSettingGuide all close the dialog
     * with no other work.
     */
    fun onEventMainThread(event: EventDetailDismiss) {
        dismiss()
    }


    fun onEventMainThread(event: EventChatRoomChangeType) {
        dismiss()
    }

    /**
     * Overwrites whichever theme updatePartyInfo chose with the event's url and name.
     */
    fun onEventMainThread(event: EventUpdateTheme) {
        binding.m.loadUrl(event.url)
        binding.D.text = event.themeName
    }


    fun onEventMainThread(event: EventChatRoomBrightChange) {
        // Passes an empty callback, so nothing in this dialog changes in response.
        roomViewModel.refreshBright { }
    }

    fun onEventMainThread(event: ChatRoomChangeMemberJoinModeEvent) {
        // Only the cached bean changes. The views stay as they are until initData runs again, for
        // example after refreshDetail.
        detailBean?.partyInfoData?.memberApplyMode = event.mode
    }

    fun onEventMainThread(event: ChatRoomMemberRoleChangeEvent) {
        // Refetches the whole detail, because role drives admin editing, the join-member action
        // and the host panel.
        refreshDetail()
    }

    /**
     * Requests detail for the current room uuid. The callback replaces detailBean and reruns
     * initData, which rebinds every section and may call initHostDateCenter again.
     */
    private fun refreshDetail() {
        detailViewModel.requestPartyDetail(roomViewModel.getCurrentUuid2()) { bean ->
            detailBean = bean
            initData()
        }
    }

    fun onEventMainThread(event: EventShowSettingGuide) {
        dismiss()
    }

    // 记录设置按钮在屏幕上的纵坐标
    private fun updateSettingsLocation() {
        val location = IntArray(2)
        binding.k.getLocationOnScreen(location)
        // isAdded is checked because this runs from a posted callback that can fire after the
        // dialog is gone. Only location[1], the Y coordinate on screen, goes to guideOneAnchorY.
        if (!isAdded) return
        detailViewModel.guideOneAnchorY().setOrPostSafely(location[1])
    }

    // 记录等级视图在屏幕上的纵坐标
    private fun updateLevelViewLocation() {
        val location = IntArray(2)
        binding.o.getLocationOnScreen(location)
        // Same guard as updateSettingsLocation, this time for binding.o's Y coordinate, which is
        // sent to guideTwoAnchorY.
        if (!isAdded) return
        detailViewModel.guideTwoAnchorY().setOrPostSafely(location[1])
    }

    /**
     * Sets up a horizontal list with a 4 dp divider in color L1. Item animation is switched off,
     * so setItems refreshes without animating.
     */
    fun initRecyclerView() {
        binding.u.setHasFixedSize(true)
        binding.u.itemAnimator = null
        binding.u.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        binding.u.addItemDecoration(
            HorizontalSpaceItemDecoration.Builder(
                activity
            )
                .color(
                    ContextCompat.getColor(
                        binding.root.context,
                        hb.xstyle.R.color.L1
                    )
                ).setSpace(
                    SizeUtils.dpToPx(4F)
                ).build()
        )
        binding.u.adapter = memberAdapter
    }

    /**
     * Safe to run repeatedly, since refreshDetail calls it again. updateTribeInfo runs before
     * updatePartyInfo so the level view sees binding.r's final visibility. A null partyInfoData
     * gives isVisitor false, so that case also takes the quit branch.
     */
    private fun initData() {
        detailBean?.let { bean ->
            updateTribeInfo(bean.tribeData)
            updatePartyInfo(bean.partyInfoData)
            memberAdapter.setItems(bean.partyMemberData ?: emptyList(), false)
            if (bean.partyInfoData?.roleType == 1) {
                initHostDateCenter(bean.hostData)
            }
        }
        // binding.v shows for everyone except the room's own account.
        if (roomViewModel.getCurrentUuid2() != AccountHelper.getAccountUuid()) {
            binding.v.visible()
        } else {
            binding.v.gone()
        }
        val isVisitor = detailBean?.partyInfoData?.currentUserRole == -1
        initJoinMemberView(!isVisitor, roomViewModel.getCurrentUuid2() == AccountHelper.getAccountUuid())
    }

    /**
     * Shows binding.H and caps the notice at two lines. Each of the three figures shows "0" when
     * the bean or that field is null.
     */
    fun initHostDateCenter(bean: ChatRoomHostDataBean?) {
        binding.H.visible()
        binding.h.maxLines = 2
        // redirectUrl is taken from the bean captured at bind time. A blank or null value falls
        // back to UrlH5.getRoomCenterUrl(), and both open in ChatXWeb only while the activity is
        // active.
        hostDataBinding.root.setOnClickListener {
            val redirectUrl = bean?.redirectUrl
            activity?.runIfActivityActive {
                if (!redirectUrl.isNullOrBlank()) {
                    ChatXWeb.openActivity(requireContext(), redirectUrl, "", true)
                } else {
                    ChatXWeb.openActivity(requireContext(), UrlH5.getRoomCenterUrl(), "", true)
                }
            }
        }
        hostDataBinding.g.text = bean?.costAmount ?: "0"
        hostDataBinding.h.text = bean?.onlineNum ?: "0"
        hostDataBinding.i.text = bean?.openRoomHour ?: "0"
    }

    private fun initListener() {
        // familyUuid goes through toLongOrZero. A nonzero id minimizes the room toward that
        // tribe's home, for example "42" gives id=42, and anything else goes to the tribe hall.
        binding.r.setOnClickListener {
            TribeShuTrackUtil.trackTribeEntryClick(13)
            val familyUuid = detailBean?.tribeData?.tribeInfo?.familyUuid
            val familyId = familyUuid.toLongOrZero()
            if (familyId != 0L) {
                TribeShuTrackUtil.trackEnterDetail(8)
                XEventBus.post(EventChatRoomMinimize("m=tribe&a=tribeHome&id=$familyId&source="))
            } else {
                TribeShuTrackUtil.trackEnterSquare(1000)
                XEventBus.post(EventChatRoomMinimize("m=tribe&a=tribeHall"))
            }
        }
        // Available to any role. It opens the image editor on the room info cover resolved under
        // "USER_ALBUM", and does nothing if no cover URL exists.
        binding.c.setOnClickListener {
            roomViewModel.getRoomInfo().value?.coverUrl?.let { coverUrl ->
                ForumPinsRouter.startEditImage(arrayListOf(ChatWebpUtil.getFullUrl(coverUrl, "USER_ALBUM")), 0)
            }
        }
        // Asks for one image. The second callback does nothing, and a non-admin tap returns before
        // the picker opens.
        binding.B.setOnClickListener {
            if (!isAdmin) return@setOnClickListener
            MediaSelector.selectImage(this, 1, { list ->
                if (list.isNotEmpty()) {
                    // Only the first picked path is used, and only if FileUtils.isFileExists accepts it,
                    // before it goes on to crop with REQUEST_CODE.
                    val path = list.first()
                    if (FileUtils.isFileExists(path)) {
                        MinePinsRouter.openCropImageForFragment(this, path, REQUEST_CODE)
                    }
                }
            }, { })
        }
        // Non-admin taps do nothing. The editor opens with partyInfo's current title.
        binding.A.setOnClickListener {
            if (isAdmin) {
                ChatRoomEditRoomActivity.startFromFragment(
                    this,
                    ChatRoomEditRoomActivity.TYPE_NAME,
                    partyInfo?.title ?: "",
                    REQUEST_CODE
                )
            }
        }
        // There is no admin check here. updateEditViews hides binding.j for non-admins.
        binding.j.setOnClickListener {
            ChatRoomEditRoomActivity.startFromFragment(
                this,
                ChatRoomEditRoomActivity.TYPE_NOTICE,
                partyInfo?.notice ?: "",
                ChatRoomEditRoomActivity.REQUEST_CODE_NOTICE
            )
        }
        // Shown on the child fragment manager, so the invite dialog belongs to this dialog.
        binding.f.setOnClickListener {
            val roomId = ChatRoomHelper.getInstance().partyId.toString()
            ChatRoomInviteFriendsDialog.newInstance(
                roomId,
                ImMessageHelper.buildInviteMessage(
                    ChatRoomHelper.getInstance().partyId.toString(),
                    roomViewModel.getRoomInfo().value?.title ?: "",
                    roomViewModel.getRoomInfo().value?.coverUrl ?: "",
                    roomViewModel.getIsRoomOwner().value ?: false,
                    roomViewModel.getRoomLabel().value ?: ""
                )
            ).showDialog(childFragmentManager.beginTransaction())
        }
        binding.x.setOnClickListener {
            ChatRoomGiftRecordListDialog.newInstance(ChatRoomHelper.getInstance().partyId)
                .showDialog(childFragmentManager.beginTransaction())
        }
        // Does nothing while detailBean is null. The settings dialog goes on the parent manager
        // with custom animations. Writing 0 to keyChatRoomVersion keeps updatePartyInfo's version
        // check from showing binding.I again.
        binding.k.setOnClickListener {
            detailBean?.let { bean ->
                val fragment = ChatRoomOwnerSettingDialog.newInstance(bean)
                val transaction = parentFragmentManager.beginTransaction()
                transaction.setCustomAnimations(com.pridatra.chatroom.R.anim.e, com.pridatra.chatroom.R.anim.f)
                fragment.showDialog(transaction)
                binding.I.gone()
                KVCacheUtils.putInt("keyChatRoomVersion", 0)
            }
        }
        binding.n.setOnClickListener {
            // Uses the top activity's supportFragmentManager, and only when that activity is a
            // FragmentActivity.
            ActivityUtils.P().runIfActivityActive { topActivity ->
                if (topActivity is FragmentActivity) {
                    ChatRoomOnlineUserDialog.newInstance()
                        .showDialog(topActivity.supportFragmentManager.beginTransaction())
                }
            }
        }
    }

    // 退出成员身份前的确认弹窗
    private fun showQuitMemberDialog() {
        // The title string takes the room title as a format argument. Confirming calls
        // leaveRoomMember and cancelling does nothing. Neither path dismisses this detail dialog.
        ChatRoomTipDialog.newInstance(
            TipDialogConfig(
                hb.hwsj.module_str.R.string.fY.getStringById(context, detailBean?.partyInfoData?.title),
                hb.hwsj.module_str.R.string.gY.getStringById(context),
                hb.hwsj.module_str.R.string.ZV.getStringById(context),
                hb.hwsj.module_str.R.string.aW.getStringById(context)
            ),
            object : OnChatTipListener {
                override fun onConfirm() {
                    roomViewModel.leaveRoomMember()
                }

                override fun onCancel() {}
            }
        ).showDialog(childFragmentManager.beginTransaction())
    }
}
