package com.pridatra.message.widget.chat

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.message.bean.GreetingRespBean
import com.pridatra.message.R
import com.pridatra.message.ui.words.event.SendWordEvent
import hb.xstatic.tools.XEventBus

/**
 * The greetings the chat page offers above its input, in a row: a tapped one is sent to the
 * partner (as a greeting picked in the greeting sheet, [SendWordEvent]).
 */
class ChatSmartTextLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    // The row's list (its layout V0 shares its id with a chatroom layout, so the list is made here).
    private val list = RecyclerView(context).apply { id = R.id.hb }.also { addView(it, LayoutParams(-1, -2)) }

    private var uuid = ""
    private var greetings: List<GreetingRespBean> = emptyList()

    init {
        list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 12, 24, 12) }) {}

            override fun getItemCount() = greetings.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val greeting = greetings[position]
                (holder.itemView as TextView).text = greeting.content.orEmpty()
                holder.itemView.setOnClickListener {
                    XEventBus.post(SendWordEvent(true, true, greeting.content, null, 0, greeting.docSource, uuid, greeting.id))
                }
            }
        }
    }

    /** The greetings for the chat with [uuid]; none hides the row. */
    fun setGreetings(uuid: String, list: List<GreetingRespBean>) {
        this.uuid = uuid
        greetings = list
        this.list.adapter?.notifyDataSetChanged()
        visibility = if (list.isEmpty()) GONE else VISIBLE
    }
}
