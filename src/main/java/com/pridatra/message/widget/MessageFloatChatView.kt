package com.pridatra.message.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The floating entry of the messages list to the random call match: the match tags and how many
 * are online; [setHasCard] marks that the account holds a free call card. A tap starts matching.
 */
class MessageFloatChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var hasCard = false

    fun setMatchData(tagList: List<String>, onlineCount: Int) {
        text = (tagList.take(2) + onlineCount.toString()).joinToString(" · ")
    }

    fun setHasCard(hasCard: Boolean) {
        this.hasCard = hasCard
        isSelected = hasCard
    }

    /** The page is finishing. */
    fun release() {
        hasCard = false
    }
}
