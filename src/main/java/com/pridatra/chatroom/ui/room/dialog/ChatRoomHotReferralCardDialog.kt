/*
 * Lists the user's hot referral cards in a bottom sheet and lets a tap spend one on this room.
 * initViews asks the referral card view model for the current account's cards and copies each
 * answer into cards, which the inner adapter reads. A row's click calls useCard, whose answer
 * either closes the sheet or toasts the server's message.
 */
package com.pridatra.chatroom.ui.room.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.loadUrl
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.api.bean.ChatRoomHotReferralCardBean
import com.pridatra.chatroom.ui.room.vm.ChatRoomReferralCardViewModel
import hb.common.data.AccountHelper
import hb.kotlin_extension.argument
import hb.xrequest.RequestException
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * The user's hot referral cards (the more panel's hot referral entrance): one row per card; a tap
 * uses that card on the room [roomId] and closes the sheet, a refused use tells the server's reason.
 */
class ChatRoomHotReferralCardDialog : XDialogFragment() {

    companion object {
        fun newInstance(roomId: Long) = ChatRoomHotReferralCardDialog().apply { this.roomId = roomId }
    }

    /**
     * Stored in the fragment arguments and is 0 when newInstance set no room. It is sent to the
     * server as a string.
     */
    private var roomId: Long by argument(0L)

    private val viewModel by viewModels<ChatRoomReferralCardViewModel>()

    private val cards = mutableListOf<ChatRoomHotReferralCardBean>()

    private lateinit var listView: RecyclerView

    override fun initConfig(argumentBundle: Bundle) {
        applyConfig(ConfigStyle.BOTTOM.getConfig())
    }

    override fun createContentView(): Any {
        listView = RecyclerView(requireContext()).apply {
            setBackgroundColor(0xFFFFFFFF.toInt())
            minimumHeight = 240.dpToPx(context)
            layoutManager = LinearLayoutManager(context)
            adapter = CardAdapter()
        }
        return listView
    }

    override fun initViews(view: View?) {
        // A missing account uuid is sent as an empty string, and a null list is shown as no rows.
        // Each answer replaces the whole list.
        viewModel.requestHotReferralCard(AccountHelper.getAccountUuid() ?: "").observe(this) { list ->
            cards.clear()
            cards.addAll(list.orEmpty())
            listView.adapter?.notifyDataSetChanged()
        }
    }

    private fun useCard(card: ChatRoomHotReferralCardBean) {
        // Room id, account uuid and card uuid all go as strings; a null card uuid becomes empty.
        viewModel.useHotReferralCard(roomId.toString(), AccountHelper.getAccountUuid() ?: "", card.uuid ?: "")
            .observe(this) { result ->
                if (result.isSuccess) {
                    dismiss()
                } else {
                    // Only a RequestException carries the server's message; any other failure
                    // gives the toast a null text.
                    TimoToast.show((result.exceptionOrNull() as? RequestException)?.responseMsg)
                }
            }
    }

    private inner class CardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = cards.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val context = parent.context
            // Each row holds the avatar image at child 0 and the name text at child 1.
            // onBindViewHolder finds them by those positions, so their order must not change.
            val row = LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(16.dpToPx(context), 8.dpToPx(context), 16.dpToPx(context), 8.dpToPx(context))
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(ImageView(context), LinearLayout.LayoutParams(40.dpToPx(context), 40.dpToPx(context)))
                addView(TextView(context).apply { setPadding(12.dpToPx(context), 0, 0, 0) })
            }
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val card = cards[position]
            val row = holder.itemView as LinearLayout
            (row.getChildAt(0) as ImageView).loadUrl(card.avatar, null)
            (row.getChildAt(1) as TextView).text = card.nickName
            // The listener is set again on every bind, so a recycled row always uses the card at
            // its current position.
            row.setOnClickListener { useCard(card) }
        }
    }
}
