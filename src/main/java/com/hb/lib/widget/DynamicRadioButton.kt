/*
 * RadioButton whose label is a string resource resolved through StringResourceManager, applied
 * from the dynamicText attribute at construction and replaceable from code with setDynamicText.
 */
package com.hb.lib.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatRadioButton
import com.hb.base.R
import com.hb.lib.widget.utils.StringResourceManager

/**
 * 支持多语言动态设置文本的RadioButton控件
 */
class DynamicRadioButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatRadioButton(context, attrs) {


    /**
     * The text is resolved only when this is called, so a later change in what the manager returns
     * shows only after another call.
     */
    fun setDynamicText(@StringRes resId: Int) {
        text = StringResourceManager.instance
            .getLocalizedStringWithDefault(context, resId)
    }


    init {
        context.obtainStyledAttributes(attrs, R.styleable.DynamicRadioButton)
            .apply {
                // An id of 0 means there is no dynamicText in XML, so the label set from
                // android:text by the superclass constructor stays.
                getResourceId(R.styleable.DynamicRadioButton_dynamicText, 0)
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
                recycle()
            }
    }

}
