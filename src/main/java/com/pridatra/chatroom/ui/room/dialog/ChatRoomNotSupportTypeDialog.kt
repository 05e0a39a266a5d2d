package com.pridatra.chatroom.ui.room.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.pridatra.chatroom.R
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * Shown when the room is of a type this version can't show: the upgrade tip with an update
 * button ([INotSupportListener.onUpdate]) and a close button ([INotSupportListener.onClose]); it
 * can't be dismissed otherwise, since the room can't be used as it is.
 */
class ChatRoomNotSupportTypeDialog : XDialogFragment() {

    interface INotSupportListener {
        fun onUpdate()
        fun onClose()
    }

    companion object {
        fun newInstance() = ChatRoomNotSupportTypeDialog()
    }

    private var listener: INotSupportListener? = null

    fun setListener(listener: INotSupportListener) {
        this.listener = listener
    }

    override fun onConfigure(argumentBundle: Bundle) {
        setConfig(ConfigStyle.CENTER.createConfig().setCancelable(false).setCancelOnTouchOutside(false))
    }

    override fun getLayoutId(): Any = R.layout.chatroom_dialog_not_support_type

    override fun initViews(view: View?) {
        view ?: return
        view.findViewById<TextView>(R.id.tvContent)!!.setText(hb.hwsj.module_str.R.string.chatroom_msg_upgrade_tip)
        view.findViewById<TextView>(R.id.tvUpdate)!!.apply {
            setText(hb.hwsj.module_str.R.string.confirm)
            setOnClickListener {
                dismissAllowingStateLoss()
                listener?.onUpdate()
            }
        }
        view.findViewById<TextView>(R.id.tvClose)!!.apply {
            setText(hb.hwsj.module_str.R.string.cancel)
            setOnClickListener {
                dismissAllowingStateLoss()
                listener?.onClose()
            }
        }
    }
}
