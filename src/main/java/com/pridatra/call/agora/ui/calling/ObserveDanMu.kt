/*
 * Watches the view model's barrage data and drives the barrage list and the duration text. An
 * empty or missing list, or a channel with barrages closed, hides both views. Otherwise the list
 * is filled and kept scrolling. Because `collectLatest` is used, each new emission cancels the
 * previous block, including its endless scroll loop.
 */
package com.pridatra.call.agora.ui.calling

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.bean.CallChannelInfo
import com.pridatra.call.agora.CallRtcViewModel
import com.pridatra.call.bean.CallRtcCallingDanMuBean
import hb.kotlin_extension.countDownCoroutines
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest

// observe call danmu data.
suspend fun CallingBaseUi.observeDanMu(
    model: CallRtcViewModel,
    callChannelInfo: CallChannelInfo?,
    activity: FragmentActivity
) {
    model.danMuFlow.collectLatest {
        // A null emission and an empty barrage list are handled the same way, and no scroll loop
        // starts.
        if (it == null || it.funChatBarrages.isEmpty()) {
            danMuRecyclerView.gone()
            durationText.gone()
            return@collectLatest
        }

        // Null channel info counts as not closed, so the barrages still show.
        if (callChannelInfo?.danMuHasClose == true) {
            danMuRecyclerView.gone()
            durationText.gone()
            return@collectLatest
        }
        initDanMuListOf()
        // Every barrage is wrapped with 0 as the second value, replacing the previous items.
        danMuAdapterOf().setItems(
            it.funChatBarrages.map {
                CallRtcCallingDanMuBean(it, 0)
            }.toList()
        )
        // The whole list is redrawn because the item set was replaced rather than patched.
        danMuAdapterOf().notifyDataSetChanged()
        danMuRecyclerView.visible()
        durationText.visible()
        // The scroll loop is tied to the current collection, so a new emission cancels it; each
        // tick moves the list 10 pixels horizontally.
        coroutineScope {
            countDownCoroutines(
                Int.MAX_VALUE,
                50,
                this
            ) {
                danMuRecyclerView.smoothScrollBy(10, 0)
            }
        }
    }
}
