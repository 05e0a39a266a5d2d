/*
 * Shows a centered, non-cancelable rules dialog whose only exit here is the close image.
 * attachRootView inflates the lateinit binding that initViews then uses to wire that click.
 */
package com.pridatra.chatroom.ui.room.dialog

import android.os.Bundle
import android.view.View
import com.pridatra.chatroom.databinding.ChatroomDialogPkRulesLayoutBinding
import hb.xstyle.xdialogfragment.XDialogFragment

class ChatRoomPkRulesDialog : XDialogFragment() {
    lateinit var mBinding: ChatroomDialogPkRulesLayoutBinding


    override fun setStyle(argumentBundle: Bundle) {
        dialogConfig = XDialogFragment.ConfigStyle.CENTER.createConfig().apply {
            setMargin(64)
            // With back-cancel and outside-touch dismissal both off, the close click in initViews
            // is the dismissal path.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onLazyCreate(savedInstanceState: Bundle?) {

    }

    override fun initViews(view: View?) {
        mBinding.closeImageView.setOnClickListener {
            dismiss()
        }
    }

    override fun attachRootView(): Any {
        mBinding = ChatroomDialogPkRulesLayoutBinding.inflate(layoutInflater)
        return mBinding.root
    }
}
