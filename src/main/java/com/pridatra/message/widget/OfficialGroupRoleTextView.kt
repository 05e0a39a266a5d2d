package com.pridatra.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.pridatra.message.api.official.OfficialUserRole

/** A group member's role label: the manager's for a manager or the owner, none for a plain member. */
class OfficialGroupRoleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun setRole(role: OfficialUserRole) {
        if (role == OfficialUserRole.NORMAL) {
            visibility = View.GONE
        } else {
            setText(hb.hwsj.module_str.R.string.official_group_manager)
            visibility = View.VISIBLE
        }
    }
}
