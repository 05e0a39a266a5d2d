package com.pridatra.mine.helper

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.helper.ChatHostHelper
import com.pridatra.mine.databinding.MineUserHomePageActivityBinding
import hb.download.proxy.mulitypeView.HbMultiTypeView
import hb.utils.WebpUtils

/**
 * The profile page's animations, played over it in its animation layer: a gift sent from the
 * page, a dress-up effect, and the say-hi answer of the user shown.
 */
class MineUserHomeAnimationHelper(
    private val binding: MineUserHomePageActivityBinding,
    private val fragmentManager: FragmentManager,
) {
    private val effectView by lazy {
        HbMultiTypeView(binding.root.context).also {
            binding.giftAnimationContainer.addView(it, FrameLayout.LayoutParams(-1, -1))
        }
    }

    /** The gift at [path] grows in the middle of the page, then the layer hides again. */
    fun playGiftAnimation(path: String) {
        val container = binding.giftAnimationContainer
        val image = ImageView(container.context)
        val size = container.resources.displayMetrics.widthPixels / 2
        container.addView(image, FrameLayout.LayoutParams(size, size, android.view.Gravity.CENTER))
        image.loadImage(WebpUtils.formatWebpUrl(path, ChatHostHelper.commonPublicUrl2))
        image.startAnimation(ScaleAnimation(0.2f, 1f, 0.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 1500
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    container.post {
                        container.removeView(image)
                        if (container.childCount == 0 || (container.childCount == 1 && container.getChildAt(0) is HbMultiTypeView)) {
                            container.visibility = View.GONE
                        }
                    }
                }
            })
        })
    }

    /** The dress-up effect [dressId] plays in the animation layer (downloaded first when needed). */
    fun playAnimation(dressId: String) {
        if (dressId.isEmpty()) return
        binding.giftAnimationContainer.visibility = View.VISIBLE
        effectView.loadEffect(dressId, 0)
    }

    /** The user [uuid] answered the say-hi: the accost tip shows for a while. */
    fun playUserAnimation(uuid: String) {
        val tip = binding.tvAccostTip
        tip.visibility = View.VISIBLE
        tip.removeCallbacks(hideTip)
        tip.postDelayed(hideTip, 3000)
    }

    private val hideTip = Runnable { binding.tvAccostTip.visibility = View.GONE }
}
