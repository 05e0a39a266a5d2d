/*
 * Loads images into ImageViews with Glide. Each public loader maps its own parameter names onto an
 * ImageLoadSpec, taking among aliases the first value that is non-null, non-zero or true, and
 * passes it to glideInto. glideInto builds the RequestOptions, the transformation chain and the
 * Glide request. drawableFrom turns placeholder and error values into Drawables, and firstSource
 * picks the source among alias arguments.
 */
package com.hb.lib.base.extension

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

// Image loading into ImageViews with Glide. All the loaders below come down to [glideInto]:
// the source (url, file path, Uri, resource id or Drawable), a placeholder and an error image
// (a Drawable or a drawable/colour resource id), and the shape: circle, rounded corners (radius
// in dp), centre-crop or fit-centre. Extra RequestOptions are applied last. An activity that is
// gone is not loaded into.

/** What one load asks for. */
class ImageLoadSpec(
    val source: Any?,
    val placeholder: Any? = null,
    val error: Any? = null,
    val circle: Boolean = false,
    val radiusDp: Int = 0,
    val centerCrop: Boolean = false,
    val fitCenter: Boolean = false,
    val asBitmap: Boolean = false,
    val crossFade: Boolean = false,
    val dontAnimate: Boolean = false,
    val skipMemoryCache: Boolean = false,
    val width: Int = 0,
    val height: Int = 0,
    val options: RequestOptions? = null,
    val transformation: Transformation<Bitmap>? = null,
)

/**
 * A non-zero Int is read as a drawable resource; any other type, such as a url String, gives null,
 * so no placeholder or error image is shown for it.
 */
private fun ImageView.drawableFrom(value: Any?): Drawable? = when (value) {
    null -> null
    is Drawable -> value
    is Int -> if (value == 0) null else ContextCompat.getDrawable(context, value)
    else -> null
}

/** Loads [spec] into this view. */
fun ImageView.glideInto(spec: ImageLoadSpec) {
    // When findActivity gives null the load still goes ahead.
    val activity = context.findActivity()
    if (activity != null && (activity.isFinishing || activity.isDestroyed)) return
    // Each builder result is assigned back, so the chain holds whether Glide returns the same
    // options object or a copy.
    var options = RequestOptions()
    drawableFrom(spec.placeholder)?.let { options = options.placeholder(it) }
    drawableFrom(spec.error)?.let { options = options.error(it) }
    // Applied in list order: crop first, then circle or rounded corners, then the caller's
    // transformation; circle takes precedence over radiusDp.
    val transforms = ArrayList<Transformation<Bitmap>>()
    if (spec.centerCrop) transforms.add(CenterCrop())
    if (spec.fitCenter) transforms.add(FitCenter())
    if (spec.circle) {
        transforms.add(CircleCrop())
    } else if (spec.radiusDp > 0) {
        // radiusDp 8 at density 3 gives RoundedCorners(24).
        transforms.add(RoundedCorners(dpToPxRounded(spec.radiusDp.toFloat(), context)))
    }
    spec.transformation?.let { transforms.add(it) }
    if (transforms.isNotEmpty()) options = options.transform(*transforms.toTypedArray())
    // Only when both sides are positive; one side alone is ignored.
    if (spec.width > 0 && spec.height > 0) options = options.override(spec.width, spec.height)
    if (spec.skipMemoryCache) options = options.skipMemoryCache(true)
    if (spec.dontAnimate) options = options.dontAnimate()
    // Applied last, so any option the caller set explicitly overrides the same option set above.
    spec.options?.let { options = options.apply(it) }
    // into(this) below also clears any earlier request still pending for this view.
    val manager = Glide.with(this)
    // Decodes a still bitmap, so an animated GIF shows a single frame; crossFade is not applied on
    // this path.
    if (spec.asBitmap) {
        manager.asBitmap().load(spec.source).apply(options).into(this)
    } else {
        val builder = manager.load(spec.source).apply(options)
        if (spec.crossFade) builder.transition(DrawableTransitionOptions.withCrossFade())
        builder.into(this)
    }
}

/** The first source given, a resource id counting only when it is not 0. */
private fun firstSource(vararg values: Any?): Any? =
    values.firstOrNull { it != null && !(it is Int && it == 0) && !(it is Boolean) }

/**
 * Each spec field takes the first of its aliases, in the order used in the call below, that is
 * non-null, non-zero or true.
 */
fun ImageView.loadImage(
    url: Any? = null,
    radius: Int = 0,
    placeholder: Any? = null,
    error: Any? = null,
    isCircle: Boolean = false,
    data: Any? = null,
    imgUrl: Any? = null,
    imageUrl: Any? = null,
    src: Any? = null,
    drawable: Drawable? = null,
    resId: Int = 0,
    holderResourceId: Int = 0,
    placeholderRes: Int = 0,
    placeHolder: Any? = null,
    placeholderDrawable: Drawable? = null,
    placeHolderImg: Drawable? = null,
    holderDrawable: Drawable? = null,
    defaultIcon: Drawable? = null,
    defaultImage: Int = 0,
    errorDrawable: Drawable? = null,
    errorRes: Int = 0,
    errorId: Int = 0,
    errorImgId: Int = 0,
    circle: Boolean = false,
    circleCrop: Boolean = false,
    round: Boolean = false,
    corner: Int = 0,
    cornerSize: Int = 0,
    roundingRadius: Int = 0,
    roundedCornerRadius: Int = 0,
    contentRadius: Int = 0,
    size: Int = 0,
    centerCrop: Boolean = false,
    isCenterCrop: Boolean = false,
    fitCenter: Boolean = false,
    imageViewWidth: Boolean = false,
    isWebp: Boolean = false,
    autoPlay: Boolean = true,
    autoPlayAnimations: Boolean = true,
    isAnimated: Boolean = true,
    isAnimate: Boolean = true,
    playAnimation: Boolean = true,
    forceStaticImage: Boolean = false,
    decode: Boolean = false,
    crossFade: Boolean = false,
    gradualChangeAni: Boolean = false,
    showImmediate: Boolean = false,
    useResize: Boolean = false,
    skipMemoryCache: Boolean = false,
    isClear: Boolean = false,
    w: Int = 0,
    h: Int = 0,
    overrideWidth: Int = 0,
    overrideHeight: Int = 0,
    backgroundColor: Int = 0,
    blur: Boolean = false,
    blurRadius: Int = 0,
    isBlurTran: Boolean = false,
    borderWidth: Number = 0,
    borderColor: Int = 0,
    fillMode: Boolean = false,
    default: Boolean = false,
    boy: Boolean = false,
    isShowFrame: Boolean = false,
    isAvatar: Boolean = false,
    isRpcFile: Boolean = false,
    options: RequestOptions? = null,
    requestOptions: RequestOptions? = null,
    transformations: RequestOptions? = null,
    transformation: Transformation<Bitmap>? = null,
) {
    // 0 means leave the background alone, so this cannot set a transparent one.
    if (backgroundColor != 0) setBackgroundColor(backgroundColor)
    // Removes the previous image before the new load so it is not shown while loading.
    if (isClear) setImageDrawable(null)
    // Drawables win over resource ids; with no drawable given, placeholderRes = A and defaultImage
    // = B gives A.
    val ph = placeholder ?: placeHolder ?: placeholderDrawable ?: placeHolderImg ?: holderDrawable ?: defaultIcon
        ?: placeholderRes.takeIf { it != 0 } ?: holderResourceId.takeIf { it != 0 } ?: defaultImage.takeIf { it != 0 }
    // The source is the first set of url, data, imgUrl, imageUrl, src, drawable, resId,
    // holderResourceId, so a placeholder id can become the source; with all five url forms null,
    // placeholderRes is used. Error falls back to the placeholder, the first positive radius alias
    // wins, and the image is still when forceStaticImage is set or any of the five animation flags
    // is false. w and h win over the override sizes.
    glideInto(
        ImageLoadSpec(
            source = firstSource(url, data, imgUrl, imageUrl, src, drawable, resId, holderResourceId)
                ?: (if (url == null && data == null && imgUrl == null && imageUrl == null && src == null) placeholderRes.takeIf { it != 0 } else null),
            placeholder = ph,
            error = error ?: errorDrawable ?: errorRes.takeIf { it != 0 } ?: errorId.takeIf { it != 0 }
                ?: errorImgId.takeIf { it != 0 } ?: ph,
            circle = isCircle || circle || circleCrop || round,
            radiusDp = listOf(radius, corner, cornerSize, roundingRadius, roundedCornerRadius, contentRadius).firstOrNull { it > 0 } ?: 0,
            centerCrop = centerCrop || isCenterCrop,
            fitCenter = fitCenter,
            asBitmap = forceStaticImage || !(autoPlay && autoPlayAnimations && isAnimated && isAnimate && playAnimation),
            crossFade = crossFade || gradualChangeAni,
            dontAnimate = showImmediate,
            skipMemoryCache = skipMemoryCache,
            width = if (w > 0) w else overrideWidth,
            height = if (h > 0) h else overrideHeight,
            options = requestOptions ?: options ?: transformations,
            transformation = transformation,
        )
    )
}

/** Loads into [view]; see [ImageView.loadImage]. */
@JvmName("loadImage_view")
fun loadImage(
    view: ImageView,
    url: Any? = null,
    placeholder: Any? = null,
    centerCrop: Boolean = false,
    options: RequestOptions? = null,
) = view.loadImage(url = url, placeholder = placeholder, centerCrop = centerCrop, options = options)

/** A drawable of the app ([resId]) shown through the same loader. */
fun ImageView.loadImageRes(resId: Int) = loadUrl(resId = resId, isLocal = true)

/** [url] with a placeholder drawable shown until it loads. */
fun ImageView.loadUrl(url: Any?, placeholder: android.graphics.drawable.Drawable?) =
    loadImage(url = url, placeholder = placeholder)

/**
 * The source is resId when isLocal or url is null and resId is non-zero, else url, so isLocal with
 * resId 0 still loads url. Sizes apply only with useOverride, and no error image is set.
 */
fun ImageView.loadUrl(
    url: Any? = null,
    placeholder: Int = 0,
    autoPlay: Boolean = true,
    centerCrop: Boolean = false,
    useOverride: Boolean = false,
    width: Int = 0,
    height: Int = 0,
    medalResource: Int = 0,
    isLocal: Boolean = false,
    resId: Int = 0,
) = glideInto(
    ImageLoadSpec(
        source = if (isLocal || url == null) resId.takeIf { it != 0 } ?: url else url,
        placeholder = placeholder.takeIf { it != 0 } ?: medalResource.takeIf { it != 0 },
        centerCrop = centerCrop,
        asBitmap = !autoPlay,
        width = if (useOverride) width else 0,
        height = if (useOverride) height else 0,
    )
)

/**
 * No placeholder; errorDrawable is used before the error id.
 */
fun ImageView.load(
    url: Any?,
    centerCrop: Boolean = false,
    isCenterCrop: Boolean = false,
    isFitCenter: Boolean = false,
    animated: Boolean = false,
    asBitmap: Boolean = false,
    error: Int = 0,
    errorDrawable: Drawable? = null,
) = glideInto(
    ImageLoadSpec(
        source = url,
        error = errorDrawable ?: error.takeIf { it != 0 },
        centerCrop = centerCrop || isCenterCrop,
        fitCenter = isFitCenter,
        asBitmap = asBitmap,
    )
)

/**
 * With url null, placeholderRes is both source and placeholder. A still bitmap is used only when
 * dontAnimate is set and asGif is not.
 */
fun ImageView.glide(
    url: Any? = null,
    placeholder: Drawable? = null,
    placeholderRes: Int = 0,
    dontAnimate: Boolean = false,
    asGif: Boolean = false,
) = glideInto(
    ImageLoadSpec(
        source = url ?: placeholderRes.takeIf { it != 0 },
        placeholder = placeholder ?: placeholderRes.takeIf { it != 0 },
        dontAnimate = dontAnimate,
        asBitmap = !asGif && dontAnimate,
    )
)

/**
 * playAnim false gives a still bitmap.
 */
fun ImageView.glideLoad(url: Any?, playAnim: Boolean = true) =
    glideInto(ImageLoadSpec(source = url, asBitmap = !playAnim))

fun ImageView.loadByGlide(url: Any?, isAnimated: Boolean = true) =
    glideInto(ImageLoadSpec(source = url, asBitmap = !isAnimated))

fun ImageView.loadChatImage(url: Any?, centerCrop: Boolean = false) =
    glideInto(ImageLoadSpec(source = url, centerCrop = centerCrop))

/** Loads the image at its own size, without resizing it to the view. */
fun ImageView.loadOriginalImg(
    url: Any? = null,
    placeholder: Drawable? = null,
    showOriginalImg: Boolean = false,
    placeholderRes: Int = 0,
) = glideInto(
    ImageLoadSpec(
        source = url ?: placeholderRes.takeIf { it != 0 },
        placeholder = placeholder ?: placeholderRes.takeIf { it != 0 },
        options = if (showOriginalImg) RequestOptions().override(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL) else null,
    )
)

/**
 * isLocalImage takes localResId whatever url holds; the image is a still bitmap unless isGif.
 */
fun ImageView.loadWithGlide(
    url: Any? = null,
    isLocalImage: Boolean = false,
    isGif: Boolean = false,
    localResId: Int = 0,
) = glideInto(ImageLoadSpec(source = if (isLocalImage) localResId else url, asBitmap = !isGif))

fun ImageView.setImage(
    url: Any? = null,
    isCircle: Boolean = false,
    transformation: Transformation<Bitmap>? = null,
    allowGlide: Boolean = true,
) {
    // With allowGlide false nothing is loaded or cleared, so the view keeps what it showed.
    if (!allowGlide) return
    glideInto(ImageLoadSpec(source = url, circle = isCircle, transformation = transformation))
}

/**
 * A placeholder Drawable is used before the resource id; no error image is set.
 */
fun ImageView.bindImage(
    url: Any?,
    placeHolderPicResId: Int = 0,
    placeHolderPicDrawable: Drawable? = null,
) = glideInto(ImageLoadSpec(source = url, placeholder = placeHolderPicDrawable ?: placeHolderPicResId.takeIf { it != 0 }))
