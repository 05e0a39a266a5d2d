/*
 * HbButton whose label is a string resource resolved through StringResourceManager, taken from the
 * dynamicText attribute at construction or passed to setDynamicText later.
 */
package com.hb.lib.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import com.hb.base.R
import com.hb.lib.widget.utils.StringResourceManager
import hb.drawable.shape.view.HbButton

/**
 * 支持多语言动态设置文本的Button控件
 * 该控件可以在XML布局中直接使用@string资源，也可以通过代码动态设置文本
 */
class DynamicHbButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : HbButton(context, attrs) {


    /**
     * Only the resolved string is kept, not the id, so the label changes only on another call.
     */
    fun setDynamicText(@StringRes resId: Int) {
        text = StringResourceManager.instance
            .getLocalizedStringWithDefault(context, resId)
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.DynamicHbButton)
            .apply {
                // Runs after HbButton's own constructor, so a non-zero dynamicText overrides any
                // android:text; an absent attribute gives 0 and changes nothing.
                getResourceId(R.styleable.DynamicHbButton_dynamicText, 0)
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
