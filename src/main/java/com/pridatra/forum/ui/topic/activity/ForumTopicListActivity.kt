/*
 * initViews sets up the toolbar and the list. It starts collecting the view model's hot-topic
 * flow, then asks for the topics with scene "1". Each emission replaces the whole list and redraws
 * every row. The rows are plain TextViews built in code. A tap goes to onTopicClick, which either
 * returns the topic to the caller or opens the topic's page, depending on how this page was
 * started.
 */
package com.pridatra.forum.ui.topic.activity

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.bean.ForumTopicBean
import com.pridatra.forum.R
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.forum.ui.main.vm.ForumHomeViewModel
import hb.utils.SizeUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The topics (ForumPinsRouter.openTopicList): the hot topics from the server. A tap opens the
 * topic's page; in choose mode ([ForumPinsRouter.CHOOSE_MODE_KEY], from the publish page) it hands
 * the topic back under [ForumPinsRouter.DATA] instead, the one handed in marked as chosen.
 */
class ForumTopicListActivity : ChatMVVMActivity<ForumHomeViewModel>() {

    /**
     * The adapter reads this list directly. The collector replaces it and then calls
     * notifyDataSetChanged, both on the main thread that lifecycleScope uses by default.
     */
    private var topics: List<ForumTopicBean> = emptyList()

    /**
     * Read from the intent on first use, which happens in the first bind or tap. It defaults to
     * false, which means browse mode.
     */
    private val chooseMode by lazy { intent.getBooleanExtra(ForumPinsRouter.CHOOSE_MODE_KEY, false) }

    private val chosen by lazy { intent.getParcelableExtra<ForumTopicBean>(ForumPinsRouter.DATA) }

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = topics.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                // 14dp is converted to pixels and used as the padding on all four sides of every
                // row.
                val pad = SizeUtils.dp2px(14f)
                setPadding(pad, pad, pad, pad)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val topic = topics[position]
            (holder.itemView as TextView).apply {
                text = "#" + topic.topicName.orEmpty()
                // Rows are recycled, so the background is set on every bind. The 0 clears it, so a
                // reused row does not keep the highlight of the topic it showed before.
                setBackgroundColor(if (chooseMode && topic.topicUuid == chosen?.topicUuid) CHOSEN_COLOR else 0)
                // The listener is bound again with each bind, so a recycled row opens the topic it
                // shows now.
                setOnClickListener { onTopicClick(topic) }
            }
        }
    }

    override fun getLayoutId(): Any = R.layout.forum_activity_topic_list

    override fun initViews() {
        super.initViews()
        setupToolbarRes(R.string.forum_topic_list).setBackEnabled(true)
        findViewById<RecyclerView>(R.id.forum_recycler)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ForumTopicListActivity.adapter
        }
        lifecycleScope.launch {
            viewModel.topicHotRankFlow.collectLatest {
                topics = it
                adapter.notifyDataSetChanged()
            }
        }
        viewModel.requestTopicHotRankList(SCENE_TOPIC_LIST)
    }

    private fun onTopicClick(topic: ForumTopicBean) {
        if (chooseMode) {
            // The tapped topic goes back under DATA with RESULT_OK. The caller sees RESULT_OK only
            // on a tap, since leaving this page any other way sets no result here.
            setResult(Activity.RESULT_OK, Intent().putExtra(ForumPinsRouter.DATA, topic))
            finish()
        } else {
            ForumPinsRouter.openTopic(topic)
        }
    }

    private companion object {
        /** The hot topics' scene of this page ("0" is the nearby feed's header). */
        const val SCENE_TOPIC_LIST = "1"
        /**
         * An opaque ARGB colour. toInt is needed because the literal is above Int.MAX_VALUE and so
         * is typed as Long.
         */
        const val CHOSEN_COLOR = 0xFFEDE7F6.toInt()
    }
}
