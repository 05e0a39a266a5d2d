/*
 * HbTextView whose text is a string resource resolved through StringResourceManager, either from
 * the dynamicText attribute during construction or from setDynamicText afterwards; defStyleAttr is
 * used only by the superclass.
 */
package com.hb.lib.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import com.hb.base.R
import com.hb.lib.widget.utils.StringResourceManager
import hb.drawable.shape.view.HbTextView

/**
 * 支持多语言动态设置文本的TextView控件
 * 该控件可以在XML布局中直接使用@string资源，也可以通过代码动态设置文本
 */
class DynamicHbTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HbTextView(context, attrs, defStyleAttr) {


    /**
     * Each call resolves the id once, and the view keeps no reference to it.
     */
    fun setDynamicText(@StringRes resId: Int) {
        text = StringResourceManager.instance
            .getLocalizedStringWithDefault(context, resId)
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.DynamicHbTextView)
            .apply {
                // Zero means the attribute is absent, so the text set by the superclass
                // constructor is left as it was.
                getResourceId(R.styleable.DynamicHbTextView_dynamicText, 0)
                    .takeIf { it != 0 }
                    ?.also { textResId ->
                        text = if (isInEditMode) {
                            // 编辑器中显示默认文本
                            context.getString(textResId)
                        } else {
                            // 运行时使用多语言
                            StringResourceManager.instance
                                .getLocalizedStringWithDefault(context, textResId)
                        }
                    }
                recycle()
            }
    }
}
