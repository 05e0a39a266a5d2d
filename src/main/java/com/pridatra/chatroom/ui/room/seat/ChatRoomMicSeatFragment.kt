package com.pridatra.chatroom.ui.room.seat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.chatroom.api.bean.ChatRoomHatChangeBean
import com.pridatra.chatroom.api.bean.ChatRoomMikeBean
import com.pridatra.chatroom.api.bean.ChatRoomMikeVo
import com.pridatra.chatroom.event.EventNewSeatListBean
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.ui.room.seat.holder.ChatRoomMicSeatViewHolder
import com.pridatra.chatroom.ui.room.vm.ChatRoomMicManageViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hb.common.data.AccountHelper
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.launch

/**
 * The audio room's mic seats (a ChatRoomMicSeatViewHolder each): seat 0 is the host's, the others
 * are taken by tapping an empty one (an apply, granted at once or waiting for the host) and left by
 * tapping one's own seat; another user's seat opens that user's card.
 */
open class ChatRoomMicSeatFragment : Fragment() {

    private val micManageViewModel: ChatRoomMicManageViewModel by activityViewModels()

    private val chatRoomViewModel: ChatRoomViewModel by activityViewModels()

    private val seatCount: Int
        get() = arguments?.getInt(KEY_SEAT_COUNT, 9) ?: 9

    /** The users on the seats, by seat number. */
    private val seats = HashMap<Int, ChatRoomMikeVo>()

    private val adapter = SeatAdapter()

    private var callMode = false

    private var effectsEnabled = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(requireContext())
        // the host's seat on a row of its own, then four seats a row
        list.layoutManager = GridLayoutManager(requireContext(), 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) = if (position == 0) 4 else 1
            }
        }
        list.itemAnimator = null
        list.adapter = adapter
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindSeats()
        viewLifecycleOwner.lifecycleScope.launch {
            micManageViewModel.seatListShared.collect { list ->
                seats.clear()
                list.forEach { vo -> vo.seatNum?.let { seats[it] = vo } }
                bindSeats()
                // the host's seat (ChatRoomViewModel.mikeList2) and the other seated users (mikeQueue), for the gift panel and the game events
                chatRoomViewModel.replaceMikeList1(adapter.seatBeans.take(1).filter { !it.uuid.isNullOrEmpty() })
                chatRoomViewModel.replaceMikeQueue(adapter.seatBeans.drop(1).filter { !it.uuid.isNullOrEmpty() })
                // the seated users to the room (ChatRoomActivity fills ChatRoomViewModel.mikeList and ChatRoomHelper's seat list), for isOnMike and isOnMic
                XEventBus.post(EventNewSeatListBean(adapter.seatBeans.filter { !it.uuid.isNullOrEmpty() }))
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // a seat granted (at once or by the host) or left: the seats are read again
            micManageViewModel.micSuccessFlow.collect { refresh() }
        }
        micManageViewModel.micStatus.observe(viewLifecycleOwner) { refresh() }
        refresh()
        XEventBus.register(this)
    }

    override fun onDestroyView() {
        XEventBus.unregister(this)
        super.onDestroyView()
    }

    /** A seated user puts a hat on or takes it off (the room's IM): their seat plays the hat's effect. */
    fun onEventMainThread(bean: ChatRoomHatChangeBean) {
        val seatNum = adapter.seatBeans.indexOfFirst { it.uuid != null && it.uuid == bean.userUuid }
        if (seatNum < 0) return
        ((view as? RecyclerView)?.findViewHolderForAdapterPosition(seatNum) as? ChatRoomMicSeatViewHolder)?.loadHatAnimation(bean)
    }

    private fun partyId() = ChatRoomHelper.getInstance().getPartyId()

    /** Reads the room's seats again. */
    fun refresh() {
        micManageViewModel.requestSeatList(partyId())
    }

    private fun bindSeats() {
        adapter.seatBeans = (0 until seatCount).map { seatBean(it, seats[it]) }
        adapter.notifyDataSetChanged()
    }

    /** What seat [seatNum]'s holder shows of its user [vo] (none: an empty seat). */
    private fun seatBean(seatNum: Int, vo: ChatRoomMikeVo?) = ChatRoomMikeBean().apply {
        itemPosition = seatNum
        userSeatNum = seatNum.toString()
        if (vo != null) {
            uuid = vo.uuid
            avatar = vo.avatar
            nickName = vo.accountName
            sexType = vo.sexType?.toString()
            roleType = vo.role
            isProhibitMike = if (vo.isProhibitMike() == true) 1 else 0
            avatarFrameIcon = vo.avatarFrameIcon
            avatarFrameEffectsId = vo.avatarFrameEffectsId?.toLongOrNull()
            waveEffectsId = if (effectsEnabled) vo.waveEffectsId else null
        }
    }

    private fun onSeatClick(seat: ChatRoomMikeBean) {
        val seatNum = seat.itemPosition ?: return
        when {
            seat.uuid.isNullOrEmpty() -> micManageViewModel.applyMicrophone(partyId(), seatNum, true)
            seat.uuid == AccountHelper.getAccountUuid() -> micManageViewModel.hangupMicrophone(partyId())
            else -> ChatRoomHelper.getInstance().showUserCard(seat.uuid.orEmpty())
        }
    }

    /** The room was entered from a member call (scene 7): the seats stay as they are. */
    fun setCallMode(callMode: Boolean) {
        this.callMode = callMode
    }

    /** The seats play no trick-gift effect of their own: the room's effect layer plays it. */
    fun checkTrickGift() {
    }

    /** Coin rain turns the seats' effects (their voice waves) off while it runs. */
    fun setEffectsEnabled(enabled: Boolean) {
        effectsEnabled = enabled
        if (view != null) bindSeats()
    }

    private inner class SeatAdapter : RecyclerView.Adapter<ChatRoomMicSeatViewHolder>() {

        var seatBeans: List<ChatRoomMikeBean> = emptyList()

        override fun getItemCount() = seatBeans.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChatRoomMicSeatViewHolder(parent).apply {
            setChatRoomViewModel(chatRoomViewModel)
            setSeatClickListener { _, seat -> onSeatClick(seat) }
        }

        override fun onBindViewHolder(holder: ChatRoomMicSeatViewHolder, position: Int) {
            holder.bindData(seatBeans[position])
        }
    }

    companion object {
        private const val KEY_SEAT_COUNT = "seatCount"

        fun newInstance(seatCount: Int) = ChatRoomMicSeatFragment().apply {
            arguments = Bundle().apply { putInt(KEY_SEAT_COUNT, seatCount) }
        }
    }
}
