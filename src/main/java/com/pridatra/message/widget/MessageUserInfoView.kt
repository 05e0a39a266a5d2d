package com.pridatra.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import hb.message.bean.OfficialGroupAccountBean
import hb.message.db.entity.HBMessageContentDO
import hb.utils.StringUtils

/**
 * The sender's line above a message in group chats: nickname and age (the age only when known).
 */
class MessageUserInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val nameView = TextView(context).apply { maxLines = 1 }
    private val ageView = TextView(context).apply { maxLines = 1 }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(nameView)
        addView(ageView)
    }

    fun setUserInfo(nickName: String?, sexType: String?, age: Int, isRealPerson: Boolean, wealthLevel: String?) {
        nameView.text = nickName.orEmpty()
        ageView.text = if (age > 0) " $age" else ""
        ageView.visibility = if (age > 0 && StringUtils.isNotEmpty(sexType)) VISIBLE else GONE
    }

    /** An official group member's line: the name the message's group account gives (none: empty). */
    fun bindOfficialGroupAccountInfo(account: OfficialGroupAccountBean?, message: HBMessageContentDO?) {
        setUserInfo(account?.accountName, null, 0, false, null)
    }

    fun bindOfficialAccount(account: OfficialGroupAccountBean?, message: HBMessageContentDO?) =
        bindOfficialGroupAccountInfo(account, message)

    /** The same (the image rows). */
    fun bindUserInfo(account: OfficialGroupAccountBean?, message: HBMessageContentDO?) =
        bindOfficialGroupAccountInfo(account, message)
}
