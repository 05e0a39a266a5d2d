/*
 * Renders one game tile in a grid with a WebP thumbnail icon, name, optional tag image, player
 * count and a favourite toggle. setCallbacks stores the two listeners, and they are read only when
 * a click fires, so they can be set before or after binding. Until then, clicks still update the
 * bean and icon but call nothing. The favourite click changes favoriteMark on the bean itself,
 * redraws the icon, then passes the changed bean to the collect callback.
 */
package com.pridatra.chatroom.ui.game

import android.view.ViewGroup
import com.hb.lib.base.extension.getDrawable
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.databinding.ChatroomGameGridItemLayoutBinding
import com.pridatra.game.api.bean.GameHotBean
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.xadapter.XBaseViewHolder

/**
 * Game grid adapter item
 * Using ViewBinding
 */
class ChatRoomGameGridViewHolder(val parent: ViewGroup) :
    XBaseViewHolder<GameHotBean>(parent, R.layout.W1) {

    /**
     * Collection callback - invoked after bean.favoriteMark is modified
     */
    private var onCollectClick: ((GameHotBean) -> Unit)? = null

    /**
     * Game click callback
     */
    private var onItemClick: ((GameHotBean) -> Unit)? = null

    private val binding by lazy { ChatroomGameGridItemLayoutBinding.bind(itemView) }

    /**
     * Setup click callbacks
     */
    fun setCallbacks(
        onCollectClick: (GameHotBean) -> Unit,
        onItemClick: (GameHotBean) -> Unit
    ) {
        this.onCollectClick = onCollectClick
        this.onItemClick = onItemClick
    }

    override fun onBindView(bean: GameHotBean?) {
        if (bean == null) return

        // 1. Bind views - Load images, set text, control visibility
        binding.mIvIcon.loadImage(
            ChatWebpUtil.getThumb(bean.gamePic ?: "", "COMMON_PUBLIC"),
            isWebp = true
        )
        binding.tvGameName.text = bean.gameName
        // Visibility is set in both branches so no state from an earlier bind of this view is left
        // behind.
        if (bean.tagPic.isNullOrBlank()) {
            binding.mIvTag.gone()
        } else {
            binding.mIvTag.visible()
            binding.mIvTag.loadImage(
                ChatWebpUtil.getThumb(bean.tagPic ?: "", "COMMON_PUBLIC"),
                isWebp = true
            )
        }
        // Only -1 hides the count; null shows "0", and for example 12 shows "12".
        if(bean.playerNum == -1){
            binding.mTvNum.gone()
        }else{
            binding.mTvNum.visible()
            binding.mTvNum.text = (bean.playerNum ?: 0).toString()
        }

        refreshFavoriteIcon(bean)

        // 2. Register clicks - Bean modification + View callback
        binding.ivFavorite.setOnClickListener {
            // Null or 0 becomes 1, any other value becomes 0; the bean is changed before the
            // callback runs, so the callback sees the new value.
            bean.favoriteMark = if ((bean.favoriteMark ?: 0) == 0) 1 else 0
            refreshFavoriteIcon(bean)
            onCollectClick?.invoke(bean)
        }
        binding.root.setOnClickListener {
            onItemClick?.invoke(bean)
        }
    }

    private fun refreshFavoriteIcon(bean: GameHotBean) {
        // Only exactly 1 shows drawable m; null, 0 or any other value shows l.
        val favoriteResId = if (bean.favoriteMark == 1) {
            R.drawable.m
        } else {
            R.drawable.l
        }
        binding.ivFavorite.setImageDrawable(getDrawable(favoriteResId, itemView.context))
    }

}
