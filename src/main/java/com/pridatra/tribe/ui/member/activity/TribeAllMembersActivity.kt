package com.pridatra.tribe.ui.member.activity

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

/** All members of a tribe (the server's member list, page by page); a tap on an avatar opens the profile. */
class TribeAllMembersActivity : ChatMVVMActivity<TribeSettingControlViewModel>() {

    companion object {
        fun start(context: Context, tribeId: Long) {
            context.startActivity(
                Intent(context, TribeAllMembersActivity::class.java).putExtra("TRIBE_ID", tribeId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    private val binding: TribeActivityMemberListBinding by lazy { TribeActivityMemberListBinding.bind(rootView) }

    private val tribeId: Long by lazy { intent.getLongExtra("TRIBE_ID", 0L) }

    override fun getLayoutRes(): Any = R.layout.tribe_activity_member_list

    override fun initViews() {
        super.initViews()
        setupToolbarRes(hb.hwsj.module_str.R.string.tribe_all_members).setBackVisible(true)
        val dataSource = object : IListHttpDataSource<ArrayList<TribeUserBean>>() {}
        dataSource.setHttpParams(
            HttpParams.builder().url(TribeRepository.getAllMemberUrl())
                .add("familyUuid", tribeId.toString())
                .add("pageSize", "20")
                .build()
                .get()
        )
        val listPage = XListPage.create(this)
        listPage.setDataSource(dataSource)
        listPage.registerHolder(TribeUserBean::class.java, TribeMemberItemViewHolder::class.java)
        listPage.setOnHolderCreatedListener { holder ->
            (holder as? TribeMemberItemViewHolder)?.apply {
                onAvatarClick = { position ->
                    listPage.getAdapter().getItemOrNull<TribeUserBean>(position)?.let {
                        MinePinsRouter.openUserHomeByAccount(it.accountUuid ?: "", 10000)
                    }
                }
            }
        }
        listPage.attachTo(binding.listContainer)
    }
}
