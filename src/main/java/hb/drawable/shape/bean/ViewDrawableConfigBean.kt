package hb.drawable.shape.bean


/**
 * The settings of a shape drawable (see hb.drawable.shape.extend.createDrawable).
 * Colours are colour ints; colors, when set, is a gradient along gradientOrientation.
 */
class ViewDrawableConfigBean(
    val radius: Number? = null,
    val shapeType: Int? = null,
    val topLeftRadius: Number? = null,
    val topRightRadius: Number? = null,
    val bottomLeftRadius: Number? = null,
    val bottomRightRadius: Number? = null,
    val solidColor: Int? = null,
    val strokeColor: Int? = null,
    val strokeWidth: Number? = null,
    val dashWidth: Number? = null,
    val dashGap: Number? = null,
    val pressedSolidColor: Int? = null,
    val pressedStrokeColor: Int? = null,
    val disabledSolidColor: Int? = null,
    val disabledStrokeColor: Int? = null,
    val gradientCenterX: Number? = null,
    val gradientCenterY: Number? = null,
    val gradientType: Int? = null,
    val gradientOrientation: Int? = null,
    val gradientRadius: Number? = null,
    val colors: IntArray? = null,
    val useLevel: Boolean? = null,
    val normalSolidColor: Int? = null,
    val normalCornersAll: Number? = null,
)
