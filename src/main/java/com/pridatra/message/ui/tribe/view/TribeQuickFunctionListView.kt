package com.pridatra.message.ui.tribe.view

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.message.ui.tribe.TribeChatActivity
import com.pridatra.message.ui.tribe.TribeChatViewModel
import com.pridatra.message.ui.tribe.bean.TribeQuickFunctionInfoBean
import com.pridatra.message.ui.tribe.holder.QuickFunctionViewHolder
import hb.xadapter.XBaseAdapter

/**
 * The tribe chat's quick-function strip above its input: the tribe's shortcuts
 * (QuickFunctionViewHolder rows) as the page's model holds them; a tap on one opens its link
 * (say hi, check in …). Hidden while there are none.
 */
class TribeQuickFunctionListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private val shortcuts = ArrayList<TribeQuickFunctionInfoBean>()

    private val listAdapter = XBaseAdapter(context, shortcuts).apply {
        register(TribeQuickFunctionInfoBean::class.java, QuickFunctionViewHolder::class.java)
        setOnViewHolderCreatedListener { holder ->
            holder.itemView.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position != NO_POSITION) RouterLaunch.route(context, shortcuts[position].relation)
            }
        }
    }

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = listAdapter
        visibility = GONE
    }

    private fun chatActivity(): TribeChatActivity? {
        var c: Context? = context
        while (c is ContextWrapper && c !is TribeChatActivity) c = c.baseContext
        return c as? TribeChatActivity
    }

    /**
     * Shows the shortcuts the page's model holds now; [forceLoad]: asks the server for them again
     * first (they show when they arrive, the page refreshing the strip then). [hideHint]: the
     * callers' mark that no hint is to show with the list; the strip shows none.
     */
    fun refresh(forceLoad: Boolean = false, hideHint: Boolean = false) {
        val activity = chatActivity() ?: return
        val model = ViewModelProvider(activity)[TribeChatViewModel::class.java]
        if (forceLoad) {
            model.requestTribeQuickFunctionList(activity.roomUuid.toString())
            return
        }
        shortcuts.clear()
        shortcuts.addAll(model.getQuickFunctionFlow().value.orEmpty())
        listAdapter.notifyDataSetChanged()
        visibility = if (shortcuts.isEmpty()) GONE else VISIBLE
    }
}
