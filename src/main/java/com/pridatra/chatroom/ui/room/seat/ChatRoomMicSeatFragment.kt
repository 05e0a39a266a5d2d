package com.pridatra.chatroom.ui.room.seat

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.pridatra.chatroom.api.bean.ChatRoomMikeVo
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.ui.room.vm.ChatRoomMicManageViewModel
import hb.common.data.AccountHelper
import kotlinx.coroutines.launch

/**
 * The audio room's mic seats: seat 0 is the host's, the others are taken by tapping an empty one
 * (an apply, granted at once or waiting for the host) and left by tapping one's own seat.
 */
open class ChatRoomMicSeatFragment : Fragment() {

    private val micManageViewModel: ChatRoomMicManageViewModel by activityViewModels()

    private val seatCount: Int
        get() = arguments?.getInt(KEY_SEAT_COUNT, 9) ?: 9

    /** The users on the seats, by seat number. */
    private val seats = HashMap<Int, ChatRoomMikeVo>()

    private var grid: GridLayout? = null

    private var callMode = false

    private var effectsEnabled = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = GridLayout(requireContext())
        // the host's seat on a row of its own, then four seats a row
        layout.columnCount = 4
        grid = layout
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindSeats()
        viewLifecycleOwner.lifecycleScope.launch {
            micManageViewModel.seatListShared.collect { list ->
                seats.clear()
                list.forEach { vo -> vo.seatNum?.let { seats[it] = vo } }
                bindSeats()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // a seat granted (at once or by the host) or left: the seats are read again
            micManageViewModel.micSuccessFlow.collect { refresh() }
        }
        micManageViewModel.micStatus.observe(viewLifecycleOwner) { refresh() }
        refresh()
    }

    private fun partyId() = ChatRoomHelper.getInstance().getPartyId()

    /** Reads the room's seats again. */
    fun refresh() {
        micManageViewModel.requestSeatList(partyId())
    }

    private fun bindSeats() {
        val layout = grid ?: return
        layout.removeAllViews()
        for (seatNum in 0 until seatCount) {
            val user = seats[seatNum]
            val seat = TextView(layout.context)
            seat.gravity = Gravity.CENTER
            seat.text = user?.accountName ?: seatNum.toString()
            val params = GridLayout.LayoutParams()
            // the host's seat fills the first row
            params.columnSpec = if (seatNum == 0) GridLayout.spec(0, 4, 1f) else GridLayout.spec(GridLayout.UNDEFINED, 1f)
            seat.layoutParams = params
            seat.setOnClickListener { onSeatClick(seatNum, user) }
            layout.addView(seat)
        }
    }

    private fun onSeatClick(seatNum: Int, user: ChatRoomMikeVo?) {
        when {
            user == null -> micManageViewModel.applyMicrophone(partyId(), seatNum, true)
            user.uuid == AccountHelper.getAccountUuid() -> micManageViewModel.hangupMicrophone(partyId())
        }
    }

    /** The room was entered from a member call (scene 7): the seats stay as they are. */
    fun setCallMode(callMode: Boolean) {
        this.callMode = callMode
    }

    /** The seats play no trick-gift effect of their own: the room's effect layer plays it. */
    fun checkTrickGift() {
    }

    /** Coin rain turns the seats' effects off while it runs. */
    fun setEffectsEnabled(enabled: Boolean) {
        effectsEnabled = enabled
    }

    companion object {
        private const val KEY_SEAT_COUNT = "seatCount"

        fun newInstance(seatCount: Int) = ChatRoomMicSeatFragment().apply {
            arguments = Bundle().apply { putInt(KEY_SEAT_COUNT, seatCount) }
        }
    }
}
