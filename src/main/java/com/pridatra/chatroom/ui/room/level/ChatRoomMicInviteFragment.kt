/*
 * Builds the mic-invite panel in code: a title, the invitation text, and refuse and accept
 * buttons. Both answers go to the activity-scoped ChatRoomMicManageViewModel with the stored party
 * id. Both then ask the parent fragment to remove this panel. Accepting first asks for audio
 * permission and joins only inside that callback.
 */
package com.pridatra.chatroom.ui.room.level

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.pridatra.chatroom.api.ext.removeBusinessDialog
import com.pridatra.chatroom.helper.ChatRoomPermissionHelper
import com.pridatra.chatroom.ui.room.vm.ChatRoomMicManageViewModel
import hb.hwsj.module_str.R
import hb.kotlin_extension.hbFragmentArgs

/**
 * The host's invitation to a mic seat, shown as a business panel of [ChatRoomBusinessFragment]:
 * the invitation's text with refuse and accept. Accepting (once audio may be recorded) takes the
 * seat; either answer closes the panel.
 */
class ChatRoomMicInviteFragment : Fragment() {

    /**
     * Both are stored in the fragment arguments, so they survive the fragment being recreated;
     * they default to "" and 0.
     */
    private var content by hbFragmentArgs("")
    private var partyId by hbFragmentArgs(0L)

    /**
     * Activity-scoped, so this is the same view model instance that the rest of the room's mic
     * handling uses.
     */
    private val micViewModel by activityViewModels<ChatRoomMicManageViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val card = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // 0xFFFFFFFF is opaque white, written as a Long and converted to the Int colour.
            setBackgroundColor(0xFFFFFFFF.toInt())
            addView(TextView(context).apply { setText(R.string.chatroom_invite_mike_title) })
            addView(TextView(context).apply { text = content })
            addView(LinearLayout(context).apply {
                addView(TextView(context).apply {
                    setText(R.string.chatroom_invite_mike_refuse)
                    setOnClickListener { refuse() }
                })
                addView(TextView(context).apply {
                    setText(R.string.chatroom_invite_mike_accept)
                    setOnClickListener { accept() }
                })
            })
        }
        // The frame fills the panel and centres the full-width card vertically inside it.
        return FrameLayout(context).apply {
            addView(card, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    private fun refuse() {
        // The refusal is sent before the panel is removed. It still goes out when there is no
        // parent fragment, in which case the panel stays.
        micViewModel.refuseInviteMike(partyId)
        parentFragment?.removeBusinessDialog(this)
    }

    private fun accept() {
        // When the fragment is no longer attached, nothing is sent and the panel stays.
        val activity = activity ?: return
        val viewModel = micViewModel
        val id = partyId
        // The view model and id are read into locals first, so the permission callback uses values
        // taken while the fragment was attached.
        ChatRoomPermissionHelper.checkAudioPermission(activity) {
            viewModel.joinInviteMike(id)
        }
        // Runs right after the permission request, outside its callback, so the panel is removed
        // whatever the permission outcome.
        parentFragment?.removeBusinessDialog(this)
    }

    companion object {
        fun newInstance(content: String, partyId: Long) = ChatRoomMicInviteFragment().apply {
            this.content = content
            this.partyId = partyId
        }
    }
}
