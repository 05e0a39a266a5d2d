/*
 * Forwards the three view-layout calls unchanged to a wrapped ICallVideoViewProvider, including a
 * layout util that may be null.
 */
package com.pridatra.call.agora

import com.pridatra.call.widget.video.ICallVideoViewProvider
import com.pridatra.call.widget.video.VideoStackLayoutUtil

class CallVideoViewProvider(private val provider: ICallVideoViewProvider) :
        ICallVideoViewProvider {
    override fun getLayoutUtil(): VideoStackLayoutUtil? {
        return provider.getLayoutUtil()
    }

    override fun setPreviewVisible(notShow: Boolean) {
        provider.setPreviewVisible(notShow)
    }

    override fun setLayoutMode(mode: Int) {
        provider.setLayoutMode(mode)
    }
}
