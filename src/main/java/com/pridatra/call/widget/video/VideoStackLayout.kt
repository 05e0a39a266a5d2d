/*
 * Stacks two SurfaceViews for a call in one FrameLayout: one fills the layout, and the other sits
 * in a 90×135 dp box at the top end. Tapping the boxed view trades the two views' LayoutParams.
 * The swapped flag records which surface holds the box, and every visibility helper reads it to
 * pick the view it acts on. An inflated avatar cover stands in for the boxed video when that video
 * is hidden. setupLayout builds the views once permissions allow; after that, the call page drives
 * the stack through the wrappers at the end, while RtcFactory and the view model from
 * RtcCallingWindowContainer supply the call state. As a lifecycle observer, it pauses and resumes
 * the camera render and releases the surfaces on destroy.
 */
package com.pridatra.call.widget.video

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.CallType
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.XPermissionsHelper
import com.hb.lib.base.utils.isRelease
import com.pridatra.call.agora.RtcCallingWindowContainer
import com.pridatra.call.agora.RtcFactory
import com.pridatra.call.agora.RtcState
import com.pridatra.call.api.dialog.StickerListDialog
import com.pridatra.call.databinding.CallNoFaceShowViewBinding
import com.pridatra.call.utils.agora.CallAgoraCameraRender
import com.pridatra.call.utils.agora.CallAgoraVideoSource
import com.sunyuan.debounce.lib.MethodHookParam
import com.veltavio.bytedance.util.timer_record.FrameRator

import hb.common.data.AccountHelper
import hb.kotlin_extension.gone
import hb.kotlin_extension.invisible
import hb.kotlin_extension.visible
import hb.utils.SizeUtils
import hb.utils.StringUtils
import hb.xrequest.launchSafely

import kotlinx.coroutines.delay

import kotlin.math.max
import kotlin.math.min

/**
 * Implements IRenderFaceListener, so face results from the camera render arrive in onFaceChanged.
 */
class VideoStackLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), CallAgoraCameraRender.IRenderFaceListener,
    DefaultLifecycleObserver {
    companion object {
        /**
         * Shared by every instance and created on the first click. When debounceOnClick returns
         * true, that click is dropped before any swap check runs.
         */
        private var clickProxy: ClickMethodProxy? = null
    }

    private var videoSource: CallAgoraVideoSource? = null
    private var mainSurfaceView: SurfaceView? = null
    private var smallSurfaceView: SurfaceView? = null
    private var fpsView: TextView? = null
    /**
     * Frame-rate counter, read once a second by the debug FPS label and paused in onPause.
     */
    private val mFrameRator by lazy { FrameRator() }
    /**
     * Public so other code can reach cameraRender through it; it also builds both render views in
     * setupLayout.
     */
    val videoStackLayoutUtil by lazy { VideoStackLayoutUtil() }
    /**
     * Inflated once on first use and reused across rebuilds. release does not remove it, so a
     * later setupLayout re-adds the same root.
     */
    private val smallCameraCloseBinding: CallNoFaceShowViewBinding by lazy {
        CallNoFaceShowViewBinding.inflate(
            LayoutInflater.from(
                context
            )
        )
    }
    /**
     * 16 dp in pixels: the gap from the layout edges used by the box and by moveView.
     */
    private val edgeMargin = 16.dpToPx()
    /**
     * true means mainSurfaceView fills the layout and smallSurfaceView sits in the box; false
     * means the reverse. Only applyLayout flips it.
     */
    private var swapped = true
    /**
     * Receives !swapped after each swap and isRemoteBig() from updateVideoState, so it gets true
     * when smallSurfaceView fills the layout.
     */
    var changeRemoteBigChangeBlock: ((Boolean) -> Unit) = {}

    init {
        // View.post holds the call until the view is attached, so findViewTreeLifecycleOwner in
        // setupLayout can find an owner through the parents.
        post { setupLayout() }
    }

    fun isNotSwapped(): Boolean {
        return swapped.not()
    }

    /**
     * Builds only when the needed permissions are granted and at least one surface is missing, so
     * repeat calls do nothing until release clears the surfaces. isTryBind only sets the starting
     * visibility of the small surface and the cover.
     */
    fun setupLayout(isTryBind: Boolean = false) {
        val call = RtcCallingWindowContainer.currentViewModel()
        // true only for a video call; a missing view model counts as not video.
        val callType =
            call?.callParams?.callChannelInfo?.callType == CallType.VIDEO.value

        // On API 31+ READ_PHONE_STATE is also required, and CAMERA only for video calls. Example:
        // an audio call on API 30 needs only RECORD_AUDIO.
        val hasPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (callType) {
                XPermissionsHelper.isGranted(
                    context,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_PHONE_STATE
                )
            } else {
                XPermissionsHelper.isGranted(
                    context,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_PHONE_STATE
                )
            }
        } else {
            if (callType) {
                XPermissionsHelper.isGranted(
                    context,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
                )
            } else {
                XPermissionsHelper.isGranted(context, Manifest.permission.RECORD_AUDIO)
            }
        }
        if (hasPermissions && (mainSurfaceView == null || smallSurfaceView == null)) {
            // Registers for onPause, onResume and onDestroy; adding the same observer twice has no
            // further effect.
            findViewTreeLifecycleOwner()?.lifecycle?.addObserver(this)
            val endPoint =
                RtcCallingWindowContainer.currentViewModel()?.callParams?.callChannelInfo?.endPoint

            mainSurfaceView = videoStackLayoutUtil.createRenderView(
                context,
                RtcFactory.isCameraAvailable(),
                this,
                isAiEndPoint = endPoint == 3,
                onStickerClick = {
                    showStickerDialog()
                },
            ).apply {
                setOnClickListener {
                    if (clickProxy == null) {
                        clickProxy = ClickMethodProxy()
                    }
                    // A true result means the debounce swallowed this click.
                    if (clickProxy?.debounceOnClick(
                            MethodHookParam.b(
                                "com/pridatra/call/widget/video/VideoStackLayout",
                                "setupLayout\$lambda\$10\$lambda\$9",
                                arrayOf(it)
                            )
                        ) == true
                    ) {
                        return@setOnClickListener
                    }
                    // Swaps only when this view is the boxed one (swapped false), so tapping it
                    // while it fills the layout does nothing.
                    if (!swapped) applyLayoutLater()
                }
            }
            smallSurfaceView = videoStackLayoutUtil.createRenderView(
                context,
                false,
                this,
                isAiEndPoint = endPoint == 3,
            ).apply {
                // Starts hidden unless isTryBind is set; the visibility helpers and bindRemoteUser
                // show it later.
                visibility = if (isTryBind) View.VISIBLE else View.GONE
                setOnClickListener {
                    if (clickProxy == null) {
                        clickProxy = ClickMethodProxy()
                    }
                    if (clickProxy?.debounceOnClick(
                            MethodHookParam.b(
                                "com/pridatra/call/widget/video/VideoStackLayout",
                                "setupLayout\$lambda\$12\$lambda\$11",
                                arrayOf(it)
                            )
                        ) == true
                    ) {
                        return@setOnClickListener
                    }
                    // Swaps only while the small surface is the boxed one.
                    if (swapped) applyLayoutLater()
                }
            }
            smallCameraCloseBinding.root.apply {
                visibility = if (isTryBind) View.VISIBLE else View.GONE
                setOnClickListener {
                    if (clickProxy == null) {
                        clickProxy = ClickMethodProxy()
                    }
                    if (clickProxy?.debounceOnClick(
                            MethodHookParam.b(
                                "com/pridatra/call/widget/video/VideoStackLayout",
                                "setupLayout\$lambda\$14\$lambda\$13",
                                arrayOf(it)
                            )
                        ) == true
                    ) {
                        return@setOnClickListener
                    }
                    // The cover sits over the box, so tapping it always swaps, whichever surface
                    // is boxed.
                    applyLayoutLater()
                }
            }

            // Added in this order, so the cover is drawn above both surfaces until
            // bringChildToFront changes the order.
            addViewSafely(mainSurfaceView)
            addViewSafely(smallSurfaceView)
            addViewSafely(smallCameraCloseBinding.root)

            loadAvatar()

            // Makes this layout fill its parent, so the full-screen slot covers the page.
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )

            // Places both surfaces for the current swapped value.
            layoutViews()
            // Debug builds only: a label whose text is replaced once a second with the latest
            // frame rate.
            if (isRelease().not()) {
                fpsView = TextView(context)
                addView(fpsView, LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.START or Gravity.TOP
                    // 98 dp plus the status bar from the top, which puts it 40 dp below the box's
                    // 58 dp top margin.
                    topMargin = SizeUtils.dp2px(98f) + RtcFactory.statusBarHeight
                    marginStart = edgeMargin
                })
                findViewTreeLifecycleOwner()?.lifecycleScope?.launchSafely({
                    repeat(Int.MAX_VALUE) {
                        delay(1000L)
                        fpsView?.setTextColor(Color.WHITE)
                        fpsView?.text = "FPS: ${mFrameRator.getFrameRate()}"
                    }
                })
            }
        }
    }

    /**
     * Detaches the view from any current parent first, because addView rejects a child that
     * already has one. A view already in this layout is moved to the end of the child order, which
     * draws it on top. Null input is ignored, and any exception from the add is swallowed.
     */
    fun addViewSafely(view: View?) {
        view ?: return
        runCatching {
            view.parent?.let { parent ->
                if (parent is ViewGroup) {
                    parent.removeView(view)
                }
            }
            addView(view)
        }
    }

    /**
     * Passes mainSurfaceView and uid to RtcFactory only for video calls. With no view model, or
     * for a non-video call, nothing happens.
     */
    fun enableVideoChannel(uid: Int) {
        val call = RtcCallingWindowContainer.currentViewModel()
        if (call?.callParams?.callChannelInfo?.isVideo == true) {
            RtcFactory.setupVideoView(true, mainSurfaceView, uid)
        }
    }

    /**
     * An anchor sees their own account's realAvatar; other users see the call's avatarUrl. A
     * missing URL becomes an empty string before getWebpUrl.
     */
    fun loadAvatar() {
        val avatar = if (AccountHelper.isAnchor()) {
            ChatWebpUtil.getWebpUrl(
                AppAccountBean.get()?.realAvatar ?: "",
                "USER_ALBUM"
            )
        } else {
            ChatWebpUtil.getWebpUrl(
                RtcCallingWindowContainer.currentViewModel()?.callParams?.callChannelInfo?.avatarUrl ?: "",
                "USER_ALBUM"
            )
        }
        // Loaded round into the cover, which is what the box shows when its video is hidden.
        smallCameraCloseBinding.floatAvatarView.loadImage(
            url = avatar,
            isCircle = true,
            isClear = true,
        )
    }

    /**
     * Always acts on mainSurfaceView, whatever swapped is; zOrder false leaves it under the
     * overlay surface.
     */
    fun layoutFullScreenView() {
        mainSurfaceView?.apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            )
            setOverlayOrder(this, false)
        }
    }

    /**
     * Always acts on smallSurfaceView. It gets a 90×135 dp box at the top end, 58 dp plus the
     * status bar down and edgeMargin in from the end, and bringChildToFront plus zOrder true put
     * it above the full-screen surface.
     */
    fun layoutSmallView() {
        smallSurfaceView?.apply {
            val cameraSmallW: Int = 90.dpToPx()
            val cameraSmallH: Int = 135.dpToPx()
            val params = LayoutParams(
                cameraSmallW,
                cameraSmallH
            ).apply {
                gravity = Gravity.END or Gravity.TOP
                topMargin = SizeUtils.dp2px(58f) + RtcFactory.statusBarHeight
                marginEnd = edgeMargin
            }
            layoutParams = params
            bringChildToFront(this)
            setOverlayOrder(this, zOrder = true)
        }
    }

    fun syncSmallCameraLayout() {
        // Gives the cover the same LayoutParams object as the small surface, so it covers exactly
        // the box. A params object set on the surface later is not shared.
        smallCameraCloseBinding.root.layoutParams = smallSurfaceView?.layoutParams
    }

    /**
     * setZOrderMediaOverlay(true) places this surface above a non-overlay media surface in the
     * same window.
     */
    fun setOverlayOrder(view: SurfaceView, zOrder: Boolean) {
        view.setZOrderMediaOverlay(zOrder)

        // Only force surface structure updates when the view is visible on API 33+ (Android 13)
        if (view.visibility == View.VISIBLE && zOrder && Build.VERSION.SDK_INT >= 33) {
            view.invisible()
            view.visible()
        }
    }

    /**
     * Order matters, because each layout call brings its view to the front. In the swapped branch
     * the box ends on top, and the cover is matched to it.
     */
    fun layoutViews() {
        if (swapped) {
            layoutFullScreenView()
            layoutSmallView()
            syncSmallCameraLayout()
        } else {
            layoutSmallView()
            layoutFullScreenView()
        }
    }

    /**
     * Runs the swap on a later turn of the message queue, after the current event has finished.
     */
    fun applyLayoutLater(notifyCall: Boolean = true) {
        post { applyLayout(notifyCall) }
    }

    /**
     * Flips swapped, then trades the two surfaces' current LayoutParams objects, so the boxed view
     * fills the layout and the full one moves into the box. The built-in defaults are used only
     * when a view has no FrameLayout params.
     */
    private fun applyLayout(notifyCall: Boolean = true) {
        swapped = !swapped
        val swapFrame = mainSurfaceView?.layoutParams as? LayoutParams
        val swapParams = smallSurfaceView?.layoutParams as? LayoutParams

        val mainParams = if (swapped) {
            swapFrame ?: LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        } else {
            swapFrame ?: LayoutParams(
                90.dpToPx(),
                135.dpToPx()
            ).apply {
                gravity = Gravity.END or Gravity.TOP
                topMargin = SizeUtils.dp2px(58f) + RtcFactory.statusBarHeight
                marginEnd = edgeMargin
            }
        }

        val smallParams = if (swapped) {
            swapParams ?: LayoutParams(
                90.dpToPx(),
                135.dpToPx()
            ).apply {
                gravity = Gravity.END or Gravity.TOP
                topMargin = SizeUtils.dp2px(58f) + RtcFactory.statusBarHeight
                marginEnd = edgeMargin
            }
        } else {
            swapParams ?: LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        }

        mainSurfaceView?.layoutParams = smallParams
        smallSurfaceView?.layoutParams = mainParams

        // The view brought forward last is drawn on top, and only it gets zOrder true: the small
        // surface when swapped, the main one otherwise.
        if (swapped) {
            mainSurfaceView?.apply {
                bringChildToFront(this)
                setOverlayOrder(this, zOrder = false)
            }
            smallSurfaceView?.apply {
                bringChildToFront(this)
                setOverlayOrder(this, zOrder = true)
            }
        } else {
            smallSurfaceView?.apply {
                bringChildToFront(this)
                setOverlayOrder(this, zOrder = false)
            }
            mainSurfaceView?.apply {
                bringChildToFront(this)
                setOverlayOrder(this, zOrder = true)
            }
        }
        // notifyCall false (from updateVisibility) skips showing the cover over a hidden boxed
        // video.
        if (notifyCall) updateSmallCameraVisibility()
        // Reports true when smallSurfaceView now fills the layout.
        changeRemoteBigChangeBlock.invoke(!swapped)
    }

    /**
     * Shows the small surface only when isCallingVideo is false, then gives it the remote uid. If
     * the call has started, it hides the small surface and the cover without touching callStarted;
     * otherwise it posts a swap.
     */
    fun bindRemoteUser(uid: String) {
        if (isCallingVideo().not()) {
            smallSurfaceView?.visible()
        }
        RtcFactory.previewRemote(smallSurfaceView, uid)

        if (RtcFactory.isCallStarted()) {
            updateVisibility(false, false)
        } else {
            applyLayoutLater()
        }
    }

    fun isCallingVideo(): Boolean {
        // Compares the view model's indication value with 5; gives false when there is no view
        // model or no value.
        return RtcCallingWindowContainer.currentViewModel()?.indicationLive?.value == 5
    }

    @SuppressLint("ClickableViewAccessibility")
    fun onDrag(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                v.tag = intArrayOf(event.rawX.toInt(), event.rawY.toInt())
            }

            MotionEvent.ACTION_MOVE -> {
                val last = v.tag as IntArray
                moveView(v, (event.rawX - last[0]).toInt(), (event.rawY - last[1]).toInt())
                v.tag = intArrayOf(event.rawX.toInt(), event.rawY.toInt())
            }
        }
        return true
    }

    /**
     * Hides whichever surface is in the box: the small one when swapped, the main one otherwise.
     */
    fun hideSmallSurface() {
        if (swapped) {
            smallSurfaceView?.gone()
        } else {
            mainSurfaceView?.gone()
        }
    }

    /**
     * Hides whichever surface currently fills the layout, the opposite choice from
     * hideSmallSurface.
     */
    fun refreshSwappedSurface() {
        if (swapped) {
            mainSurfaceView?.gone()
        } else {
            smallSurfaceView?.gone()
        }
    }

    /**
     * Sets mainSurfaceView's visibility. When that surface is the boxed one (swapped false), the
     * cover takes its place while it is hidden. bindSurface then hides both, overriding visible.
     */
    fun updateFullScreenVisibility(visible: Boolean, bindSurface: Boolean = false) {
        mainSurfaceView?.visibility = if (visible) View.VISIBLE else View.GONE
        if (swapped.not()) {
            if (visible.not()) bringChildToFront(smallCameraCloseBinding.root)
            smallCameraCloseBinding.root.visibility = if (visible) View.GONE else View.VISIBLE
        }
        if (bindSurface) {
            mainSurfaceView?.gone()
            smallCameraCloseBinding.root.gone()
        }
    }

    /**
     * Only ever shows the cover, never hides it, and does so when the surface in the box is
     * hidden. A null surface yields null, which is not false, so nothing changes.
     */
    fun updateSmallCameraVisibility() {
        val isVisibleSmall = smallSurfaceView?.let { it.visibility == View.VISIBLE }
        val isVisibleMain = mainSurfaceView?.let { it.visibility == View.VISIBLE }
        if (isVisibleSmall == false && swapped) {
            smallCameraCloseBinding.root.visibility = View.VISIBLE
            bringChildToFront(smallCameraCloseBinding.root)
        }
        if (isVisibleMain == false && swapped.not()) {
            smallCameraCloseBinding.root.visibility = View.VISIBLE
            bringChildToFront(smallCameraCloseBinding.root)
        }
    }

    fun updateSmallWindowVisibility(visible: Boolean) {
        // Does nothing once the call has started.
        if (RtcFactory.isCallStarted()) return
        smallSurfaceView?.visibility = if (visible) View.VISIBLE else View.GONE
        if (swapped) {
            // The cover stands in for the small surface only while that surface is the boxed one.
            smallCameraCloseBinding.root.visibility = if (visible) View.GONE else View.VISIBLE
            if (visible.not()) bringChildToFront(smallCameraCloseBinding.root)
        }
    }

    /**
     * Posts a swap back to swapped true that skips the cover check, and optionally records
     * callStarted as !visible. It then shows either the small surface or the cover, depending on
     * isCallingVideo. Example: visible true with isCallingVideo true hides the small surface and
     * shows the cover; visible false hides both.
     */
    fun updateVisibility(visible: Boolean, updateCallStarted: Boolean = true) {
        if (swapped.not()) applyLayoutLater(false)
        if (updateCallStarted) RtcFactory.callStarted = visible.not()
        smallSurfaceView?.visibility =
            if (visible && isCallingVideo().not()) View.VISIBLE else View.GONE
        smallCameraCloseBinding.root.visibility =
            if (visible && isCallingVideo()) View.VISIBLE else View.GONE
        if (smallCameraCloseBinding.root.visibility == View.VISIBLE) {
            bringChildToFront(smallCameraCloseBinding.root)
        }
    }

    private fun showStickerDialog() {
        // Opens only when the user is logged in, the camera is available, the avatar-upload flag
        // is set and pendingCallUuid is non-empty; that uuid becomes randomStickerId.
        if (AccountHelper.isLogin().not()) return
        if (RtcFactory.isCameraAvailable() && ShareAppViewModel.getInstance().isAvatarUploading()) {
            val pendingCallUuid = RtcCallingWindowContainer.currentViewModel()?.pendingCallUuid
            if (StringUtils.isNotEmpty(pendingCallUuid)) {
                // Runs only for an active FragmentActivity. A null sticker list returns without
                // showing the dialog.
                runIfActivityActive(RtcCallingWindowContainer.currentActivity()) {
                    if (this !is FragmentActivity) return@runIfActivityActive
                    // The beautify object is reached through the view model's provider, not this
                    // view's own util. A chosen sticker is applied to it on completion.
                    val beautify = RtcCallingWindowContainer.currentViewModel()
                        ?.videoActivityProvider?.getVideoStackLayout()?.videoStackLayoutUtil?.cameraRender?.chatBeautify
                    StickerListDialog.show(
                        fragmentManager = lifecycleScope,
                        stickers = RtcCallingWindowContainer.currentViewModel()?.stickerList ?: return@runIfActivityActive,
                        randomStickerId = pendingCallUuid ?: "",
                        selectedStickerId = "",
                        onCompleted = {
                            beautify?.setSticker(it)
                        },
                        beautify = beautify,
                        forceUpdate = false
                    )
                }
            }
        }
    }

    /**
     * Ignored unless the camera is available. During Calling with callDuration above 0, the type
     * is forwarded; during Matching or FakeMatching, it is forwarded only for video calls; in
     * every other case the status is set to 0.
     */
    override fun onFaceChanged(type: Int) {
        if (RtcFactory.isCameraAvailable()) {
            when {
                RtcCallingWindowContainer.currentViewModel()?.rtcState is RtcState.Calling && RtcCallingWindowContainer.callDuration() > 0 -> {
                    RtcCallingWindowContainer.currentViewModel()?.updateFaceCheckStatus(type)
                }

                RtcCallingWindowContainer.currentViewModel()?.rtcState is RtcState.Matching || RtcCallingWindowContainer.currentViewModel()?.rtcState is RtcState.FakeMatching -> {
                    val isVideo =
                        RtcCallingWindowContainer.currentViewModel()?.callParams?.callChannelInfo?.isVideo
                            ?: false
                    if (isVideo) {
                        RtcCallingWindowContainer.currentViewModel()?.updateFaceCheckStatus(type)
                    } else {
                        RtcCallingWindowContainer.currentViewModel()?.updateFaceCheckStatus(0)
                    }
                }

                else -> {
                    RtcCallingWindowContainer.currentViewModel()?.updateFaceCheckStatus(0)
                }
            }
        }
    }

    /**
     * Destroying the lifecycle owner tears the surfaces down.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        release()
    }

    /**
     * Stops the frame counter and the camera render; onResume resumes the render.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        mFrameRator.pause()
        videoStackLayoutUtil.cameraRender?.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        videoStackLayoutUtil.cameraRender?.resume()
    }

    /**
     * Clears the beauty settings and the sticker on this view's render, if a render exists.
     */
    fun resetBeautify() {
        videoStackLayoutUtil.cameraRender?.chatBeautify?.apply {
            resetBeauty()
            setSticker("")
        }
    }

    /**
     * Nulls both surfaces, which lets a later setupLayout rebuild them; the cover root stays a
     * child. Removing the observer stops further lifecycle callbacks.
     */
    fun release() {
        videoStackLayoutUtil.cameraRender?.destroy()
        removeView(mainSurfaceView)
        mainSurfaceView = null
        removeView(smallSurfaceView)
        smallSurfaceView = null
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(this)
    }

    /**
     * Clamps the new margins to [edgeMargin, parent size − view size − edgeMargin], and v must
     * carry FrameLayout params. max is applied last, so a view too big for that range stays at
     * edgeMargin. Example: width 1080, view 270, edgeMargin 48, leftMargin 700 and dx 100 give
     * min(800, 762) = 762.
     */
    fun moveView(
        v: View,
        dx: Int,
        dy: Int
    ) {
        (v.layoutParams as LayoutParams).apply {
            leftMargin = max(edgeMargin, min(leftMargin + dx, this@VideoStackLayout.width - v.measuredWidth - edgeMargin))
            topMargin = max(edgeMargin, min(topMargin + dy, this@VideoStackLayout.height - v.measuredHeight - edgeMargin))
        }.let {
            v.layoutParams = it
        }
    }

    // The call page (CallActivity) drives the stack under these names.

    /** Back was pressed: the videos go back to their places (the other side full screen). */
    fun restoreLayout() {
        // Acts only when swapped is false; the posted swap sets it back to true.
        if (!swapped) applyLayoutLater()
    }

    /** The call ended: the videos are taken down. */
    fun reset() = release()

    /** This side's camera on or off ([force]: also while the call runs). */
    fun switchLocalVideo(enable: Boolean, force: Boolean) {
        // Only mainSurfaceView's visibility changes, plus the cover when that surface is boxed.
        updateFullScreenVisibility(enable)
    }

    /** Whether the other side's video fills the page. */
    fun isRemoteBig(): Boolean = isNotSwapped()

    /**
     * Unlike updateSmallWindowVisibility, this applies even after the call has started and leaves
     * the cover alone.
     */
    fun setRemoteVideoVisible(visible: Boolean) {
        smallSurfaceView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Makes this side's preview (after the camera permission was given). */
    fun setupLocalVideo() = setupLayout(true)

    /**
     * The uid is bound only for video calls, through enableVideoChannel.
     */
    fun bindUid(uid: Int) = enableVideoChannel(uid)

    /** The other side joined the room as [uid]. */
    fun updateJoinUid(uid: String) = bindRemoteUser(uid)

    /**
     * Applies both visibilities, then reports isRemoteBig() to the callback without swapping.
     */
    fun updateVideoState(localVideoEnable: Boolean, remoteVideoEnable: Boolean = true) {
        // As in updateVisibility: a hidden preview marks the call as started (the more sheet's camera row reads it).
        RtcFactory.callStarted = localVideoEnable.not()
        updateFullScreenVisibility(localVideoEnable)
        setRemoteVideoVisible(remoteVideoEnable)
        changeRemoteBigChangeBlock(isRemoteBig())
    }
}
