package com.pridatra.message.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.pridatra.message.bean.MessageNewPartyInviteEnterBean

/**
 * The card of an invitation into a party room in a chat: the invitation's text, on the side of
 * who sent it ([setReceived]: false for the user's own invitations).
 */
class PartyInviteEnterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val contentView = TextView(context).apply { textSize = 15f }

    var isReceived: Boolean = true
        private set

    /** The message type the card shows (an invitation into the room or onto a mic). */
    var contentType: String = ""
        private set

    init {
        orientation = VERTICAL
        addView(contentView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setReceived(received: Boolean) {
        isReceived = received
    }

    fun bindInvite(received: Boolean, bean: MessageNewPartyInviteEnterBean?, contentType: String?) {
        setReceived(received)
        this.contentType = contentType.orEmpty()
        contentView.text = bean?.content.orEmpty()
    }
}
