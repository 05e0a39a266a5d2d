/*
 * Reads the topic from the intent and closes at once if it or its uuid is missing. Otherwise it
 * titles the toolbar "#name", makes the publish button open the publish page with this topic, and
 * puts a list of only this topic's posts into forum_container.
 */
package com.pridatra.forum.ui.topic.activity

import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.bean.ForumTopicBean
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.forum.R
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.forum.ui.main.fragment.ForumListFragment

/**
 * A topic's page (ForumPinsRouter.openTopic): the topic's name over its posts, and a button that
 * publishes a post in the topic. No topic uuid, no page.
 */
class ForumTopicActivity : ChatMVVMActivity<EmptyViewModel>() {

    override fun getLayoutId(): Any = R.layout.forum_activity_topic

    override fun initViews() {
        super.initViews()
        // finish() returns Unit, so `return finish()` asks the activity to close and also leaves
        // initViews, and none of the setup below runs.
        val topic = intent.getParcelableExtra<ForumTopicBean>(ForumPinsRouter.TOPIC_NAME_KEY) ?: return finish()
        val topicUuid = topic.topicUuid
        if (topicUuid.isNullOrEmpty()) return finish()
        // A null name still gives a title of "#", because orEmpty turns the name into an empty
        // string.
        setupToolbar("#" + topic.topicName.orEmpty()).setBackEnabled(true)
        findViewById<android.view.View>(R.id.forum_topic_publish)!!.setOnClickListener {
            ForumPinsRouter.launchForumPublishActivity(topicInfo = topic)
        }
        // After the activity is recreated, the fragment manager already holds the earlier list in
        // forum_container, so this check keeps a second list from being stacked on it. commitNow
        // adds the fragment before initViews returns.
        if (supportFragmentManager.findFragmentById(R.id.forum_container) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.forum_container, ForumListFragment.newTopicInstance(topicUuid))
                .commitNow()
        }
    }
}
