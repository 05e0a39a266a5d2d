package com.pridatra.call.helper

import hb.download.proxy.pag.ChatPagView

/** The find-people rows' animations: the looping "in a party room" PAG. */
object CallAnimHelper {

    @JvmStatic
    fun startPagAnim(pagView: ChatPagView) {
        if (pagView.isPlaying) return
        pagView.setRepeatCount(0)
        pagView.play()
    }

    @JvmStatic
    fun stopPagAnim(pagView: ChatPagView) {
        if (pagView.isPlaying) pagView.stop()
    }
}
