// Shape backgrounds for views: rounded, oval, solid, gradient and stroked GradientDrawables.
// The many names below are the names the app's callers use for the same few settings
// (corner radius, per-corner radii, fill colour or gradient colours, stroke, gradient direction).
package hb.drawable.shape.extend

import android.graphics.drawable.Drawable
import android.view.View
import hb.drawable.shape.bean.ViewDrawableConfigBean

/**
 * Builds one ShapeSpec from whichever arguments the caller names and sets what it builds as this
 * view's background, replacing any background the view had. Every argument is handed to put as it
 * is, null included. Where several arguments share a key they are put one after another in the
 * order listed below, so that order is part of how the function behaves and should be kept when
 * adding names.
 */
fun View.setShapeBackground(
    radius: Number? = null,
    shapeType: Int? = null,
    topLeftRadius: Number? = null,
    topRightRadius: Number? = null,
    bottomLeftRadius: Number? = null,
    bottomRightRadius: Number? = null,
    solidColor: Any? = null,
    strokeColor: Any? = null,
    strokeWidth: Number? = null,
    gradientColors: Any? = null,
    bgColor: Any? = null,
    gradientOrientation: Int? = null,
    cornerRadius: Number? = null,
    radiusAll: Number? = null,
    colorBgNormal: Any? = null,
    backColors: Any? = null,
    fillColor: Any? = null,
    cornerTopLeftRadius: Number? = null,
    cornerBottomRightRadius: Number? = null,
    angle: Number? = null,
    color: Any? = null,
    boardColor: Any? = null,
    size: Number? = null,
    strokeColors: Any? = null,
    backgroundColor: Any? = null,
    cornerRadiusAll: Number? = null,
    gradientColor: Any? = null,
    cornerRadiusTopLeft: Number? = null,
    cornerRadiusTopRight: Number? = null,
    gradient: Any? = null,
    strokeDividerColor: Any? = null,
    corners: Number? = null,
    cornersRadius: Number? = null,
    leftTopRadius: Number? = null,
    leftBottomRadius: Number? = null,
    strokeGDir: Any? = null,
    gradientUseLevel: Boolean? = null,
    topLeftCorner: Number? = null,
    bottomRightCorner: Number? = null,
    backColor: Any? = null,
    colors: Any? = null,
    bottomStartRadius: Number? = null,
    bottomEndRadius: Number? = null,
    bgCorners: Number? = null,
    defaultRadius: Number? = null,
    endX: Number? = null,
    cornerLT: Number? = null,
    cornerRT: Number? = null
) {
    // A new ShapeSpec is made on each call, so nothing from an earlier call to this or any other
    // function here carries over. Keys used: radius for all corners, tl/tr/bl/br for single
    // corners, fill for colours, stroke and strokeWidth for the border, orientation for the
    // gradient direction.
    val spec = ShapeSpec().apply {
            put("radius", radius)
            put("shapeType", shapeType)
            put("tl", topLeftRadius)
            put("tr", topRightRadius)
            put("bl", bottomLeftRadius)
            put("br", bottomRightRadius)
            put("fill", solidColor)
            put("stroke", strokeColor)
            put("strokeWidth", strokeWidth)
            // gradientColors and bgColor go under fill after solidColor. They are typed Any?, so a
            // single colour int or an array of colours can come in through the same key.
            put("fill", gradientColors)
            put("fill", bgColor)
            put("orientation", gradientOrientation)
            put("radius", cornerRadius)
            put("radius", radiusAll)
            put("fill", colorBgNormal)
            put("fill", backColors)
            put("fill", fillColor)
            put("tl", cornerTopLeftRadius)
            put("br", cornerBottomRightRadius)
            put("radius", angle)
            put("fill", color)
            // boardColor, and below it strokeColors and strokeDividerColor, are further names that
            // land on the stroke key next to strokeColor.
            put("stroke", boardColor)
            put("size", size)
            put("stroke", strokeColors)
            put("fill", backgroundColor)
            put("radius", cornerRadiusAll)
            put("fill", gradientColor)
            put("tl", cornerRadiusTopLeft)
            put("tr", cornerRadiusTopRight)
            put("fill", gradient)
            put("stroke", strokeDividerColor)
            put("radius", corners)
            put("radius", cornersRadius)
            // leftTopRadius and leftBottomRadius fill the two left-hand corners, tl and bl.
            put("tl", leftTopRadius)
            put("bl", leftBottomRadius)
            put("stroke", strokeGDir)
            // gradientUseLevel is the only argument here that reaches the useLevel key; toSpec
            // below is the other place that key is set.
            put("useLevel", gradientUseLevel)
            put("tl", topLeftCorner)
            put("br", bottomRightCorner)
            put("fill", backColor)
            put("fill", colors)
            // bottomStartRadius and bottomEndRadius are written to the fixed keys bl and br, the
            // same keys as bottomLeftRadius and bottomRightRadius.
            put("bl", bottomStartRadius)
            put("br", bottomEndRadius)
            put("radius", bgCorners)
            put("radius", defaultRadius)
            put("radius", endX)
            put("tl", cornerLT)
            put("tr", cornerRT)
        }
    // Assigning background goes through View.setBackground, so the new drawable is drawn on the
    // view's next frame.
    background = spec.build()
}

/**
 * Smallest form: radius, per-corner radii, one fill and one stroke, each under its own key with no
 * duplicates. Because no two arguments share a key, argument order cannot change the result here.
 */
fun View.applyViewDrawable(
    radius: Number? = null,
    shapeType: Int? = null,
    topLeftRadius: Number? = null,
    topRightRadius: Number? = null,
    bottomLeftRadius: Number? = null,
    bottomRightRadius: Number? = null,
    solidColor: Any? = null,
    strokeColor: Any? = null,
    strokeWidth: Number? = null
) {
    val spec = ShapeSpec().apply {
            put("radius", radius)
            put("shapeType", shapeType)
            put("tl", topLeftRadius)
            put("tr", topRightRadius)
            put("bl", bottomLeftRadius)
            put("br", bottomRightRadius)
            put("fill", solidColor)
            put("stroke", strokeColor)
            put("strokeWidth", strokeWidth)
        }
    background = spec.build()
}

/**
 * Adds gradient and drawable inputs to the basic set. r is one more name for radius; bl and br are
 * further names for the bottom corners.
 */
fun View.applyShape(
    radius: Number? = null,
    shapeType: Int? = null,
    topLeftRadius: Number? = null,
    topRightRadius: Number? = null,
    bottomLeftRadius: Number? = null,
    bottomRightRadius: Number? = null,
    solidColor: Any? = null,
    strokeColor: Any? = null,
    strokeWidth: Number? = null,
    gradientColors: Any? = null,
    gradientOrientation: Int? = null,
    angle: Number? = null,
    gradientColor: Any? = null,
    autoBuildGradientColor: Boolean? = null,
    bgDrawable: Any? = null,
    r: Number? = null,
    bgDrawableArray: Any? = null,
    orientation: Int? = null,
    gradientBgColors: Any? = null,
    bl: Number? = null,
    br: Number? = null
) {
    val spec = ShapeSpec().apply {
            put("radius", radius)
            put("shapeType", shapeType)
            put("tl", topLeftRadius)
            put("tr", topRightRadius)
            put("bl", bottomLeftRadius)
            put("br", bottomRightRadius)
            put("fill", solidColor)
            put("stroke", strokeColor)
            put("strokeWidth", strokeWidth)
            put("fill", gradientColors)
            put("orientation", gradientOrientation)
            put("radius", angle)
            put("fill", gradientColor)
            // bgDrawable and bgDrawableArray go under fill together with the colour arguments, so
            // they share whatever handling that key gets.
            put("fill", bgDrawable)
            put("radius", r)
            put("fill", bgDrawableArray)
            // orientation follows gradientOrientation under the same key.
            put("orientation", orientation)
            put("fill", gradientBgColors)
            put("bl", bl)
            put("br", br)
        }
    background = spec.build()
}

/**
 * Shape setter whose border can be named three ways: strokeColor or borderColor for its colour,
 * and strokeWidth, strokeSize or borderWidth for its width.
 */
fun View.setShapeDrawable(
    radius: Number? = null,
    shapeType: Int? = null,
    topLeftRadius: Number? = null,
    topRightRadius: Number? = null,
    bottomLeftRadius: Number? = null,
    bottomRightRadius: Number? = null,
    solidColor: Any? = null,
    strokeColor: Any? = null,
    strokeWidth: Number? = null,
    cornerRadius: Number? = null,
    strokeSize: Number? = null,
    color: Any? = null,
    backgroundColor: Any? = null,
    pressedColor: Int? = null,
    borderColor: Any? = null,
    borderWidth: Number? = null,
    gradientOrientation: Int? = null,
    gradientColors: Any? = null
) {
    val spec = ShapeSpec().apply {
            put("radius", radius)
            put("shapeType", shapeType)
            put("tl", topLeftRadius)
            put("tr", topRightRadius)
            put("bl", bottomLeftRadius)
            put("br", bottomRightRadius)
            put("fill", solidColor)
            put("stroke", strokeColor)
            put("strokeWidth", strokeWidth)
            put("radius", cornerRadius)
            put("strokeWidth", strokeSize)
            put("fill", color)
            put("fill", backgroundColor)
            // pressedColor is the one colour typed Int here and the only argument sent under the
            // pressed key. Unlike toSpec, this function puts it even when it is null or 0.
            put("pressed", pressedColor)
            put("stroke", borderColor)
            put("strokeWidth", borderWidth)
            put("orientation", gradientOrientation)
            put("fill", gradientColors)
        }
    background = spec.build()
}

/**
 * Like the others, but on a TextView it can also paint the text itself with a gradient through
 * textGradientColors.
 */
fun View.setShape(
    radius: Number? = null,
    shapeType: Int? = null,
    topLeftRadius: Number? = null,
    topRightRadius: Number? = null,
    bottomLeftRadius: Number? = null,
    bottomRightRadius: Number? = null,
    solidColor: Any? = null,
    strokeColor: Any? = null,
    strokeWidth: Number? = null,
    cornerRadius: Number? = null,
    gradientColors: Any? = null,
    colorsIntArray: Any? = null,
    gradientOrientation: Int? = null,
    textGradientColors: IntArray? = null,
    cornersRadius: Number? = null,
    solidGradientOrientationTypeValue: Int? = null,
    backgroundColor: Any? = null
) {
    val spec = ShapeSpec().apply {
            put("radius", radius)
            put("shapeType", shapeType)
            put("tl", topLeftRadius)
            put("tr", topRightRadius)
            put("bl", bottomLeftRadius)
            put("br", bottomRightRadius)
            put("fill", solidColor)
            put("stroke", strokeColor)
            put("strokeWidth", strokeWidth)
            put("radius", cornerRadius)
            put("fill", gradientColors)
            put("fill", colorsIntArray)
            put("orientation", gradientOrientation)
            // textGradientColors is stored under textGradient. It is read back only after build,
            // by the textShader call further down.
            put("textGradient", textGradientColors)
            put("radius", cornersRadius)
            // solidGradientOrientationTypeValue is one more name for the orientation key.
            put("orientation", solidGradientOrientationTypeValue)
            put("fill", backgroundColor)
        }
    // After the background is set, a TextView gets a shader sized to its current text: measureText
    // gives the width in pixels, e.g. 120 for a short label, and textShader is asked for a shader
    // across that width. A null shader leaves the paint as it was. The width is taken once, so
    // text changed later keeps the old shader until setShape is called again.
    background = spec.build()
    (this as? android.widget.TextView)?.let { tv ->
        spec.textShader(tv.paint.measureText(tv.text.toString()))?.let { tv.paint.shader = it; tv.invalidate() }
    }
}

/**
 * Adds the radiusTopLeft family as per-corner names, colorH, colors and gradientColors as fill
 * names, width for the size key, and borderH/borderC for stroke width and stroke colour.
 */
fun View.shapeBackground(
    radius: Number? = null,
    shapeType: Int? = null,
    topLeftRadius: Number? = null,
    topRightRadius: Number? = null,
    bottomLeftRadius: Number? = null,
    bottomRightRadius: Number? = null,
    solidColor: Any? = null,
    strokeColor: Any? = null,
    strokeWidth: Number? = null,
    gradientOrientation: Int? = null,
    radiusTopLeft: Number? = null,
    radiusTopRight: Number? = null,
    radiusBottomLeft: Number? = null,
    radiusBottomRight: Number? = null,
    backgroundColor: Any? = null,
    colorH: Any? = null,
    orientation: Int? = null,
    colors: Any? = null,
    gradientColors: Any? = null,
    width: Number? = null,
    borderH: Number? = null,
    borderC: Any? = null
) {
    val spec = ShapeSpec().apply {
            put("radius", radius)
            put("shapeType", shapeType)
            put("tl", topLeftRadius)
            put("tr", topRightRadius)
            put("bl", bottomLeftRadius)
            put("br", bottomRightRadius)
            put("fill", solidColor)
            put("stroke", strokeColor)
            put("strokeWidth", strokeWidth)
            put("orientation", gradientOrientation)
            put("tl", radiusTopLeft)
            put("tr", radiusTopRight)
            put("bl", radiusBottomLeft)
            put("br", radiusBottomRight)
            put("fill", backgroundColor)
            put("fill", colorH)
            put("orientation", orientation)
            put("fill", colors)
            put("fill", gradientColors)
            // width is the only argument that reaches the size key in this function.
            put("size", width)
            put("strokeWidth", borderH)
            put("stroke", borderC)
        }
    background = spec.build()
}

/**
 * Same settings as applyViewDrawable with cornerRadius as a second name for radius.
 */
fun View.shape(
    radius: Number? = null,
    shapeType: Int? = null,
    topLeftRadius: Number? = null,
    topRightRadius: Number? = null,
    bottomLeftRadius: Number? = null,
    bottomRightRadius: Number? = null,
    solidColor: Any? = null,
    strokeColor: Any? = null,
    strokeWidth: Number? = null,
    cornerRadius: Number? = null
) {
    val spec = ShapeSpec().apply {
            put("radius", radius)
            put("shapeType", shapeType)
            put("tl", topLeftRadius)
            put("tr", topRightRadius)
            put("bl", bottomLeftRadius)
            put("br", bottomRightRadius)
            put("fill", solidColor)
            put("stroke", strokeColor)
            put("strokeWidth", strokeWidth)
            put("radius", cornerRadius)
        }
    background = spec.build()
}

/**
 * Shortest setter: fill colour, one radius for all corners and a shape type. Here the shape
 * parameter is the value stored under shapeType.
 */
fun View.fill(
    color: Any? = null,
    corner: Number? = null,
    shape: Int? = null
) {
    val spec = ShapeSpec().apply {
            put("fill", color)
            put("radius", corner)
            put("shapeType", shape)
        }
    background = spec.build()
}

/**
 * Takes the same nine settings as applyViewDrawable and puts them under the same keys.
 */
fun View.shapeDrawable(
    radius: Number? = null,
    shapeType: Int? = null,
    topLeftRadius: Number? = null,
    topRightRadius: Number? = null,
    bottomLeftRadius: Number? = null,
    bottomRightRadius: Number? = null,
    solidColor: Any? = null,
    strokeColor: Any? = null,
    strokeWidth: Number? = null
) {
    val spec = ShapeSpec().apply {
            put("radius", radius)
            put("shapeType", shapeType)
            put("tl", topLeftRadius)
            put("tr", topRightRadius)
            put("bl", bottomLeftRadius)
            put("br", bottomRightRadius)
            put("fill", solidColor)
            put("stroke", strokeColor)
            put("strokeWidth", strokeWidth)
        }
    background = spec.build()
}

/**
 * Another copy of the nine-setting form, with keys and argument order identical to
 * applyViewDrawable.
 */
fun View.shape_corner(
    radius: Number? = null,
    shapeType: Int? = null,
    topLeftRadius: Number? = null,
    topRightRadius: Number? = null,
    bottomLeftRadius: Number? = null,
    bottomRightRadius: Number? = null,
    solidColor: Any? = null,
    strokeColor: Any? = null,
    strokeWidth: Number? = null
) {
    val spec = ShapeSpec().apply {
            put("radius", radius)
            put("shapeType", shapeType)
            put("tl", topLeftRadius)
            put("tr", topRightRadius)
            put("bl", bottomLeftRadius)
            put("br", bottomRightRadius)
            put("fill", solidColor)
            put("stroke", strokeColor)
            put("strokeWidth", strokeWidth)
        }
    background = spec.build()
}

/**
 * gradientColors is put under fill before solidColor, so a caller passing both sends the gradient
 * first and the solid colour second.
 */
fun View.shapeBuilder(
    radius: Number? = null,
    gradientColors: Any? = null,
    solidColor: Any? = null
) {
    val spec = ShapeSpec().apply {
            put("radius", radius)
            put("fill", gradientColors)
            put("fill", solidColor)
        }
    background = spec.build()
}

/**
 * Rounded background with an optional border; cornerR sets all four corners through the radius
 * key.
 */
fun View.setBackGroundDrawable(
    cornerR: Number? = null,
    bgColor: Any? = null,
    strokeColor: Any? = null,
    strokeWidth: Number? = null
) {
    val spec = ShapeSpec().apply {
            put("radius", cornerR)
            put("fill", bgColor)
            put("stroke", strokeColor)
            put("strokeWidth", strokeWidth)
        }
    background = spec.build()
}

fun View.niceBackground(
    cornerRadius: Number? = null,
    backgroundColor: Any? = null
) {
    val spec = ShapeSpec().apply {
            put("radius", cornerRadius)
            put("fill", backgroundColor)
        }
    background = spec.build()
}

/**
 * Sets only the top two corners. Bottom corners are never put, and no radius key is put either.
 */
fun View.drawable(
    topLeftRadius: Number? = null,
    topRightRadius: Number? = null,
    solidColor: Any? = null
) {
    val spec = ShapeSpec().apply {
            put("tl", topLeftRadius)
            put("tr", topRightRadius)
            put("fill", solidColor)
        }
    background = spec.build()
}

/**
 * radiusTopMedium is written to both tl and tr, so one value rounds both top corners.
 * radiusBottomLeftMedium is a further name for bl only.
 */
fun View.bgClickable(
    radius: Number? = null,
    shapeType: Int? = null,
    topLeftRadius: Number? = null,
    topRightRadius: Number? = null,
    bottomLeftRadius: Number? = null,
    bottomRightRadius: Number? = null,
    solidColor: Any? = null,
    strokeColor: Any? = null,
    strokeWidth: Number? = null,
    gradientOrientation: Int? = null,
    gradientColors: Any? = null,
    backgroundColor: Any? = null,
    radiusTopMedium: Number? = null,
    radiusBottomLeftMedium: Number? = null
) {
    val spec = ShapeSpec().apply {
            put("radius", radius)
            put("shapeType", shapeType)
            put("tl", topLeftRadius)
            put("tr", topRightRadius)
            put("bl", bottomLeftRadius)
            put("br", bottomRightRadius)
            put("fill", solidColor)
            put("stroke", strokeColor)
            put("strokeWidth", strokeWidth)
            put("orientation", gradientOrientation)
            put("fill", gradientColors)
            put("fill", backgroundColor)
            put("tl", radiusTopMedium)
            put("tr", radiusTopMedium)
            put("bl", radiusBottomLeftMedium)
        }
    background = spec.build()
}

/**
 * Two-argument form: r is put as the radius for all corners and color as the fill.
 */
fun View.backgroundCorners(
    r: Number? = null,
    color: Any? = null
) {
    val spec = ShapeSpec().apply {
            put("radius", r)
            put("fill", color)
        }
    background = spec.build()
}

/**
 * Same two settings as backgroundCorners, with the fill put before the radius.
 */
fun View.background(
    colorNormal: Any? = null,
    cornerRadius: Number? = null
) {
    val spec = ShapeSpec().apply {
            put("fill", colorNormal)
            put("radius", cornerRadius)
        }
    background = spec.build()
}

@JvmName("setShapeBackgroundOf")
fun setShapeBackground(
    view: View,
    radius: Number? = null,
    shapeType: Int? = null,
    topLeftRadius: Number? = null,
    topRightRadius: Number? = null,
    bottomLeftRadius: Number? = null,
    bottomRightRadius: Number? = null,
    solidColor: Any? = null,
    strokeColor: Any? = null,
    strokeWidth: Number? = null,
    gradientColors: Any? = null,
    bgColor: Any? = null,
    gradientOrientation: Int? = null,
    cornerRadius: Number? = null,
    radiusAll: Number? = null,
    colorBgNormal: Any? = null,
    backColors: Any? = null,
    fillColor: Any? = null,
    cornerTopLeftRadius: Number? = null,
    cornerBottomRightRadius: Number? = null,
    angle: Number? = null,
    color: Any? = null,
    boardColor: Any? = null,
    size: Number? = null,
    strokeColors: Any? = null,
    backgroundColor: Any? = null,
    cornerRadiusAll: Number? = null,
    gradientColor: Any? = null,
    cornerRadiusTopLeft: Number? = null,
    cornerRadiusTopRight: Number? = null,
    gradient: Any? = null,
    strokeDividerColor: Any? = null,
    corners: Number? = null,
    cornersRadius: Number? = null,
    leftTopRadius: Number? = null,
    leftBottomRadius: Number? = null,
    strokeGDir: Any? = null,
    gradientUseLevel: Boolean? = null,
    topLeftCorner: Number? = null,
    bottomRightCorner: Number? = null,
    backColor: Any? = null,
    colors: Any? = null,
    bottomStartRadius: Number? = null,
    bottomEndRadius: Number? = null,
    bgCorners: Number? = null,
    defaultRadius: Number? = null,
    endX: Number? = null,
    cornerLT: Number? = null,
    cornerRT: Number? = null
) {
    // Forwards every argument by name to the extension of the same name. A parameter added there
    // must also be added here and passed on.
    view.setShapeBackground(radius = radius, shapeType = shapeType, topLeftRadius = topLeftRadius, topRightRadius = topRightRadius, bottomLeftRadius = bottomLeftRadius, bottomRightRadius = bottomRightRadius, solidColor = solidColor, strokeColor = strokeColor, strokeWidth = strokeWidth, gradientColors = gradientColors, bgColor = bgColor, gradientOrientation = gradientOrientation, cornerRadius = cornerRadius, radiusAll = radiusAll, colorBgNormal = colorBgNormal, backColors = backColors, fillColor = fillColor, cornerTopLeftRadius = cornerTopLeftRadius, cornerBottomRightRadius = cornerBottomRightRadius, angle = angle, color = color, boardColor = boardColor, size = size, strokeColors = strokeColors, backgroundColor = backgroundColor, cornerRadiusAll = cornerRadiusAll, gradientColor = gradientColor, cornerRadiusTopLeft = cornerRadiusTopLeft, cornerRadiusTopRight = cornerRadiusTopRight, gradient = gradient, strokeDividerColor = strokeDividerColor, corners = corners, cornersRadius = cornersRadius, leftTopRadius = leftTopRadius, leftBottomRadius = leftBottomRadius, strokeGDir = strokeGDir, gradientUseLevel = gradientUseLevel, topLeftCorner = topLeftCorner, bottomRightCorner = bottomRightCorner, backColor = backColor, colors = colors, bottomStartRadius = bottomStartRadius, bottomEndRadius = bottomEndRadius, bgCorners = bgCorners, defaultRadius = defaultRadius, endX = endX, cornerLT = cornerLT, cornerRT = cornerRT)
}

/**
 * Turns a config bean into a ShapeSpec with the same keys the view setters use. Only the bean
 * fields named below are put; each call starts from a new ShapeSpec.
 */
internal fun ViewDrawableConfigBean.toSpec(): ShapeSpec = ShapeSpec().apply {
    // normalCornersAll takes priority over radius when it is non-null. For example
    // normalCornersAll = 8 and radius = 4 puts 8, while normalCornersAll = null puts 4.
    put("radius", normalCornersAll ?: radius)
    put("shapeType", shapeType)
    put("tl", topLeftRadius)
    put("tr", topRightRadius)
    put("bl", bottomLeftRadius)
    put("br", bottomRightRadius)
    // normalSolidColor wins over solidColor the same way. colors is then put under fill after it,
    // in that order.
    put("fill", normalSolidColor ?: solidColor)
    put("fill", colors)
    put("stroke", strokeColor)
    put("strokeWidth", strokeWidth)
    // gradientType is set only from the bean; none of the View setters above put this key.
    put("gradientType", gradientType)
    put("orientation", gradientOrientation)
    put("useLevel", useLevel)
    // pressedSolidColor is skipped when it is null or 0. A colour int of 0 therefore never reaches
    // the pressed key, so a bean can't ask for a pressed colour of 0.
    if (pressedSolidColor != null && pressedSolidColor != 0) put("pressed", pressedSolidColor)
}

/**
 * createDrawable, viewDrawableOf and createShapeDrawable below have the same body,
 * toSpec().build(). Callers get a drawable without it being set on any view.
 */
fun createDrawable(config: ViewDrawableConfigBean): Drawable = config.toSpec().build()

fun viewDrawableOf(config: ViewDrawableConfigBean): Drawable = config.toSpec().build()

fun createShapeDrawable(config: ViewDrawableConfigBean): Drawable = config.toSpec().build()

/**
 * Builds from the bean exactly as createDrawable does, then sets the result as this view's
 * background.
 */
fun View.applyDrawableConfig(config: ViewDrawableConfigBean) {
    background = config.toSpec().build()
}
