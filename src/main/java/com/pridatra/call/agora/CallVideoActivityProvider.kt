/*
 * Wraps another ICallVideoActivityProvider and forwards each override it declares to it, passing
 * arguments and return values through unchanged. It adds no state or logic of its own, so its
 * behaviour is entirely that of the wrapped provider.
 */
package com.pridatra.call.agora

import android.view.ViewGroup
import com.pridatra.call.widget.video.ICallVideoActivityProvider
import com.pridatra.call.widget.video.VideoStackLayout

/**
 * The wrapped provider is fixed at construction and cannot be swapped later.
 */
class CallVideoActivityProvider(private val provider: ICallVideoActivityProvider) :
        ICallVideoActivityProvider {
    override fun resetVideo() {
        provider.resetVideo()
    }

    /**
     * Only the wrapped provider decides whether, and when, hasPermission is invoked.
     */
    override fun checkPermission(video: Boolean, hasPermission: () -> Unit) {
        provider.checkPermission(video, hasPermission)
    }

    override fun getVideoContainer(): ViewGroup {
        return provider.getVideoContainer()
    }

    override fun removeVideoViews() {
        provider.removeVideoViews()
    }

    override fun startVideo() {
        provider.startVideo()
    }

    override fun switchCamera() {
        provider.switchCamera()
    }

    override fun enableLocalVideo() {
        provider.enableLocalVideo()
    }

    override fun disableLocalVideo() {
        provider.disableLocalVideo()
    }

    override fun refreshVideo() {
        provider.refreshVideo()
    }

    override fun setMuted(muted: Boolean) {
        provider.setMuted(muted)
    }

    override fun stopVideo() {
        provider.stopVideo()
    }

    override fun getVideoStackLayout(): VideoStackLayout {
        return provider.getVideoStackLayout()
    }

    /**
     * Both arguments are forwarded as they are, with no check for an empty avatar.
     */
    override fun showAvatar(avatar: String, show: Boolean) {
        provider.showAvatar(avatar, show)
    }

    /**
     * The force flag is passed through untouched, so any meaning it has comes from the wrapped
     * provider.
     */
    override fun updateVideoState(video: Boolean, force: Boolean) {
        provider.updateVideoState(video, force)
    }
}
