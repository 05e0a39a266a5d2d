/*
 * Collects shape settings in a map keyed by slot name and turns them into a GradientDrawable, or
 * into a StateListDrawable when a pressed colour is set, plus an optional horizontal text shader.
 * Callers put values first, then call build or textShader; both read the same map and make new
 * objects on each call, so later puts affect only what is built afterwards.
 */
package hb.drawable.shape.extend

import android.content.res.ColorStateList
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

/**
 * The settings of one shape drawable, gathered under fixed slot names, and the drawable they make.
 * Gradient orientations are GradientDrawable.Orientation ordinals (0 top-bottom, 2 right-left,
 * 6 left-right ...). A fill given as an IntArray is a gradient (one colour: solid), as an Int a colour.
 */
internal class ShapeSpec {

    private val values = HashMap<String, Any>()

    fun put(slot: String, value: Any?) {
        if (value == null) return
        // A plain colour never replaces a gradient fill that is already set, while an IntArray
        // does replace an earlier colour, so the array form wins in either order.
        if (slot == "fill" && value !is IntArray && values["fill"] is IntArray) return
        values[slot] = value
    }

    /**
     * Any Number counts (Int, Float, Double), so callers may pass either kind; anything else reads
     * as unset.
     */
    private fun dim(slot: String): Float? = (values[slot] as? Number)?.toFloat()

    private fun int(slot: String): Int? = (values[slot] as? Number)?.toInt()

    /**
     * A Long colour is cut to its low 32 bits; an array gives its first colour, or null when it is
     * empty.
     */
    private fun color(value: Any?): Int? = when (value) {
        is Int -> value
        is Long -> value.toInt()
        is IntArray -> value.firstOrNull()
        else -> null
    }

    fun build(): Drawable {
        val normal = shape(values["fill"])
        val pressed = int("pressed") ?: return normal
        return StateListDrawable().apply {
            // The pressed state must go in before the empty state set, which matches every state
            // and would otherwise hide it; the pressed shape keeps all other settings and swaps
            // only the fill for the pressed colour.
            addState(intArrayOf(android.R.attr.state_pressed), shape(pressed))
            addState(intArrayOf(), normal)
        }
    }

    private fun shape(fill: Any?): GradientDrawable {
        val d = GradientDrawable()
        d.shape = if (int("shapeType") == 1) GradientDrawable.OVAL else GradientDrawable.RECTANGLE
        val radius = dim("radius") ?: 0f
        val tl = dim("tl")
        val tr = dim("tr")
        val bl = dim("bl")
        val br = dim("br")
        // Setting any one corner slot switches to per-corner radii, and unset corners fall back to
        // radius; e.g. radius 8 and tl 4 give 4,4,8,8,8,8,8,8 (x,y pairs for top-left, top-right,
        // bottom-right, bottom-left).
        if (tl != null || tr != null || bl != null || br != null) {
            val a = tl ?: radius
            val b = tr ?: radius
            val c = br ?: radius
            val e = bl ?: radius
            d.cornerRadii = floatArrayOf(a, a, b, b, c, c, e, e)
        } else if (radius > 0f) {
            d.cornerRadius = radius
        }
        when (fill) {
            is IntArray -> if (fill.size >= 2) {
                // Two or more colours make a gradient; a one-colour array is drawn solid, and an
                // empty array leaves the shape unfilled.
                d.colors = fill
                val o = int("orientation") ?: 0
                // Orientation values outside 0..7 are clamped to the eight orientations, so 9
                // picks the last one instead of throwing.
                d.orientation = GradientDrawable.Orientation.values()[o.coerceIn(0, 7)]
                when (int("gradientType")) {
                    1 -> d.gradientType = GradientDrawable.RADIAL_GRADIENT
                    2 -> d.gradientType = GradientDrawable.SWEEP_GRADIENT
                    else -> d.gradientType = GradientDrawable.LINEAR_GRADIENT
                }
            } else if (fill.size == 1) {
                d.setColor(fill[0])
            }
            else -> color(fill)?.let { d.setColor(it) }
        }
        val strokeWidth = int("strokeWidth") ?: 0
        val strokeColor = color(values["stroke"])
        // The stroke needs both a positive width and a colour; either one alone draws no border.
        if (strokeWidth > 0 && strokeColor != null) d.setStroke(strokeWidth, ColorStateList.valueOf(strokeColor))
        // The single size slot sets width and height alike.
        int("size")?.let { d.setSize(it, it) }
        (values["useLevel"] as? Boolean)?.let { d.useLevel = it }
        return d
    }

    /** Text gradient colours, left to right, over the given width. */
    fun textShader(width: Float): Shader? {
        val colors = values["textGradient"] as? IntArray ?: return null
        // With fewer than two colours, callers get null and no gradient.
        if (colors.size < 2) return null
        return LinearGradient(0f, 0f, width, 0f, colors, null, Shader.TileMode.CLAMP)
    }
}
