/*
 * Shows a user's profile card as a bottom dialog, built from a ChatRoomUserInfoBean passed in the
 * fragment arguments. Lazy properties read the uuid, source and bean on first use. A
 * fragment-scoped ChatRoomUserInfoDialogViewModel is built from them and from the activity-shared
 * room and mic view models, and it handles following, navigation, loading and the card requests.
 * onInitView fills the card once from the bean through bindUserInfo. After that, LiveData
 * observers update the CP card, follow button, loading bar, dropdown and follow guide. onStart
 * asks the view model to load card info for chat-room cards only, and onDestroyView undoes the
 * lifecycle observer, avatar frame, effect listener and open dropdown.
 */
package com.pridatra.chatroom.ui.room.dialog.user

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.bean.UserSquareInfoBean
import com.hb.lib.base.extension.bindImage
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.getResColor
import com.hb.lib.base.extension.getResDrawable
import com.hb.lib.base.extension.isActivityActive
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.pridatra.chatroom.api.bean.ChatRoomDressBean
import com.pridatra.chatroom.api.bean.ChatRoomUserCardCpInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomUserInfoBean
import com.pridatra.chatroom.api.inter.OnAtUserListener
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.chatroom.databinding.ChatroomDialogUserInfoBinding
import com.pridatra.chatroom.databinding.ChatroomWidgetGuideFollowLayoutBinding
import com.pridatra.chatroom.ui.room.dialog.ChatRoomBecomeCpDialog
import com.pridatra.chatroom.ui.room.popup.ChatRoomAtUserGuideDialog
import com.pridatra.chatroom.ui.room.vm.ChatRoomMicManageViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.pridatra.game.api.vm.SudGameViewModel
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.tribe.api.track.TribeShuTrackUtil
import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.download.proxy.ResourceDownload
import hb.download.proxy.ResourcePathConstant
import hb.download.proxy.ResourceProxy
import hb.hwsj.module_str.R
import hb.kotlin_extension.gone
import hb.kotlin_extension.setStartDrawable
import hb.kotlin_extension.toSafeString
import hb.kotlin_extension.visible
import hb.utils.ScreenUtils
import hb.utils.StringUtils
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * Expects to be created through newInstance, because every lazy argument reader below falls back
 * to a default when a key is missing.
 */
class ChatRoomUserInfoDialog : XDialogFragment() {

    /**
     * Inflated on first access, so getRootView and onInitView share one view tree.
     */
    private val binding by lazy {
        inflateBinding()
    }

    /**
     * Inflates the ViewStub on first access, and a ViewStub can be inflated only once, so this
     * must stay lazy and be touched only once the guide is needed.
     */
    private val followGuideBinding by lazy {
        inflateFollowGuide()
    }

    /**
     * Falls back to an empty string when arguments are missing; isSelf and every uuid-based call
     * then use that value.
     */
    private val userUuid: String by lazy {
        readUserUuid()
    }

    /**
     * Gives 1 only when arguments are null; Bundle.getInt returns 0 for a missing key, which
     * matches neither CardSourceType value.
     */
    private val source: Int by lazy {
        readSource()
    }

    /**
     * Null when there are no arguments or no parcelable under INFO_BEAN_KEY; bindUserInfo then
     * returns at once and the layout defaults stay.
     */
    private val infoBean: ChatRoomUserInfoBean? by lazy {
        readInfoBean()
    }

    /**
     * The three activity-scoped view models are shared with the host activity; room and mic are
     * handed into the dialog's own view model.
     */
    private val roomViewModel: ChatRoomViewModel by activityViewModels()

    private val gameViewModel: SudGameViewModel by activityViewModels()

    private val micManageViewModel: ChatRoomMicManageViewModel by activityViewModels()

    private val resourceProxy: ResourceProxy by lazy {
        createResourceProxy()
    }

    /**
     * The factory ignores modelClass and always builds the dialog view model, so the unchecked
     * cast holds only while viewModels asks for this one type. Building it reads userUuid,
     * infoBean, source and roomViewModel, so the fragment must be attached with its arguments set.
     */
    private val userInfoViewModel: ChatRoomUserInfoDialogViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = createViewModel() as T
        }
    }

    /**
     * Decides whether actions are hidden (hideSelfActions) and whether a CP card tap may offer the
     * become-CP dialog.
     */
    private val isSelf: Boolean by lazy {
        isSelfUser()
    }

    /**
     * Set once the follow guide has been shown and never reset, so the guide animates at most once
     * per dialog.
     */
    private var guideShown = false
    /**
     * Held so onRelease can cancel a running guide animation.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Filled in onAttach only when the host context implements OnAtUserListener, and cleared in
     * onRelease.
     */
    private var atUserListener: OnAtUserListener? = null
    /**
     * Replaced on each tap of the more button; closed by the view model's close signal and
     * dismissed in onDestroyView while showing.
     */
    private var permissionPopup: ChatRoomUserInfoCardPermissionPopup? = null

    /**
     * Copied from the bean's relation info in bindUserInfo; while true, a CP card tap never opens
     * the become-CP dialog.
     */
    private var relationSwitchOpen = false

    companion object {
        const val USER_UUID_KEY = "user_uuid"
        const val SOURCE_KEY = "source"
        const val INFO_BEAN_KEY = "info_bean"

        /**
         * Stores the uuid beside the whole bean because readUserUuid reads only USER_UUID_KEY; a
         * bean with a null uuid gives an empty userUuid. Source defaults to CHAT_ROOM.
         */
        fun newInstance(userInfoBean: ChatRoomUserInfoBean, source: Int = CardSourceType.CHAT_ROOM): ChatRoomUserInfoDialog {
            return ChatRoomUserInfoDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(INFO_BEAN_KEY, userInfoBean)
                    putString(USER_UUID_KEY, userInfoBean.uuid)
                    putInt(SOURCE_KEY, source)
                }
            }
        }
    }

    //房间类型 1：聊天室 2：游戏房间
    @Retention(AnnotationRetention.SOURCE)
    annotation class CardSourceType {
        companion object {
            const val CHAT_ROOM = 1
            const val GAME_ROOM = 2
        }
    }

    /**
     * Registers the view model for the view lifecycle; onDestroyView removes it again. The config
     * makes a bottom dialog with window colour 0, no mask and an animated dim background.
     */
    override fun onSetupConfig(argumentBundle: Bundle) {
        viewLifecycleOwner.lifecycle.addObserver(userInfoViewModel)

        val config = XDialogFragment.ConfigStyle.BOTTOM.getConfig().apply {
            bindWindowColor(0)
            setShowMask(false)
            setWidth(-1)
            setDimBackground(true)
            setShowDimAnim(true)
        }
        applyConfig(config)
    }

    /**
     * On the user's own card, removes the more, bottom, gift and mention actions; the bundle is
     * not read.
     */
    override fun hideSelfActions(argumentBundle: Bundle?) {
        if (isSelf) {
            binding.mIvMore.gone()
            binding.mBottomGroup.gone()
            binding.mTvGift.gone()
            binding.mTvMention.gone()
        }
    }

    /**
     * Game-room cards drop play info, gift and mention. "0/0" is the gift-wall count until
     * bindUserInfo finds giftWallInfo. Binding runs before the observers, so a later follow
     * LiveData value replaces the bean's isFollow.
     */
    override fun onInitView(rootView: View?) {
        if (source == CardSourceType.GAME_ROOM) {
            binding.groupPlayInfo.gone()
            binding.mTvGift.gone()
            binding.mTvMention.gone()
        }
        binding.signatureText.text = "0/0"
        bindUserInfo()
        initObserver()
        initClick()
        ChatRoomShuTrackUtils.trackChatRoomProfile(infoBean?.uuid ?: "")
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun onRelease() {
        super.onRelease()
        atUserListener = null
        animatorSet?.cancel()
    }

    private fun initClick() {
        // Tapping the divider area closes the card.
        binding.dividerView.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // isSelected holds the current follow state set by updateFollowButton, and changeFollow
        // receives it. The button text itself changes only through the follow LiveData. The
        // follow-source and tracking calls fire only on a follow, not an unfollow; the guide uses
        // source 5 instead of 1.
        binding.followText.setOnClickListener {
            userInfoViewModel.changeFollow(it.isSelected)
            if (!it.isSelected) {
                ThinkingDataGlobalValue.setFollowSource(1)
                ChatRoomShuTrackUtils.trackRoomFollow(userUuid)
                ChatRoomTrackUtils.trackFollowClick(6, userUuid)
            }
        }
        // The guide dialog goes into a transaction on the parent fragment manager. The nickname
        // comes from the view model's loaded square info and is empty before loading; the card
        // closes after notifying the listener.
        binding.mTvMention.setOnClickListener {
            parentFragmentManager.beginTransaction().run {
                //弹出新手引导弹窗
                ChatRoomAtUserGuideDialog.show(this, roomViewModel.newGuideUtils)
                //AT用户按钮曝光，这里也埋一个，点击也算曝光
                ChatRoomShuTrackUtils.trackChatRoomSourceExposure("资料卡")
                atUserListener?.onAtUser(userUuid, userInfoViewModel.getUserSquareInfo()?.nickName ?: "")

                dismissAllowingStateLoss()
            }
        }
        // Both the fans and avatar taps hand navigation to the view model and then close the card.
        binding.fansText.setOnClickListener {
            userInfoViewModel.onFansClick()
            dismissAllowingStateLoss()
        }

        binding.avatarView.setOnClickListener {
            userInfoViewModel.openUserHomePage(userUuid)
            dismissAllowingStateLoss()
        }

        // Click code 2. If the loaded CP info names a partner, that partner's home page opens.
        // Otherwise, only on another user's card with the relation switch closed and partyCpData
        // present, the become-CP dialog opens on the child fragment manager.
        binding.cpInfoView.setOnClickListener {
            userInfoViewModel.trackCardClick(2)
            val cpUserUuid = userInfoViewModel.getCpInfoLiveData().value?.userUuid
            if (!cpUserUuid.isNullOrBlank()) {
                userInfoViewModel.openUserHomePage(cpUserUuid)
            } else if (!isSelf) {
                ChatRoomTrackUtils.trackCpCardClick(infoBean?.uuid ?: "")
                if (!relationSwitchOpen) {
                    //cp卡片点击去邀请cp按钮
                    val partyCpData = infoBean?.partyCpData
                    if (partyCpData != null) {
                        ChatRoomBecomeCpDialog.newInstance(partyCpData).showDialog(childFragmentManager.beginTransaction())
                    }
                }
            }
        }

        // Gift panel opening is left to the view model; the card stays open.
        binding.mTvGift.setOnClickListener {
            userInfoViewModel.openGiftPanel()
        }

        // Click code 4; opens the level page with flag true, built from userUuid but only once
        // square info has loaded.
        binding.wealthLevelView.setOnClickListener {
            userInfoViewModel.trackCardClick(4)
            openUserWebPage()
        }

        // Click code 5; opens the level page with flag false, using the uuid from loaded square
        // info.
        binding.charmLevelView.setOnClickListener {
            userInfoViewModel.trackCardClick(5)
            activity.runIfActivityActive {
                openUserPage()
            }

        }

        // Click code 3; opens the gift wall with the typed avatar URL and nickname from square
        // info, both empty if not loaded yet.
        binding.avatarImage.setOnClickListener {
            userInfoViewModel.trackCardClick(3)
            MinePinsRouter.openGiftWall(
                userUuid,
                ChatWebpUtil.getTypedUrl(userInfoViewModel.getUserSquareInfo()?.avatar.orEmpty(), "USER_ALBUM"),
                userInfoViewModel.getUserSquareInfo()?.nickName.orEmpty()
            )
            dismissAllowingStateLoss()
        }

        binding.mIvMore.setOnClickListener {
            showPermissionPopup(it)
        }
        // Click code 1 for the tribe card; the codes 1 to 5 go to trackCardClick for tribe, CP,
        // gift wall, wealth and charm.
        binding.tribeInfoCardView.setOnClickListener {
            TribeShuTrackUtil.trackProfileEntryClick(8)
            userInfoViewModel.trackCardClick(1)
            userInfoViewModel.openTribe()
        }
    }

    private fun initObserver() {
        // "finish" uses dismiss(), not dismissAllowingStateLoss() as the tap handlers do.
        userInfoViewModel.actionLiveData.observe(viewLifecycleOwner) {
            when (it.type) {
                "show_loading" -> binding.loadingBar.visible()
                "hide_loading" -> binding.loadingBar.gone()
                "finish" -> dismiss()
            }
        }
        userInfoViewModel.getCpInfoLiveData().observe(viewLifecycleOwner) {
            initCpInfo(it)
        }

        userInfoViewModel.getFollowLiveData().observe(viewLifecycleOwner) {
            updateFollowButton(it)
        }

        userInfoViewModel.getClosePopupLiveData().observe(viewLifecycleOwner) {
            // 关闭下拉列表
            if (permissionPopup != null && permissionPopup?.isShow == true) {
                permissionPopup?.closeDropdown()
            }
        }

        // Shows the guide on the first true value only. A false value after that hides it. The
        // guideShown check keeps a false value from inflating the stub.
        userInfoViewModel.getShowFollowGuideLiveData().observe(viewLifecycleOwner) {
            if (!guideShown && it) {
                showFollowGuidePopup()
            } else if (guideShown && !it) {
                followGuideBinding.root.gone()
            }
        }
    }

    private fun inflateBinding(): ChatroomDialogUserInfoBinding {
        return ChatroomDialogUserInfoBinding.inflate(layoutInflater)
    }

    private fun inflateFollowGuide(): ChatroomWidgetGuideFollowLayoutBinding {
        // Inflates the stub inside the main binding, so binding is created first if it was not
        // yet.
        val inflatedView = binding.viewStub.inflate()
        return ChatroomWidgetGuideFollowLayoutBinding.bind(inflatedView)
    }

    private fun createViewModel(): ChatRoomUserInfoDialogViewModel {
        // Called only from the view model factory; requireActivity throws if the fragment is
        // detached.
        return ChatRoomUserInfoDialogViewModel(requireActivity().application, userUuid, infoBean, source, roomViewModel, micManageViewModel)
    }

    private fun createResourceProxy(): ResourceProxy {
        return ResourceProxy()
    }

    private fun isSelfUser(): Boolean {
        // Compares with the logged-in account uuid, so an empty userUuid counts as self only if
        // that uuid is empty too.
        return userUuid == AccountHelper.getUuid()
    }

    private fun readUserUuid(): String {
        return arguments?.getString(USER_UUID_KEY) ?: ""
    }

    private fun readSource(): Int {
        return arguments?.getInt(SOURCE_KEY) ?: 1
    }

    private fun readInfoBean(): ChatRoomUserInfoBean? {
        val bundle = arguments ?: return null
        return ParcelableCompatUtils.getParcelable(bundle, INFO_BEAN_KEY, ChatRoomUserInfoBean::class.java)
    }

    /**
     * A null value is ignored, so the CP card keeps whatever it showed last.
     */
    private fun initCpInfo(cpInfoBean: ChatRoomUserCardCpInfoBean?) {
        if (cpInfoBean == null) {
            return
        }
        binding.cpInfoView.setData(cpInfoBean)

    }

    /**
     * A non-zero effect id plays an animated effect, for example id 12 plays "12". A null or 0 id
     * shows the static dress icon instead. Null dress info changes nothing.
     */
    private fun bindDress(dressingInfo: ChatRoomDressBean?) {
        if (dressingInfo == null) {
            return
        }
        if ((dressingInfo.dressEffectsId ?: 0L) != 0L) {
            playDressEffect("${dressingInfo.dressEffectsId}")
        } else {
            binding.ivDress.isVisible = true
            binding.ivDress.bindImage(
                ChatWebpUtil.getHostUrl(dressingInfo.dressIcon.orEmpty(), ChatHostHelper.commonPublicUrl2),
                placeHolderPicResId = hb.xstyle.R.color.placeholder_bg
            )
        }
    }

    private fun bindTitleDress(userDressingInfo: UserSquareInfoBean.UserDressingInfo?) {
        // The title view is made visible only for a non-blank icon; otherwise its layout
        // visibility stays.
        if (userDressingInfo != null && !userDressingInfo.dressIcon.isNullOrBlank()) {
            binding.titleView.visible()
            binding.titleView.updateTitle(
                userDressingInfo.dressIcon.orEmpty(),
                userDressingInfo.supportDiy(),
                userDressingInfo.diyText.orEmpty(),
                userDressingInfo.diyBgImg.orEmpty(),
                userDressingInfo.dressEffectsId?.toString(),
                userDressingInfo.dressContent
            )
        }
    }

    private fun bindUserInfo() {
        val userShow = infoBean ?: return
        // Positional destructuring takes components 2, 3, 4, 5, 7 and 8 of the bean, so reordering
        // the bean's constructor properties silently rebinds these names.
        val (_, userInfo, charmInfo, tribeInfo, dressInfo, _, partyInfo, relationInfo) = userShow
        if (userInfo == null) return
        relationSwitchOpen = relationInfo?.switchIsOpen ?: false
        binding.relationView.isVisible = relationSwitchOpen
        binding.nickNameView.text = userInfo.nickName.orEmpty()
        // Role type falls back to 3 when party info is missing.
        binding.roleView.setRoleType(partyInfo?.roleType ?: 3)
        //阿语环境下ID为数字，调整拼接顺序并强制从左到右显示
        if (LayoutDirectionUtil.isRtl()) {
            val userIdStr = userInfo.userId.toSafeString() + ":ID"
            binding.nickNameSubView.text = userIdStr
            binding.nickNameSubView.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
            binding.nickNameSubView.textDirection = View.TEXT_DIRECTION_LTR
        } else {
            val userIdStr = "ID:" + userInfo.userId.toSafeString()
            binding.nickNameSubView.text = userIdStr
        }


        // Runs after the plain ID text, so a beautiful number overwrites it; for example, number
        // 888 shows "ID:888", or "888:ID" in RTL, in white with its icon.
        val userBeautifulNumber = userInfo.userBeautifulNumber
        if (userBeautifulNumber !=null){
            if (LayoutDirectionUtil.isRtl()) {
                val userIdStr = "${userInfo.userBeautifulNumber?.number.orEmpty()}"+":ID"
                binding.nickNameSubView.text = userIdStr
                binding.nickNameSubView.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
                binding.nickNameSubView.textDirection = View.TEXT_DIRECTION_LTR
            } else {
                val userIdStr = "ID:" + userInfo.userBeautifulNumber?.number.orEmpty()
                binding.nickNameSubView.text = userIdStr
            }
            binding.nickNameSubView.setTextColor(Color.WHITE)

            binding.ivBrightId.visible()
            binding.ivBrightId.loadUrl(
                ChatWebpUtil.getHostImageUrl(userInfo.userBeautifulNumber?.icon.orEmpty(), ChatHostHelper.commonPublicUrl2)
            )

            // The bright effect follows isEffect, false when absent; noble colours below may turn
            // the nickname bright again.
            binding.nickNameView.bright(userInfo.userBeautifulNumber?.isEffect?:false)
            binding.nickNameSubView.bright(userInfo.userBeautifulNumber?.isEffect?:false)
        }

        //贵族信息
        if (userInfo.userNobleInfo != null) {
            // Noble gradient colours apply only when both colour strings are non-empty.
            if (StringUtils.isNotEmpty(userInfo.userNobleInfo?.netc1.orEmpty()) &&
                StringUtils.isNotEmpty(userInfo.userNobleInfo?.netc2.orEmpty())) {
                binding.nickNameView.bright(true)
                binding.nickNameView.setNobleColors(
                    userInfo.userNobleInfo?.netc1 ?: "",
                    userInfo.userNobleInfo?.netc2 ?: "",
                )
            }
        }

        binding.flagView.apply {
            setNeedShowBg(false)
            countryUrl(userInfo.nationalFlagUrl.orEmpty(), userInfo.countryName, true)
            setBgColor(ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.text_color_primary))
        }

        // Must run after countryUrl, because it copies the visibility the flag view ends up with.
        binding.lineView.visibility = if (binding.flagView.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        binding.avatarView.setAvatar(ChatWebpUtil.getTypedUrl(userInfo.avatar.orEmpty(), "USER_ALBUM"))
        binding.avatarView.setAvatarFrameEffect(
            ChatWebpUtil.getTypedUrl(userInfo.userDressingInfo?.dressIcon.orEmpty(), "COMMON_PUBLIC"),
            userInfo.userDressingInfo?.dressEffectsId.toString()
        )
        if (userInfo.userDressingInfo?.supportDiy() == true)
            binding.avatarView.setDiyContent(userInfo.userDressingInfo?.diyTextStr.orEmpty())
        else
            binding.avatarView.setDiyContent("")

        //解决用户信息资料卡头像没有框系列处理为空的头像闪烁
        if (StringUtils.isEmpty(userInfo.userDressingInfo?.dressIcon)) {
            // Draws a plain 2f border only when there is no frame icon and no local file for the
            // effect id.
            if (!hasDressResource(userInfo.userDressingInfo?.dressEffectsId.toString())) {
                binding.avatarView.loadAvatarImage(getResColor(hb.xstyle.R.color.avatar_border, context), 2f)
            }
        }

        // Gender code "2" is used for female and "1" otherwise; a missing age shows as 0.
        if (AccountHelper.isFemale(userInfo.gender)) {
            binding.genderView.applyGenderStyle("2", userInfo.age ?: 0, true)
        } else {
            binding.genderView.applyGenderStyle("1", userInfo.age ?: 0, true)
        }

        binding.talentStarView.setData(tribeInfo?.talentStar)
        binding.talentStarView.setClick(2)

        // status
        binding.vipTagView.isVisible = (userInfo.memberLevelId ?: 0) > 0

        // level
        binding.wealthLevelView.bindMainIcon(userInfo.wealthLevel ?: 0)
        binding.charmLevelView.setCharmLevel(charmInfo?.charmLevel)

        bindTitleDress(userInfo.titleDressingInfo)


        //勋章展示
        val medalList = userInfo.medalAchievementList
        binding.medalView.isVisible = !medalList.isNullOrEmpty()
        if (!medalList.isNullOrEmpty()) {
            binding.medalView.setMedalList(medalList, ScreenUtils.getScreenWidth())
        }
        //礼物私有展示
        if (userInfo.giftWallInfo != null) {
            "${userInfo.giftWallInfo?.upLightNumber ?: 0}/${userInfo.giftWallInfo?.totalNumber ?: 0}"
                .apply { binding.signatureText.text = this }
            // A gift wall with 3 of 10 lit shows "3/10" in bold primary colour; with 0 lit, "0/10"
            // keeps the layout style.
            if ((userInfo.giftWallInfo?.upLightNumber ?: 0) > 0) {
                binding.signatureText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                binding.signatureText.setTextColor(getResColor(hb.xstyle.R.color.text_color_primary, context))
            }
            binding.mIvGift.bindImage(
                ChatWebpUtil.getTypedImageUrl(userInfo.giftWallInfo?.giftPicUrl.orEmpty(), "COMMON_PUBLIC"),
                placeHolderPicDrawable = getResDrawable(com.pridatra.common.api.R.drawable.ic_gift_wall_default, context)
            )
        }

        //部落
        if (tribeInfo?.tribeSwitch == true) {
            binding.tribeInfoCardView.setData(tribeInfo, isSelf)
        } else {
            binding.tribeInfoCardView.gone()
        }

        bindDress(dressInfo)

        // A missing isFollow is drawn as not followed until the follow LiveData says otherwise.
        updateFollowButton(userInfo.isFollow ?: false)

        binding.relationView.setData(isSelf, userInfo, relationInfo)
    }

    private fun updateFollowButton(isFollow: Boolean) {
        // isSelected stores the state that the follow click handler later passes to changeFollow,
        // so text, icon and selection must change together.
        if (!isFollow) {
            binding.followText.run {
                isSelected = false
                setText(R.string.follow)
                setStartDrawable(com.pridatra.common.api.R.drawable.ic_follow)
                setTextColor(getResColor(hb.xstyle.R.color.text_color_primary, this@ChatRoomUserInfoDialog.context))
            }
        } else {
            binding.followText.run {
                isSelected = true
                setStartDrawable(com.pridatra.common.api.R.drawable.ic_followed)
                setText(R.string.followed)
                setTextColor(getResColor(com.pridatra.resource.R.color.text_color_followed, this@ChatRoomUserInfoDialog.context))
            }
        }
    }

    /**
     * guideShown is set first so a repeated true value cannot run this twice. The three guide
     * images are passed to mirrorView for layout direction. A tap on the guide follows with source
     * 5 and hides it. The guide slides up from 8dp while fading in over 200 ms.
     */
    private fun showFollowGuidePopup() {
        guideShown = true
        LayoutDirectionUtil.mirrorView(followGuideBinding.mIvPopup)
        LayoutDirectionUtil.mirrorView(followGuideBinding.mIvGuideArrow)
        LayoutDirectionUtil.mirrorView(followGuideBinding.mIvFollowIcon)
        ChatRoomShuTrackUtils.trackFollowGuideExposure(userUuid)
        followGuideBinding.root.setOnClickListener {
            userInfoViewModel.changeFollow(false)
            ThinkingDataGlobalValue.setFollowSource(5)
            ChatRoomShuTrackUtils.trackRoomFollow(userUuid)
            followGuideBinding.root.gone()
        }

        val animatorY = ObjectAnimator.ofFloat(followGuideBinding.root, "translationY", dpToPx(8, context).toFloat(), 0f)
        val animatorAlpha = ObjectAnimator.ofFloat(followGuideBinding.root, "alpha", 0f, 1f)
        animatorSet = AnimatorSet()
        animatorSet?.playTogether(animatorY, animatorAlpha)
        animatorSet?.duration = 200
        animatorSet?.start()
    }

    // 头像框特效资源是否已下载到本地
    private fun hasDressResource(dressId: String): Boolean {
        // An empty id or "0" means no effect. Any other id needs a dress cache entry and a file in
        // the Lottie directory to count as present.
        if (StringUtils.isEmpty(dressId) || TextUtils.equals("0", dressId)) {
            return false
        }
        val dressBean = ResourcePathConstant.getDressCache()[dressId] ?: return false
        return ResourceDownload.getDressLocalFile(dressBean, ResourcePathConstant.getLottieDir().absolutePath) != null
    }

    private fun playDressEffect(dressId: String) {
        // Without a cache entry for the id, no effect plays, and the static icon branch in
        // bindDress was already skipped.
        val dressDBBean = resourceProxy.getResourceCache()[dressId]

        if (dressDBBean != null) {
            binding.multiTypeView.run {
                reset()
                setLooper(true)
                playEffect(dressId, dressDBBean.effectType)
            }
        }
    }

    private fun openUserPage() {
        // Uses the uuid from loaded square info, not userUuid, and does nothing before it loads or
        // when the activity is no longer active.
        val userInfoBean = userInfoViewModel.getUserSquareInfo() ?: return
        if (!activity.isActivityActive() || userInfoBean.uuid.isNullOrEmpty()) return
        ChatXWeb.openActivity(activity, UrlH5.getUserLevelUrl(userInfoBean.uuid ?: "", false), "", true)
    }

    private fun openUserWebPage() {
        // Square info only has to be loaded; the URL is built from userUuid.
        userInfoViewModel.getUserSquareInfo() ?: return
        activity.runIfActivityActive {
            ChatXWeb.openActivity(it, UrlH5.getUserLevelUrl(userUuid, true), "", true)
        }
    }

    private fun showPermissionPopup(anchorView: View) {
        // Builds a fresh popup on each tap, sharing the dialog and game view models and the child
        // fragment manager.
        if (context != null) {
            if (permissionPopup != null) {
                permissionPopup = null
            }
            permissionPopup = ChatRoomUserInfoCardPermissionPopup(requireContext(), userInfoViewModel, gameViewModel, childFragmentManager)
            permissionPopup?.showAtView(anchorView)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is taken from the attaching context, so only a host activity that
        // implements OnAtUserListener receives mentions.
        if (context is OnAtUserListener) {
            atUserListener = context
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Mirrors the observer added in onSetupConfig. The frame and effect listener are released
        // with the view, and a showing dropdown is dismissed.
        viewLifecycleOwner.lifecycle.removeObserver(userInfoViewModel)
        binding.avatarView.clearAvatarFrame()
        binding.multiTypeView.setPlayListener(null)
        if (permissionPopup != null && permissionPopup?.isShow == true) {
            permissionPopup?.dismiss()
            permissionPopup = null
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the card reloads it; game-room cards rely only on
        // the bean from the arguments.
        if (source == CardSourceType.CHAT_ROOM) {
            userInfoViewModel.loadCardInfo()
        }
    }
}
