/*
 * Bottom sheet where the owner enters a four-digit password and locks the room. The input listener
 * keeps the latest text and enables confirm only at exactly four characters. Confirm stores the
 * password in a view model scoped to this dialog and then asks it to lock the current room.
 * onViewCreated collects that view model's lock-state flow while resumed and dismisses on true.
 */
package com.pridatra.chatroom.ui.room.lock

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.launchWhenState
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.common.api.databinding.ChatroomDialogCheckPwdBinding
import hb.drawable.shape.extend.shapeBackground
import hb.xstyle.xdialogfragment.XDialogFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * The owner's password sheet: four digits (the room's current password filled in) lock the room;
 * it closes once the room is locked.
 */
class ChatRoomLockOperateDialog : XDialogFragment() {

    companion object {
        /**
         * The argument key for the password; it may hold null.
         */
        const val KEY_PASSWORD = "key_password"

        fun newInstance(password: String?): ChatRoomLockOperateDialog = ChatRoomLockOperateDialog().apply {
            arguments = Bundle().apply { putString(KEY_PASSWORD, password) }
        }
    }

    /**
     * Inflated on first access; getLayoutView returns its root, so the binding exists before
     * initViews uses it.
     */
    val binding by lazy { ChatroomDialogCheckPwdBinding.inflate(layoutInflater) }
    /**
     * Scoped to this dialog, so the lock-state flow observed below belongs to this instance and
     * not to any other screen's view model.
     */
    private val lockViewModel: ChatRoomLockViewModel by viewModels()
    /**
     * Holds the latest text from the input listener; it starts empty until the user types.
     */
    private var password: String = ""

    override fun initArguments(argumentBundle: Bundle) {
        // The BOTTOM style shows the dialog as a sheet anchored to the bottom of the screen.
        setDialogConfig(XDialogFragment.ConfigStyle.BOTTOM.toConfig())
    }

    override fun getLayoutView(): Any = binding.root

    override fun initViews(view: View?) {
        binding.root.shapeBackground(
            topLeftRadius = 20.dp,
            topRightRadius = 20.dp,
            backgroundColor = ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.X1)
        )
        binding.passwordInputView.setInputListener { text ->
            password = text
            // Enabled only at exactly four characters: "123" leaves confirm disabled, "1234"
            // enables it.
            binding.tvConfirm.isEnabled = !TextUtils.isEmpty(text) && text.length == 4
        }
        // A null or empty stored password leaves the input blank.
        arguments?.getString(KEY_PASSWORD)?.takeIf { it.isNotEmpty() }?.let { binding.passwordInputView.setText(it) }
        binding.tvConfirm.setOnClickListener {
            // setLockPassword must run before lockRoom, because lockRoom reads the stored password
            // at the moment it is called.
            lockViewModel.setLockPassword(password)
            lockViewModel.lockRoom(ChatRoomHelper.getInstance().getRoomId())
        }
        binding.tvCancel.setOnClickListener { dismiss() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection runs only while the dialog is RESUMED. The flow keeps no replay, so an
        // emission made while it is not resumed is not seen here.
        lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            // An emitted false is ignored; only a successful lock closes the sheet.
            lockViewModel.lockStateFlow.collectLatest { locked -> if (locked) dismiss() }
        }
    }
}
