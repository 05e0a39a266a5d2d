package com.hb.lib.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/** A country's flag picture; the country name is its content description. */
class NotionalFlagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setFlag(url: String?, name: String? = null): NotionalFlagView {
        contentDescription = name
        Glide.with(this).load(url).into(this)
        return this
    }
}
