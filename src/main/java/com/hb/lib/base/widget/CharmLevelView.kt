/*
 * Shows a charm level badge, an image loaded from the URL that LevelHelper gives for the level.
 * The view hides itself when the level is null, the URL is empty or the level fails
 * shouldShowLevel. The threshold is the app-config minimum, read lazily on first use, unless the
 * showAllLevels attribute lets any non-negative level through. Every entry point ends in the same
 * check and load. The text variants parse the string to Int, and a non-number becomes 0;
 * setCharmLevel, bindCharmLevel and setLevel all go through showLevelIf with exclusive false.
 */
package com.hb.lib.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.hb.base.R
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.dimenToPx
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.helper.LevelHelper
import hb.utils.StringUtils

// Displays the charm level icon, subject to the configured minimum level
class CharmLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    /**
     * Read on the first shouldShowLevel call, not at construction, then kept for the life of the
     * view.
     */
    private val charmLevelShowMinLazy = lazy { AppConfigHelper.getAppConfig().getCharmLevelShowMin() }
    private val charmLevelShowMin: Int by charmLevelShowMinLazy
    private val showAllLevels: Boolean

    init {
        // Lets the view's bounds follow the loaded image's aspect ratio.
        adjustViewBounds = true
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CharmLevelView)
        showAllLevels = typedArray.getBoolean(R.styleable.CharmLevelView_showAllLevels, false)
        typedArray.recycle()
    }

    fun shouldShowLevel(level: Int): Boolean {
        // With a minimum of 5, level 7 shows and level 3 does not; level 0 shows only with
        // showAllLevels; negative levels never show.
        return (level > 0 && level >= charmLevelShowMin) || (level >= 0 && showAllLevels)
    }

    /** The level shown (null hides the icon); setting it shows it as [showLevel] does. */
    var level: Int? = null
        /**
         * Java sees getLevelValue and setLevelValue, so these accessors do not clash with the
         * setLevel function on the JVM.
         */
        @JvmName("getLevelValue") get
        @JvmName("setLevelValue") set(value) {
            // The value is stored before display, so the getter returns the last value set even
            // when the badge is hidden.
            field = value
            showLevel(value)
        }

    fun showLevel(level: Int?) {
        if (level == null) {
            visibility = GONE
            return
        }
        // Both a non-empty URL and the threshold are required.
        val url = LevelHelper.getCharmLevelUrl(level)
        if (StringUtils.isNotEmpty(url) && shouldShowLevel(level)) {
            visibility = VISIBLE
            load(url)
        } else {
            visibility = GONE
        }
    }

    fun showLevelFromText(level: String?) {
        if (level == null) {
            visibility = GONE
            return
        }
        // "abc" parses to 0, so it shows only when showAllLevels is set and level 0 has a URL.
        val url = LevelHelper.getCharmLevelUrl(level.toIntOrNull() ?: 0)
        if (StringUtils.isNotEmpty(url) && shouldShowLevel(level.toIntOrNull() ?: 0)) {
            visibility = VISIBLE
            // Unlike load, this passes an override size of dimenToPx(40) by dimenToPx(16).
            loadImage(
                url = url,
                placeholder = null,
                showImmediate = true,
                circle = false,
                overrideWidth = dimenToPx(40, context),
                overrideHeight = dimenToPx(16, context)
            )
        } else {
            visibility = GONE
        }
    }

    /** The room lists' names of [setLevel]. */
    fun setCharmLevel(level: Int?) = showLevelIf(level, false)

    /**
     * Same behavior as setCharmLevel.
     */
    fun bindCharmLevel(level: Int?) = showLevelIf(level, false)

    @JvmName("setLevelShown")
    fun setLevel(level: Int?) {
        showLevelIf(level, false)
    }

    /**
     * exclusive true skips the threshold and shows any level that has a URL; every caller here
     * passes false, so it acts like showLevel.
     */
    fun showLevelIf(level: Int?, exclusive: Boolean) {
        if (level == null) {
            visibility = GONE
            return
        }
        val url = LevelHelper.getCharmLevelUrl(level)
        if (StringUtils.isNotEmpty(url) && exclusive) {
            visibility = VISIBLE
            load(url)
        } else if (StringUtils.isNotEmpty(url) && shouldShowLevel(level)) {
            visibility = VISIBLE
            load(url)
        } else {
            visibility = GONE
        }
    }

    /**
     * reserved is not read; this matches showLevelFromText but without the override size.
     */
    fun showLevelFromTextWithExtra(level: String?, reserved: String?) {
        if (level == null) {
            visibility = GONE
            return
        }
        val url = LevelHelper.getCharmLevelUrl(level.toIntOrNull() ?: 0)
        if (StringUtils.isNotEmpty(url) && shouldShowLevel(level.toIntOrNull() ?: 0)) {
            visibility = VISIBLE
            load(url)
        } else {
            visibility = GONE
        }
    }

    /**
     * Shared loader: no placeholder, immediate display, no circle crop.
     */
    private fun load(url: String?) {
        loadImage(
            url = url,
            placeholder = null,
            showImmediate = true,
            circle = false
        )
    }
}
