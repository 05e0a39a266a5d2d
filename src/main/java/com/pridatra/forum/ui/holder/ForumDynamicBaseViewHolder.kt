package com.pridatra.forum.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.forum.R
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.forum.bean.ForumDynamicBean
import com.pridatra.forum.bean.IForumDynamicMultiBean
import com.pridatra.forum.view.ForumDynamicFooterView
import com.pridatra.forum.view.ForumDynamicUserHeaderView
import com.pridatra.mine.api.router.MinePinsRouter

/**
 * A row of a forum post list, inflated from [layoutId]. A post row holds the poster's header
 * (avatar, name, greet button: R.id.i0), the post and a footer (like: R.id.a2, comment, more:
 * R.id.p0). Taps on those views go to the list through [setOnItemChildClickListener] with the
 * tapped view; a tap on the row goes through [setOnItemClickListener].
 */
open class ForumDynamicBaseViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {

    /** The list this row shows in (ForumListFragment.TYPE_...). */
    var listType: Int = 0
        private set

    /** Whether the page showing the list is resumed (avatar effects play only then). */
    var resumed: Boolean = true

    private var itemChildClickListener: ((View, Any?) -> Unit)? = null
    private var itemClickListener: ((Any?) -> Unit)? = null

    /** A tap on a view of the row (greet, like, more, shared activity): handed to the list. */
    val viewClickListener: (View, IForumDynamicMultiBean) -> Unit = { view, bean ->
        itemChildClickListener?.invoke(view, bean)
    }

    /** A tap on the post itself: the list opens it. */
    val contentClickListener: (ForumDynamicBean) -> Unit = { bean ->
        itemClickListener?.invoke(bean)
    }

    /** A tap on the poster's avatar opens their profile. */
    val avatarClickListener: (ForumDynamicBean) -> Unit = { bean ->
        MinePinsRouter.openUserHome(bean.userUuid, bean.isPoster, 0)
    }

    private val headerView: ForumDynamicUserHeaderView? = itemView.findViewById(R.id.forum_user_header)
    private val footerView: ForumDynamicFooterView? = itemView.findViewById(R.id.forum_footer)

    val avatarView: View? get() = headerView?.avatarView
    val itemClickView: View? get() = headerView?.accostView
    val userView: View? get() = footerView?.likeView
    val commentView: View? get() = footerView?.commentView
    val optionView: View? get() = footerView?.moreView
    val moreView: View? = null
    val actionView: View? = null

    fun setListType(type: Int) {
        listType = type
    }

    fun setOnItemChildClickListener(listener: (View, Any?) -> Unit) {
        itemChildClickListener = listener
    }

    fun setOnItemClickListener(listener: (Any?) -> Unit) {
        itemClickListener = listener
    }

    fun getHeaderView(): ForumDynamicUserHeaderView? = headerView

    fun getFooterView(): ForumDynamicFooterView? = footerView

    fun bindData(bean: IForumDynamicMultiBean?) = onBindView(bean)

    open fun bindDataWithPayloads(bean: IForumDynamicMultiBean?, payloads: List<Any>) = onBindView(bean)

    /** Fills the header and footer and joins their taps; rows add their own part. */
    open fun onBindView(bean: IForumDynamicMultiBean?) {
        val post = bean as? ForumDynamicBean ?: return
        headerView?.bindUser(post, resumed)
        footerView?.setData(post)
        avatarView?.setOnClickListener { avatarClickListener(post) }
        itemClickView?.setOnClickListener { viewClickListener(it, post) }
        userView?.setOnClickListener { viewClickListener(it, post) }
        optionView?.setOnClickListener { viewClickListener(it, post) }
        commentView?.setOnClickListener { handleCommentClick(it, post) }
        itemView.setOnClickListener { contentClickListener(post) }
    }

    /** The comment button opens the post's detail page at its comments. */
    fun handleCommentClick(view: View, bean: ForumDynamicBean) {
        ForumPinsRouter.openPostDetailsFromComment(bean.postUuid)
    }

    fun handleMoreClick(bean: ForumDynamicBean) = contentClickListener(bean)

    fun handleActionClick(bean: ForumDynamicBean) = contentClickListener(bean)
}
