/*
 * Attaches click handling to each view holder as the recycler adapter creates it, and leaves the
 * responses to subclass hooks. AdMob holders only receive the shared AdView. Dynamic holders get
 * the list type plus an item-child listener and a whole-item listener. Child clicks are routed by
 * the clicked view's id. A whole-item click calls onItemClicked and then either joins a chat room
 * or opens the post detail. Items that are not ForumDynamicBean are ignored.
 */
package com.pridatra.forum.ui.main.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdView
import com.hb.lib.base.paging.adapter.OnViewHolderCreatedListener
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.lxj.xpopup.XPopup
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.forum.R
import com.pridatra.forum.api.bean.ForumShuBean
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.forum.bean.ForumDynamicBean
import com.pridatra.forum.dialog.ForumDynamicListPopupView
import com.pridatra.forum.ui.holder.ForumDynamicBaseViewHolder
import com.pridatra.forum.ui.main.fragment.ForumListFragment

import hb.kotlin_extension.orZero
import hb.utils.StringUtils

/**
 * One adView instance is handed to every ad holder this listener sees. listType goes to every
 * dynamic holder and is also turned into a tracking type for the detail screen.
 */
abstract class ForumDynamicViewHolderCreateListener(val listType: Int, val adView: AdView) :
    OnViewHolderCreatedListener {

    override fun onViewHolderCreated(holder: RecyclerView.ViewHolder?) {
        // The ad case is tested first, so a holder matching it gets the AdView and none of the
        // click listeners below.
        if (holder is ForumDynamicAdMobViewHolder) {
            holder.adView = adView
        } else if (holder is ForumDynamicBaseViewHolder) {
            holder.setListType(listType)
            // Ids other than the four checked here fall through with no action.
            holder.setOnItemChildClickListener { view, item ->
                if (view.id == R.id.i0) {
                    (item as? ForumDynamicBean)?.apply {
                        onAccostUser(holder, view, this)
                    }
                } else if (view.id == R.id.a2) {
                    (item as? ForumDynamicBean)?.apply {
                        onUserClick(holder, view, this)
                    }
                } else if (view.id == R.id.p0) {
                    (item as? ForumDynamicBean)?.apply {
                        //点击更多
                        //举报
                        val pop = ForumDynamicListPopupView(view.context, isPoster)
                        // The lambda captures the bean from apply, so the report acts on the item
                        // whose more button was tapped.
                        pop.setReportListener {
                            onReportItem(this)
                        }
                        //删除
                        pop.setDeleteListener {
                            // Delete also targets the captured bean. Removing it from the list is
                            // up to the subclass.
                            onDeleteItem(this)
                        }
                        //显示
                        XPopup.Builder(view.context)
                            .animationDuration(125)
                            .hasShadowBg(false)
                            .Y(true)
                            .atView(view)
                            .asCustom(pop)
                            .show()
                    }
                } else if (view.id == R.id.s2) {
                    (view.tag as? ForumDynamicBean.ForumShareActivityBean)?.let {
                        // The share bean is read from the view's tag, not from the list item.
                        // Nothing happens unless the holder stored a ForumShareActivityBean there.
                        onShareActivityClick(view, it)
                    }
                }
            }
            holder.setOnItemClickListener {
                (it as? ForumDynamicBean)?.apply {
                    // The hook runs before any navigation, for both chat-room and ordinary posts,
                    // and cannot stop it.
                    onItemClicked(holder, this)
                    if (isChatRoomRoomType()) {
                        //聊天室类型的动态直接进入房间
                        val partyId = partyInfoPost?.partyId
                        // With a null or empty party id nothing further happens. No room is
                        // joined, and the detail screen is not opened because the else branch is
                        // skipped.
                        if (StringUtils.isNotEmpty(partyId)) {
                            // The join source is set before the join call so it is in place when
                            // the join happens.
                            ThinkingDataGlobalValue.setJoinRoomSource(204)
                            val extraBean = ChatRoomExtraBean(0, 3, "")
                            ChatRoomPinsRouter.getChatRoomService()
                                .joinPartyWithCheckRoomId(partyId?.toLong().orZero(), 5, extraBean) {}
                        }
                    } else {
                        // Post fields and the converted list type become the tracking bean passed
                        // to the detail screen.
                        val shuBean = ForumShuBean(
                            postUuid,
                            topicInfo?.topicName,
                            isElite,
                            isHot,
                            isOfficial,
                            ForumListFragment.toTrackType(listType),
                        )
                        ForumPinsRouter.startForumDetail(shuBean)
                    }
                }
            }
        }
    }

    abstract fun onAccostUser(
        holder: ForumDynamicBaseViewHolder,
        view: View,
        item: ForumDynamicBean,
    )

    abstract fun onShareActivityClick(view: View, shareActivityBean: ForumDynamicBean.ForumShareActivityBean)

    abstract fun onContentClick(
        holder: ForumDynamicBaseViewHolder,
        view: View,
        item: ForumDynamicBean,
    )

    abstract fun onUserClick(
        holder: ForumDynamicBaseViewHolder,
        view: View,
        item: ForumDynamicBean,
    )

    /**
     * Called on every whole-item click of a ForumDynamicBean.
     */
    abstract fun onItemClicked(holder: ForumDynamicBaseViewHolder, item: ForumDynamicBean)

    /**
     * Called from the popup's delete listener.
     */
    abstract fun onDeleteItem(forumDynamicBean: ForumDynamicBean)

    /**
     * Called from the popup's report listener.
     */
    abstract fun onReportItem(forumDynamicBean: ForumDynamicBean)

    abstract fun onItemBound(holder: ForumDynamicBaseViewHolder, item: ForumDynamicBean)
}
