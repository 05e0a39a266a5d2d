/*
 * A panel that sits hidden and slides up from below the screen in showView, then slides back down
 * in hideView. Both animate translationY over 300 ms, using the screen height as the off-screen
 * offset. The isShown flag stops repeated shows from restarting the slide. hideView clears the
 * flag at once and checks it again when its animation ends, so a show that arrives mid-slide keeps
 * the panel visible.
 */
package com.pridatra.chatroom.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import com.pridatra.chatroom.R
import com.pridatra.chatroom.databinding.ChatroomViewDragDeteleBinding
import hb.kotlin_extension.hide
import hb.kotlin_extension.show
import hb.utils.ScreenUtils

class ChatRoomDragDeleteView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: Lazy<ChatroomViewDragDeteleBinding> =
        lazy {
            ChatroomViewDragDeteleBinding.bind(this)
        }

    private val mBinding: ChatroomViewDragDeteleBinding get() = binding.value
    /**
     * Set true by showView and cleared by hideView; the end-of-hide listener reads it.
     */
    private var isShown = false

    init {
        LayoutInflater.from(context).inflate(R.layout.chatroom_view_drag_detele, this, true)
        // The background color is taken from a shared resource once, at construction.
        mBinding.root.setBackgroundColor(ContextCompat.getColor(context, com.pridatra.resource.R.color.colorSlotk0))
        // The panel starts hidden, so it only appears through showView.
        hide()
    }

    fun showView() {
        // Repeated calls while the panel is up do nothing, so no second slide-in restarts from the
        // bottom.
        if (isShown) return
        // Moves from one screen height below the resting spot to 0. For example, on a 2000 px tall
        // screen translationY goes from 2000 to 0.
        val animator =
            ObjectAnimator.ofFloat(
                this,
                "translationY",
                ScreenUtils.getScreenHeight().toFloat(),
                0f
            )
        animator.duration = 300
        animator.start()
        // show() is called right after start, so the first visible frame is already at the
        // off-screen offset.
        show()
        this.isShown = true
    }

    fun showDeleteArea() = showView()

    fun hideDeleteArea() = hideView()

    fun hideView() {
        // Cleared before the animation, so a showView made during the slide-out is not ignored.
        this.isShown = false
        val animator =
            ObjectAnimator.ofFloat(
                this,
                "translationY",
                translationY,
                ScreenUtils.getScreenHeight().toFloat()
            )
        animator.duration = 300
        animator.start()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // A showView during the slide-out has set isShown again; the panel then stays.
                if (!isShown) this@ChatRoomDragDeleteView.hide()
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
                animation.doOnEnd {
                    this@ChatRoomDragDeleteView.hide()
                    isShown = false
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

        })
    }
}
