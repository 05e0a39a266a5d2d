/*
 * Lists a tribe's managers and lets each one be turned back into a plain member. The view model
 * fills two streams: appointInfo for the header's counts and userListFlow for the rows. A demotion
 * goes through requestMemberAppoint. Its success callback tells other screens with
 * TribeInfoUpdateEvent and reloads the manager list.
 */
package com.pridatra.tribe.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hb.lib.base.ChatMVVMActivity
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.tribe.R
import com.pridatra.tribe.bean.TribeUserBean
import com.pridatra.tribe.databinding.TribeActivityMemberListBinding
import com.pridatra.tribe.event.TribeInfoUpdateEvent
import com.pridatra.tribe.ui.setting.holder.TribeMemberItemViewHolder
import com.pridatra.tribe.ui.setting.vm.TribeSettingControlViewModel
import hb.xadapter.XBaseAdapter
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.launch

/**
 * A tribe's appointed managers (elders and admins) with how many of each the tribe may have; a
 * manager's action button takes the appointment back (role 0, a plain member).
 */
class TribeSettingAppointActivity : ChatMVVMActivity<TribeSettingControlViewModel>() {

    companion object {
        fun start(context: Context, tribeId: Long) {
            context.startActivity(Intent(context, TribeSettingAppointActivity::class.java).putExtra("TRIBE_ID", tribeId))
        }
    }

    private val binding: TribeActivityMemberListBinding by lazy { TribeActivityMemberListBinding.bind(rootView) }

    private val tribeId: Long by lazy { intent.getLongExtra("TRIBE_ID", 0L) }

    private val adapter by lazy { XBaseAdapter(this) }

    override fun getLayoutRes(): Any = R.layout.tribe_activity_member_list

    override fun initViews() {
        super.initViews()
        setupToolbarRes(hb.hwsj.module_str.R.string.W6).setBackVisible(true)
        adapter.register(TribeUserBean::class.java, TribeMemberItemViewHolder::class.java)
        adapter.setOnViewHolderCreatedListener { holder ->
            (holder as? TribeMemberItemViewHolder)?.apply {
                // Tapping a manager's avatar opens their profile, while the action button demotes
                // them.
                onAvatarClick = { position ->
                    adapter.getItemOrNull<TribeUserBean>(position)?.let {
                        MinePinsRouter.openUserHomeByAccount(it.accountUuid ?: "", 10000)
                    }
                }
                // The action sends role 0 for the row's user; a missing uuid is sent as an empty
                // string.
                onActionClick = { position ->
                    adapter.getItemOrNull<TribeUserBean>(position)?.let { user ->
                        viewModel.requestMemberAppoint(tribeId, user.accountUuid ?: "", 0) {
                            // Posting first lets other screens refresh the tribe while this page
                            // reloads its own list.
                            XEventBus.post(TribeInfoUpdateEvent(tribeId))
                            viewModel.requestManagerList(tribeId)
                        }
                    }
                }
            }
        }
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = adapter
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        viewModel.appointInfo.observe(this) {
            // The header is made visible only once the counts arrive.
            binding.tvHeader.visibility = View.VISIBLE
            // Each pair is current/limit, with null shown as 0. For example, 2 elders of 5 and 1
            // admin of 3 show as "2/5  1/3".
            binding.tvHeader.text = "${it.elderNumber ?: 0}/${it.elderLimit ?: 0}  ${it.adminNumber ?: 0}/${it.adminLimit ?: 0}"
        }
        // The list flow keeps nothing for late collectors: collect before asking.
        lifecycleScope.launch { viewModel.userListFlow.collect { adapter.setData(it) } }
        // The two requests are independent: the header and the list each update when their own
        // reply comes.
        viewModel.obtainFamilyAppointSetting(tribeId)
        viewModel.requestManagerList(tribeId)
    }
}
