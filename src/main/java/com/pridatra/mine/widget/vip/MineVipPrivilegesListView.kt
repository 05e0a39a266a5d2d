package com.pridatra.mine.widget.vip

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.extension.dp

/**
 * The VIP page's row of privilege cards, scrolled sideways: the private-message card and the call
 * discount card, each shown once it has its text.
 */
class MineVipPrivilegesListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : HorizontalScrollView(context, attrs) {

    private val cards = LinearLayout(context)
    private val privateMessageCard = card()
    private val callDiscountCard = card()

    init {
        isHorizontalScrollBarEnabled = false
        addView(cards)
        cards.addView(privateMessageCard)
        cards.addView(callDiscountCard)
    }

    private fun card() = TextView(context).apply {
        setPadding(12.dp(), 10.dp(), 12.dp(), 10.dp())
        visibility = GONE
    }

    /** The private-message card's [title] and [subTitle]; both empty hides it. */
    fun setPrivateMessageCard(title: String, subTitle: String) {
        privateMessageCard.text = listOf(title, subTitle).filter { it.isNotEmpty() }.joinToString("\n")
        privateMessageCard.visibility = if (privateMessageCard.text.isEmpty()) GONE else VISIBLE
    }

    /** The member's call discount ("20%"); null or empty hides its card. */
    fun setCallDiscountRate(rate: String?) {
        callDiscountCard.text = rate.orEmpty()
        callDiscountCard.visibility = if (rate.isNullOrEmpty()) GONE else VISIBLE
    }
}
