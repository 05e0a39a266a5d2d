/*
 * Shows a rounded, gradient banner that slides down from the top of its host. The banner holds a
 * theme room title, an icon, up to six overlapping avatars and a join button. showView animates
 * translationY from minus the measured height to 0, waiting for one layout pass if the view is not
 * yet laid out, and then posts autoHideTask to run after five seconds. Dragging upward, handled by
 * onTouchEvent and onDragMove, cancels that timer. On release the card either slides away through
 * hideView or springs back through animateBack, which re-posts the timer. After attachTo, the
 * host's onDestroy calls resetState, which tears down the animator, listener, timer and tracker.
 */
package com.pridatra.chatroom.api.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.dpToPxF
import com.hb.lib.base.extension.getResColor
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.widget.utils.LayoutDirectionUtil
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.bean.ChatRoomFemaleSessionBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.common.api.R
import com.pridatra.common.api.databinding.ChatroomViewThemeRecommendCardBinding
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.orDefault
import hb.utils.ActivityUtils
import hb.utils.BarUtils
import hb.utils.Loger
import kotlin.math.abs

/**
 * 主题房推荐样式弹窗
 */
class ChatRoomThemeRecommendCardView : ConstraintLayout, DefaultLifecycleObserver {
    /**
     * Raw screen Y of ACTION_DOWN; using rawY keeps the distance correct while the view itself
     * moves under the finger.
     */
    private var touchStartY = 0f

    /**
     * Shared by show, hide and return animations; each hide or return cancels a running one before
     * replacing it.
     */
    private var translationAnimator: ValueAnimator? = null
    /**
     * Set once the view is laid out or a layout listener is registered, and never set back to
     * false in this class, so later shows skip the layout wait.
     */
    private var layoutPending = false
    private var hostActivity: FragmentActivity? = null
    /**
     * True once the finger has travelled past touchSlop; while true, hideView ignores every call,
     * including the auto-hide timer.
     */
    private var isDragging: Boolean = false
    /**
     * Obtained lazily on the first touch event and recycled after a drag release or in resetState.
     */
    private var velocityTracker: VelocityTracker? = null
    /**
     * Binds to this view's own children, which exist only after the inflate in init; the lazy
     * delegate keeps that order.
     */
    private val mBinding: ChatroomViewThemeRecommendCardBinding by lazy {
        ChatroomViewThemeRecommendCardBinding.bind(this)
    }
    private val mAdapter: MultiTypePagingDataAdapter2<String> by lazy {
        MultiTypePagingDataAdapter2<String>().apply {
            registerViewHolder(
                String::class.java,
                ChatRoomThemeRecommendAvatarViewHolder::class.java
            )
        }
    }

    /**
     * The show animation takes 300 ms, while the hide and return animations use half of it, 150
     * ms.
     */
    private var animDuration = 300
    /**
     * Converted to 5000 ms each time autoHideTask is posted.
     */
    private val autoHideSeconds = 5
    private var touchSlop = 0
    private var maxFlingVelocity = 0

    /**
     * Invoked when an animated hide ends and when the join call completes; resetState clears it.
     */
    private var viewListener: (() -> Unit)? = null

    /**
     * Posted by showView and animateBack, and removed when a drag starts, on a non-animated hide
     * and in resetState.
     */
    private var autoHideTask: Runnable? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    init {
        LayoutInflater.from(context).inflate(R.layout.chatroom_view_theme_recommend_card, this, true)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the top margin equal to the status bar
        // height keeps the card below the status bar.
        FrameLayout.LayoutParams(-1, -2).apply {
            marginStart = 14.dpToPx(context)
            marginEnd = 14.dpToPx(context)
            topMargin = BarUtils.getStatusBarHeight()
            layoutParams = this
        }
        setPadding(
            16.dpToPx(context),
            16.dpToPx(context),
            16.dpToPx(context),
            16.dpToPx(context)
        )
        setShapeBackground(
            cornersRadius = 20.dpToPxF(context),
            gradientOrientation = 0,
            gradientColors = intArrayOf(
                com.pridatra.resource.R.color.y7.getResColor(context),
                hb.xstyle.R.color.X1.getResColor(context)
            )
        )
        // The distance a finger must move before it counts as a drag, and the cap used when
        // computing fling velocity.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity
        autoHideTask = Runnable { hideView(true) }
        mBinding.mRvMikeUser.adapter = mAdapter
        mBinding.mRvMikeUser.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every item after the first gets a negative 8 dp start offset, so each avatar
                // overlaps the previous one; in RTL the right offset is shifted instead of the
                // left.
                val itemPosition = parent.getChildAdapterPosition(view)
                if (itemPosition != 0) {
                    if (LayoutDirectionUtil.isRtl()) {
                        outRect.right = -8.dpToPx(context)
                    } else {
                        outRect.left = -8.dpToPx(context)
                    }
                }
            }
        })
    }

    /**
     * Runs only if attachTo registered this view on a live FragmentActivity.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        resetState()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        // Every event, DOWN included, is fed to the tracker so the release velocity covers the
        // whole gesture.
        velocityTracker!!.addMovement(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                //判断是否是拖动
                onDragMove(event)
            }
            MotionEvent.ACTION_UP -> {
                if (isDragging) {
                    isDragging = false
                    // A unit of 1000 gives pixels per second, capped at maxFlingVelocity; a
                    // negative yVelocity means upward.
                    velocityTracker!!.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                    val yVelocity = velocityTracker!!.yVelocity.toInt()
                    // The threshold is a third of the height. For a height of 300 it is -100: a
                    // translationY of -80 gives 0 and hides only on a fling faster than 1500 px/s
                    // upward, while -150 gives 1 and always hides.
                    val needAnimateShow = if (translationY.toInt() > -height / 3) {
                        //上移未超过高度的1/3
                        0
                    } else {
                        1
                    }
                    if (yVelocity < -1500 || needAnimateShow != 0) {
                        //隐藏
                        hideAnimated()
                    } else {
                        //回到原位
                        animateBack()
                    }
                    // The tracker is released after each drag, and the next event obtains a fresh
                    // one.
                    velocityTracker?.let {
                        it.recycle()
                        velocityTracker = null
                    }
                    if (isDragging) {
                        return super.onTouchEvent(event)
                    }
                }
            }
            // A cancelled drag returns to the rest position, and animateBack restarts the
            // auto-hide timer.
            MotionEvent.ACTION_CANCEL -> if (isDragging) {
                isDragging = false
                animateBack()
            }
        }
        return super.onTouchEvent(event)
    }

    //回到原位
    private fun animateBack() {
        translationAnimator?.let {
            //如果动画正在执行，则取消
            if (it.isRunning) it.cancel()
        }
        // Animates from wherever the drag left the card back to 0. onAnimationEnd also runs after
        // a cancel, so the timer is posted in that case too.
        translationAnimator = ValueAnimator.ofFloat(
            translationY,
            0f
        ).apply {
            duration = (animDuration / 2).toLong()
            interpolator = OvershootInterpolator()
            addUpdateListener {
                translationY = it.animatedValue as Float
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    //动画执行完毕，延时自动隐藏
                    autoHideTask?.let {
                        postDelayed(it, autoHideSeconds * 1000L)
                    }
                }
            })
            start()
        }
    }

    //隐藏
    private fun hideAnimated() {
        // In ACTION_UP, isDragging is cleared before this call, so the drag guard in hideView does
        // not block it.
        hideView(true)
    }

    /**
     * The listener removes itself on its first callback, so each registration runs the runnable
     * once.
     */
    private fun View.addOnGlobalLayoutListener(runnable: Runnable) {
        this.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 移除监听器，确保只执行一次
                this@addOnGlobalLayoutListener.viewTreeObserver.removeOnGlobalLayoutListener(this)
                runnable.run()
            }
        })
    }

    fun hideView(anim: Boolean = true) {
        if (isDragging) {
            return
        }
        translationAnimator?.let {
            //如果动画正在执行，则取消
            if (it.isRunning) it.cancel()
        }
        if (anim) {
            // Slides from the current offset to fully above the card's rest position; for example,
            // a card dragged to -150 with a height of 300 covers the remaining 150 px in the same
            // 150 ms.
            translationAnimator = ValueAnimator.ofFloat(
                translationY,
                -measuredHeight.toFloat()
            ).apply {
                duration = (animDuration / 2).toLong()
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    translationY = it.animatedValue as Float
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // An animated hide leaves visibility unchanged, so the card stays VISIBLE
                        // but out of sight above its rest position.
                        viewListener?.invoke()
                    }
                })
                start()
            }
        } else {
            // A non-animated hide skips viewListener entirely.
            removeCallbacks(autoHideTask)
            visibility = GONE
        }
    }

    //设置显示的数据
    fun setData(bean: ChatRoomFemaleSessionBean) {
        mBinding.mTvTitle.text = bean.actTitle
        mBinding.mViewThemeIcon.loadImage(
            imgUrl = ChatWebpUtil.getWebpUrl(
                bean.themeLabel.orEmpty(),
                "COMMON_PUBLIC"
            ),
            isWebp = true,
        )
        // A null list shows no avatars, and anything beyond six entries is dropped.
        mAdapter.submitList((bean.mikeUserList ?: emptyList()).take(6), false)
        //跳转到主题房
        mBinding.mViewJoin.setOnClickListener {
            // Sets a tracking source and logs the click before joining the room; viewListener runs
            // from the join callback.
            ThinkingDataGlobalValue.setTrackSource(406)
            ChatRoomShuTrackUtils.trackDrainagePopClick(type = "主题活动承接弹窗")
            ChatRoomPinsRouter
                .obtainChatRoomService()
                .joinPartyWithCheckRoomId(
                    bean.partyId.orDefault(),
                    ChatRoomExtraBean(),
                ) {
                    viewListener?.invoke()
                }
        }
    }


    fun setViewListener(mViewListener: () -> Unit) {
        this.viewListener = mViewListener
    }

    private fun onDragMove(event: MotionEvent) {
        // Positive when the finger has moved up from the DOWN point.
        val yDistance = touchStartY - event.rawY
        if (!isDragging && abs(yDistance) > touchSlop) {
            isDragging = true
        }
        if (isDragging) {
            removeCallbacks(autoHideTask)
            // Downward movement leaves translationY unchanged, so the card never goes below its
            // rest position.
            if (yDistance >= 0) {
                //向上移动
                translationY = -minOf((yDistance - touchSlop), height.toFloat())
            }
        }
    }

    fun attachTo(activity: Activity?) {
        // Hosts that are not alive FragmentActivity instances are ignored, so no automatic reset
        // happens on destroy for them.
        if (ActivityUtils.isActivityAlive(activity)) {
            if (activity !is FragmentActivity) return
            hostActivity = activity
            activity.lifecycle.addObserver(this)
        }
    }

    fun resetState() {
        Loger.info("AppNotifyView", "resetData")
        hostActivity?.lifecycle?.removeObserver(this)
        // Listeners are removed before the cancel so that cancelling does not invoke viewListener
        // or re-post the timer.
        translationAnimator?.removeAllListeners()
        translationAnimator?.removeAllUpdateListeners()
        translationAnimator?.cancel()
        translationAnimator = null
        viewListener = null
        removeCallbacks(autoHideTask)
        velocityTracker?.let {
            it.recycle()
            velocityTracker = null
        }
    }

    fun showView(anim: Boolean = true) {
        if (!layoutPending) {
            layoutPending = this.isLaidOut
        }
        // A non-animated show leaves translationY as it is and only schedules the auto hide.
        if (layoutPending || !anim) {
            if (anim) {
                // Starting from minus the measured height needs a completed measure, which is why
                // the first animated show may wait for layout.
                translationAnimator =
                    ValueAnimator.ofFloat(-measuredHeight.toFloat(), 0f)
                        .apply {
                            duration = animDuration.toLong()
                            interpolator = OvershootInterpolator()
                            addUpdateListener {
                                translationY = it.animatedValue as Float
                            }
                            start()
                        }
            }
            //自动隐藏
            postDelayed(autoHideTask, autoHideSeconds * 1000L)
        } else {
            //监听布局完成
            layoutPending = true
            // Re-enters showView after the first layout; because layoutPending is now true, that
            // call animates.
            addOnGlobalLayoutListener {
                showView(anim)
            }
        }
    }
}
