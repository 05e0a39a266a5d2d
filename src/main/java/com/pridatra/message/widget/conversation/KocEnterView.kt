package com.pridatra.message.widget.conversation

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.extension.dp2px
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.bean.official.OfficialGroupEnterBean
import com.pridatra.message.helper.ImMessageNotifyHelpr
import hb.message.db.entity.HBMessageContentDO

/**
 * The user's KOC group in the messages list's header (ConversationListHeaderView): its name and
 * newest message; a tap opens the group's chat. The KOC group is not among the list's rows.
 */
class KocEnterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val nameView = TextView(context)

    private val messageView = TextView(context).apply {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        visibility = GONE
    }

    private var groupUuid: String? = null

    init {
        orientation = VERTICAL
        visibility = GONE
        setPadding(16.dp2px(), 12.dp2px(), 16.dp2px(), 12.dp2px())
        addView(nameView)
        addView(messageView)
        setOnClickListener { groupUuid?.let { MessagePinsRouter.toOfficialGroupChatActivity(it) } }
    }

    /** Shows the group (its name and last message); none: nothing to show. */
    fun setData(bean: OfficialGroupEnterBean?) {
        groupUuid = bean?.groupUuid
        nameView.text = bean?.groupName.orEmpty()
        if (bean != null) setMessage(bean.lastMsg)
        visibility = if (bean != null) VISIBLE else GONE
    }

    /** [message]'s text under the name; none: the name alone. */
    fun setMessage(message: HBMessageContentDO?) {
        messageView.text = message?.let { ImMessageNotifyHelpr.getMessageDesc(it) }.orEmpty()
        messageView.visibility = if (message == null) GONE else VISIBLE
    }
}
