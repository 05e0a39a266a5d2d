/*
 * Button whose label is a string resource resolved by StringResourceManager, taken either from the
 * dynamicText XML attribute at construction or from code through setDynamicText.
 */
package com.hb.lib.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import com.hb.base.R
import com.hb.lib.widget.utils.StringResourceManager

/**
 * 支持多语言动态设置文本的Button控件
 * 该控件可以在XML布局中直接使用@string资源，也可以通过代码动态设置文本
 */
class DynamicButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatButton(context, attrs) {


    /**
     * Resolves the id at call time and keeps only the string, so the label stays fixed until this
     * is called again.
     */
    fun setDynamicText(@StringRes resId: Int) {
        text = StringResourceManager.instance
            .getLocalizedStringWithDefault(context, resId)
    }


    init {
        context.obtainStyledAttributes(attrs, R.styleable.DynamicButton)
            .apply {
                // The superclass constructor has already applied android:text, so a dynamicText id
                // replaces it; a missing attribute returns 0 and is skipped.
                getResourceId(R.styleable.DynamicButton_dynamicText, 0)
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
