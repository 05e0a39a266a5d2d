/*
 * Shows a paged forum feed in which each ForumDynamicBean's dynamicType picks one of several row
 * layouts. getItemViewType turns dynamicType into a view type, and onCreateViewHolder builds the
 * matching holder from that view type. onBindViewHolder then passes the item at that position to
 * the holder. A listener set with setViewHolderCreatedListener hears about every new holder.
 * Clicks are wired when a holder is created, so setItemClickListener has to be called before
 * holders exist for those rows to become clickable. The diff callback decides when DiffUtil
 * rebinds a row.
 */
package com.pridatra.forum.ui.main.fragment

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.paging.adapter.OnItemClickListener
import com.hb.lib.base.paging.adapter.OnViewHolderCreatedListener
import com.hb.lib.base.paging.adapter.PagingDataAdapter
import com.pridatra.forum.bean.ForumDynamicBean
import com.pridatra.forum.ui.holder.ForumDynamicBaseViewHolder
import com.pridatra.forum.ui.main.holder.ForumDynamicAdMobViewHolder
import com.pridatra.forum.ui.main.holder.ForumDynamicBannerViewHolder
import com.pridatra.forum.ui.main.holder.ForumDynamicChatRoomActivityViewHolder
import com.pridatra.forum.ui.main.holder.ForumDynamicPartyShareViewHolder
import com.pridatra.forum.ui.main.holder.ForumDynamicPhotoItemViewHolder
import com.pridatra.forum.ui.main.holder.ForumDynamicPlaceholderViewHolder
import com.pridatra.forum.ui.main.holder.ForumDynamicTextItemViewHolder
import com.pridatra.forum.ui.main.holder.ForumDynamicTextPhotoItemViewHolder
import com.sunyuan.debounce.lib.MethodHookParam

class ForumListAdapter : PagingDataAdapter<ForumDynamicBean, RecyclerView.ViewHolder>() {

    /**
     * Notified once for each holder created, ad holders included.
     */
    private var viewHolderCreatedListener: OnViewHolderCreatedListener? = null
    /**
     * Read only in onCreateViewHolder, so holders created while this is null never get a click
     * handler.
     */
    private var itemClickListener: OnItemClickListener? = null

    fun setItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    fun setViewHolderCreatedListener(viewHolderCreatedListener: OnViewHolderCreatedListener) {
        this.viewHolderCreatedListener = viewHolderCreatedListener
    }

    /**
     * The returned view types are not the dynamicType values, e.g. dynamicType 0 gives
     * TYPE_TEXT_ITEM (1), and 3 and 99 both give TYPE_TEXT_PHOTO_ITEM (3). An unlisted value such
     * as 2 falls to TYPE_PLACEHOLDER (0).
     */
    override fun getItemViewType(position: Int): Int {
        val itemData = getItems()[position]
        return when (itemData.dynamicType) {
            0 -> TYPE_TEXT_ITEM
            1 -> TYPE_PHOTO_ITEM
            3, 99 -> TYPE_TEXT_PHOTO_ITEM
            10001 -> TYPE_BANNER
            5 -> TYPE_CHAT_ROOM_ACTIVITY
            98 -> TYPE_PARTY_SHARE
            97 -> TYPE_AD_MOB
            else -> TYPE_PLACEHOLDER
        }
    }

    /**
     * Only holders of ForumDynamicBaseViewHolder receive the item, and any other holder is left as
     * created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ForumDynamicBaseViewHolder) {
            holder.bindData(getItems()[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = when (viewType) {
            TYPE_TEXT_ITEM -> ForumDynamicTextItemViewHolder(parent)
            TYPE_PHOTO_ITEM -> ForumDynamicPhotoItemViewHolder(parent)
            TYPE_TEXT_PHOTO_ITEM -> ForumDynamicTextPhotoItemViewHolder(parent)
            TYPE_BANNER -> ForumDynamicBannerViewHolder(parent)
            TYPE_CHAT_ROOM_ACTIVITY -> ForumDynamicChatRoomActivityViewHolder(parent)
            TYPE_PARTY_SHARE -> ForumDynamicPartyShareViewHolder(parent)
            TYPE_AD_MOB -> ForumDynamicAdMobViewHolder(parent)
            else -> ForumDynamicPlaceholderViewHolder(parent)
        }
        //广告不设置点击事件
        if (TYPE_AD_MOB == viewType) {
            // Ad holders are still reported to the created-listener but return before any click
            // handler is attached.
            viewHolderCreatedListener?.onViewHolderCreated(viewHolder)
            return viewHolder
        }
        viewHolderCreatedListener?.onViewHolderCreated(viewHolder)
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(
                    object : View.OnClickListener {

                        // The holder is kept rather than a position so that onClick reads where
                        // the row sits at click time, since holders are recycled across positions.
                        var viewHolder: RecyclerView.ViewHolder? = null

                        // Created lazily on the first click and then reused by this one listener
                        // for later clicks.
                        private var clickMethodProxy: ClickMethodProxy? = null

                        // Returns the listener itself so the holder can be bound in the same
                        // expression that passes it to setOnClickListener.
                        fun bindViewHolder(viewHolder: RecyclerView.ViewHolder): View.OnClickListener {
                            this.viewHolder = viewHolder
                            return this
                        }

                        override fun onClick(v: View) {
                            //点击防抖
                            if (clickMethodProxy == null) {
                                clickMethodProxy = ClickMethodProxy()
                            }
                            val param = MethodHookParam.newInstance(
                                    "com/pridatra/forum/ui/main/fragment/ForumListAdapter\$onCreateViewHolder\$1",
                                    "onClick", arrayOf<Any?>(v)
                            )
                            // When the proxy intercepts a click it is dropped as a repeat, and the
                            // item listener is not called.
                            if (clickMethodProxy!!.shouldIntercept(param)) {
                                return
                            }
                            val targetViewHolder = viewHolder!!
                            val adapterPosition = targetViewHolder.adapterPosition
                            // NO_POSITION means the row is no longer bound to a data position, for
                            // example while it is being removed, so the click is ignored.
                            if (adapterPosition != RecyclerView.NO_POSITION) {
                                this@ForumListAdapter.itemClickListener!!.onItemClick(v, adapterPosition)
                            }
                        }
                    }.bindViewHolder(viewHolder)
            )
        }
        return viewHolder
    }

    override fun createDiffCallback(): DiffUtil.ItemCallback<ForumDynamicBean> {
        return object : DiffUtil.ItemCallback<ForumDynamicBean>() {
            /**
             * Only these four fields count toward content, so a change in any other field of the
             * bean does not trigger a rebind.
             */
            override fun areContentsTheSame(oldItem: ForumDynamicBean, newItem: ForumDynamicBean): Boolean {
                return oldItem.extraInfoMap == newItem.extraInfoMap
                        && oldItem.postUuid == newItem.postUuid
                        && oldItem.likeCount == newItem.likeCount
                        && oldItem.commentCount == newItem.commentCount
            }

            /**
             * Identity relies on the bean's own equality, so whether an entry counts as the same
             * item depends entirely on how ForumDynamicBean defines equals.
             */
            override fun areItemsTheSame(oldItem: ForumDynamicBean, newItem: ForumDynamicBean): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * These are RecyclerView view types, not dynamicType values. TYPE_PLACEHOLDER is the fallback
     * for any dynamicType that getItemViewType does not map.
     */
    companion object {
        //论坛ItemType
        const val TYPE_TEXT_ITEM = 1                //文本Item
        const val TYPE_PHOTO_ITEM = 2                //图片Item
        const val TYPE_TEXT_PHOTO_ITEM = 3            //文本+图片Item
        const val TYPE_PLACEHOLDER = 0                //占位View Type
        const val TYPE_BANNER = 4                //轮播Banner
        const val TYPE_CHAT_ROOM_ACTIVITY = 5                //聊天室活动
        const val TYPE_PARTY_SHARE = 6                //派对分享
        const val TYPE_AD_MOB = 7                    //广告
    }

}
