/*
 * Shows a list of DynamicScanState entries fetched from DynamicScanManager and lets the user
 * download each one from its row. Loading starts in initViews, and the XListPage is built over
 * scanStates only after the manager returns a non-empty list. Each row's download button passes
 * two click filters and a network check before it calls attemptDownload. The consumer callback
 * then switches the row between its loading, button and downloaded views, refreshes the whole
 * adapter, and stores the outcome as a boolean under one KVCacheUtils key.
 */
package com.pridatra.mine.ui.setting.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.vm.EmptyViewModel
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.pridatra.mine.databinding.MineActivityDownloadDataBinding
import com.pridatra.mine.ui.setting.holder.MineDownloadDataViewHolder
import com.sunyuan.debounce.lib.MethodHookParam

import dynamic.DynamicScanManager
import hb.dynamic.download.DynamicDownloadConsumer
import hb.dynamic.scan.DynamicScanState
import hb.utils.ActivityUtils
import hb.utils.CollectionUtils
import hb.utils.Loger
import hb.utils.NetworkUtils
import hb.utils.ViewUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xstatic.list4page.XListPage
import hb.xstyle.R

class MineDownloadDataActivity : ChatMVVMActivity<EmptyViewModel>() {
    private lateinit var xListPage: XListPage
    /**
     * The backing list handed to XListPage by setData; it is cleared and refilled in place rather
     * than replaced.
     */
    private var scanStates: MutableList<DynamicScanState> = mutableListOf()

    /**
     * Bound lazily from contentView, so the first access must come after the layout from
     * getLayoutId is in place; initListView is the first place that uses it.
     */
    private val binding by lazy { MineActivityDownloadDataBinding.bind(contentView) }

    override fun getLayoutId(): Any {
        return com.pridatra.mine.R.layout.mine_activity_download_data
    }

    override fun initViews() {
        super.initViews()
        setupToolbarRes(hb.hwsj.module_str.R.string.HJ).showBack(true)

        loadSpokespersons()
    }

    private fun loadSpokespersons() {
        // The block runs only when the current top activity is active, and the load is tied to
        // that activity rather than to this one.
        runIfActivityActive(ActivityUtils.getTopActivity()) { activity ->
            DynamicScanManager.getInstance().loadScanStates(activity) { isSuccess, spokespersons ->
                if (CollectionUtils.isEmpty(spokespersons)) {
                    // A null or empty result leaves the screen without a list; the isSuccess flag
                    // is not consulted, so any non-empty list is shown whatever that flag holds.
                    return@loadScanStates
                }

                scanStates.clear()
                scanStates.addAll(spokespersons)
                initListView()
            }

        }
    }

    private fun initListView(){
        xListPage = XListPage.create(this)
            .setLayoutManager(LinearLayoutManager(this))
            .setData(scanStates)
            .setLoadMoreEnable(false)
            .register(DynamicScanState::class.java, MineDownloadDataViewHolder::class.java)
            .attachTo(binding.listContainer)
            .onViewHolderCreated {
                if( it is MineDownloadDataViewHolder){
                    // The listener is set for each created holder, and `it` is that holder, so the
                    // view changes below go to that holder's binding.
                    it.binding.downloadButton.setOnClickListener {view ->
                        if (clickMethodProxy.debounceOnClick(MethodHookParam.b("com/pridatra/mine/ui/setting/activity/MineDownloadDataActivity", "initView\$lambda\$2\$lambda\$1",
                                arrayOf(view)
                            ))){
                            return@setOnClickListener
                        }
                        // Relies on the button's tag holding the row's DynamicScanState; any other
                        // tag makes this cast throw.
                        val item = view.tag as DynamicScanState
                        if (ViewUtils.isFastClick()) {
                            return@setOnClickListener
                        }
                        // Without a connection, only a toast appears and the row's views stay as
                        // they are.
                        if (!NetworkUtils.isConnected()) {
                            TimoToast.show(hb.hwsj.module_str.R.string.Qi)
                            return@setOnClickListener
                        }
                        //下载
                        it.binding.loadingView.visibility = View.VISIBLE
                        // INVISIBLE rather than GONE keeps the button's space, so the row layout
                        // does not shift while the loading view shows.
                        it.binding.downloadButton.visibility = View.INVISIBLE
                        item.attemptDownload(this, object : DynamicDownloadConsumer {
                            override fun onFailure(code: Int) {
                                TimoToast.show(hb.hwsj.module_str.R.string.rK)
                                it.binding.loadingView.visibility = View.INVISIBLE
                                it.binding.downloadButton.visibility = View.VISIBLE
                                // A full refresh rebinds every row after the direct view changes
                                // above.
                                xListPage.getAdapter().notifyDataSetChanged()
                                KVCacheUtils.putBoolean("CHAT_BEAUTIFY_BYTE_V3", false)
                            }

                            override fun onProgress(progress: Int) {
                                Loger.d(logTag, progress.toString())
                            }

                            override fun onSuccess() {
                                it.binding.loadingView.visibility = View.INVISIBLE
                                it.binding.downloadedView.visibility = View.VISIBLE
                                // The item is set to state 1 before the adapter refresh below
                                // rebinds the rows.
                                item.setState(1)
                                TimoToast.show(hb.hwsj.module_str.R.string.sK)
                                xListPage.getAdapter().notifyDataSetChanged()
                                KVCacheUtils.putBoolean("CHAT_BEAUTIFY_BYTE_V3", true)
                            }
                        })
                    }
                }
            }

        xListPage.getRecyclerView().addItemDecoration(
            VerticalSpaceItemDecoration.Builder(this)
                .setMargin(16.dp())
                .setColor(ContextCompat.getColor(this, R.color.J1))
                .setHeight(1.dp())
                .ignoreLastItem().build())
    }

    companion object{
        /**
         * One lazily created proxy, shared by every instance of this activity.
         */
        private val clickMethodProxy:ClickMethodProxy by lazy { ClickMethodProxy() }

        fun start(context: Context){
            context.startActivity(Intent(context,MineDownloadDataActivity::class.java))
        }
    }
}
