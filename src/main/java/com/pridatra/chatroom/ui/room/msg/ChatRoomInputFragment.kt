package com.pridatra.chatroom.ui.room.msg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel

/**
 * The room's input bar: the text typed here goes to the room's public screen; a user picked with
 * "@" (atUser) is named at the start of the text.
 */
class ChatRoomInputFragment : Fragment() {

    private val viewModel: ChatRoomViewModel by activityViewModels()

    private var input: EditText? = null

    private var atUuid = ""

    private var atName = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bar = LinearLayout(requireContext())
        val edit = EditText(requireContext())
        edit.imeOptions = EditorInfo.IME_ACTION_SEND
        edit.setSingleLine()
        edit.setHint(hb.hwsj.module_str.R.string.input_hint_default)
        edit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send()
                true
            } else {
                false
            }
        }
        bar.addView(edit, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val sendButton = ImageView(requireContext())
        sendButton.setImageResource(android.R.drawable.ic_menu_send)
        sendButton.setOnClickListener { send() }
        bar.addView(sendButton)
        input = edit
        return bar
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // the back key asks the open bar to close (ChatRoomActivity): the room hides it (chatInputVisible)
        viewModel.getCloseInputLiveData().observe(viewLifecycleOwner) { close ->
            if (close == true) {
                viewModel.getCloseInputLiveData().value = false
                viewModel.chatInputVisible.value = false
            }
        }
    }

    /** Names a user at the start of the text ("@name "), who is sent along as the one mentioned. */
    fun atUser(uuid: String?, name: String?) {
        atUuid = uuid ?: ""
        atName = name ?: ""
        input?.setText("")
    }

    private fun send() {
        val edit = input ?: return
        val content = edit.text.toString()
        // nothing typed: nothing is sent
        if (content.isBlank()) return
        viewModel.sendAtMessage(atUuid, atName, content, {
            edit.setText("")
            atUuid = ""
            atName = ""
            viewModel.inputLiveData.value = ""
        }, { _, msg ->
            TimoToast.show(msg)
        })
    }
}
