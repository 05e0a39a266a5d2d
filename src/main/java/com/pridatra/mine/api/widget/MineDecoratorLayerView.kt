package com.pridatra.mine.api.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The layer over the user's avatar that holds the worn decorations (avatar frame and the like).
 */
class MineDecoratorLayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
