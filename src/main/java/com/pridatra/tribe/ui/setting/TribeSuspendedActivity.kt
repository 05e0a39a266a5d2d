/*
 * Lists the tribe's muted members from the prohibit-list endpoint, 20 per page, and lets the user
 * lift a mute. initViews builds an HTTP data source keyed by the tribe id from the start intent
 * and hands it to an XListPage that draws each TribeUserBean with TribeMemberItemViewHolder. It
 * wires each holder's taps as the holder is created: the avatar opens the member's home, and the
 * action button asks the view model to lift the mute with a callback that refreshes the list. The
 * page should be opened through start, because the tribe id is read only from that extra.
 */
package com.pridatra.tribe.ui.setting

import android.content.Context
import android.content.Intent
import com.hb.lib.base.ChatMVVMActivity
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.tribe.R
import com.pridatra.tribe.bean.TribeUserBean
import com.pridatra.tribe.databinding.TribeActivityMemberListBinding
import com.pridatra.tribe.repository.TribeRepository
import com.pridatra.tribe.ui.setting.holder.TribeMemberItemViewHolder
import com.pridatra.tribe.ui.setting.vm.TribeSettingControlViewModel
import hb.common.xstatic.HttpParams
import hb.xstatic.list4page.IListHttpDataSource
import hb.xstatic.list4page.XListPage

/**
 * The tribe's muted members (the server's prohibit list, page by page); a member's action button
 * lifts the mute and reloads the list.
 */
class TribeSuspendedActivity : ChatMVVMActivity<TribeSettingControlViewModel>() {

    companion object {
        fun start(context: Context, tribeId: Long) {
            context.startActivity(Intent(context, TribeSuspendedActivity::class.java).putExtra("TRIBE_ID", tribeId))
        }
    }

    private val binding: TribeActivityMemberListBinding by lazy { TribeActivityMemberListBinding.bind(rootView) }

    /**
     * Falls back to 0 when the page is opened without the extra, so the list request would then
     * ask for tribe 0.
     */
    private val tribeId: Long by lazy { intent.getLongExtra("TRIBE_ID", 0L) }

    override fun getLayoutRes(): Any = R.layout.tribe_activity_member_list

    override fun initViews() {
        super.initViews()
        setupToolbarRes(hb.hwsj.module_str.R.string.W6).setBackVisible(true)
        val dataSource = object : IListHttpDataSource<ArrayList<TribeUserBean>>() {}
        dataSource.setHttpParams(
            HttpParams.builder().url(TribeRepository.getProhibitListUrl())
                .add("familyUuid", tribeId.toString())
                .add("pageSize", "20")
                .build()
                .get()
        )
        val listPage = XListPage.create(this)
        listPage.setDataSource(dataSource)
        listPage.registerHolder(TribeUserBean::class.java, TribeMemberItemViewHolder::class.java)
        // The listeners are set once per holder and look the row up by position when tapped. A
        // position that no longer has an item makes getItemOrNull return null, so the tap does
        // nothing.
        listPage.setOnHolderCreatedListener { holder ->
            (holder as? TribeMemberItemViewHolder)?.apply {
                onAvatarClick = { position ->
                    listPage.getAdapter().getItemOrNull<TribeUserBean>(position)?.let {
                        MinePinsRouter.openUserHomeByAccount(it.accountUuid ?: "", 10000)
                    }
                }
                onActionClick = { position ->
                    listPage.getAdapter().getItemOrNull<TribeUserBean>(position)?.let { user ->
                        viewModel.requestUnProhibitChat(tribeId, user.accountUuid ?: "") { listPage.refresh() }
                    }
                }
            }
        }
        listPage.attachTo(binding.listContainer)
    }
}
