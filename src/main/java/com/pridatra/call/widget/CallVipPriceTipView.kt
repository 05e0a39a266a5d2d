package com.pridatra.call.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.hb.lib.base.bean.CallChannelInfo

/** The price line of a VIP call: the discounted price beside the usual one. */
class CallVipPriceTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun bindChannelInfo(info: CallChannelInfo?, showOriginal: Boolean) {
        info ?: return
        text = if (showOriginal) "${info.discountProfitPrice} / ${info.price}" else info.discountProfitPrice ?: info.price
    }
}
