/*
 * Shows the end message's content at once, then fills in the reward lines when the server answers.
 * onCreateView builds the layout and keeps the inner list in rewardList. onViewCreated runs after
 * it and launches the request, then adds one ChatRoomLuckyBagRainResultRewardView for each
 * returned reward to that list. The lines are added in the order the server returns them.
 */
package com.pridatra.chatroom.ui.room.dialog.luckybag

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.extension.toPx
import com.pridatra.chatroom.api.bean.ChatRoomLuckyBagRainResultBean
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.sub.view.ChatRoomLuckyBagRainResultRewardView
import hb.xrequest.launchRequest

/**
 * What the user received from a lucky-bag rain (its end message in the room's list opens it): the
 * end message's text, then one line per reward, asked from the server for that rain.
 */
class ChatRoomLuckyBagRainReceiveDialog : DialogFragment() {

    /**
     * Set only by newInstance. With no result the text is empty and no request is made.
     */
    private var result: ChatRoomLuckyBagRainResultBean? = null

    /** The rewards' lines, under the text. */
    private var rewardList: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val pad = 16.toPx(requireContext())
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        rewardList = list
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(Color.parseColor("#CC000000"))
            addView(TextView(context).apply {
                setTextColor(Color.WHITE)
                text = result?.content.orEmpty()
            })
            addView(list)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a result the request is skipped, so only the empty text and an empty list are
        // shown.
        val rain = result ?: return
        // The request runs in the view lifecycle's scope, which is cancelled when the dialog's
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchRequest({
            // A missing luckyBagConfUuid is sent as 0 and a missing type as 1. A null reward list
            // adds no lines.
            val rewards = ChatRoomRepository().getLuckyBagRainReceive(rain.luckyBagConfUuid ?: 0L, rain.type ?: 1).orEmpty()
            rewards.forEach { reward ->
                rewardList?.addView(ChatRoomLuckyBagRainResultRewardView(requireContext()).apply { bindRewardInfo(reward) })
            }
        }, { false })
    }

    companion object {
        const val TAG = "ChatRoomLuckyBagRainReceiveDialog"

        fun newInstance(result: ChatRoomLuckyBagRainResultBean) = ChatRoomLuckyBagRainReceiveDialog().apply {
            this.result = result
        }
    }
}
