/*
 * Holds one bullet comment in a TextView built in code rather than inflated and sized to its text;
 * bind writes the bean's content into that view.
 */
package com.pridatra.call.ui.calling.holder

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.call.bean.CallRtcCallingDanMuBean

/** One bullet comment on the call page. */
class CallDanMuVideoHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        /**
         * Keeps each comment on one line.
         */
        setSingleLine()
    }
) {
    fun bind(model: CallRtcCallingDanMuBean) {
        (itemView as TextView).text = model.content
    }
}
