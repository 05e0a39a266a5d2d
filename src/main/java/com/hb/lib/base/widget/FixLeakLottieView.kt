/*
 * A Lottie view that frees its animation state when the lifecycle owning it is destroyed. It keeps
 * the name of the last animation it was given, for failure reports and image keys. The lifecycle
 * observer is registered on attach and removed on detach or on destroy, and destroy also runs
 * releaseResources. Init installs the image-asset delegate and the failure listener, and turns on
 * safe mode when the app config asks for it. Load failures are reported in release builds and
 * rethrown elsewhere unless they come from the network.
 */
package com.hb.lib.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.utils.isReleaseEnv
import com.hb.lib.base.utils.isTestEnv

import hb.logupload.XLogUpload
import hb.utils.StringUtils

import java.io.InterruptedIOException
import java.net.ProtocolException
import java.net.SocketException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.nio.channels.ClosedChannelException

import javax.net.ssl.SSLException

@SuppressLint("WrongConstant")
open class FixLeakLottieView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LottieAnimationView(context, attrs) {

    /**
     * Runs when the observed lifecycle is destroyed: it releases the drawable state and listeners,
     * then unregisters itself so it is not kept by that lifecycle.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            releaseResources()
            removeLifecycleObserver(owner.lifecycle)
        }
    }
    /**
     * Name of the last animation passed to either setAnimation overload; it is empty until then
     * and is used in reports and image keys.
     */
    private var localFileName = ""
    /**
     * Has the form "file_image": for the animation "anim" and the asset "img_0.png", it becomes
     * "anim_img_0.png".
     */
    private var lastImageKey = ""
    /**
     * The lifecycle registered at the last attach, kept so detach removes the observer from that
     * same lifecycle.
     */
    private var observedLifecycle: Lifecycle? = null

    /**
     * One listener instance kept in a field, so the object registered in init is the same one
     * releaseResources later clears.
     */
    private val failureListener =
        LottieListener<Throwable> { this.onLoadFailure(it) }

    private fun setAssetDelegate(context: Context) {
        //处理图片加载异常
        setFailureListener(failureListener)
        // Lottie calls this delegate for an image asset; in every branch lastImageKey ends up
        // equal to the current "file_image" key.
        setImageAssetDelegate { asset ->
            if (StringUtils.isNotEmpty(lastImageKey)) {
                if (!TextUtils.equals(lastImageKey, localFileName + "_" + asset.fileName)) {
                    lastImageKey = localFileName + "_" + asset.fileName
                }
            } else {
                lastImageKey = localFileName + "_" + asset.fileName
            }
            // In the test environment the missing image is reported and replaced by a 1x1 ALPHA_8
            // bitmap erased to 0, which is fully transparent; in other environments the delegate
            // returns null.
            if (isTestEnv()) {
                XLogUpload.event("Monitor_lottie_lost_image")
                    .put("lottieLocalFile", localFileName)
                    .put("lottieImage", asset.fileName ?: "")
                    .tag("FixLeakLottieView")
                    .content(localFileName)
                    .detail(asset.fileName ?: "")
                    .upload()
                // 1x1 transparent placeholder for the missing image
                val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)
                bitmap.eraseColor(0)
                bitmap
            } else {
                null
            }
        }
    }

    private fun onLoadFailure(e: Throwable) {
        // Release builds only upload the failure with its stack trace; other builds throw a
        // non-network error out of the listener as an IllegalStateException and print network
        // errors.
        if (isReleaseEnv()) {
            XLogUpload.event("Monitor_lottie_load_failure")
                .put("lottieLocalFile", localFileName)
                .put("ex", Log.getStackTraceString(e))
                .tag(localFileName)
                .upload()
        } else {
            if (!e.isNetworkError()) {
                //加载失败可能是lottie格式不对
                throw IllegalStateException("Unable to parse composition", e)
            }
            e.printStackTrace()
        }
    }

    /** 判断e是不是网络问题引起的 **/
    fun Throwable?.isNetworkError() =
        this is SocketException || this is ClosedChannelException || this is InterruptedIOException || this is ProtocolException ||
                this is SSLException || this is UnknownHostException || this is UnknownServiceException


    /** Stops the animation where it is (a row leaving the screen). */
    fun stopAnimation() = cancelAnimation()

    /**
     * True cancels the animation and false calls playAnimation.
     */
    fun setCancelAnimation(cancel: Boolean) {
        if (cancel) {
            cancelAnimation()
        } else {
            playAnimation()
        }
    }

    fun releaseResources() {
        // Any exception during teardown is swallowed by runCatching, and the composition is
        // cleared only when the drawable is a LottieDrawable; removing the failure listener means
        // later failures are no longer reported.
        runCatching {
            cancelAnimation()
            if (drawable is LottieDrawable) {
                (drawable as LottieDrawable).clearComposition()
            }
            removeAllAnimatorListeners()
            removeAllUpdateListeners()
            setFailureListener(null)
        }
    }

    fun removeLifecycleObserver(lifecycle: Lifecycle?) {
        lifecycle?.removeObserver(lifecycleObserver)
    }
    init {
        setAssetDelegate(context)
        setImageAssetsFolder("/")

        val config = AppConfigHelper.getConfig()
        // Safe mode is enabled only when the flag is exactly true; null or false leave Lottie's
        // default.
        if (config.isLottieSafeMode == true){
            setSafeMode(true)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Prefers the view-tree owner and falls back to the context when it is a LifecycleOwner;
        // if neither exists, no observer is added and nothing is released automatically.
        val lifecycle = findViewTreeLifecycleOwner()?.lifecycle
            ?: (context as? LifecycleOwner)?.lifecycle
        // Removing before adding keeps a single registration when the view is attached to the same
        // lifecycle more than once.
        lifecycle?.removeObserver(lifecycleObserver)
        lifecycle?.addObserver(lifecycleObserver)
        observedLifecycle = lifecycle
    }

    override fun onDetachedFromWindow() {
        // Detaching only unregisters the observer; resources are released only when the lifecycle
        // is destroyed or releaseResources is called directly.
        super.onDetachedFromWindow()
        // The observer is added again on the next attach.
        removeLifecycleObserver(observedLifecycle)
        observedLifecycle = null
    }

    override fun setAnimation(rawRes: Int) {
        super.setAnimation(rawRes)
        // Uses the resource entry name, so a raw resource named loading gives "loading"; an id
        // that cannot be resolved throws, which is caught and yields "".
        localFileName = try {
            resources.getResourceEntryName(rawRes)
        } catch (e: Throwable) {
            null
        } ?: ""
    }
    override fun setAnimation(assetName: String?) {
        super.setAnimation(assetName)
        // The asset path is kept as given, and null becomes "".
        localFileName = assetName ?: ""
    }

    companion object {
        const val TAG = "FixLeakLottieView"
    }
}
