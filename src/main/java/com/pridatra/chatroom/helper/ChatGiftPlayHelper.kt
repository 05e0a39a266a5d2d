package com.pridatra.chatroom.helper

import com.pridatra.chatroom.api.bean.IChatRoomEffectEvent
import com.pridatra.chatroom.api.event.EventChatRoomNewIncome
import com.pridatra.chatroom.event.EventBlindEffectsBean
import com.pridatra.chatroom.event.EventChatRoomGiftBean
import com.pridatra.chatroom.event.EventRocketLaunchBean
import com.pridatra.chatroom.event.EventRocketLaunchReward
import hb.download.proxy.ResourcePathConstant
import hb.download.proxy.EffectResResp
import hb.download.proxy.ResourceDownloadInterface
import hb.download.proxy.mulitypeView.HbMultiTypeView
import hb.xstatic.tools.XEventBus
import org.libpag.PAGView
import java.util.PriorityQueue

/**
 * Plays the room's full-screen effects one after another on one player view ([attachView]):
 * gifts ([addGift]), blind-box gifts ([addBlindGift]) and entrance cars ([addIncome]). Waiting
 * effects play the dearest first ([IChatRoomEffectEvent.price]), equal prices in arrival order; an
 * effect whose resource is unknown or fails to load is skipped. While paused ([setPaused]) nothing
 * new starts.
 */
open class ChatGiftPlayHelper {

    private class Pending(val effectId: String, val price: Double, val seq: Long)

    private var view: HbMultiTypeView? = null
    private val waiting = PriorityQueue<Pending>(
        compareByDescending<Pending> { it.price }.thenBy { it.seq }
    )
    private var seq = 0L
    private var paused = false
    private var playing = false

    private val pagEnd = object : PAGView.PAGViewListener {
        override fun onAnimationStart(view: PAGView) = Unit
        override fun onAnimationEnd(view: PAGView) = finished()
        override fun onAnimationCancel(view: PAGView) = Unit
        override fun onAnimationRepeat(view: PAGView) = Unit
        override fun onAnimationUpdate(view: PAGView) = Unit
    }

    /** The player view the effects show in. */
    fun attachView(view: HbMultiTypeView) {
        this.view = view
        view.setDownloadListener(object : ResourceDownloadInterface {
            override fun onInvalidResource(resourceId: String?, code: Int) = finished()

            override fun onQueueReady(type: Int, queue: PriorityQueue<EffectResResp>) {
                val resp = queue.poll() ?: return finished()
                view.playEffect(resp)
                view.getHbResPagView()?.let {
                    it.removeListener(pagEnd)
                    it.addListener(pagEnd)
                }
            }

            override fun onError() = finished()
        })
    }

    /** A gift's effect. */
    fun addGift(bean: EventChatRoomGiftBean) = offer(bean)

    /** A blind-box gift's effect (the gift it opened). */
    fun addBlindGift(bean: EventBlindEffectsBean) {
        bean.giftBean?.let { offer(it) }
    }

    /** The car effect of a user entering the room. */
    fun addIncome(bean: EventChatRoomNewIncome) = offer(bean)

    /**
     * A rocket launch: the launch has no effect resource of its own here, so its reward goes out at
     * once (as when the room skips the launch animation).
     */
    fun addRocketLaunch(bean: EventRocketLaunchBean) {
        XEventBus.post(EventRocketLaunchReward(bean.batchNo, bean.rocketLevel))
    }

    /** Pauses ([paused] true) or resumes the effects. */
    fun setPaused(paused: Boolean) {
        this.paused = paused
        if (paused) {
            view?.pause()
        } else if (playing) {
            view?.play()
        } else {
            playNext()
        }
    }

    /** Drops the waiting effects; the one on screen finishes. */
    fun stop() {
        waiting.clear()
    }

    /** The room closes: the player stops and the waiting effects are dropped. */
    fun release() {
        waiting.clear()
        view?.release()
        view = null
        playing = false
    }

    private fun offer(event: IChatRoomEffectEvent) {
        val effectId = event.effectId
        if (effectId.isEmpty() || effectId == "0") return
        waiting.offer(Pending(effectId, event.price.toDoubleOrNull() ?: 0.0, seq++))
        playNext()
    }

    private fun finished() {
        playing = false
        view?.stop()
        playNext()
    }

    private fun playNext() {
        if (playing || paused) return
        val player = view ?: return
        val next = waiting.poll() ?: return
        val bean = ResourcePathConstant.getBeanCache()[next.effectId]
        if (bean == null) {
            playNext()
            return
        }
        playing = true
        player.loadEffect(next.effectId, bean.effectType)
    }
}
