/*
 * Shows a full-screen guide overlay with no dimming that closes only when tapped. Back presses and
 * touches outside are disabled, so tapping the inflated root is the one way to dismiss it.
 */
package com.pridatra.chatroom.ui.room.dialog.guide.host

import android.os.Bundle
import android.view.View
import com.pridatra.chatroom.databinding.ChatroomDialogHostGuidePlaysBinding
import hb.xstyle.xdialogfragment.XDialogFragment

class ChatRoomHostGuidePlaysDialog : XDialogFragment() {
    companion object {
        fun newInstance(): ChatRoomHostGuidePlaysDialog {
            val dialog = ChatRoomHostGuidePlaysDialog()
            val bundle = Bundle().apply {
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun configureDialog(argumentBundle: Bundle) {
        setConfig(XDialogFragment.ConfigStyle.FULL.toConfig().apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setDimAmount(0f)
        })
    }

    /**
     * Assigned in createView and read in initViews, so createView must run first or the lateinit
     * access throws.
     */
    lateinit var binindg: ChatroomDialogHostGuidePlaysBinding

    override fun onStateRestored(savedInstanceState: Bundle?) {

    }

    override fun initViews(view: View?) {
        binindg.root.setOnClickListener {
            dismiss()
        }
    }

    override fun createView(): Any {
        binindg = ChatroomDialogHostGuidePlaysBinding.inflate(layoutInflater)
        return binindg.root
    }
}
