/*
 * An adapter of zero or one row whose single row lays out one tappable text per topic. setTopics
 * only swaps the list and notifies nothing, so the caller must refresh the adapter afterwards.
 */
package com.pridatra.forum.ui.main.fragment

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.bean.ForumTopicBean
import com.pridatra.forum.api.router.ForumPinsRouter
import hb.utils.SizeUtils

/**
 * The row above the nearby feed: the hot topics, each opening its topic page. No row while there
 * are no topics.
 */
class ForumListHeaderAdapter : RecyclerView.Adapter<ForumListHeaderAdapter.TopicsHolder>() {

    private var topics: List<ForumTopicBean> = emptyList()

    fun setTopics(list: List<ForumTopicBean>) {
        topics = list
    }

    /**
     * For example, five topics give 1 row and no topics give 0.
     */
    override fun getItemCount(): Int = if (topics.isEmpty()) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicsHolder =
        TopicsHolder(LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        })

    override fun onBindViewHolder(holder: TopicsHolder, position: Int) {
        val row = holder.itemView as LinearLayout
        // Rows are reused, so the old texts are cleared first. Without this, topics from an
        // earlier bind would pile up.
        row.removeAllViews()
        topics.forEach { topic ->
            row.addView(TextView(row.context).apply {
                text = topic.topicName
                // 8dp converted to pixels, applied on all four sides.
                val pad = SizeUtils.dp2px(8f)
                setPadding(pad, pad, pad, pad)
                setOnClickListener { ForumPinsRouter.openTopic(topic) }
            })
        }
    }

    class TopicsHolder(view: LinearLayout) : RecyclerView.ViewHolder(view)
}
