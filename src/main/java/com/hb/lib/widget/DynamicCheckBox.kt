/*
 * CheckBox version of the same pattern: its label is a string resource resolved through
 * StringResourceManager, set from the dynamicText attribute when inflated or later by
 * setDynamicText.
 */
package com.hb.lib.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import com.hb.base.R
import com.hb.lib.widget.utils.StringResourceManager

/**
 * 支持多语言动态设置文本的CheckBox控件
 */
class DynamicCheckBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatCheckBox(context, attrs) {


    /**
     * The resource id is not stored; each call resolves it once and assigns the result.
     */
    fun setDynamicText(@StringRes resId: Int) {
        text = StringResourceManager.instance
            .getLocalizedStringWithDefault(context, resId)
    }


    init {
        context.obtainStyledAttributes(attrs, R.styleable.DynamicCheckBox)
            .apply {
                // 0 is the fallback for an absent attribute and is filtered out, which leaves any
                // android:text already set by the superclass constructor.
                getResourceId(R.styleable.DynamicCheckBox_dynamicText, 0)
                    .takeIf { it != 0 }
                    ?.also { textResId ->
                        // isInEditMode 检查是否在 Layout 编辑器模式，避免编辑器崩溃，可预览布局
                        text = if (isInEditMode) {
                            // 编辑器中显示默认文本
                            context.getString(textResId)
                        } else {
                            // 运行时使用多语言
                            StringResourceManager.instance
                                .getLocalizedStringWithDefault(context, textResId)
                        }
                    }
                // Recycling hands the TypedArray back to the framework, so it must come after the
                // last read.
                recycle()
            }
    }

}
