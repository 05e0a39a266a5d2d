package com.pridatra.call.widget.video

import android.view.ViewGroup

/**
 * The call page as the call's view model sees it (CallActivity, or CallVideoActivityProvider
 * wrapping it): where the videos go and what the page does when the call changes. A page gives
 * either the property or the getter of each pair (callRootView / getVideoContainer, videoStack /
 * getVideoStackLayout); the other one answers from it.
 */
interface ICallVideoActivityProvider {

    val callRootView: ViewGroup get() = getVideoContainer()
    val videoStack: VideoStackLayout get() = getVideoStackLayout()

    fun getVideoContainer(): ViewGroup = callRootView
    fun getVideoStackLayout(): VideoStackLayout = videoStack

    fun resetVideo() {}
    /** Runs [hasPermission] once the camera (video) or microphone may be used. */
    fun checkPermission(video: Boolean, hasPermission: () -> Unit) = hasPermission()
    fun removeVideoViews() {}
    fun startVideo() {}
    fun switchCamera() {}
    fun enableLocalVideo() {}
    fun disableLocalVideo() {}
    fun refreshVideo() {}
    fun setMuted(muted: Boolean) {}
    fun stopVideo() {}
    fun showAvatar(avatar: String, show: Boolean) {}
    /** [needStartVideo]: this side's camera starts; [isCompose]: the page's layout is redone. */
    fun updateVideoState(needStartVideo: Boolean, isCompose: Boolean) {}
    fun loadStickerBackground(url: String, blur: Boolean) {}
    fun startFollowViewJob() {}
    fun updateLocalVideoCameraStatueIcon(isOpenCamera: Boolean) {}
    fun onAvatarClick() = onProfileClicked()

    fun resetCountdown() {}
    fun onVideoStackReset() {}
    fun onCallInfoRefreshed() {}
    fun onCallFinished() {}
    fun onRtcUserJoinUidChanged() {}
    fun onVideoStateChanged(localVideoEnable: Boolean, remoteVideoEnable: Boolean) {}
    fun onLocalVideoStateChanged(showCameraSwap: Boolean) {}
    fun onLocalVideoStateChangedPlaceholder() {}
    fun onProfileClicked() {}
    fun onRemoteAvatarChanged(avatar: String, isMale: Boolean) {}
    /** Runs [hasPermission] when the app may draw over others (the call's floating window). */
    fun checkFloatPermission(showDialog: Boolean, hasPermission: () -> Unit) {}
}
