package com.pridatra.mine.ui.effect.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import hb.download.proxy.EffectResResp
import hb.download.proxy.ResourceDownloadInterface
import hb.download.proxy.ResourcePathConstant
import hb.download.proxy.mulitypeView.HbMultiTypeView
import java.util.PriorityQueue

/**
 * Plays one effect of the resource list once (its id as the H5 page's showEffectPreview gives it):
 * the effect is fetched through HbMultiTypeView from ResourcePathConstant's entry for the id and
 * played when ready. [fullScreen] lets the effect fill the page (else it sits centred at its own
 * size); with [closeOnEnd], [onEnd] runs when there is nothing to play (an id the list lacks, or a
 * failed download).
 */
class CommonEffectPreviewFragment : Fragment() {

    private var effectId = ""
    private var fullScreen = true
    private var closeOnEnd = true
    private var onEnd: (() -> Unit)? = null

    /** The player, while the view exists. */
    var effectView: HbMultiTypeView? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val size = if (fullScreen) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        return FrameLayout(inflater.context).apply {
            val player = HbMultiTypeView(inflater.context)
            addView(player, FrameLayout.LayoutParams(size, size, Gravity.CENTER))
            effectView = player
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val player = effectView ?: return
        player.setLooper(false)
        player.setStateListener(object : ResourceDownloadInterface {
            override fun onInvalidResource(resourceId: String?, code: Int) = end()

            override fun onQueueReady(type: Int, queue: PriorityQueue<EffectResResp>) {
                queue.poll()?.let { player.playEffect(it) }
            }

            override fun onError() = end()
        })
        player.loadEffect(effectId, ResourcePathConstant.getBeanCache()[effectId]?.effectType ?: 0)
    }

    override fun onDestroyView() {
        effectView?.release()
        effectView = null
        super.onDestroyView()
    }

    private fun end() {
        if (closeOnEnd) onEnd?.invoke()
    }

    companion object {
        fun newInstance(
            effectId: String,
            fullScreen: Boolean,
            closeOnEnd: Boolean,
            onEnd: () -> Unit
        ): CommonEffectPreviewFragment = CommonEffectPreviewFragment().apply {
            this.effectId = effectId
            this.fullScreen = fullScreen
            this.closeOnEnd = closeOnEnd
            this.onEnd = onEnd
        }
    }
}
