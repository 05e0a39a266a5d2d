package com.pridatra.chatroom.ui.mymusic

import android.app.Activity
import android.text.InputFilter
import android.widget.EditText
import androidx.appcompat.app.AlertDialog

/**
 * The music pages' name dialog: an input holding the song menu's current name; OK hands the new
 * name (trimmed, not empty) to the callback.
 */
class ChatRoomMusicSongDialog(private val context: Activity) {

    fun showEditDialog(activity: Activity, title: String, name: String, onConfirm: (String) -> Unit): AlertDialog {
        val input = EditText(activity).apply {
            setSingleLine()
            filters = arrayOf(InputFilter.LengthFilter(MAX_NAME_LENGTH))
            setText(name)
            setSelection(text.length)
        }
        return AlertDialog.Builder(activity)
            .setTitle(title)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                val newName = input.text?.toString()?.trim()
                if (!newName.isNullOrEmpty()) onConfirm(newName)
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    companion object {
        const val MAX_NAME_LENGTH = 20
    }
}
