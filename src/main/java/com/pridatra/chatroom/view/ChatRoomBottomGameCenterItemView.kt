/*
 * Shows one game entrance tile in the chat room bottom bar. It loads the tile picture from an
 * EntranceBean and toggles a red-dot badge from a cached flag. It also plays a PAG animation with
 * a tag image over the tile. startAnimation shows both and registers animationListener, which
 * counts remainingLoops down and replays after each run, then hides both views and restores the
 * count once it reaches zero. stopAnimation and detachment from the window unregister the listener
 * and stop playback.
 */
package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.toResDrawable
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.api.bean.EntranceBean
import com.pridatra.chatroom.databinding.ChatroomWidgetGameCenterItemViewLayoutBinding
import com.pridatra.common.api.R
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.kvcache.KVCacheUtils
import kotlinx.coroutines.launch
import org.libpag.PAGView

class ChatRoomBottomGameCenterItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    /**
     * Replays still owed after the current run. Starting from 3, the animation plays four times in
     * all: runs ending at 3, 2 and 1 each trigger a replay, and the run ending at 0 hides the
     * views. The count is restored to 3 on completion and in stopAnimation.
     */
    private var remainingLoops = 3

    init {
        LayoutInflater.from(context).inflate(com.pridatra.chatroom.R.layout.m6, this, true)
    }

    private val binding by lazy { ChatroomWidgetGameCenterItemViewLayoutBinding.bind(this) }

    private val animationListener = object : PAGView.PAGViewListener {
        override fun onAnimationStart(pagView: PAGView) {

        }

        override fun onAnimationEnd(pagView: PAGView) {
            if (remainingLoops == 0) {
                remainingLoops = 3
                binding.ivGameTag.gone()
                binding.pagView.gone()
            } else {
                remainingLoops--
                // Plays the animation again for the next loop
                ShareAppViewModel.getInstance().viewModelScope.launch {
                    this@ChatRoomBottomGameCenterItemView.binding.pagView.play()
                }
            }
        }

        override fun onAnimationCancel(pagView: PAGView) {

        }

        override fun onAnimationRepeat(pagView: PAGView) {

        }

        override fun onAnimationUpdate(pagView: PAGView) {

        }
    }

    fun startAnimation() {
        binding.ivGameTag.visible()
        // Removing before adding keeps the listener registered only once when startAnimation is
        // called repeatedly, so one end event is never counted twice.
        binding.pagView.removeListener(animationListener)
        binding.pagView.addListener(animationListener)
        binding.pagView.play()
        binding.pagView.visible()
    }

    fun stopAnimation() {
        binding.ivGameTag.gone()
        binding.pagView.removeListener(animationListener)
        binding.pagView.stop()
        binding.pagView.gone()
        remainingLoops = 3
    }

    private var entrance: EntranceBean? = null

    fun setData(data: EntranceBean) {
        this.entrance = data
        binding.mIvGameItem.loadImage(
            ChatWebpUtil.getWebpUrl(
                data.pictureUrl ?: "",
                "COMMON_PUBLIC"
            ), placeholder = R.drawable.b0.toResDrawable(), centerCrop = true
        )
    }

    /**
     * The red dot is visible unless the flag is stored as true. A missing key reads as false, so
     * the dot shows by default.
     */
    fun updateGamePoint() {
        // 更新小红点的状态
        binding.mIvGamePoint.visibility = if (KVCacheUtils.getBoolean("keyChatRoomEntranceGame", false)) View.GONE else View.VISIBLE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only a visible PAG view is stopped here; remainingLoops and the views' visibility are
        // left unchanged.
        if (binding.pagView.visibility == View.VISIBLE) {
            binding.pagView.removeListener(animationListener)
            binding.pagView.stop()
        }
    }
}
