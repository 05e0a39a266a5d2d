/*
 * Shows one tab of the user's collection items as a two-column paged grid, using a view model
 * shared with the host activity. The tab's MineDressConfigBean arrives in the arguments and sets
 * which list type is requested, the empty-state text and whether the store button shows. initView
 * builds the paging helper, and lazyLoad clears the tab's NEW flag and asks for the first page.
 * bindHolder wires each row's callbacks into detail, DIY-edit and use requests, and the
 * `requesting` flag blocks a second use request until one of its callbacks resets it.
 */
package com.pridatra.mine.ui.bag.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.base.databinding.BaseFragmentLayoutBinding
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.BaseLazyFragment
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.resString
import com.hb.lib.base.extension.resStringFormat
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.HbPagingLoadCallback
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.widget.DynamicHbTextView
import com.hb.lib.widget.DynamicTextView
import com.pridatra.common.api.track.CommonTrackUtils
import com.pridatra.mine.R
import com.pridatra.mine.api.bean.MineCollectionsItemBean
import com.pridatra.mine.api.bean.MineDressConfigBean
import com.pridatra.mine.bean.SaveDiyDressInfoBean
import com.pridatra.mine.ui.bag.activity.MineMyCollectionsActivity
import com.pridatra.mine.ui.bag.dialog.MineCollectionDetailPopup
import com.pridatra.mine.ui.bag.holder.NewMineCollectionsItemViewHolder
import com.pridatra.mine.ui.bag.vm.MineCollectionViewModel
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.widget.webview.ChatXWeb
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.kotlin_extension.orZero
import hb.kotlin_extension.valueOrZero

class NewMineCollectionsFragment : BaseLazyFragment<BaseViewModel>() {

    /**
     * Binds to rootView on first access, so it must not be read before the base class has inflated
     * rootView; initView is its first reader.
     */
    private val binding by lazy { createBinding() }

    /**
     * Scoped to the activity, so every tab fragment in the same activity shares one
     * MineCollectionViewModel.
     */
    private val viewModel by activityViewModels<MineCollectionViewModel>()

    /**
     * 配置信息
     */
    private val dressConfig by lazy {
        // Null when no arguments were set; callers then fall back to different types: 0 for the
        // empty title, 1 for the list request and holder type, 0 for the use request.
        arguments?.let {
            ParcelableCompatUtils.getParcelable(it, KEY_DATA, MineDressConfigBean::class.java)
        }
    }

    /**
     * 防抖标识
     */
    private var requesting = false

    private fun createBinding(): BaseFragmentLayoutBinding {
        return BaseFragmentLayoutBinding.bind(rootView)
    }

    private fun createEmptyView(): View {
        //暂无道具的样式
        val view = View.inflate(context, R.layout.g0, null)
        // The !! throws if the inflated layout lacks this view.
        view.findViewById<DynamicTextView>(R.id.dd)!!.text = getEmptyTitle()
        //去商店购买
        view.findViewById<DynamicHbTextView>(R.id.Zb)!!.run {
            text = getString(hb.hwsj.module_str.R.string.ud)
            setOnClickListener { clickedView ->
                //点击防抖拦截
                val proxy = clickProxy ?: ClickMethodProxy().also { clickProxy = it }
                val param = MethodHookParam.b(
                    "com/pridatra/mine/ui/bag/fragment/NewMineCollectionsFragment",
                    "createEmptyView\$lambda\$13\$lambda\$12",
                    arrayOf<Any?>(clickedView)
                )
                // When the proxy intercepts a repeated click, neither the tracking call nor the
                // page opening runs.
                if (proxy.shouldIntercept(param)) return@setOnClickListener
                CommonTrackUtils.trackRechargeShopExposure(1)
                ChatXWeb.openPage(context, UrlH5.getRechargeTabUrl(dressConfig?.storeType.orZero()), "")
            }
            // The button shows only when hasPropStore is exactly true; a null config or null flag
            // hides it.
            visibility = if (dressConfig?.hasPropStore == true) View.VISIBLE else View.GONE
        }
        return view
    }

    /**
     * 根据不同 tab，展示不同文字
     */
    private fun getEmptyTitle(): String {
        // Only an explicit false takes this branch; a null config or null flag falls through to
        // the type map.
        if (dressConfig?.hasPropStore == false) {
            return resStringFormat(hb.hwsj.module_str.R.string.Sb, dressConfig?.tabName ?: "")
        }

        val types = mapOf(
            0 to resString(hb.hwsj.module_str.R.string.gI),
            1 to resString(hb.hwsj.module_str.R.string.rb),
            2 to resString(hb.hwsj.module_str.R.string.Wc),
            3 to resString(hb.hwsj.module_str.R.string.YR),
            5 to resString(hb.hwsj.module_str.R.string.lb),
            6 to resString(hb.hwsj.module_str.R.string.tc),
            8 to resString(hb.hwsj.module_str.R.string.BR),
            9 to resString(hb.hwsj.module_str.R.string.pf),
            10 to resString(hb.hwsj.module_str.R.string.qf),
            11 to resString(hb.hwsj.module_str.R.string.OS),
            12 to resString(hb.hwsj.module_str.R.string.sb)
        )
        // A null type looks up key 0; a type absent from the map, such as 4 or 7, yields an empty
        // title.
        return types[dressConfig?.type ?: 0] ?: ""
    }

    /**
     * 请求各 tab 所有的数据列表
     */
    private fun loadPageData(page: Int, loadCallback: HbPagingLoadCallback<MineCollectionsItemBean>) {
        // The page number and callback pass straight through; the helper's callback receives the
        // result.
        viewModel.getDressList(dressConfig?.type ?: 1, page, loadCallback)
    }

    /**
     * 对应各个 tab 的适配器
     */
    val adapter by lazy { createAdapter() }

    private fun createAdapter(): MultiTypePagingDataAdapter2<MineCollectionsItemBean> {
        val adapter = MultiTypePagingDataAdapter2<MineCollectionsItemBean>()
        // Every MineCollectionsItemBean renders with NewMineCollectionsItemViewHolder, and the
        // lambda hands each holder to bindHolder.
        adapter.register(MineCollectionsItemBean::class.java,
            NewMineCollectionsItemViewHolder::class.java) { holder -> bindHolder(holder) }
        return adapter
    }

    private fun bindHolder(holder: RecyclerView.ViewHolder) {
        // Other holder types get no callbacks.
        if (holder !is NewMineCollectionsItemViewHolder) return
        holder.viewType = dressConfig?.type ?: 1
        // The lambdas read holder.viewType when invoked, not when bound.
        holder.onIconClick = { item -> onItemClick(holder.viewType, item) }
        // The use button goes to deleteItem, which sends the use request.
        holder.onUseClick = { item, position -> deleteItem(item, position) }
        holder.onEditClick = { item, position -> onItemEdit(holder.viewType, item, position) }
    }

    override fun initView() {
        super.initView()
        val helper = PagingRecyclerViewHelper2<MineCollectionsItemBean>(binding.fgContainer,
            adapter,
            { page, loadCallback -> loadPageData(page, loadCallback) },
            GridLayoutManager(context, 2),
            emptyView = createEmptyView(),
            emptyLayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ))
        // A remote config flag sets the item view cache to zero, so off-screen holders are not
        // kept for reuse.
        if (AppConfigHelper.getConfig().avatarEffectAndroidOptListPlay) {
            helper.recyclerView?.setItemViewCacheSize(0)
        }
    }

    /**
     * 点击事件
     */
    fun onItemClick(dressType: Int, t: MineCollectionsItemBean) {
        // Only type 3 reacts to icon clicks; other types ignore them.
        if (dressType == 3) {
            activity?.runIfActivityActive { showDetailPopup(t, it) }
        }
    }

    fun onItemEdit(dressType: Int, t: MineCollectionsItemBean, position: Int) {
        // Editing is likewise limited to type 3.
        if (dressType == 3) {
            activity?.runIfActivityActive { showDiyEditDialog(t, position, it) }
        }
    }


    override fun lazyLoad() {
        // Skipped when hasNew is null; clearNewTag still requires it to be true.
        dressConfig?.hasNew?.let { hasNew ->
            activity?.runIfActivityActive { clearNewTag(hasNew, it) }
        }
        adapter.setPlayEnabled(false)
        // The tab's first page is asked once the tab first shows (the paging helper loads nothing by itself).
        adapter.refresh()
    }

    /**
     * 清除 NEW 标识
     */
    private fun clearNewTag(hasNew: Boolean, activity: Activity) {
        // Only a MineMyCollectionsActivity host is told to clear the flag; a null type clears tab
        // 0.
        if (hasNew && activity is MineMyCollectionsActivity) {
            activity.clearTabNewFlag(dressConfig?.type.orZero())
        }
    }

    companion object {
        private const val KEY_DATA = "keyData"

        fun newInstance(tabInfo: MineDressConfigBean) =
            NewMineCollectionsFragment().apply {
                arguments = Bundle().apply { putParcelable(KEY_DATA, tabInfo) }
            }

        /**
         * Static, so it outlives any single fragment instance.
         */
        private var clickProxy: ClickMethodProxy? = null
    }


    override fun getLayoutId(): Any {
        return com.hb.base.R.layout.B
    }


    /**
     * 展示详情弹框
     */
    private fun showDetailPopup(bean: MineCollectionsItemBean, activity: Activity) {
        // Opens without editing; a null icon becomes an empty URL.
        MineCollectionDetailPopup.newTitlePopup(
            titleUrl = bean.dressIcon ?: "",
            supportEdit = false,
            diyInfo = bean.diyInfo,
            effectId = bean.dressEffectsId?.toString(),
            dressContent = bean.dressContent
        ).show(childFragmentManager.beginTransaction())
    }

    /**
     * 展示 diy 编辑弹框
     */
    private fun showDiyEditDialog(bean: MineCollectionsItemBean, position: Int, activity: Activity) {
        // A null diyInfo or zero remaining edits counts as 0, so the user gets a toast and no
        // dialog opens.
        if ((bean.diyInfo?.editTimes ?: 0) == 0) {
            TimoToast.show(hb.hwsj.module_str.R.string.B10)
            return
        }
        MineCollectionDetailPopup.newTitlePopup(
            titleUrl = bean.dressIcon ?: "",
            supportEdit = true,
            diyInfo = bean.diyInfo,
            confirmListener = { saveDiyText(bean, position, it) }
        ).show(childFragmentManager.beginTransaction())
    }

    /**
     * 1、发请求保存 diy 文字，
     * 2、本地更新 diy 文字和 diy 编辑次数
     */
    private fun saveDiyText(bean: MineCollectionsItemBean, position: Int, text: String) {
        // Unchanged text sends no request, so no edit is spent.
        if (text != bean.diyInfo?.content) {
            // A null dressUuid becomes 0 and is sent as "0".
            viewModel.editDiyDressInfo("3", bean.dressUuid.valueOrZero().toString(), text) {
                applyDiySaveResult(bean, position, it)
            }
        }
    }

    private fun applyDiySaveResult(bean: MineCollectionsItemBean, position: Int, bean1: SaveDiyDressInfoBean?) {
        // Only a successful check spends an edit and stores the returned text; a null diyText is
        // stored as "".
        if (bean1?.isCheckSuccess() == true) {
            bean.diyInfo?.deductingEditCount()
            bean.diyInfo?.content = bean1.diyText ?: ""
        }
        // Writes the same object back at the position captured when the dialog opened, even when
        // the save failed.
        adapter.dataList()[position] = bean
    }

    /**
     * 删除
     */
    private fun deleteItem(bean: MineCollectionsItemBean, position: Int) {
        // With no config nothing is sent and `requesting` stays unchanged.
        dressConfig?.let {
            // Drops taps while a use request is outstanding.
            if (requesting) return
            requesting = true
            // Both callbacks reset `requesting`; one flips the used state and the other removes
            // the row.
            viewModel.requestUseCollections(it.type ?: 0, bean, { toggleUsed(bean) }) { removeItem(position) }
        }
    }

    /**
     * 变更使用状态
     */
    private fun toggleUsed(item: MineCollectionsItemBean) {
        // A null isUsed counts as not used.
        val isUsed = item.isUsed ?: false
        //把已经使用置为未使用
        adapter.dataList().firstOrNull { it.isUsed == true }?.let {
            if (it != item) {
                it.isUsed = false
                val indexOf = adapter.dataList().indexOf(it)
                if (indexOf >= 0) {
                    // Reassigning the same object at its index writes it back into the adapter's
                    // list.
                    adapter.dataList()[indexOf] = it
                }
            }
        }
        //再把需要置为使用中的,更新状态
        val indexOf = adapter.dataList().indexOf(item)
        item.isUsed = !isUsed
        if (indexOf >= 0) {
            adapter.dataList()[indexOf] = item
        }

        // Unlocks deleteItem for the next tap.
        requesting = false
    }

    /**
     * 删除内容
     */
    private fun removeItem(position: Int) {
        // Throws if position is no longer inside the list.
        adapter.dataList().removeAt(position)
        requesting = false
    }

}
