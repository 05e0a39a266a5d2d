/*
 * Shows an entry banner that slides across the chat room and then hides itself. handleFloatEvent
 * feeds showIncome, which picks one of two layouts. When both users are present it plays a
 * two-avatar PAG relationship effect, either downloaded through resourceProxy or taken from
 * bundled assets. Otherwise it shows a row with name, wealth level, avatar and an optional car,
 * plus an optional downloaded floating effect. Each path sets its own listener on the shared
 * proxyController and then posts startAnimation. That animation makes the view visible; download
 * callbacks play an effect only while the view is visible.
 */
package com.pridatra.chatroom.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatLanguageHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.EventChatRoomEnterFloat
import com.pridatra.chatroom.api.event.EventChatRoomNewIncome
import com.pridatra.chatroom.databinding.ChatroomViewEnterBinding
import com.pridatra.chatroom.event.EventPlayCar
import hb.download.proxy.EffectResResp
import hb.download.proxy.ProxyController
import hb.download.proxy.ResourceDownloadInterface
import hb.download.proxy.ResourceProxy
import hb.kotlin_extension.gone
import hb.kotlin_extension.invisible
import hb.kotlin_extension.visible
import hb.utils.ScreenUtils
import hb.utils.StringUtils
import hb.xstatic.tools.XEventBus
import java.util.PriorityQueue
import org.libpag.PAGView

class ChatRoomEnterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, so bind runs on first use, which init reaches only after inflating the layout into
     * this view; binding earlier would not find the child views.
     */
    private val binding: ChatroomViewEnterBinding by lazy { ChatroomViewEnterBinding.bind(this) }

    /**
     * With a 1080 px wide screen the offsets are 540, 0 and -1080, so the banner enters from half
     * a screen to the right and leaves fully off the left edge.
     */
    private val screenWidth = ScreenUtils.getScreenWidth()
    private val startOffset = 0.5f * screenWidth
    private var midOffset: Float = 0f
    private val endOffset = -1.0f * screenWidth
    /**
     * Kept so that stopAnimation and onDetachedFromWindow can cancel the running slide.
     */
    private var enterAnimator: AnimatorSet? = null
    /**
     * True while the bundled relationship asset is playing; it stops a relationship effect that
     * finishes downloading later from replacing it.
     */
    private var relationPlaying = false
    /**
     * Set for each event before the slide starts, and read when the slide ends to decide whether
     * to post EventPlayCar.
     */
    private var single = false

    private val pagListener = object : PAGView.PAGViewListener {
        override fun onAnimationStart(view: PAGView?) {
            // Once any PAG effect starts, it replaces the static background and car; invisible
            // keeps the car's layout space.
            gone(binding.ivBg)
            invisible(binding.ivCar)
        }

        override fun onAnimationCancel(view: PAGView?) {
            relationPlaying = false
        }

        override fun onAnimationEnd(view: PAGView?) {
            relationPlaying = false
        }

        override fun onAnimationRepeat(view: PAGView?) {
        }

        override fun onAnimationUpdate(view: PAGView?) {
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.chatroom_view_enter, this, true)
        binding.pagView.addListener(pagListener)
        // Hidden until the slide animator's start callback shows it.
        gone(this)
    }

    private val proxyController by lazy { ProxyController() }
    private val resourceProxy by lazy {
        ResourceProxy()
    }

    /**
     * Fallback used when there is no relationship effect id or the download is reported invalid.
     * The Arabic build gets its own asset. The text layer "content1" and the image layers
     * "avatar1" and "avatar2" are filled after prepare, and a missing avatar becomes an empty
     * path.
     */
    fun showRelationEffect(income: EventChatRoomNewIncome) {
        binding.pagView.run {
            visible(this)
            LayoutDirectionUtil.applyPagDirection(this)
            setPagPathAssets(
                if (ChatLanguageHelper.isArabic()) "pag/chatroom_comein_relation_ar.pag"
                else "pag/chatroom_comein_relation.pag"
            )
            prepare()
            replaceText(income.incomeContent.toString(), "content1")
            replaceImage(ChatWebpUtil.buildWebpUrl(income.leftUser?.avatar ?: "", "USER_ALBUM"), "avatar1")
            replaceImage(ChatWebpUtil.buildWebpUrl(income.rightUser?.avatar ?: "", "USER_ALBUM"), "avatar2")
            play()
            relationPlaying = true
        }
    }

    fun handleFloatEvent(bean: EventChatRoomEnterFloat) {
        // Stored before showIncome, because the animator's end callback reads it.
        single = bean.isSingle
        showIncome(bean.bean)
    }

    private fun showIncome(income: EventChatRoomNewIncome) {
        // Restores full opacity in case an earlier use left it changed.
        alpha = 1f
        LayoutDirectionUtil.applyDirection(binding.ivBg)
        gone(binding.pagView)
        // The floating-effect path sets the repeat count to -1, so each event resets it to 1 here.
        binding.pagView.setRepeatCount(1)
        binding.pagView.setProxyController(proxyController)
        resourceProxy.setDispatchers(binding.pagView)
        //CP座驾或CP
        income.run {
            // Two users mean a relationship entry, so the single-user row group is hidden.
            if (leftUser != null && rightUser != null) {
                gone(binding.groupEnter)
                // In RTL layouts the Arabic variant of the effect id is requested instead.
                val relate = if (LayoutDirectionUtil.isRtl()) {
                    relationshipArEnterPartyEffectId
                } else {
                    relationshipEnterPartyEffectId
                }

                if (StringUtils.isNotEmpty(relate)) {
                    proxyController.setDownloadListener(object : ResourceDownloadInterface {
                        override fun onQueueReady(index: Int, queue: PriorityQueue<EffectResResp>) {
                            if (queue.peek() != null) {
                                queue.poll()?.run {
                                    // The effect plays only if the file is present and the banner
                                    // is still on screen. The id must match this event's id, so
                                    // other downloads are ignored. The bundled fallback must also
                                    // not already be playing.
                                    if (filePath() != null && this@ChatRoomEnterView.visibility == VISIBLE
                                        && effectId() == relate && !relationPlaying
                                    ) {
                                        binding.pagView.run {
                                            visible(this)
                                            LayoutDirectionUtil.applyPagDirection(this)
                                            setPagPath(filePath())
                                            prepare()
                                            replaceText(income.incomeContent.toString(), "content1")
                                            replaceImage(ChatWebpUtil.buildWebpUrl(income.leftUser?.avatar ?: "", "USER_ALBUM"), "avatar1")
                                            replaceImage(ChatWebpUtil.buildWebpUrl(income.rightUser?.avatar ?: "", "USER_ALBUM"), "avatar2")
                                            play()
                                        }
                                    }
                                }
                            }
                        }

                        override fun onInvalidResource(resourceId: String?, code: Int) {
                            // An invalid resource falls back to the bundled relationship asset.
                            this@ChatRoomEnterView.showRelationEffect(this@run)
                        }

                        override fun onDownloading(resourceId: String?) {
                            super.onDownloading(resourceId)
                        }

                        override fun onError() {
                            super.onError()
                        }
                    })
                    // Reached only when isNotEmpty(relate) returned true.
                    resourceProxy.dispatchById(relate!!)
                } else {
                    showRelationEffect(this)
                }
            } else {
                //座驾或等级
                LayoutDirectionUtil.applyDirection(binding.pagView)
                visible(binding.groupEnter)
                visible(binding.ivBg)
                if (hasCar()) {
                    visible(binding.ivCar)
                } else {
                    invisible(binding.ivCar)
                }
                binding.wealthLevel.bindSmallIcon(StringUtils.parseInt(accountInfo?.wealthLevel))
                binding.tvName.text = accountInfo?.userName
                binding.ivCar.loadImage(ChatWebpUtil.buildImageUrl(accountInfo?.carIcon
                    ?: "", "COMMON_PUBLIC"))
                binding.ivAvatar.loadImage(ChatWebpUtil.buildUrl(accountInfo?.avatar ?: "", ChatHostHelper.getUserAlbumUrl2()))
                // Posted to the root's message queue, so it runs after the bindings above are
                // applied.
                binding.root.post { playEnterEffect(this) }
            }
            // Both branches share the same slide-in, pause and slide-out sequence.
            postStartAnimation()
        }
    }

    private fun postStartAnimation() {
        binding.root.post { startAnimation() }
    }

    // 滑入、停留后滑出
    private fun startAnimation() {
        // In LTR it moves from startOffset to midOffset, for example 540 to 0 over 200 ms. In RTL
        // the signs flip, so it moves from -540 to 0.
        val animator = ObjectAnimator.ofFloat(binding.root, "translationX",
                if (LayoutDirectionUtil.isRtl()) -startOffset else startOffset,
                if (LayoutDirectionUtil.isRtl()) -midOffset else midOffset).apply {
            duration = 200L
            interpolator = DecelerateInterpolator()
        }

        // A single-value animator that does nothing but last 1500 ms, which gives the pause
        // between the two slides.
        val delayAnimator = ValueAnimator.ofInt(0).setDuration(1500L)
        // In LTR it moves from 0 to -1080 over 300 ms, and in RTL from 0 to 1080, so the full
        // sequence lasts 2000 ms.
        val animator2 = ObjectAnimator.ofFloat(binding.root, "translationX",
                if (LayoutDirectionUtil.isRtl()) -midOffset else midOffset,
                if (LayoutDirectionUtil.isRtl()) -endOffset else endOffset).apply {
            duration = 300L
            interpolator = DecelerateInterpolator()
        }
        val animatorSet = AnimatorSet()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // Android also calls this after cancel, so stopAnimation and detach end up here too.
            // It stops the PAG view, which may be looping a floating effect, and hides the banner.
            override fun onAnimationEnd(animation: Animator) {
                if (single)
                    XEventBus.post(EventPlayCar())
                binding.pagView.stop()
                invisible(this@ChatRoomEnterView)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                // Setting VISIBLE here is what allows the download callbacks to start their
                // effects.
                visible(this@ChatRoomEnterView)
            }
        })
        animatorSet.playSequentially(animator, delayAnimator, animator2)
        animatorSet.start()
        enterAnimator = animatorSet
    }

    fun stopAnimation() {
        // clearAnimation only affects view Animations; the AnimatorSet is stopped by cancel.
        binding.root.clearAnimation()
        enterAnimator?.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The listener is removed and the animator dropped, so no callbacks touch the bindings
        // after detach.
        binding.pagView.removeListener(pagListener)
        binding.root.clearAnimation()
        enterAnimator?.cancel()
        enterAnimator = null
    }

    /**
     * Used only for single-user entries; nothing is requested when the event has no floating
     * effect id.
     */
    private fun playEnterEffect(income: EventChatRoomNewIncome) {
        //入场飘屏特效
        if (StringUtils.isNotEmpty(income.enterFloatingEffectsId)) {
            proxyController.setDownloadListener(object : ResourceDownloadInterface {
                override fun onQueueReady(index: Int, queue: PriorityQueue<EffectResResp>) {
                    if (queue.peek() != null) {
                        queue.poll()?.run {
                            if (filePath() != null && this@ChatRoomEnterView.visibility == VISIBLE) {
                                binding.pagView.run {
                                    visible(this)
                                    invisible(binding.ivCar)
                                    // Uses repeat count -1 instead of the 1 set in showIncome; the
                                    // slide's end callback stops the view.
                                    setRepeatCount(-1)
                                    setPagPath(filePath())
                                    prepare()
                                    play()
                                }
                            }
                        }
                    }
                }

                override fun onInvalidResource(resourceId: String?, code: Int) {
                    // If the resource is invalid, the static background stays as the banner's
                    // backdrop.
                    visible(binding.ivBg)
                }

                override fun onDownloading(resourceId: String?) {
                    super.onDownloading(resourceId)
                }

                override fun onError() {
                    super.onError()
                }
            })

            resourceProxy.dispatchById(income.enterFloatingEffectsId)
        }
    }
}
