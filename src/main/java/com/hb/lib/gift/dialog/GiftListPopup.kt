/*
 * Hosts the gift-sending bottom sheet, with one gift-list page per panel plus a separately
 * swapped-in bag page, and sends the chosen gift through an attached GiftListHelper. Panel data
 * arrives from GiftListPopupViewModel through giftPanelList and rebuilds the tabs in
 * initTabLayout, and tab or page changes call updateSendPanel to copy the current selection and
 * its default count into the view model. The isBagShowing flag decides whether sending, count
 * selection and the send panel read from the bag fragment or from the current GiftListFragment.
 * Pending tab, gift or bag requests set by callers are stored first and applied in
 * applyPendingSelection once tabs exist or the sheet is shown again. Scene type 6 is handled
 * separately for tracking, count limits and closing after a send.
 */
package com.hb.lib.gift.dialog

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.tabs.TabLayout
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.bean.UiState
import com.hb.lib.base.dialog.ChatBottomStyleDialogFragment
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dpF
import com.hb.lib.base.extension.launchOnState
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.extension.use
import com.hb.lib.base.kt.updateValue
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.utils.EventUploadUtils
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.gift.R
import com.hb.lib.gift.bean.EventRefreshJackpot
import com.hb.lib.gift.bean.EventSendGift
import com.hb.lib.gift.bean.GiftBagGiftBean
import com.hb.lib.gift.bean.GiftPanelBean
import com.hb.lib.gift.bean.GiftWealthProgressInfoBean
import com.hb.lib.gift.bean.TabMenus
import com.hb.lib.gift.databinding.GiftDialogLayoutBinding
import com.hb.lib.gift.intf.OnGiftSendListener
import com.hb.lib.gift.ui.giftbag.GiftBagListFragment
import com.hb.lib.gift.ui.giftbag.GiftBagViewModel
import com.hb.lib.gift.ui.giftlist.GiftListFragment
import com.hb.lib.gift.ui.vm.GiftListPopupViewModel
import com.hb.lib.gift.utils.GiftListHelper
import com.hb.lib.gift.widget.GiftJackpotView
import com.hb.lib.gift.widget.GiftNamingView
import com.hb.lib.gift.widget.WealthExpBean
import com.hb.lib.widget.DynamicTextView
import com.pridatra.api.bean.GiftBean
import com.pridatra.common.api.track.CommonShuTrackUtils
import com.pridatra.common.api.track.CommonTrackUtils
import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.drawable.shape.extend.setShape
import hb.kotlin_extension.clearDrawables
import hb.kotlin_extension.orZero
import hb.kotlin_extension.removeDrawables
import hb.kotlin_extension.setEndDrawable
import hb.kotlin_extension.setHide
import hb.kotlin_extension.setInvisible
import hb.kotlin_extension.setLeftDrawable
import hb.kotlin_extension.setStartDrawable
import hb.kotlin_extension.setVisible
import hb.utils.BarUtils
import hb.utils.GsonUtils
import hb.utils.ScreenUtils
import hb.utils.SizeUtils
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import org.json.JSONException

/**
 * Bottom sheet that is also the tab listener for its own TabLayout, so tab callbacks drive the
 * selected tab in the view model and the panel-style cycling.
 */
open class GiftListPopup : ChatBottomStyleDialogFragment(), TabLayout.OnTabSelectedListener {

    companion object {
        /**
         * Argument keys read back from the bundle; only the scene, the re-create flag and the dim
         * amount are written by newInstance.
         */
        const val KEY_SCENE_INFO = "KeySceneInfo"
        const val KEY_GIFT_INFO = "KeyGiftInfo"
        const val KEY_DIALOG_DIM_AMOUNT = "KEY_DIALOG_DIMAMOUNT"
        const val KEY_GUIDE_GIFT = "keyGuideGift"
        const val KEY_ALWAYS_RE_CREATE = "isAlwaysReCreate"

        /**
         * Builds the sheet with its arguments bundle so the values come back after the fragment is
         * re-created; the dim amount is stored here, while getDimAmount below returns 0.
         */
        fun newInstance(
            sceneType: Int, dimamount: Float = 0.3F, isAlwaysReCreate: Boolean = false
        ): GiftListPopup {
            val popup = GiftListPopup()
            val bundle = Bundle()
            bundle.putInt(KEY_SCENE_INFO, sceneType)
            bundle.putFloat(KEY_DIALOG_DIM_AMOUNT, dimamount)
            bundle.putBoolean(KEY_ALWAYS_RE_CREATE, isAlwaysReCreate)
            popup.arguments = bundle
            return popup
        }
    }

    /**
     * Inflated on first access and returned by getContentView, so every later binding access
     * reuses the same view tree.
     */
    private val binding: GiftDialogLayoutBinding by lazy {
        GiftDialogLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Falls back to 3 when no scene was passed; getSceneKey and isTargetScene both branch on this
     * value.
     */
    private val sceneType: Int by lazy {
        requireArguments().getInt(KEY_SCENE_INFO, 3)
    }

    val giftViewModel: GiftListPopupViewModel by viewModels()

    val bagViewModel: GiftBagViewModel by viewModels()

    /**
     * Bag items handed to each new GiftBagListFragment and checked for new-people gifts when
     * deciding whether to show the bag guide; cleared in onDismiss when the bag was open.
     */
    private val bagGifts: MutableList<GiftBagGiftBean> by lazy { ArrayList() }

    /**
     * Created only on the first tap on the count selector, since it needs a context.
     */
    private val selectCountPopupLazy = lazy {
        GiftSelectCountPopup(requireContext())
    }

    /**
     * Style of the first panel page, 0 to 2; it picks panelIcon and is passed to
     * GiftListFragment.updatePanelStyle.
     */
    private var panelStyle = 0

    private var pageMode = 0

    /**
     * Incremented on each style switch; panelStyle is its value modulo 3.
     */
    private var cycleCounter = 0

    private var giftHelper: GiftListHelper? = null

    /**
     * A tab or gift requested from outside before the pages exist; applyPendingSelection consumes
     * and clears these.
     */
    private var pendingTabUuid: String = ""

    private var pendingGiftUuid: String = ""

    private var pendingCount: Int = 0

    /**
     * When true, applyPendingSelection opens the bag instead of selecting a tab or gift.
     */
    private var pendingSendClick: Boolean = false

    private var needsRefresh: Boolean = false

    private var sourceTag: String = ""

    private var eventTag: String = ""

    private var sceneId: String = ""

    private var isSending: Boolean = false

    /**
     * Starts true so the first reselect of a tab is swallowed instead of switching the panel
     * style.
     */
    private var skipTabSelect: Boolean = true

    private var jackpotMode: Boolean = false

    /**
     * Checked only outside scene 6 after a list gift is sent; false keeps the sheet open and
     * refreshes the wallet unless the sent gift is a combo gift and combos are allowed.
     */
    private var closeAfterSend: Boolean = true

    /**
     * Checked only after a bag gift is sent; true hides the bag, selects the first tab and
     * dismisses.
     */
    private var closeOnGiftSend: Boolean = true

    /**
     * Panels behind the pager pages, index for index; replaced by each call to initTabLayout.
     */
    private var panelBeans: List<GiftPanelBean> = ArrayList()

    /**
     * Whether the bag container is shown in place of the pager; set only by the bag tab click and
     * cleared only by hideBag.
     */
    private var isBagShowing = false
    private var bagFragment: GiftBagListFragment? = null

    private val alwaysReCreateLazy = lazy { initAlwaysReCreate() }

    /**
     * Glide target whose finished load re-reads the current selection through updateSendPanel;
     * clearing needs no cleanup here.
     */
    private val imageTarget = object : CustomTarget<Bitmap>() {
        override fun onResourceReady(
            resource: Bitmap, transition: Transition<in Bitmap>?
        ) {
            updateSendPanel()
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }

    }

    /**
     * Unlike setGiftHelper, also subscribes to the helper's wealth-experience changes, so use this
     * when the wealth bar must follow sends.
     */
    fun attachGiftHelper(helper: GiftListHelper?) {
        giftHelper = helper
        helper?.setOnWealthExpChangeListener {
            updateWealthExp(it)
        }
    }

    /**
     * Returns to page 0 in its default style; cycleCounter is left as it is, so the next style
     * switch carries on from its old count. Errors are swallowed, and the icon reset runs a second
     * later once the sheet is resumed, after the tab views have settled.
     */
    fun showFirstPage() {
        try {
            binding.giftTabViewPager.currentItem = 0
            val current = findFragment(0)
            if (current is GiftListFragment) {
                panelStyle = 0
                current.scrollToTop()
                current.updatePanelStyle(0)
            }
            lifecycleScope.launchWhenResumed {
                delay(1000)
                resetFirstTabStyle()
            }
        } catch (t: Throwable) {
        }
    }

    /**
     * Marks the tab as read, gives its title the selected color and, on the first tab, the icon
     * for the current style, then tells the view model which tab uuid is active, using "0" when
     * the menu state has no entry for it.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab != null) {
            binding.tabLayout.hideRedPoint(tab.position)
        }
        // S3 is the title view inside the custom tab layout.
        tab?.customView?.findViewById<DynamicTextView>(com.hb.base.R.id.S3)?.apply {
            setTextColor(
                ContextCompat.getColor(
                    binding.root.context, hb.xstyle.R.color.X1
                )
            )

            if (tab.position == 0) {
                setLeftDrawable(panelIcon, padding = 2.dp)
            }
        }
        // tabMenuState is read only when it holds UiState.Success; any other state gives a null
        // list and the uuid falls back to "0".
        giftViewModel.let { vm ->
            (vm.tabMenuState.value as UiState.Success<List<TabMenus>>?)?.data?.get(tab?.position ?: 0)?.tabUuid.let {
                vm.setCurrentTabUuid(it ?: "0")
                vm.selectTab(it ?: "0", true)
            }

        }
        // Picking any tab closes the bag; the send panel is refreshed first while the bag flag is
        // still set, then hideBag restores the pager.
        if (isBagShowing) {
            updateSendPanel()
        }
        hideBag()

    }

    /**
     * Gives both possible title views the unselected color; the first tab goes back to its default
     * icon whatever the panel style.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<DynamicTextView>(com.hb.base.R.id.S3)?.apply {
            setTextColor(
                ContextCompat.getColor(
                    binding.root.context, com.pridatra.resource.R.color.Nd
                )
            )
            if (tab.position == 0) {
                setLeftDrawable(R.drawable.P, padding = 2.dp)
            }
        }
        tab?.customView?.findViewById<DynamicTextView>(R.id.x0)?.apply {
            setTextColor(
                ContextCompat.getColor(
                    binding.root.context, com.pridatra.resource.R.color.Nd
                )
            )
            if (tab.position == 0) {
                setLeftDrawable(R.drawable.P, padding = 2.dp)
            }
        }
    }

    /**
     * Only a second tap on the first tab cycles the style; its icon is then redrawn because
     * panelIcon changed.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        if (skipTabSelect) {
            skipTabSelect = false
            return
        }
        if (tab != null && tab.position == 0) {
            switchPanelStyle()
            tab.customView?.findViewById<DynamicTextView>(com.hb.base.R.id.S3)?.let {
                if (tab.position == 0) {
                    it.setLeftDrawable(panelIcon, padding = 2.dp)
                }
            }
        }
    }

    /**
     * Re-applies the style icon to the first tab, for callers that reset panelStyle without a tab
     * event.
     */
    private fun resetFirstTabStyle() {
        binding.tabLayout.getTabAt(0)?.customView?.findViewById<DynamicTextView>(com.hb.base.R.id.S3)?.apply {
            setLeftDrawable(panelIcon, padding = 2.dp)
        }
    }

    /**
     * Returns null for a position outside panelBeans instead of throwing.
     */
    fun getPanelBean(position: Int): GiftPanelBean? {
        return runCatching { panelBeans[position] }.getOrNull()
    }

    /**
     * Style 1 maps to Q, style 2 to R and anything else, including 0, to P.
     */
    val panelIcon: Int
        get() = when (panelStyle) {
            1 -> R.drawable.Q
            2 -> R.drawable.R
            else -> R.drawable.P
        }

    /**
     * 首个 tab 重复点击时轮换面板样式
     */
    fun switchPanelStyle() {
        // Acts only while page 0 is showing and its fragment exists. Example: cycleCounter 0
        // becomes 1 and the style is 1; then 2 and style 2; then 3 and style 0 again.
        if (binding.giftTabViewPager.currentItem == 0) {
            val current = findFragment(0)
            if (current is GiftListFragment) {
                cycleCounter++
                panelStyle = cycleCounter % 3
                current.scrollToTop()
                current.updatePanelStyle(panelStyle)
            }
        }
    }

    /**
     * Shown bag tab is bold, 16sp, selected color, with a start drawable 2dp from the text; hidden
     * is normal 14sp with no drawables.
     */
    fun updateBagTabStyle(isShowBag: Boolean) {
        val bagTab = binding.tvBag
        bagTab.setTextColor(
            if (isShowBag) ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.X1) else ContextCompat.getColor(
                binding.root.context, com.pridatra.resource.R.color.Nd
            )
        )
        bagTab.textSize = if (isShowBag) 16f else 14f
        if (isShowBag) {
            bagTab.setTypeface(bagTab.typeface, Typeface.BOLD)
            bagTab.setStartDrawable(R.drawable.r, null, SizeUtils.dp2px(2.0F))
        } else {
            bagTab.setTypeface(null, Typeface.NORMAL)
            bagTab.invalidate()
            bagTab.clearDrawables()
        }
    }

    /**
     * Runs on every giftPanelList emission and rebuilds the pager from scratch, so the tabs always
     * match the latest panel list.
     */
    private fun initTabLayout(list: List<GiftPanelBean>) {
        panelBeans = list

        // Each page is a fresh GiftListFragment for its panel; only the current page is resumed,
        // and findFragment later locates pages by panel tabUuid rather than by position.
        val adapter = object : FragmentPagerAdapter(
            childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount(): Int = list.size

            override fun getItem(position: Int): Fragment {
                return GiftListFragment.newInstance(sceneType, list[position])
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return list[position].tabName
            }
        }

        with(binding) {
            giftTabViewPager.adapter = adapter
            // Keeps up to three pages on each side alive, so findFragment can still reach nearby
            // pages after a swipe.
            giftTabViewPager.offscreenPageLimit = 3
            tabLayout.setupWithViewPager(giftTabViewPager)
        }
        val firstTab = binding.tabLayout.getTabAt(0)
        val tabCount = binding.tabLayout.tabCount
        // Resets each tab to the unselected look and shapes its c3 badge into a 16dp-tall pill
        // with 8dp corners, set 4dp in from the right edge; getTabAt returns null past the last
        // tab, so such entries are skipped.
        for (i in 0..tabCount) {
            val tab = binding.tabLayout.getTabAt(i)
            onTabUnselected(tab)
            tab?.customView?.findViewById<DynamicTextView>(com.hb.base.R.id.c3)?.let { view ->
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, 16.dpF.toInt()
                )
                params.setMargins(0, 0, 4.dpF.toInt(), 0)
                params.gravity = Gravity.RIGHT
                view.layoutParams = params
                val color = ContextCompat.getColor(binding.root.context, R.color.d)
                view.setShape(cornerRadius = 8.dpF, solidColor = color)
            }
        }
        (giftViewModel.tabMenuState.value as UiState.Success<List<TabMenus>>?)?.data?.forEachIndexed { index, menus ->
            if (menus.visibleRedP) {
                binding.tabLayout.showRedPoint(index)
            }
        }
        // The first tab is styled as selected by hand, since the loop above has just painted every
        // tab unselected.
        onTabSelected(firstTab)
        // In scene 6 the shown list is tracked, and if the sheet is visible the bag guide may run
        // before any pending selection.
        if (isTargetScene()) {
            requestGiftList()
            if (isAdded && isVisible) {
                // The guide flag is kept per user id, so each account sees the bag guide at most
                // once.
                if (KVCacheUtils.getBoolean("keyGuideGift_" + AccountHelper.getUserId(), false)) {
                    applyPendingSelection()
                    return
                }
                if (bagGifts.any { it.isPartyNewPeople }) {
                    binding.tvBag.performClick()
                    val sendView = binding.tvSend
                    // Posted so the send button has been laid out and its screen position and size
                    // are real.
                    sendView.post { showBagGuide(sendView) }
                    return
                }
                applyPendingSelection()
            }
        }
    }

    /**
     * Publishes the send button's screen position through the shared view model and shows the
     * guide dialog sized to the button; the flag is written only when the dialog was actually
     * shown.
     */
    private fun showBagGuide(view: DynamicTextView) {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        ShareAppViewModel.getInstance().guideGiftLocation.updateValue(Pair(location[0], location[1]))
        if (isAdded) {
            GiftBagGuideDialog.newInstance(view.width, view.height)
                .showByTransaction(childFragmentManager.beginTransaction())
            KVCacheUtils.put("keyGuideGift_" + AccountHelper.getUserId(), true)
        }
    }

    /**
     * 处理外部指定的 tab / 礼物选中
     */
    fun applyPendingSelection() {
        // Order matters: a bag request wins over a gift request, which wins over a tab request;
        // the bag branch leaves the tab and gift uuids in place.
        if (pendingSendClick) {
            binding.tvBag.performClick()
            pendingSendClick = false
        } else if (StringUtils.isNotEmpty(pendingGiftUuid)) {
            // Finds the first panel containing the gift; when none does, indexOfFirst gives -1 and
            // page 0 is used.
            val index = panelBeans.indexOfFirst { panel ->
                panel.giftInfos?.any { it.uuid == pendingGiftUuid } == true
            }
            binding.giftTabViewPager.currentItem = index.coerceAtLeast(0)
            (findFragment() as? GiftListFragment)?.selectGift(pendingGiftUuid)
            pendingTabUuid = ""
            pendingGiftUuid = ""
        } else if (StringUtils.isNotEmpty(pendingTabUuid)) {
            // When the menu state is not Success the index falls back to 0.
            val index = (giftViewModel.tabMenuState.value as UiState.Success<List<TabMenus>>?)?.data
                ?.indexOfFirst { it.tabUuid == pendingTabUuid } ?: 0
            binding.giftTabViewPager.currentItem = index
            pendingTabUuid = ""
            pendingGiftUuid = ""
        }
    }

    /**
     * Always needs a created list page for the current index, even when the bag is showing;
     * without one the no-gift toast is shown.
     */
    fun sendSelectedGift() {
        EventUploadUtils.upload(TrackEventBean("btn_SendGift_click").ignoreAdjustTrackPlatform())
        val current = findFragment()
        if (current == null) {
            TimoToast.show(hb.hwsj.module_str.R.string.kz)
            return
        }
        if (isBagShowing) {
            //背包
            val bag = bagFragment?.copySelectedGift()
            if (bag == null) {
                TimoToast.show(hb.hwsj.module_str.R.string.A10)
                return
            }

            // The helper does the network send; the listener runs only on success, and nothing
            // happens when no helper is attached.
            giftHelper?.sendBagGift(bag, giftViewModel.bagSendCount.value ?: 1, object : OnGiftSendListener {
                @Throws(JSONException::class)
                override fun onSendSuccess(bean: GiftBean, s: String?) {
                    // The count passed on for a bag gift is the bagSendCount that was sent.
                    onGiftSent(bean, giftViewModel.bagSendCount.value ?: 1, giftHelper?.getPriority() ?: 1)
                    if (closeOnGiftSend) {
                        hideBag()
                        binding.tabLayout.getTabAt(0)?.select()
                        dismiss()
                    }
                }
            })
        } else if (current is GiftListFragment) {
            // getGiftList returns the selected gift of the page, or null when none is selected.
            val gift = current.getGiftList()
            if (null == gift) {
                TimoToast.show(hb.hwsj.module_str.R.string.kz)
                return
            }

            val count = giftViewModel.giftSendCount.value ?: 1
            // Scene 6 refuses more than one of a gift whose serviceGiftSource is 1.
            if (isTargetScene() && gift.serviceGiftSource == 1 && count > 1) {
                TimoToast.show(hb.hwsj.module_str.R.string.Co)
                return
            }
            giftHelper?.sendGift(gift, giftViewModel.giftSendCount.value ?: 1, object : OnGiftSendListener {
                @Throws(JSONException::class)
                override fun onSendSuccess(bean: GiftBean, s: String?) {
                    // The gift from the list page is passed on, not the bean returned by the
                    // helper.
                    onGiftSent(gift, giftViewModel.giftSendCount.value ?: 1, giftHelper?.getPriority() ?: 1)
                    if (isTargetScene()) {
                        // Source 0 is reported as 3. The total price is the parsed price times the
                        // bean's num, for example a price of "10" and num 3 give "30.0".
                        CommonShuTrackUtils.trackGiftSend(
                            if (bean.serviceGiftSource == 0) 3 else bean.serviceGiftSource,
                            bean.uuid ?: "",
                            receiverUuid = bean.giftReceiverUuid ?: "",
                            count = giftViewModel.giftSendCount.value ?: 1,
                            price = bean.price ?: "",
                            totalPrice = (StringUtils.parseDouble(bean.price) * bean.num).toString()
                        )
                        dismiss()
                    } else {
                        // With closeAfterSend false, the sheet stays open and refreshes the wallet
                        // unless combos are allowed and the gift is a combo gift; closeAfterSend
                        // true always dismisses.
                        if (!closeAfterSend && (!allowComboSend() || bean.isCombo != 1)) {
                            giftViewModel.requestWalletInfo()
                        } else {
                            dismiss()
                        }
                    }
                }
            })
        }

    }

    /**
     * Hook for subclasses, called after a successful send with the count and the helper priority
     * (1 when no helper); empty here.
     */
    @Throws(JSONException::class)
    open fun onGiftSent(bean: GiftBean, count: Int, priority: Int) {

    }

    /**
     * Copies the current selection into the view model and resets the count to that gift's
     * default, so every page change, tab change or bag switch discards a count chosen earlier.
     */
    fun updateSendPanel() {
        val target = findFragment()
        if (!isTargetScene()) {
            // Outside scene 6 the count selector is hidden while the bag is shown; scene 6 leaves
            // its visibility unchanged.
            binding.llSelectCount.visibility = if (!isBagShowing) View.VISIBLE else View.GONE
        }
        if (isBagShowing) {
            // The bag entry's cover gift supplies the uuid, icon and flags, while the
            // magnetic-sheet fields come from the bag entry itself; with nothing selected empty
            // values, false, 0 and a count of 1 are pushed.
            val bag = bagFragment?.copySelectedGift()
            giftViewModel.updateSelectedGift(
                bag?.coverGiftBean()?.uuid ?: "",
                bag?.magneticSheetPic ?: "",
                bag?.magneticSheetLink ?: "",
                bag?.magneticSheetText ?: "",
                bag?.coverGiftBean()?.isNamingGift ?: false,
                bag?.coverGiftBean()?.icon ?: "",
                bag?.coverGiftBean()?.isJackpot ?: 0
            )
            giftViewModel.setBagSendCount(bag?.coverGiftBean()?.defaultGiftNumber ?: 1)
            binding.tvSendCount.text = bag?.coverGiftBean()?.defaultGiftNumber?.toString() ?: "1"
        } else {
            val gift = (target as? GiftListFragment)?.getGiftList()
            giftViewModel.updateSelectedGift(
                gift?.uuid ?: "",
                gift?.magneticSheetPic ?: "",
                gift?.magneticSheetLink ?: "",
                gift?.magneticSheetText ?: "",
                gift?.isNamingGift ?: false,
                gift?.icon ?: "",
                gift?.isJackpot ?: 0
            )
            giftViewModel.setGiftSendCount(gift?.defaultGiftNumber ?: 1)
            binding.tvSendCount.text = gift?.defaultGiftNumber?.toString() ?: "1"
        }
    }

    /**
     * The bag count is written only in scene 6 with the bag open; elsewhere the selector is hidden
     * in bag mode, so the gift count is the one being edited.
     */
    private fun onCountSelected(count: Int) {
        if (isBagShowing && isTargetScene()) {
            giftViewModel.setBagSendCount(count)
        } else {
            giftViewModel.setGiftSendCount(count)
        }
        binding.tvSendCount.text = count.toString()
    }

    /**
     * Read once through alwaysReCreateLazy; a missing bundle or key means false.
     */
    private fun initAlwaysReCreate(): Boolean {
        return arguments?.getBoolean(KEY_ALWAYS_RE_CREATE, false) ?: false
    }

    fun isAlwaysReCreate() = alwaysReCreateLazy.value

    /**
     * Sheets that are always re-created show without the enter and exit animation.
     */
    override fun isAnimatorDisabled(): Boolean {
        return isAlwaysReCreate()
    }

    override fun getContentView(): View = binding.root

    /**
     * Plain setter; unlike attachGiftHelper it registers no wealth listener.
     */
    fun setGiftHelper(helper: GiftListHelper?) {
        this.giftHelper = helper
    }

    fun getGiftHelper(): GiftListHelper? = giftHelper

    fun setCycleCounter(value: Int) {
        this.cycleCounter = value
    }

    fun getCycleCounter(): Int = cycleCounter

    fun setCloseAfterSend(value: Boolean) {
        this.closeAfterSend = value
    }

    fun setCloseOnGiftSend(value: Boolean) {
        this.closeOnGiftSend = value
    }

    fun setNeedsRefresh(value: Boolean) {
        this.needsRefresh = value
    }

    fun setPendingCount(value: Int) {
        this.pendingCount = value
    }

    fun setPendingSendClick(value: Boolean) {
        this.pendingSendClick = value
    }

    /**
     * Both values are kept until applyPendingSelection next runs.
     */
    fun setPendingSelection(
        tabUuid: String, giftUuid: String
    ) {
        this.pendingTabUuid = tabUuid
        this.pendingGiftUuid = giftUuid
    }

    /**
     * Always returns the same popup once created.
     */
    fun getSelectCountPopup() = selectCountPopupLazy.value

    /**
     * Subclasses return true to keep combo gifts sending without closing the sheet.
     */
    open fun allowComboSend(): Boolean = false

    /**
     * Despite the name this only tracks which gift uuids are shown, as a JSON list with null uuids
     * written as empty strings; any failure is ignored.
     */
    fun requestGiftList() {
        try {
            val giftIds = mutableListOf<String>()
            giftViewModel.giftList?.forEach {
                giftIds.add(it.uuid ?: "")
            }
            CommonShuTrackUtils.trackGiftListShow(
                giftViewModel.trackSource, giftViewModel.trackSceneType, GsonUtils.toJson(giftIds)
            )
        } catch (t: Throwable) {
        }
    }

    fun requestWealthInfo() {
        // The wealth request uses the scene key, not the raw scene type.
        giftViewModel.requestWealthInfo(getSceneKey())
    }

    /**
     * 绑定点击事件监听器
     */
    private fun bindClickListeners() {
        // vOutside belongs to the base dialog's root binding; tapping outside the sheet dismisses
        // it.
        getRootBinding().vOutside.setOnClickListener { dismiss() }
        binding.tvRecharge.setOnClickListener {
            CommonTrackUtils.trackGiftPanelClick(
                5
            )
            giftHelper?.openRecharge("", isFromGift = true)
        }
        // 发送按钮
        binding.tvSend.setOnClickListener {
            sendSelectedGift()
        }

        // 选择数量按钮
        binding.llSelectCount.setOnClickListener {
            // The count options come from the bag's cover gift only in scene 6 with the bag open,
            // otherwise from the list page's selected gift; a null gift passes null options.
            val gift = if (isBagShowing && isTargetScene()) bagFragment?.copySelectedGift()?.coverGiftBean() else {
                (findFragment() as? GiftListFragment)?.getGiftList()
            }
            // The arrow turns to 180 degrees while the popup reports open and back to 0 when it
            // closes, over 250ms.
            getSelectCountPopup().show(binding.ivChooseSendCount, onDismiss = {
                binding.ivChooseSendCount.animate().rotation(if (it) 180f else 0f).setDuration(
                    250
                ).start()
            }, filterNums = gift?.giftNumberSelectBox, onGiftSelect = { num ->
                onCountSelected(num)
            })

        }

        // 陶瓷按钮
        binding.ivCeramics.setOnClickListener {
            handleCeramicsClick()
        }

        // The naming and jackpot views open the same link as the ceramics button.
        binding.giftNamingView.setMoreListener(object : GiftNamingView.IMoreListener {
            override fun onMore() {
                handleCeramicsClick()
            }
        })
        binding.giftJackpotView.setMoreListener(object : GiftJackpotView.IMoreListener {
            override fun onMore() {
                handleCeramicsClick()
            }
        })

        // 切换到背包
        binding.tvBag.setOnClickListener {
            // Tapping the bag while it is open does nothing; a new bag fragment is created on each
            // opening and replaces the content of container f.
            if (!isBagShowing) {
                binding.viewPoint.setHide()
                updateBagTabStyle(true)
                // Clearing the tab selection lets any later tap on a tab fire onTabSelected, which
                // closes the bag again.
                binding.tabLayout.selectTab(null)
                binding.giftTabViewPager.setInvisible()
                bagFragment = GiftBagListFragment.newInstance(sceneType, bagGifts as ArrayList<GiftBagGiftBean>)
                val transaction = childFragmentManager.beginTransaction()
                transaction.replace(R.id.f, bagFragment!!)
                transaction.commitAllowingStateLoss()
                binding.flBag.setVisible()
                isBagShowing = true
                binding.mWealthInfoView.setShowBag(true)
            }
        }
    }

    /**
     * 处理陶瓷按钮点击
     * @return true 表示没有可打开的链接，false 表示已处理
     */
    private fun handleCeramicsClick(): Boolean {
        // No ceramics info or an empty link leaves the click unhandled.
        val ceramics = giftViewModel.ceramicsInfo.value ?: return true
        val webUrl = ceramics.ceramicsLinkUrl
        if (TextUtils.isEmpty(webUrl)) {
            return true
        }

        // Anything not starting with http goes to the in-app router instead of a web view.
        if (!webUrl.startsWith("https") && !webUrl.startsWith("http")) {
            RouterLaunch.launch(context, webUrl)
        } else {
            var isSmall = false
            val current = findFragment()
            if (current is GiftListFragment) {
                // A magneticH5Height of 1 on the selected list gift asks for a near full-height
                // sheet; bag pages never match, so they always get the shorter one.
                isSmall = (current.getGiftList()?.magneticH5Height ?: 0) == 1
            }
            // "#" characters are removed only for reading the query flags, so flags written after
            // a fragment marker are still found; the unchanged link is what gets opened.
            val uri = Uri.parse(webUrl.replace("#", ""))
            val isHideExpandBtn = uri.getBooleanQueryParameter("hideExpandBtn", false)
            val isHideTitle = uri.getBooleanQueryParameter("hideTitle", false)

            activity?.use {
                // Tall sheets take the screen height minus the status bar, others three quarters
                // of it; for example a 2400px screen gives 1800px.
                val screenH = if (isSmall) (ScreenUtils.getScreenHeight(it) - BarUtils.getStatusBarHeight()) else (ScreenUtils.getScreenHeight(it) * 0.75).toInt()
                ChatXWeb.show(it, webUrl, isHideTitle, screenH, isHideExpandBtn)
            }
        }
        return false
    }

    /**
     * 隐藏背包界面
     */
    private fun hideBag() {
        // Restores the pager only if the bag was open, but always updates count-selector
        // visibility and the wealth view's bag flag.
        if (isBagShowing) {
            binding.giftTabViewPager.setVisible()
            updateBagTabStyle(false)
            binding.flBag.setHide()
            isBagShowing = false
        }
        if (!isTargetScene()) {
            binding.llSelectCount.visibility = if (!isBagShowing) View.VISIBLE else View.GONE
        }
        binding.mWealthInfoView.setShowBag(false)
    }

    /**
     * 获取场景 key
     */
    fun getSceneKey(): String {
        // Scene types 5 and 8 share key "2", 6 maps to "5", 7 to "6", and any other type is sent
        // as its own number, so 3 gives "3".
        return when (sceneType) {
            5 -> "2"
            6 -> "5"
            7 -> "6"
            8 -> "2"
            else -> sceneType.toString()
        }
    }

    /**
     * Scene type 6 turns on the extra tracking, the single-count limit and the bag guide.
     */
    private fun isTargetScene(): Boolean {
        return sceneType == 6
    }

    /**
     * 在当前已创建的子页面中查找对应面板的礼物列表页
     */
    fun findFragment(position: Int = binding.giftTabViewPager.currentItem): Any? {
        // Returns null only when the sheet has no activity and is not added, which avoids using a
        // child fragment manager that is not ready.
        if (activity == null && !isAdded) {
            return null
        }
        return childFragmentManager.fragments.firstOrNull {
            it is GiftListFragment && it.getPanelBean()?.tabUuid == getPanelBean(position)?.tabUuid
        }
    }

    /**
     * Hook for subclasses to add a ceramics placeholder to the header container; the returned view
     * is not used here.
     */
    open fun onCeramicsPlaceholder(parent: ViewGroup): View? {
        return null
    }

    /** A page's own header above the panel (the room's recipient row), added to [parent]. */
    open fun createHeaderView(parent: ViewGroup): View? {
        return null
    }

    /** False: the sheet's window keeps the status bar (the room stays visible around it). */
    open fun isFullScreen(): Boolean = config.fullScreen

    /**
     * The subclass's full-screen choice is copied into the config before the base class applies
     * the window settings.
     */
    override fun applyWindow() {
        config.fullScreen = isFullScreen()
        super.applyWindow()
    }

    /**
     * Only the wallet is loaded here; panels come from refreshViews in initView.
     */
    override fun initData(bundle: Bundle?) {
        refreshData()
    }

    override fun initView(view: View?) {
        super.initView(view)
        onCeramicsPlaceholder(binding.headerContainer)
        createHeaderView(binding.headerContainer)
        // Also registers this sheet as the tab listener, which the tab callbacks above depend on.
        applySendButtonStyle()
        requestWealthInfo()
        refreshViews()
        registerPageListener()
        bindClickListeners()
        // Runs once, on the send button's first layout, then removes itself; the count selector
        // gets end padding equal to the button width plus 8dp, for example 240px plus 24px at 3x
        // density, so its content ends before the overlapping button.
        binding.tvSend.addOnLayoutChangeListener(object :
            View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                with(binding) {
                    llSelectCount.setPaddingRelative(
                        llSelectCount.paddingStart,
                        llSelectCount.paddingTop,
                        (v.width + 8.dp).toInt(),
                        llSelectCount.paddingBottom
                    )
                }
            }
        })
        // Both the LiveData and the flow versions of wealth progress and experience feed the same
        // handlers, so either source updates the wealth view.
        giftViewModel.wealthProgressInfo.observe(viewLifecycleOwner) {
            onWealthProgressChanged(it)
        }
        giftViewModel.wealthExp.observe(viewLifecycleOwner) {
            onWealthExpChanged(it)
        }
    }

    /**
     * Needed for the onEventMainThread handlers below to receive EventSendGift and
     * EventRefreshJackpot.
     */
    override fun isRegisterEventBus(): Boolean = true

    /**
     * Colors the panel, send button and count selector, then registers the tab listener.
     */
    fun applySendButtonStyle() {
        val context = binding.root.context
        binding.viewPanelBg.background = ContextCompat.getDrawable(context, R.drawable.n)
        binding.tvCoin.setTextColor(
            ContextCompat.getColor(
                context,
                hb.xstyle.R.color.X1
            )
        )
        binding.tvSend.setShape(
            cornerRadius = 100.dpF,
            solidColor = ContextCompat.getColor(context, hb.xstyle.R.color.y0)
        )
        binding.ivChooseSendCount.setImageResource(R.drawable.i)
        binding.tvSend.setTextColor(
            ContextCompat.getColor(context, hb.xstyle.R.color.X1)
        )
        binding.tvSendCount.setTextColor(
            ContextCompat.getColor(context, hb.xstyle.R.color.F1)
        )
        binding.llSelectCount.setShape(
            cornerRadius = 100.dpF,
            strokeColor = ContextCompat.getColor(context, hb.xstyle.R.color.y0),
            strokeWidth = 1.dp
        )
        binding.tabLayout.addOnTabSelectedListener(this)
    }

    private fun registerPageListener() {
        // Only page selection matters here; scroll callbacks are left empty.
        binding.giftTabViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // 页面切换完成后再更新发送按钮状态
                binding.root.post {
                    updateSendPanel()
                }
            }

            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(
                p0: Int,
                p1: Float,
                p2: Int,
            ) {

            }

        })
    }

    /**
     * The sheet draws no dim behind itself whatever KEY_DIALOG_DIM_AMOUNT holds.
     */
    override fun getDimAmount(): Float = 0f

    /**
     * A posted EventSendGift sends whatever is currently selected, exactly as if the send button
     * had been tapped.
     */
    fun onEventMainThread(event: EventSendGift) {
        sendSelectedGift()
    }

    /**
     * 刷新奖池信息
     */
    fun onEventMainThread(event: EventRefreshJackpot) {
        // Uses sceneId as it stands at the time of the event.
        giftViewModel.requestJackpotInfo(sceneId)
    }

    /**
     * The helper and view model are told the panel is shown each time the sheet starts.
     */
    override fun onStart() {
        super.onStart()
        giftHelper?.onStart()
        giftViewModel.onPanelShow()
    }

    /**
     * Re-showing a hidden sheet reloads the wallet and wealth data, the naming or jackpot data
     * when those modes are on, applies any pending selection and re-tracks the list in scene 6;
     * hiding releases the jackpot view.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            giftViewModel.onPanelShow()
            refreshData()
            requestWealthInfo()
            if (jackpotMode) {
                giftViewModel.requestNamingGiftInfo(sceneId)
            }
            if (pageMode == 1) {
                giftViewModel.requestJackpotInfo(sceneId)
            }
            applyPendingSelection()
            if (isTargetScene()) {
                requestGiftList()
            }
        } else {
            binding.giftJackpotView.release()
        }
    }

    private fun refreshData() {
        giftViewModel.requestWalletInfo()
    }

    /**
     * Ignored while the bag is open; otherwise only completeExp changes and the other fields are
     * kept. While wealthExp has no value it stays without one, and errors are swallowed.
     */
    private fun updateWealthExp(value: Int) {
        try {
            if (!isBagShowing) {
                giftViewModel.wealthExp.updateValue(
                    giftViewModel.wealthExp.value?.copy(
                        completeExp = value,
                    )
                )
            }
        } catch (t: Throwable) {
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached once the view exists, so they stop with the view lifecycle.
        observeViewModel()

    }

    private fun observeViewModel() {
        giftViewModel.walletInfo.observe(viewLifecycleOwner) {
            binding.tvCoin.text = NumberFormatUtil.formatCoin(it?.coinSum.orZero())
            // A recharge hint drawable is shown only to accounts that have never recharged.
            if (AppAccountBean.get().isHasBeenRecharged) {
                binding.tvRecharge.removeDrawables()
            } else {
                binding.tvRecharge.setEndDrawable(R.drawable.q)
            }
        }
        giftViewModel.selectedCount.observe(viewLifecycleOwner) {
            binding.tvSendCount.text = it.toString()
        }
        // collectLatest drops a tab rebuild still running if a newer panel list arrives.
        lifecycleScope.launchSafely {
            giftViewModel.giftPanelList.collectLatest { newPanelBeanList ->
                initTabLayout(newPanelBeanList)
            }
        }
        lifecycleScope.launchWhenResumed {
            // Any ceramics emission shows the button, even one without a link; handleCeramicsClick
            // then does nothing.
            giftViewModel.ceramicsInfo.collectLatest {
                binding.ivCeramics.visibility = View.VISIBLE
            }
        }
        lifecycleScope.launchWhenResumed {
            giftViewModel.wealthProgressEvent.collectLatest {
                onWealthProgressChanged(it)
            }
        }
        lifecycleScope.launchWhenResumed {
            giftViewModel.namingGiftInfo.collectLatest {
                binding.giftNamingView.setData(it)
            }
        }
        lifecycleScope.launchWhenResumed {
            // Plain collect, so each jackpot update is applied in order instead of only the
            // latest.
            giftViewModel.jackpotInfo.collect {
                binding.giftJackpotView.setData(it)
            }
        }
        lifecycleScope.launchSafely {
            giftViewModel.wealthExpEvent.collectLatest {
                onWealthExpChanged(it)
            }
        }
        lifecycle.launchOnState(Lifecycle.State.RESUMED) {
            giftViewModel.panelEvent.collectLatest {
            }
        }
    }

    /**
     * Only the total experience is pushed to the wealth view; completeExp changes from
     * updateWealthExp reach the view through this path.
     */
    private fun onWealthExpChanged(it: WealthExpBean) {
        binding.mWealthInfoView.updateTotalExp(it.totalExp)
    }

    /**
     * A null progress hides the wealth view entirely.
     */
    private fun onWealthProgressChanged(it: GiftWealthProgressInfoBean?) {
        if (it != null) {
            binding.mWealthInfoView.setVisible()
            binding.mWealthInfoView.setData(it)
        } else {
            binding.mWealthInfoView.setHide()
        }

    }


    /**
     * Dismissing with the bag open resets to the list view on the first tab and drops the cached
     * bag gifts, so the next opening starts from the pager.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (isBagShowing) {
            hideBag()
            bagGifts.clear()
            binding.tabLayout.getTabAt(0)?.select()
        }
    }

    /**
     * The helper is released and dropped here, so a new helper has to be attached before the sheet
     * can send again.
     */
    override fun onDialogDestroy() {
        super.onDialogDestroy()
        binding.giftJackpotView.release()
        giftHelper?.onDestroy()
        giftHelper = null
    }

    /**
     * The panel request feeds giftPanelList, whose collector in observeViewModel rebuilds the
     * tabs.
     */
    fun refreshViews() {
        giftViewModel.requestGiftPanel(getSceneKey())
    }


}
