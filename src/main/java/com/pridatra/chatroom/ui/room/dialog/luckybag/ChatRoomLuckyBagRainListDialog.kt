/*
 * Builds its whole view in code: a dark scroll view holding a vertical list with one white text
 * line for each bag passed to newInstance, in that list's order. Each line shows the bag's
 * sendUserUuid and keeps its recordUuid as the view tag.
 */
package com.pridatra.chatroom.ui.room.dialog.luckybag

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.hb.lib.base.extension.toPx
import com.pridatra.chatroom.api.bean.ChatRoomLuckyBagRainDetailBean

/**
 * The lucky bags sent in the room that still wait to rain (the regular banner's lucky-bag page
 * opens it): one line per bag, its sender, in the order they rain.
 */
class ChatRoomLuckyBagRainListDialog : DialogFragment() {

    /**
     * Set only by newInstance, as a plain field. A dialog that the system recreates through the
     * default constructor starts with an empty list and shows no lines.
     */
    private var bags: List<ChatRoomLuckyBagRainDetailBean> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            val pad = 16.toPx(context)
            setPadding(pad, pad, pad, pad)
        }
        bags.forEach { bag ->
            list.addView(TextView(requireContext()).apply {
                setTextColor(Color.WHITE)
                // A bag with no sender gives an empty line, which still takes up its slot in the
                // list.
                text = bag.sendUserUuid.orEmpty()
                tag = bag.recordUuid
            })
        }
        return ScrollView(requireContext()).apply {
            setBackgroundColor(Color.parseColor("#CC000000"))
            addView(list)
        }
    }

    companion object {
        const val TAG = "ChatRoomLuckyBagRainListDialog"

        fun newInstance(bags: List<ChatRoomLuckyBagRainDetailBean>) = ChatRoomLuckyBagRainListDialog().apply {
            this.bags = bags
        }
    }
}
