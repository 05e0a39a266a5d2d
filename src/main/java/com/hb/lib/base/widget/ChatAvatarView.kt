/*
 * Loads avatars onto ChatDraweeView, sending every load entry point to loadAvatar. loadAvatar
 * records the request and loads through loadImage with circle and round flags, the border, a
 * placeholder and a failure drawable. init reads the placeholder, failure image, circle flag and
 * border from the SimpleDraweeView attributes, and starts an empty-URL load when a placeholder is
 * set. The recorded URL, size and fill mode, or the last resource id, let reloadAvatar repeat the
 * last request; a non-empty URL takes priority over the resource. setBorder and
 * setPlaceholderImage only store values, which apply on the next load.
 */
package com.hb.lib.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.hb.base.R
import com.hb.lib.base.extension.loadImage
import hb.utils.SizeUtils
import hb.utils.StringUtils
import java.io.File

// Avatar view extending ChatDraweeView, with circle crop, border, placeholder and failure image support
@SuppressLint("CustomViewStyleable")
class ChatAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ChatDraweeView(context, attrs, defStyle) {

    /**
     * An empty string counts as no URL, so reloadAvatar then falls back to resourceId.
     */
    private var avatarUrl: String? = null
    /**
     * -1 means no size was requested, the default loadAvatar records.
     */
    private var requestWidth: Int = -1
    private var requestHeight: Int = -1
    private var fillEnabled: Boolean = false
    private var roundAsCircle: Boolean = true
    /**
     * Overwritten in init by the attribute value or the same default.
     */
    private var borderColor: Int = ContextCompat.getColor(context, hb.xstyle.R.color.avatar_border)
    private var borderWidth: Int = 0
    /**
     * Recorded by setImageFromResource so reloadAvatar can reuse it.
     */
    private var resourceId: Int = 0

    private var placeholderDrawable: Drawable? = null
    private var failureDrawable: Drawable? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, hb.ximage.fresco.R.styleable.SimpleDraweeView)
        placeholderDrawable = ta.getDrawable(hb.ximage.fresco.R.styleable.SimpleDraweeView_placeholderImage)
        failureDrawable = ta.getDrawable(hb.ximage.fresco.R.styleable.SimpleDraweeView_failureImage)
        roundAsCircle = ta.getBoolean(hb.ximage.fresco.R.styleable.SimpleDraweeView_roundAsCircle, true)
        // The attribute is read as a color resource id, not a color value, then resolved to a
        // color int.
        borderColor = ContextCompat.getColor(context, ta.getResourceId(hb.ximage.fresco.R.styleable.SimpleDraweeView_roundingBorderColor, hb.xstyle.R.color.avatar_border))
        // The attribute's dimension is stored in pixels.
        borderWidth = ta.getDimensionPixelSize(hb.ximage.fresco.R.styleable.SimpleDraweeView_roundingBorderWidth, 0)
        ta.recycle()

        if (placeholderDrawable != null) {
            // A placeholder given in XML causes an empty-URL load at construction, which also
            // records avatarUrl as empty.
            loadAvatar("")
        }
    }

    override fun reloadAvatar() {
        if (StringUtils.isNotEmpty(avatarUrl)) {
            // The fallback to "" is never used here, because the URL was just checked as
            // non-empty.
            loadAvatar(avatarUrl ?: "", requestWidth, requestHeight, fillEnabled)
        } else {
            setImageFromResource(resourceId)
        }
    }

    /**
     * Only stores the values; they apply on the next loadAvatar, setImageFromResource or
     * reloadAvatar.
     */
    override fun setBorder(@ColorRes borderColorRes: Int, borderWidthPx: Int) {
        this.borderColor = ContextCompat.getColor(context, borderColorRes)
        this.borderWidth = borderWidthPx
    }

    override fun loadAvatarFile(file: File?, width: Int, height: Int, fillMode: Boolean) {
        // A null file becomes an empty path.
        loadAvatar(file?.absolutePath ?: "", width, height, fillMode)
    }

    override fun loadAvatarUrl(
        url: String?,
        width: Int,
        height: Int,
        fillMode: Boolean
    ) {
        loadAvatar(url ?: "", width, height, fillMode)
    }

    /**
     * avatarUrl is not cleared, so if a URL was loaded earlier, reloadAvatar still reloads that
     * URL instead of this resource.
     */
    fun setImageFromResource(@DrawableRes resId: Int) {
        resourceId = resId
        // The border path passes the border and turns off cross-fade but gives no circle flag; the
        // other path crops to a circle according to roundAsCircle.
        if (borderWidth > 0 && borderColor != 0) {
            val drawable = ContextCompat.getDrawable(context, resId)
            loadImage(placeholder = null, showImmediate = true, crossFade = false, drawable = drawable, borderWidth = borderWidth, borderColor = borderColor)
        } else {
            val drawable = ContextCompat.getDrawable(context, resId)
            loadImage(placeholder = null, showImmediate = true, circle = roundAsCircle, drawable = drawable)
        }
    }

    /**
     * Stored only; loadAvatar uses it next time, and setImageFromResource ignores it.
     */
    override fun setPlaceholderImage(@DrawableRes placeHolderResId: Int) {
        placeholderDrawable = ContextCompat.getDrawable(context, placeHolderResId)
    }

    /**
     * highQuality is not read, so this behaves like loadAvatarUrl.
     */
    override fun loadAvatarUrlFull(
        url: String?,
        width: Int,
        height: Int,
        fillMode: Boolean,
        highQuality: Boolean
    ) {
        loadAvatar(url ?: "", width, height, fillMode)
    }

    /**
     * The defaults -1, -1 and false are what reloadAvatar repeats when no size or fill mode was
     * given.
     */
    fun loadAvatar(url: String, width: Int = -1, height: Int = -1, fillMode: Boolean = false) {
        avatarUrl = url
        requestWidth = width
        requestHeight = height
        fillEnabled = fillMode
        // With no XML placeholder, default_avatar is used; both circle and round follow
        // roundAsCircle.
        loadImage(
            url = url,
            placeholder = placeholderDrawable ?: ContextCompat.getDrawable(context, R.drawable.default_avatar),
            circle = roundAsCircle,
            crossFade = true,
            round = roundAsCircle,
            borderWidth = borderWidth,
            borderColor = borderColor,
            fillMode = fillEnabled,
            error = failureDrawable
        )
    }
}
