/*
 * Shows one tab of the user's collections as a paged grid. The MineDressConfigBean passed to
 * newInstance decides the data source, column count, view holders and empty text. Type 0 loads bag
 * gifts three per row. Type 1000 is a special card-prop tab with its own endpoint, a fixed page
 * size, a spacer header and a confirm step before use. Any other type loads collection items of
 * that type two per row. setupListPage builds the XListPage in initView and lazyLoad attaches it;
 * holder clicks go to detail or edit popups or to the shared MineCollectionViewModel, whose
 * callbacks patch the adapter's data list in place and refresh the rows.
 */
package com.pridatra.mine.ui.bag.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.hb.base.R
import com.hb.base.databinding.BaseFragmentLayoutBinding
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.BaseLazyFragment
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.dialog.TipDialogConfig
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.formatStringRes
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.stringRes
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.gift.bean.GiftBagGiftBean
import com.hb.lib.widget.DynamicHbTextView
import com.hb.lib.widget.DynamicTextView
import com.pridatra.common.api.track.CommonTrackUtils
import com.pridatra.mine.api.bean.MineCollectionsItemBean
import com.pridatra.mine.api.bean.MineDressConfigBean
import com.pridatra.mine.api.track.MineShuTrackUtils
import com.pridatra.mine.repository.MineRepository
import com.pridatra.mine.ui.bag.activity.MineMyCollectionsActivity
import com.pridatra.mine.ui.bag.dialog.MineCollectionDetailPopup
import com.pridatra.mine.ui.bag.dialog.MineCollectionEffectDetailPopup
import com.pridatra.mine.ui.bag.holder.MineBagGiftsViewHolder
import com.pridatra.mine.ui.bag.holder.MineCollectionsItemViewHolder
import com.pridatra.mine.ui.bag.vm.MineCollectionViewModel
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.common.xstatic.HttpParams
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.kotlin_extension.orDefault
import hb.kotlin_extension.orZero
import hb.xadapter.XBaseViewHolder
import hb.xstatic.list4page.IListHttpDataSource
import hb.xstatic.list4page.XListInnerAdapterDelegate
import hb.xstatic.list4page.XListPage
import hb.xstyle.xdialog.XDialogUtils

/**
 * The generic argument is the base view model, but requests go through the activity-scoped
 * MineCollectionViewModel declared below.
 */
class MineCollectionsFragment: BaseLazyFragment<BaseViewModel>() {

    /**
     * Built in setupListPage and attached to the view tree only in lazyLoad; it is null before
     * initView runs, so every use goes through a safe call.
     */
    private var listPage: XListPage? = null

    /**
     * Bound lazily against the already inflated contentView, so it must not be read before the
     * content view exists; lazyLoad is its only reader.
     */
    private val binding by lazy { BaseFragmentLayoutBinding.bind(contentView) }
    /**
     * Scoped to the host activity, so every tab fragment in the same activity that asks for this
     * class gets the same instance.
     */
    private val viewModel: MineCollectionViewModel by activityViewModels()

    companion object{
        // Bundle key used by newInstance to store the tab config and by readDressConfig to read it
        // back.
        const val dataKey = "keyData"

        // 防重复点击
        private var clickMethodProxy: ClickMethodProxy? = null

        // Creating the fragment without this factory leaves dressConfig null. The list then posts
        // to the collection endpoint with type "0" and shows the default empty text.
        fun newInstance(tabInfo: MineDressConfigBean): MineCollectionsFragment {
            val fragment = MineCollectionsFragment()
            val args = Bundle()
            args.putParcelable(dataKey, tabInfo)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Evaluated once on first read; it is false when the config or its type is missing.
     */
    val isSpecialType: Boolean by lazy {
        dressConfig?.type == 1000
    }

    /**
     * Without a prop store, the special tab gets the default text and other tabs get a message
     * built from tabName. With a store, or when hasPropStore is null, the text is looked up by
     * type. Types missing from the map (4, 7 or 1000) give an empty string, and a null type counts
     * as 0.
     */
    private val emptyViewText: String
        get() {
            val config = dressConfig
            val noPropStore = config?.hasPropStore == false
            return if (noPropStore) {
                if (isSpecialType) {
                    stringRes(hb.hwsj.module_str.R.string.collections_empty_default)
                } else {
                    formatStringRes(
                        hb.hwsj.module_str.R.string.collections_empty_with_tab,
                        dressConfig?.tabName ?: ""
                    )
                }
            } else {
                mapOf(
                    0 to stringRes(hb.hwsj.module_str.R.string.collections_empty_default),
                    1 to stringRes(hb.hwsj.module_str.R.string.collections_empty_type_1),
                    2 to stringRes(hb.hwsj.module_str.R.string.collections_empty_type_2),
                    3 to stringRes(hb.hwsj.module_str.R.string.collections_empty_type_3),
                    5 to stringRes(hb.hwsj.module_str.R.string.collections_empty_type_5),
                    6 to stringRes(hb.hwsj.module_str.R.string.collections_empty_type_6),
                    8 to stringRes(hb.hwsj.module_str.R.string.collections_empty_type_8),
                    9 to stringRes(hb.hwsj.module_str.R.string.collections_empty_type_9),
                    10 to stringRes(hb.hwsj.module_str.R.string.collections_empty_type_10),
                    11 to stringRes(hb.hwsj.module_str.R.string.collections_empty_type_11),
                    12 to stringRes(hb.hwsj.module_str.R.string.collections_empty_type_12),
                ).get(dressConfig?.type ?: 0) ?: ""
            }
        }

    /**
     * Shared base layout whose listContainer receives the list page in lazyLoad.
     */
    override fun layoutId(): Any = R.layout.base_fragment_layout

    override fun initView() {
        super.initView()
        // Only builds the list page here; attaching it and the first load wait for lazyLoad.
        setupListPage()
    }

    override fun onResume() {
        super.onResume()
        // Page-show tracking is sent only for the special tab, once per resume.
        if (isSpecialType) {
            MineShuTrackUtils.trackPageShow()
        }
    }

    override fun lazyLoad() {
        // Attaching the page to listContainer is what puts the prebuilt list on screen.
        listPage?.attachTo(binding.listContainer)
        // The special tab gets a blank 10dp header view above its first row as top spacing.
        if (isSpecialType) {
            val header = View(requireContext())
            header.minimumHeight = 10.dp()
            listPage?.adapter()?.addHeaderView(header)
        }
        // When the tab is flagged as having new items and the host is MineMyCollectionsActivity,
        // the activity is asked to refresh the new-state marker for this tab's type.
        dressConfig?.hasNew?.let { hasNews ->
            activity?.runIfActivityActive {
                if (hasNews && it is MineMyCollectionsActivity) {
                    it.refreshTabNewState(dressConfig?.type.orZero())
                }
            }
        }
    }

    private fun createEmptyView(): View {
        // Inflated without a parent because XListPage receives it later with explicit match-parent
        // layout params.
        val emptyView = View.inflate(context, com.pridatra.mine.R.layout.mine_collections_empty_view, null)
        emptyView.findViewById<DynamicTextView>(com.pridatra.mine.R.id.tv_empty_tip).text = emptyViewText
        val storeText = emptyView.findViewById<DynamicHbTextView>(com.pridatra.mine.R.id.tv_go_store)
        storeText.text = getString(hb.hwsj.module_str.R.string.go_to_store)
        // The proxy lives in the companion object, so it is created on the first click and then
        // shared by every instance of this fragment.
        storeText.setOnClickListener { view ->
            val proxy = clickMethodProxy ?: ClickMethodProxy().also { clickMethodProxy = it }
            // Identifies this click handler and its view to the proxy, which decides whether the
            // tap came too soon after the previous one.
            val param = MethodHookParam.b(
                "com/pridatra/mine/ui/bag/fragment/MineCollectionsFragment",
                "createEmptyView\$lambda\$37\$lambda\$36",
                arrayOf<Any?>(view)
            )
            if (proxy.isFastClick(param)) return@setOnClickListener
            // 去商城
            CommonTrackUtils.trackRechargeShopExposure(1)
            // Opens the recharge page for this tab's storeType, with 0 when the config has none.
            ChatXWeb.openPage(storeText.context, UrlH5.getRechargeTabUrl(dressConfig?.storeType.orZero()), "")
        }
        // The store button shows only when hasPropStore is true; a false or null flag hides it.
        storeText.visibility = if (dressConfig?.hasPropStore == true) View.VISIBLE else View.GONE

        return emptyView
    }

    private fun initCollectionsHttpListDataSource(): IListHttpDataSource<ArrayList<MineCollectionsItemBean>> {
        // Empty anonymous subclass; its behaviour is set entirely through the setters below.
        val dataSource = object : IListHttpDataSource<ArrayList<MineCollectionsItemBean>>() {}
        return dataSource.apply {
            // The special tab posts to its own endpoint with no fixed parameters; paging is added
            // by the interceptor.
            if (isSpecialType) {
                setHttpParams(
                    HttpParams.builder().post(MineRepository.getFeedbackSettingsUrl()).build().prepare()
                )
            } else {
                // Regular tabs ask for the current user's items of this tab's type, with type "0"
                // when none is set.
                setHttpParams(
                    HttpParams.builder()
                        .post(MineRepository.getDetailInfoUrl())
                        .addParam("targetUuid", AccountHelper.getUserUuid())
                        .addParam("type", dressConfig?.type.orZero().toString())
                        .build().prepare()
                )
            }
            // Empty listener: no request events are handled here.
            setRequestListener(object : IListHttpDataSource.OnRequestListener {})
            // Runs before each request, so pageNum tracks the current page. Only the special tab
            // sends pageSize 20; other tabs leave the page size to the server.
            setParamsInterceptor { params ->
                params.params["pageNum"] = pageIndex().toString()
                if (isSpecialType) {
                    params.params["pageSize"] = "20"
                }
                return@setParamsInterceptor false
            }
        }
    }

    /**
     * Data source for the type-0 tab, paging 20 gifts per request.
     */
    private fun initBagGiftsHttpListDataSource(): IListHttpDataSource<ArrayList<GiftBagGiftBean>> {
        val dataSource = object : IListHttpDataSource<ArrayList<GiftBagGiftBean>>() {}
        return dataSource.apply {
            setHttpParams(
                HttpParams.builder()
                    .post(MineRepository.getEditFileInfoUrl())
                    .build()
                    .prepare()
            )
            setParamsInterceptor { params ->
                params.params["pageNum"] = pageIndex().toString()
                params.params["pageSize"]="20"
                return@setParamsInterceptor false
            }
        }
    }

    private fun createBagGiftsViewHolder(parent: ViewGroup): MineBagGiftsViewHolder {

        return MineBagGiftsViewHolder(parent)
    }

    private fun setupListPage() {
        // Type 0 selects the gift data source and holder; every other type, including the special
        // tab, selects the collection ones.
        listPage = XListPage.with(this)
            .pageLayout(R.layout.base_list_page)
            .dataSource(
                if (dressConfig?.type == 0) initBagGiftsHttpListDataSource()
                else initCollectionsHttpListDataSource()
            )
            .layoutManager(GridLayoutManager(context, if (dressConfig?.type == 0) 3 else 2))
            .refreshEnabled(true).loadMoreEnabled(true)
            .emptyView(createEmptyView(), FrameLayout.LayoutParams(-1, -1))
            .adapterDelegate(object : XListInnerAdapterDelegate() {
                // Each view type is built through createViewHolder, which branches on the tab
                // type, not on viewType.
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): XBaseViewHolder<*> {
                    return createViewHolder(parent)
                }
            })
    }

    private fun createViewHolder(parent: ViewGroup): XBaseViewHolder<*> {
        // Must agree with the data source picked in setupListPage, or the holders would bind the
        // wrong bean type.
        return if (dressConfig?.type == 0) {
            createBagGiftsViewHolder(parent)
        } else {
            generateCollectionViewHolder(parent)
        }
    }

    private fun generateCollectionViewHolder(parent: ViewGroup): MineCollectionsItemViewHolder {
        // The holder gets the tab type, with 1 when the config has none.
        return MineCollectionsItemViewHolder(dressConfig?.type ?: 1, parent).apply {
            // The holder reports its own instance, so onItemClick can branch on its viewType.
            setItemClickListener {
                onItemClick(this@apply, it)
            }
            // 点击使用
            var isUsing = false
            // isUsing is captured per holder and drops repeated use taps while a use request is
            // still open.
            setUseClickListener { bean, holderPos ->
                dressConfig?.let { config ->
                    if (isUsing) return@setUseClickListener
                    isUsing = true
                    // Only the special tab asks for confirmation before using a card prop.
                    if (isSpecialType) {
                        // 使用管控需要二次确认弹框，弹窗确认后，调用接口
                        MineShuTrackUtils.trackUseClick()
                        // The message is formatted from the prop's validity hours and property
                        // data; the request runs only on the positive button.
                        XDialogUtils.showConfirmDialog(
                            requireActivity(),
                            "",
                            formatStringRes(hb.hwsj.module_str.R.string.use_prop_confirm_content, bean.validHourStr, bean.propPropertyData),
                            stringRes(hb.hwsj.module_str.R.string.use_prop_confirm_positive),
                            { _, _ ->
                                if (bean.bagUuid != null && bean.propType != null) {
                                    // Sent only when both bagUuid and propType are present;
                                    // otherwise confirming does nothing.
                                    viewModel.useCardProp(
                                        "${bean.bagUuid}",
                                        "${bean.propType}"
                                    ) { propBean ->

                                        // 更新列表
                                        propBean?.also {
                                            // Every loaded item with the same bagUuid is marked
                                            // used and takes the returned duration and expiry,
                                            // then the whole list redraws.
                                            listPage?.adapter()
                                                ?.dataList()
                                                ?.filterIsInstance<MineCollectionsItemBean>()
                                                ?.filter { it.bagUuid == propBean.bagUuid }
                                                ?.forEach {
                                                    it.isUsed = true
                                                    it.durationTime = propBean.durationTime
                                                    it.expireTime = propBean.expireTime
                                                }
                                            listPage?.adapter()?.notifyDataSetChanged()
                                        }
                                    }
                                }
                            },
                            stringRes(hb.hwsj.module_str.R.string.use_prop_confirm_negative),
                            null,
                        )
                        isUsing = false
                    } else {
                        // The first lambda handles a successful use and the second a failed one;
                        // both clear isUsing.
                        viewModel.requestUseCollections(
                            config.type ?: 0,
                            bean,
                            {
                                // Taken before any change so the tapped item can be flipped
                                // relative to its old state.
                                val oldUsed = bean.isUsed
                                // Type 3 allows one used item at a time and updates only the
                                // affected rows. Example: with A used and B not, using B clears A,
                                // redraws A's icon and flips B to used.
                                if (config.type == 3) {
                                    try {
                                        val useBeen = listPage?.adapter()?.dataList()
                                            ?.filterIsInstance<MineCollectionsItemBean>()
                                            ?.find { it.isUsed == true }
                                        // Skipped when the item already in use is the tapped one,
                                        // so tapping a used item just flips it off.
                                        useBeen?.takeIf( {it != bean} )?.also { use ->
                                            use.isUsed = false
                                            val index = listPage?.adapter()?.dataList()?.indexOf(use) ?: 0
                                            // Rows scrolled off screen have no holder, so only
                                            // visible icons are redrawn here; others rebind from
                                            // the beans later.
                                            if (index >= 0) {
                                                (listPage?.recyclerView()
                                                    ?.findViewHolderForAdapterPosition(index) as? MineCollectionsItemViewHolder)
                                                    ?.updateUseIcon(use.isUsed == true)
                                            }
                                        }
                                        bean.isUsed = oldUsed?.not()
                                        (listPage?.recyclerView()
                                            ?.findViewHolderForAdapterPosition(holderPos) as? MineCollectionsItemViewHolder)
                                            ?.updateUseIcon(bean.isUsed == true)
                                        isUsing = false
                                        // Returning here skips the full reset below; if anything
                                        // above throws, the code falls through to that reset
                                        // instead.
                                        return@requestUseCollections
                                    } catch (e: Throwable) {
                                        e.printStackTrace()
                                    }
                                }

                                (listPage?.adapter()?.dataList() as? ArrayList<MineCollectionsItemBean>)
                                    ?.forEach {
                                        // Other types also allow one used item. Every item is
                                        // cleared, then the tapped one takes the opposite of its
                                        // old state, so a used item turns off and an unused one
                                        // becomes the only one used. A null old state stays null.
                                        it.isUsed = false
                                    }
                                bean.isUsed = oldUsed?.not()
                                listPage?.adapter()?.notifyDataSetChanged()
                                isUsing = false
                            },
                            {
                                // 移除元素
                                listPage?.adapter()?.dataList()?.removeAt(holderPos)
                                // The failure callback has just removed the item at holderPos from
                                // the data list; this animates only that row away instead of
                                // rebinding the whole list.
                                listPage?.adapter()?.notifyItemRemoved(holderPos)
                                isUsing = false
                            }
                        )
                    }
                }
            }

            // 卡片点击弹出提示
            setCardClickListener {
                // Card taps show the validity explanation for that item.
                showValidityTipDialog(it)
            }

            // 点击编辑事件
            setEditClickListener { bean, position ->
                when (viewType) {
                    // Editing is offered for view types 2 and 3 only, each with its own popup.
                    2 -> {
                        activity?.runIfActivityActive{
                            showDiyDetail(bean,position,it)
                        }
                    }
                    3 -> {
                        activity?.runIfActivityActive{
                            showDiyEditPopup(bean,position,it)
                        }
                    }
                }
            }

        }
    }

    /**
     * Item taps open a different popup for each holder viewType.
     */
    private fun onItemClick(viewHolder: MineCollectionsItemViewHolder, item: MineCollectionsItemBean) {
        when (viewHolder.viewType) {
            // Type 1 opens an effect preview only when the item has a nonzero effect id.
            1 ->
                if ((item.dressEffectsId ?: 0) != 0) {
                    showEffectDetail("${item.dressEffectsId}")
                }
            // Type 2 shows the item in an avatar-frame preview.
            2 -> {
                activity?.runIfActivityActive {
                    showCollectionDetailPopup(item, it)
                }
            }
            // Type 3 shows a title preview that includes the DIY info, effect id and content.
            3 -> {
                activity?.runIfActivityActive {
                    showDressDetailPopup(item, it)
                }
            }
            // Type 6 prefers the effect preview and falls back to a plain title preview when the
            // item has no effect id.
            6 -> {
                if ((item.dressEffectsId ?: 0) != 0) {
                    showEffectDetail("${item.dressEffectsId}")
                } else {
                    activity?.runIfActivityActive{
                        showBasicDetailPopup(item, it)
                    }
                }
            }

            // Special-tab items ignore plain taps; use and card taps are handled through their own
            // listeners.
            1000 -> {
                // 不处理点击
            }
            else -> {
                // Unlisted types behave like type 1.
                if ((item.dressEffectsId ?: 0) != 0) {
                    showEffectDetail("${item.dressEffectsId}")
                }
            }
        }
    }

    /**
     * The preview is tied to the view lifecycle scope and reports progress through this fragment's
     * loading indicator.
     */
    private fun showEffectDetail(effectId: String) {
        activity.runIfActivityActive {
            MineCollectionEffectDetailPopup.showPopup(
                effectId,
                viewLifecycleOwner.lifecycleScope,
                requireActivity(),
                { showLoading() },
                { dismissLoading() }
            )
        }
    }

    /**
     * Read-only title preview for type-3 items.
     */
    private fun showDressDetailPopup(it: MineCollectionsItemBean, activity: Activity) {
        MineCollectionDetailPopup.newTitlePopup(
            it.dressIcon ?: "",
            false, it.diyInfo,
            it.dressEffectsId?.toString(),
            it.dressContent
        ).showDialog(childFragmentManager.u())
    }

    // 编辑道具添加文字
    private fun showDiyEditPopup(it: MineCollectionsItemBean, position: Int, activity: Activity) {
        // A missing diyInfo counts as zero edits left, so nothing opens and only the toast is
        // shown.
        val diyEditTimes = it.diyInfo?.editTimes ?: 0
        if (diyEditTimes == 0) {
            // 编辑次数为0提示无法修改
            TimoToast.show(hb.hwsj.module_str.R.string.diy_edit_times_empty)
            return
        }

        // Editable title popup. The lambda receives the typed text and submits only when it
        // differs from the stored content, so an unchanged confirm sends no request.
        MineCollectionDetailPopup.newTitlePopup(
            it.dressIcon ?: "",
            true,
            it.diyInfo
        ) { text ->
            if (text != it.diyInfo?.content) {
                // 提交
                viewModel.editDiyDressInfo("3", "${it.dressUuid.orDefault()}", text) { saveData ->
                    if(saveData?.isCheckSuccess == true){
                        // 更新剩余编辑次数
                        it.diyInfo?.deductingEditCount()
                        // The stored content becomes the text the server returns, or empty when it
                        // returns none, and one remaining edit is deducted.
                        it.diyInfo?.content = saveData.diyText ?: ""
                    }
                    // The row is refreshed whether or not the check passed.
                    listPage?.adapter()?.notifyItemChanged(position)
                }
            }
        }.showDialog(childFragmentManager.u())
    }

    // 编辑道具添加文字
    private fun showDiyDetail(it: MineCollectionsItemBean, position: Int, activity: Activity) {
        // Same zero-edit guard as the type-3 edit flow.
        val diyEditTimes = it.diyInfo?.editTimes ?: 0
        if (diyEditTimes == 0) {
            // 编辑次数为0提示无法修改
            TimoToast.show(hb.hwsj.module_str.R.string.diy_edit_times_empty)
            return
        }

        // Editable avatar-frame popup previewing the current account avatar; changes are submitted
        // as type "2".
        MineCollectionDetailPopup.newAvatarPopup(
            it.dressIcon ?: "",
            "${it.dressEffectsId}",
            AppAccountBean.get().accountAvatar,
            true,
            it.diyInfo
        ) { text ->
            if (text != it.diyInfo?.content) {
                // 提交
                viewModel.editDiyDressInfo("2", "${it.dressUuid.orDefault()}", text) { saveData ->
                    if(saveData?.isCheckSuccess == true){
                        // 更新剩余编辑次数
                        it.diyInfo?.deductingEditCount()
                        // On a passed check the saved text replaces the local content and one edit
                        // is used.
                        it.diyInfo?.content = saveData.diyText ?: ""
                    }
                    // Refreshes just this row so its remaining-edit count and text redraw.
                    listPage?.adapter()?.notifyItemChanged(position)
                }
            }
        }.showDialog(childFragmentManager.u())
    }

    /**
     * Read-only avatar-frame preview using the current account avatar.
     */
    private fun showCollectionDetailPopup(it: MineCollectionsItemBean, activity: Activity) {
        MineCollectionDetailPopup.newAvatarPopup(
            it.dressIcon ?: "",
            "${it.dressEffectsId}",
            AppAccountBean.get().accountAvatar,
            isDiy = false,
            it.diyInfo
        ).showDialog(childFragmentManager.u())
    }


    /**
     * Minimal title preview showing only the item icon.
     */
    private fun showBasicDetailPopup(it: MineCollectionsItemBean, activity: Activity) {
        MineCollectionDetailPopup.newTitlePopup(
            it.dressIcon ?: ""
        ).showDialog(childFragmentManager.u())
    }

    /**
     * Tip dialog whose text is built from the item's prop property data.
     */
    private fun showValidityTipDialog(item: MineCollectionsItemBean) {
        val content = formatStringRes(hb.hwsj.module_str.R.string.prop_validity_tip, item.propPropertyData)
        val negativeText = stringRes(hb.hwsj.module_str.R.string.tip_dialog_button)

        // Only a negative button and a close icon are configured, and the listener is empty, so
        // the dialog just informs.
        ChatTipDialog.create(
            TipDialogConfig(
                "",
                content,
                negativeText,
                isShowClose = true
            ),
            object : ChatTipDialog.OnTipDialogListener {},
        ).showDialog(childFragmentManager.u())
    }

    /**
     * Returns null when the fragment has no arguments or the key holds no config.
     */
    private fun readDressConfig(): MineDressConfigBean? {
        return arguments?.let {
            ParcelableCompatUtils.getParcelable(it, dataKey, MineDressConfigBean::class.java)
        }
    }

    /**
     * Declared after its readers, but it and isSpecialType are both lazy, so nothing is read until
     * after construction and the arguments from newInstance are already in place.
     */
    private val dressConfig: MineDressConfigBean? by lazy {
        readDressConfig()
    }
}
