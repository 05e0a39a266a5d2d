/*
 * Shows the ended theme activity's title centred on a white line over a full-size frame. The title
 * travels in the fragment arguments, and a tap anywhere on the frame asks the parent fragment to
 * remove this panel.
 */
package com.pridatra.chatroom.ui.room.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pridatra.chatroom.api.bean.ChatRoomThemeEndInfoBean
import com.pridatra.chatroom.api.ext.removeBusinessDialog
import hb.kotlin_extension.hbFragmentArgs

/**
 * The result of the room's theme activity that just ended, shown as a business panel of the room
 * (ChatRoomBusinessFragment): the activity's title; a tap closes it.
 */
class ChatRoomThemeResultDialog : Fragment() {

    /**
     * Set in newInstance before the fragment is attached; a null title in the bean becomes empty.
     */
    private var actTitle by hbFragmentArgs("")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val title = TextView(context).apply {
            text = actTitle
            gravity = Gravity.CENTER
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        return FrameLayout(context).apply {
            addView(title, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            // Removal goes through the parent fragment, so with no parent fragment the tap does
            // nothing.
            setOnClickListener { parentFragment?.removeBusinessDialog(this@ChatRoomThemeResultDialog) }
        }
    }

    companion object {
        fun newInstance(bean: ChatRoomThemeEndInfoBean) = ChatRoomThemeResultDialog().apply {
            actTitle = bean.actTitle ?: ""
        }
    }
}
