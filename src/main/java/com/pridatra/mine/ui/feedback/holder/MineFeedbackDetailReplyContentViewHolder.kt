/*
 * Renders one reply in a feedback detail. It sets the reply text, the reply time, an avatar and a
 * grid of reply images. Images come from a comma-separated field and go into a nested paging
 * adapter of image holders. The click callback of each image holder opens a full-screen preview of
 * every image in that adapter, starting at the tapped position.
 */
package com.pridatra.mine.ui.feedback.holder

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.widget.item_decoration.GridSpaceItemDecoration
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.mine.R
import com.pridatra.mine.bean.MineCustomerServiceFeedbackDetailBean
import com.pridatra.mine.databinding.MineCustomerServiceFeedbackDetailReplyContentItemBinding
import hb.common.data.AccountHelper
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.StringUtils
import hb.xadapter.XBaseViewHolder

class MineFeedbackDetailReplyContentViewHolder(parent: ViewGroup) :
    XBaseViewHolder<MineCustomerServiceFeedbackDetailBean.MineCustomerServiceFeedbackReplyBean>(parent, R.layout.m0) {

    private val binding = MineCustomerServiceFeedbackDetailReplyContentItemBinding.bind(itemView)

    /**
     * This buffer is cleared and refilled on every preview request, so it only ever holds the most
     * recent set of full URLs.
     */
    private val replyImages = arrayListOf<String>()

    /**
     * The adapter is created lazily on first use. Every image holder it creates gets a click
     * callback that routes to openImagePreview.
     */
    private val imageAdapter by lazy {
        MultiTypePagingDataAdapter2<String>().apply {
            registerViewHolder(String::class.java, MineFeedbackDetailReplyImageViewHolder::class.java) { holder ->
                (holder as? MineFeedbackDetailReplyImageViewHolder)?.setClickListener { position ->
                    openImagePreview(position)
                }
            }
        }
    }

    private fun openImagePreview(position: Int) {
        replyImages.clear()
        replyImages.addAll(
            (imageAdapter.getItems() as? MutableList<String>)?.map {
                ChatWebpUtil.getFullUrl(it, "COMMON_PUBLIC")
            } ?: emptyList()
        )
        ForumPinsRouter.openImagePreview(replyImages, position)
    }

    init {
        binding.rvReplyImage.run {
            // The grid has three columns, with 8dp gaps between cells and no outer edge spacing.
            layoutManager = GridLayoutManager(context, 3)
            adapter = imageAdapter
            addItemDecoration(
                GridSpaceItemDecoration.Builder(context).grid().setSpace(
                    8.dpToPx(),
                    8.dpToPx()
                ).setShowEdge(false).build()
            )
        }
    }

    override fun bind(bean: MineCustomerServiceFeedbackDetailBean.MineCustomerServiceFeedbackReplyBean?) {
        bean?.let {
            binding.tvReplyContent.text = it.replyContent
            // An empty replyPic hides the image grid and leaves the adapter's previous data in
            // place.
            if (!StringUtils.isNotEmpty(it.replyPic)) {
                binding.rvReplyImage.gone()
            } else {
                binding.rvReplyImage.visible()
                // The string is split on commas, so "a.jpg,b.jpg" gives two cells, and
                // "a.jpg,,b.jpg" also yields an empty-string cell between them.
                it.replyPic?.split(",")?.toList()?.let { list ->
                    imageAdapter.setData(list, false)
                }
            }
            // When isCustomer is 1, the row shows a bundled drawable. Any other value loads the
            // signed-in account's avatar with a 12 radius. Both branches format replyTime the same
            // way.
            if (it.isCustomer == 1) {
                binding.ivAvatar.loadRes(R.drawable.H0)
                binding.tvReplyTime.text = NumberFormatUtil.formatTimeDefaultNow(it.replyTime)
            } else {
                binding.ivAvatar.loadImage(
                    ChatWebpUtil.getAvatarUrl(AccountHelper.getAccountAvatar(), "USER_ALBUM"),
                    contentRadius = 12
                )
                binding.tvReplyTime.text = NumberFormatUtil.formatTimeDefaultNow(it.replyTime)
            }
        }
    }

}
