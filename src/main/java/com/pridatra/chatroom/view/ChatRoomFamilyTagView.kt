package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * The "family" tag of a room's user rows: shown when the row's user is in the local user's tribe,
 * carrying that user's tribe role (as the view's tag).
 */
class ChatRoomFamilyTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        visibility = View.GONE
    }

    /** Shown only for a member of the same tribe with a role; [uuid] is the row's user. */
    fun bindFamilyTag(isSameTribe: Boolean?, role: Int?, uuid: String) {
        tag = role
        contentDescription = uuid
        visibility = if (isSameTribe == true && role != null) View.VISIBLE else View.GONE
    }

    /** [bindFamilyTag] under the name the mic lists call it by. */
    fun bindTribeTag(isSameTribe: Boolean?, role: Int?, localUserUuid: String) =
        bindFamilyTag(isSameTribe, role, localUserUuid)

    fun bindTribeRole(isSameTribe: Boolean?, role: Int?, uuid: String) = bindFamilyTag(isSameTribe, role, uuid)

    fun setTribeRole(isSameTribe: Boolean?, role: Int?, uuid: String) = bindFamilyTag(isSameTribe, role, uuid)
}
