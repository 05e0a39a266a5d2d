package com.pridatra.chatroom.ui.invite

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.hb.lib.base.extension.getResString
import com.hb.lib.widget.magic.TimoCommonNavigator
import com.pridatra.chatroom.databinding.ChatroomActivityInviteFriendsBinding
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.common.api.R as CMN_R
import com.pridatra.resource.R as RES_R
import hb.hwsj.module_str.R
import hb.utils.ScreenUtils
import hb.xstyle.R as XSTYLE_R
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * The room's "invite friends" sheet: a page of the users who were on a seat with the user lately
 * and a page of the users the user follows ([ChatRoomInviteFriendsFragment] TYPE_1 and TYPE_2).
 * Inviting one sends them the room's invite message [KEY_MSG_CONTENT] as a private message; the
 * page then closes this sheet and minimises the room.
 */
class ChatRoomInviteFriendsDialog : XDialogFragment() {

    companion object {
        const val KEY_ROOM_ID = "roomId"
        const val KEY_MSG_CONTENT = "msgContent"

        fun newInstance(roomId: String, msgContent: String): ChatRoomInviteFriendsDialog =
            ChatRoomInviteFriendsDialog().apply {
                arguments = bundleOf(KEY_ROOM_ID to roomId, KEY_MSG_CONTENT to msgContent)
            }
    }

    val binding by lazy { ChatroomActivityInviteFriendsBinding.inflate(layoutInflater) }

    private val roomId by lazy { arguments?.getString(KEY_ROOM_ID) ?: "" }
    private val msgContent by lazy { arguments?.getString(KEY_MSG_CONTENT) ?: "" }

    private val tabTypes = listOf(ChatRoomInviteFriendsFragment.TYPE_1, ChatRoomInviteFriendsFragment.TYPE_2)

    override fun onConfigure(argumentBundle: Bundle) {
        val builder = XDialogFragment.ConfigStyle.BOTTOM.createConfig()
        builder.setHorizontalMargin(0)
        builder.setHeight((ScreenUtils.getScreenHeight() * 0.6).toInt())
        setConfig(builder)
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun onCreateView(): Any = binding.root

    override fun initViews(view: View?) {
        context?.let { binding.root.background = ContextCompat.getDrawable(it, CMN_R.drawable.bg_bottom_dialog) }
        val navigator = TimoCommonNavigator(context)
        navigator.setItems(
            listOf(
                getResString(R.string.chatroom_invite_tab_recent_mic, context),
                getResString(R.string.chatroom_invite_tab_following, context)
            )
        )
        navigator.setTextSizes(14f, 16f)
        navigator.setLineIndicatorColor(XSTYLE_R.color.tab_highlight)
        navigator.setTextColors(RES_R.color.tab_text_normal, XSTYLE_R.color.tab_highlight)
        binding.indicator.navigator = navigator
        navigator.bindViewPager(binding.indicator, binding.pager)
        // A dragon challenge running in the room goes with the invite (it is sent as such).
        val dragonActive = ChatRoomHelper.instance.currentDragonChallengeUuid() != 0L
        binding.pager.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment =
                ChatRoomInviteFriendsFragment.newInstance(roomId, tabTypes[position], msgContent, dragonActive)

            override fun getItemCount(): Int = tabTypes.size
        }
    }
}
