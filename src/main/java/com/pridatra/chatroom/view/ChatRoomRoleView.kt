package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.pridatra.chatroom.R

/**
 * The small badge of a user's role in the room, beside the name in the room's lists and cards:
 * 1 the owner, 2 an admin; any other role (3, a plain user) shows no badge.
 */
class ChatRoomRoleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    fun setRoleType(role: Int) {
        when (role) {
            1 -> {
                setImageResource(R.drawable.chatroom_ic_role_owner)
                visibility = VISIBLE
            }
            2 -> {
                setImageResource(R.drawable.chatroom_ic_role_admin)
                visibility = VISIBLE
            }
            else -> visibility = GONE
        }
    }

    /** The member list's form: a null role shows no badge. */
    fun highlight(role: Int?) = setRoleType(role ?: 3)

    /** The online lists' names of [highlight] (the user's member role in the room). */
    fun setMemberRole(role: Int?) = highlight(role)

    fun bindRole(role: Int?) = highlight(role)

    /** Same as bindRole. */
    fun setRoleIcon(role: Int?) = highlight(role)

    /** Same as bindRole. */
    fun setRoleType(role: Int?) = highlight(role)
}
