package com.hb.lib.base.widget.bright

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The user's nickname; bright (coloured) for users whose privilege gives them a bright name.
 */
open class BrightNickNameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs)
