/*
 * Shows the room notice in a centred 300dp dialog built from its layout, keeping the notice text
 * in the arguments as the one copy it reads. The edit button starts the room editor for a result.
 * When the editor returns an edited text, onActivityResult writes it to the arguments, to the room
 * info in the shared view model and to the content view.
 */
package com.pridatra.chatroom.ui.room.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.pridatra.chatroom.R
import com.pridatra.chatroom.ui.room.edit.ChatRoomEditRoomActivity
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hb.utils.SizeUtils
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * The room's notice (announcement), opened from the top bar's notice button or when the room asks
 * for it (EventShowNotice). An empty notice shows the default one; the owner ([isEditable]) gets an
 * edit button that opens the notice editor, and the sheet shows the saved text when it returns.
 */
class ChatRoomNoticeDialog : XDialogFragment() {

    companion object {
        private const val KEY_NOTICE = "notice"
        private const val KEY_EDITABLE = "isEditable"

        fun newInstance(notice: String, isEditable: Boolean) = ChatRoomNoticeDialog().apply {
            arguments = Bundle().apply {
                putString(KEY_NOTICE, notice)
                putBoolean(KEY_EDITABLE, isEditable)
            }
        }
    }

    /**
     * Read fresh from the arguments on every use, so after an edit it returns the saved text.
     * Missing arguments or a missing key give an empty string.
     */
    private val notice: String get() = arguments?.getString(KEY_NOTICE).orEmpty()
    private val roomViewModel: ChatRoomViewModel by activityViewModels()

    override fun onConfigure(argumentBundle: Bundle) {
        setConfig(ConfigStyle.CENTER.createConfig().setCancelOnTouchOutside(true).setWidth(SizeUtils.dp2px(300f)))
    }

    override fun getLayoutId(): Any = R.layout.chatroom_dialog_notice

    override fun initViews(view: View?) {
        view ?: return
        showNotice(notice)
        view.findViewById<View>(R.id.ivClose)!!.setOnClickListener { dismiss() }
        val edit = view.findViewById<View>(R.id.tvEdit)!!
        // Without the flag, or without arguments, the edit button is gone.
        edit.visibility = if (arguments?.getBoolean(KEY_EDITABLE) == true) View.VISIBLE else View.GONE
        edit.setOnClickListener {
            ChatRoomEditRoomActivity.startFromFragment(
                this, ChatRoomEditRoomActivity.TYPE_NOTICE, notice, ChatRoomEditRoomActivity.REQUEST_CODE_NOTICE
            )
        }
    }

    private fun showNotice(text: String) {
        // Goes through rootView; if that is null, nothing is shown.
        rootView?.findViewById<TextView>(R.id.tvContent)?.text =
            text.ifEmpty { getString(hb.hwsj.module_str.R.string.chatroom_default_notice) }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must match, so a return that is cancelled or not edited leaves the notice as
        // it was.
        if (requestCode == ChatRoomEditRoomActivity.REQUEST_CODE_NOTICE && resultCode == ChatRoomEditRoomActivity.RESULT_CODE_EDITED) {
            val saved = data?.getStringExtra(ChatRoomEditRoomActivity.EXTRA_RESULT_CONTENT).orEmpty()
            // Updating the argument keeps both the next edit and a recreated dialog on the saved
            // text.
            arguments?.putString(KEY_NOTICE, saved)
            // Changes only the room info held right now; if the live data has no value, the saved
            // text reaches only this dialog.
            roomViewModel.getRoomInfo().value?.notice = saved
            showNotice(saved)
        }
    }
}
