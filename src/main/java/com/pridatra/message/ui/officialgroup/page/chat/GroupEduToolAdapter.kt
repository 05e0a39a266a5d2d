package com.pridatra.message.ui.officialgroup.page.chat

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.message.bean.official.OfficialGroupEduToolBean

/** The group's education tools in the official group page's strip under its header (rvKocGuidePanel): each tool's title. */
class GroupEduToolAdapter : RecyclerView.Adapter<GroupEduToolAdapter.Holder>() {

    private val items = ArrayList<OfficialGroupEduToolBean>()

    class Holder(val title: TextView) : RecyclerView.ViewHolder(title)

    /** Shows [list] after the tools already shown when [append], else in their place. */
    fun submitItems(list: List<OfficialGroupEduToolBean>, append: Boolean) {
        if (!append) items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        val pad = (8 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        setTextColor(Color.parseColor("#222222"))
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.title.text = items[position].title.orEmpty()
    }

    override fun getItemCount() = items.size
}
