package com.pridatra.chatroom.ui.room.bottom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.event.BaseShowSendGiftDialogEvent
import com.pridatra.chatroom.client.ChatRoomRtcManager
import com.pridatra.chatroom.ui.mymusic.ChatRoomMyMusicActivity
import com.pridatra.chatroom.ui.room.vm.ChatRoomBottomMenuViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomMicManageViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hb.common.data.AccountHelper
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.launch

/**
 * The room's bottom bar: the text button opens the input bar, the mic button turns one's own
 * mic on or off while on a seat, the gift button opens the gift panel, the more button the room's
 * more panel (ChatRoomMoreDialog) with the room's entrances that have no button of their own.
 */
class ChatRoomBottomMenuFragment : Fragment() {

    private val host: FragmentActivity get() = requireActivity()

    private val viewModel by lazy { ViewModelProvider(host).get(ChatRoomViewModel::class.java) }

    private val micManageViewModel by lazy { ViewModelProvider(host).get(ChatRoomMicManageViewModel::class.java) }

    private val bottomMenuViewModel by lazy { ViewModelProvider(host).get(ChatRoomBottomMenuViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bar = LinearLayout(requireContext())
        bar.addView(button(android.R.drawable.ic_menu_edit) {
            // the room opens its input bar on an empty text
            viewModel.inputLiveData.value = ""
        })
        bar.addView(button(android.R.drawable.ic_btn_speak_now) {
            // only a user on a seat (the seats' host seat or queue) turns the mic on or off
            if ((viewModel.mikeList2 + viewModel.mikeQueue).none { it.uuid == AccountHelper.getAccountUuid() }) return@button
            val on = micManageViewModel.micOn.value == true
            micManageViewModel.setMicEnabled(!on, false) {}
        }.apply {
            // selected while the mic is on, wherever micOn is set (a hang-up turns it off)
            imageTintList = context.getColorStateList(resources.getIdentifier("control_state_tint", "color", context.packageName))
            micManageViewModel.micOn.observe(viewLifecycleOwner) { isSelected = it == true }
        })
        bar.addView(button(android.R.drawable.ic_menu_send) {
            XEventBus.post(BaseShowSendGiftDialogEvent())
        })
        bar.addView(button(android.R.drawable.ic_menu_more) { showMoreDialog() })
        return bar
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getEntranceStateFlow().collect { bottomMenuViewModel.updateEntrances(it) }
        }
        viewModel.getEntranceConfig()
    }

    private fun showMoreDialog() {
        val more = ChatRoomMoreDialog.newInstance(ArrayList(bottomMenuViewModel.entranceList), ChatRoomRtcManager.isMusicPlaying())
        // the music tool, once the permission is granted: the room's music library
        more.onDismissCallback = { ChatRoomMyMusicActivity.start(host) }
        more.showDialog(host.supportFragmentManager.beginTransaction())
    }

    private fun button(icon: Int, onClick: () -> Unit) = ImageView(requireContext()).apply {
        setImageResource(icon)
        setOnClickListener { onClick() }
    }
}
