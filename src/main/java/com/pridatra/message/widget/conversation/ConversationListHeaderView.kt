package com.pridatra.message.widget.conversation

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The header above the messages list's conversations (ConversationListFragment.headerViewOf):
 * the tribe entrance and the account's own tribe. Each shows only when the tribe entrance data
 * asks for it (handleFamilyEnter), so the header takes no room without a tribe switch. Above
 * them, the user's KOC group (showOfficialGroupEnter).
 */
class ConversationListHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val tribeEnterView = TribeEnterView(context)

    val myTribeView = MyTribeView(context)

    val kocEnterView = KocEnterView(context)

    init {
        orientation = VERTICAL
        addView(kocEnterView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(tribeEnterView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(myTribeView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
