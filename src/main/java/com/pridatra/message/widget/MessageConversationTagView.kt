package com.pridatra.message.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A status tag of a conversation row (new user, friend, member, official): its picture, shown only
 * while the partner has that status.
 */
class MessageConversationTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun showTag(show: Boolean) {
        visibility = if (show) VISIBLE else GONE
    }

    /** The new-user tag. */
    fun showUserTag(show: Boolean) = showTag(show)

    /** The friend (relation) tag. */
    fun showRelationTag(show: Boolean) = showTag(show)
}
