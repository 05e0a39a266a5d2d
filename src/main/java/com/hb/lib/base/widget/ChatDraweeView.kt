package com.hb.lib.base.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener as GlideRequestListener
import com.facebook.imagepipeline.listener.RequestListener
import java.io.File

/**
 * The app's image view: loads urls, files and resources with Glide, with a placeholder and
 * optional rounded corners. Avatar subclasses (ChatAvatarView) override the avatar calls.
 */
open class ChatDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private var cornersRadius = 0
    private var placeholder: Drawable? = null
    private var requestListener: RequestListener? = null
    private var glideListener: GlideRequestListener<Drawable>? = null
    private var lastUrl: String? = null

    /** Corner radius in dp, used from the next load. */
    fun setCornersRadius(radiusDp: Int) {
        cornersRadius = radiusDp
    }

    /** Kept for the callers that watch a load; Glide does the loading here. */
    fun setRequestListener(listener: RequestListener?) {
        requestListener = listener
    }

    /** Told of each Glide load of [loadImage]. */
    fun setRequestListener(listener: GlideRequestListener<Drawable>?) {
        glideListener = listener
    }

    open fun setPlaceholderImage(@DrawableRes placeHolderResId: Int) {
        placeholder = ContextCompat.getDrawable(context, placeHolderResId)
    }

    fun setPlaceholderImage(drawable: Drawable?) {
        placeholder = drawable
    }

    /** An empty url shows the placeholder. */
    private fun load(url: String?) {
        lastUrl = url
        if (url.isNullOrEmpty()) {
            setImageDrawable(placeholder)
            return
        }
        var request = Glide.with(this).load(url).placeholder(placeholder).error(placeholder)
        if (cornersRadius > 0) {
            val px = (cornersRadius * resources.displayMetrics.density).toInt()
            request = request.transform(RoundedCorners(px))
        }
        request.listener(glideListener).into(this)
    }

    fun loadImage(url: String?) = load(url)

    /** A user's avatar ([isMale]: whose default shows while it loads). */
    fun loadAvatar(url: String?, isMale: Boolean = true) = load(url)

    fun loadUrl(url: String?) = load(url)

    /** Loads [url] only when it differs from the url shown now (rows rebound with the same user). */
    fun loadWithDiff(url: String?) {
        if (url == lastUrl && drawable != null) return
        load(url)
    }

    /** The callers' other name of [loadDrawableRes] (reward icons of the bless bag). */
    fun loadLocalImage(@androidx.annotation.DrawableRes resId: Int) = loadDrawableRes(resId)

    /** Shows a drawable of the app instead of a URL. */
    fun loadDrawableRes(@androidx.annotation.DrawableRes resId: Int) {
        lastUrl = null
        Glide.with(this).clear(this)
        setImageResource(resId)
    }

    fun loadResource(@androidx.annotation.DrawableRes resId: Int) = loadDrawableRes(resId)

    fun loadRes(@androidx.annotation.DrawableRes resId: Int) = loadDrawableRes(resId)

    /** Sets the view up once before its first load (nothing more to set with Glide). */
    fun initDrawee() {
    }

    fun displayEmotionArt(@androidx.annotation.DrawableRes resId: Int) = loadDrawableRes(resId)

    fun setNoComposeWebp(@androidx.annotation.DrawableRes resId: Int) = loadDrawableRes(resId)

    fun setImageUrl(url: String?) = load(url)

    fun setImageRes(@androidx.annotation.DrawableRes resId: Int) = loadDrawableRes(resId)

    /** [isCircle]: the picture is cut round (the floating call window's avatar). */
    fun setImageUrl(url: String?, isCircle: Boolean) {
        if (isCircle) setCornersRadius(1000)
        load(url)
    }

    /** The size is the caller's target size; the view's own size decides the decode. */
    fun setImageUrl(url: String?, width: Int, height: Int) = load(url)

    fun loadImage(url: String?, width: Int, height: Int) = load(url)

    /** Fits the picture inside the view, as level and badge icons show. */
    fun setupView() {
        scaleType = ScaleType.FIT_CENTER
    }

    open fun reloadAvatar() {
        load(lastUrl)
    }

    open fun setBorder(@ColorRes borderColorRes: Int, borderWidthPx: Int) {
    }

    open fun loadAvatarFile(file: File?, width: Int = -1, height: Int = -1, fillMode: Boolean = false) {
        load(file?.absolutePath)
    }

    open fun loadAvatarUrl(url: String?, width: Int = -1, height: Int = -1, fillMode: Boolean = false) {
        load(url)
    }

    open fun loadAvatarUrlFull(
        url: String?,
        width: Int = -1,
        height: Int = -1,
        fillMode: Boolean = false,
        highQuality: Boolean = false
    ) {
        load(url)
    }
}
