package com.pridatra.call.widget.video

/** The video call screen as the call's view model and page drive it. */
interface ICallVideoViewProvider {
    fun getLayoutUtil(): VideoStackLayoutUtil? = null
    /** Hides (true) or shows the small preview. */
    fun setPreviewVisible(notShow: Boolean) {}
    fun setLayoutMode(mode: Int) {}
    /** Hides the call controls (after a while without touch) or shows them again. */
    fun setControlsHidden(hidden: Boolean) = setUiHidden(hidden)
    fun setUiHidden(hidden: Boolean) {}
    /** The remote camera state the engine reported (5 off, 6 on). */
    fun updateIndication(state: Int) {}
}
