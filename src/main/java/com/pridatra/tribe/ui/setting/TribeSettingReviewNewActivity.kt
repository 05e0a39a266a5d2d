/*
 * Shows a paged list of join applications for one tribe, lets the user agree to or refuse each
 * one, and shows how long an application stays valid. start puts the tribe id in the intent.
 * initViews observes the view model's expire time and builds the list page, whose data source
 * requests the application list for that id. The agree and refuse buttons on each row go through
 * reviewApply. On success it updates the bean's status, redraws that row and posts a
 * TribeInfoUpdateEvent for the tribe.
 */
package com.pridatra.tribe.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.formatResString
import com.hb.lib.base.extension.getItem
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.tribe.bean.TribeApplyInfoBean
import com.pridatra.tribe.databinding.TribeActivitySettingReviewNewLayoutBinding
import com.pridatra.tribe.event.TribeInfoUpdateEvent
import com.pridatra.tribe.repository.TribeRepository
import com.pridatra.tribe.ui.setting.holder.TribeApplyJoinListViewHolder
import com.pridatra.tribe.ui.setting.vm.TribeSettingReviewNewViewModel
import hb.common.xstatic.HttpParams
import hb.utils.SizeUtils
import hb.xstatic.list4page.IListHttpDataSource
import hb.xstatic.list4page.XListPage
import hb.xstatic.tools.XEventBus

class TribeSettingReviewNewActivity : ChatMVVMActivity<TribeSettingReviewNewViewModel>() {

    private val binding by lazy {
        TribeActivitySettingReviewNewLayoutBinding.bind(contentView)
    }

    private val tribeId: Long by lazy {
        // Falls back to 0 when the extra or the intent is missing, and that 0 is then sent as the
        // familyUuid and carried in update events.
        intent?.getLongExtra("TRIBE_ID", 0) ?: 0
    }

    /**
     * Assigned at the end of initListPage; reviewApply reads it to redraw one row and does nothing
     * while it is still null.
     */
    private var listPage: XListPage? = null

    override fun initViews() {
        super.initViews()

        setupToolbarRes(hb.hwsj.module_str.R.string.Cu)
            .setBackVisible(true)

        getViewModel().getApplyExpireTime().observe(this) {
            // The expire time arrives in milliseconds and is shown in hours
            it.applyExpireTime?.let { expireTime ->
                val second = expireTime.toLong() / 1000
                // Each division truncates, so 5,400,000 ms becomes 5400 s, then 90 min, then 1
                // hour; anything under an hour shows as 0.
                val minute = second / 60
                val hour = minute / 60
                binding.tvExpireTime.text = formatResString(hb.hwsj.module_str.R.string.jx, hour)
            }
        }

        initListPage()
    }

    override fun getLayoutId(): Any {
        return com.pridatra.tribe.R.layout.q
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Starts the load whose result the expire time observer registered in initViews writes
        // into tvExpireTime.
        getViewModel().loadApplyExpireTime()
    }

    private fun initListPage() {
        val listPage = XListPage.create(this)
        listPage.setDataSource(createDataSource())
        listPage.registerHolder(
            TribeApplyInfoBean::class.java,
            TribeApplyJoinListViewHolder::class.java
        )
        listPage.setEmptyView(
            com.hb.base.R.drawable.Y4,
            resources.getString(hb.hwsj.module_str.R.string.oi)
        )
        // Listeners are wired once per created holder. Each looks up the bean for the position it
        // receives and ignores positions that have no item.
        listPage.setOnHolderCreatedListener {
            if (it is TribeApplyJoinListViewHolder) {
                // The bean comes from the callback's position, but reviewApply gets the holder's
                // bindingAdapterPosition, which is the row it redraws.
                it.setOnAgreeClickListener { position ->
                    val item = listPage.getItem(position) as TribeApplyInfoBean?
                    item?.let { bean ->
                        reviewApply(bean, true, it.bindingAdapterPosition)
                    }
                }
                it.setOnRefuseClickListener { position ->
                    val item = listPage.getItem(position) as TribeApplyInfoBean?
                    item?.let { bean ->
                        reviewApply(bean, false, it.bindingAdapterPosition)
                    }
                }
                // A missing userUuid is passed as an empty string.
                it.setOnAvatarClickListener { position ->
                    val item = listPage.getItem(position) as TribeApplyInfoBean?
                    item?.let { bean ->
                        MinePinsRouter.openUserHomeByAccount(bean.userUuid ?: "", 10000)
                    }
                }
            }
        }
        listPage.setRefreshEnable(true)
        listPage.setLoadMoreEnable(true)
        listPage.attachTo(binding.listContainer)
        // Draws a 1dp divider in the f0 colour between rows, with a 16dp margin.
        listPage.getRecyclerView().addItemDecoration(
            VerticalSpaceItemDecoration.Builder(this)
                .space(SizeUtils.dp2px(1f))
                .margin(SizeUtils.dp2px(16f))
                .color(ContextCompat.getColor(this, hb.xstyle.R.color.f0))
                .build()
        )
        this.listPage = listPage
    }

    private fun createDataSource(): IListHttpDataSource<ArrayList<TribeApplyInfoBean>> {
        // Has no overrides, so all paging behaviour comes from the base class plus the parameters
        // set below.
        val dataSource = object : IListHttpDataSource<ArrayList<TribeApplyInfoBean>>() {}
        // Only the tribe id and a fixed page size of 20 are added here.
        val listParams = HttpParams.builder()
            .url(TribeRepository.getApplyJoinListUrl())
            .add("familyUuid", tribeId.toString())
            .add("pageSize", "20")
            .build()
            .get()
        dataSource.setHttpParams(listParams)
        return dataSource
    }

    private fun reviewApply(data: TribeApplyInfoBean, result: Boolean, position: Int) {
        // A missing applyUuid is sent as an empty string. The first lambda runs on success and the
        // trailing one on failure.
        getViewModel().handleApply(data.applyUuid ?: "", result, {
            // The status is changed in place on the bean the adapter holds, so redrawing only this
            // row shows 1 for agreed or 2 for refused without reloading the page.
            data.applyStatus = if (result) 1 else 2
            listPage?.getAdapter()?.notifyItemChanged(position)
            XEventBus.post(TribeInfoUpdateEvent(tribeId))
        }) {
            // On failure the bean and the row stay unchanged, and only the response message is
            // shown.
            TimoToast.show(it.responseMsg)
        }
    }

    companion object {

        /**
         * The extra key must match the "TRIBE_ID" read by tribeId.
         */
        fun start(context: Context, tribeId: Long) {
            context.startActivity(
                Intent(context, TribeSettingReviewNewActivity::class.java)
                    .putExtra("TRIBE_ID", tribeId)
            )
        }

    }

}
