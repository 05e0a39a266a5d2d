/*
 * Runs the VIP purchase page: it shows the user's avatar, nickname and VIP status, a membership
 * tab and an optional privilege tab in a ViewPager, privacy switches for wealth and charm levels,
 * and discount tips for the selected order. Data comes from LiveData in MineVipPageViewModel and
 * from the shared vip account info, and each observer writes into the binding. The fields vip and
 * discountShown hold state that observers write and that click handlers and the page-change
 * listener read. Purchases go through buy(), which picks the VIP or privilege purchase from the
 * current page, and onResume asks the view model to reload data.
 */
package com.pridatra.mine.ui.vip.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.bean.VipOrderInfoBean
import com.hb.lib.base.bean.VipRechargeInfoBean
import com.hb.lib.base.bean.VipSkuPrivilegesInfoBean
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.event.EventRefreshVipBean
import com.hb.lib.base.extension.appColor
import com.hb.lib.base.extension.appDrawable
import com.hb.lib.base.extension.appFormat
import com.hb.lib.base.extension.appString
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.dpToFloatPx
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.glide
import com.hb.lib.base.extension.launchWhenState
import com.hb.lib.base.extension.resColor
import com.hb.lib.base.extension.resFormat
import com.hb.lib.base.extension.resString
import com.hb.lib.base.extension.showToast
import com.hb.lib.base.helper.LevelHelper
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.kt.safeSetValue
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.view.applySpan
import com.hb.lib.base.view.span.HighlightReplaceSpan
import com.hb.lib.base.view.span.HighlightSpan
import com.hb.lib.widget.magic.SimpleClipPagerTitleView
import com.pridatra.mine.api.track.MineShuTrackUtils
import com.pridatra.mine.api.track.MineTrackUtils
import com.pridatra.mine.databinding.MineActivityVipBinding
import com.pridatra.mine.ui.vip.adapter.MineVipSkuPagerAdapter
import com.pridatra.mine.ui.vip.dialog.MineVipDisclaimerDialog
import com.pridatra.mine.ui.vip.dialog.MineVipTipDialog
import com.pridatra.mine.ui.vip.vm.MineVipPageViewModel
import com.pridatra.wallet.api.pay.GooglePayHelper
import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.drawable.shape.extend.bgClickable
import hb.kotlin_extension.gone
import hb.kotlin_extension.invisible
import hb.kotlin_extension.visible
import hb.utils.BarUtils
import hb.utils.ColorUtils
import hb.utils.WebpUtils
import hb.xrequest.RequestException
import kotlinx.coroutines.flow.collect
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.json.JSONArray

class VipPageActivity : ChatMVVMActivity<MineVipPageViewModel>() {

    /**
     * Set by updatePrivateMessageItem from the selected order's showDiscount flag. It decides
     * whether the discount tips come back when returning to page 0, and whether the top button
     * opens the disclaimer dialog instead of buying directly.
     */
    var discountShown = false
    /**
     * Written only by updateVipState. It gates the privacy switch toggles, the page-1 labels, the
     * automatic jump to the privilege tab, and privilege-buy tracking. It stays false until
     * account info with isVip arrives.
     */
    var vip = false
    /**
     * Bound lazily to contentView, so it must not be touched before the base class has set the
     * content view.
     */
    private val binding by lazy {
        MineActivityVipBinding.bind(contentView)
    }

    /**
     * The scroll distance in pixels over which the toolbar background fades from transparent to
     * opaque.
     */
    private val toolbarHeight by lazy { 40.dp2px(this) }

    /**
     * The scroll offset at or beyond which the bottom buy bar is shown.
     */
    private val bottomLayoutThreshold by lazy { 350.dp2px(this) }

    /**
     * Chosen once by gender and shared by both avatar images on the page.
     */
    private val avatarPlaceholder by lazy {
        if (AccountHelper.isMale()) {
            com.hb.base.R.drawable.C.appDrawable()
        } else {
            com.hb.base.R.drawable.B.appDrawable()
        }
    }

    /**
     * Holds -1 when the launching intent has no such extra, and is handed to the view model in
     * initViews.
     */
    private val rechargeSceneSource by lazy {
        intent.getIntExtra("recharge_scene_source", -1)
    }
    private val navigator by lazy { CommonNavigator(this) }
    /**
     * Mutable so that updateVipState can replace the first title. Its two entries match the two
     * pager pages, and getCount reads its size.
     */
    private val tabTitles by lazy {
        mutableListOf(
            hb.hwsj.module_str.R.string.t3.resString(context),
            hb.hwsj.module_str.R.string.f2.resString(context)
        )
    }

    /**
     * Makes the automatic switch to page 1 happen at most once, even if the SKU list is emitted
     * again later.
     */
    private var firstTabPending = true

    override fun initViews() {
        super.initViews()
        MineTrackUtils.trackVipPageShow(ThinkingDataGlobalValue.getVipPageSource())
        getViewModel().setRechargeSceneSource(rechargeSceneSource)
        binding.commonToolbar.apply {
            setTitleText(hb.hwsj.module_str.R.string.GK)
            setTitleColor(hb.xstyle.R.color.X1)
            setBgColor(ColorUtils.parseColor("#252527"))
            setBgAlpha(0f)
            showBottomLine(false)
            setImmersive(true)
            setLeftIcon(com.hb.base.R.drawable.W4)
            leftBtn.setOnClickListener {
                // The selected order's dayStr goes into a one-element JSON array for the close
                // report, or null when no order is selected yet.
                val day = getViewModel().getSelectedOrderLiveData().value?.let {
                    JSONArray().apply {
                        put(it.dayStr)
                    }
                }
                getViewModel().getPayTracker().reportPageClose(
                    getViewModel().getTrackSource(false),
                    true,
                    false,
                    1,
                    null,
                    day,
                    2
                )
                finish()
            }
            // The right-hand icon and its web page link exist only when safe mode is off.
            if (!SafeModeHelper.isSafeModeEnabled()) {
                setRightIcon(com.pridatra.mine.R.drawable.T)
                rightBtn.setOnClickListener {
                    ChatXWeb.openPage(
                        this@VipPageActivity,
                        UrlH5.getRechargeCancelUrl(), ""
                    )
                }
            }
        }
        ThinkingDataGlobalValue.setPayPageType(4)
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY >= toolbarHeight) {
                binding.commonToolbar.setBgAlpha(1f)
            } else {
                val alpha = (scrollY * 1f / toolbarHeight).coerceAtLeast(0f).coerceAtMost(1f)
                binding.commonToolbar.setBgAlpha(alpha)
            }
            // Evaluated on every scroll event, which is why updateBottomLayoutVisibility skips
            // writes that change nothing.
            val show = scrollY >= bottomLayoutThreshold
            updateBottomLayoutVisibility(show)
        })
        // The top button can go through a dialog first, while the bottom bar's button always buys
        // directly.
        binding.btnVip.setOnClickListener {
            showPayTaxDescDialog()
        }

        binding.btnBottomVip.setOnClickListener {
            buy()
        }

        // Reported 2000 ms after the views are set up.
        binding.root.postDelayed({
            TrackEventBean("open_VipPage_show").ignoreAdjustTrackPlatform()
                .reportEvent()
        }, 2000)

        binding.decorateImageView.glide(
            dontAnimate = true,
            asGif = false,
            placeholderRes = com.pridatra.mine.R.drawable.w4
        )
        val cl = binding.mIvVipCardBg
        val mlp = cl.layoutParams as ViewGroup.MarginLayoutParams
        // Places the card below the immersive toolbar: 44dp for the toolbar, plus the status bar
        // height, plus a 10dp gap.
        mlp.topMargin =
            44.dpToPx() + BarUtils.getStatusBarHeight() + 10.dpToPx()
        cl.layoutParams = mlp
        binding.mScrollBar.attachTo(binding.mPrivilegesListView)
        LayoutDirectionUtil.mirrorForRtl(binding.mIvVipCardBg)
        binding.btnVip.bgClickable(
            100.dpToFloatPx(context),
            gradientOrientation = 6,
            gradientColors = intArrayOf(
                com.pridatra.resource.R.color.Qb.resColor(this),
                com.pridatra.resource.R.color.hb.resColor(this)
            )
        )
        binding.btnBottomVip.bgClickable(
            100.dpToFloatPx(context),
            gradientOrientation = 6,
            gradientColors = intArrayOf(
                com.pridatra.resource.R.color.Qb.resColor(this),
                com.pridatra.resource.R.color.hb.resColor(this)
            )
        )

        binding.mTopBannerView.setLifecycle(this)
        binding.mBannerView.setLifecycle(this)
        binding.mTvSurplusQuantity.bgClickable(
            backgroundColor = com.pridatra.resource.R.color.t7.resColor(context),
            radiusTopMedium = 8.dpToFloatPx(context),
            radiusBottomLeftMedium = 16.dpToFloatPx(context)
        )

        val desc = hb.hwsj.module_str.R.string.U10.resString(context)
        val spannable = SpannableStringBuilder(desc)

        // The "{0}" placeholder in the tips string is replaced by a bold, highlighted string.
        spannable.applySpan("{0}") {
            HighlightReplaceSpan(
                hb.hwsj.module_str.R.string.W20.resString(context),
                com.pridatra.resource.R.color.qb.appColor(),
                Typeface.DEFAULT_BOLD
            )
        }

        binding.tvRightsPackTips.text = spannable
    }

    override fun isUseBaseTitleBar(): Boolean {
        return false
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun getLayout(): Any {
        return com.pridatra.mine.R.layout.M
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // bindUserInfo runs before the observers are registered, so the page starts in the non-VIP
        // state until account info arrives.
        prepareViews()
        bindUserInfo()

        getViewModel().getVipDisplayInfoLiveData().observe(this) { bean ->
            bean.membershipBenefitsDisplay?.takeIf {
                it.isNotEmpty()
            }?.let {
                binding.mTableLayout.setData(it)
            }
            val rotation = bean.memberRechargeRotation?.takeIf {
                it.isNotEmpty()
            }
            if (rotation != null) {
                binding.mTopBannerView.setData(rotation)
                binding.mBannerView.setData(rotation)
            }
        }

        ShareAppViewModel.getInstance().vipAccountInfo.observe(this) { result ->
            if (result.isSuccess) {
                val bean = result.getOrNull()
                if (bean != null) {
                    getViewModel().updateVipAccountInfo(bean)
                    val vip = bean.isVip
                    val days = bean.remainingDays ?: 0
                    updateVipState(vip, days.toInt())
                    val tips = bean.remainVipPMCardSubTitle
                    val hasTips = vip && AccountHelper.isMale() && !tips.isNullOrBlank()
                    binding.mTvSurplusQuantity.isVisible = hasTips
                    binding.mTvSurplusQuantity.text = tips ?: ""
                }
            } else if (result.isFailure && result.exceptionOrNull() is RequestException) {
                val it = result.exceptionOrNull() as RequestException
                TimoToast.showText(it.cause?.message)
            }
        }

        getViewModel().getPrivacySettingsLiveData().observe(this) { bean ->
            val serviceData = bean.serviceData
            // Missing service data falls back to level 0 for both icons.
            val fortuneLevel = serviceData?.wealthLevel ?: 0
            val fortuneIconUrl = LevelHelper.getWealthLevelIcon(fortuneLevel)
            binding.wealthLevelView.glide(
                fortuneIconUrl,
                placeholder = null,
                dontAnimate = true,
                asGif = false
            )

            val charm = bean.serviceData?.charmLevel ?: 0
            val charmIcon = LevelHelper.getCharmLevelIcon(charm)
            binding.charmLevelView.glide(
                charmIcon,
                placeholder = null,
                dontAnimate = true,
                asGif = false
            )
            val privacySettings = bean.privacySettings
            // A switch is selected only when its value is exactly 1, so null or any other value
            // leaves it off.
            binding.wealthSwitch.isSelected = privacySettings?.wealthSwitch == 1
            binding.charmSwitch.isSelected = privacySettings?.charmSwitch == 1

        }

        getViewModel().getSelectedOrderLiveData().observe(this) { bean ->
            updatePrivateMessageItem(bean)
        }

        getViewModel().getSkuListLiveData().observe(this) {
            initMagicIndicator(it)
            // Jumps to the privilege page only for male VIP users with privileges enabled and a
            // non-empty privilege list. The check relies on vip being set already by the
            // account-info observer. The content layout becomes visible on every emission,
            // whichever branch was taken.
            if (vip && AccountHelper.isMale() && firstTabPending && SafeModeHelper.currentListener.isPrivilegeEnabled()) {
                if (!it.second.isNullOrEmpty()) {
                    binding.mViewPager.currentItem = 1
                    firstTabPending = false
                }
            }
            binding.mContentLayout.visible()
        }

        getViewModel().loadCallDiscountInfo { info ->
            binding.mPrivilegesListView.setCallDiscountRate(info?.vipCallDiscountRateStr)
        }

        // The buy event flow is collected only while the activity is resumed, and each true value
        // triggers buy().
        lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            getViewModel().getBuyEventFlow().collect {
                if (it) {
                    buy()
                }
            }
        }
    }

    private fun prepareViews() {
    }

    private fun updateBottomLayoutVisibility(show: Boolean) {
        // Returns early when the current visibility already matches, so repeated scroll events do
        // not set it again.
        if ((binding.bottomLayout.visibility == View.VISIBLE) == show) {
            return
        }
        binding.bottomLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun bindUserInfo() {
        binding.avatarView.glide(
            WebpUtils.toWebp(AccountHelper.getAvatar()),
            placeholder = avatarPlaceholder,
            dontAnimate = true
        )
        binding.tvNickname.text = AccountHelper.getNickname()
        // Resets to non-VIP with 0 days, which also sets the default first tab title.
        updateVipState(false, 0)

        initVipSettingInfo()
        // 设置协议文本（支持点击/高亮）
        binding.tvAgreement.apply {
            text = buildPrivacyAgreementText()
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
            isLongClickable = false
        }

        refreshTopPrivacyDesc()
    }

    private fun initMagicIndicator(pair: Pair<List<VipRechargeInfoBean>, List<VipSkuPrivilegesInfoBean>>) {
        // Tabs appear only for users who are not female, with privileges enabled and at least one
        // privilege SKU. Otherwise the indicator is hidden and the adapter is built with false, so
        // only one kind of page is offered.
        if (AccountHelper.isFemale().not() && SafeModeHelper.currentListener.isPrivilegeEnabled() && pair.second.isNullOrEmpty().not()) {
            val magicIndicator = binding.mMagicIndicator
            magicIndicator.visible()
            navigator.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int = tabTitles.size
                override fun getIndicator(context: Context): IPagerIndicator {
                    val magicIndicator = LinePagerIndicator(context)
                    val total = 28.dpToFloatPx(context)
                    val line = 1.dpToFloatPx(context)
                    magicIndicator.apply {
                        // The line fills 28dp minus 1dp at the top and bottom, so it is 26dp tall
                        // with a 13dp radius. At density 2 that is 56 - 4 = 52px with a 26px
                        // radius.
                        lineHeight = total - line * 2f
                        roundRadius = lineHeight / 2f
                        this.yOffset = line.toFloat()
                        setColors(com.pridatra.resource.R.color.qb.resColor(context))
                    }
                    return magicIndicator
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val simplePagerTitleView = SimpleClipPagerTitleView(context)
                    simplePagerTitleView.text = tabTitles[index]
                    simplePagerTitleView.setTextSize(14.dpToFloatPx(context))
                    simplePagerTitleView.setTextColor(com.pridatra.resource.R.color.qb.resColor(context))
                    simplePagerTitleView.clipColor = Color.BLACK
                    simplePagerTitleView.setOnClickListener {
                        binding.mViewPager.currentItem = index
                    }
                    return simplePagerTitleView
                }
            }
            navigator.isAdjustMode = true
            binding.mMagicIndicator.navigator = navigator
            // Can run again on each SKU emission. The current page is saved before the new adapter
            // is set and restored afterwards. Old listeners are cleared first so page-change
            // handlers do not stack.
            val previousItem = binding.mViewPager.currentItem
            binding.mViewPager.clearOnPageChangeListeners()
            binding.mViewPager.adapter = MineVipSkuPagerAdapter(supportFragmentManager, true, pair)
            // 监听ViewPager页面变化
            binding.mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Page 1 is the privilege page: discount tips are hidden and both buttons get
                    // the privilege text. VIP users see the labels and no rights tips, while
                    // non-VIP users see the privacy description and the rights tips.
                    if (position == 1) {
                        binding.tvDiscountTips.isVisible = false
                        binding.btnVip.setText(hb.hwsj.module_str.R.string.j2)
                        binding.btnBottomVip.setText(hb.hwsj.module_str.R.string.j2)
                        if (vip) {
                            binding.mTvSkuPrivilegesLabel1.visible()
                            binding.mTvSkuPrivilegesLabel2.invisible()
                            binding.mTvSkuPrivilegesLabel.visible()
                            binding.mTvSkuPrivilegesLabel.setText(hb.hwsj.module_str.R.string.X2)
                            binding.tvRightsPackTips.gone()
                        } else {
                            refreshTopPrivacyDesc()
                            binding.tvRightsPackTips.visible()
                        }
                    } else {
                        // Page 0 restores the membership button text and shows the discount tips
                        // again only if the selected order has a discount.
                        binding.btnVip.setText(hb.hwsj.module_str.R.string.xK)
                        binding.btnBottomVip.setText(hb.hwsj.module_str.R.string.xK)
                        refreshTopPrivacyDesc()
                        binding.tvDiscountTips.isVisible = discountShown
                        binding.mTvSkuPrivilegesLabel1.gone()
                        binding.mTvSkuPrivilegesLabel2.gone()
                        binding.tvRightsPackTips.gone()
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
            // Links the indicator to the pager's scrolling and selection so the two stay in sync.
            ViewPagerHelper.bind(binding.mMagicIndicator, binding.mViewPager)
            binding.mViewPager.currentItem = previousItem

        } else {
            binding.mMagicIndicator.gone()
            binding.mViewPager.adapter = MineVipSkuPagerAdapter(supportFragmentManager, false, pair)
        }
    }

    private fun initVipSettingInfo() {
        LayoutDirectionUtil.mirrorForRtl(binding.mHbView1)
        LayoutDirectionUtil.mirrorForRtl(binding.mHbView2)
        binding.ivSettingAvatarView.glide(
            WebpUtils.toWebp(AccountHelper.getAvatar()),
            placeholder = avatarPlaceholder,
            dontAnimate = true
        )
        binding.mTvSettingNickname.text = AccountHelper.getNickname()
        // Only VIP users can toggle a switch, and the new state is sent as type 1 for wealth or
        // type 2 for charm. Non-VIP users get a toast and the switch does not change.
        binding.wealthSwitch.setOnClickListener {
            if (vip) {
                binding.wealthSwitch.isSelected = !binding.wealthSwitch.isSelected
                getViewModel().updatePrivacySwitch(1, binding.wealthSwitch.isSelected)
            } else {
                hb.hwsj.module_str.R.string.KS.showToast(context, true)
            }
        }
        binding.charmSwitch.setOnClickListener {
            if (vip) {
                binding.charmSwitch.isSelected = !binding.charmSwitch.isSelected
                getViewModel().updatePrivacySwitch(2, binding.charmSwitch.isSelected)
            } else {
                hb.hwsj.module_str.R.string.KS.showToast(context, true)
            }
        }
    }

    private fun buy() {
        // The purchase follows the visible page: page 0 posts Pair(true, false) to the VIP buy
        // LiveData, and any other page posts true to the privilege buy LiveData. Privilege clicks
        // are tracked only for non-VIP users.
        if (binding.mViewPager.currentItem == 0) {
            TrackEventBean("VipPage_continue_click").ignoreAdjustTrackPlatform()
                .reportEvent()
            getViewModel().getBuyVipLiveData().safeSetValue(Pair(true, false))
        } else {
            if (!vip) {
                MineShuTrackUtils.trackPrivilegeBuyClick()
            }
            getViewModel().getBuyPrivilegeLiveData().safeSetValue(true)
        }
    }

    private fun updateVipState(isVip: Boolean, day: Int) {
        vip = isVip
        // Swaps the first tab title by VIP state and refreshes the navigator so the indicator
        // redraws it.
        if (isVip) {
            tabTitles[0] = hb.hwsj.module_str.R.string.p3.resString(context)
        }else{
            tabTitles[0] =
                hb.hwsj.module_str.R.string.t3.resString(context)

        }
        navigator.notifyDataSetChanged()
        if (isVip) {
            binding.vipTagView.visible()
            // Fewer than 1 remaining day shows a fixed string. Otherwise the day count is
            // formatted in, for example 5 gives the text with 5 inserted.
            binding.tvVipStatus.text =
                if (day < 1) getString(hb.hwsj.module_str.R.string.JK)
                else hb.hwsj.module_str.R.string.IK.resFormat(context, day)
        } else {
            binding.vipTagView.gone()
            binding.tvVipStatus.text = hb.hwsj.module_str.R.string.kf.appString()
        }
    }

    /**
     * 构建隐私协议带高亮点击的文案
     */
    private fun buildPrivacyAgreementText(): CharSequence {
        // Both link labels are formatted into one sentence. applySpan then finds each label and
        // makes it a highlighted link that opens its own H5 page.
        val userAgreement = hb.hwsj.module_str.R.string.Ck.resString(context)
        val privacyPolicy = hb.hwsj.module_str.R.string.Dk.resString(context)
        val originText = hb.hwsj.module_str.R.string.F9.appFormat(
            userAgreement,
            privacyPolicy
        )
        val spannable = SpannableStringBuilder(originText)
        spannable.applySpan(userAgreement) {
            HighlightSpan(ContextCompat.getColor(this@VipPageActivity, hb.xstyle.R.color.X1),
                onClick = {
                    ChatXWeb.openPage(
                        this@VipPageActivity,
                        UrlH5.getVipAgreementUrl(), ""
                    )
                })
        }

        spannable.applySpan(privacyPolicy) {
            HighlightSpan(ContextCompat.getColor(this@VipPageActivity, hb.xstyle.R.color.X1),
                onClick = {
                    ChatXWeb.openPage(
                        this@VipPageActivity,
                        UrlH5.getPrivacyAgreementUrl(), ""
                    )
                })
        }
        return spannable
    }

    private fun showPayTaxDescDialog() {
        // In safe mode a tip dialog appears whose buy callback calls buy(). With a discount shown,
        // the disclaimer dialog opens instead. In every other case the purchase starts directly.
        if (SafeModeHelper.isSafeModeEnabled()) {
            MineVipTipDialog.newInstance(
                hb.hwsj.module_str.R.string.dJ.resString(context),
                hb.hwsj.module_str.R.string.G9.resString(context),
                hb.hwsj.module_str.R.string.DA.resString(context),
                buyClick = {
                    buy()
                }
            ).showSafely(supportFragmentManager.beginTransaction())
        } else if (discountShown) {
            MineVipDisclaimerDialog.newInstance().showSafely(supportFragmentManager.beginTransaction())
        } else {
            buy()
        }
    }

    private fun refreshTopPrivacyDesc() {
        // The label is cleared and hidden unless safe mode is on or the config flag allows it.
        // When shown, it carries the same clickable agreement text as tvAgreement.
        if (!SafeModeHelper.isSafeModeEnabled() && !AppConfigHelper.getConfig().isShowVipTopPrivacyDesc()) {
            binding.mTvSkuPrivilegesLabel.text = null
            binding.mTvSkuPrivilegesLabel.gone()
            return
        }
        binding.mTvSkuPrivilegesLabel.visible()
        binding.mTvSkuPrivilegesLabel.apply {
            text = buildPrivacyAgreementText()
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
            isLongClickable = false
        }
    }

    private fun updatePrivateMessageItem(bean: VipOrderInfoBean?) {
        val source = bean?.source
        // Users who are not female get the private-message card and benefits, with empty strings
        // when the order or its source is missing.
        if (!AccountHelper.isFemale()) {
            binding.mPrivilegesListView.setPrivateMessageCard(
                source?.presentVipPMCardMainTitle ?: "",
                source?.presentVipPMCardSubTitle ?: ""
            )
            binding.mTableLayout.setPrivateMessageBenefits(source?.presentVipPMCardBenefitsDisplay ?: "")
        }
        // The message text depends on the VIP state, with the order's dayStr formatted in.
        if (vip) {
            binding.mTvPrivateMessage.text =
                hb.hwsj.module_str.R.string.T10.resFormat(context, bean?.dayStr)
        } else {
            binding.mTvPrivateMessage.text =
                hb.hwsj.module_str.R.string.S10.resFormat(context, bean?.dayStr)
        }
        val hasDiscount =  bean?.source?.showDiscount == true
        discountShown = hasDiscount
        binding.tvDiscountTips.isVisible = hasDiscount
        if (hasDiscount) {
            // The renewal price is combined with the period, so "9.99" and "30d" give "9.99 /30d".
            // That text is then found inside the formatted string and highlighted.
            val otdPrice =
                "${bean?.source?.renewPriceStr} /${bean?.dayStr}"
            val originText = hb.hwsj.module_str.R.string.QX.appFormat(
                bean?.payMoneyStr,
                "/${bean?.dayStr}",
                otdPrice,
                ""
            )
            val spannable = SpannableStringBuilder(originText)
            spannable.applySpan(otdPrice) {
                HighlightSpan(ColorUtils.parseColor("#FFCB9B"))
            }
            binding.tvDiscountTips.text = spannable
        }
    }

    /**
     * Delivered through the event bus enabled by isRegisterEventBus; a VIP refresh event closes
     * the page.
     */
    fun onEventMainThread(event: EventRefreshVipBean){
        finish()
    }

    override fun onStop() {
        super.onStop()
        // The pay extra is cleared and the pay helper released only when the activity is actually
        // finishing, not on an ordinary stop.
        if (isFinishing) {
            ThinkingDataGlobalValue.setVipPayExtra(null)
            GooglePayHelper.release()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so data is requested again after returning
        // from a payment or web page.
        getViewModel().refreshData()
    }

    override fun onPause() {
        super.onPause()
        // The pay route value is set only when the page is finishing.
        if (isFinishing){
            ThinkingDataGlobalValue.setVipPayRoute(10000)
        }
    }
}
