package com.pridatra.message.ui.officialgroup.page.member

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.pridatra.message.R
import com.pridatra.message.databinding.MessageOfficialGroupActivityMemberListBinding
import com.pridatra.message.ui.officialgroup.OfficialGroupKey
import com.pridatra.message.ui.officialgroup.SubPageAdapter
import com.pridatra.message.ui.officialgroup.im.OfficialGroupMsgHelper
import com.pridatra.message.ui.officialgroup.page.member.fragments.TabAgencyMemberListFragment
import com.pridatra.message.ui.officialgroup.page.member.fragments.TabAgencyMuteListFragment
import com.pridatra.message.ui.officialgroup.page.member.fragments.TabKocExitListFragment
import com.pridatra.message.ui.officialgroup.page.member.fragments.TabKocMemberListFragment
import com.pridatra.message.ui.officialgroup.page.member.fragments.TabMemberListFragment
import com.pridatra.message.ui.officialgroup.vm.OfficialGroupMemberViewModel
import hb.hwsj.module_str.R as StrR
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 群成员管理: the members of the official group [OfficialGroupKey.roomIdKey], opened from the
 * group chat page's member count with the viewer's role in the group
 * ([OfficialGroupKey.memberRoleKey], which the pages compare with each member's role). The user's
 * KOC group shows its members (with kick-out) and the members who left; an agency group its members
 * and its muted members, of which the ticked ones are unmuted through the second title's action;
 * any other group its members.
 */
class OfficialGroupMemberListActivity : ChatMVVMActivity<OfficialGroupMemberViewModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context, roomId: String, memberRole: Int) {
            context.startActivity(
                Intent(context, OfficialGroupMemberListActivity::class.java)
                    .putExtra(OfficialGroupKey.roomIdKey, roomId)
                    .putExtra(OfficialGroupKey.memberRoleKey, memberRole)
            )
        }
    }

    val binding: MessageOfficialGroupActivityMemberListBinding by lazy {
        MessageOfficialGroupActivityMemberListBinding.bind(rootView)
    }

    private val roomId: String by lazy { intent.getStringExtra(OfficialGroupKey.roomIdKey) ?: "" }

    private val memberRole: Int by lazy { intent.getIntExtra(OfficialGroupKey.memberRoleKey, 0) }

    override fun getLayoutRes(): Any = R.layout.q4

    override fun initView() {
        super.initView()
        val pages = mutableListOf<Fragment>()
        val titles = mutableListOf(getString(StrR.string.official_group_member))
        when {
            OfficialGroupMsgHelper.isKocGroup() -> {
                pages.add(TabKocMemberListFragment.newInstance(roomId, permissionRole = memberRole))
                pages.add(TabKocExitListFragment.newInstance(roomId))
                titles.add(getString(StrR.string.official_group_member_exit))
            }
            OfficialGroupMsgHelper.isAgencyRoom(roomId) -> {
                pages.add(TabAgencyMemberListFragment.newInstance(roomId, permissionRole = memberRole))
                pages.add(TabAgencyMuteListFragment.newInstance(roomId))
                titles.add(getString(StrR.string.official_group_mute))
            }
            else -> pages.add(TabMemberListFragment.newInstance(roomId, permissionRole = memberRole))
        }
        binding.viewPager.adapter = SubPageAdapter(supportFragmentManager, pages, titles)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.firstTitleText.text = OfficialGroupMsgHelper.getGroupTrackName(roomId)
        // The unmute action shows while muted members are ticked (the muted page's pendingText).
        binding.secondTitleText.setDynamicText(StrR.string.official_group_unmute)
        binding.secondTitleText.setOnClickListener { viewModel.requestUnMute(roomId) }
        lifecycleScope.launch {
            viewModel.pendingText.collect { binding.secondTitleText.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE }
        }
    }
}
