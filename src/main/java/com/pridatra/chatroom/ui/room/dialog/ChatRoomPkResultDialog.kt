/*
 * Shows a centered dialog that lists PK ranking entries handed in as a parcelable list.
 * newInstance stores the list in the fragment arguments under "data", and rankList reads it back
 * lazily. initViews shows either the RecyclerView or the empty-state text, then submits the list
 * to a multi-type adapter that maps each bean to ChatRoomPkResultRankViewHolder. mBinding is
 * lateinit and only set in attachRootView, so that call must come before initViews or the binding
 * access throws.
 */
package com.pridatra.chatroom.ui.room.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.getColor
import com.hb.lib.base.extension.getIcon
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomPkMikeRankBean
import com.pridatra.chatroom.databinding.ChatroomDialogPkRankItemLayoutBinding
import com.pridatra.chatroom.databinding.ChatroomDialogPkSettingResultLayoutBinding
import hb.drawable.shape.extend.shapeBuilder
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.xadapter.XBaseViewHolder
import hb.xstyle.xdialogfragment.XDialogFragment

class ChatRoomPkResultDialog : XDialogFragment() {
    lateinit var mBinding: ChatroomDialogPkSettingResultLayoutBinding
    /**
     * Evaluated once, on first access. Missing arguments or a missing "data" entry yield an empty
     * list instead of null, so initViews can branch on isEmpty directly.
     */
    val rankList: List<ChatRoomPkMikeRankBean> by lazy {
        kotlin.run {
            val list = arguments?.let {
                ParcelableCompatUtils.getParcelableArrayList(
                    it,
                    "data",
                    ChatRoomPkMikeRankBean::class.java
                )
            }
            list ?: listOf()
        }
    }

    companion object {
        fun newInstance(list: List<ChatRoomPkMikeRankBean>): ChatRoomPkResultDialog {
            return ChatRoomPkResultDialog().apply {
                val data = Bundle()
                // Wraps the list in an ArrayList because putParcelableArrayList takes that type.
                // The "data" key must match the one rankList reads.
                data.putParcelableArrayList("data", ArrayList(list))
                arguments = data
            }

        }
    }

    /**
     * Built on first use in initViews. It registers one bean class against one view holder class,
     * so every row uses ChatRoomPkResultRankViewHolder.
     */
    private val rankAdapter by lazy {
        MultiTypePagingDataAdapter2<ChatRoomPkMikeRankBean>().apply {
            addItem(
                ChatRoomPkMikeRankBean::class.java,
                ChatRoomPkResultRankViewHolder::class.java
            )
        }
    }

    override fun setStyle(argumentBundle: Bundle) {
        // Centered style with a margin of 64 passed to setMargin. Unlike the rules dialog,
        // cancelable settings are left at their defaults.
        dialogConfig = XDialogFragment.ConfigStyle.CENTER.createConfig().apply {
            setMargin(64)
        }
    }

    override fun onLazyCreate(savedInstanceState: Bundle?) {

    }

    override fun initViews(view: View?) {
        // Removing the animator means submitted rows appear without RecyclerView item animations.
        mBinding.mRecyclerView.itemAnimator = null
        // The empty state only swaps visibility. For example, an empty rankList hides the list and
        // shows mTvEmptyDesc.
        if (rankList.isEmpty()) {
            gone(mBinding.mRecyclerView)
            visible(mBinding.mTvEmptyDesc)
        } else {
            visible(mBinding.mRecyclerView)
            gone(mBinding.mTvEmptyDesc)
        }
        // The adapter is attached and the list is submitted even when the list is empty; in that
        // case the RecyclerView is just hidden.
        mBinding.mRecyclerView.adapter = rankAdapter
        rankAdapter.submit(rankList, false)
    }

    override fun attachRootView(): Any {
        mBinding = ChatroomDialogPkSettingResultLayoutBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * Row holder inflated from R.layout.y0 inside the parent; the view binding is attached to that
     * inflated itemView.
     */
    class ChatRoomPkResultRankViewHolder(parent: ViewGroup) :
        XBaseViewHolder<ChatRoomPkMikeRankBean>(
            parent, R.layout.y0
        ) {
        /**
         * Binds lazily to the already inflated itemView on the first bindData call.
         */
        val binding: ChatroomDialogPkRankItemLayoutBinding by lazy {
            ChatroomDialogPkRankItemLayoutBinding.bind(itemView)
        }

        override fun bindData(data: ChatRoomPkMikeRankBean?) {
            // A null bean returns early, so the row keeps whatever it showed from its previous
            // binding.
            data ?: return
            // A null avatar is passed to fillPics as an empty string.
            binding.mIvAvatar.loadImage(
                ChatWebpUtil.fillPics(data.avatar ?: "", "USER_ALBUM")
            )
            binding.nameTextView.text = data.nickName
            // The point text is padded with one space on each side. A null pkPoint shows " 0 ",
            // and any other value goes through formatNumber.
            binding.pointTextView.text = " ${data.pkPoint?.let { NumberFormatUtil.formatNumber(it) } ?: "0"} "
            // Set before the branch. For ranks 1 to 3 this text is then hidden, so the rank number
            // only shows from rank 4 on, for example "4.".
            binding.mTvRank.text = "${data.rank}."
            // Rows are recycled, so every branch resets icon visibility, rank text visibility, all
            // three text colors, the icon and the background. A row reused from rank 1 for rank 5
            // therefore loses its highlight.
            when (data.rank) {
                1 -> {
                    visible(binding.mIvTop3RankIcon)
                    gone(binding.mTvRank)
                    binding.nameTextView.setTextColor(getColor(hb.xstyle.R.color.z1, itemView.context))
                    binding.pointTextView.setTextColor(getColor(hb.xstyle.R.color.z1, itemView.context))
                    binding.pkTextView.setTextColor(getColor(hb.xstyle.R.color.z1, itemView.context))
                    binding.mIvTop3RankIcon.setImageDrawable(
                        getIcon(com.pridatra.common.api.R.drawable.v6, itemView.context)
                    )
                    // Rounded gradient background. Under RTL the two colors swap order, so the
                    // gradient mirrors with the layout direction.
                    binding.root.shapeBuilder(
                        radius = 10.dp(),
                        gradientColors = if (LayoutDirectionUtil.isRtl()) {
                            intArrayOf(
                                getColor(hb.xstyle.R.color.X1, itemView.context),
                                getColor(com.pridatra.resource.R.color.sc, itemView.context)
                            )
                        } else {
                            intArrayOf(
                                getColor(com.pridatra.resource.R.color.sc, itemView.context),
                                getColor(hb.xstyle.R.color.X1, itemView.context)
                            )
                        }
                    )
                }

                // Same treatment as rank 1, differing only in the icon and the rank-specific
                // gradient color.
                2 -> {
                    visible(binding.mIvTop3RankIcon)
                    gone(binding.mTvRank)
                    binding.nameTextView.setTextColor(getColor(hb.xstyle.R.color.z1, itemView.context))
                    binding.pointTextView.setTextColor(getColor(hb.xstyle.R.color.z1, itemView.context))
                    binding.pkTextView.setTextColor(getColor(hb.xstyle.R.color.z1, itemView.context))
                    binding.mIvTop3RankIcon.setImageDrawable(
                        getIcon(com.pridatra.common.api.R.drawable.w6, itemView.context)
                    )
                    binding.root.shapeBuilder(
                        radius = 10.dp(),
                        gradientColors = if (LayoutDirectionUtil.isRtl()) {
                            intArrayOf(
                                getColor(hb.xstyle.R.color.X1, itemView.context),
                                getColor(com.pridatra.resource.R.color.J5, itemView.context)
                            )
                        } else {
                            intArrayOf(
                                getColor(com.pridatra.resource.R.color.J5, itemView.context),
                                getColor(hb.xstyle.R.color.X1, itemView.context)
                            )
                        }
                    )
                }

                // Same treatment as ranks 1 and 2, with its own icon and gradient color.
                3 -> {
                    visible(binding.mIvTop3RankIcon)
                    gone(binding.mTvRank)
                    binding.nameTextView.setTextColor(getColor(hb.xstyle.R.color.z1, itemView.context))
                    binding.pointTextView.setTextColor(getColor(hb.xstyle.R.color.z1, itemView.context))
                    binding.pkTextView.setTextColor(getColor(hb.xstyle.R.color.z1, itemView.context))
                    binding.mIvTop3RankIcon.setImageDrawable(
                        getIcon(com.pridatra.common.api.R.drawable.x6, itemView.context)
                    )
                    binding.root.shapeBuilder(
                        radius = 10.dp(),
                        gradientColors = if (LayoutDirectionUtil.isRtl()) {
                            intArrayOf(
                                getColor(hb.xstyle.R.color.X1, itemView.context),
                                getColor(com.pridatra.resource.R.color.Z8, itemView.context)
                            )
                        } else {
                            intArrayOf(
                                getColor(com.pridatra.resource.R.color.Z8, itemView.context),
                                getColor(hb.xstyle.R.color.X1, itemView.context)
                            )
                        }
                    )
                }

                else -> {
                    // Any other rank, including values outside 1 to 3, shows the numeric rank text
                    // instead of a medal icon.
                    gone(binding.mIvTop3RankIcon)
                    visible(binding.mTvRank)

                    binding.nameTextView.setTextColor(getColor(hb.xstyle.R.color.X1, itemView.context))
                    binding.pointTextView.setTextColor(getColor(hb.xstyle.R.color.X1, itemView.context))
                    binding.pkTextView.setTextColor(getColor(hb.xstyle.R.color.X1, itemView.context))
                    // The icon is already hidden, but clearing it drops the top-3 drawable left
                    // over from a previous binding.
                    binding.mIvTop3RankIcon.setImageDrawable(null)
                    // A solid rounded background replaces the gradient a recycled top-3 row may
                    // still carry.
                    binding.root.shapeBuilder(
                        radius = 10.dp(),
                        solidColor = getColor(com.pridatra.resource.R.color.l, itemView.context)
                    )
                }
            }

        }

    }
}
