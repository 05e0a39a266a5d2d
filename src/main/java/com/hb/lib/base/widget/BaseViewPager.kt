package com.hb.lib.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** The ViewPager of the app's paged screens and dialogs (greeting pages, group member tabs). */
open class BaseViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewPager(context, attrs)
