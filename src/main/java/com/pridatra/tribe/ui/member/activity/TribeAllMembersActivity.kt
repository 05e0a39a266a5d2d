/*
 * Shows a tribe's members page by page. The user either opens a member's profile or, in the "@"
 * mode, picks a member to hand back to the caller. The mode (KEY_IS_AT) and the viewer's role
 * (KEY_ROLE) come from the intent. The list is served by an XListPage over an HTTP data source.
 * Every row tap ends either in the profile router or in returnMention, which sets the result and
 * finishes.
 */
package com.pridatra.tribe.ui.member.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.hb.lib.base.ChatMVVMActivity
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.tribe.R
import com.pridatra.tribe.api.router.TribePinsRouter
import com.pridatra.tribe.bean.TribeUserBean
import com.pridatra.tribe.databinding.TribeActivityMemberListBinding
import com.pridatra.tribe.repository.TribeRepository
import com.pridatra.tribe.ui.setting.holder.TribeMemberItemViewHolder
import com.pridatra.tribe.ui.setting.vm.TribeSettingControlViewModel
import hb.common.xstatic.HttpParams
import hb.xstatic.list4page.IListHttpDataSource
import hb.xstatic.list4page.XListPage

/**
 * All members of a tribe (the server's member list, page by page); a tap on an avatar opens the profile.
 * Opened from the tribe chat's "@" ([TribePinsRouter.openAllMembersAt], [TribePinsRouter.KEY_IS_AT]) a tapped
 * member is handed back as the mention (uuid under [TribePinsRouter.KEY_IS_ALL], name under
 * [TribePinsRouter.KEY_AT_NAME]); the owner (role 3) and managers (role 2) may also mention everyone.
 */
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

    private val isAt: Boolean by lazy { intent.getBooleanExtra(TribePinsRouter.KEY_IS_AT, false) }

    override fun getLayoutRes(): Any = R.layout.tribe_activity_member_list

    override fun initViews() {
        super.initViews()
        setupToolbarRes(if (isAt) hb.hwsj.module_str.R.string.at_title else hb.hwsj.module_str.R.string.tribe_all_members)
            .setBackVisible(true)
        val role = intent.getIntExtra(TribePinsRouter.KEY_ROLE, 0)
        // Only roles 2 and 3 in "@" mode get the everyone entry, which is returned with the
        // literal "isAll" as its uuid. Other "@" callers lose the header, and outside "@" mode the
        // header is left as the layout sets it.
        if (isAt && (role == 2 || role == 3)) {
            binding.tvHeader.setText(hb.hwsj.module_str.R.string.at_all)
            binding.tvHeader.setOnClickListener { returnMention("isAll", getString(hb.hwsj.module_str.R.string.at_all)) }
        } else if (isAt) {
            binding.tvHeader.visibility = View.GONE
        }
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
                        if (isAt) {
                            returnMention(it.accountUuid.orEmpty(), it.nickname.orEmpty())
                        } else {
                            MinePinsRouter.openUserHomeByAccount(it.accountUuid ?: "", 10000)
                        }
                    }
                }
                // In "@" mode the whole row picks the member, not just the avatar.
                // bindingAdapterPosition is read at tap time, so it matches the row's current
                // place.
                if (isAt) itemView.setOnClickListener { onAvatarClick?.invoke(bindingAdapterPosition) }
            }
        }
        listPage.attachTo(binding.listContainer)
    }

    private fun returnMention(uuid: String, name: String) {
        setResult(RESULT_OK, Intent().putExtra(TribePinsRouter.KEY_IS_ALL, uuid).putExtra(TribePinsRouter.KEY_AT_NAME, name))
        finish()
    }
}
