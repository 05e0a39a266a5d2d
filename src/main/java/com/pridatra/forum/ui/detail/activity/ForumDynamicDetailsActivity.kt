package com.pridatra.forum.ui.detail.activity

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.paging.adapter.OnViewHolderCreatedListener
import com.pridatra.forum.R
import com.pridatra.forum.api.bean.ForumShuBean
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.forum.bean.ForumDynamicBean
import com.pridatra.forum.repository.ForumRepository
import com.pridatra.forum.ui.holder.ForumDynamicBaseViewHolder
import com.pridatra.forum.ui.main.fragment.ForumListAdapter
import com.pridatra.forum.ui.vm.ForumDynamicBaseViewModel
import hb.xrequest.launchRequest

/**
 * A post's page: the post [ForumPinsRouter.POST_UUID_KEY] (or the one of the feed's
 * [ForumPinsRouter.POST_BEAN_KEY]) read again from the server and shown as the feed shows it.
 * A post that is gone shows nothing.
 */
class ForumDynamicDetailsActivity : ChatMVVMActivity<ForumDynamicBaseViewModel>() {

    // the like button likes the post as the feed's does (ForumListFragment's onUserClick)
    private val adapter by lazy { ForumListAdapter().apply { setViewHolderCreatedListener(OnViewHolderCreatedListener { holder ->
        (holder as? ForumDynamicBaseViewHolder)?.setOnItemChildClickListener { view, item ->
            if (view.id == R.id.a2 && item is ForumDynamicBean) viewModel.likePost(item.postUuid) { state, count ->
                item.isLike = state == 1
                item.likeCount = count
                holder.getFooterView()?.likeView?.setClickData(item)
            }
        }
    }) } }

    override fun getLayout(): Any = R.layout.forum_activity_dynamic_details

    override fun initData() {
        val postUuid = intent.getStringExtra(ForumPinsRouter.POST_UUID_KEY)
            ?: intent.getParcelableExtra<ForumShuBean>(ForumPinsRouter.POST_BEAN_KEY)?.postUuid
            ?: return
        val list = requireViewById<RecyclerView>(R.id.forum_recycler)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        lifecycleScope.launchRequest({
            adapter.setItems(listOfNotNull(ForumRepository().getPostDetail(postUuid)))
        }, { false })
    }
}
