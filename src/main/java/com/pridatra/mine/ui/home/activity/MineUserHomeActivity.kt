/*
 * Shows one user's profile page, which is either the viewer's own page or another account's page,
 * keyed by an account id taken from the launching intent. initData finishes the activity when that
 * id is empty. Otherwise it reports open events and asks MineUserHomeViewModel for the home data.
 * initViews places the header, banner and small-window fragments, adds the bottom-action fragment
 * for other users, and builds the tab pager. observer() copies the view model's flows and LiveData
 * into the views, while the more-action sheet sends follow and blacklist requests and writes their
 * results back to the view model. On the own page, results from edit screens are forwarded to
 * updateProfile.
 */
package com.pridatra.mine.ui.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.EventPlatFormBroadcastBean
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.bean.UiState
import com.hb.lib.base.bean.UserPhotoInfoItemBean
import com.hb.lib.base.bean.UserWealthUpgradeEvent
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.dialog.SheetDialog
import com.hb.lib.base.extension.colorRes
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.finishActivity
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.extension.stringRes
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.EventUploadUtils
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.widget.magic.TimoCommonNavigator
import com.pridatra.common.api.track.CommonShuTrackUtils
import com.pridatra.common.api.track.CommonTrackUtils
import com.pridatra.common.api.track.DotTriggerHelper
import com.pridatra.mine.R
import com.pridatra.mine.api.bean.MineAccountStatusBean
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.api.track.MineShuTrackUtils
import com.pridatra.mine.api.track.MineTrackUtils
import com.pridatra.mine.bean.MineChooseOptionBean
import com.pridatra.mine.databinding.MineUserHomePageActivityBinding
import com.pridatra.mine.helper.MineUserHomeAnimationHelper
import com.pridatra.mine.ui.editprofile.EditProfileLayer
import com.pridatra.mine.ui.editprofile.vm.MineEditMyProfileViewModel
import com.pridatra.mine.ui.home.fragment.MineUserHeaderBannerFragment
import com.pridatra.mine.ui.home.fragment.MineUserHeaderInfoFragment
import com.pridatra.mine.ui.home.fragment.MineUserHomeBottomActionFragment
import com.pridatra.mine.ui.home.fragment.MineUserHomeSmallWindowFragment
import com.pridatra.mine.ui.home.fragment.RelationShipTabFragment
import com.pridatra.mine.ui.home.fragment.version2.MineNewPersonalInfoFragment
import com.pridatra.mine.ui.home.vm.MineUserHomeViewModel
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.hide
import hb.kotlin_extension.replaceView
import hb.kotlin_extension.safeAction
import hb.kotlin_extension.show
import hb.utils.ActivityUtils
import hb.utils.AnimatorUtils
import hb.utils.BarUtils
import hb.xstyle.xdialog.XDialog
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import unnamed.dpPx

/**
 * binding, accountId and selfPage are lazy. Each reads the content view or the intent once, on
 * first use, and keeps that value for the rest of the activity's life.
 */
class MineUserHomeActivity : ChatMVVMActivity<MineUserHomeViewModel>() {
    companion object {
        const val KEY_USER_UUID = "keyUserUuid"

    }

    /**
     * The binding is made from the existing contentView rather than inflated. Its first access
     * therefore has to come after the layout has been attached, and every later access returns
     * that same binding.
     */
    private val binding by lazy {
        createBinding()
    }


    private fun createBinding() = MineUserHomePageActivityBinding.bind(
        contentView
    )

    /**
     * Sent as the source parameter of the open event in initData. It falls back to 301 when the
     * intent has no "position" extra.
     */
    private val position: Int
        get() = intent.getIntExtra("position", 301)

    /**
     * A missing extra becomes an empty string, and initData treats that as a reason to finish at
     * once.
     */
    private fun getAccountIdArg() = intent.getStringExtra("intent_personal_center_account_id") ?: ""

    /**
     * Defaults to false, so an intent without the extra is handled as another user's page: the
     * window gets the secure flag, the bottom bar is shown and the chat config is requested.
     */
    private fun isSelfPageFromIntent() = intent.getBooleanExtra("intent_personal_my_self", false)

    private val accountId by lazy { getAccountIdArg() }

    private val selfPage by lazy { isSelfPageFromIntent() }

    /**
     * The gift, dress and user animations all go through this one instance, which holds the
     * binding and the fragment manager.
     */
    private val animationHelper by lazy {
        MineUserHomeAnimationHelper(binding, supportFragmentManager)
    }

    /**
     * Used only for the avatar upload in onActivityResult. All profile field updates go through
     * baseViewModel.
     */
    private val profileViewModel by viewModels<MineEditMyProfileViewModel>()

    /**
     * Asks for confirmation before the request. The positive button sends relation operation 4 for
     * uuid, and each emission of the returned flow shows a toast, clears the blacklist flag in the
     * view model and dismisses the dialog. The negative button only dismisses the dialog.
     */
    private fun removeBlockedUser(uuid: String) {
        XDialog.builder(
            getActivityContext()
        ).setTitle(hb.hwsj.module_str.R.string.zj).setMessage(
            hb.hwsj.module_str.R.string.yj
        ).setNegativeButton(hb.hwsj.module_str.R.string.LE) { di, i ->
            di?.dismiss()
        }.setPositiveButton(hb.hwsj.module_str.R.string.Bx) { di, i ->
            lifecycleScope.launchSafely({
                baseViewModel.requestOperatorUserRelation(uuid, 4).collectLatest {
                    TimoToast.show(hb.hwsj.module_str.R.string.mk)
                    baseViewModel.setBlackList(false)
                    di?.dismiss()
                }
            })
        }.create().show()
    }

    /**
     * Counterpart of removeBlockedUser, always for accountId. The positive button sends operation
     * 3, and each emission sets the blacklist flag to true before the toast and the dismiss.
     */
    private fun showBlackListDialog() {
        XDialog.builder(
            getActivityContext()
        ).setTitle(hb.hwsj.module_str.R.string.Ph).setMessage(
            hb.hwsj.module_str.R.string.Oh
        ).setPositiveButton(hb.hwsj.module_str.R.string.Bx) { di, i ->
            lifecycleScope.launchSafely({
                baseViewModel.requestOperatorUserRelation(accountId, 3).collectLatest {
                    baseViewModel.setBlackList(true)
                    TimoToast.show(hb.hwsj.module_str.R.string.Qh)
                    di?.dismiss()
                }
            })
        }.setNegativeButton(hb.hwsj.module_str.R.string.LE) { di, i ->
            di?.dismiss()
        }.create().show()
    }

    /**
     * The adapter count, the page titles and the navigator all read this one list, so the pager
     * and the tab strip have the same number of entries.
     */
    private val tabTitles by lazy { mutableListOf<String>() }

    /**
     * Builds one or two tabs. The first tab is always added. The second is added only when the
     * config's hideRelationShip is not true, and a null value counts as not hidden.
     */
    private fun initTabs() {
        tabTitles.clear()
        tabTitles.add(stringRes(hb.hwsj.module_str.R.string.m20))
        if (AppConfigHelper.getConfig().hideRelationShip != true){
            tabTitles.add(stringRes(hb.hwsj.module_str.R.string.n20))
        }
        binding.viewPager.adapter =
            object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount(): Int {
                    return tabTitles.size
                }

                // Any index other than 0 maps to the relation fragment. With one tab, getCount is
                // 1, so index 1 is not requested.
                override fun getItem(i: Int): Fragment {
                    return if (i == 0){
                        MineNewPersonalInfoFragment.newInstance(accountId,selfPage)
                    }else{
                      RelationShipTabFragment.newInstance(accountId)
                    }
                }

                // An index outside the titles list gives an empty title instead of an exception.
                override fun getPageTitle(i: Int): CharSequence? = tabTitles.getOrNull(i) ?: ""
            }
        binding.viewPager
            .addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                // tvBindShip is visible only on page 1, and only while uiFlagLiveData is true. The
                // LiveData observer in observer() applies the same rule, so a page change and a
                // flag change each update the view.
                override fun onPageSelected(i: Int) {
                    super.onPageSelected(i)
                    if (i == 1){
                        binding.tvBindShip.visibility = if (baseViewModel.uiFlagLiveData.value == true)View.VISIBLE else View.GONE
                    }else{
                        binding.tvBindShip.hide()
                    }
                }
            })
        // The navigator is given the same titles with 48 padding and is then bound to both the tab
        // layout and the pager.
        val navigator = TimoCommonNavigator(context)
        navigator.setItemPadding(48F)
        navigator.setItems(tabTitles)
        navigator.bindViewPager(binding.tabLayout, binding.viewPager)
        binding.tabLayout.navigator = navigator

        // With two tabs, the strip is shown and the divider under it collapses to zero height.
        // With one tab, the strip is hidden and the divider gets 8 dp instead.
        if (tabTitles.size > 1) {
            binding.tabLayoutContainer.show()
            binding.viewTabLayoutBottomLine.updateLayoutParams {
                height = 0
            }
            // The "toRelationShipTab" extra opens on the second tab and collapses the app bar
            // without animation. It is checked only when that tab exists.
            if(intent.getBooleanExtra("toRelationShipTab",false)){
                binding.viewPager.setCurrentItem(1)
                binding.appBarLayout.setExpanded(false, false)
            }
        } else {
            binding.viewTabLayoutBottomLine.updateLayoutParams {
                height = 8.dpToPx(
                    getActivityContext()
                )
            }
            binding.tabLayoutContainer.hide()
        }
    }

    /**
     * Each flow is collected with launchWhenResumed, so its block is suspended while the activity
     * is below the resumed state. uiFlagLiveData uses observe(this) and follows the usual LiveData
     * lifecycle instead.
     */
    private fun observer() {
        lifecycleScope.launchWhenResumed {
            baseViewModel.giftAnimationFlow
                .collectLatest {
                    // A null or empty icon path skips the emission, so the container is shown only
                    // when there is a path to play.
                    val animationPath = it.icon ?: ""
                    if (TextUtils.isEmpty(animationPath)) {
                        return@collectLatest
                    }
                    binding.giftAnimationContainer.show()
                    animationHelper.playGiftAnimation(animationPath)
                }
        }
        lifecycleScope.launchWhenResumed {
            // Hiding the placeholder also stops its animation through AnimatorUtils. Showing it
            // does not start an animation here.
            baseViewModel.placeholderVisibleFlow.collectLatest { shouldShowVipView ->
                binding.viewPlaceholder.visibility = if (shouldShowVipView) View.VISIBLE else View.GONE
                if (!shouldShowVipView) {
                    AnimatorUtils.stopAnimation(binding.viewPlaceholder)
                }
            }
        }
        lifecycleScope.launchWhenResumed {
            baseViewModel.userDetailStateFlow.collectLatest {
                // Only success states update the nickname in the title.
                UiState.doSuccess(it) { detail ->
                    binding.layoutTitle.tvNickname.text = detail.nickName
                }

            }
        }
        lifecycleScope.launchWhenResumed {
            baseViewModel.accountStatusFlow
                .collectLatest {
                    // A deleted account closes someone else's page with a toast but leaves the own
                    // page open. Any other status hides the title layout.
                    when(it){
                        MineAccountStatusBean.DELECTED_ACCOUNT -> {
                            if (!selfPage){
                                TimoToast.show(hb.hwsj.module_str.R.string.Ya)
                                finish()
                            }
                        }
                        else -> {
                            binding.layoutTitle.root.hide()
                        }
                    }

                }
        }
        lifecycleScope.launchWhenResumed {
            baseViewModel.dressIdSharedFlow.collectLatest {
                animationHelper.playAnimation(it)
            }
        }
        lifecycleScope.launchWhenResumed {
            // Only true emissions play the user animation for accountId. False emissions are
            // ignored.
            baseViewModel.accostAnimationSharedFlow.collectLatest {
                if (it) {
                    animationHelper.playUserAnimation(accountId)
                }
            }
        }
        baseViewModel.uiFlagLiveData.observe(this) {
            binding.tvBindShip.visibility = if (it == true && binding.viewPager.currentItem == 1) View.VISIBLE else View.GONE
        }
    }

    /**
     * Opts into event bus registration, which the onEventMainThread handlers below depend on.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    /**
     * Besides returning the layout, this sets the window flags. On another user's page,
     * FLAG_SECURE is cleared when the account's isScreenshotFlag is set and added otherwise. On
     * the own page the window flags are not touched.
     */
    override fun getLayoutId(): Any {
        if (!selfPage) {
            if (AppAccountBean.get().isScreenshotFlag) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
        return R.layout.N2
    }



    /**
     * preInitViews runs before the base initViews. accountId is registered on ShareAppViewModel
     * here and set back to null in onDestroy.
     */
    override fun initViews() {
        preInitViews()
        super.initViews()
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)
        ShareAppViewModel.getInstance().setHomeUserUuid(accountId)
        replaceView(
            binding.flHeaderBanner.id,
            MineUserHeaderBannerFragment.newInstance(accountId)
        )
        replaceView(
            binding.flHeaderInfo.id,
            MineUserHeaderInfoFragment.newInstance(accountId)
        )
        replaceView(binding.flSmallWindow.id,
            MineUserHomeSmallWindowFragment.newInstance(accountId)
        )
        // The own page has no bottom bar and no shadow. Other pages reserve 80 dp under the pager
        // for the bottom action fragment.
        if (selfPage) {
            binding.ivShadow.hide()
            binding.bottomContainer.hide()
        } else {
            binding.bottomContainer.show()
            binding.ivShadow.show()
            binding.viewPager.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = 80.dpToPx(context)
            }
            replaceView(
                binding.bottomContainer.id,
                MineUserHomeBottomActionFragment.newInstance(accountId)
            )
            // The bottom bar's call and greet buttons read this user's chat settings.
            baseViewModel.requestChatConfigInfo(accountId)
        }
        initTabs()
        // The title bar gets the uuid, the view model and the app bar layout, and
        // initTitleBarClick then attaches its action handler.
        binding.titleBar.setUserUuid(accountId)
        binding.titleBar.bindViewModel(baseViewModel)
        binding.titleBar.bindAppBarLayout(binding.appBarLayout)

        initTitleBarClick()
        // The empty listener makes the gift container clickable, so taps on it are consumed
        // instead of reaching the views under it.
        binding.giftAnimationContainer.setOnClickListener { }
        binding.layoutTitle.ivBack.setOnClickListener {
            finishActivity()
        }
        binding.layoutTitle.ivMore.setOnClickListener {
            showMoreActionDialog()
        }
        // Both title buttons are pushed down by the status bar height, because the status bar was
        // made transparent above.
        BarUtils.addMarginTopEqualStatusBarHeight(binding.layoutTitle.ivBack)
        BarUtils.addMarginTopEqualStatusBarHeight(binding.layoutTitle.ivMore)
        binding.tvAccostTip.setShapeBackground(
            8.dp,
            solidColor = ContextCompat.getColor(binding.tvAccostTip.context, hb.xstyle.R.color.y0)
        )
        binding.flSmallWindow.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // The small window sits 48 dp above the bottom on the own page and 98 dp otherwise,
            // which leaves room for the bottom action bar.
            bottomMargin = if (selfPage) 48.dpPx else 98.dpPx
        }
        binding.tvBindShip.setShapeBackground(
            100.dp,
            solidColor = colorRes(hb.xstyle.R.color.R0)
        )
        // Opens the relation apply route for accountId with source=2.
        binding.tvBindShip.setOnClickListener {
            RouterLaunch.launch(
                binding.tvBindShip.context,
                "m=chatroom&a=relationApplyDialog&targetUuid=$accountId&source=2"
            )
        }
    }

    /**
     * If userRelationStateFlow has no value yet, the return leaves the method and no sheet is
     * shown. buildMoreActionDialog yields four values, which are used as the color and the label
     * for the follow row and for the blacklist row.
     */
    private fun showMoreActionDialog() {
        safeAction {
            val userRelationBean = baseViewModel.userRelationStateFlow.value ?: return
            val (relationColor, relation, blackListColor, blackList) = baseViewModel.buildMoreActionDialog(
                this,
                userRelationBean.isFollow(),
                (userRelationBean.isBlackList == true)
            )
            // Declared before the builder so that the follow action's callback can dismiss the
            // sheet it belongs to.
            var relationShipDialog: SheetDialog? = null
            // The operation type is 2 when the user is already followed and 1 otherwise.
            val type = if (userRelationBean.isFollow()) {
                2
            } else {
                1
            }
            relationShipDialog = SheetDialog.Builder(this)
                .addTextActionColored(relation, relationColor) {
                    lifecycleScope.launchSafely({
                        baseViewModel.requestOperatorUserRelation(accountId, type).collectLatest {
                            // userRelationBean is the snapshot taken when the sheet opened, so
                            // isFollow() below still reports the state before the request. If it
                            // was followed, the flag becomes false and the first toast shows. If
                            // not, the follow is tracked with 14 and accountId, and the second
                            // toast shows.
                            baseViewModel.setFollow(!userRelationBean.isFollow())
                            if (userRelationBean.isFollow()) {
                                TimoToast.show(hb.hwsj.module_str.R.string.Kh)
                            } else {
                                CommonTrackUtils.trackFollow(
                                    14,
                                    accountId
                                )
                                CommonShuTrackUtils.trackFollow(
                                    14,
                                    accountId
                                )
                                TimoToast.show(hb.hwsj.module_str.R.string.CH)
                            }
                            relationShipDialog?.dismiss()
                        }
                    })
                }
                .addTextAction(getString(hb.hwsj.module_str.R.string.sJ)) {
                    // Nothing happens when the account status is BLOCKED. Otherwise the VIP check
                    // runs, and only a gold result opens the VIP user page.
                    if (baseViewModel.accountStatusFlow.value != MineAccountStatusBean.BLOCKED) {
                        ShareAppViewModel.getInstance()
                            .requestAccountVip(accountId, true) { isGold ->
                                if (isGold) {
                                    MinePinsRouter.toVipUserPage(accountId)
                                }
                            }
                    }
                }
                .addTextActionColored(blackList, blackListColor) {
                    // The choice uses the snapshot as well, so the sheet must be reopened to see a
                    // changed blacklist state.
                    if ((userRelationBean.isBlackList == true)) {
                        removeBlockedUser(accountId)
                    } else {
                        showBlackListDialog()
                    }
                }
                .setFirstItemColor(relationColor)
                .create()
            relationShipDialog.show()
        }
    }


    /**
     * Only the own page handles results, and only RESULT_OK ones. Each request code maps to one
     * updateProfile field code, with a string built from the returned data. A null intent gives an
     * empty string, and the update is still sent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!selfPage) return
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                101 -> {
                    val signature = data?.getStringExtra("introduction")
                    baseViewModel.updateProfile(11, signature ?: "")
                }
                102 -> {
                    // The chosen options' titles are joined with commas. For example, titles A and
                    // B give "A,B", and a missing list gives "".
                    val title = data?.let {
                        ParcelableCompatUtils.getParcelableArrayListExtra(it, "result", MineChooseOptionBean::class.java)
                    }?.map { it.title }?.joinToString(",") ?: ""
                    baseViewModel.updateProfile(7, title)
                }
                103 -> {
                    val title = data?.let {
                        ParcelableCompatUtils.getParcelableArrayListExtra(it, "result", MineChooseOptionBean::class.java)
                    }?.map { it.title }?.joinToString(",") ?: ""
                    baseViewModel.updateProfile(5, title)
                }
                104 -> {
                    val title = data?.let {
                        // takeIf turns an empty list into null, which ends in "" just like a
                        // missing list.
                        ParcelableCompatUtils.getParcelableArrayListExtra(it, "result", MineChooseOptionBean::class.java)
                    }?.takeIf { it.isNotEmpty() }
                        ?.map { it.title }?.joinToString(",") ?: ""
                    baseViewModel.updateProfile(10, title)
                }
                107 -> {
                    // The photos come from ShareAppViewModel rather than from the result intent.
                    val photoList = ShareAppViewModel.getInstance().getEditPhotoList()
                    baseViewModel.updateProfile(9, "", photoList)
                }
                108 -> {
                    val avatarPath = data?.getStringExtra("bundle_save_path")
                    // The upload runs only when the returned path exists on disk. The loading
                    // indicator is hidden in the callback whether or not the upload succeeded, and
                    // only a success stores the server path.
                    if (avatarPath != null && File(avatarPath).exists()) {
                        showLoading()
                        profileViewModel.uploadAvatar(avatarPath) { isSuccess, serverPath ->
                            if (isSuccess) {
                                TimoToast.show(hb.hwsj.module_str.R.string.jK)
                                baseViewModel.updateProfile(8,serverPath)
                            }
                            hideLoading()
                        }
                    }
                }
                110 -> {
                   // The interest names are read from ShareAppViewModel, and null becomes "".
                   val names = ShareAppViewModel.getInstance().getEditInterestNames()
                    baseViewModel.updateProfile(12, names ?: "")
                }
            }
        }
    }

    /**
     * Clears the home user uuid that initViews set and releases EditProfileLayer for this
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EditProfileLayer.release(this)
        ShareAppViewModel.getInstance().setHomeUserUuid(null)
    }

    override fun initObserver() {
        super.initObserver()
        observer()
    }

    /**
     * The user status is refreshed on every resume. Full home data reloads only when the accost
     * flag was set, for example by the edit-profile action before it leaves. The flag is reset
     * first, so one return gives one reload.
     */
    override fun onResume() {
        super.onResume()
        baseViewModel.refreshUserStatus(accountId)
        if (baseViewModel.isAccostAllowed()) {
            baseViewModel.setAccostAllowed(false)
            baseViewModel.requestUserHomeData(accountId)
        }
    }

    override fun onPause() {
        super.onPause()
        // The broadcast view is paused while the activity is not in the foreground.
        binding.broadcastView.pauseBroadcast()
    }

    /**
     * An empty account id finishes the activity before any tracking or request, so nothing is
     * reported for that launch.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        if (TextUtils.isEmpty(accountId)) {
            finish()
            return
        }
        // The open event carries position as its source. The profile trackers come next, then the
        // first home data request.
        TrackEventBean("act_open_ProfilelPage")
            .ignoreAdjustTrackPlatform()
            .params("source", position.toString())
            .reportEvent()
        MineTrackUtils.trackProfileOpen(accountId)
        MineShuTrackUtils.trackProfileOpen(accountId)
        baseViewModel.requestUserHomeData(accountId)
        DotTriggerHelper.onProfileOpen(accountId)
    }


    /**
     * The check is on the type of the top activity. When any MineUserHomeActivity is on top, every
     * open instance that receives the event reloads its own accountId.
     */
    fun onEventMainThread(event: UserWealthUpgradeEvent) {
        if (ActivityUtils.getTopActivity() !is MineUserHomeActivity) {
            return
        }
        baseViewModel.requestUserHomeData(accountId)
    }

    /**
     * The same top-activity type check applies here. The broadcast is set to screen type 10 before
     * it is handed to the view.
     */
    fun onEventMainThread(event: EventPlatFormBroadcastBean) {
        try {
            val lifecycle = ActivityUtils.getTopActivity()
            if (lifecycle !is MineUserHomeActivity) {
                return
            }
            event.broadcast?.setScreenType(10)
            binding.broadcastView.setData(event)
        } catch (e: Throwable) {
            // failures while showing the broadcast are ignored
        }
    }

    /**
     * b3 finishes the activity and d4 opens the more-action sheet. bd uploads the edit event, sets
     * the edit source to 14 and sets the accost flag so that onResume reloads the home data on
     * return, and only then opens the edit screen.
     */
    fun initTitleBarClick() {
        binding.titleBar.setOnActionClickListener { v ->
            when (v.id) {
                R.id.b3 -> finishActivity()
                R.id.d4 -> {
                    showMoreActionDialog()
                }
                R.id.bd -> {
                    val trackEventBean = TrackEventBean("act_open_ProfileEdit")
                    trackEventBean.ignoreAdjustTrackPlatform()
                    EventUploadUtils.upload(trackEventBean)
                    ThinkingDataGlobalValue.setProfileEditSource(14)
                    baseViewModel.setAccostAllowed(true)
                    MinePinsRouter.toEditProfile()
                }
            }
        }
    }

    /**
     * A photo list event goes straight to updateProfile with field code 9, the same code request
     * 107 uses, and this handler does not check selfPage.
     */
    fun onEventMainThread(param: ArrayList<UserPhotoInfoItemBean>?) {
        baseViewModel.updateProfile(9, "", param)
    }


}
