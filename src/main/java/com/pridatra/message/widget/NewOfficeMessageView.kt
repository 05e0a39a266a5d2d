/*
 * Binding replaces the text, the visibility of the button row and both click handlers each time,
 * so a reused view reports only the bean it was last bound to.
 */
package com.pridatra.message.widget

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pridatra.message.bean.OfficeMessageBean

/**
 * The content of an assistant's notice (NewOfficeMessageViewHolder): its text (keywords as links,
 * [OfficeMessageBean.titleText]) and, for a party relationship application not answered yet,
 * agree / refuse, which go to [onPartyRelationShipActionBlock] (bean, agreed, message id).
 */
class NewOfficeMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Defaults to a no-op, so taps before the host sets a block do nothing.
     */
    var onPartyRelationShipActionBlock: (OfficeMessageBean, Boolean, String) -> Unit = { _, _, _ -> }

    private val contentView = TextView(context)
    private val actions = LinearLayout(context)
    private val agreeView = TextView(context).apply { setText(hb.hwsj.module_str.R.string.tribe_apply_agree) }
    private val refuseView = TextView(context).apply { setText(hb.hwsj.module_str.R.string.tribe_apply_refuse) }

    init {
        orientation = VERTICAL
        addView(contentView)
        actions.addView(refuseView)
        actions.addView(agreeView)
        addView(actions)
    }

    fun bind(bean: OfficeMessageBean, msgId: String?) {
        // Prefers titleText over the plain content; with both null the text is empty.
        contentView.text = bean.titleText ?: bean.content.orEmpty()
        // Link movement lets the clickable spans in the text receive taps.
        contentView.movementMethod = LinkMovementMethod.getInstance()
        val answerable = bean.isPartyRelationShip() && !bean.hasPartyRelationShipDoneStatus()
        actions.visibility = if (answerable) View.VISIBLE else View.GONE
        // A null message id is passed on as an empty string.
        agreeView.setOnClickListener { onPartyRelationShipActionBlock(bean, true, msgId.orEmpty()) }
        refuseView.setOnClickListener { onPartyRelationShipActionBlock(bean, false, msgId.orEmpty()) }
    }
}
