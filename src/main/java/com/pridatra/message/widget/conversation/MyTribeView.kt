package com.pridatra.message.widget.conversation

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.extension.dp2px
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.bean.MessageFamilyEnterBean
import com.pridatra.message.helper.ImMessageNotifyHelpr
import hb.message.db.entity.HBMessageContentDO

/**
 * The account's own tribe in the messages list's header (ConversationListHeaderView): its title
 * and the tribe chat's newest unread message; a tap opens the tribe chat.
 */
class MyTribeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context).apply { setText(hb.hwsj.module_str.R.string.tribe_enter_chat) }

    private val messageView = TextView(context).apply {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        visibility = GONE
    }

    private var familyUuid: Long? = null

    init {
        orientation = VERTICAL
        visibility = GONE
        setPadding(16.dp2px(), 12.dp2px(), 16.dp2px(), 12.dp2px())
        addView(titleView)
        addView(messageView)
        setOnClickListener { familyUuid?.let { MessagePinsRouter.openTribeChat(it) } }
    }

    /** Shows the row while tribes are on and the account is in one. */
    fun setData(bean: MessageFamilyEnterBean?) {
        familyUuid = bean?.familyUuid?.takeIf { bean.tribeSwitch && bean.isJoinFamily }
        visibility = if (familyUuid != null) VISIBLE else GONE
    }

    /** [message]'s text under the title (a message as the server sent it is parsed first); none: the title alone. */
    fun setLastMessage(message: HBMessageContentDO?) {
        if (message != null && message.msgContent == null) message.doExtra(null)
        messageView.text = message?.let { ImMessageNotifyHelpr.getMessageDesc(it) }.orEmpty()
        messageView.visibility = if (message == null) GONE else VISIBLE
    }

    fun setMessage(message: HBMessageContentDO?) = setLastMessage(message)
}
