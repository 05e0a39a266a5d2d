/*
 * Shows a paged, pull-to-refresh list of tribe hall entries, loaded from the guild hall URL when
 * the type argument is GUILD_TYPE and from the general hall URL otherwise. onInitView builds the
 * list page, and each request it sends carries the current page number, plus the guild id for the
 * guild type. A join click passes the tribe id and row position to the view model. initData then
 * listens for join error codes, which open matching dialogs, and for row positions whose items are
 * marked applied and redrawn. Leave, dismiss, create and join bus events reload the list.
 */
package com.pridatra.tribe.ui.hall

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.extension.itemAt
import com.hb.lib.base.extension.launchTask
import com.pridatra.message.api.event.TribeLeaveEvent
import com.pridatra.tribe.R
import com.pridatra.tribe.api.event.TribeDismissEvent
import com.pridatra.tribe.api.helper.TribeDialogHelper
import com.pridatra.tribe.api.router.TribePinsRouter
import com.pridatra.tribe.api.track.TribeShuTrackUtil
import com.pridatra.tribe.bean.TribeHallBean
import com.pridatra.tribe.databinding.TribeFragmentHallListBinding
import com.pridatra.tribe.event.TribeCreateSuccessEvent
import com.pridatra.tribe.event.TribeJoinSuccessEvent
import com.pridatra.tribe.repository.TribeRepository
import com.pridatra.tribe.ui.hall.holder.TribeHallListViewHolder
import com.pridatra.tribe.ui.home.vm.TribeHomeViewModel
import hb.common.xstatic.HttpParams
import hb.kotlin_extension.toIdString
import hb.xstatic.list4page.IListHttpDataSource
import hb.xstatic.list4page.XListPage
import hb.xstatic.mvvm.ui.XBaseMVVMFragment
import kotlinx.coroutines.flow.collectLatest

class TribeHallListFragment : XBaseMVVMFragment<TribeHomeViewModel>() {

    /**
     * Returns true so the fragment takes part in the event bus, which the onEventMainThread
     * handlers at the end rely on.
     */
    override fun useEventBus() = true

    companion object {

        // 参数
        const val TYPE_KEY = "type"
        const val GUILD_ID_KEY = "guildId"

        /**
         * Of the two type values, only GUILD_TYPE changes behaviour: it picks the request URL,
         * adds guildId to the request and selects tracking code 13 instead of 12.
         */
        const val DEFAULT_TYPE = 3
        const val GUILD_TYPE = 6

        /**
         * 创建fragment
         * @param type : 类型 3、默认 6、公会
         */
        fun newInstance(type: Int, guildId: Long? = null): TribeHallListFragment {
            val tribeHallListFragment = TribeHallListFragment()
            val args = Bundle()
            args.putInt(TYPE_KEY, type)
            // The guild id is stored only when one is given, so a non-guild fragment has no
            // guildId key.
            guildId?.let {
                args.putLong(GUILD_ID_KEY, it)
            }
            tribeHallListFragment.arguments = args
            return tribeHallListFragment
        }
    }


    private lateinit var mXListPage: XListPage

    /**
     * Binds to rootView when first read, so it must not be read before the view exists;
     * initXListPage reads it during onInitView.
     */
    val binding: TribeFragmentHallListBinding by lazy { createBinding() }
    private val type: Int by lazy { readType() }
    val guildId: Long by lazy { createGuildId() }

    private val dialogHelper: TribeDialogHelper by lazy { createDialogHelper() }

    private fun createBinding(): TribeFragmentHallListBinding {
        return TribeFragmentHallListBinding.bind(rootView)
    }

    private fun createDialogHelper(): TribeDialogHelper {
        return TribeDialogHelper(requireActivity())
    }


    private fun readType(): Int {
        // Bundle.getInt returns 0 for a missing key, so DEFAULT_TYPE is used only when arguments
        // itself is null.
        return arguments?.getInt(TYPE_KEY) ?: DEFAULT_TYPE
    }

    private fun createGuildId(): Long {
        // Like readType, yields 0 for a missing key or null arguments, so a non-guild list reads
        // guildId as 0.
        return arguments?.getLong(GUILD_ID_KEY) ?: 0
    }

    private fun initDataSource(): IListHttpDataSource<ArrayList<TribeHallBean>> {
        val dataSourceMy = object : IListHttpDataSource<ArrayList<TribeHallBean>>() {}
        dataSourceMy.setHttpParams(
            HttpParams.builder()
                .url(
                    if (type == GUILD_TYPE) {// 公会
                        TribeRepository.getGuildHallUrl()
                    } else {
                        TribeRepository.getHallUrl()
                    }
                )
                .withCommonParams()
                .build()
        )
        // Runs before each request, so the page number comes from the data source's current state
        // rather than a fixed value.
        dataSourceMy.setParamsHandler { reqParams ->
            val anchorCp = reqParams.params
            anchorCp["page"] =
                dataSourceMy.getPage().toString()

            if (type == GUILD_TYPE) {
                anchorCp["guildId"] = guildId.toString()
            }
            return@setParamsHandler false
        }
        dataSourceMy.setAutoLoad(true)
        return dataSourceMy
    }


    private fun initXListPage() {
        mXListPage =
            XListPage.with(this)
                .setDataSource(initDataSource())
                .setLayoutManager(LinearLayoutManager(context))
                .setRefreshEnabled(true)
                .setLoadMoreEnabled(true)
                .setEmptyView(com.hb.base.R.drawable.empty_image, resources.getString(hb.hwsj.module_str.R.string.empty_hint) )
                .registerHolder(TribeHallBean::class.java, TribeHallListViewHolder::class.java)
                .setHolderCreatedListener { holder ->
                    setHolderListener(holder)
                }
                .attachTo(binding.listContainer)
        // getRecyclerView may return null, hence the safe call.
        mXListPage.getRecyclerView()
            ?.setHasFixedSize(true)
    }

    private fun setHolderListener(holder: RecyclerView.ViewHolder) {
        if (holder is TribeHallListViewHolder) {
            holder.setTribeHallListener(object : TribeHallListViewHolder.ITribeHallListener {
                override fun onPinsClick(tribeId: Long) {
                    // Tracks a click with code 13 on the guild list and 12 on the general list,
                    // then opens the tribe's home with its id as a string.
                    if (type == GUILD_TYPE) {
                        TribeShuTrackUtil.trackTribeClick(13)
                    } else {
                        TribeShuTrackUtil.trackTribeClick(12)
                    }
                    TribePinsRouter.openTribeHome(tribeId.toIdString())
                }

                override fun onJoinClick(tribeId: Long) {
                    // The row position is read at click time and passed to the view model, which
                    // later sends it back through getEventFlow so only that row is updated.
                    val position = holder.bindingAdapterPosition
                    viewModel.joinTribe(
                        tribeId,
                        "",
                        position,
                        type
                    )
                }
            })
        }
    }


    private fun refreshList() {
        // Bus events can arrive before onInitView has built the list page; without this check,
        // reading mXListPage would throw UninitializedPropertyAccessException.
        if (::mXListPage.isInitialized) {
            mXListPage.refresh()
        }
    }

    /**
     * 处理加入失败返回的错误码和提示
     */
    private fun handlePair(pair: Pair<String?, String?>) {
        val code = pair.first

        val msg = pair.second

        handleCode(code, msg)
    }

    private fun handleCode(code: String?, msg: String?) {
        // A null or blank code shows nothing, and so does any code not listed below.
        if (code.isNullOrBlank()) {
            return
        }
        when (code) {
            "B230022" -> {
                dialogHelper.showB230022Dialog(msg)
            }

            "B230023" -> {
                dialogHelper.showB230023Dialog(msg)
            }
            "B23049" -> {
                dialogHelper.showB23049Dialog(msg)
            }
        }
    }

    override fun isLazyLoadEnabled(): Boolean {
        return true
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Each join failure arrives as a pair of error code and message.
        viewModel.getJoinErrorData().observe(viewLifecycleOwner) { item ->
            handlePair(item)
        }
        viewLifecycleOwner.lifecycleScope.launchTask {
            // For each position the view model emits, the item at that position is marked applied
            // and only that row is redrawn. With collectLatest, a new position cancels any
            // handling still running for the previous one.
            viewModel.getEventFlow().collectLatest { position ->
                (mXListPage.itemAt(position) as TribeHallBean?)?.let {
                    it.updateAppliedType()
                    mXListPage.getAdapter().notifyItemChanged(position)
                }
            }
        }
    }

    override fun onInitView() {
        super.onInitView()
        initXListPage()
    }

    override fun getLayoutId(): Any {
        return R.layout.tribe_fragment_hall_list
    }

    /**
     * All four tribe events below reload the list from its first page.
     */
    fun onEventMainThread(event: TribeLeaveEvent) {
        refreshList()
    }

    fun onEventMainThread(event: TribeDismissEvent) {
        refreshList()
    }

    fun onEventMainThread(event: TribeCreateSuccessEvent) {
        refreshList()
    }

    fun onEventMainThread(event: TribeJoinSuccessEvent) {
        refreshList()
    }


}
