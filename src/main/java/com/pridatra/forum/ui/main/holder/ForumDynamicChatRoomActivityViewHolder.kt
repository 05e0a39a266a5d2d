/*
 * Binds a chat room activity post row: user header, footer, topic tag row, expandable text, reject
 * reason and an optional shared activity card. Clicks are routed to listeners and handlers
 * inherited from the base class. A full bind goes through onBindView, while a bind with payloads
 * only refreshes the footer. The text's expanded state lives on the bean in textIsExpand, so a
 * recycled row shows the state the post had before.
 */
package com.pridatra.forum.ui.main.holder

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.forum.R
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.forum.bean.ForumDynamicBean
import com.pridatra.forum.bean.IForumDynamicMultiBean
import com.pridatra.forum.databinding.ForumItemDynamicChatroomActivityBinding
import com.pridatra.forum.ui.holder.ForumDynamicBaseViewHolder
import com.pridatra.forum.view.ForumExpandableTextView
import hb.kotlin_extension.hide
import hb.kotlin_extension.show
import hb.utils.StringUtils

/**
 * 圈子帖子ViewHolder
 */
class ForumDynamicChatRoomActivityViewHolder(parent: ViewGroup) :
    ForumDynamicBaseViewHolder(parent, R.layout.forum_item_dynamic_chatroom_activity) {

    val binding: ForumItemDynamicChatroomActivityBinding =
        ForumItemDynamicChatroomActivityBinding.bind(itemView)

    /**
     * Only the first payload is read, and it must be a Boolean; it is passed to the footer's
     * setData. Every other view keeps what it already shows.
     */
    override fun bindDataWithPayloads(bean: IForumDynamicMultiBean?, payloads: List<Any>) {
        if(payloads.isNullOrEmpty()){
            onBindView(bean)
        }else {
            val variantBean = bean as? ForumDynamicBean ?: return
            binding.footerView.setData(variantBean, payloads[0] as Boolean)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindView(bean: IForumDynamicMultiBean?) {
        super.onBindView(bean)
        val variantBean = bean as? ForumDynamicBean ?: return
        binding.userHeaderView.bindUser(variantBean, resumed)
        binding.footerView.setData(variantBean)
        binding.topicLayout.root.setOnClickListener {
            onTopicClick(variantBean)
        }
        LayoutDirectionUtil.adaptDirection(binding.topicLayout.mIvArrow)
        binding.topicLayout.topIv.visibility =
            if (variantBean.isTop == true) View.VISIBLE else View.GONE
        binding.topicLayout.tagTv.visibility =
            if (variantBean.topicInfo?.topicName.isNullOrEmpty())View.GONE else  View.VISIBLE
        binding.topicLayout.mIvArrow.visibility =  if (variantBean.topicInfo?.topicName.isNullOrEmpty())View.GONE else  View.VISIBLE
        binding.topicLayout.tagTv.text = variantBean.topicInfo?.topicName
        // The tag row shows when either the top marker or the topic tag is visible. It hides only
        // when both are gone, for example a post that is not pinned and has no topic name.
        if(binding.topicLayout.topIv.visibility != View.VISIBLE) {
            if (binding.topicLayout.tagTv.visibility != View.VISIBLE) {
                binding.topicLayout.tagLayout.hide()
            }else{
                binding.topicLayout.tagLayout.show()
            }
        }else{
            binding.topicLayout.tagLayout.show()
        }
        binding.expandableTextView.setControlView(binding.tvExpand)

        // These callbacks fire when the text view changes state itself, keeping the button label
        // in step with it.
        binding.expandableTextView.setOnExpandListener(object :ForumExpandableTextView.OnExpandListener{
            override fun onCollapse(
                view: ForumExpandableTextView?,
                rootView: View?
            ) {
                binding.tvExpand.text = itemView.resources.getString(hb.hwsj.module_str.R.string.text_expand)
            }

            override fun onExpand(view: ForumExpandableTextView?, rootView: View?) {
                binding.tvExpand.text = itemView.resources.getString(hb.hwsj.module_str.R.string.text_collapse)
            }
        })

        itemClickView?.setOnClickListener { view ->
            onItemClick(view, variantBean)
        }
        itemView.setOnClickListener {
            onContentClick(variantBean)
        }
        avatarView?.setOnClickListener {
            onAvatarClick(variantBean)
        }

        //处理内容展开收起
        binding.expandableTextView.setContent(variantBean.content, !variantBean.textIsExpand)

        // An empty reason clears the text as well as hiding the view, so a recycled row does not
        // carry the earlier post's reason.
        if (TextUtils.isEmpty(variantBean.rejectReason)) {
            binding.tvRejectReason.text = ""
            binding.tvRejectReason.visibility = View.GONE
        } else {
            binding.tvRejectReason.text = variantBean.rejectReason
            binding.tvRejectReason.visibility = View.VISIBLE
        }

        // The click flips both the view and the bean flag. The flag is what later binds read to
        // restore the state.
        binding.tvExpand.setOnClickListener {
            if (variantBean.textIsExpand) {
                binding.expandableTextView.collapse()
                variantBean.textIsExpand = false
            } else {
                binding.expandableTextView.expand()
                variantBean.textIsExpand = true
            }

        }
        // The label is set here from the bean on every bind, because the expand listener only
        // reacts to state changes.
        if (variantBean.textIsExpand) {
            binding.tvExpand.text = itemView.resources.getString(hb.hwsj.module_str.R.string.text_collapse)
        } else {
            binding.tvExpand.text = itemView.resources.getString(hb.hwsj.module_str.R.string.text_expand)
        }
        moreView?.setOnClickListener {
            onMoreClick(variantBean)
        }
        optionView?.setOnClickListener { view ->
            onOptionClick(view, variantBean)
        }
        actionView?.setOnClickListener {
            onActionClick(variantBean)
        }
        userView?.setOnClickListener { view ->
            onUserClick(view, variantBean)
        }
        commentView?.setOnClickListener { view ->
            onCommentClick(view, variantBean)
        }
        // The share card is built by parsing the shareContent string on each bind, and only when
        // that string is non-empty.
        if (StringUtils.isNotEmpty(variantBean.shareContent)) {
            val activityBean = ForumDynamicBean.parseShareContent(
                variantBean.shareContent ?: ""
            )
            binding.shareActivityView.setData(activityBean)
            binding.shareActivityView.setOnClickListener { view ->
                onShareClick(
                    view,
                    variantBean,
                    activityBean,
                )
            }
        }
    }

    /**
     * User, option and item clicks all go to the same viewClickListener, differing only in the
     * view passed.
     */
    private fun onUserClick(view: View, variantBean: IForumDynamicMultiBean) =  viewClickListener
        .invoke(view, variantBean)


    private fun onActionClick(variantBean: ForumDynamicBean) = handleActionClick(variantBean)

    private fun onOptionClick(view: View, variantBean: IForumDynamicMultiBean) =viewClickListener.invoke(view,variantBean)


    private fun onMoreClick(variantBean: ForumDynamicBean) =  handleMoreClick(variantBean)


    private fun onContentClick(variantBean: ForumDynamicBean) = contentClickListener.invoke(variantBean)


    private fun onItemClick(view: View, variantBean: ForumDynamicBean) =    viewClickListener.invoke(view, variantBean)


    private fun onAvatarClick(variantBean: ForumDynamicBean) =    avatarClickListener.invoke(variantBean)


    private fun onTopicClick(variantBean: ForumDynamicBean) {
        // Clicks are ignored when there is no topic name, matching the tag and arrow that are
        // hidden in that case.
        if (variantBean.topicInfo?.topicName.isNullOrEmpty()) return

        ForumPinsRouter.openTopic(variantBean.getTopicBean())
    }

    private fun onCommentClick(view: View, variantBean: ForumDynamicBean) = handleCommentClick(view, variantBean)


    private fun onShareClick(
        view: View,
        variantBean: ForumDynamicBean,
        activityBean: ForumDynamicBean.ForumShareActivityBean
    ) { 
        // The listener receives only the view and the post, so the parsed activity is stored in
        // the view's tag for it to read.
        view.tag = activityBean
        viewClickListener.invoke(view, variantBean)

    }

}
