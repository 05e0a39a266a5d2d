/*
 * Shows the rocket level passed to newInstance in a centred dialog. The level travels in the
 * arguments bundle, so the dialog can read it again when the fragment is recreated. A tap on the
 * dialog or outside it closes it.
 */
package com.pridatra.chatroom.ui.room.rocket

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.pridatra.chatroom.R
import hb.xstyle.xdialogfragment.XDialogFragment

/** The room rocket reached a new level (EventRocketLevel): the level, until tapped. */
class ChatRoomRocketLevelDialog : XDialogFragment() {

    companion object {
        private const val KEY_LEVEL = "rocketLevel"

        fun newInstance(rocketLevel: Int) = ChatRoomRocketLevelDialog().apply {
            arguments = Bundle().apply { putInt(KEY_LEVEL, rocketLevel) }
        }
    }

    override fun onConfigure(argumentBundle: Bundle) {
        setConfig(ConfigStyle.CENTER.createConfig().setCancelOnTouchOutside(true))
    }

    override fun getLayoutId(): Any = R.layout.chatroom_dialog_rocket_level

    override fun initViews(view: View?) {
        view ?: return
        // Shows 0 when there are no arguments or the key is missing.
        view.findViewById<TextView>(R.id.tvLevel)!!.text = "${arguments?.getInt(KEY_LEVEL) ?: 0}"
        // Closes the dialog even after the host's state was saved.
        view.setOnClickListener { dismissAllowingStateLoss() }
    }
}
