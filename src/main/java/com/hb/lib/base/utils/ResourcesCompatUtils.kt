package com.hb.lib.base.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.widget.utils.StringResourceManager
import java.text.MessageFormat

/**
 * 获取资源
 */
object ResourcesCompatUtils {

    /**
     * 根据id值获取Resources中对应的String并格式化
     * @param id 资源ID
     */
    @JvmStatic
    fun formatAppString(@StringRes id: Int, vararg args: Any): String {
        // MessageFormat treats {0}-style indices as placeholders and single quotes as escapes, so
        // a literal apostrophe in the string must be written as two. The text is resolved with the
        // application context.
        return MessageFormat.format(getStringResource(BaseOptApplication.getContext(),id), *args)
    }
    @JvmStatic
    fun formatContextString(context: Context, @StringRes id: Int, vararg args: Any): String {
        // Same formatting, resolved against the given context. Numeric arguments get
        // default-locale grouping, e.g. 12345 becomes "12,345" in English.
        return MessageFormat.format(getStringResource(context,id), *args)
    }
    /**
     * dp转px
     * @param context 上下文
     * @param dp dp的值
     * @return int
     */
    fun dpToPx(context: Context, dp: Float): Int {
        // Adding 0.5 before truncation rounds to nearest: 10dp at density 2.75 is 27.5 px, giving
        // 28.
        return (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ) + 0.5f).toInt()
    }

    /**
     * sp转px
     * @param context 上下文
     * @param sp sp的值
     * @return int
     */
    fun spToPx(context: Context, sp: Float): Int {
        // Same rounding; the sp scale also follows the user's font size setting.
        return (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp,
            context.resources.displayMetrics
        ) + 0.5f).toInt()
    }

    /**
     * 获取ColorStateList
     * @param context 上下文
     * @param id ID
     * @return ColorStateList
     */
    fun getColorStateList(context: Context, @ColorRes id: Int): ColorStateList? {
        return ContextCompat.getColorStateList(context, id)
    }

    /**
     * 获取color
     * @param context 上下文
     * @param id ID
     * @return int
     */
    fun getColor(context: Context, @ColorRes id: Int): Int {
        return ContextCompat.getColor(context, id)
    }

    /**
     * 获取drawable
     * @param context 上下文
     * @param id ID
     * @return Drawable
     */
    fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? {
        return ContextCompat.getDrawable(context, id)
    }

    /**
     * 获取资源
     * @param context 上下文
     * @param id ID
     * @return string
     */
    fun getStringResource(context: Context, @StringRes id: Int): String {
        return StringResourceManager.getLocalizedString(context, id)
    }
}
