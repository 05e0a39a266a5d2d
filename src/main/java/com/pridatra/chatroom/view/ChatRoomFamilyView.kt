/*
 * Shows a family name label inside a ConstraintLayout, and hides the whole view when there is no
 * name.
 */
package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.pridatra.chatroom.R
import com.pridatra.chatroom.databinding.ChatroomViewFamilyBinding
import hb.utils.StringUtils

class ChatRoomFamilyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ChatroomViewFamilyBinding by lazy { ChatroomViewFamilyBinding.bind(this) }

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.chatroom_view_family, this, true)
    }

    fun setData(str: String) {
        // An empty string sets GONE rather than clearing the text, so no blank space is left in
        // the parent layout.
        if (StringUtils.isNotEmpty(str)) {
            visibility = VISIBLE
            binding.tvFamily.text = str
        } else {
            visibility = GONE
        }
    }
}
