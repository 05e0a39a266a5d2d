/*
 * Every setter call rebuilds the whole column: render discards all rows and adds one white, padded
 * TextView per text, so the two setters may be called in any order.
 */
package com.pridatra.mine.widget.vip

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.extension.dp

/** The VIP page's table of member benefits, one row each; the private-message benefit comes first when given. */
class MineVipBenefitTableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var benefits: List<String> = emptyList()
    private var privateMessageBenefits = ""

    init {
        orientation = VERTICAL
    }

    fun setData(list: List<String>) {
        benefits = list
        render()
    }

    fun setPrivateMessageBenefits(text: String) {
        privateMessageBenefits = text
        render()
    }

    private fun render() {
        removeAllViews()
        (listOf(privateMessageBenefits).filter { it.isNotEmpty() } + benefits).forEach {
            addView(TextView(context).apply {
                text = it
                setTextColor(android.graphics.Color.WHITE)
                setPadding(12.dp(), 8.dp(), 12.dp(), 8.dp())
            })
        }
    }
}
