/*
 * Shows the logged-in account's medals in a paged two-column grid with pull-to-refresh and
 * load-more, fetched by a POST that carries the account's uuid. initViews sets up the toolbar and
 * the container padding, then builds the list page, which is attached inside the bound container.
 * Tapping a medal opens its detail popup, and the wear button goes through the view model, whose
 * callbacks patch the adapter data in place. The binding and the list page are both created after
 * the layout is in place, so their order inside initViews matters.
 */
package com.pridatra.mine.ui.medal.activity

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.hb.base.R
import com.hb.base.databinding.BaseFragmentLayoutBinding
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.bean.MineMedalItemBean
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.pridatra.mine.repository.MineRepository
import com.pridatra.mine.ui.medal.dialog.MineMedalDetailPopup
import com.pridatra.mine.ui.medal.holder.MineMedalItemViewHolder
import com.pridatra.mine.ui.medal.vm.MineMedalViewModel
import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.common.xstatic.HttpParams
import hb.utils.StringUtils
import hb.xadapter.XBaseViewHolder
import hb.xstatic.list4page.IListHttpDataSource
import hb.xstatic.list4page.XListInnerAdapterDelegate
import hb.xstatic.list4page.XListPage

class MineMedalActivity : ChatMVVMActivity<MineMedalViewModel>() {

    /**
     * Binds the already inflated content view rather than inflating a new one, so it must first be
     * read after the layout from getLayoutId is set, as initViews does.
     */
    private val binding: BaseFragmentLayoutBinding by lazy {
        BaseFragmentLayoutBinding.bind(contentView)
    }
    /**
     * Stays null until initList runs; the wear callbacks reach it through safe calls, so with no
     * list page they change nothing.
     */
    private var listPage: XListPage? = null

    override fun getLayoutId(): Any = R.layout.base_fragment_layout
    override fun initViews() {
        super.initViews()

        setupToolbarRes(hb.hwsj.module_str.R.string.mine_medal_title).setBackEnabled(true)
        // The help button is only set up in club mode; otherwise the toolbar's right button keeps
        // its default state and gets no click handler.
        if (SafeModeHelper.instance.isClubMode()) {
            toolbarLayout.setRightBtnIcon(com.pridatra.mine.R.drawable.mine_ic_medal_help)
            toolbarLayout.getRightBtn().setOnClickListener {
                ChatXWeb.openPage(this, UrlH5.getMedalDescUrl(), "")
            }
        }

        // The 11dp left and right padding on the container insets the whole grid, including its
        // empty view.
        binding.fgContainer.setPadding(dp2px(11), 0, dp2px(11), 0)
        initList()
    }

    /**
     * The uuid is read once, when the source is built in initList, so refreshes and later pages
     * all reuse the same targetUuid.
     */
    private fun createHttpDataSource(): IListHttpDataSource<ArrayList<MineMedalItemBean>> {
        val ds = MineMedalDataSource()
        ds.setParams(
            HttpParams.builder()
                .url(MineRepository.medalAchievementUrl)
                .addParam("targetUuid", AccountHelper.getUuid())
                .post()
                .build()
        )
        ds.setListener(MineMedalListener())
        return ds
    }

    private fun initList() {
        // The returned page is kept in listPage so that the wear callbacks can later reach its
        // adapter and data.
        listPage = XListPage.with(this)
            .layoutRes(R.layout.base_list_layout)
            .dataSource(createHttpDataSource())
            .layoutManager(GridLayoutManager(context, 2))
            .enableRefresh(true)
            .enableLoadMore(true)
            .attachTo(binding.fgContainer)
            .emptyView(R.drawable.base_ic_empty, StringUtils.getString(hb.hwsj.module_str.R.string.mine_medal_empty))
            .adapterDelegate(object : XListInnerAdapterDelegate() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): XBaseViewHolder<*> {
                    val holder = MineMedalItemViewHolder(parent)
                    // The popup is only shown while the activity is still active, so a tap handled
                    // during finishing commits no fragment transaction; newInstance is left with
                    // isSelf true, so the time rows are shown.
                    holder.setOnMedalClick { item ->
                        this@MineMedalActivity.runIfActivityActive {
                            MineMedalDetailPopup.newInstance(item)
                                .showDialog(getSupportFragmentManager().beginTransaction())
                        }
                    }
                    holder.setOnWearClick { item ->
                        // On success only the local used flag is flipped and that row redrawn,
                        // with no reload. When the server refuses, the row is removed from the
                        // adapter data and the list redrawn whole (the load-more row goes with the
                        // last medal). The row is looked up when the answer comes, as the list
                        // may have changed meanwhile; one no longer listed is left alone.
                        viewModel.switchMedalWear(item, onSuccess = {
                            item.isUsed = !item.isUsed
                            val position = listPage?.getAdapter()?.getData()?.indexOf(item) ?: -1
                            if (position >= 0) listPage?.getAdapter()?.notifyItemChanged(position)
                        }, onError = {
                            val position = listPage?.getAdapter()?.getData()?.indexOf(item) ?: -1
                            if (position >= 0) {
                                listPage?.getAdapter()?.getData()?.removeAt(position)
                                listPage?.getAdapter()?.notifyDataSetChanged()
                            }
                        })
                    }
                    return holder
                }
            })

        // With a cache size of 0, rows that scroll off the screen skip the item-view cache and
        // must be bound again when they return.
        if (AppConfigHelper.getConfig().getAvatarEffectAndroidOptListPlay()) {
            //头像表情动画-列表播放
            listPage?.getRecyclerView()?.setItemViewCacheSize(0)
        }
    }

    companion object {
        /**
         * The intent has no extras: the screen always loads the current account's medals.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MineMedalActivity::class.java))
        }
    }
}
