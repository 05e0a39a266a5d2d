/*
 * Shows a tribe's home page: a collapsing header with cover, level, members, notice and talent
 * info, a floating action bar, and a tab pager whose tabs depend on membership. Data comes in
 * through the view model's LiveData. The home info observer feeds bindTribeDetails, which fills
 * the header and member strip and either rebuilds or refreshes the pager. Separate observers
 * handle the keep-level bar, the apply red dot and join error codes. onResume fetches on every
 * resume, and event bus events reload the data, close the page or update the red dot; click
 * handlers read the latest home info, so several do nothing until the first load arrives.
 */
package com.pridatra.tribe.ui.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.dialog.SheetDialog
import com.hb.lib.base.dialog.TipDialogConfig
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.dpToPxFloat
import com.hb.lib.base.extension.dpToPxInt
import com.hb.lib.base.extension.formatRes
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.toColor
import com.hb.lib.base.extension.toColorInt
import com.hb.lib.base.extension.toDrawable
import com.hb.lib.base.extension.toIntOrDefault
import com.hb.lib.base.extension.toResString
import com.hb.lib.base.extension.toText
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.widget.AppBarStateChangeListener
import com.hb.lib.widget.item_decoration.HorizontalSpaceItemDecoration
import com.hb.lib.widget.magic.TimoCommonNavigator
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.router.ChatRoomFlashService
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.message.api.event.TribeApplyChangeEvent
import com.pridatra.message.api.event.TribeLeaveEvent
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.tribe.api.event.TribeDismissEvent
import com.pridatra.tribe.api.event.TribeHomeRefreshEvent
import com.pridatra.tribe.api.helper.TribeDialogHelper
import com.pridatra.tribe.api.router.TribePinsRouter
import com.pridatra.tribe.api.track.TribeShuTrackUtil
import com.pridatra.tribe.bean.TribeHomeInfoBean
import com.pridatra.tribe.bean.TribeMemberInfo
import com.pridatra.tribe.bean.TribeStrengthKeepBean
import com.pridatra.tribe.databinding.TribeActivityHomeLayoutBinding
import com.pridatra.tribe.databinding.TribeHomeKeepLevelLayoutBinding
import com.pridatra.tribe.databinding.TribeItemHomeMemberOpetateBinding
import com.pridatra.tribe.event.TribeTaskListRefreshEvent
import com.pridatra.tribe.event.TribeWeeklyTaskRefreshEvent
import com.pridatra.tribe.router.MessageTribeProtocolService
import com.pridatra.tribe.ui.home.dialog.TribeHomeKeepLevelDescDialog
import com.pridatra.tribe.ui.home.holder.TribeHomeMemberViewHolder
import com.pridatra.tribe.ui.home.vm.TribeHomeViewModel
import com.pridatra.tribe.ui.member.activity.TribeAllMembersActivity
import com.pridatra.tribe.ui.setting.TribeNoticePreviewActivity
import com.pridatra.tribe.ui.setting.TribeSettingActivity
import com.pridatra.tribe.ui.setting.TribeSettingEditNoticeActivity
import com.pridatra.tribe.view.TribeHomeFloatBehavior
import com.protocol.core.ProtocolFactory

import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.drawable.shape.extend.applyShape
import hb.kotlin_extension.gone
import hb.kotlin_extension.setDrawableStart
import hb.kotlin_extension.setDrawableTop
import hb.kotlin_extension.unsafeLazy
import hb.kotlin_extension.visible
import hb.utils.BarUtils
import hb.utils.StringUtils
import hb.xadapter.XBaseAdapter
import hb.xrequest.safeLaunch
import hb.xstatic.core.view.XToolbarLayout
import hb.xstatic.tools.XEventBus

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * Builds every view-related dependency lazily from the intent and the bound layout. The mutable
 * fields below carry first-load, float-bar debounce, tab setup and keep-level stub state across
 * refreshes.
 */
class TribeHomeActivity : ChatMVVMActivity<TribeHomeViewModel>() {

    /**
     * Binds to the activity's existing contentView instead of inflating, so the first access has
     * to come after the layout from getLayoutId is in place; initViews is the first user.
     */
    private val binding by lazy { inflateBinding(this) }
    /**
     * One footer binding serves the whole activity: createFooterView reconfigures and returns this
     * same root each time, which is why the old footer is removed from the adapter before another
     * is added.
     */
    private val footerBinding by lazy { createMemberOperateBinding(this) }
    private val statusBarHeight by lazy { computeStatusBarHeight() }
    /**
     * Renames the generated getter so it does not clash with the private getCollapseOffset()
     * function, which would otherwise have the same JVM signature.
     */
    @get:JvmName("collapseOffsetValue")
    private val collapseOffset by lazy { getCollapseOffset() }
    /**
     * Read once from the intent and 0 when the TRIBE_ID extra is missing; every request, route and
     * tracking call below uses this value.
     */
    private val tribeId by lazy { readTribeId(this) }
    /**
     * -1 means no tab was requested; otherwise it is a tab id (0, 1 or 2) that setupTabs maps to a
     * pager index.
     */
    private val initialTab by lazy { readInitialTab(this) }
    /**
     * Passed with join requests; an empty string when the intent carries no inviteUuid.
     */
    private val inviteUuid by lazy { readInviteUuid(this) }
    private val dialogHelper by lazy { createDialogHelper(this) }
    private val flashService: ChatRoomFlashService by unsafeLazy {
        createFlashService()
    }
    /**
     * Backing list for the horizontal member strip; bindTribeDetails clears and refills it on each
     * home info update, then hands it to the adapter.
     */
    private val memberList: MutableList<TribeMemberInfo> by lazy { createMemberList() }
    private val memberAdapter: XBaseAdapter by lazy { createMemberAdapter(this) }
    private val tribeProtocolService by lazy { createTribeProtocolService() }
    /**
     * The footer currently attached to memberAdapter, kept so it can be removed before the next
     * bind decides on a footer.
     */
    private var memberFooterView: View? = null

    private val keepLevelBinding by lazy { inflateKeepLevelBinding(this) }
    /**
     * Set by the stub's inflate listener, so it turns true only once keepLevelBinding has been
     * accessed. It is checked before hiding so a null or zero keep result never inflates the stub
     * just to hide it.
     */
    private var keepLevelInflated = false

    /**
     * True only for the first fetch after creation; onResume clears it after calling
     * loadTribeData.
     */
    private var firstLoad = true
    /**
     * Time of the last accepted showFloatLayout call, used for its 400 ms debounce.
     */
    private var lastFloatClickTime = 0L
    /**
     * Pending delayed re-show of the float layout; replaced on each accepted showFloatLayout call
     * and cancelled in onDestroy.
     */
    private var floatJob: Job? = null
    /**
     * Together with lastIsMember, lets setupViewPager skip rebuilding the pager when membership
     * has not changed between refreshes.
     */
    private var tabsInitialized = false
    private var lastIsMember = false

    override fun initViews() {
        super.initViews()
        // With a transparent status bar the content draws under it, so the toolbar height and
        // avatar top margin below add statusBarHeight to their dp values. For example, at density
        // 3 with a 72 px status bar, the toolbar becomes 162 + 72 = 234 px.
        XToolbarLayout.setTransparentStatusBar(window, true)

        // Arrow and direction-bearing images are mirrored when the layout is right-to-left.
        val layoutDirectionUtil = LayoutDirectionUtil
        layoutDirectionUtil.mirrorIfRtl(binding.layoutHeader.mIvLevelBg)
        layoutDirectionUtil.mirrorIfRtl(binding.layoutHeader.mIvIntroductionArrow)
        layoutDirectionUtil.mirrorIfRtl(binding.layoutHeader.mIvNoticeArrow1)
        layoutDirectionUtil.mirrorIfRtl(binding.layoutHeader.mIvNotice)
        layoutDirectionUtil.mirrorIfRtl(binding.layoutHeader.mIvTalentArrow)


        binding.mToolBar.layoutParams = binding.mToolBar.layoutParams.apply {
            height = 54.dpToPx(getContext()) + statusBarHeight
        }
        binding.layoutHeader.mIvAvatar.layoutParams =
            (binding.layoutHeader.mIvAvatar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = 72.dpToPx(getContext()) + statusBarHeight
            }

        // Wires the back button, the collapse-driven fades and the float behavior's hide callback.
        initAppBar()

        binding.mIvMore.setOnClickListener(::onMoreClick)
        binding.mIvInvite.setOnClickListener(::onInviteClick)
        binding.mTvDataCenter.setOnClickListener(::onDataCenterClick)
        binding.layoutHeader.mTvTalentCenter.setOnClickListener(::onTalentCenterClick)
        binding.layoutHeader.mIvLevelBg.setOnClickListener(::onLevelDescClick)
        binding.layoutHeader.mTvMember.setOnClickListener(::onMemberListClick)
        binding.mIvChatRoom.setOnClickListener(::onChatRoomClick)
        binding.mTvChat.setOnClickListener(::onChatClick)
        binding.layoutHeader.mTvIntroduction.setOnClickListener(::onIntroClick)
        binding.layoutHeader.mNoticeLayout.setOnClickListener(::onNoticeClick)

        // Each home info emission runs bindTribeDetails through bindTribeInfo; the remaining
        // observers handle the keep-level bar, the apply red dot and join error codes
        // independently.
        getViewModel().getHomeInfo().observe(this, ::bindTribeInfo)

        getViewModel().getStrengthKeepData().observe(this, ::onStrengthKeepChanged)

        getViewModel().getHasNewApplyData().observe(this, ::onRedPointChanged)

        getViewModel().getJoinErrorData().observe(this, ::onTipActionChanged)

        binding.layoutHeader.mTvId.setOnClickListener(::onTribeIdClick)


        binding.layoutHeader.mRvMember.let {
            it.adapter = memberAdapter
            it.addItemDecoration(
                HorizontalSpaceItemDecoration.Builder(this)
                    .ignoreEdge()
                    .space(10.dpToPx(this))
                    .build()
            )
        }
        // Every holder the adapter creates passes through bindMemberHolder, which gives member
        // holders their membership check and click callbacks.
        memberAdapter.setOnViewHolderCreated(::bindMemberHolder)

        binding.layoutHeader.mTvTalent.setOnClickListener(::onTalentClick)


        binding.layoutHeader.clLevel.let {
            // Rounded 20dp level card with a two-colour gradient; the orientation argument is 2 in
            // RTL and 6 otherwise.
            it.applyShape(
                r = 20.dpToPxFloat(),
                orientation = if (LayoutDirectionUtil.isRtl()) 2 else 6,
                gradientBgColors = intArrayOf(
                    hb.xstyle.R.color.level_gradient_start.toColor(this),
                    com.pridatra.resource.R.color.level_gradient_end.toColor(this)
                )
            )
        }

        binding.layoutHeader.tvMemberListCount.let {
            // Only the bottom-left and bottom-right corners are rounded.
            it.applyShape(
                bl = 20.dpToPxFloat(),
                br = 20.dpToPxFloat(),
                solidColor = hb.xstyle.R.color.member_count_bg.toColor(getContext())
            )
        }
        binding.layoutHeader.tvLaterDisband.setOnClickListener(::onDisbandTipClick)
    }

    private fun initAppBar() {
        binding.mIvBack.setOnClickListener(::onBackClick)

        // The anonymous listener keeps the last seen offset and status bar mode, so repeated
        // callbacks with the same offset, or with an unchanged mode, do no work.
        binding.mAppBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            var mIsAppBarExpanded: Boolean = true

            var mVerticalOffset: Int = 0

            // EXPANDED turns status bar light mode off and COLLAPSED turns it on. Any other state,
            // including null, sets the content layout's first two corner radii to 20dp and the
            // last two to 0.
            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State?) {
                when (state) {
                    AppBarStateChangeListener.State.EXPANDED ->
                        BarUtils.setStatusBarLightMode(this@TribeHomeActivity, false)
                    AppBarStateChangeListener.State.COLLAPSED ->
                        BarUtils.setStatusBarLightMode(this@TribeHomeActivity, true)
                    else -> {
                        binding.mContentLayout.setCornerRadii(
                            20.dpToPxFloat(),
                            20.dpToPxFloat(),
                            0f,
                            0f
                        )
                    }
                }
            }

            override fun onOffsetChange(appBarLayout: AppBarLayout, offset: Int) {
                // AppBarLayout reports offsets as zero or negative; abs gives the scrolled
                // distance, and a repeat of the last distance returns early.
                val verticalOffset = abs(offset)
                if (mVerticalOffset != verticalOffset) {
                    mVerticalOffset = verticalOffset
                } else {
                    return
                }

                // Once fully collapsed, the content layout's corners are squared off.
                if (verticalOffset >= binding.mAppBarLayout.totalScrollRange) {
                    binding.mContentLayout.setCornerRadii(0f, 0f, 0f, 0f)
                }

                // Any position strictly between expanded and fully collapsed counts as scrolling
                // and briefly hides the float bar through showFloatLayout.
                if (verticalOffset != 0 && verticalOffset != binding.mAppBarLayout.totalScrollRange) {
                    showFloatLayout()
                }

                // Fade progress uses a fixed 245dp rather than the app bar's totalScrollRange.
                val totalScrollRange = collapseOffset

                // percent runs from 1 at the top to 0 once 245dp have scrolled, and is clamped at
                // 0 beyond that. For example, at 122.5dp percent is 0.5, so the black toolbar
                // icons and background below are at alpha 0.5.
                val percent = max(
                    0f,
                    (totalScrollRange - verticalOffset) / totalScrollRange
                )

                binding.mToolBarBg.alpha = 1 - percent
                binding.mIvBackBlack.alpha = 1 - percent
                binding.mIvMoreBlack.alpha = 1 - percent
                binding.mIvInviteBlack.alpha = 1 - percent
                binding.mTvDataCenterBlack.alpha = 1 - percent

                // Light mode is switched only when percent crosses to or from 0: a fully faded-in
                // toolbar means light mode on, anything less means off.
                val statusBarDarkStyle = percent == 0f
                if (mIsAppBarExpanded != statusBarDarkStyle) {
                    mIsAppBarExpanded = percent == 0f
                    BarUtils.setStatusBarLightMode(this@TribeHomeActivity, mIsAppBarExpanded)
                }
            }
        })

        // The hide callback is attached only when the content layout sits in a CoordinatorLayout
        // with a TribeHomeFloatBehavior; otherwise no hide callback is registered.
        val floatLp = binding.mContentLayout.layoutParams
        if (floatLp is CoordinatorLayout.LayoutParams) {
            val behavior = floatLp.behavior
            if (behavior is TribeHomeFloatBehavior) {
                behavior.setOnFloatHideListener(::onFloatDismissed)
            }
        }
    }

    /**
     * Enables event bus delivery to the onEventMainThread handlers at the end of the class.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Any {
        return com.pridatra.tribe.R.layout.tribe_activity_home_layout
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private fun bindTribeDetails(bean: TribeHomeInfoBean) {
        // A null role is treated as -1, which is the only value counted as non-member here.
        val memberRole = bean.memberRole ?: -1
        val isMember = memberRole != -1

        // Only members register the tribe message helper, and it is called on every bind while the
        // user is a member.
        if (isMember) {
            tribeProtocolService.registerTribeMsgHelper(tribeId)
        }

        // Rebuilds the tabs on a membership change, or otherwise just asks the member task tabs to
        // refresh.
        setupViewPager(isMember)

        // The invite and data center buttons, in both their white and black variants, show only
        // for members, while the more button always shows.
        binding.mIvInvite.setVisibleAsGone(isMember)
        binding.mIvInviteBlack.setVisibleAsGone(isMember)
        binding.mTvDataCenter.setVisibleAsGone(isMember)
        binding.mTvDataCenterBlack.setVisibleAsGone(isMember)
        binding.mIvMore.setVisibleAsGone(true)
        binding.mIvMoreBlack.setVisibleAsGone(true)

        // The red dot reads the current LiveData value here because onRedPointChanged ignores
        // updates while the more button is not yet visible.
        binding.redPoint.setVisibleAsGone(getViewModel().getHasNewApplyData().value ?: false)

        if (isMember) {
            binding.mTvChat.setText(hb.hwsj.module_str.R.string.tribe_enter_chat)
            binding.mTvChat.setDrawableTop(com.pridatra.tribe.R.drawable.tribe_ic_chat)
        } else {
            binding.mTvChat.setText(hb.hwsj.module_str.R.string.tribe_apply_join)
            binding.mTvChat.setDrawableTop(com.pridatra.tribe.R.drawable.tribe_ic_join)
        }

        // The cover background prefers a non-blank backgroundUrl and otherwise falls back to
        // showCoverUrl, drawn blurred with radius 5; a blank backgroundUrl with a cover of a.png
        // loads a blurred a.png.
        binding.layoutHeader.mIvCoverBg.loadImage(
            ChatWebpUtil.getWebpUrl(
                bean.tribeInfo?.backgroundUrl.takeIf { !it.isNullOrBlank() }
                    ?: bean.tribeInfo?.showCoverUrl.orEmpty(),
                "COMMON_PUBLIC"
            ),
            centerCrop = true,
            blur = true,
            blurRadius = 5
        )
        binding.layoutHeader.mIvAvatar.loadImage(
            ChatWebpUtil.getWebpUrl(
                bean.tribeInfo?.showCoverUrl.orEmpty(),
                "COMMON_PUBLIC"
            ),
            placeholder = hb.xstyle.R.color.avatar_placeholder,
            centerCrop = true
        )

        binding.layoutHeader.mTvName.text = bean.tribeInfo?.name
        // reset before setTaillight clears whatever the previous bind displayed.
        binding.layoutHeader.mTaillightView.reset()
        binding.layoutHeader.mTaillightView.setTaillight(bean.tribeTaillightInfo, 1000, false)

        // The flag view is made visible only when both country and countryPic are non-blank.
        if (!bean.tribeInfo?.country.isNullOrBlank() && !bean.tribeInfo?.countryPic.isNullOrBlank()) {
            binding.layoutHeader.mFlagView.visible()
            binding.layoutHeader.mFlagView.setFlagSize(12f)
            binding.layoutHeader.mFlagView.asCircle()
                .setFlag(bean.tribeInfo?.countryPic, bean.tribeInfo?.country)
            binding.layoutHeader.mFlagView.applyShape(
                r = 100.dpToPxFloat(),
                solidColor = hb.xstyle.R.color.flag_bg.toColorInt()
            )
        }

        // Gender value "1" shows the male icon, "2" the female icon, and anything else hides the
        // label. The ratio is printed with a percent sign, so ratio 60 gives 60% and a null ratio
        // gives 0%.
        when (bean.memberGenderRate?.value) {
            "1" -> {
                binding.layoutHeader.mTvGender.visible()
                binding.layoutHeader.mTvGender.setDrawableStart(com.pridatra.common.api.R.drawable.ic_gender_male)
                binding.layoutHeader.mTvGender.text =
                    String.format("%s%%", (bean.memberGenderRate?.ratio ?: 0).toString())
            }

            "2" -> {
                binding.layoutHeader.mTvGender.visible()
                binding.layoutHeader.mTvGender.setDrawableStart(com.pridatra.common.api.R.drawable.ic_gender_female)
                binding.layoutHeader.mTvGender.text =
                    String.format("%s%%", (bean.memberGenderRate?.ratio ?: 0).toString())
            }

            else -> {
                binding.layoutHeader.mTvGender.gone()
            }
        }

        binding.layoutHeader.mTvId.visible()
        binding.layoutHeader.mTvId.text = String.format("ID:%s", bean.tribeInfo?.familyId)

        binding.layoutHeader.mTvMember.visible()
        // Members get 14dp end padding to leave room for the arrow, which is shown and mirrored
        // for RTL. Non-members get 6dp and no arrow, matching onMemberListClick, which opens the
        // list only for members.
        if (getViewModel().isMember) {
            binding.layoutHeader.mTvMember.setPaddingRelative(
                6.dpToPxInt(),
                0,
                14.dpToPxInt(),
                0
            )
            binding.layoutHeader.mIvMemberArrow.visible()
            LayoutDirectionUtil.mirrorIfRtl(binding.layoutHeader.mIvMemberArrow)
        } else {
            binding.layoutHeader.mTvMember.setPaddingRelative(
                6.dpToPxInt(),
                0,
                6.dpToPxInt(),
                0
            )
            binding.layoutHeader.mIvMemberArrow.gone()
        }
        // Shown as current/max, for example 12/50, with 0 for missing numbers.
        binding.layoutHeader.mTvMember.text = String.format(
            "%s/%s",
            (bean.tribeInfo?.memberNumber ?: 0).toString(),
            (bean.tribeInfo?.memberNumberMax ?: 0).toString()
        )

        // The intro is hidden along with its arrow when empty; otherwise it is trimmed and
        // flattened to one line by turning newlines into spaces.
        binding.layoutHeader.mTvIntroduction.isGone = bean.tribeInfo?.intro.isNullOrEmpty()
        binding.layoutHeader.mIvIntroductionArrow.isGone = bean.tribeInfo?.intro.isNullOrEmpty()
        binding.layoutHeader.mTvIntroduction.text = (bean.tribeInfo?.intro ?: "").trim().replace("\n", " ")

        // Missing or blank point strings display as 0.
        binding.layoutHeader.mTvLevelName.text = "${bean.tribeLevelInfo?.levelName} "
        binding.layoutHeader.mTvCurrentPoints.text = bean.tribeLevelInfo?.currentPoints.firstNonBlank("0")
        binding.layoutHeader.mTvTargetPoints.text =
            String.format("/%s", bean.tribeLevelInfo?.targetPoints.firstNonBlank("0"))

        // The bar is updated only when the parsed target is positive, so the division below never
        // has a zero denominator. For example, 5 of 400 gives 0.0125, under 0.02, so the small
        // drawable is used with max 400 and progress 5.
        val netIntegral = bean.tribeLevelInfo?.currentPoints.toIntOrDefault()
        val targetIntegral = bean.tribeLevelInfo?.targetPoints.toIntOrDefault()
        if (targetIntegral > 0) {
            //根据目标值和当前值，设置进度
            if ((netIntegral / targetIntegral.toFloat()) < 0.02f) {
                binding.layoutHeader.mLevelProgress.progressDrawable =
                    com.pridatra.tribe.R.drawable.tribe_progress_small.toDrawable()
            } else {
                binding.layoutHeader.mLevelProgress.progressDrawable =
                    com.pridatra.tribe.R.drawable.tribe_progress_normal.toDrawable()
            }

            binding.layoutHeader.mLevelProgress.max = targetIntegral
            binding.layoutHeader.mLevelProgress.progress = netIntegral
        }

        binding.layoutHeader.mIvLevelIcon.loadImage(
            ChatWebpUtil.getWebpUrl(
                bean.tribeLevelInfo?.levelPic.orEmpty(),
                "COMMON_PUBLIC"
            ),
            centerCrop = true
        )

        // Members whose tribe talent is still locked see the unlock tip group with the required
        // level name; everyone else has it hidden.
        if (bean.isUnLockTalent != true && isMember) {
            binding.layoutHeader.groupTalent.visible()
            binding.layoutHeader.mTvTalentLockTip.text =
                hb.hwsj.module_str.R.string.tribe_talent_unlock_tip.formatRes(
                    bean.unLockTalentMinLevelSegmentName ?: ""
                )
        } else {
            binding.layoutHeader.groupTalent.gone()
        }
        binding.layoutHeader.tvMemberListCount.text =
            hb.hwsj.module_str.R.string.tribe_member_count_format.formatRes(
                bean.tribeInfo?.memberNumber,
                bean.tribeInfo?.memberNumberMax
            )

        // A null member list leaves the strip as it was. A non-null one replaces it, capped at 30
        // entries for members and 10 for others.
        bean.memberList?.let { members ->
            memberList.clear()
            memberList.addAll(
                if (getViewModel().isMember) {
                    members.asSequence().take(30).toList()
                } else {
                    members.asSequence().take(10).toList()
                }
            )
            // The footer is a single shared root, so it must be detached before a footer may be
            // added again below.
            memberFooterView?.let { memberAdapter.removeFooterView(it) }
            // A member list that filled all 30 slots gets the "all members" footer (tag 1).
            // A non-member list of exactly 10 gets the join footer (tag 2), and other lists get
            // no footer.
            if (getViewModel().isMember && memberList.size == 30) {
                memberFooterView = createFooterView(1)
                memberAdapter.addFooterView(memberFooterView!!)
            } else if (!getViewModel().isMember && memberList.size == 10) {
                memberFooterView = createFooterView(2)
                memberAdapter.addFooterView(memberFooterView!!)
            }
            // A full refresh follows setItems because both the items and the footer may have
            // changed.
            memberAdapter.setItems(memberList)
            memberAdapter.notifyDataSetChanged()
        }

        // The float layout is made visible on every bind.
        binding.mFloatLayout.visible()
        // Tribe id and membership are set on every bind; ranking data is set only when topRank is
        // present, otherwise the previous data stays.
        binding.layoutHeader.mRankTopView.tribeUuid = tribeId
        binding.layoutHeader.mRankTopView.tribeMember = getViewModel().isMember
        bean.topRank?.let { binding.layoutHeader.mRankTopView.setData(it) }


        // The notice is flattened like the intro, and its text is reassigned only when it differs
        // from what is already shown.
        val notice = bean.tribeInfo?.notice?.trim()?.replace("\n", " ")
        if (notice.isNullOrBlank()) {
            binding.layoutHeader.mNoticeLayout.gone()
        } else {
            binding.layoutHeader.mNoticeLayout.visible()
            if (notice != binding.layoutHeader.mTvNotice.text) {
                binding.layoutHeader.mTvNotice.text = notice
            }
        }

        // The talent count and its arrow show only when talent is unlocked and the role is at
        // least 0. Because groupTalent above requires talent not to be unlocked, the two are never
        // shown at the same time.
        val canShowTalent = bean.isUnLockTalent == true && memberRole >= 0
        binding.layoutHeader.mTvTalent.setVisibleAsGone(canShowTalent)
        binding.layoutHeader.mTvTalent.text = (bean.talentCount ?: 0).toString()
        binding.layoutHeader.mIvTalentArrow.setVisibleAsGone(canShowTalent)

        // Only the first medal with medalType 0 is shown, and null is passed when none matches.
        binding.layoutHeader.mMedalView.setData(
            bean.tribeMedal?.firstOrNull { it.medalType == 0 }
        )
        // The disband hint follows isTribeDisbandCoolingState; tapping it runs onDisbandTipClick.
        binding.layoutHeader.tvLaterDisband.setVisibleAsGone(bean.isTribeDisbandCoolingState)
    }

    /**
     * Tag 1 sets the all-members icon, title and click, and tag 2 sets the join icon, title and
     * click. Any other tag returns the shared root as it was last configured.
     */
    private fun createFooterView(tag: Int): View {
        return footerBinding.run {
            when (tag) {
                1 -> {
                    ivIcon.setImageResource(com.pridatra.common.api.R.drawable.ic_member_more)
                    tvTitle.text =
                        hb.hwsj.module_str.R.string.tribe_all_members.toResString(this@TribeHomeActivity)
                    root.setOnClickListener(::onViewAllMembersClick)
                }

                2 -> {
                    ivIcon.setImageResource(com.pridatra.common.api.R.drawable.ic_member_join)
                    tvTitle.text =
                        hb.hwsj.module_str.R.string.tribe_join.toResString(this@TribeHomeActivity)
                    root.setOnClickListener(::onApplyJoinClick)
                }

                else -> {}
            }

            root
        }
    }

    /**
     * Maps a boolean to VISIBLE or GONE, never INVISIBLE.
     */
    private fun View.setVisibleAsGone(isVisible: Boolean) {
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Returns the receiver unless it is null or blank, so " " gives the default.
     */
    private fun String?.firstNonBlank(defaultValue: String): String {
        if (!this.isNullOrBlank()) return this
        return defaultValue
    }

    private fun openFamilyMine() {
        MinePinsRouter.openFamilyReport(tribeId.toString())
    }

    /**
     * The sheet shown to non-members, with a single report action.
     */
    private fun showMoreDialog() {
        SheetDialog.Builder(this)
            .addTextAction(hb.hwsj.module_str.R.string.tribe_report.toResString(this)) { openFamilyMine() }
            .create()
            .show()
    }

    /**
     * Cancels any pending re-show, then shows the float layout 500 ms later in lifecycleScope.
     */
    private fun showFloatDelayed() {
        floatJob?.cancel()
        floatJob = null
        floatJob = lifecycleScope.safeLaunch({
            delay(500L)
            binding.mFloatLayout.visible()
        })
    }

    /**
     * Calls less than 400 ms after the last accepted one are dropped; an accepted call hides the
     * bar and restarts the 500 ms timer. With calls at 0, 300 and 450 ms: 0 hides and schedules
     * 500, 300 is dropped, and 450 cancels and reschedules for 950. Frequent scroll events
     * therefore keep the bar hidden until they stop.
     */
    private fun showFloatLayout() {
        val now = System.currentTimeMillis()
        if (now - lastFloatClickTime < 400) {
            return
        }
        lastFloatClickTime = now
        binding.mFloatLayout.gone()
        showFloatDelayed()
    }

    /**
     * Does nothing until home info with a non-blank family id exists; any exception from the
     * clipboard shows the failure toast instead.
     */
    private fun copyFamilyId() {
        val familyId = getViewModel().getHomeInfo().value?.tribeInfo?.familyId
        if (familyId.isNullOrBlank()) {
            return
        }
        try {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(
                getString(hb.hwsj.module_str.R.string.copy_label),
                familyId
            )
            clipboard.setPrimaryClip(clip)
            TimoToast.show(hb.hwsj.module_str.R.string.copy_success)
        } catch (e: Exception) {
            TimoToast.show(hb.hwsj.module_str.R.string.copy_failed)
        }
    }

    /**
     * Null, blank or non-URL strings are ignored, so a click whose H5 link is missing does
     * nothing.
     */
    private fun openH5Url(url: String?) {
        if (!url.isNullOrBlank() && StringUtils.isUrl(url)) {
            ChatXWeb.open(this, url, "", true)
        }
    }

    /**
     * Tab ids 0, 1 and 2 take the task, weekly task and overview titles, and any other id gets an
     * empty title.
     */
    private fun setupTabs(tabPositions: List<Int>) {
        val commonNavigator = TimoCommonNavigator(getContext())
        commonNavigator.setItems(
            tabPositions.map { position ->
                when (position) {
                    0 -> hb.hwsj.module_str.R.string.tribe_tab_tasks.toText()
                    1 -> hb.hwsj.module_str.R.string.tribe_tab_weekly_tasks.toText()
                    2 -> hb.hwsj.module_str.R.string.tribe_tab_overview.toText()
                    else -> ""
                }
            }
        )

        commonNavigator.bind(binding.tabLayout, binding.mViewPager)
        binding.tabLayout.navigator = commonNavigator

        // initialTab is a tab id, translated to its index in tabPositions. Only indices above 0
        // that fit the adapter are selected, since index 0 is already current and -1 means the id
        // is absent. A member with initialTab 1 lands on index 1, while a non-member, whose only
        // tab is 2, stays put.
        if (initialTab != -1) {
            try {
                val targetPosition = tabPositions.indexOf(initialTab)
                if (targetPosition > 0 && targetPosition < (binding.mViewPager.adapter?.count ?: 0)) {
                    binding.mViewPager.setCurrentItem(targetPosition, false)
                }
            } catch (t: Throwable) {
                // Restoring the requested tab is optional
            }
        }
    }

    /**
     * On refreshes with unchanged membership, the pager is kept and the member task tabs are told
     * to reload through the event bus. A first call or a membership change rebuilds the adapter.
     */
    private fun setupViewPager(isMember: Boolean) {
        if (tabsInitialized && lastIsMember == isMember) {
            if (isMember) {
                XEventBus.post(TribeTaskListRefreshEvent())
                XEventBus.post(TribeWeeklyTaskRefreshEvent())
            }
            return
        }
        lastIsMember = isMember
        tabsInitialized = true

        // Members get tab ids 0, 1 and 2; non-members get only 2.
        val tabs = mutableListOf<Int>()
        if (isMember) {
            tabs.add(0)
            tabs.add(1)
        }
        tabs.add(2)

        // The offscreen limit equals the tab count, so every page stays alive once created.
        binding.mViewPager.offscreenPageLimit = tabs.size
        binding.mViewPager.adapter = TirbeHomeViewPagerAdapter(
            supportFragmentManager,
            tribeId,
            tabs
        )
        setupTabs(tabs)
    }

    /**
     * The first call after creation passes firstLoad true and every later one passes false; the
     * apply check runs alongside the home info fetch.
     */
    private fun loadTribeData() {
        getViewModel().fetchTribeHomePageInfo(tribeId, firstLoad)
        getViewModel().fetchApplyHasNew(tribeId)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        TribeShuTrackUtil.trackHomeShow(tribeId)
    }

    /**
     * Reloads on every resume, so returning from settings, member or edit screens shows fresh
     * data; firstLoad is cleared only after the first request is issued.
     */
    override fun onResume() {
        super.onResume()
        loadTribeData()
        firstLoad = false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    /**
     * Cancels the pending float re-show.
     */
    override fun onDestroy() {
        super.onDestroy()
        floatJob?.cancel()
        floatJob = null
    }

    /**
     * The intent readers fall back to 0, -1 and an empty string when the activity has no intent or
     * the extra is absent.
     */
    private fun readTribeId(activity: Activity): Long {
        return activity.intent?.getLongExtra("TRIBE_ID", 0L) ?: 0L
    }

    private fun readInitialTab(activity: Activity): Int {
        return activity.intent?.getIntExtra("TRIBE_HOME_TAB", -1) ?: -1
    }

    private fun readInviteUuid(activity: Activity): String {
        return activity.intent?.getStringExtra("inviteUuid") ?: ""
    }

    private fun computeStatusBarHeight(): Int {
        return BarUtils.getStatusBarHeight()
    }

    /**
     * Fixed collapse distance for the toolbar fade, in pixels.
     */
    private fun getCollapseOffset(): Float {
        return 245.dpToPxFloat()
    }

    private fun createDialogHelper(activity: Activity): TribeDialogHelper {
        return TribeDialogHelper(activity)
    }

    private fun createFlashService(): ChatRoomFlashService {
        return ProtocolFactory.getInstance().getService(ChatRoomFlashService::class.java)
    }

    private fun inflateBinding(activity: TribeHomeActivity): TribeActivityHomeLayoutBinding {
        return TribeActivityHomeLayoutBinding.bind(activity.contentView)
    }

    private fun createMemberList(): MutableList<TribeMemberInfo> {
        return mutableListOf()
    }

    /**
     * Only TribeMemberInfo items are registered, each bound by TribeHomeMemberViewHolder.
     */
    private fun createMemberAdapter(activity: Activity): XBaseAdapter {
        return XBaseAdapter(activity).apply {
            register(
                TribeMemberInfo::class.java,
                TribeHomeMemberViewHolder::class.java
            )
        }
    }

    private fun createMemberOperateBinding(activity: Activity): TribeItemHomeMemberOpetateBinding {
        return TribeItemHomeMemberOpetateBinding.inflate(activity.layoutInflater)
    }

    /**
     * The membership check is a lambda rather than a value, so holders read the view model's
     * current isMember when they use it. Profile and party-join callbacks route to the two methods
     * below.
     */
    private fun bindMemberHolder(holder: RecyclerView.ViewHolder) {
        if (holder is TribeHomeMemberViewHolder) {
            holder.setMemberChecker {
                getViewModel().isMember
            }
            holder.setItemCallbacks(
                ::openUserProfile,
                ::joinMemberParty
            )
        }
    }

    private fun createTribeProtocolService(): MessageTribeProtocolService {
        return ProtocolFactory.getInstance().getService(MessageTribeProtocolService::class.java)
    }

    private fun openUserProfile(account: String) {
        MinePinsRouter.openUserHomeByAccount(account, 10000)
    }

    private fun joinMemberParty(roomId: Long) {
        ChatRoomPinsRouter.getChatRoomService()
            .joinPartyWithCheckRoomId(roomId, ChatRoomExtraBean(0, 0, "")) { }
    }

    /**
     * Nothing happens until home info has loaded. A null or -1 role opens the report sheet, and
     * any other role opens tribe settings.
     */
    private fun onMoreClick(view: View) {
        val homeInfo = getViewModel().getHomeInfo().value ?: return
        if ((homeInfo.memberRole ?: -1) == -1) {
            showMoreDialog()
        } else {
            TribeSettingActivity.start(this, tribeId)
        }
    }

    private fun onInviteClick(view: View) {
        TribePinsRouter.inviteFriends(tribeId.toString(), TribePinsRouter.buildInviteLink(tribeId.toString()))
    }

    private fun onDataCenterClick(view: View) {
        openH5Url(getViewModel().getHomeInfo().value?.tribeDataCenterH5Url)
    }

    /**
     * Members with role 3 in a tribe with unlocked talent open the talent center page; everyone
     * else gets the description page.
     */
    private fun onTalentCenterClick(view: View) {
        val shouldJump = getViewModel().isMember && getViewModel().memberRole == 3 &&
                getViewModel().getHomeInfo().value?.isUnLockTalent == true
        openH5Url(if (shouldJump) {
            getViewModel().getHomeInfo().value?.talentCenterH5Url
        } else {
            getViewModel().getHomeInfo().value?.talentCenterDescH5Url
        })
    }

    /**
     * Role 3 with talent unlocked opens the tribe's talent center. Otherwise an unlocked member
     * flagged as talent opens the talent center URL from UrlH5, and all other cases open the
     * description page. Unlike onTalentCenterClick, the first branch does not check isMember.
     */
    private fun onTalentClick(view: View) {
        val shouldJump = getViewModel().memberRole == 3 &&
                getViewModel().getHomeInfo().value?.isUnLockTalent == true
        openH5Url(if (shouldJump) {
            getViewModel().getHomeInfo().value?.talentCenterH5Url
        } else {
            if (getViewModel().getHomeInfo().value?.isUnLockTalent == true && getViewModel().isMember &&
                getViewModel().getHomeInfo().value?.isTalent == true
            ) {
                UrlH5.getTalentCenterUrl()
            } else {
                getViewModel().getHomeInfo().value?.talentCenterDescH5Url
            }
        })
    }

    private fun onLevelDescClick(view: View) {
        openH5Url(getViewModel().getHomeInfo().value?.tribeLevelDescH5Url)
    }

    /**
     * A non-member tapping the count gets no response.
     */
    private fun onMemberListClick(view: View) {
        if (getViewModel().isMember) {
            TribeAllMembersActivity.start(getContext(), tribeId)
        }
    }

    private fun onChatRoomClick(view: View) {
        flashService.showChatRoomHallForTribeDialog(tribeId.toString())
    }

    /**
     * Members are routed into the tribe chat with their own account uuid; non-members send a join
     * request carrying the invite id from the intent.
     */
    private fun onChatClick(view: View) {
        if (getViewModel().isMember) {
            TribeShuTrackUtil.trackChatEntrance(1)
            TribePinsRouter.launchEnterFamilyActivity(
                this,
                AccountHelper.getAccountUuid(),
                tribeId
            )
        } else {
            TribeShuTrackUtil.trackApplyJoin(2)
            getViewModel().requestJoinTribe(
                tribeId = tribeId,
                inviteUuid = inviteUuid,
                source = 2
            )
        }
    }

    /**
     * Roles 2 and 3 open the intro editor for this tribe; every other role, including non-members,
     * gets the preview screen.
     */
    private fun onIntroClick(view: View) {
        if (getViewModel().memberRole != 3 && getViewModel().memberRole != 2) {
            TribeNoticePreviewActivity.startIntro(
                this,
                getViewModel().getHomeInfo().value?.tribeInfo?.intro
            )
        } else {
            TribeSettingEditNoticeActivity.startEditIntro(
                this,
                tribeId,
                getViewModel().getHomeInfo().value?.tribeInfo?.intro
            )
        }
    }

    /**
     * Uses the same role split as onIntroClick, applied to the notice text.
     */
    private fun onNoticeClick(view: View) {
        if (getViewModel().memberRole != 3 && getViewModel().memberRole != 2) {
            TribeNoticePreviewActivity.startNotice(
                this,
                getViewModel().getHomeInfo().value?.tribeInfo?.notice
            )
        } else {
            TribeSettingEditNoticeActivity.startEditNotice(
                this,
                tribeId,
                getViewModel().getHomeInfo().value?.tribeInfo?.notice
            )
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * The footer action for members; unlike onMemberListClick, it does not recheck membership.
     */
    private fun onViewAllMembersClick(view: View) {
        TribeAllMembersActivity.start(getContext(), tribeId)
    }

    /**
     * The footer action for non-members, sending the same join request the chat button sends for
     * them.
     */
    private fun onApplyJoinClick(view: View) {
        TribeShuTrackUtil.trackApplyJoin(2)
        getViewModel().requestJoinTribe(
            tribeId = tribeId,
            inviteUuid = inviteUuid,
            source = 2
        )
    }

    /**
     * Shows the disband explanation only when the home info carries non-empty content, with empty
     * click texts for both buttons.
     */
    private fun onDisbandTipClick(view: View) {
        val content = getViewModel().getHomeInfo().value?.disbandRelationContent ?: ""
        if (StringUtils.isNotEmpty(content)) {
            ChatTipDialog.newInstance(
                TipDialogConfig(
                    title = hb.hwsj.module_str.R.string.tribe_disband_tip_title.toResString(this),
                    content = content,
                    clickText = "",
                    cancelClickText = ""
                )
            ).showDialog(supportFragmentManager.beginTransaction())
        }
    }

    /**
     * The float behavior's hide callback reuses showFloatLayout, so the bar returns 500 ms after
     * being hidden; fromDrag is not used.
     */
    private fun onFloatDismissed(fromDrag: Boolean) {
        showFloatLayout()
    }

    /**
     * Forwards LiveData emissions to bindTribeDetails, asserting that the value is non-null.
     */
    private fun bindTribeInfo(homeInfo: TribeHomeInfoBean?) {
        bindTribeDetails(homeInfo!!)
    }

    /**
     * A null keep result hides the layout only if the stub was ever inflated.
     */
    private fun onStrengthKeepChanged(keepBean: TribeStrengthKeepBean?) {
        if (keepBean == null) {
            if (keepLevelInflated) {
                keepLevelBinding.mKeepLevelLayout.gone()
            }
        } else {
            updateKeepLevel(keepBean)
        }
    }

    /**
     * Updates arriving before the more button is visible are ignored, and bindTribeDetails
     * reapplies the latest value later.
     */
    private fun onRedPointChanged(showDot: Boolean) {
        if (binding.mIvMore.visibility == View.VISIBLE) {
            binding.redPoint.isVisible = showDot
        }
    }

    private fun onTipActionChanged(tip: Pair<String, String>) {
        handleJoinError(tip.first, tip.second)
    }

    /**
     * Blank codes, and codes other than the three listed, are ignored. Each listed code opens its
     * own dialog from dialogHelper with the server message.
     */
    private fun handleJoinError(code: String?, message: String?) {
        if (code.isNullOrBlank()) {
            return
        }
        when (code) {
            "B230022" -> dialogHelper.showJoinLimitDialog(message)
            "B230023" -> dialogHelper.showJoinCoolingDialog(message)
            "B23049" -> dialogHelper.showJoinForbiddenDialog(message)
        }
    }

    /**
     * Registers the inflate listener before inflating, so keepLevelInflated is set during this
     * very inflate. As a lazy initializer it runs only once.
     */
    private fun inflateKeepLevelBinding(activity: TribeHomeActivity): TribeHomeKeepLevelLayoutBinding {
        activity.binding.layoutHeader.mKeepLevelStub.setOnInflateListener { _, _ ->
            activity.keepLevelInflated = true
        }
        return TribeHomeKeepLevelLayoutBinding.bind(
            activity.binding.layoutHeader.mKeepLevelStub.inflate()
        )
    }

    /**
     * A total at or below zero hides the layout; otherwise current points are clamped to 0..total
     * and shown on a 0..10000 bar. With total 500 and current 30, the ratio 0.06 picks the normal
     * drawable and progress is 30 * 10000 / 500 = 600; a current of 800 is clamped to 500, giving
     * 10000.
     */
    private fun updateKeepLevel(keepBean: TribeStrengthKeepBean) {
        val totalPoint = max(keepBean.keepConf?.strengthKeepPoint ?: 0L, 0L)
        if (totalPoint == 0L) {
            if (keepLevelInflated) {
                keepLevelBinding.mKeepLevelLayout.gone()
            }
        } else {
            val currentPoint = min(
                max(keepBean.nowKeepStrengthPoint ?: 0L, 0L),
                totalPoint
            )
            keepLevelBinding.mKeepLevelLayout.visible()
            keepLevelBinding.mTvKeepTotal.text = "/$totalPoint"
            keepLevelBinding.mTvKeepCurrent.text = currentPoint.toString()
            if ((currentPoint.toFloat() / totalPoint) < 0.02f) {
                keepLevelBinding.mKeepProgressBar.progressDrawable =
                    com.pridatra.tribe.R.drawable.tribe_progress_small.toDrawable()
            } else {
                keepLevelBinding.mKeepProgressBar.progressDrawable =
                    com.pridatra.tribe.R.drawable.tribe_progress_normal.toDrawable()
            }
            keepLevelBinding.mKeepProgressBar.max = 10000
            keepLevelBinding.mKeepProgressBar.progress = (currentPoint * 10000 / totalPoint).toInt()
        }

        // Separately from the bar, the view model decides whether the keep-level dialog is shown,
        // and it is told once the dialog has been shown.
        if (getViewModel().shouldShowKeepLevelDialog(keepBean)) {
            TribeHomeKeepLevelDescDialog.newInstance(
                getViewModel().getHomeInfo().value?.tribeInfo?.familyUuid.toString()
            ).showDialog(supportFragmentManager.beginTransaction())
            getViewModel().markKeepLevelDialogShown()
        }
    }

    private fun onTribeIdClick(view: View) {
        copyFamilyId()
    }

    /**
     * Any refresh event refetches both the home info and the apply state.
     */
    fun onEventMainThread(event: TribeHomeRefreshEvent) {
        loadTribeData()
    }

    /**
     * Dismissing the tribe or leaving it closes the page.
     */
    fun onEventMainThread(event: TribeDismissEvent) {
        finish()
    }

    fun onEventMainThread(event: TribeLeaveEvent) {
        finish()
    }

    /**
     * Unlike onRedPointChanged, this sets the dot directly without checking the more button.
     */
    fun onEventMainThread(event: TribeApplyChangeEvent) {
        binding.redPoint.isVisible = event.unReadNumber > 0
    }
}
