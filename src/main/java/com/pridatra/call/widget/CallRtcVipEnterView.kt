package com.pridatra.call.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The VIP's call-discount line on the call page ("VIP: calls n% off"). */
class CallRtcVipEnterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs)
