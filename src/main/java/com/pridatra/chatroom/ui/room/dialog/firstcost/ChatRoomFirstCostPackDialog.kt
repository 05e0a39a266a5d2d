/*
 * Shows the pack amount as a plain number on a white line over a full-size frame, with the amount
 * travelling in the fragment arguments. A tap on the amount opens the recharge page and then
 * removes this panel through the parent fragment. A tap elsewhere on the frame only removes the
 * panel.
 */
package com.pridatra.chatroom.ui.room.dialog.firstcost

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pridatra.chatroom.api.bean.ChatRoomFirstCostConfigBean
import com.pridatra.chatroom.api.ext.removeBusinessDialog
import com.pridatra.wallet.api.router.WalletPinsRouter
import hb.kotlin_extension.hbFragmentArgs

/**
 * The first-recharge gift pack offered in the room, shown as a business panel of the room
 * (ChatRoomBusinessFragment): the pack's amount; a tap opens the recharge page and closes the
 * offer.
 */
class ChatRoomFirstCostPackDialog : Fragment() {

    /**
     * Set by newInstance; a null amount in the bean becomes 0.
     */
    private var amount by hbFragmentArgs(0L)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val offer = TextView(context).apply {
            text = amount.toString()
            gravity = Gravity.CENTER
            setBackgroundColor(0xFFFFFFFF.toInt())
            setOnClickListener {
                WalletPinsRouter.openRechargePage(0)
                close()
            }
        }
        return FrameLayout(context).apply {
            addView(offer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            setOnClickListener { close() }
        }
    }

    /**
     * Does nothing when the fragment has no parent fragment, so the panel then stays.
     */
    private fun close() {
        parentFragment?.removeBusinessDialog(this)
    }

    companion object {
        fun newInstance(bean: ChatRoomFirstCostConfigBean) = ChatRoomFirstCostPackDialog().apply {
            amount = bean.amount ?: 0L
        }
    }
}
