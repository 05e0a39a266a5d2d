/*
 * Runs a tribe hall screen with a toolbar, a banner, square info and a two-page ViewPager2. The
 * first page is always a recommend list; the second is a my-guild list, added only when the guild
 * info request returns a bean. initViews wires the tabs and builds the pages from that request.
 * initData starts collectors for the banner and square flows and observes talent live data, each
 * value of which opens a confirm dialog. Push dialogs pass through viewModel.pushDialogFlow: a
 * non-empty url stored there is shown by a collector and then cleared, and tipDialog keeps the
 * quit-damage dialog so its callbacks and onDestroy can dismiss it.
 */
package com.pridatra.tribe.ui.hall

import android.graphics.Typeface
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.dialog.TipDialogConfig
import com.hb.lib.base.extension.getResColor
import com.hb.lib.base.extension.getResDrawable
import com.hb.lib.base.extension.getResFormatString
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.extension.launchWithCatch
import com.hb.lib.base.extension.toIntOrDefault
import com.hb.lib.base.helper.AppPushDialogHelper
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.intf.OnChatTipListener
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.router.service.config.BalanceConfigBean
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.widget.viewpager2.CommonViewPager2FragmentAdapter
import com.pridatra.chatroom.api.helper.ChatResAdvanceDownloadHelper
import com.pridatra.tribe.api.router.TribePinsRouter
import com.pridatra.tribe.api.track.TribeShuTrackUtil
import com.pridatra.tribe.bean.TribeMyGuildInfoBean
import com.pridatra.tribe.bean.TribeTalentQuitDamageInfoBean
import com.pridatra.tribe.bean.TribeTalentRecommendInfoBean
import com.pridatra.tribe.databinding.TribeActivityHallBinding
import com.pridatra.tribe.dialog.TribeHallGuildHelpDialog
import com.pridatra.tribe.ui.hall.vm.TribeHallViewModel
import hb.common.widget.webview.ChatXWeb
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.StringUtils
import kotlinx.coroutines.flow.collectLatest

class TribeHallActivity : ChatMVVMActivity<TribeHallViewModel>() {

    /**
     * Binds to rootView on first access, so the first use must come after rootView exists.
     */
    private val bindingLazy = lazy { TribeActivityHallBinding.bind(rootView) }
    private val viewBinding: TribeActivityHallBinding by bindingLazy

    /**
     * Rebuilt by setMyGuildTabVisible and handed to pagerAdapter through setFragments.
     */
    private val fragmentListLazy = lazy { mutableListOf<Fragment>() }
    private val fragmentList: MutableList<Fragment> by fragmentListLazy

    /**
     * Created on first use and tied to this activity's fragment manager and lifecycle.
     */
    private val pagerAdapterLazy = lazy { CommonViewPager2FragmentAdapter(supportFragmentManager, lifecycle) }
    private val pagerAdapter: CommonViewPager2FragmentAdapter by pagerAdapterLazy

    /**
     * Holds only the quit-damage dialog; the talent recommend dialog is never stored here.
     */
    private var tipDialog: ChatTipDialog? = null

    /**
     * Does nothing in safe mode. Otherwise it reads the flow's current value rather than waiting
     * for a new one.
     */
    private fun showAppPushDialogOnUiShow() {
        if (SafeModeHelper.isSafeModeEnabled()) return
        lifecycleScope.launchSafely {
            // takeIf lets only a non-null value with a non-empty url through; anything else skips
            // the dialog.
            viewModel.pushDialogFlow.value?.takeIf { StringUtils.isNotEmpty(it.url) }?.let {
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                AppPushDialogHelper.showAppDialog(fragmentTransaction, it)
                // Clears the view model's push state once the dialog has been handed to a
                // transaction.
                viewModel.clearPushDialogState()
            }
        }
    }

    override fun getLayoutRes(): Any = com.pridatra.tribe.R.layout.tribe_activity_hall

    override fun initViews() {
        super.initViews()
        TribeShuTrackUtil.trackHallShow()
        // The right button routes to openTribeSearch, and the second right button opens the rules
        // page in a web activity with an empty title.
        setupToolbarRes(hb.hwsj.module_str.R.string.tribe_hall_title)
            .setRightBtnVisible(true)
            .apply {
                setRightBtnIcon(com.pridatra.tribe.R.drawable.tribe_ic_hall_right)
                setRightBtn2Icon(com.pridatra.tribe.R.drawable.tribe_ic_hall_right2)
                rightBtn.setOnClickListener { TribePinsRouter.openTribeSearch() }
                rightBtn2.setOnClickListener { ChatXWeb.openActivity(this@TribeHallActivity, UrlH5.getTribeRulesUrl(), "", true) }
            }
        // Uses changeFragment=false because the pager is already on the page; passing true would
        // call setCurrentItem again from inside the page callback.
        viewBinding.mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectTab(position, false)
            }
        })
        viewBinding.mBannerView.setup(supportFragmentManager, this)
        // Styles the recommend tab as selected at start.
        selectTab(0)
        viewBinding.mTvRecommend.setOnClickListener { selectTab(0) }
        viewBinding.mTvMyGuild.setOnClickListener { selectTab(1) }
        viewBinding.mIvMyGuildHelp.setOnClickListener { openMyGuild() }
        // A null bean leaves only the recommend page. This code only ever makes the my-guild tab
        // and help icon visible, never gone.
        viewModel.requestMyGuildInfo { bean ->
            setMyGuildTabVisible(bean != null)
        }
    }

    /**
     * Only positions 0 and 1 restyle the tabs. For example, tapping mTvMyGuild calls selectTab(1),
     * which styles tab 1 and calls setCurrentItem(1). The pager then fires onPageSelected(1),
     * which calls selectTab(1, false) and restyles without moving the page again.
     */
    private fun selectTab(position: Int, changeFragment: Boolean = true) {
        when (position) {
            0 -> {
                viewBinding.mTvRecommend.setTextColor(getResColor(hb.xstyle.R.color.text_color_primary, context))
                viewBinding.mTvRecommend.textSize = 18f
                viewBinding.mTvRecommend.typeface = Typeface.DEFAULT_BOLD
                viewBinding.mLineView1.visible()

                viewBinding.mTvMyGuild.setTextColor(getResColor(hb.xstyle.R.color.text_color_secondary, context))
                viewBinding.mTvMyGuild.textSize = 16f
                viewBinding.mTvMyGuild.typeface = Typeface.DEFAULT
                viewBinding.mLineView2.gone()

                // The help icon shows the normal drawable while recommend is selected and the
                // selected drawable while my-guild is selected.
                viewBinding.mIvMyGuildHelp.setImageDrawable(getResDrawable(com.pridatra.tribe.R.drawable.tribe_ic_my_guild_help_normal, context))
            }

            1 -> {
                viewBinding.mTvRecommend.setTextColor(getResColor(hb.xstyle.R.color.text_color_secondary, context))
                viewBinding.mTvRecommend.textSize = 16f
                viewBinding.mTvRecommend.typeface = Typeface.DEFAULT
                viewBinding.mLineView1.gone()

                viewBinding.mTvMyGuild.setTextColor(getResColor(hb.xstyle.R.color.text_color_primary, context))
                viewBinding.mTvMyGuild.textSize = 18f
                viewBinding.mTvMyGuild.typeface = Typeface.DEFAULT_BOLD
                viewBinding.mLineView2.visible()
                viewBinding.mIvMyGuildHelp.setImageDrawable(getResDrawable(com.pridatra.tribe.R.drawable.tribe_ic_my_guild_help_selected, context))
            }
        }
        if (changeFragment) {
            viewBinding.mViewPager.setCurrentItem(position)
        }
    }

    /**
     * Index 0 is always the list made with argument 3. Index 1, made with argument 6, exists only
     * when isAdd is true, so the pager has one or two pages.
     */
    private fun setMyGuildTabVisible(isAdd: Boolean) {
        // Clearing first keeps the list at one or two entries if this runs again.
        fragmentList.clear()
        fragmentList.add(TribeHallListFragment.newInstance(3))
        if (isAdd) {
            // Takes guildId from the view model's cached myGuildInfo, not from the bean passed to
            // the callback, and it may be null.
            fragmentList.add(TribeHallListFragment.newInstance(6, viewModel.myGuildInfo?.guildId))
            viewBinding.mTvMyGuild.visible()
            viewBinding.mIvMyGuildHelp.visible()
        }
        pagerAdapter.setFragments(fragmentList)
        // Sets the adapter after setFragments so the pager builds its pages from the new list.
        viewBinding.mViewPager.setAdapter(pagerAdapter)
    }

    /**
     * Uses the cached guild info when present. Otherwise it requests the info again and opens the
     * dialog only for a non-null result; a null result does nothing.
     */
    private fun openMyGuild() {
        val cachedBean = viewModel.myGuildInfo
        if (cachedBean != null) {
            showGuildHelpDialog(cachedBean)
        } else {
            viewModel.requestMyGuildInfo { newBean ->
                newBean?.let { showGuildHelpDialog(it) }
            }
        }
    }

    /**
     * Each call opens a new dialog in its own transaction.
     */
    private fun showGuildHelpDialog(bean: TribeMyGuildInfoBean) {
        TribeHallGuildHelpDialog.create(bean)
            .show(supportFragmentManager.beginTransaction())
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        viewModel.loadBanner()
        lifecycleScope.launchSafely {
            // collectLatest cancels handling of an older emission when a newer one arrives. A null
            // bean becomes an empty list, which clears the banner.
            viewModel.bannerFlow.collectLatest { bean ->
                viewBinding.mBannerView.setData(bean?.operateActivityCarouselVOList ?: ArrayList(), BaseAppBannerKeyBean.TRIBE_HALL)
            }
        }
        lifecycleScope.launchSafely {
            viewModel.squareFlow.collectLatest { bean ->
                viewBinding.mSquareInfoView.setSquareData(bean)
            }
        }

        // Each value delivered while the activity is active opens a new recommend dialog.
        viewModel.recommendInfoLiveData.observe(this) { bean ->
            showTalentRecommendDialog(bean)
        }
        viewModel.quitDamageInfoLiveData.observe(this) { bean ->
            showTalentQuitDamageDialog(bean)
        }
        // Both observers are registered before the load starts, so its results reach them.
        viewModel.loadTalentData()
    }

    /**
     * Uses source 10000 for tracking and the config. Only an amount that toIntOrDefault turns into
     * more than 0 adds the lake coin recharge type and track data 36. For example, "50" adds them,
     * while "0" or text that defaults to 0 shows the plain config.
     */
    private fun showRechargeDialog(payMoney: String) {
        ThinkingDataGlobalValue.rechargeSource = 10000
        val service = ARouterManager.getBalanceService()
        val balanceConfigBean = BalanceConfigBean(10000, "", "0")
        if (toIntOrDefault(payMoney, 0) > 0) {
            balanceConfigBean.updateGameRechargeTypeWithLakeCoin("0", payMoney)
            balanceConfigBean.updateShuTrackData(36, true)
        }
        service.showPayDialog(balanceConfigBean)
    }

    /**
     * Confirm sends 1 for the apply uuid and cancel sends 0, so either button answers the
     * application.
     */
    private fun showTalentRecommendDialog(bean: TribeTalentRecommendInfoBean) {
        val title = bean.title ?: ""
        val content = bean.content ?: ""
        ChatTipDialog.create(
            TipDialogConfig(
                title = title,
                content = content,
                clickText = getResString(hb.hwsj.module_str.R.string.tribe_talent_recommend_confirm, context),
                cancelClickText = getResString(hb.hwsj.module_str.R.string.tribe_dialog_cancel, context)
            ),
            object : OnChatTipListener {
                override fun onConfirm() {
                    viewModel.auditTalentApply(bean.applyUuid, 1)
                }

                override fun onCancel() {
                    viewModel.auditTalentApply(bean.applyUuid, 0)
                }
            }
        ).show(supportFragmentManager.beginTransaction())
    }

    /**
     * A null damage is shown as "0" in the content text.
     */
    private fun showTalentQuitDamageDialog(bean: TribeTalentQuitDamageInfoBean) {
        val content = getResFormatString(
            hb.hwsj.module_str.R.string.tribe_quit_damage_content,
            context,
            bean.damage ?: "0"
        )
        ChatTipDialog.create(
            TipDialogConfig(
                title = "",
                content = content,
                clickText = getResString(hb.hwsj.module_str.R.string.tribe_quit_damage_confirm, context),
                cancelClickText = getResString(hb.hwsj.module_str.R.string.tribe_dialog_cancel, context)
            ),
            object : OnChatTipListener {
                override fun onConfirm() {
                    // The success callback dismisses the kept dialog. On failure, only error code
                    // B00003 leads to the recharge dialog; any other code is ignored.
                    viewModel.auditPayDamages(bean.quitApplyUuid, 1, {
                        tipDialog?.dismiss()
                        tipDialog = null
                    }, { errCode ->
                        // this error code opens the recharge dialog
                        if (errCode == "B00003") {
                            showRechargeDialog(bean.damage.toString())
                        }
                    })
                }

                override fun onCancel() {
                    // Cancel passes no error callback, so a failed cancel leaves the dialog as it
                    // is.
                    viewModel.auditPayDamages(bean.quitApplyUuid, 0, {
                        tipDialog?.dismiss()
                        tipDialog = null
                    })
                }
            }
        ).also { tipDialog = it }?.show(supportFragmentManager.beginTransaction())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a quit-damage dialog that is still kept and drops the reference.
        tipDialog?.dismiss()
        tipDialog = null
    }

    override fun onResume() {
        super.onResume()
        // Refreshes hall info each time the screen resumes, not only on first start.
        viewModel.requestTribeHallInfo()
    }

    override fun initCompleted() {
        super.initCompleted()
        // Requests push dialog info under the key TRIBE_HALL; a null result does nothing.
        ChatResAdvanceDownloadHelper.preload(this)
        AppPushDialogHelper.requestAppDialogInfo(lifecycleScope, getHostActivity(), "TRIBE_HALL") {
            if (it != null) {
                if (StringUtils.isNotEmpty(it.url)) {
                    // the collector below shows the dialog
                    lifecycleScope.launchWithCatch({
                        // Writing the value into the flow wakes the collector below, which shows
                        // the dialog.
                        viewModel.pushDialogFlow.value = it
                    })
                } else {
                    // With an empty url, this falls back to the flow's existing value, which is
                    // shown only if it has a url.
                    showAppPushDialogOnUiShow()
                }
            }
        }
        lifecycleScope.launchSafely {
            // Shows each non-null emission that has a url and then clears the state. Collection
            // runs in lifecycleScope, so it ends with the activity.
            viewModel.pushDialogFlow.collectLatest {
                if (it != null && StringUtils.isNotEmpty(it.url)) {
                    val fragmentTransaction = supportFragmentManager.beginTransaction()
                    AppPushDialogHelper.showAppDialog(fragmentTransaction, it)
                    viewModel.clearPushDialogState()
                }
            }
        }
    }
}
