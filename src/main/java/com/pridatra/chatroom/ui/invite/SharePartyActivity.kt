package com.pridatra.chatroom.ui.invite

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.getResString
import com.hb.lib.widget.magic.TimoCommonNavigator
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.databinding.ChatroomActivityInviteFriendsBinding
import com.pridatra.resource.R as RES_R
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.xstyle.R as XSTYLE_R

/**
 * Share into a party (ChatRoomPinsRouter.go2SharePartyActivity): some content (a post, a party, an
 * invite link; [ChatRoomPinsRouter.DATA_KEY] of the kind [ChatRoomPinsRouter.SHARE_TYPE_KEY]) is
 * shared into a room picked from the rooms the user follows or from all rooms
 * ([ChatRoomSharePartyFragment]); picking one joins it with the content and closes this page.
 */
class SharePartyActivity : ChatMVVMActivity<BaseViewModel>() {

    private val binding by lazy { ChatroomActivityInviteFriendsBinding.bind(rootView) }

    private val content by lazy { intent.getStringExtra(ChatRoomPinsRouter.DATA_KEY) ?: "" }

    private val shareType by lazy { intent.getStringExtra(ChatRoomPinsRouter.SHARE_TYPE_KEY) ?: "INVITE_TYPE" }

    /** The room categories of the pages: followed rooms, all rooms. */
    private val categories = listOf("62", "61")

    override fun getLayoutId(): Any = R.layout.d

    override fun initViews() {
        super.initViews()
        setPageTitle(getResString(hb.hwsj.module_str.R.string.chatroom_share_to_party, this))
        val navigator = TimoCommonNavigator(this)
        navigator.setItems(
            listOf(
                getResString(hb.hwsj.module_str.R.string.chatroom_invite_tab_following, this),
                getResString(hb.hwsj.module_str.R.string.chatroom_share_tab_all, this)
            )
        )
        navigator.setTextSizes(14f, 16f)
        navigator.setLineIndicatorColor(XSTYLE_R.color.tab_highlight)
        navigator.setTextColors(RES_R.color.tab_text_normal, XSTYLE_R.color.tab_highlight)
        binding.indicator.navigator = navigator
        navigator.bindViewPager(binding.indicator, binding.pager)
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment =
                ChatRoomSharePartyFragment.newInstance(categories[position], content, shareType)

            override fun getItemCount(): Int = categories.size
        }
    }
}
