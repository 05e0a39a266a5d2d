/*
 * Renders a profile card with the diamond balance, membership status, a tribe entry and a
 * feedback-reply dot, and opens the recharge, income, VIP or tribe screens on tap. Its
 * MineMainViewModel belongs to the parent fragment, so the parent's data drives this card. Two
 * sources write the membership text, mineInfoFlow and the shared vipAccountInfo, and the last one
 * to emit wins. The tribe card and its "new" badge follow tribeEntranceLiveData. The reply dot
 * compares lastReplyTimeFlow with a cached timestamp, and each resume may show a guide dialog
 * placed by the income row's screen position.
 */
package com.pridatra.mine.ui.main.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.extension.getResColor
import com.hb.lib.base.extension.getResDrawable
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.extension.launchSafety
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.widget.utils.LayoutDirectionUtil
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.api.track.MineTrackUtils
import com.pridatra.mine.databinding.MineMainFemaleCardFragmentLayoutBinding
import com.pridatra.mine.ui.main.MineHomeDialogManager
import com.pridatra.mine.ui.main.dialog.FemaleServiceGuideOnMineDialog
import com.pridatra.mine.ui.main.vm.MineMainViewModel
import com.pridatra.tribe.api.router.TribePinsRouter
import com.pridatra.tribe.api.track.TribeShuTrackUtil
import com.pridatra.wallet.api.router.WalletPinsRouter
import com.pridatra.wallet.api.track.WalletTrackUtils
import hb.kotlin_extension.gone
import hb.kotlin_extension.toLongSafety
import hb.kotlin_extension.visible
import hb.utils.WebpUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xstatic.core.XBaseFragment
import kotlinx.coroutines.flow.collectLatest

class MineMainFemaleCardFragment : XBaseFragment() {

    /**
     * Inflated on first access. onCreateContentView, initViews and initData all use this one
     * instance, so the views they touch are the ones on screen.
     */
    private val binding by lazy { inflateBinding() }

    /**
     * The owner is the parent fragment, so the view model is shared with it. requireParentFragment
     * throws if this fragment is not nested in another fragment.
     */
    private val viewModel by viewModels<MineMainViewModel>(ownerProducer = {
        requireParentFragment()
    })

    private fun inflateBinding() = MineMainFemaleCardFragmentLayoutBinding.inflate(layoutInflater)

    override fun initViews() {
        super.initViews()
        applyLayoutDirection()

        // Shows a zero balance until mineInfoFlow emits a user that has details.
        binding.mTvDiamondBalance.text = NumberFormatUtil.formatNumber(0.0)

        binding.mLayoutRecharge.setOnClickListener {
            MineTrackUtils.trackEnterAreaClick(9)
            ThinkingDataGlobalValue.rechargePageFrom = 17

            WalletTrackUtils.trackRechargeEntranceClick("0")
            WalletPinsRouter.openRechargePage(1)
            // Hides the dot only for the current view. The cache already holds the shown reply
            // time, so that same time arriving again keeps the dot hidden.
            binding.replyPoint.gone()
        }

        binding.mLayoutIncome.setOnClickListener {
            WalletTrackUtils.trackIncomeEntranceClick("1")
            MinePinsRouter.openIncomePage()
        }

        binding.mLayoutVip.setOnClickListener {
            MineTrackUtils.trackEnterAreaClick(6)

            TrackEventBean("MinePage_vip_click")
                .ignoreAdjustTrackPlatform()
                .reportEvent()
            ThinkingDataGlobalValue.setVipPageFrom(23)

            MinePinsRouter.openVipPage()
        }

        binding.mLayoutTribe.setOnClickListener {
            TribeShuTrackUtil.trackEntranceClick(1)
            // Reads the value at tap time. Null data or a false isJoinTribe opens the square
            // instead of the detail page.
            val tribeData = viewModel.tribeEntranceLiveData.value
            if (tribeData?.isJoinTribe == true) {
                TribeShuTrackUtil.trackEnterDetail(1)
                TribePinsRouter.openTribeDetail(tribeData.familyUuid.toLongSafety())
            } else {
                TribeShuTrackUtil.trackEnterSquare(1)
                TribePinsRouter.openTribeSquare()
            }

            // Persisting the dismissal stops the tribe observer from showing the badge again
            // later.
            if (binding.mIvTribeNew.isVisible) {
                binding.mIvTribeNew.gone()
                viewModel.markTribeNewFlagShown()
            }
        }
    }

    private fun applyLayoutDirection() {
        LayoutDirectionUtil.adaptRtl(binding.mIvVipBg)

        LayoutDirectionUtil.adaptRtl(binding.mIvIncomeIcon)

        LayoutDirectionUtil.adaptRtl(binding.mIvRechargeBg)
    }

    private fun showGuideIfNeeded() {
        // Fragment.isVisible needs the fragment to be added, not hidden, and its view attached and
        // visible.
        if (!isVisible) return
        if (FemaleServiceGuideOnMineDialog.needShow()) {
            // Posting waits for layout, so getLocationOnScreen returns real coordinates.
            // location[1] is the row's top y on screen, and the dialog uses it for placement.
            binding.mLayoutIncome.post {
                val location = IntArray(2)
                binding.mLayoutIncome.getLocationOnScreen(location)
                MineHomeDialogManager.getInstance()
                    .showFemaleServiceGuide(this, location[1])
            }
        }
    }

    private fun updateTribeCard(tribe: String?, cover: String) {
        // The observer passes "" for null data, so a missing tribe also shows the not-joined state
        // and the empty background.
        if (tribe.isNullOrBlank()) {
            binding.mTvTribeName.setText(hb.hwsj.module_str.R.string.mine_tribe_not_joined)
            binding.mIvTribeCover.visibility = View.GONE
            binding.mLayoutTribeInfo.setBackgroundResource(com.pridatra.mine.R.drawable.mine_bg_tribe_empty)
        } else {
            binding.mTvTribeName.text = tribe
            binding.mLayoutTribeInfo.setBackgroundResource(com.pridatra.mine.R.drawable.mine_bg_tribe_joined)
            binding.mIvTribeCover.visibility = View.VISIBLE
            val tribeCoverUrl = WebpUtils.getWebpUrl(cover, ChatHostHelper.getOssHost())
            binding.mIvTribeCover.loadImage(
                tribeCoverUrl,
                radius = 4,
                placeholder = getResDrawable(com.pridatra.mine.R.drawable.mine_ic_tribe_cover_default),
                centerCrop = true,
                crossFade = true,
                borderWidth = 1,
                borderColor = getResColor(hb.xstyle.R.color.tribe_cover_border),
            )
        }
    }

    private fun updateMemberDays(isMember: Boolean?, memberRemainDays: Long) {
        // A null isMember counts as not a member and shows the not-activated text.
        if (isMember == true) {
            // A remaining count of 0 shows the less-than-one-day text, and 5 goes into the days
            // format.
            binding.mTvVipDesc.text = if (memberRemainDays < 1L) {
                getString(hb.hwsj.module_str.R.string.vip_remaining_less_than_one_day)
            } else {
                getResString(hb.hwsj.module_str.R.string.vip_remaining_days, context, memberRemainDays)
            }
        } else {
            binding.mTvVipDesc.setText(hb.hwsj.module_str.R.string.vip_not_activated)
        }
    }

    override fun onResume() {
        super.onResume()
        showGuideIfNeeded()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // 观察用户信息变化
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // The block runs only while the view is at least resumed. collectLatest cancels an
            // unfinished handler when a new value comes in. A null user is skipped and the
            // previous text stays.
            viewModel.mineInfoFlow.collectLatest { userInfo ->
                if (userInfo != null) {
                    val diamondBalance = userInfo.userDetail?.diamondBalance ?: 0.0
                    binding.mTvDiamondBalance.text = NumberFormatUtil.formatNumber(diamondBalance)

                    updateMemberDays(
                        isMember = userInfo.userDetail?.isMember,
                        memberRemainDays = userInfo.userDetail?.memberRemainDays ?: 0L
                    )
                }
            }
        }

        // Failed results are ignored through getOrNull. A null remainingDays becomes 0, so a VIP
        // with no day count shows the less-than-one-day text.
        ShareAppViewModel.instance.vipAccountInfo.observe(this) {
            it.getOrNull()?.let {
                updateMemberDays(
                    isMember = it.isVip,
                    memberRemainDays = it.remainingDays?.toLong() ?: 0L
                )
            }
        }

        viewModel.tribeEntranceLiveData.observe(this) { tribeData ->
            updateTribeCard(tribeData?.familyName ?: "", tribeData?.showCoverUrl ?: "")
            // The badge shows only when tribe data exists, showStrengthKeepConf is 1 and the
            // new-flag has not been marked as shown.
            binding.mIvTribeNew.visibility =
                if (tribeData != null &&
                    tribeData.showStrengthKeepConf == 1 &&
                    !viewModel.isTribeNewFlagShown()
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }


        viewLifecycleOwner.lifecycleScope.launchSafety {
            viewModel.lastReplyTimeFlow.collectLatest { lastReplyTime ->
                if (lastReplyTime != null) {
                    // Worked values: with nothing cached (0) the dot shows and the reply time is
                    // stored. With 100 cached, a reply at 150 shows the dot and stores 150, and a
                    // later 150 hides it.
                    val lastViewTime = KVCacheUtils.decodeLong("cacheFeedbackLastReplyTime", 0L)
                    if (lastViewTime != 0L) {
                        // Only a strictly newer reply time shows the dot; equal or older times
                        // hide it.
                        if (lastReplyTime > lastViewTime) {
                            binding.replyPoint.visible()
                            KVCacheUtils.encode("cacheFeedbackLastReplyTime", lastReplyTime)
                        } else {
                            binding.replyPoint.gone()
                        }
                    } else {
                        binding.replyPoint.visible()
                        KVCacheUtils.encode("cacheFeedbackLastReplyTime", lastReplyTime)
                    }
                }
            }
        }
    }

    /**
     * 创建内容视图
     */
    override fun onCreateContentView(): Any {
        // The lazily inflated binding's root becomes the fragment's content view.
        return binding.root
    }
}
