package com.pridatra.message.widget

import android.content.Context
import android.view.View
import com.hb.lib.base.extension.dp2px
import com.pridatra.message.bean.MessagePrivateChatAwardBean
import hb.common.helper.ServerTime

/**
 * The chat page's line over its input while a chat reward runs (ChatExtraUIHelper): shown from the
 * reward's start until it decays, then gone.
 */
class MessageAwardLineView(context: Context) : View(context) {

    private val hideOnDecay = Runnable { visibility = GONE }

    init {
        minimumHeight = 2.dp2px()
        setBackgroundColor(0xFFFFB300.toInt())
    }

    /** [awardBean]: the chat's reward (null: none runs). */
    fun bindData(awardBean: MessagePrivateChatAwardBean?) {
        removeCallbacks(hideOnDecay)
        if (awardBean == null || !awardBean.isValidTime) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        postDelayed(hideOnDecay, awardBean.startTime + awardBean.decayTime * 1000 - ServerTime.currentTimeMillis())
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(hideOnDecay)
        super.onDetachedFromWindow()
    }
}
